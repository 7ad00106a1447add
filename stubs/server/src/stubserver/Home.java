package stubserver;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The home tab and the screens around it (seed home.json): banners, the module grid, links,
 * headlines by category, patent law, system notices, lectures and the share page's music and text.
 * A member's profile card ("memberCard") and business services ("runService") are saved by the
 * member and shown read-only to the members they recommended (shareType 1). Receipt messages are
 * the member's orders, told as notices. Lists come newest first, paged by "current" and "pagesize".
 */
class Home {
    private static final String[] CARD = {"name", "address", "birth", "honor", "info", "love", "motto", "position", "school", "society", "work"};
    private static final String[] SERVICE = {"name", "address", "project", "service"};

    static void register(StubServer server) {
        Store store = server.store;
        server.route("swiperList", call -> store.rows("homeBanner"));
        server.route("categoryList", call -> store.rows("homeCategory"));
        server.route("linkList", call -> store.rows("homeLink"));
        server.route("showRecommend", call -> {
            Map<String, Object> recommender = null;
            try {
                recommender = store.first("member", "id", call.member().get("recommend_id"));
            } catch (StubServer.Refused notLoggedIn) {
                // A visitor has no recommender.
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("recommend_id", recommender == null ? "" : recommender.get("id"));
            data.put("recommend_name", recommender == null ? "" : nick(recommender));
            return data;
        });
        server.route("latestHeadline", call -> {
            List<Map<String, Object>> rows = newest(store.rows("headline"));
            return rows.subList(0, Math.min(3, rows.size()));
        });
        server.route("headLineList", call -> {
            String father = call.get("fatherCateId");
            String child = call.get("childCateId");
            return call.page(newest(store.find("headline", row -> (father == null || father.equals(row.get("father_cate_id")))
                    && (child == null || child.equals(row.get("child_cate_id"))))));
        });

        server.route("lawCate", call -> store.rows("lawCate"));
        server.route("lawList", call -> {
            String cate = call.need("cate_id", "请选择分类");
            return store.find("law", row -> cate.equals(row.get("cate_id")));
        });
        server.route("lawDetail", call -> found(store.first("law", "id", call.get("id")), "法规不存在"));

        server.route("noticeList", call -> call.page(newest(store.rows("notice"))));
        server.route("noticeDetail", call -> found(store.first("notice", "id", call.get("id")), "公告不存在"));
        server.route("msgReceiptList", call -> {
            Object mid = call.member().get("id");
            List<Map<String, Object>> receipts = new ArrayList<>();
            for (Map<String, Object> order : newest(store.find("order", row -> mid.equals(row.get("mid"))))) {
                receipts.add(receipt(order));
            }
            return call.page(receipts);
        });
        server.route("msgReceiptDetail", call -> {
            Map<String, Object> order = store.first("order", "id", call.get("id"));
            if (order == null || !Objects.equals(order.get("mid"), call.member().get("id"))) {
                throw new StubServer.Refused(0, "消息不存在");
            }
            return receipt(order);
        });

        server.route("articleIndex", call -> call.page(newest(store.rows("article"))));
        server.route("articleDetail", call -> found(store.first("article", "id", call.get("id")), "文章不存在"));

        server.route("getMusic", call -> store.rows("shareMusic").get(0));
        server.route("shareInfo", call -> {
            Map<String, Object> member = call.member();
            Map<String, Object> share = new LinkedHashMap<>(store.rows("shareSetting").get(0));
            share.put("share_text", String.valueOf(share.get("share_text")).replace("{nick}", String.valueOf(nick(member))));
            return share;
        });
        server.route("memberInfo", call -> card(call, "memberCard", CARD, "请填写姓名"));
        server.route("runService", call -> card(call, "runService", SERVICE, "请填写企业名称"));
    }

    /**
     * Loads (type 2) the caller's card, or with shareType 1 their recommender's; saves (type 1) the
     * caller's own from the JSON "info", whose name is required.
     */
    @SuppressWarnings("unchecked")
    private static Object card(Call call, String table, String[] fields, String nameMissing) {
        Map<String, Object> member = call.member();
        Store store = call.server.store;
        if ("1".equals(call.need("type", "缺少操作类型"))) {
            Map<String, Object> info = new Gson().fromJson(call.need("info", nameMissing), LinkedHashMap.class);
            if (info.get("name") == null || info.get("name").toString().trim().isEmpty()) {
                throw new StubServer.Refused(0, nameMissing);
            }
            Map<String, Object> card = store.first(table, "mid", member.get("id"));
            if (card == null) {
                card = new LinkedHashMap<>();
                card.put("mid", member.get("id"));
                store.insert(table, card);
            }
            for (String field : fields) {
                card.put(field, info.getOrDefault(field, ""));
            }
            return new StubServer.Reply(200, "保存成功", fields(card, fields));
        }
        if ("1".equals(call.get("shareType"))) {
            member = store.first("member", "id", member.get("recommend_id"));
            if (member == null) {
                throw new StubServer.Refused(0, "暂无推荐人");
            }
        }
        return fields(store.first(table, "mid", member.get("id")), fields);
    }

    private static Map<String, Object> fields(Map<String, Object> card, String[] fields) {
        Map<String, Object> data = new LinkedHashMap<>();
        for (String field : fields) {
            data.put(field, card == null ? "" : card.get(field));
        }
        return data;
    }

    /** An order told as a receipt message (MessageNoticeData): submitted, or paid. */
    private static Map<String, Object> receipt(Map<String, Object> order) {
        boolean paid = "2".equals(order.get("status"));
        Map<String, Object> receipt = new LinkedHashMap<>();
        receipt.put("id", order.get("id"));
        receipt.put("title", paid ? "订单支付成功" : "订单提交成功");
        receipt.put("create_time", order.get("create_time"));
        receipt.put("content", "<p>您的订单「" + order.get("name") + "」（编号 " + order.get("order_no") + "）"
                + (paid ? "已支付 ¥" + order.get("deal_money") + "，我们将尽快为您办理。" : "已提交，应付 ¥" + order.get("deal_money") + "，请尽快完成支付。") + "</p>");
        return receipt;
    }

    private static Object nick(Map<String, Object> member) {
        Object name = member.get("name");
        return name == null || "".equals(name) ? member.get("account") : name;
    }

    private static List<Map<String, Object>> newest(List<Map<String, Object>> rows) {
        List<Map<String, Object>> sorted = new ArrayList<>(rows);
        sorted.sort(Comparator.comparing((Map<String, Object> row) -> String.valueOf(row.get("create_time"))).reversed());
        return sorted;
    }

    private static Map<String, Object> found(Map<String, Object> row, String message) {
        if (row == null) {
            throw new StubServer.Refused(0, message);
        }
        return row;
    }
}
