package stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Role applications (table "role_apply": one row per member and role, status "1" waiting for review,
 * "2" approved, "3" refused; the review is the back office's, only test code gives it here), the broker
 * exam (fees by exam type, questions with their right answers, time limit and pass mark from
 * seed/roles.json; table "exam": one row per sitting with its score) and the business-partner
 * organisation records (table "organ": one row per member and kind, saved at "save_time").
 */
class Roles {
    static final String[][] ORGANS = {{"scientificOrganAdd", "科研机构"}, {"agentAdd", "专利代理机构"}, {"agentPersonAdd", "专利代理人"},
            {"brandOrganAdd", "商标代理机构"}, {"otherOrganAdd", "其他机构"}, {"otherSome", "其他单位或个人"}};

    static void register(StubServer server) {
        Store store = server.store;
        server.route("partnerLevel", call -> {
            Map<String, Object> applied = application(store, call.member(), "partner");
            List<Map<String, Object>> levels = new ArrayList<>();
            for (Map<String, Object> level : store.rows("partner_level")) {
                Map<String, Object> row = new LinkedHashMap<>(level);
                boolean other = applied != null && !"3".equals(applied.get("status")) && !level.get("id").equals(applied.get("apply_level"));
                row.put("is_click", other ? "2" : "1");
                levels.add(row);
            }
            return levels;
        });
        server.route("partnerApply", call -> {
            Map<String, Object> member = call.member();
            Map<String, Object> form = form(call);
            Map<String, Object> applied = application(store, member, "partner");
            if ("1".equals(call.need("type", "缺少操作类型"))) {
                return applied != null ? applied : new LinkedHashMap<>();
            }
            if ("1".equals(member.get("is_partner"))) {
                throw new StubServer.Refused(0, "您已经是合伙人");
            }
            if (store.first("partner_level", "id", form.get("apply_level")) == null) {
                throw new StubServer.Refused(0, "请选择合伙人级别");
            }
            if (applied != null && !"3".equals(applied.get("status")) && !form.get("apply_level").equals(applied.get("apply_level"))) {
                throw new StubServer.Refused(0, "您已提交其它级别的合伙人申请，不能提交多个");
            }
            if (blank(form.get("info"))) {
                throw new StubServer.Refused(0, "请上传工作简历");
            }
            return new StubServer.Reply(200, "提交成功，等待审核", apply(store, member, "partner", applied, form));
        });
        server.route("agentApply", call -> {
            Map<String, Object> member = call.member();
            if ("1".equals(member.get("is_agent"))) {
                throw new StubServer.Refused(0, "您已经是代理商");
            }
            if (blank(member.get("name")) || blank(member.get("identify"))) {
                throw new StubServer.Refused(0, "请先完成实名认证");
            }
            Map<String, Object> applied = application(store, member, "agent");
            if (applied != null && !"3".equals(applied.get("status"))) {
                return new StubServer.Reply(200, "您已提交过申请", applied);
            }
            return new StubServer.Reply(200, "提交成功，等待审核", apply(store, member, "agent", applied, new LinkedHashMap<>()));
        });
        server.route("angleApply", call -> {
            Map<String, Object> member = call.member();
            Map<String, Object> form = form(call);
            Map<String, Object> applied = application(store, member, "angel");
            if ("1".equals(call.need("type", "缺少操作类型"))) {
                return new StubServer.Reply(200, applied != null ? "操作成功" : "暂无申请记录", applied);
            }
            if ("1".equals(member.get("is_angle"))) {
                throw new StubServer.Refused(0, "您已经是天使投资人");
            }
            if (!String.valueOf(form.get("id_card")).matches("\\d{17}[\\dXx]")) {
                throw new StubServer.Refused(0, "身份证号码格式有误");
            }
            Map<String, Object> amount = store.first("angel_amount", "money", form.get("money"));
            if (amount == null) {
                throw new StubServer.Refused(0, "请选择投资金额");
            }
            form.put("amount", amount.get("amount"));
            if ("1".equals(form.get("is_recommend"))) {
                Map<String, Object> recommender = store.find("member", row -> String.valueOf(form.get("reco_name")).equals(row.get("name"))).stream().findFirst()
                        .orElseThrow(() -> new StubServer.Refused(0, "推荐人不存在，请核对推荐人姓名"));
                form.put("reco_id", recommender.get("id"));
            } else {
                form.put("reco_name", "");
            }
            return new StubServer.Reply(200, "提交成功，等待审核", apply(store, member, "angel", applied, form));
        });

        server.route("canExam", call -> {
            Map<String, Object> member = call.member();
            Map<String, Object> state = new LinkedHashMap<>();
            List<Map<String, Object>> sittings = sittings(store, member);
            state.put("type", passed(store, member) != null ? "3" : sittings.isEmpty() ? "1" : "2");
            state.put("is_send", member.containsKey("cert_address") ? "1" : "0");
            return state;
        });
        server.route("isNeedMoney", call -> Map.of("payed", unusedFee(store, call.member()) != null ? "1" : "0"));
        server.route("getExamMoney", call -> {
            Map<String, Object> fee = new LinkedHashMap<>(fee(store, call.member()));
            fee.put("totalMoney", String.valueOf(total(fee)));
            return fee;
        });
        server.route("examMoney", call -> {
            Map<String, Object> member = call.member();
            Map<String, Object> form = form(call);
            if (passed(store, member) != null) {
                throw new StubServer.Refused(0, "您已通过经纪师考试");
            }
            if (unusedFee(store, member) != null) {
                throw new StubServer.Refused(0, "您已缴纳考试费，请直接参加考试");
            }
            required(form, "name", "请输入姓名");
            if (!String.valueOf(form.get("id_card")).matches("\\d{17}[\\dXx]")) {
                throw new StubServer.Refused(0, "身份证号码格式有误");
            }
            required(form, "school", "请输入毕业院校");
            required(form, "major", "请输入专业");
            required(form, "avatar", "请上传证件照");
            Map<String, Object> fee = fee(store, member);
            Map<String, Object> order = Orders.create(server, member, "EXAM_FEE", "1".equals(fee.get("type")) ? "经纪师考试费" : "经纪师补考费", total(fee), form);
            return new StubServer.Reply(200, "提交成功，请支付考试费", Orders.paying(order));
        });
        server.route("questionCreate", call -> {
            Map<String, Object> member = call.member();
            Map<String, Object> fee = unusedFee(store, member);
            if (fee == null) {
                throw new StubServer.Refused(0, "请先缴纳考试费");
            }
            Map<String, Object> exam = new LinkedHashMap<>();
            exam.put("mid", member.get("id"));
            exam.put("fee_id", fee.get("id"));
            store.insert("exam", exam);
            List<Map<String, Object>> questions = new ArrayList<>();
            for (Map<String, Object> question : store.rows("question")) {
                List<Map<String, Object>> options = new ArrayList<>();
                for (String letter : new String[]{"A", "B", "C", "D"}) {
                    if (question.containsKey(letter)) {
                        options.add(Map.of("select", letter, "title", question.get(letter)));
                    }
                }
                questions.add(Map.of("id", question.get("id"), "type", question.get("type"), "title", question.get("title"), "selectData", options));
            }
            Map<String, Object> paper = new LinkedHashMap<>();
            paper.put("exam_id", exam.get("id"));
            paper.put("exam_time", store.rows("exam_rule").get(0).get("exam_time"));
            paper.put("list", questions);
            return paper;
        });
        server.route("examine", call -> {
            Map<String, Object> member = call.member();
            Map<String, Object> exam = store.first("exam", "id", call.need("exam_id", "缺少试卷"));
            if (exam == null || !member.get("id").equals(exam.get("mid")) || exam.containsKey("score")) {
                throw new StubServer.Refused(0, "该试卷已交卷或不存在");
            }
            List<Map<String, String>> answers = new Gson().fromJson(call.need("answerInfo", "请作答"), new TypeToken<List<Map<String, String>>>() {
            }.getType());
            int right = 0;
            for (Map<String, String> answer : answers) {
                Map<String, Object> question = store.first("question", "id", answer.get("question_id"));
                if (question != null && answer.get("answer") != null && letters(answer.get("answer")).equals(letters((String) question.get("answer")))) {
                    right++;
                }
            }
            int score = Math.round(100f * right / store.rows("question").size());
            exam.put("score", String.valueOf(score));
            exam.put("exam_time", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            boolean pass = score >= Integer.parseInt((String) store.rows("exam_rule").get(0).get("pass_score"));
            if (pass) {
                exam.put("broker_no", "JJS" + new SimpleDateFormat("yyyy").format(new Date()) + exam.get("id"));
                member.put("is_broker", "1");
            }
            return new StubServer.Reply(200, pass ? "考试合格" : "考试未通过", Map.of("score", String.valueOf(score)));
        });
        server.route("memberExamInfo", call -> {
            Map<String, Object> exam = passed(store, call.member());
            if (exam == null) {
                throw new StubServer.Refused(0, "您还没有通过经纪师考试");
            }
            // A sitting taken in the app has its form on the fee order; one the back office recorded holds it itself.
            Map<String, Object> form = exam.containsKey("fee_id") ? store.first("order", "id", exam.get("fee_id")) : exam;
            Map<String, Object> info = new LinkedHashMap<>();
            for (String key : new String[]{"name", "id_card", "major", "school", "work_name", "en_time"}) {
                info.put(key, form.get(key));
            }
            String idCard = (String) form.get("id_card");
            info.put("sex", "1".equals(form.get("sex")) ? "男" : "女");
            info.put("birth", idCard.substring(6, 10) + "-" + idCard.substring(10, 12) + "-" + idCard.substring(12, 14));
            info.put("broker_no", exam.get("broker_no"));
            info.put("exam_time", exam.get("exam_time"));
            return info;
        });
        server.route("send", call -> {
            Map<String, Object> member = call.member();
            if (passed(store, member) == null) {
                throw new StubServer.Refused(0, "您还没有通过经纪师考试");
            }
            Map<String, Object> address = form(call);
            required(address, "name", "请输入收件人");
            required(address, "phone", "请输入联系电话");
            required(address, "address", "请输入邮寄地址");
            member.put("cert_address", address);
            return new StubServer.Reply(200, "提交成功，证书将寄往您填写的地址", null);
        });

        for (String[] organ : ORGANS) {
            server.route(organ[0], call -> {
                Map<String, Object> member = call.member();
                Map<String, Object> form = form(call);
                Map<String, Object> stored = store.find("organ", row -> member.get("id").equals(row.get("mid")) && organ[0].equals(row.get("kind"))).stream().findFirst().orElse(null);
                if ("1".equals(call.need("type", "缺少操作类型"))) {
                    if (stored == null) {
                        throw new StubServer.Refused(0, "暂无登记信息，请填写后保存");
                    }
                    return stored;
                }
                if (blank(form.get("pro_url"))) {
                    throw new StubServer.Refused(0, "请上传资料附件");
                }
                if (stored == null) {
                    stored = new LinkedHashMap<>();
                    stored.put("mid", member.get("id"));
                    stored.put("kind", organ[0]);
                    store.insert("organ", stored);
                }
                stored.putAll(form);
                stored.put("save_time", now());
                return new StubServer.Reply(200, "保存成功", stored);
            });
        }
    }

    /** The JSON form sent as "info", every value as text (whole numbers without a decimal point). */
    private static Map<String, Object> form(Call call) {
        Map<String, Object> sent = new Gson().fromJson(call.get("info") == null ? "{}" : call.get("info"), new TypeToken<LinkedHashMap<String, Object>>() {
        }.getType());
        Map<String, Object> form = new LinkedHashMap<>();
        sent.forEach((key, value) -> form.put(key, value instanceof Double && (Double) value % 1 == 0 ? String.valueOf(((Double) value).longValue()) : String.valueOf(value)));
        return form;
    }

    static Map<String, Object> application(Store store, Map<String, Object> member, String role) {
        return store.find("role_apply", row -> member.get("id").equals(row.get("mid")) && role.equals(row.get("role"))).stream().findFirst().orElse(null);
    }

    /** Files the member's application for the role (a fresh one, or the earlier one again), waiting for review. */
    private static Map<String, Object> apply(Store store, Map<String, Object> member, String role, Map<String, Object> applied, Map<String, Object> form) {
        if (applied == null) {
            applied = new LinkedHashMap<>();
            applied.put("mid", member.get("id"));
            applied.put("role", role);
            store.insert("role_apply", applied);
        }
        applied.putAll(form);
        applied.put("status", "1");
        applied.put("create_time", now());
        return applied;
    }

    private static List<Map<String, Object>> sittings(Store store, Map<String, Object> member) {
        return store.find("exam", row -> member.get("id").equals(row.get("mid")) && row.containsKey("score"));
    }

    /** The member's passed sitting, or null. */
    private static Map<String, Object> passed(Store store, Map<String, Object> member) {
        return sittings(store, member).stream().filter(row -> row.containsKey("broker_no")).findFirst().orElse(null);
    }

    /** A paid exam-fee order that no sitting has used yet, or null. */
    private static Map<String, Object> unusedFee(Store store, Map<String, Object> member) {
        return store.find("order", row -> member.get("id").equals(row.get("mid")) && "EXAM_FEE".equals(row.get("type")) && "2".equals(row.get("status"))
                && store.first("exam", "fee_id", row.get("id")) == null).stream().findFirst().orElse(null);
    }

    /** The fees of the member's next sitting: type "1" the first exam, "2" a retake. */
    private static Map<String, Object> fee(Store store, Map<String, Object> member) {
        return store.first("exam_fee", "type", sittings(store, member).isEmpty() ? "1" : "2");
    }

    private static int total(Map<String, Object> fee) {
        int total = 0;
        for (String part : new String[]{"create_exam_money", "manager_exam_money", "material_money"}) {
            total += Integer.parseInt((String) fee.get(part));
        }
        return total;
    }

    private static HashSet<String> letters(String answer) {
        return new HashSet<>(Arrays.asList(answer.replace(" ", "").split(",")));
    }

    private static void required(Map<String, Object> form, String key, String message) {
        if (blank(form.get(key))) {
            throw new StubServer.Refused(0, message);
        }
    }

    static boolean blank(Object value) {
        return value == null || String.valueOf(value).trim().isEmpty() || "null".equals(value);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
