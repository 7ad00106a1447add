/*
 * Walks an appearance-design application from the scheme screen to payment. A customer is set up
 * first so the person wheels have an entry. The form is then filled, an agency and an official
 * reduction are picked, and the order stored on the test server is checked afterwards.
 */
package com.sollevel.concertapp.activitys.home.patent.wgsjzlsq;

import com.sollevel.concertapp.activitys.home.patent.PatentForms;
import com.sollevel.concertapp.activitys.home.patent.zyjsfasq.OwnershipTechnologySchemeActivity;
import com.sollevel.concertapp.activitys.pay.PayActivity;

import org.junit.Test;

import java.util.Map;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AppearanceDesignPatentTest extends PatentForms {
    @Test
    public void applyForADesignPatentThroughAnAgencyAndPay() {
        Map<String, Object> member = loggedIn("13800007201");
        customer(member, null, "孙八", "123");
        Host.start(OwnershipTechnologySchemeActivity.class);
        Host.tap("wgsjzlsq");
        assertTrue(Host.top() instanceof AppearanceDesignPatentActivity);
        // Child 0 of the flow layout is the single-design option. Picking child 1 below switches
        // the order name to the set-of-products prefix asserted at the end.
        assertEquals("单件外观设计", ((android.widget.TextView) ((android.view.ViewGroup) Host.find("flowlayout")).getChildAt(0)).getText().toString());

        Host.type("name", "台灯");
        Host.tap("add_sqr");
        wheel(0);
        Host.tap("add_fmr");
        wheel(0);
        Host.tap("add_lxr");
        wheel(0);
        Host.pick("flowlayout", 1);
        // tjfs opens the submit-type wheel. The second wheel call picks the agency at index 2,
        // which is stored as agent_id 3.
        Host.tap("tjfs");
        wheel(0);
        wheel(2);
        assertEquals("恒达专利商标代理事务所", text("dljgTv"));
        Host.pick("tagflowlayout", 0);
        assertEquals("2500.00", text("price"));
        Host.tap("sqfcImg");
        // Ticking sqfcImg without a support type is refused by toast. After the second tap, apply
        // goes through without one.
        assertEquals("请选择扶持类型", toast());
        Host.tap("sqfcImg");
        Host.tap("jdsUpload");
        pickFile(1);

        Host.tap("apply");
        assertTrue(Host.top() instanceof PayActivity);
        Map<String, Object> order = orders(member).get(0);
        assertEquals("APPEARANCE_APPLY", order.get("apply_type"));
        assertEquals("成套产品外观设计申请：台灯", order.get("name"));
        assertEquals("3", order.get("agent_id"));
        assertEquals("2500.00", order.get("deal_money"));
    }
}
