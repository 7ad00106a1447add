/*
 * Registers catalogue, price and apply routes for each product. A price route and the matching
 * apply route call the same pricing helper on the same catalogue rows. Each apply route parses the
 * JSON form, turns catalogue ids into names stored on the form, and checks the customer ids with
 * customers. It then passes the form to order, which renames the form's type to type_id and
 * creates the order through Orders.create. Catalogue prices are held as strings and parsed with
 * Double.parseDouble.
 */
package stubserver;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Copyright registration (software, works, DCI) and its guides, paper publishing, product
 * certification, technology/appearance/logo protection and valuation (seed copyright.json). Prices
 * come from the seeded catalogue rows; each apply call checks the form and that the people it names
 * are the member's customers in that role (table "customer"), and stores an unpaid order.
 */
class Copyright {
    static void register(StubServer server) {
        server.route("softwareType", call -> server.store.rows("copyrightType"));
        server.route("softguide", call -> server.store.rows("softguide"));
        server.route("softguideDetail", call -> row(server, "softguide", call.get("id"), "指南不存在"));
        server.route("getSoftCode", call -> server.store.rows("softCode"));
        server.route("getEcemCode", call -> server.store.rows("ecemCode"));
        server.route("openMethod", call -> server.store.rows("openMethod"));
        server.route("worksCate", call -> server.store.rows("worksCate"));
        server.route("countOrdersoftApplyPrice", call -> total(softwarePrice(copyrightType(server, call.get("type"), "SOFTWARE"),
                call.get("num"), call.get("is_help"), call.get("is_fast"))));
        server.route("softwareApply", call -> {
            Map<String, Object> member = call.member();
            Map<String, Object> type = copyrightType(server, call.get("type"), "SOFTWARE");
            Map<String, Object> form = json(call, "json");
            String name = text(form, "soft_name", "请输入软件名称");
            form.put("method_name", row(server, "openMethod", form.get("method"), "请选择开发方式").get("name"));
            double money = softwarePrice(type, (String) form.get("num"), (String) form.get("is_help"), (String) form.get("is_fast"));
            customers(call, form.get("author"), "is_apply", "请选择著作权人");
            customers(call, form.get("contact"), "is_contact", "请选择联系人");
            return order(server, member, "COPYRIGHT_REGISTER", type, name, money, form);
        });
        server.route("countOrderWorkApplyPrice", call -> total(worksPrice(copyrightType(server, call.get("type"), "WORKS"),
                row(server, "worksCate", call.get("cate_id"), "请选择作品类别"))));
        server.route("worksApply", call -> {
            Map<String, Object> member = call.member();
            Map<String, Object> type = copyrightType(server, call.get("type"), "WORKS");
            Map<String, Object> form = json(call, "json");
            String name = text(form, "works_name", "请输入作品名称");
            Map<String, Object> cate = row(server, "worksCate", form.get("work_cate_id"), "请选择作品类别");
            form.put("work_cate_name", cate.get("name"));
            customers(call, form.get("author"), "is_apply", "请选择著作权人");
            customers(call, form.get("contact"), "is_contact", "请选择联系人");
            return order(server, member, "COPYRIGHT_REGISTER", type, name, worksPrice(type, cate), form);
        });
        server.route("dciApply", call -> {
            Map<String, Object> member = call.member();
            Map<String, Object> type = copyrightType(server, call.get("type"), "DCI");
            Map<String, Object> form = json(call, "json");
            String name = text(form, "works_name", "请输入DCI名称");
            text(form, "cate", "请输入类别");
            customers(call, form.get("author"), "is_apply", "请选择著作权人");
            customers(call, form.get("contact"), "is_contact", "请选择联系人");
            return order(server, member, "COPYRIGHT_REGISTER", type, name, number(type, "price"), form);
        });

        server.route("getTopAcadCate", call -> server.store.find("acadCate", row -> "0".equals(row.get("pid"))));
        server.route("getChildAcadcate", call -> {
            String id = call.need("id", "请选择论文类型");
            return server.store.find("acadCate", row -> id.equals(row.get("pid")));
        });
        server.route("acadPublishType", call -> server.store.rows("acadPublishType"));
        server.route("countOrderAcadPrice", call -> total(paperPrice(row(server, "acadPublishType", call.get("qi_id"), "请选择期刊类型"),
                call.get("is_run"), call.get("is_fan"))));
        server.route("academicApply", call -> {
            Map<String, Object> member = call.member();
            Map<String, Object> form = json(call, "json");
            Map<String, Object> child = row(server, "acadCate", form.get("cate_child_id"), "请选择类型细分");
            if (!child.get("pid").equals(form.get("cate_father_id"))) {
                throw new StubServer.Refused(0, "类型细分与论文类型不符");
            }
            String name = text(form, "name", "请输入论文名称");
            Map<String, Object> journal = row(server, "acadPublishType", form.get("type"), "请选择期刊类型");
            customers(call, form.get("publish_name"), "is_apply", "请选择发表人");
            customers(call, form.get("contact"), "is_contact", "请选择联系人");
            form.put("type_name", journal.get("name"));
            return order(server, member, "PAPER_PUBLISH", null, name,
                    paperPrice(journal, (String) form.get("is_run"), (String) form.get("is_fan")), form);
        });

        server.route("getVideo", call -> found(server.store.first("introVideo", "type", call.get("type")), "视频不存在"));
        server.route("authCate", call -> server.store.rows("authCate"));
        server.route("authApply", call -> {
            Map<String, Object> apply = new LinkedHashMap<>();
            apply.put("mid", call.member().get("id"));
            apply.put("work_name", call.need("work_name", "请输入单位名称"));
            apply.put("phone", call.get("phone"));
            apply.put("type", call.get("type"));
            apply.put("type_name", row(server, "authCate", call.get("type"), "请选择认证类型").get("name"));
            apply.put("contact", customers(call, call.get("contact"), "is_contact", "请选择联系人"));
            apply.put("status", "1");
            server.store.insert("authApply", apply);
            return new StubServer.Reply(200, "提交成功，我们会尽快与您联系", null);
        });

        server.route("protectPrice", call -> price(protectPrice(server, call.get("is_comp"))));
        server.route("protectApply", call -> {
            Map<String, Object> member = call.member();
            Map<String, Object> form = json(call, "info");
            String name = text(form, "name", "请输入名称");
            customers(call, form.get("apply_member"), "is_apply", "请选择申请人");
            customers(call, form.get("invent_member"), "is_invite", "请选择发明人");
            customers(call, form.get("contact"), "is_contact", "请选择联系人");
            form.put("category", call.get("type"));
            return order(server, member, "PROTECT", null, name, protectPrice(server, (String) form.get("is_comp")), form);
        });

        server.route("getAppearType", call -> server.store.rows("appearType"));
        server.route("apiAppearPrice", call -> total(appearPrice(row(server, "appearType", call.get("type"), "请选择类型"), call.get("is_pat"))));
        server.route("appearApply", call -> {
            Map<String, Object> member = call.member();
            Map<String, Object> form = json(call, "postData");
            String name = text(form, "name", "请输入名称");
            Map<String, Object> type = row(server, "appearType", form.get("type"), "请选择类型");
            customers(call, form.get("apply_member"), "is_apply", "请选择申请人");
            customers(call, form.get("designer"), "is_invite", "请选择发明人");
            customers(call, form.get("contact"), "is_contact", "请选择联系人");
            form.put("type_name", type.get("name"));
            return order(server, member, "PROJECT_DECLARE", null, name, appearPrice(type, (String) form.get("is_pat")), form);
        });

        server.route("logoType", call -> server.store.rows("logoType"));
        server.route("authorType", call -> server.store.rows("authorType"));
        server.route("apiReckonPrice", call -> total(logoPrice(server, json(call, "postData"))));
        server.route("logoApply", call -> {
            Map<String, Object> member = call.member();
            Map<String, Object> form = json(call, "postData");
            double money = logoPrice(server, form);
            customers(call, form.get("apply_member"), "is_apply", "请选择申请人");
            customers(call, form.get("designer"), "is_invite", "请选择发明人");
            customers(call, form.get("contact"), "is_contact", "请选择联系人");
            Map<String, Object> type = server.store.first("logoType", "id", form.get("type"));
            String name;
            if ("text".equals(type.get("kind"))) {
                name = text(form, "name", "请输入文字标识");
            } else {
                text(form, "logo", "请上传图形标识");
                name = (String) type.get("name");
            }
            form.put("type_name", type.get("name"));
            return order(server, member, "NETWORK", null, name, money, form);
        });

        server.route("knowupType", call -> server.store.rows("knowupType"));
        server.route("evaluate", call -> server.store.rows("evaluatePurpose"));
        server.route("knowupSwiper", call -> server.store.rows("knowupSwiper"));
        server.route("countOutsidePrice", call -> price(valuationPrice(row(server, "knowupType", call.get("type"), "请选择类型"),
                call.get("is_perfect"), call.get("is_exec"))));
        server.route("knowApply", call -> {
            Map<String, Object> member = call.member();
            Map<String, Object> type = row(server, "knowupType", call.get("type"), "请选择类型");
            Map<String, Object> form = new LinkedHashMap<>(call.params);
            form.put("evaluate_name", row(server, "evaluatePurpose", call.get("evaluate"), "请选择评估用途").get("name"));
            String name = call.need("name", "请输入项目名称");
            String future = call.get("future_price");
            if (future != null && !future.isEmpty() && !future.matches("\\d+(\\.\\d+)?")) {
                throw new StubServer.Refused(0, "请输入正确的预期价格");
            }
            customers(call, call.get("eval_member"), "is_apply", "请选择评估人");
            customers(call, call.get("contact"), "is_contact", "请选择联系人");
            form.put("type_name", type.get("name"));
            return order(server, member, "FEI_YI", null, name,
                    valuationPrice(type, call.get("is_perfect"), call.get("is_exec")), form);
        });
    }

    /** The registration type (softwareType) for the form that names it; each form takes its own kind only. */
    private static Map<String, Object> copyrightType(StubServer server, String id, String kind) {
        Map<String, Object> type = server.store.first("copyrightType", "id", id);
        if (type == null || !kind.equals(type.get("sub_type"))) {
            throw new StubServer.Refused(0, "登记类型不存在");
        }
        return type;
    }

    /** Per copy: the fee, plus the help and the fast fee when chosen. */
    private static double softwarePrice(Map<String, Object> type, String num, String isHelp, String isFast) {
        if (num == null || !num.matches("0*[1-9]\\d{0,3}")) {
            throw new StubServer.Refused(0, "请输入登记件数");
        }
        double each = number(type, "price") + ("1".equals(isHelp) ? number(type, "help_price") : 0)
                + ("1".equals(isFast) ? number(type, "fast_price") : 0);
        return each * Integer.parseInt(num);
    }

    private static double worksPrice(Map<String, Object> type, Map<String, Object> cate) {
        return number(type, "price") + number(cate, "price");
    }

    /** The journal's fee, plus polishing (is_run) and translation (is_fan) when chosen. */
    private static double paperPrice(Map<String, Object> journal, String isRun, String isFan) {
        return number(journal, "price") + ("1".equals(isRun) ? number(journal, "run_price") : 0)
                + ("1".equals(isFan) ? number(journal, "fan_price") : 0);
    }

    private static double protectPrice(StubServer server, String isComp) {
        return number(found(server.store.first("protectPrice", "is_comp", isComp), "请选择申请主体"), "price");
    }

    /** The design type's fee, plus the patent filing when is_pat is "1" ("0" for no). */
    private static double appearPrice(Map<String, Object> type, String isPat) {
        return number(type, "price") + ("1".equals(isPat) ? number(type, "pat_price") : 0);
    }

    /**
     * The logo type's fee; a text logo adds its calligrapher's fee and the original-design option
     * (is_init), an image logo the registered-mark option (is_reg).
     */
    private static double logoPrice(StubServer server, Map<String, Object> form) {
        Map<String, Object> type = row(server, "logoType", form.get("type"), "请选择类型");
        if ("text".equals(type.get("kind"))) {
            Map<String, Object> author = row(server, "authorType", form.get("author"), "请选择书法家类型");
            return number(type, "price") + number(author, "price") + ("1".equals(form.get("is_init")) ? number(type, "option_price") : 0);
        }
        return number(type, "price") + ("1".equals(form.get("is_reg")) ? number(type, "option_price") : 0);
    }

    private static double valuationPrice(Map<String, Object> type, String isPerfect, String isExec) {
        return number(type, "price") + ("1".equals(isPerfect) ? number(type, "perfect_price") : 0)
                + ("1".equals(isExec) ? number(type, "exec_price") : 0);
    }

    /** The order of the module's type for the form (its fields kept on the order), answered for payment. */
    private static StubServer.Reply order(StubServer server, Map<String, Object> member, String module, Map<String, Object> copyrightType,
                                          String name, double money, Map<String, Object> form) {
        Map<String, Object> details = new LinkedHashMap<>(form);
        // The order's own type is the module; the form's type (a catalogue id) is kept beside it.
        if (details.containsKey("type")) {
            details.put("type_id", details.remove("type"));
        }
        details.put("product_name", name);
        if (copyrightType != null) {
            details.put("sub_type", copyrightType.get("sub_type"));
            details.put("product_img", copyrightType.get("image"));
        }
        Map<String, Object> order = Orders.create(server, member, module, name, money, details);
        return new StubServer.Reply(200, "提交成功，请支付", Orders.paying(order));
    }

    /**
     * The comma-joined ids, each one of the caller's customers in the role ("is_apply", "is_invite",
     * "is_contact"); refused with the message when empty or not so.
     */
    private static Object customers(Call call, Object ids, String role, String message) {
        Object mid = call.member().get("id");
        if (ids == null || ids.toString().isEmpty()) {
            throw new StubServer.Refused(0, message);
        }
        for (String id : ids.toString().split(",")) {
            Map<String, Object> customer = call.server.store.first("customer", "id", id);
            if (customer == null || !mid.equals(customer.get("mid")) || !"1".equals(customer.get(role))) {
                throw new StubServer.Refused(0, message);
            }
        }
        return ids;
    }

    private static Map<String, Object> row(StubServer server, String table, Object id, String message) {
        return found(id == null ? null : server.store.first(table, "id", id), message);
    }

    private static Map<String, Object> found(Map<String, Object> row, String message) {
        if (row == null) {
            throw new StubServer.Refused(0, message);
        }
        return row;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> json(Call call, String key) {
        return new Gson().fromJson(call.need(key, "请填写申请信息"), LinkedHashMap.class);
    }

    private static String text(Map<String, Object> form, String field, String message) {
        Object value = form.get(field);
        if (value == null || value.toString().trim().isEmpty()) {
            throw new StubServer.Refused(0, message);
        }
        return value.toString().trim();
    }

    private static double number(Map<String, Object> row, String field) {
        return Double.parseDouble((String) row.get(field));
    }

    private static Map<String, Object> total(double money) {
        Map<String, Object> total = new LinkedHashMap<>();
        total.put("totalPrice", Orders.money(money));
        return total;
    }

    private static Map<String, Object> price(double money) {
        Map<String, Object> price = new LinkedHashMap<>();
        price.put("price", Orders.money(money));
        return price;
    }
}
