package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The me tab: the member's orders with their progress, withdrawals and the member's course. The
 * balance is the member's "money" (what myInfo shows); a withdrawal takes the amount off it at once
 * and waits for the back office's check (table "withdraw", check_status "审核中").
 */
class Me {
    private static final Map<String, String> ROLES = Map.of("partner", "合伙人", "agent", "代理商", "angel", "天使投资人");
    private static final String[] REVIEW = {"", "已提交，等待审核", "审核通过", "审核未通过"};

    static void register(StubServer server) {
        Store store = server.store;
        server.route("orderList", call -> {
            Object mid = call.member().get("id");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> order : newestFirst(store.find("order", row -> mid.equals(row.get("mid"))))) {
                Map<String, Object> row = new LinkedHashMap<>();
                for (String field : new String[]{"id", "order_no", "type", "sub_type", "status", "product_id", "create_time"}) {
                    row.put(field, order.get(field));
                }
                row.put("product_name", order.getOrDefault("product_name", order.get("name")));
                row.put("product_img", order.getOrDefault("product_img", ""));
                list.add(row);
            }
            return call.page(list);
        });
        server.route("orderDetail", call -> {
            Map<String, Object> order = store.first("order", "id", call.need("order_id", "订单不存在"));
            if (order == null || !order.get("mid").equals(call.member().get("id"))) {
                throw new StubServer.Refused(0, "订单不存在");
            }
            List<Map<String, Object>> steps = new ArrayList<>();
            steps.add(step("提交订单", order.get("create_time")));
            if ("2".equals(order.get("status"))) {
                steps.add(step("支付成功", order.getOrDefault("pay_time", "")));
                steps.add(step("STUDY_BUY".equals(order.get("type")) ? "已开通，可查看所购内容" : "业务受理中", ""));
            } else {
                steps.add(step(order.containsKey("prepay_id") ? "已发起支付，等待到账" : "等待支付", ""));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("product_name", order.getOrDefault("product_name", order.get("name")));
            data.put("create_time", order.get("create_time"));
            data.put("stepInfo", steps);
            return data;
        });
        server.route("withDrawApply", call -> {
            Map<String, Object> member = call.member();
            String money = call.need("money", "请输入提现金额");
            if (!money.matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(money) <= 0) {
                throw new StubServer.Refused(0, "请输入正确的提现金额");
            }
            Map<String, Object> card = store.first("bank_card", "mid", member.get("id"));
            if (card == null) {
                throw new StubServer.Refused(0, "请先绑定银行卡");
            }
            double balance = Double.parseDouble((String) member.getOrDefault("money", "0"));
            if (Double.parseDouble(money) > balance) {
                throw new StubServer.Refused(0, "提现金额超出余额￥" + Orders.money(balance));
            }
            member.put("money", Orders.money(balance - Double.parseDouble(money)));
            Map<String, Object> withdraw = new LinkedHashMap<>();
            withdraw.put("mid", member.get("id"));
            withdraw.put("money", Orders.money(Double.parseDouble(money)));
            withdraw.put("card_no", card.get("card_no"));
            withdraw.put("check_status", "审核中");
            withdraw.put("create_time", now());
            store.insert("withdraw", withdraw);
            withdraw.put("order_no", "TX" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + withdraw.get("id"));
            return new StubServer.Reply(200, "提现申请已提交，请等待审核", null);
        });
        server.route("withDrawList", call -> {
            Object mid = call.member().get("id");
            return call.page(newestFirst(store.find("withdraw", row -> mid.equals(row.get("mid")))));
        });
        server.route("myExperience", call -> {
            Map<String, Object> member = call.member();
            Object mid = member.get("id");
            List<Map<String, Object>> course = new ArrayList<>();
            if (member.get("create_time") != null) {
                course.add(event("注册成为会员", member.get("create_time")));
            }
            for (Map<String, Object> order : store.find("order", row -> mid.equals(row.get("mid")))) {
                course.add(event(("2".equals(order.get("status")) ? "购买了" : "下单了") + order.get("name"), order.get("create_time")));
            }
            for (Map<String, Object> applied : store.find("role_apply", row -> mid.equals(row.get("mid")) && ROLES.containsKey(row.get("role")))) {
                course.add(event("申请成为" + ROLES.get(applied.get("role")) + "，" + REVIEW[Integer.parseInt((String) applied.get("status"))], applied.get("create_time")));
            }
            for (Map<String, Object> withdraw : store.find("withdraw", row -> mid.equals(row.get("mid")))) {
                course.add(event("申请提现￥" + withdraw.get("money"), withdraw.get("create_time")));
            }
            course.sort(Comparator.comparing(row -> (String) row.get("create_time")));
            return course;
        });
    }

    /** The rows, the last stored first. */
    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows) {
        rows.sort(Comparator.comparing(row -> Integer.parseInt((String) row.get("id")), Comparator.reverseOrder()));
        return rows;
    }

    private static Map<String, Object> step(String name, Object time) {
        Map<String, Object> step = new LinkedHashMap<>();
        step.put("name", name);
        step.put("create_time", time);
        return step;
    }

    private static Map<String, Object> event(String remark, Object time) {
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("remark", remark);
        event.put("create_time", time);
        return event;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
