package stubserver;

import com.google.gson.Gson;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

/**
 * Orders, one from each apply or buy call: the member's, unpaid (status "1") with the price the
 * area computed. The stand-in never marks an order paid (status "2"): that is the billing service's
 * word, which only test code gives here. Paying an order (pay types, the order's amounts, the WeChat
 * pay parameters the billing service computes for it) and the member's invoice headers.
 */
public class Orders {
    static void register(StubServer server) {
        server.route("payType", call -> {
            List<Map<String, Object>> types = new ArrayList<>();
            for (Map<String, Object> row : server.store.rows("payType")) {
                Map<String, Object> type = new LinkedHashMap<>(row);
                // PayActivity pays with the first type until another is tapped.
                type.put("select", types.isEmpty());
                types.add(type);
            }
            return types;
        });
        server.route("getOrderInfo", call -> {
            Map<String, Object> order = order(call);
            Map<String, Object> setting = server.store.rows("paySetting").get(0);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("order_no", order.get("order_no"));
            info.put("type", order.get("type"));
            info.put("status", order.get("status"));
            info.put("status_name", "2".equals(order.get("status")) ? "已支付" : order.get("status_name"));
            info.put("deal_money", order.get("deal_money"));
            info.put("agent_money", order.getOrDefault("agent_money", money(0)));
            info.put("express_fee", setting.get("express_fee"));
            info.put("sui_money", money(tax(order, setting)));
            return info;
        });
        server.route("payCommon", call -> {
            Map<String, Object> order = order(call);
            if (!"1".equals(order.get("status"))) {
                throw new StubServer.Refused(0, "订单已支付");
            }
            String payType = call.need("payType", "请选择支付方式");
            if (server.store.first("payType", "alias", payType) == null) {
                throw new StubServer.Refused(0, "不支持的支付方式");
            }
            Map<String, Object> setting = server.store.rows("paySetting").get(0);
            double total = Double.parseDouble((String) order.get("deal_money"));
            String invoiceId = call.get("invoce_id");
            if (invoiceId != null) {
                Map<String, Object> invoice = server.store.first("invoice", "id", invoiceId);
                if (invoice == null || !Objects.equals(invoice.get("mid"), order.get("mid"))) {
                    throw new StubServer.Refused(0, "发票信息不存在");
                }
                total += Double.parseDouble((String) setting.get("express_fee")) + tax(order, setting);
                order.put("invoce_id", invoiceId);
            }
            Map<String, Object> pay = new LinkedHashMap<>();
            pay.put("appid", setting.get("appid"));
            pay.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            pay.put("package", "Sign=WXPay");
            pay.put("partnerid", setting.get("partnerid"));
            pay.put("prepayid", "wx" + md5(order.get("order_no") + "|" + money(total) + "|" + pay.get("noncestr")).substring(0, 28));
            pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            StringBuilder signed = new StringBuilder();
            for (Map.Entry<String, Object> field : pay.entrySet()) {
                signed.append(field.getKey()).append('=').append(field.getValue()).append('&');
            }
            pay.put("sign", md5(signed + "key=" + setting.get("key")).toUpperCase());
            pay.remove("package");
            order.put("pay_type", payType);
            order.put("pay_money", money(total));
            order.put("prepay_id", pay.get("prepayid"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("app_response", pay);
            return data;
        });
        server.route("invoiceList", call -> {
            Object mid = call.member().get("id");
            return call.page(server.store.find("invoice", row -> mid.equals(row.get("mid"))));
        });
        server.route("addInvoice", call -> {
            Map<String, Object> invoice = invoice(call);
            invoice.put("mid", call.member().get("id"));
            server.store.insert("invoice", invoice);
            return new StubServer.Reply(200, "添加成功", null);
        });
        server.route("updateInvoice", call -> {
            Map<String, Object> invoice = ownInvoice(call, call.need("id", "发票信息不存在"));
            Map<String, Object> changed = invoice(call);
            changed.remove("id");
            invoice.putAll(changed);
            return new StubServer.Reply(200, "修改成功", null);
        });
        server.route("deleteInvoice", call -> {
            List<Map<String, Object>> invoices = new ArrayList<>();
            for (String id : call.need("ids", "请选择要删除的发票信息").split(",")) {
                invoices.add(ownInvoice(call, id));
            }
            for (Map<String, Object> invoice : invoices) {
                server.store.delete("invoice", (String) invoice.get("id"));
            }
            return new StubServer.Reply(200, "删除成功", null);
        });
    }

    /** The caller's order named by order_id. */
    private static Map<String, Object> order(Call call) {
        Map<String, Object> order = call.server.store.first("order", "id", call.need("order_id", "订单不存在"));
        if (order == null || !Objects.equals(order.get("mid"), call.member().get("id"))) {
            throw new StubServer.Refused(0, "订单不存在");
        }
        return order;
    }

    /** The tax an invoice adds to the order: its deal money at the set rate. */
    private static double tax(Map<String, Object> order, Map<String, Object> setting) {
        return Double.parseDouble((String) order.get("deal_money")) * Double.parseDouble((String) setting.get("tax_rate"));
    }

    /** The invoice header sent as JSON in "info" (InvoiceData's fields), checked as an invoice needs it. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> invoice(Call call) {
        Map<String, Object> invoice = new Gson().fromJson(call.need("info", "请填写发票信息"), LinkedHashMap.class);
        invoice.remove("select");
        if (isBlank(invoice.get("head"))) {
            throw new StubServer.Refused(0, "请输入发票抬头");
        }
        if ("1".equals(invoice.get("type")) && isBlank(invoice.get("number"))) {
            throw new StubServer.Refused(0, "请输入税号");
        }
        if (isBlank(invoice.get("receive"))) {
            throw new StubServer.Refused(0, "请输入收票人");
        }
        if (isBlank(invoice.get("phone"))) {
            throw new StubServer.Refused(0, "请输入联系电话");
        }
        if (isBlank(invoice.get("address"))) {
            throw new StubServer.Refused(0, "请输入联系地址");
        }
        return invoice;
    }

    private static Map<String, Object> ownInvoice(Call call, String id) {
        Map<String, Object> invoice = call.server.store.first("invoice", "id", id);
        if (invoice == null || !Objects.equals(invoice.get("mid"), call.member().get("id"))) {
            throw new StubServer.Refused(0, "发票信息不存在");
        }
        return invoice;
    }

    private static boolean isBlank(Object value) {
        return value == null || value.toString().trim().isEmpty();
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    /** Stores an unpaid order; details are the area's own fields (kept on the order as given). */
    public static Map<String, Object> create(StubServer server, Map<String, Object> member, String type, String name, double money, Map<String, Object> details) {
        Map<String, Object> order = new LinkedHashMap<>(details);
        order.put("mid", member.get("id"));
        order.put("type", type);
        order.put("name", name);
        order.put("deal_money", money(money));
        order.put("status", "1");
        order.put("status_name", "待支付");
        order.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        server.store.insert("order", order);
        order.put("order_no", "NO" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + order.get("id"));
        return order;
    }

    /** What an apply call answers (PayingData): the new order's id. */
    public static Map<String, Object> paying(Map<String, Object> order) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("order_id", order.get("id"));
        return data;
    }

    public static String money(double money) {
        return String.format("%.2f", money);
    }
}
