/*
 * Checks the two screens behind the home page's top-right messages: the lecture list with its
 * web-view detail, and the message screen with its notice list and a fragment of order receipts.
 * Rows are read by building each one from the adapter. Detail pages are checked through the HTML
 * that Robolectric records on their WebViews. The receipt test first writes two orders into the
 * test server so there is something to list.
 */
package com.sollevel.concertapp.activitys.home.topright;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.sollevel.concertapp.AppTest;
import com.sollevel.concertapp.R;
import com.sollevel.concertapp.activitys.me.jjs.JjsCenterActivity;

import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.Map;

import host.Host;
import stubserver.Orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessageTest extends AppTest {
    private static String text(String id) {
        return ((TextView) Host.find(id)).getText().toString();
    }

    /**
     * Asks the adapter for a fresh view of row n with no recycled view. The text can then be read
     * even for rows the ListView has not laid out.
     */
    private static String row(ListView list, int n, int id) {
        return ((TextView) list.getAdapter().getView(n, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void lecturesAreListedAndRead() {
        loggedIn("13913000301");
        Host.start(ZsjtActivity.class);
        ListView list = (ListView) Host.find("listview");
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("软件著作权登记材料准备", row(list, 0, R.id.title));
        Host.pick("listview", 1);
        assertTrue(Host.top() instanceof ZsjtDetailActivity);
        assertEquals("商标近似判断的常见误区", text("top_title"));
        // The shadow keeps the last loadDataWithBaseURL call, so these asserts check the HTML
        // handed to each WebView, not what was rendered.
        assertTrue(shadowOf((WebView) Host.find("jj")).getLastLoadDataWithBaseURL().data.contains("商标代理人"));
        assertTrue(shadowOf((WebView) Host.find("content")).getLastLoadDataWithBaseURL().data.contains("音、形、义"));
        Host.back();
        Host.tap("exam");
        assertTrue(Host.top() instanceof JjsCenterActivity);
    }

    @Test
    public void noticesAndOrderReceiptsAreListedAndOpened() {
        Map<String, Object> member = loggedIn("13913000302");
        // The first order keeps its default status and the later create_time. The second is marked
        // status 2 with an earlier time, and only its name is looked for in the receipt detail.
        Orders.create(server, member, "PATENT_APPLY", "一种折叠雨伞", 1200, new LinkedHashMap<>()).put("create_time", "2024-05-02 10:00:00");
        Map<String, Object> paid = Orders.create(server, member, "BRAND_REGISTER", "青禾", 800, new LinkedHashMap<>());
        paid.put("create_time", "2024-05-01 10:00:00");
        paid.put("status", "2");
        Host.start(MessageActivity.class);
        ListView notices = (ListView) Host.find("listview");
        assertEquals("支付通道维护通知", row(notices, 0, R.id.title));
        Host.pick("listview", 2);
        assertTrue(Host.top() instanceof MessageXtggDetailActivity);
        assertEquals("平台春节假期服务安排", text("title"));
        assertTrue(shadowOf((WebView) Host.find("richText")).getLastLoadDataWithBaseURL().data.contains("春节期间"));
        Host.back();

        MessageXxtzFragment receipts = null;
        // The receipt list lives in a fragment, not in the activity's own layout, so it is found
        // by type among the support fragments. A later match overwrites an earlier one.
        for (Fragment fragment : ((FragmentActivity) Host.top()).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MessageXxtzFragment) {
                receipts = (MessageXxtzFragment) fragment;
            }
        }
        ListView list = receipts.getView().findViewById(R.id.listview);
        // Two receipts are listed for the two orders. Row 1 is the payment receipt of the paid
        // order, as its detail below names that order.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("订单支付成功", row(list, 1, R.id.title));
        // The click goes straight to the row's go view instead of through Host, so Host.settle()
        // follows it before the top activity is checked.
        list.getAdapter().getView(1, null, list).findViewById(R.id.go).performClick();
        Host.settle();
        assertTrue(Host.top() instanceof MessageXxtzDetailActivity);
        assertEquals("订单支付成功", text("title"));
        assertTrue(shadowOf((WebView) Host.find("richText")).getLastLoadDataWithBaseURL().data.contains("「青禾」"));
    }
}
