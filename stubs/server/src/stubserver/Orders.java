package stubserver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Orders, one from each apply or buy call: the member's, unpaid (status "1") with the price the
 * area computed. The stand-in never marks an order paid (status "2"): that is the billing service's
 * word, which only test code gives here.
 */
public class Orders {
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
