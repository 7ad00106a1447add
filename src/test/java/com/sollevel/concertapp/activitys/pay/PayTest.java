package com.sollevel.concertapp.activitys.pay;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.sollevel.concertapp.AppTest;
import com.sollevel.concertapp.activitys.me.myinfo.MyInvoceActivity;

import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.Map;

import host.Host;
import stubserver.Orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PayTest extends AppTest {
    private static String text(String id) {
        return ((TextView) Host.find(id)).getText().toString();
    }

    private static Activity pay(Map<String, Object> order) {
        return Host.start(PayActivity.class, new Intent().putExtra("id", (String) order.get("id")));
    }

    /** What the user does on coming back from WeChat: the screen is shown again. */
    private static void comeBack(Activity activity) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        Host.settle();
    }

    @Test
    public void payAnOrderThenTheBillingServiceSaysPaid() {
        Map<String, Object> member = loggedIn("13800006001");
        Map<String, Object> order = Orders.create(server, member, "PATENT_SERVICE", "专利检索", 1200, new LinkedHashMap<>());
        Activity screen = pay(order);
        assertEquals(order.get("order_no"), text("number"));
        assertEquals("待支付", text("status"));
        assertEquals("1200.00", text("money"));
        assertFalse(screen.findViewById(com.sollevel.concertapp.R.id.lin_fp).isShown());
        assertTrue(Host.find("listview").isShown());

        Host.tap("ok");
        assertEquals("wxpay", order.get("pay_type"));
        assertEquals("1200.00", order.get("pay_money"));
        assertNotNull(order.get("prepay_id"));
        assertEquals("1", order.get("status"));
        comeBack(screen);
        assertTrue(Host.top() instanceof PayActivity);

        order.put("status", "2");
        comeBack(screen);
        assertEquals("支付成功", toast());
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("1", shadowOf(screen).getResultIntent().getStringExtra("success"));
    }

    @Test
    public void aYearFeeOrderPaysWithAnInvoiceHeaderPickedFromTheList() {
        Map<String, Object> member = loggedIn("13800006002");
        Map<String, Object> invoice = new LinkedHashMap<>();
        invoice.put("mid", member.get("id"));
        invoice.put("type", "1");
        invoice.put("head", "云帆科技有限公司");
        invoice.put("number", "91330100MA2ABCDE1X");
        invoice.put("receive", "王五");
        invoice.put("phone", "13800006002");
        invoice.put("address", "杭州市西湖区文三路1号");
        server.store.insert("invoice", invoice);
        Map<String, Object> details = new LinkedHashMap<>();
        details.put("agent_money", "80.00");
        Map<String, Object> order = Orders.create(server, member, "YEAR_MONEY", "年费", 100, details);
        pay(order);
        assertEquals("80.00", text("dlf"));
        assertEquals("10元快递费+6.00元税费", text("fp_money"));

        Host.tap("fp");
        assertEquals("116.0", text("money"));
        Host.tap("ok");
        assertEquals("请选择发票信息", toast());
        assertEquals(null, order.get("pay_type"));

        Host.tap("lin_fpxx");
        assertTrue(Host.top() instanceof MyInvoceActivity);
        assertEquals("王五", text("name"));
        Host.pick("listview", 0);
        assertTrue(Host.top() instanceof PayActivity);
        assertEquals("云帆科技有限公司", text("fpxx"));
        Host.tap("ok");
        assertEquals(invoice.get("id"), order.get("invoce_id"));
        assertEquals("116.00", order.get("pay_money"));

        Host.tap("fp");
        assertEquals("100.00", text("money"));
    }

    @Test
    public void anotherMembersOrderIsRefusedAndAPaidOneClosesAtOnce() {
        Map<String, Object> member = loggedIn("13800006003");
        Map<String, Object> order = Orders.create(server, member, "PATENT_SERVICE", "专利检索", 300, new LinkedHashMap<>());
        loggedIn("13800006004");
        pay(order);
        Host.tap("ok");
        assertEquals("订单不存在", toast());
        assertEquals(null, order.get("pay_type"));

        loggedIn("13800006003");
        order.put("status", "2");
        assertEquals(null, pay(order));
        assertEquals("支付成功", toast());
    }
}
