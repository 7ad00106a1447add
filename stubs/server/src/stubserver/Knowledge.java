package stubserver;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Knowledge products (seed knowledge.json): text products in a category tree ("wordCate", pid "0"
 * at the top), videos and tools, each bought as an order of type STUDY_BUY and read only by a
 * member whose order for it is paid; knowledge registration priced by the study types.
 */
class Knowledge {
    /** studyPay's type: the product table and the order's sub type. */
    private static final Map<String, String[]> KINDS = Map.of(
            "1", new String[]{"word", "WEN_BUY"},
            "2", new String[]{"video", "VIDEO_BUY"},
            "3", new String[]{"tool", "TOOL_BUY"});

    static void register(StubServer server) {
        server.route("studyType", call -> server.store.rows("studyType"));
        server.route("wordCate", call -> server.store.find("wordCate", row -> "0".equals(row.get("pid"))));
        server.route("wordChildCate", call -> {
            String pid = call.need("pid", "缺少分类");
            return server.store.find("wordCate", row -> pid.equals(row.get("pid")));
        });
        server.route("wordList", call -> {
            String cate = call.need("cate_id", "缺少分类");
            return products(call, "1", row -> cate.equals(row.get("cate_id")));
        });
        server.route("videoList", call -> products(call, "2", row -> true));
        server.route("toolList", call -> products(call, "3", row -> true));
        server.route("studyPay", call -> {
            Map<String, Object> member = call.member();
            String type = call.need("type", "缺少类型");
            Map<String, Object> product = product(server, type, call.need("product_id", "请选择要购买的内容"));
            if (paid(server, member, type, product)) {
                return new StubServer.Reply(200, "您已购买，可在订单中查看", new LinkedHashMap<>());
            }
            Map<String, Object> details = new LinkedHashMap<>();
            details.put("sub_type", KINDS.get(type)[1]);
            details.put("product_id", product.get("id"));
            details.put("product_name", product.get("name"));
            details.put("product_img", product.get("image"));
            Map<String, Object> order = Orders.create(server, member, "STUDY_BUY", (String) product.get("name"),
                    Double.parseDouble((String) product.get("price")), details);
            return new StubServer.Reply(200, "下单成功", Orders.paying(order));
        });
        server.route("wordDetail", call -> chapters(server, bought(call, "1", call.get("word_id")), "wordChapter", "word_id", "wordchapter"));
        server.route("videoDetail", call -> bought(call, "2", call.get("id")));
        server.route("toolDetail", call -> chapters(server, bought(call, "3", call.get("id")), "toolChapter", "tool_id", "toolchapter"));
        server.route("countStudyPrice", call -> {
            Map<String, Object> price = new LinkedHashMap<>();
            price.put("price", Orders.money(price(studyType(server, call.get("type")), call.get("is_fee"))));
            return price;
        });
        server.route("studyApply", call -> {
            Map<String, Object> member = call.member();
            Map<String, Object> apply = new Gson().fromJson(call.need("info", "缺少申报信息"), LinkedHashMap.class);
            Map<String, Object> type = studyType(server, (String) apply.get("type"));
            apply.put("mid", member.get("id"));
            apply.put("type_name", type.get("name"));
            apply.put("price", Orders.money(price(type, (String) apply.get("is_fee"))));
            apply.put("status", "1");
            server.store.insert("studyApply", apply);
            return new StubServer.Reply(200, "提交成功，我们会尽快与您联系", null);
        });
    }

    /** One page of a kind's products, each with is_buy "1" when the caller (if logged in) has paid for it. */
    private static List<Map<String, Object>> products(Call call, String type, Predicate<Map<String, Object>> test) {
        Map<String, Object> member;
        try {
            member = call.member();
        } catch (StubServer.Refused notLoggedIn) {
            member = null;
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : call.page(call.server.store.find(KINDS.get(type)[0], test))) {
            Map<String, Object> product = new LinkedHashMap<>(row);
            product.put("is_buy", member != null && paid(call.server, member, type, row) ? "1" : "0");
            rows.add(product);
        }
        return rows;
    }

    private static Map<String, Object> product(StubServer server, String type, String id) {
        String[] kind = KINDS.get(type);
        if (kind == null) {
            throw new StubServer.Refused(0, "类型错误");
        }
        Map<String, Object> product = server.store.first(kind[0], "id", id);
        if (product == null) {
            throw new StubServer.Refused(0, "内容不存在");
        }
        return product;
    }

    private static boolean paid(StubServer server, Map<String, Object> member, String type, Map<String, Object> product) {
        return !server.store.find("order", order -> member.get("id").equals(order.get("mid"))
                && "STUDY_BUY".equals(order.get("type")) && KINDS.get(type)[1].equals(order.get("sub_type"))
                && product.get("id").equals(order.get("product_id")) && "2".equals(order.get("status"))).isEmpty();
    }

    /** The product, for the member who has paid for it only. */
    private static Map<String, Object> bought(Call call, String type, String id) {
        Map<String, Object> member = call.member();
        Map<String, Object> product = product(call.server, type, id);
        if (!paid(call.server, member, type, product)) {
            throw new StubServer.Refused(0, "未付款无法查看");
        }
        return product;
    }

    private static Map<String, Object> chapters(StubServer server, Map<String, Object> product, String table, String key, String field) {
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("name", product.get("name"));
        detail.put(field, server.store.find(table, row -> product.get("id").equals(row.get(key))));
        return detail;
    }

    private static Map<String, Object> studyType(StubServer server, String id) {
        Map<String, Object> type = server.store.first("studyType", "id", id);
        if (type == null) {
            throw new StubServer.Refused(0, "请选择类型");
        }
        return type;
    }

    /** The type's price, plus its copyright registration fee when is_fee is "1". */
    private static double price(Map<String, Object> type, String isFee) {
        double price = Double.parseDouble((String) type.get("price"));
        return "1".equals(isFee) ? price + Double.parseDouble((String) type.get("fee")) : price;
    }
}
