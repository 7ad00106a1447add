package stubserver;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The patent trade market and the member's own patents (table "trade", TradeData's fields, plus the
 * owner "mid", the applicants' customer ids "apply_ids" and "is_sale"). Categories come from the seed
 * table "tradeType"; annual fees from "yearFee" (per category, money for patent years from..to) and
 * "reduct" (the rate paid under each fee reduction). A patent year runs from an anniversary of the
 * application date; fees are due from the year of grant up to the next year ahead, within the term.
 */
class Trade {
    static void register(StubServer server) {
        server.route("tradeType", call -> server.store.rows("tradeType"));
        server.route("tradeList", call -> {
            List<Map<String, Object>> rows = server.store.find("trade", row -> "1".equals(row.get("is_sale"))
                    && !sold(server, row) && matches(call, row));
            rows.sort(Comparator.comparing((Map<String, Object> row) -> (String) row.get("sale_time")).reversed());
            return call.page(rows);
        });
        server.route("tradeDetail", call -> {
            Map<String, Object> row = server.store.first("trade", "id", call.need("id", "专利不存在"));
            if (row == null) {
                throw new StubServer.Refused(0, "专利不存在");
            }
            row.put("saw", String.valueOf(Integer.parseInt((String) row.get("saw")) + 1));
            return row;
        });
        server.route("purchase", call -> {
            Map<String, Object> member = call.member();
            Map<String, Object> row = server.store.first("trade", "id", call.need("product_id", "专利不存在"));
            if (row == null || !"1".equals(row.get("is_sale")) || sold(server, row)) {
                throw new StubServer.Refused(0, "该专利已下架或已售出");
            }
            if (member.get("id").equals(row.get("mid"))) {
                throw new StubServer.Refused(0, "不能购买自己出售的专利");
            }
            Map<String, Object> details = product(row, (String) row.get("register_img"));
            Map<String, Object> order = Orders.create(server, member, "TRADE_BUY", (String) row.get("name"), Double.parseDouble((String) row.get("price")), details);
            return new StubServer.Reply(200, "下单成功", Orders.paying(order));
        });
        server.route("myTradeList", call -> {
            Object mid = call.member().get("id");
            List<Map<String, Object>> rows = server.store.find("trade", row -> mid.equals(row.get("mid")) && matches(call, row));
            Collections.reverse(rows);
            return call.page(rows);
        });
        server.route("delTrade", call -> {
            server.store.delete("trade", (String) own(call, call.get("id")).get("id"));
            return new StubServer.Reply(200, "删除成功", null);
        });
        server.route("addMyPatent", call -> {
            Map<String, Object> member = call.member();
            Map<?, ?> info = new Gson().fromJson(call.need("info", "请填写专利信息"), Map.class);
            Map<String, Object> type = server.store.first("tradeType", "id", info.get("cate_id"));
            if (type == null) {
                throw new StubServer.Refused(0, "请选择添加类型");
            }
            String name = text(info.get("name"), "请输入名称");
            String applyNo = text(info.get("apply_no"), "请输入专利号或注册号");
            if (!server.store.find("trade", row -> member.get("id").equals(row.get("mid")) && applyNo.equals(row.get("apply_no"))).isEmpty()) {
                throw new StubServer.Refused(0, "该专利已添加");
            }
            String date1 = text(info.get("date1"), "请输入申请日");
            String date2 = text(info.get("date2"), "请输入授权日");
            if (date(date2).isBefore(date(date1))) {
                throw new StubServer.Refused(0, "授权日不能早于申请日");
            }
            List<String> names = new ArrayList<>();
            for (String id : text(info.get("apply_name"), "请输入申请人").split(",")) {
                Map<String, Object> customer = server.store.first("customer", "id", id);
                if (customer == null || !member.get("id").equals(customer.get("mid")) || !"1".equals(customer.get("is_apply"))) {
                    throw new StubServer.Refused(0, "申请人不存在");
                }
                names.add((String) customer.get("1".equals(customer.get("type")) ? "work_name" : "name"));
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("mid", member.get("id"));
            row.put("cate_id", type.get("id"));
            row.put("cate_img", type.get("cate_img"));
            row.put("name", name);
            row.put("apply_no", applyNo);
            row.put("date1", date1);
            row.put("date2", date2);
            row.put("apply_ids", info.get("apply_name"));
            row.put("apply_name", String.join(",", names));
            row.put("type", info.get("type"));
            row.put("info", info.get("info"));
            row.put("saw", "0");
            row.put("is_sale", "0");
            server.store.insert("trade", row);
            return new StubServer.Reply(200, "添加成功", null);
        });
        server.route("onSaleTrade", call -> {
            Map<String, Object> row = own(call, call.get("id"));
            String price = call.need("price", "请输入期望价格");
            if (!price.matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(price) <= 0) {
                throw new StubServer.Refused(0, "请输入正确的价格");
            }
            row.put("register_img", call.need("register_img", "请上传证书图片"));
            row.put("price", price);
            row.put("is_sale", "1");
            row.put("sale_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            return new StubServer.Reply(200, "已上架出售", null);
        });
        server.route("getYearMoney", call -> years(server, own(call, call.get("patent_id"))));
        server.route("apiPayTotalMoney", call -> {
            double total = 0;
            String ids = call.get("year_ids");
            if (ids != null && !ids.isEmpty()) {
                String patentId = ids.substring(0, ids.indexOf('_') < 0 ? ids.length() : ids.indexOf('_'));
                total = total(chosen(server, own(call, patentId), ids));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("money", Orders.money(total));
            return data;
        });
        server.route("payYearMoney", call -> {
            Map<String, Object> patent = own(call, call.get("patent_id"));
            List<Map<String, Object>> years = chosen(server, patent, call.need("year_ids", "请选择缴费年度"));
            Map<String, Object> details = product(patent, (String) patent.get("cate_img"));
            details.put("patent_id", patent.get("id"));
            details.put("year_ids", call.get("year_ids"));
            String name = patent.get("name") + " 第" + years.get(0).get("year") + "-" + years.get(years.size() - 1).get("year") + "年年费";
            Map<String, Object> order = Orders.create(server, call.member(), "YEAR_MONEY", name, total(years), details);
            return new StubServer.Reply(200, "下单成功", Orders.paying(order));
        });
    }

    /** The search text (in the name or number) and the category the list call sends. */
    private static boolean matches(Call call, Map<String, Object> row) {
        String search = call.get("searchText");
        String cate = call.get("cate_id");
        return (cate == null || cate.isEmpty() || cate.equals(row.get("cate_id")))
                && (search == null || ((String) row.get("name")).contains(search) || ((String) row.get("apply_no")).contains(search));
    }

    /** A listing somebody has paid for. */
    private static boolean sold(StubServer server, Map<String, Object> row) {
        return !server.store.find("order", order -> "TRADE_BUY".equals(order.get("type")) && row.get("id").equals(order.get("product_id"))
                && "2".equals(order.get("status"))).isEmpty();
    }

    /** The caller's own patent by id. */
    private static Map<String, Object> own(Call call, String id) {
        Map<String, Object> row = id == null ? null : call.server.store.first("trade", "id", id);
        if (row == null || !Objects.equals(row.get("mid"), call.member().get("id"))) {
            throw new StubServer.Refused(0, "专利不存在");
        }
        return row;
    }

    /** What the order list shows of the patent. */
    private static Map<String, Object> product(Map<String, Object> row, String image) {
        Map<String, Object> details = new LinkedHashMap<>();
        details.put("product_id", row.get("id"));
        details.put("product_name", row.get("name"));
        details.put("product_img", image);
        return details;
    }

    /** The patent's fee years (PayYearData), id "patent_year", unpaid ones with is_pay "1". */
    private static List<Map<String, Object>> years(StubServer server, Map<String, Object> patent) {
        List<Map<String, Object>> fees = server.store.find("yearFee", row -> row.get("cate_id").equals(patent.get("cate_id")));
        Map<String, Object> reduct = server.store.first("reduct", "type", patent.get("type"));
        double rate = reduct == null ? 1 : Double.parseDouble((String) reduct.get("rate"));
        LocalDate filed = date((String) patent.get("date1"));
        LocalDate granted = date((String) patent.get("date2"));
        LocalDate today = LocalDate.now();
        int first = Period.between(filed, granted).getYears() + 1;
        int next = Period.between(filed, today).getYears() + 2;
        List<Map<String, Object>> years = new ArrayList<>();
        for (Map<String, Object> fee : fees) {
            int from = Integer.parseInt((String) fee.get("from"));
            int to = Integer.parseInt((String) fee.get("to"));
            for (int year = Math.max(from, first); year <= to && year <= Math.max(first, next); year++) {
                String id = patent.get("id") + "_" + year;
                LocalDate due = year == first ? granted : filed.plusYears(year - 1);
                boolean paid = !server.store.find("order", order -> "YEAR_MONEY".equals(order.get("type")) && "2".equals(order.get("status"))
                        && patent.get("id").equals(order.get("patent_id")) && Arrays.asList(((String) order.get("year_ids")).split(",")).contains(id)).isEmpty();
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", id);
                row.put("year", String.valueOf(year));
                row.put("money", Orders.money(Double.parseDouble((String) fee.get("money")) * rate));
                row.put("off_date", due.toString());
                row.put("is_pay", paid ? "0" : "1");
                row.put("pay_text", paid ? "已缴纳" : due.isBefore(today) ? "已逾期" : "待缴纳");
                years.add(row);
            }
        }
        years.sort(Comparator.comparing(row -> Integer.parseInt((String) row.get("year"))));
        return years;
    }

    /** The unpaid fee years of the patent named by the comma-joined ids. */
    private static List<Map<String, Object>> chosen(StubServer server, Map<String, Object> patent, String ids) {
        List<String> wanted = Arrays.asList(ids.split(","));
        List<Map<String, Object>> years = new ArrayList<>();
        for (Map<String, Object> year : years(server, patent)) {
            if (wanted.contains(year.get("id")) && "1".equals(year.get("is_pay"))) {
                years.add(year);
            }
        }
        if (years.size() != wanted.size()) {
            throw new StubServer.Refused(0, "所选年度不可缴费");
        }
        return years;
    }

    private static double total(List<Map<String, Object>> years) {
        double total = 0;
        for (Map<String, Object> year : years) {
            total += Double.parseDouble((String) year.get("money"));
        }
        return total;
    }

    private static String text(Object value, String message) {
        if (value == null || value.toString().trim().isEmpty()) {
            throw new StubServer.Refused(0, message);
        }
        return value.toString().trim();
    }

    private static LocalDate date(String text) {
        try {
            return LocalDate.parse(text);
        } catch (DateTimeParseException e) {
            throw new StubServer.Refused(0, "日期格式不正确");
        }
    }
}
