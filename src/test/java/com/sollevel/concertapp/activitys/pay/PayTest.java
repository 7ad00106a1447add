/*
 * Checks the pay screen on orders seeded for the logged-in member: amounts, the invoice option,
 * the start of a WeChat payment and the status check on return. Paying writes pay fields into the
 * order map and sets status 1; the test then stands in for the server by setting status 2 and
 * resuming the screen, which toasts success and finishes with a result. Ownership is checked by
 * logging in as another member.
 */
package com.sollevel.concertapp.activitys.pay;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.sollevel.concertapp.AppTest;
import com.sollevel.concertapp.MainActivity;
import com.sollevel.concertapp.activitys.me.myinfo.MyInvoceActivity;

import org.junit.Test;

import java.time.LocalDate;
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
        // Returns the started activity, or null when the screen closes at once, as for an already
        // paid order.
        return Host.start(PayActivity.class, new Intent().putExtra("id", (String) order.get("id")));
    }

    /** What the user does on coming back from WeChat: the screen is shown again. */
    private static void comeBack(Activity activity) {
        // Pausing then resuming makes the screen check the order again; settle lets that request
        // finish.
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
        // A plain service order shows no invoice section, only the list.
        assertFalse(screen.findViewById(com.sollevel.concertapp.R.id.lin_fp).isShown());
        assertTrue(Host.find("listview").isShown());

        // ok starts a WeChat payment: pay_type, pay_money and prepay_id are written and status
        // becomes 1, which on return still leaves the screen open.
        Host.tap("ok");
        assertEquals("wxpay", order.get("pay_type"));
        assertEquals("1200.00", order.get("pay_money"));
        assertNotNull(order.get("prepay_id"));
        assertEquals("1", order.get("status"));
        comeBack(screen);
        assertTrue(Host.top() instanceof PayActivity);

        // Once the order has status 2, the next resume toasts success and finishes with RESULT_OK
        // and success 1.
        order.put("status", "2");
        comeBack(screen);
        assertEquals("支付成功", toast());
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("1", shadowOf(screen).getResultIntent().getStringExtra("success"));
    }

    @Test
    public void anAnnualFeeOrderPaysWithAnInvoiceHeaderPickedFromTheList() {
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
        // A granted invention of the member's, as the add screen stores it: fee years 3 to 6 are due.
        LocalDate filed = LocalDate.now().minusYears(4).minusMonths(2);
        Map<String, Object> patent = new LinkedHashMap<>();
        patent.put("mid", member.get("id"));
        patent.put("cate_id", "1");
        patent.put("name", "一种低噪声电机");
        patent.put("apply_no", "ZL202000000602.1");
        patent.put("date1", filed.toString());
        patent.put("date2", filed.plusYears(2).toString());
        patent.put("apply_name", "王五");
        patent.put("is_sale", "0");
        server.store.insert("trade", patent);
        Host.start(MainActivity.class);
        // The fee screen is reached from the community tab; list position 1 is picked before sure,
        // which creates the order and opens payment.
        Host.tapText("社区");
        Host.tap("fee");
        Host.tap("pay");
        Host.pick("listview", 1);
        Host.tap("sure");
        assertTrue(Host.top() instanceof PayActivity);
        Map<String, Object> order = orders(member).get(0);
        // The fee order totals 2100.00; the invoice line adds 10 for delivery and 126.00 tax,
        // which is 6% of 2100.
        assertEquals("2100.00", text("money"));
        assertTrue(Host.find("lin_fp").isShown() && Host.find("lin_fpxx").isShown());
        assertEquals("0.00", text("dlf"));
        assertEquals("10元快递费+126.00元税费", text("fp_money"));

        Host.tap("fp");
        // With the invoice ticked the total is 2100 + 10 + 126 = 2236, shown as 2236.0 here while
        // pay_money stores 2236.00.
        assertEquals("2236.0", text("money"));
        // An invoice must be chosen before paying; nothing is written to the order until then.
        Host.tap("ok");
        assertEquals("请选择发票信息", toast());
        assertEquals(null, order.get("pay_type"));

        // Picking row 0 in the invoice list returns its header to the pay screen.
        Host.tap("lin_fpxx");
        assertTrue(Host.top() instanceof MyInvoceActivity);
        assertEquals("王五", text("name"));
        Host.pick("listview", 0);
        assertTrue(Host.top() instanceof PayActivity);
        assertEquals("云帆科技有限公司", text("fpxx"));
        Host.tap("ok");
        assertEquals(invoice.get("id"), order.get("invoce_id"));
        assertEquals("2236.00", order.get("pay_money"));

        // Unticking the invoice drops the total back to 2100.00.
        Host.tap("fp");
        assertEquals("2100.00", text("money"));
    }

    @Test
    public void anotherMembersOrderIsRefusedAndAPaidOneClosesAtOnce() {
        Map<String, Object> member = loggedIn("13800006003");
        Map<String, Object> order = Orders.create(server, member, "PATENT_SERVICE", "专利检索", 300, new LinkedHashMap<>());
        // Logged in as another member, ok refuses the order and leaves it unpaid.
        loggedIn("13800006004");
        pay(order);
        Host.tap("ok");
        assertEquals("订单不存在", toast());
        assertEquals(null, order.get("pay_type"));

        loggedIn("13800006003");
        // For an already paid order the screen toasts success and closes at start, so pay returns
        // null.
        order.put("status", "2");
        assertEquals(null, pay(order));
        assertEquals("支付成功", toast());
    }
}
