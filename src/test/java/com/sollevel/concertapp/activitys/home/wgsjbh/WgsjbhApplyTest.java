/*
 * Drives the design-protection form from its default three-dimensional type to the flat type and
 * checks which widgets, labels and prices follow the switch. It then fills both image slots, the
 * name, the field and the three customer pickers, submits, and checks the order stored for the
 * member. Login, customer rows, wheel picks and order lookup come from the shared form helpers.
 */
package com.sollevel.concertapp.activitys.home.wgsjbh;

import com.sollevel.concertapp.activitys.home.copyright.Forms;
import com.sollevel.concertapp.activitys.pay.PayActivity;

import org.junit.Test;

import java.util.Map;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class WgsjbhApplyTest extends Forms {
    @Test
    public void protectAFlatDesignWithItsImagesAndPay() {
        Map<String, Object> member = loggedIn("13960000001");
        customer(member, "9801", "2", "林三", "123");
        Host.start(WgsjbhApplyActivity.class);
        assertEquals("立体外观设计", text("type"));
        // The three-dimensional type shows its own section; the flat type hides it.
        assertTrue(Host.find("lt7").isShown());
        Host.tap("type");
        // Wheel row 1 selects the second design type, which the stored order records as type_id
        // "2".
        wheel(1);
        assertEquals("平面外观设计", text("type"));
        assertEquals("上传平面外观设计图片", text("sub_title"));
        assertFalse(Host.top().findViewById(com.sollevel.concertapp.R.id.lin_lt).isShown());
        assertEquals("1000.00", text("price"));
        Host.tap("radio1");
        // Tapping radio1 adds 900.00 to the 1000.00 base, and the order's deal_money must equal
        // this shown 1900.00.
        assertEquals("1900.00", text("price"));
        Host.tap("pm1");
        Host.tapText("photo-green.png");
        Host.tap("pm2");
        Host.tapText("photo-red.png");
        Host.type("name", "茶具包装图案");
        Host.type("tech_area", "日用品");
        Host.tap("add_sqr");
        wheel(0);
        Host.tap("add_fmr");
        wheel(0);
        Host.tap("add_lxr");
        wheel(0);
        Host.tap("apply");
        assertTrue(Host.top() instanceof PayActivity);
        Map<String, Object> order = orders(member).get(0);
        assertEquals("PROJECT_DECLARE", order.get("type"));
        assertEquals("2", order.get("type_id"));
        // Each stored image address must end with the file name picked for its slot, so the two
        // slots must not be swapped.
        assertTrue(((String) order.get("image1")).endsWith("photo-green.png"));
        assertTrue(((String) order.get("image2")).endsWith("photo-red.png"));
        assertEquals("1900.00", order.get("deal_money"));
    }
}
