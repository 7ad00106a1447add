/*
 * Tests the paper publishing form. The type and subtype are picked on the wheel, the journal level
 * and options set the price, and the customer pickers are filled. Submitting leads to the pay
 * screen with a PAPER_PUBLISH order. The second test checks that the subtype can't be opened
 * before a paper type is chosen.
 */
package com.sollevel.concertapp.activitys.home.papers;

import com.sollevel.concertapp.activitys.home.copyright.Forms;
import com.sollevel.concertapp.activitys.pay.PayActivity;

import org.junit.Test;

import java.util.Map;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PublishPapersTest extends Forms {
    @Test
    public void publishAPaperAndPay() {
        Map<String, Object> member = loggedIn("13930000001");
        // Roles "13" make the customer an applicant and a contact. It is item 0 in both the
        // publish_name and contact pickers.
        customer(member, "9501", "2", "周九", "13");
        Host.start(PublishPapersActivity.class);
        Host.tap("paper_type");
        // Type 1 and then subtype 1 are stored as cate_child_id "22".
        wheel(1);
        Host.tap("lxxf");
        wheel(1);
        assertEquals("经管类", text("paper_type"));
        assertEquals("管理学", text("lxxf"));
        Host.type("name", "中小企业知识产权管理研究");
        Host.tap("qklx");
        wheel(1);
        // Journal level 1 prices at 4800.00. fy_yes adds 1200 to give 6000.00 and is stored as
        // is_fan "1", while is_run stays "0".
        assertEquals("4800.00", text("price"));
        Host.tap("fy_yes");
        assertEquals("6000.00", text("price"));
        Host.tap("publish_name");
        wheel(0);
        Host.tap("contact");
        wheel(0);
        Host.tap("apply");
        assertTrue(Host.top() instanceof PayActivity);
        Map<String, Object> order = orders(member).get(0);
        assertEquals("PAPER_PUBLISH", order.get("type"));
        assertEquals("22", order.get("cate_child_id"));
        assertEquals("0", order.get("is_run"));
        assertEquals("1", order.get("is_fan"));
        assertEquals("6000.00", order.get("deal_money"));
    }

    @Test
    public void theSubtypeWaitsForThePaperType() {
        loggedIn("13930000002");
        Host.start(PublishPapersActivity.class);
        // Without a paper type, tapping the subtype only toasts, and the bottom sheet stays
        // hidden.
        Host.tap("lxxf");
        assertEquals("请选择论文类型", toast());
        assertFalse(Host.top().findViewById(com.sollevel.concertapp.R.id.bottom_lin).isShown());
        // Apply checks the paper type first, with the same toast.
        Host.tap("apply");
        assertEquals("请选择论文类型", toast());
    }
}
