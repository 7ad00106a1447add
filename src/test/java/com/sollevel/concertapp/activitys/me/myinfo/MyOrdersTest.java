/*
 * Drives the order list, the pay screen and the per-order progress screen against the stub server,
 * seeding orders with Orders.create for a member logged in under a number no other test here uses.
 * Each test opens a screen through Host, reads views by resource-id name, and follows taps to the
 * next activity, checking which activity is on top and which id extra it received. The maps
 * returned by Orders.create and study are the orders the server serves, so a test changes an
 * order's status by putting into them before the screen loads.
 */
package com.sollevel.concertapp.activitys.me.myinfo;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sollevel.concertapp.AppTest;
import com.sollevel.concertapp.activitys.home.knowledge.KnowledgeToolDetailActivity;
import com.sollevel.concertapp.activitys.home.knowledge.KnowledgeWxjsccDetailActivity;
import com.sollevel.concertapp.activitys.pay.PayActivity;

import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.Map;

import host.Host;
import stubserver.Orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MyOrdersTest extends AppTest {
    /** The text of view id in row n of the list, shown or scrolled off. */
    private static String row(int n, String id) {
        ListView list = (ListView) Host.find("listview");
        // Asks the adapter for a new view with no recycled one, so the text comes from the bound
        // data rather than from the list's laid-out children; the id is resolved by name in the
        // app's package.
        View row = list.getAdapter().getView(n, null, list);
        return ((TextView) row.findViewById(row.getResources().getIdentifier(id, "id", context().getPackageName()))).getText().toString();
    }

    private static String text(String id) {
        return ((TextView) Host.find(id)).getText().toString();
    }

    private static int count() {
        // Counts adapter items, not visible children, so rows of a loaded page that sit off screen
        // are included.
        return ((AdapterView<?>) Host.find("listview")).getAdapter().getCount();
    }

    /** A bought knowledge product: kind (WEN_BUY, TOOL_BUY) and the product's seeded id. */
    private static Map<String, Object> study(Map<String, Object> member, String name, String subType, String productId) {
        // The details go to Orders.create as a STUDY_BUY order priced 99; the created order is
        // returned so a caller can mark it paid with status 2.
        Map<String, Object> details = new LinkedHashMap<>();
        details.put("sub_type", subType);
        details.put("product_id", productId);
        details.put("product_name", name);
        details.put("product_img", server.base + "files/knowledge_word.png");
        return Orders.create(server, member, "STUDY_BUY", name, 99, details);
    }

    /** Drags the refresh layout up from the list's end: load more. */
    private static void pullUp() {
        ListView list = (ListView) Host.find("listview");
        // Scrolls to the last row and settles first, so the refresh layout sees the list at its
        // end before the drag begins.
        list.setSelection(list.getCount() - 1);
        Host.settle();
        View layout = Host.find("refreshLayout");
        long now = SystemClock.uptimeMillis();
        float y = layout.getHeight() / 2f;
        // An upward drag from half height, moving 100 then 400 pixels and releasing, all with one
        // timestamp; the final settle lets the next page arrive and bind.
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, y - 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, y - 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, y - 400, 0));
        Host.settle();
    }

    @Test
    public void ordersOpenPaymentWhenUnpaidWhatWasBoughtWhenPaidAndTheirProgress() {
        Map<String, Object> member = loggedIn("13900140201");
        // Status 2 marks the study order paid; the unpaid patent order is created after it and is
        // listed first, at title@0.
        study(member, "剪纸入门：折剪与阴阳刻", "WEN_BUY", "1").put("status", "2");
        Map<String, Object> unpaid = Orders.create(server, member, "PATENT_SERVICE", "专利检索", 1200, new LinkedHashMap<>());

        Host.start(MyInfoActivity.class);
        Host.tap("myorders");
        assertTrue(Host.top() instanceof MyOrdersActivity);
        assertEquals("我的订单管理", text("top_title"));
        assertEquals(2, count());
        assertEquals("专利检索", text("title@0"));
        assertEquals("日期：" + unpaid.get("create_time"), text("time@0"));
        assertEquals("剪纸入门：折剪与阴阳刻", text("title@1"));
        assertEquals("查看", text("see"));

        // An unpaid order opens payment with its own id, while a paid study order opens its
        // product detail with the seeded product_id 1.
        Host.tapText("专利检索");
        assertTrue(Host.top() instanceof PayActivity);
        assertEquals(unpaid.get("id"), Host.top().getIntent().getStringExtra("id"));
        Host.back();
        Host.tapText("剪纸入门：折剪与阴阳刻");
        assertTrue(Host.top() instanceof KnowledgeWxjsccDetailActivity);
        assertEquals("1", Host.top().getIntent().getStringExtra("id"));
        Host.back();
        Host.tap("see");
        assertTrue(Host.top() instanceof KnowledgeWxjsccDetailActivity);
        Host.back();

        // status@1 is the paid study order, whose progress shows all three steps; the unpaid
        // order's second step reads as waiting for payment.
        Host.tap("status@1");
        assertTrue(Host.top() instanceof MyOrdersProcessStatusActivity);
        assertEquals("剪纸入门：折剪与阴阳刻", text("title"));
        assertEquals("提交订单", row(0, "lefttitle"));
        assertEquals("支付成功", row(1, "righttitle"));
        assertEquals("已开通，可查看所购内容", row(2, "lefttitle"));
        Host.back();
        Host.tap("status@0");
        assertEquals("专利检索", text("title"));
        assertEquals("等待支付", row(1, "righttitle"));
    }

    @Test
    public void unpaidStudyOrdersCantBeSeenAndTheListLoadsMoreByPages() {
        Map<String, Object> member = loggedIn("13900140202");
        // One paid tool order, 21 annual-fee orders and one unpaid tool order make 23; the first
        // page holds 20, newest first, so the unpaid tool order is on top.
        study(member, "专利撰写模板包", "TOOL_BUY", "1").put("status", "2");
        for (int i = 1; i <= 21; i++) {
            Orders.create(server, member, "YEAR_MONEY", "年费" + i, 300, new LinkedHashMap<>());
        }
        study(member, "商标查询清单", "TOOL_BUY", "2");
        Host.start(MyOrdersActivity.class);
        assertEquals(20, count());
        assertEquals("商标查询清单", text("title@0"));
        // see on an unpaid study order only toasts and stays on the list.
        Host.tap("see");
        assertEquals("未付款无法查看", toast());
        assertTrue(Host.top() instanceof MyOrdersActivity);

        // Loading more adds the remaining 3; position 22 is the oldest, the paid tool purchase,
        // which opens the tool detail.
        pullUp();
        assertEquals(23, count());
        Host.pick("listview", 22);
        assertTrue(Host.top() instanceof KnowledgeToolDetailActivity);
    }

    @Test
    public void progressOfAnOrderFollowsItsPaymentAndOthersOrdersAreRefused() {
        Map<String, Object> member = loggedIn("13900140203");
        Map<String, Object> order = Orders.create(server, member, "BRAND_SEARCH", "商标检索", 500, new LinkedHashMap<>());
        // A prepay_id with the status left unpaid makes the second step read as payment started
        // and awaiting arrival.
        order.put("prepay_id", "wx0001");
        Host.start(MyOrdersProcessStatusActivity.class, new Intent().putExtra("id", (String) order.get("id")));
        assertEquals("流程状态", text("top_title"));
        assertEquals("日期" + order.get("create_time"), text("time"));
        assertEquals("已发起支付，等待到账", row(1, "righttitle"));

        // An order owned by a different member id is refused with a toast.
        Map<String, Object> other = Orders.create(server, Map.of("id", "someone else"), "BRAND_SEARCH", "商标检索", 500, new LinkedHashMap<>());
        Host.start(MyOrdersProcessStatusActivity.class, new Intent().putExtra("id", (String) other.get("id")));
        assertEquals("订单不存在", toast());
    }
}
