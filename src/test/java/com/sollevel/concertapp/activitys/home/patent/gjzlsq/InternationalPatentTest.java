/*
 * Drives a PCT patent application through the UI against the test server. It goes from the scheme
 * screen's grid to the detail page and then to the apply form. There a country must be chosen from
 * two linked wheels before the fee stages can be ticked and the order sent. The stored order is
 * then read back to check its name, amount and apply flag.
 */
package com.sollevel.concertapp.activitys.home.patent.gjzlsq;

import android.widget.GridView;

import com.sollevel.concertapp.activitys.home.patent.PatentForms;
import com.sollevel.concertapp.activitys.home.patent.zyjsfasq.OwnershipTechnologySchemeActivity;

import org.junit.Test;

import java.util.Map;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class InternationalPatentTest extends PatentForms {
    @Test
    public void applyForAPctPatentInAChosenCountryWithItsStages() {
        Map<String, Object> member = loggedIn("13800007501");
        Host.start(OwnershipTechnologySchemeActivity.class);
        Host.tap("gjzlsq");
        // The grid holds two products, and index 0 is the one this test follows.
        assertEquals(2, ((GridView) Host.find("gridview")).getCount());
        Host.pick("gridview", 0);
        assertTrue(Host.top() instanceof InternationPatentDetailActivity);
        assertEquals("PCT国际专利申请", text("name"));
        assertEquals("已售18件", text("sail"));
        assertEquals("产品描述", text("select"));
        Host.tap("apply");
        assertTrue(Host.top() instanceof PctPatentApplyActivity);
        assertEquals("PCT国际专利申请", text("top_title"));
        assertEquals("5000.00元", text("gjjd"));

        Host.tap("apply");
        assertEquals("请选择国家地区", toast());
        Host.tap("lin_area");
        Host.pick("wheel", 1);
        Host.pick("wheel2", 1);
        Host.tap("sure");
        assertEquals("欧洲", text("area1"));
        assertEquals("德国", text("area2"));
        // Choosing the country fills in the second stage fee of 10000.00. The price stays at the
        // first stage's 5000.00 until the stage checks are confirmed.
        assertEquals("10000.00元", text("sqjd"));
        assertEquals("5000.00", text("price"));
        Host.tap("gjiajd_check");
        Host.tap("shouqjd_check");
        Host.tap("sure");
        // Ticking both stage boxes and confirming lifts the price to 20000.00, the same value
        // later stored as the order's deal_money.
        assertEquals("20000.00", text("price"));
        Host.tap("cancle");

        Host.tap("apply");
        assertEquals("申请已提交，请在我的订单中支付", toast());
        // A successful submit returns to the detail page instead of opening payment. The stored
        // order name carries the chosen country.
        assertTrue(Host.top() instanceof InternationPatentDetailActivity);
        Map<String, Object> order = orders(member).get(0);
        assertEquals("PCT国际专利申请（发明专利，德国）", order.get("name"));
        assertEquals("20000.00", order.get("deal_money"));
        assertEquals("1", order.get("is_apply"));
    }
}
