package stubserver;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The member's customers (seed-free table "customer", MyCustomerData's fields): companies or persons
 * that apply forms pick as applicants (is_apply), inventors/designers (is_invite) or contacts
 * (is_contact); and the document uploads (uploadMaterial) the forms send with them.
 */
class Customers {
    private static final String[] ROLES = {"is_apply", "is_invite", "is_contact"};

    static void register(StubServer server) {
        server.route("myCustomerList", call -> {
            Object mid = call.member().get("id");
            String role = ROLES[Integer.parseInt(call.need("type", "缺少客户类型")) - 1];
            List<Map<String, Object>> customers = new ArrayList<>();
            for (Map<String, Object> row : server.store.find("customer", row -> mid.equals(row.get("mid")) && "1".equals(row.get(role)))) {
                Map<String, Object> customer = new LinkedHashMap<>(row);
                // A company goes by its unit name.
                if ("1".equals(row.get("type"))) {
                    customer.put("name", row.get("work_name"));
                }
                customers.add(customer);
            }
            return customers;
        });
        server.route("myCustomer", call -> {
            switch (call.need("type", "缺少操作类型")) {
                case "1":
                    Map<String, Object> customer = customer(call);
                    customer.put("mid", call.member().get("id"));
                    server.store.insert("customer", customer);
                    return new StubServer.Reply(200, "添加成功", customer);
                case "2":
                    Map<String, Object> stored = own(call);
                    Map<String, Object> changed = customer(call);
                    stored.keySet().retainAll(List.of("id", "mid"));
                    changed.keySet().removeAll(List.of("id", "mid"));
                    stored.putAll(changed);
                    return new StubServer.Reply(200, "修改成功", stored);
                default:
                    Map<String, Object> detail = new LinkedHashMap<>(own(call));
                    detail.put("province_name", regionName(server, detail.get("province")));
                    detail.put("city_name", regionName(server, detail.get("city")));
                    detail.put("area_name", regionName(server, detail.get("area")));
                    return detail;
            }
        });
        server.route("delCustomer", call -> {
            server.store.delete("customer", (String) own(call).get("id"));
            return new StubServer.Reply(200, "删除成功", null);
        });
        server.route("uploadMaterial", call -> {
            call.member();
            return new StubServer.Reply(200, "上传成功", server.keep(call.upload("file")));
        });
    }

    /** The customer sent as JSON in "dataJson", checked as its kind (1 company, 2 person) needs it. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> customer(Call call) {
        Map<String, Object> customer = new Gson().fromJson(call.need("dataJson", "请填写客户信息"), LinkedHashMap.class);
        if ("1".equals(customer.get("type"))) {
            required(customer, "work_name", "请输入单位名称");
            required(customer, "code_cert", "请输入机构代码");
        } else {
            required(customer, "name", "请输入姓名");
            required(customer, "ident_cert", "请输入身份证");
        }
        required(customer, "area", "请选择省市区");
        required(customer, "address", "请输入详细地址");
        required(customer, "phone", "请输入电话");
        if (!"1".equals(customer.get("is_apply")) && !"1".equals(customer.get("is_invite")) && !"1".equals(customer.get("is_contact"))) {
            throw new StubServer.Refused(0, "请选择客户用作申请人、发明人或联系人");
        }
        return customer;
    }

    private static void required(Map<String, Object> customer, String field, String message) {
        if (customer.get(field) == null || customer.get(field).toString().trim().isEmpty()) {
            throw new StubServer.Refused(0, message);
        }
    }

    /** The caller's customer named by id. */
    private static Map<String, Object> own(Call call) {
        Map<String, Object> customer = call.server.store.first("customer", "id", call.need("id", "客户不存在"));
        if (customer == null || !Objects.equals(customer.get("mid"), call.member().get("id"))) {
            throw new StubServer.Refused(0, "客户不存在");
        }
        return customer;
    }

    /** The name of a region of the seed table "region" (Account's getCommonProvince/City/Area). */
    private static Object regionName(StubServer server, Object id) {
        Map<String, Object> region = id == null ? null : server.store.first("region", "id", id);
        return region == null ? null : region.get("name");
    }
}
