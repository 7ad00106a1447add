/*
 * Tests the logo protection form. A logo type is chosen on the wheel, the people pickers are
 * filled, and pricing options are set. Submitting leads to the pay screen with an order whose
 * fields are checked. Text logos are checked for author and name, and image logos for an uploaded
 * image. Validation toasts show which field is checked next.
 */
package com.sollevel.concertapp.activitys.home.logobh;

import com.sollevel.concertapp.activitys.home.copyright.Forms;
import com.sollevel.concertapp.activitys.pay.PayActivity;

import org.junit.Test;

import java.util.Map;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LogoProtectApplyTest extends Forms {
    /**
     * One customer holds all three roles ("123"). The applicant, inventor and contact pickers each
     * list it first, so item 0 fills all three.
     */
    private static void people(Map<String, Object> member, String id) {
        customer(member, id, "2", "黄四", "123");
        Host.tap("add_sqr");
        wheel(0);
        Host.tap("add_fmr");
        wheel(0);
        Host.tap("add_lxr");
        wheel(0);
    }

    @Test
    public void protectAWrittenLogoAndPay() {
        Map<String, Object> member = loggedIn("13970000001");
        Host.start(LogoProtectApplyActivity.class);
        assertTrue(text("webView").contains("书法家"));
        Host.tap("type");
        wheel(0);
        assertEquals("文字标识", text("type"));
        assertTrue(Host.find("name").isShown());
        people(member, "9901");
        Host.tap("apply");
        // With the people set, the author is checked before the logo text.
        assertEquals("请选择书法家类型", toast());
        Host.tap("author");
        wheel(1);
        // Author item 1 prices at 1600.00. radio1 adds 300 to give 1900.00. The order stores
        // author "2".
        assertEquals("1600.00", text("price"));
        Host.tap("radio1");
        assertEquals("1900.00", text("price"));
        Host.tap("apply");
        assertEquals("请输入文字标识", toast());
        Host.type("name", "云帆");
        Host.tap("apply");
        assertTrue(Host.top() instanceof PayActivity);
        Map<String, Object> order = orders(member).get(0);
        // The logo order is created with type "NETWORK", and the typed text becomes product_name.
        assertEquals("NETWORK", order.get("type"));
        assertEquals("云帆", order.get("product_name"));
        assertEquals("2", order.get("author"));
        assertEquals("1900.00", order.get("deal_money"));
    }

    @Test
    public void anImageLogoNeedsItsImageOnTheServer() {
        Map<String, Object> member = loggedIn("13970000002");
        Host.start(LogoProtectApplyActivity.class);
        Host.tap("type");
        wheel(1);
        // Image logos start at 1000.00. radio3 adds 500 to give 1500.00.
        assertEquals("1000.00", text("price"));
        Host.tap("radio3");
        assertEquals("1500.00", text("price"));
        people(member, "9902");
        Host.tap("apply");
        assertEquals("请上传图形标识", toast());
        assertTrue(orders(member).isEmpty());
        // zs1 opens the picker and the file is chosen by name. Only once it has been uploaded does
        // apply create an order whose logo path ends with that file name.
        Host.tap("zs1");
        Host.tapText("photo-red.png");
        Host.tap("apply");
        assertTrue(((String) orders(member).get(0).get("logo")).endsWith("photo-red.png"));
    }
}
