package stubserver;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Trademarks (seed trademarks.json): the trademark services with their specs, the trademark search,
 * domestic registration (meal packages, classes parent/child) and international registration
 * (Madrid or single country: image types, countries with their child areas and fees). Each apply
 * stores an unpaid order whose price the server computes from the choice.
 */
class Trademarks {
    private static final String[] ROLES = {"is_apply", "is_invite", "is_contact"};

    static void register(StubServer server) {
        server.route("brandService", call -> server.store.rows("brandService"));
        server.route("brandServiceDetail", call -> {
            Map<String, Object> detail = new LinkedHashMap<>(row(server, "brandService", call.get("id"), "服务不存在"));
            detail.put("sale", sold(server, "BRAND_SERVICE", detail));
            detail.put("spec_info", server.store.find("brandServiceSpec", row -> detail.get("id").equals(row.get("service_id"))));
            return detail;
        });
        server.route("brandServiceApply", call -> {
            Map<String, Object> member = call.member();
            Map<String, Object> service = row(server, "brandService", call.get("id"), "服务不存在");
            Map<String, Object> details = new LinkedHashMap<>();
            details.put("product_id", service.get("id"));
            String name = (String) service.get("name");
            String price = (String) service.get("price");
            List<Map<String, Object>> specs = server.store.find("brandServiceSpec", row -> service.get("id").equals(row.get("service_id")));
            if (!specs.isEmpty()) {
                String specId = call.need("spec_id", "请选择规格");
                Map<String, Object> spec = specs.stream().filter(row -> specId.equals(row.get("id"))).findFirst()
                        .orElseThrow(() -> new StubServer.Refused(0, "请选择规格"));
                details.put("spec_id", specId);
                name += "（" + spec.get("name") + "）";
                price = (String) spec.get("spec_price");
            }
            return Orders.paying(Orders.create(server, member, "BRAND_SERVICE", name, Double.parseDouble(price), details));
        });

        server.route("searchBrandPrice", call -> price(searchPrice(server, call)));
        server.route("searchBrandApply", call -> {
            Map<String, Object> member = call.member();
            if (!"1".equals(call.get("is_text")) && !"1".equals(call.get("is_img"))) {
                throw new StubServer.Refused(0, "请输入检索文字或上传商标图样");
            }
            Map<String, Object> details = new LinkedHashMap<>();
            for (String field : new String[]{"text", "image", "is_text", "is_img", "mobile", "email"}) {
                details.put(field, call.get(field));
            }
            details.put("contact_name", call.get("name"));
            return Orders.paying(Orders.create(server, member, "BRAND_SEARCH", "商标检索", searchPrice(server, call), details));
        });

        server.route("brandSoldNum", call -> {
            Map<String, Object> register = server.store.rows("brandRegister").get(0);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("top_img", register.get("top_img"));
            data.put("num", String.valueOf(Integer.parseInt((String) register.get("sold")) + paid(server, "BRAND_REGISTER", null)));
            return data;
        });
        server.route("mealList", call -> server.store.rows("brandMeal"));
        server.route("getParentCate", call -> server.store.find("brandCate", row -> "0".equals(row.get("pid"))));
        server.route("getChildCate", call -> {
            String pid = call.need("pid", "请先选择大类");
            return server.store.find("brandCate", row -> pid.equals(row.get("pid")));
        });
        server.route("countBrandPrice", call -> price(registerPrice(server, call.get("cate_id"), call.get("meal_id"))));
        server.route("applyBrand", call -> {
            Map<String, Object> member = call.member();
            @SuppressWarnings("unchecked")
            Map<String, Object> apply = new Gson().fromJson(call.need("dataJson", "请填写申请信息"), LinkedHashMap.class);
            if (apply.get("name") == null || apply.get("name").toString().trim().isEmpty()) {
                throw new StubServer.Refused(0, "请输入商标名称");
            }
            double price = registerPrice(server, (String) apply.get("cate_id"), (String) apply.get("meal_id"));
            customers(server, member, apply.get("apply_name"), 0, "请选择申请人");
            customers(server, member, apply.get("designer"), 1, "请选择发明人");
            customers(server, member, apply.get("contact"), 2, "请选择联系人");
            Map<String, Object> details = new LinkedHashMap<>(apply);
            details.put("brand_name", details.remove("name"));
            return Orders.paying(Orders.create(server, member, "BRAND_REGISTER", "商标注册：" + apply.get("name"), price, details));
        });

        server.route("nationBrandList", call -> server.store.rows("brandNation"));
        server.route("nationBrandDetail", call -> {
            Map<String, Object> detail = new LinkedHashMap<>(row(server, "brandNation", call.get("id"), "商标服务不存在"));
            detail.put("sale", sold(server, "BRAND_NATION", detail));
            return detail;
        });
        server.route("imageType", call -> {
            String id = call.need("id", "商标服务不存在");
            return server.store.find("brandImageType", row -> id.equals(row.get("brand_id")));
        });
        server.route("getBrandTopArea", call -> areas(server, call.need("id", "商标服务不存在"), "0"));
        server.route("getBrandChildArea", call -> areas(server, call.need("id", "商标服务不存在"), call.need("pid", "请先选择国家/地区")));
        server.route("countBrandNationPrice", call -> nationPrice(server, call));
        server.route("nationBrandApply", call -> {
            Map<String, Object> member = call.member();
            Map<String, Object> price = nationPrice(server, call);
            Map<String, Object> brand = row(server, "brandNation", call.get("brand_id"), "商标服务不存在");
            Map<String, Object> details = new LinkedHashMap<>(price);
            details.remove("total_price");
            details.put("product_id", brand.get("id"));
            for (String field : new String[]{"cate_id", "nation_id", "brand_type_id"}) {
                details.put(field, call.get(field));
            }
            Map<String, Object> order = Orders.create(server, member, "BRAND_NATION", (String) brand.get("name"), Double.parseDouble((String) price.get("total_price")), details);
            return new StubServer.Reply(200, "申请已提交，请在我的订单中查看", Orders.paying(order));
        });
    }

    /** The row of the table with that id, or refused with the message. */
    private static Map<String, Object> row(StubServer server, String table, String id, String message) {
        Map<String, Object> row = id == null ? null : server.store.first(table, "id", id);
        if (row == null) {
            throw new StubServer.Refused(0, message);
        }
        return row;
    }

    /** The seeded sale count of a product plus its paid orders. */
    private static String sold(StubServer server, String type, Map<String, Object> product) {
        return String.valueOf(Integer.parseInt((String) product.get("sale")) + paid(server, type, product.get("id")));
    }

    private static int paid(StubServer server, String type, Object productId) {
        return server.store.find("order", row -> type.equals(row.get("type")) && "2".equals(row.get("status"))
                && (productId == null || productId.equals(row.get("product_id")))).size();
    }

    private static Map<String, Object> price(double price) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("price", Orders.money(price));
        return data;
    }

    /** The sum of the search kinds (is_text, is_img) the call asks for. */
    private static double searchPrice(StubServer server, Call call) {
        double price = 0;
        for (Map<String, Object> row : server.store.rows("brandSearchPrice")) {
            if ("1".equals(call.get((String) row.get("kind")))) {
                price += Double.parseDouble((String) row.get("price"));
            }
        }
        return price;
    }

    /** The meal's price plus the official fee of the (child) class. */
    private static double registerPrice(StubServer server, String cateId, String mealId) {
        Map<String, Object> cate = row(server, "brandCate", cateId, "请选择国际分类");
        if (cate.get("price") == null) {
            throw new StubServer.Refused(0, "请选择国际分类");
        }
        Map<String, Object> meal = row(server, "brandMeal", mealId, "请选择套餐");
        return Double.parseDouble((String) meal.get("price")) + Double.parseDouble((String) cate.get("price"));
    }

    /** Checks that every comma-joined id is one of the member's customers in that role. */
    private static void customers(StubServer server, Map<String, Object> member, Object ids, int role, String message) {
        if (ids == null || ids.toString().isEmpty()) {
            throw new StubServer.Refused(0, message);
        }
        for (String id : ids.toString().split(",")) {
            Map<String, Object> customer = server.store.first("customer", "id", id);
            if (customer == null || !Objects.equals(customer.get("mid"), member.get("id")) || !"1".equals(customer.get(ROLES[role]))) {
                throw new StubServer.Refused(0, message);
            }
        }
    }

    private static List<Map<String, Object>> areas(StubServer server, String brandId, String pid) {
        return server.store.find("brandArea", row -> brandId.equals(row.get("brand_id")) && pid.equals(row.get("pid")));
    }

    /**
     * The fees of an international application: the image type's base fee, the chosen areas' own
     * fees (price1) and the agent fee, in CHF at the brand's rate, plus the areas' fees in yuan
     * (price2 first class, price3 added class, price4 per country). Fees that come to nothing are left out.
     */
    private static Map<String, Object> nationPrice(StubServer server, Call call) {
        Map<String, Object> brand = row(server, "brandNation", call.get("brand_id"), "商标服务不存在");
        Map<String, Object> type = row(server, "brandImageType", call.get("brand_type_id"), "请选择商标图样");
        if (!brand.get("id").equals(type.get("brand_id"))) {
            throw new StubServer.Refused(0, "请选择商标图样");
        }
        row(server, "brandCate", call.get("cate_id"), "请选择国际分类");
        double[] sums = new double[4];
        for (String id : call.need("nation_id", "请选择国家地区").split(",")) {
            Map<String, Object> area = row(server, "brandArea", id, "请选择国家地区");
            if (!brand.get("id").equals(area.get("brand_id"))) {
                throw new StubServer.Refused(0, "请选择国家地区");
            }
            for (int i = 0; i < 4; i++) {
                sums[i] += Double.parseDouble((String) area.get("price" + (i + 1)));
            }
        }
        double base = Double.parseDouble((String) type.get("price"));
        double agent = Double.parseDouble((String) brand.get("agent_price"));
        double total = (base + sums[0] + agent) * Double.parseDouble((String) brand.get("rate")) + sums[1] + sums[2] + sums[3];
        Map<String, Object> data = new LinkedHashMap<>();
        fee(data, "base_price", base);
        fee(data, "add_price", sums[0]);
        fee(data, "agent_price", agent);
        fee(data, "price_first", sums[1]);
        fee(data, "price_add", sums[2]);
        fee(data, "price_dan", sums[3]);
        data.put("total_price", Orders.money(total));
        return data;
    }

    private static void fee(Map<String, Object> data, String name, double value) {
        if (value > 0) {
            data.put(name, Orders.money(value));
        }
    }
}
