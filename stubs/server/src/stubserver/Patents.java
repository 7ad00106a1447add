package stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Patents: the service catalogue and its orders, the domestic applications (categories, help types,
 * agencies, the price from them) and the international ones (types, areas, stage prices). Prices
 * come from the seeded tables of seed/patents.json; each application stores an unpaid order.
 */
class Patents {
    static void register(StubServer server) {
        Store store = server.store;
        server.route("serviceList", call -> pick(store.rows("patentService"), "id", "name", "swiper_pic"));
        server.route("serviceDetail", call -> {
            Map<String, Object> service = service(store, call.get("id"));
            Map<String, Object> data = pick(List.of(service), "name", "detail_pic", "price").get(0);
            data.put("sale", sale(store, "service_id", service));
            data.put("spec_info", pick(store.find("patentServiceSpec", row -> service.get("id").equals(row.get("service_id"))), "id", "name", "spec_price"));
            return data;
        });
        server.route("patentServiceApply", call -> {
            Map<String, Object> member = call.member();
            Map<String, Object> service = service(store, call.get("id"));
            List<Map<String, Object>> specs = store.find("patentServiceSpec", row -> service.get("id").equals(row.get("service_id")));
            Map<String, Object> details = new LinkedHashMap<>();
            details.put("service_id", service.get("id"));
            if (specs.isEmpty()) {
                return submitted(Orders.create(server, member, "PATENT_SERVICE", (String) service.get("name"), number(service, "price"), details));
            }
            String specId = call.need("spec_id", "请选择规格");
            Map<String, Object> spec = specs.stream().filter(row -> specId.equals(row.get("id"))).findFirst()
                    .orElseThrow(() -> new StubServer.Refused(0, "规格不存在"));
            details.put("spec_id", specId);
            String name = service.get("name") + "（" + spec.get("name") + "）";
            return submitted(Orders.create(server, member, "PATENT_SERVICE", name, number(spec, "spec_price"), details));
        });
        server.route("selfSwiperImage", call -> store.rows("selfSwiper"));

        server.route("patentCategory", call -> {
            String applyType = call.need("applyType", "缺少申请类型");
            String type = call.need("type", "缺少分类");
            return pick(categories(store, applyType, type), "id", "name");
        });
        server.route("helpType", call -> {
            String type = call.need("type", "缺少类型");
            return pick(store.find("helpType", row -> listed(row, "types", type)), "key", "val", "is_upload");
        });
        server.route("isAssociationUser", call -> Map.of("is_asso", call.member().getOrDefault("is_asso", "0")));
        server.route("myAgentOrgan", call -> {
            call.member();
            return pick(store.rows("agentOrgan"), "id", "name");
        });
        server.route("countPrice", call -> {
            Map<String, Object> price = new LinkedHashMap<>();
            price.put("price", Orders.money(price(call, call.get("apply_type"), call.get("type_id"), call.get("putin_id"),
                    call.get("reduct_id"), call.get("is_help"), call.get("help_type"))));
            return price;
        });
        server.route("applyPatent", call -> {
            Map<String, Object> member = call.member();
            Map<String, Object> form = new Gson().fromJson(call.need("dataJson", "缺少申请信息"), new TypeToken<LinkedHashMap<String, Object>>() {
            }.getType());
            String applyType = (String) form.get("apply_type");
            String name = form.get("name") == null ? "" : ((String) form.get("name")).trim();
            if (name.isEmpty() && !"WELFARE_APPLY".equals(applyType)) {
                throw new StubServer.Refused(0, "请输入专利名称");
            }
            String agentId = (String) form.get("agent_id");
            if (agentId != null && !agentId.equals("0") && store.first("agentOrgan", "id", agentId) == null) {
                throw new StubServer.Refused(0, "代理机构不存在");
            }
            double money = price(call, applyType, (String) form.get("patent_type_id"), (String) form.get("putin_id"),
                    (String) form.get("reduct_id"), (String) form.get("is_help"), (String) form.get("help_type"));
            String title = store.first("patentCategory", "id", form.get("patent_type_id")).get("name") + "申请";
            form.remove("name");
            form.put("patent_name", name);
            return submitted(Orders.create(server, member, applyType, name.isEmpty() ? title : title + "：" + name, money, form));
        });

        server.route("nationPatentList", call -> pick(store.rows("nationPatent"), "id", "name", "swiper_pic"));
        server.route("nationPatentDetail", call -> {
            Map<String, Object> patent = store.first("nationPatent", "id", call.get("id"));
            if (patent == null) {
                throw new StubServer.Refused(0, "国际专利类型不存在");
            }
            Map<String, Object> data = pick(List.of(patent), "name", "detail_pic").get(0);
            data.put("sale", sale(store, "nation_patent_id", patent));
            return data;
        });
        server.route("getPatentType", call -> pick(store.find("nationPatentType", row -> row.get("nation_patent_id").equals(call.get("id"))), "id", "name", "price"));
        server.route("getNationTopArea", call -> areas(store, nationType(store, call.get("type_id")), "0"));
        server.route("getNationChildArea", call -> areas(store, nationType(store, call.get("type_id")), call.need("pid", "请选择国家地区")));
        server.route("nationCountPrice", call -> {
            Map<String, Object> price = new LinkedHashMap<>();
            price.put("price", Orders.money(nationPrice(call, nationType(store, call.get("patent_id")))));
            return price;
        });
        server.route("nationApply", call -> {
            Map<String, Object> member = call.member();
            Map<String, Object> type = nationType(store, call.get("patent_type_id"));
            double money = nationPrice(call, type);
            Map<String, Object> area = store.first("nationArea", "id", call.get("nation_id"));
            Map<String, Object> details = new LinkedHashMap<>();
            details.put("nation_patent_id", type.get("nation_patent_id"));
            details.put("patent_type_id", type.get("id"));
            details.put("nation_id", area.get("id"));
            details.put("is_apply", call.get("is_apply"));
            details.put("is_shou", call.get("is_shou"));
            String name = store.first("nationPatent", "id", type.get("nation_patent_id")).get("name") + "（" + type.get("name") + "，" + area.get("name") + "）";
            Map<String, Object> order = Orders.create(server, member, "NATION_PATENT", name, money, details);
            return new StubServer.Reply(200, "申请已提交，请在我的订单中支付", Orders.paying(order));
        });
    }

    private static StubServer.Reply submitted(Map<String, Object> order) {
        return new StubServer.Reply(200, "提交成功，请支付", Orders.paying(order));
    }

    private static Map<String, Object> service(Store store, String id) {
        Map<String, Object> service = store.first("patentService", "id", id);
        if (service == null) {
            throw new StubServer.Refused(0, "服务不存在");
        }
        return service;
    }

    /** The seeded count plus the paid orders that name the row under the field. */
    private static String sale(Store store, String field, Map<String, Object> row) {
        long paid = store.find("order", order -> row.get("id").equals(order.get(field)) && "2".equals(order.get("status"))).size();
        return String.valueOf(Long.parseLong((String) row.get("sale")) + paid);
    }

    private static List<Map<String, Object>> categories(Store store, String applyType, String type) {
        return store.find("patentCategory", row -> type.equals(row.get("type")) && listed(row, "apply_types", applyType));
    }

    private static Map<String, Object> category(Store store, String applyType, String type, String id, String message) {
        return categories(store, applyType, type).stream().filter(row -> row.get("id").equals(id)).findFirst()
                .orElseThrow(() -> new StubServer.Refused(0, message));
    }

    /**
     * Official fee at the reduction's rate, plus the service fee at the apply type's rate less the
     * help type's discount, plus the submission type's fee.
     */
    private static double price(Call call, String applyType, String typeId, String putinId, String reductId, String isHelp, String helpType) {
        Store store = call.server.store;
        Map<String, Object> apply = store.first("patentApplyType", "apply_type", applyType);
        if (apply == null) {
            throw new StubServer.Refused(0, "申请类型不存在");
        }
        Map<String, Object> type = category(store, applyType, "1", typeId, "请选择专利类型");
        Map<String, Object> putin = category(store, applyType, "2", putinId, "请选择提交类型");
        Map<String, Object> reduct = category(store, applyType, "3", reductId, "请选择官方减缴");
        double discount = 0;
        if ("2".equals(isHelp)) {
            Map<String, Object> help = store.first("helpType", "key", helpType);
            if (help == null) {
                throw new StubServer.Refused(0, "请选择扶持类型");
            }
            if ("1".equals(help.get("asso")) && !"1".equals(call.member().get("is_asso"))) {
                throw new StubServer.Refused(0, "您还不是协会成员，请先加入协会才能获得协会扶持！");
            }
            discount = number(help, "discount");
        }
        return number(type, "official_fee") * number(reduct, "rate")
                + number(type, "service_fee") * number(apply, "service_rate") * (1 - discount)
                + number(putin, "price");
    }

    private static Map<String, Object> nationType(Store store, String id) {
        Map<String, Object> type = store.first("nationPatentType", "id", id);
        if (type == null) {
            throw new StubServer.Refused(0, "专利类型不存在");
        }
        return type;
    }

    /** The areas under pid, their stage prices scaled by the patent type's factor. */
    private static List<Map<String, Object>> areas(Store store, Map<String, Object> type, String pid) {
        List<Map<String, Object>> areas = new ArrayList<>();
        for (Map<String, Object> row : store.find("nationArea", row -> pid.equals(row.get("pid")))) {
            Map<String, Object> area = pick(List.of(row), "id", "name").get(0);
            area.put("apply_price", Orders.money(number(row, "apply_price") * number(type, "factor")));
            area.put("shou_price", Orders.money(number(row, "shou_price") * number(type, "factor")));
            areas.add(area);
        }
        return areas;
    }

    /** The national-stage fee of the type, plus the area's apply and grant stages when ticked. */
    private static double nationPrice(Call call, Map<String, Object> type) {
        Map<String, Object> area = call.server.store.first("nationArea", "id", call.get("nation_id"));
        if (area == null) {
            throw new StubServer.Refused(0, "请选择国家地区");
        }
        double factor = number(type, "factor");
        return number(type, "price")
                + ("1".equals(call.get("is_apply")) ? number(area, "apply_price") * factor : 0)
                + ("1".equals(call.get("is_shou")) ? number(area, "shou_price") * factor : 0);
    }

    private static boolean listed(Map<String, Object> row, String field, String value) {
        return ("," + row.get(field) + ",").contains("," + value + ",");
    }

    private static double number(Map<String, Object> row, String field) {
        return Double.parseDouble((String) row.get(field));
    }

    /** Copies of the rows with only the named fields. */
    private static List<Map<String, Object>> pick(List<Map<String, Object>> rows, String... fields) {
        List<Map<String, Object>> picked = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            Map<String, Object> copy = new LinkedHashMap<>();
            for (String field : fields) {
                copy.put(field, row.get(field));
            }
            picked.add(copy);
        }
        return picked;
    }
}
