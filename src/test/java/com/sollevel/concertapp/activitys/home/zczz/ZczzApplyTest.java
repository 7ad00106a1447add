/*
 * Walks the valuation form. It opens the sample pages and returns, switches to the second
 * valuation type, and turns on the option that raises the price. It then fills the purpose, name,
 * expected value, publisher and contact pickers, submits, and checks that the stored order fields
 * match the choices made on screen.
 */
package com.sollevel.concertapp.activitys.home.zczz;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.sollevel.concertapp.activitys.home.copyright.Forms;
import com.sollevel.concertapp.activitys.pay.PayActivity;

import org.junit.Test;

import java.util.Map;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ZczzApplyTest extends Forms {
    @Test
    public void seeTheSamplesThenOrderAValuationAndPay() {
        Map<String, Object> member = loggedIn("13980000001");
        customer(member, "9911", "1", "云帆科技有限公司", "13");
        Host.start(ZczzApplyActivity.class);
        Host.tap("js");
        assertTrue(Host.top() instanceof ZczzPicActivity);
        // The banner's first child is its pager, and three sample pages are expected.
        assertEquals(3, ((ViewPager) ((ViewGroup) Host.find("convenientBanner")).getChildAt(0)).getAdapter().getCount());
        // Tapping the top bar leaves the sample pages and returns to the form.
        Host.tap("topView");
        Host.tap("type");
        wheel(1);
        assertEquals("商标权评估", text("type"));
        assertEquals("2500.00", text("price"));
        Host.tap("rs_yes");
        // Choosing rs_yes raises the price by 800.00 and is stored as is_perfect "1"; deal_money
        // must equal the shown 3300.00.
        assertEquals("3300.00", text("price"));
        Host.tap("evaluate");
        wheel(0);
        Host.type("name", "云帆商标组合");
        Host.type("future_price", "500000");
        Host.tap("publish_name");
        wheel(0);
        Host.tap("contact");
        wheel(0);
        Host.tap("apply");
        assertTrue(Host.top() instanceof PayActivity);
        Map<String, Object> order = orders(member).get(0);
        assertEquals("FEI_YI", order.get("type"));
        assertEquals("2", order.get("type_id"));
        assertEquals("1", order.get("is_perfect"));
        assertEquals("0", order.get("is_exec"));
        // Wheel row 0 of the purpose picker is the value stored as evaluate_name.
        assertEquals("质押融资", order.get("evaluate_name"));
        assertEquals("3300.00", order.get("deal_money"));
    }
}
