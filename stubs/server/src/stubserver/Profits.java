package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Profits, teams and the shareholders' statistics, all computed from the stored members and orders.
 * A member's team is three levels deep along "recommend_id" (the recommender's member id). A role
 * holder earns on every order of a team member: the order's amount times the rate of seed table
 * "profit_rate" for the role (profit type 1 agent, 2 broker, 3 partner, 4 angel, 5 applicant) and
 * the member's level; paid orders (status "2") count as earned, unpaid ones (status "1") as still
 * to be shared. Orders are sorted into the business groups of seed table "business" by their type.
 */
class Profits {
    private static final String[] FLAGS = {"", "is_agent", "is_broker", "is_partner", "is_angle", "is_apply"};
    private static final String[] ROLE_NAMES = {"", "代理商", "经纪师", "合伙人", "天使投资人", "申请人"};
    private static final String[] LEVELS = {"", "一级成员", "二级成员", "三级成员"};
    private static final String[][] PARTNER_STATUS = {{"2", "已通过合伙人"}, {"1", "待审核合伙人"}, {"3", "未通过合伙人"}};

    static void register(StubServer server) {
        Store store = server.store;
        server.route("profitShowTotal", call -> {
            String month = month(call);
            Map<String, Double> byType = new LinkedHashMap<>();
            double total = 0;
            double monthTotal = 0;
            double waiting = 0;
            for (Map<String, Object> share : shares(store, call.member(), call.need("type", "缺少收益类型"))) {
                double money = (Double) share.get("share");
                boolean inMonth = ((String) share.get("create_time")).startsWith(month);
                // Each business type's row counts the month's shares as its detail list does, pending ones too.
                if (inMonth) {
                    byType.merge((String) share.get("type"), money, Double::sum);
                }
                if ("1".equals(share.get("status"))) {
                    waiting += money;
                    continue;
                }
                total += money;
                if (inMonth) {
                    monthTotal += money;
                }
            }
            Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
            for (Map<String, Object> business : store.rows("business")) {
                child(groups, (String) business.get("group"), (String) business.get("type"), (String) business.get("type_name"), byType.remove(business.get("type")));
            }
            byType.forEach((type, money) -> child(groups, "其他业务", type, type, money));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("totalDateProfit", Orders.money(monthTotal));
            data.put("shareProfit", Orders.money(waiting));
            data.put("totalProfit", Orders.money(total));
            data.put("list", new ArrayList<>(groups.values()));
            return data;
        });
        server.route("profitDetail", call -> {
            String month = month(call);
            String businessType = call.need("business_type", "缺少业务类型");
            List<Map<String, Object>> rows = new ArrayList<>();
            double total = 0;
            for (Map<String, Object> share : shares(store, call.member(), call.need("profit_type", "缺少收益类型"))) {
                String time = (String) share.get("create_time");
                if (businessType.equals(share.get("type")) && time.startsWith(month)) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("member_name", share.get("member_name"));
                    row.put("text_level", share.get("text_level"));
                    row.put("business_type", typeName(store, businessType));
                    row.put("money", Orders.money((Double) share.get("share")));
                    row.put("create_time", time.substring(0, 10));
                    rows.add(row);
                    total += (Double) share.get("share");
                }
            }
            rows.sort(Comparator.comparing(row -> (String) row.get("create_time"), Comparator.reverseOrder()));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("totalMoney", Orders.money(total));
            data.put("list", call.page(rows));
            return data;
        });
        server.route("peopleStruct", call -> {
            List<List<Map<String, Object>>> team = team(store, call.member());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("levelOneNum", String.valueOf(team.get(0).size()));
            data.put("levelTwoNum", String.valueOf(team.get(1).size()));
            data.put("levelThreeNum", String.valueOf(team.get(2).size()));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> person : team.get(number(call.get("level"), 1) - 1)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("name", display(person));
                row.put("level", roleName(person));
                row.put("time", String.valueOf(person.getOrDefault("create_time", "")).split(" ")[0]);
                list.add(row);
            }
            data.put("list", list);
            return data;
        });

        server.route("angleTable", call -> {
            shareholder(call);
            List<Map<String, Object>> list = new ArrayList<>();
            double total = 0;
            for (Map<String, Object> angel : applications(store, "angel", "2", call)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("member_name", angel.get("name"));
                row.put("money", angel.get("amount"));
                row.put("create_time", ((String) angel.get("create_time")).substring(0, 10));
                list.add(row);
                total += Double.parseDouble((String) angel.get("amount"));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("totalPeople", String.valueOf(list.size()));
            data.put("totalMoney", Orders.money(total));
            data.put("list", list);
            return data;
        });
        server.route("partnerTable", call -> {
            shareholder(call);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String[] status : PARTNER_STATUS) {
                rows.add(count(status[1], applications(store, "partner", status[0], call).size(), status[0]));
            }
            return rows;
        });
        server.route("partnerDetailTable", call -> {
            shareholder(call);
            List<Map<String, Object>> partners = applications(store, "partner", call.need("type", "缺少类别"), call);
            List<Map<String, Object>> levels = new ArrayList<>();
            for (Map<String, Object> level : store.rows("partner_level")) {
                List<Map<String, Object>> nicks = partners.stream().filter(row -> level.get("id").equals(row.get("apply_level")))
                        .map(row -> Map.<String, Object>of("nick", display(store.first("member", "id", row.get("mid"))))).collect(Collectors.toList());
                Map<String, Object> row = count((String) level.get("name"), nicks.size(), (String) level.get("id"));
                row.put("list", nicks);
                levels.add(row);
            }
            return Map.of("listdata", levels);
        });
        server.route("threeLevelTable", call -> {
            shareholder(call);
            List<Map<String, Object>> joined = store.find("member", row -> inRange(call, (String) row.get("create_time")));
            Map<String, Object> row = new LinkedHashMap<>();
            // One row of head counts: the approved partners, then the three levels under them.
            row.put("name", String.valueOf(applications(store, "partner", "2", call).size()));
            row.put("agent_num", String.valueOf(joined.stream().filter(person -> "1".equals(person.get("is_agent"))).count()));
            row.put("broker_num", String.valueOf(joined.stream().filter(person -> "1".equals(person.get("is_broker"))).count()));
            row.put("apply_num", String.valueOf(joined.stream().filter(person -> "1".equals(person.get("is_apply"))).count()));
            return List.of(row);
        });
        server.route("businessTable", call -> {
            shareholder(call);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String[] organ : Roles.ORGANS) {
                rows.add(count(organ[1], store.find("organ", row -> organ[0].equals(row.get("kind")) && inRange(call, (String) row.get("save_time"))).size(), organ[0]));
            }
            return rows;
        });
        server.route("runServiceTable", call -> {
            shareholder(call);
            Map<String, Integer> deals = new LinkedHashMap<>();
            for (Map<String, Object> order : store.find("order", row -> "2".equals(row.get("status")) && inRange(call, (String) row.get("create_time")))) {
                deals.merge((String) order.get("type"), 1, Integer::sum);
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            deals.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                    .forEach(deal -> rows.add(count(typeName(store, deal.getKey()), deal.getValue(), deal.getKey())));
            return rows;
        });
    }

    /** The member's three team levels, each the members recommended by the level above. */
    private static List<List<Map<String, Object>>> team(Store store, Map<String, Object> member) {
        Set<Object> seen = new HashSet<>();
        seen.add(member.get("id"));
        List<List<Map<String, Object>>> levels = new ArrayList<>();
        List<Map<String, Object>> above = List.of(member);
        for (int level = 0; level < 3; level++) {
            Set<Object> ids = above.stream().map(row -> row.get("id")).collect(Collectors.toSet());
            above = store.find("member", row -> ids.contains(row.get("recommend_id")) && !seen.contains(row.get("id")));
            above.forEach(row -> seen.add(row.get("id")));
            levels.add(above);
        }
        return levels;
    }

    /** Every order of the member's team, with what the member earns on it as that role. */
    private static List<Map<String, Object>> shares(Store store, Map<String, Object> member, String type) {
        int role = number(type, 0);
        if (role < 1 || role >= FLAGS.length) {
            throw new StubServer.Refused(0, "收益类型有误");
        }
        if (!"1".equals(member.get(FLAGS[role]))) {
            throw new StubServer.Refused(0, "您还不是" + ROLE_NAMES[role]);
        }
        List<Map<String, Object>> shares = new ArrayList<>();
        List<List<Map<String, Object>>> team = team(store, member);
        for (int level = 1; level <= 3; level++) {
            int at = level;
            double rate = Double.parseDouble((String) store.find("profit_rate", row -> type.equals(row.get("type")) && String.valueOf(at).equals(row.get("level"))).get(0).get("rate"));
            for (Map<String, Object> person : team.get(level - 1)) {
                for (Map<String, Object> order : store.find("order", row -> person.get("id").equals(row.get("mid")))) {
                    Map<String, Object> share = new LinkedHashMap<>(order);
                    share.put("share", Double.parseDouble((String) order.get("deal_money")) * rate);
                    share.put("member_name", display(person));
                    share.put("text_level", LEVELS[level]);
                    shares.add(share);
                }
            }
        }
        return shares;
    }

    private static void child(Map<String, Map<String, Object>> groups, String group, String type, String typeName, Double money) {
        Map<String, Object> row = groups.computeIfAbsent(group, name -> {
            Map<String, Object> created = new LinkedHashMap<>();
            created.put("name", name);
            created.put("child", new ArrayList<Map<String, Object>>());
            return created;
        });
        Map<String, Object> child = new LinkedHashMap<>();
        child.put("type", type);
        child.put("type_name", typeName);
        child.put("totalMoney", Orders.money(money == null ? 0 : money));
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> children = (List<Map<String, Object>>) row.get("child");
        children.add(child);
    }

    private static Map<String, Object> count(String name, long num, String type) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("name", name);
        row.put("num", String.valueOf(num));
        row.put("type", type);
        return row;
    }

    /** The role's applications in the given status, filed within the call's date range. */
    private static List<Map<String, Object>> applications(Store store, String role, String status, Call call) {
        return store.find("role_apply", row -> role.equals(row.get("role")) && status.equals(row.get("status")) && inRange(call, (String) row.get("create_time")));
    }

    private static void shareholder(Call call) {
        if (!"1".equals(call.member().get("is_shareholder"))) {
            throw new StubServer.Refused(0, "您不是原始股东，没有权限");
        }
    }

    /** Whether the time falls within s_time to e_time (yyyy-MM-dd, either may be empty). */
    private static boolean inRange(Call call, String time) {
        String from = call.get("s_time");
        String to = call.get("e_time");
        boolean bounded = !Roles.blank(from) || !Roles.blank(to);
        if (time == null) {
            return !bounded;
        }
        String day = time.substring(0, 10);
        return (Roles.blank(from) || day.compareTo(from) >= 0) && (Roles.blank(to) || day.compareTo(to) <= 0);
    }

    /** "yyyy-MM" of searchYear and searchMonth, this month when either is empty. */
    private static String month(Call call) {
        String year = call.get("searchYear");
        String month = call.get("searchMonth");
        return Roles.blank(year) || Roles.blank(month) ? new SimpleDateFormat("yyyy-MM").format(new Date()) : year + "-" + month;
    }

    private static String typeName(Store store, String type) {
        Map<String, Object> business = store.first("business", "type", type);
        return business == null ? type : (String) business.get("type_name");
    }

    private static String display(Map<String, Object> member) {
        for (String key : new String[]{"name", "account"}) {
            if (!Roles.blank(member.get(key))) {
                return (String) member.get(key);
            }
        }
        return "";
    }

    private static String roleName(Map<String, Object> member) {
        for (int role : new int[]{3, 1, 2, 4, 5}) {
            if ("1".equals(member.get(FLAGS[role]))) {
                return ROLE_NAMES[role];
            }
        }
        return "会员";
    }

    private static int number(String text, int otherwise) {
        return text != null && text.matches("\\d+") ? Integer.parseInt(text) : otherwise;
    }
}
