/*
 * Tests the patent service screens. The intro screen shows a grid of services and intro tabs, with
 * no login needed. A service with specs has its price changed by the chosen spec. The order is
 * then marked paid with paid(), after which the pay screen closes and the sold count rises. A
 * service without specs opens a simpler screen that orders straight away.
 */
package com.sollevel.concertapp.activitys.home.patent;

import android.widget.GridView;

import com.sollevel.concertapp.activitys.home.patent.server.PatentServerActivity;
import com.sollevel.concertapp.activitys.home.patent.server.PatentServerTwoActivity;
import com.sollevel.concertapp.activitys.pay.PayActivity;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PatentServiceTest extends PatentForms {
    @Test
    public void theIntroTabsAndTheServiceGrid() {
        // No member is logged in: the intro and grid load without one.
        Host.start(PatentApplyActivity.class);
        GridView grid = (GridView) Host.find("gridview");
        assertEquals(10, grid.getCount());
        // Reads grid child 0 as laid out. Unlike an adapter read, this needs the grid to have
        // drawn its first row.
        assertEquals("审查意见答复", ((android.widget.TextView) grid.getChildAt(0).findViewById(com.sollevel.concertapp.R.id.name)).getText().toString());
        // The first intro tab is selected on start, and its rich text is shown.
        assertEquals("什么是专利", text("select"));
        assertTrue(text("richText").startsWith("专利是国家依法授予"));
    }

    @Test
    public void orderAServiceWithASpecAndPay() {
        Map<String, Object> member = loggedIn("13800007001");
        Host.start(PatentApplyActivity.class);
        Host.pick("gridview", 0);
        assertTrue(Host.top() instanceof PatentServerActivity);
        assertEquals("审查意见答复", text("name"));
        assertEquals("已售126件", text("sail"));
        assertEquals("1500.00", text("price"));
        // Choosing spec 1 drops the price from 1500.00 to 800.00. The order stores spec_id "102"
        // and a name that joins the service and spec names.
        Host.pick("flowlayout", 1);
        assertEquals("800.00", text("price"));

        Host.tap("apply");
        assertTrue(Host.top() instanceof PayActivity);
        List<Map<String, Object>> orders = orders(member);
        assertEquals(1, orders.size());
        Map<String, Object> order = orders.get(0);
        assertEquals("审查意见答复（实用新型）", order.get("name"));
        assertEquals("800.00", order.get("deal_money"));
        assertEquals("102", order.get("spec_id"));

        // Once the order reads paid and the pay screen resumes, a success toast shows. The pay
        // screen closes back to the grid, and the sold count goes from 126 to 127.
        paid(order);
        assertEquals("申请成功", toast());
        assertTrue(Host.top() instanceof PatentApplyActivity);
        Host.pick("gridview", 0);
        assertEquals("已售127件", text("sail"));
    }

    @Test
    public void orderAServiceWithoutSpecs() {
        Map<String, Object> member = loggedIn("13800007002");
        Host.start(PatentApplyActivity.class);
        // Grid item 3 has no specs and opens the second service screen. The order stores
        // service_id "4" at that screen's 600.00 price.
        Host.pick("gridview", 3);
        assertTrue(Host.top() instanceof PatentServerTwoActivity);
        assertEquals("著录项目变更", text("name"));
        assertEquals("600.00", text("price"));
        Host.tap("apply");
        // The submit toast comes first, then the pay screen opens.
        assertEquals("提交成功，请支付", toast());
        assertTrue(Host.top() instanceof PayActivity);
        assertEquals("600.00", orders(member).get(0).get("deal_money"));
        assertEquals("4", orders(member).get(0).get("service_id"));
    }
}
