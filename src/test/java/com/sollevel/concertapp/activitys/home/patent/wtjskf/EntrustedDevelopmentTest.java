/*
 * Covers the entrusted-development forms with three tests: a grass-roots invention paid end to
 * end, a research design that asks for association help, and a refusal of association funds for a
 * non-member. Each test logs a member in, fills the form through Host taps and wheel picks, then
 * reads the member's orders from the test server. The third test only checks that the price is
 * unchanged and nothing was stored.
 */
package com.sollevel.concertapp.activitys.home.patent.wtjskf;

import com.sollevel.concertapp.activitys.home.patent.PatentApplyActivity;
import com.sollevel.concertapp.activitys.home.patent.PatentForms;
import com.sollevel.concertapp.activitys.pay.PayActivity;

import org.junit.Test;

import java.util.Map;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class EntrustedDevelopmentTest extends PatentForms {
    /**
     * Fills the three person fields in a fixed order, applicant, inventor, then contact, each from
     * wheel entry 0. Both tests that call it add a customer to the member first.
     */
    private static void people() {
        Host.tap("add_sqr");
        wheel(0);
        Host.tap("add_fmr");
        wheel(0);
        Host.tap("add_lxr");
        wheel(0);
    }

    @Test
    public void grassRootsInventionWithItsMaterialAndPay() {
        Map<String, Object> member = loggedIn("13800007301");
        customer(member, null, "周九", "123");
        Host.start(PatentApplyActivity.class);
        Host.tap("wtjskf");
        assertTrue(Host.top() instanceof WtjskfPatentActivity);
        Host.tap("pic3");
        assertTrue(Host.top() instanceof CgfmfawjfmsyPatentApplyActivity);
        assertEquals("类型", text("select"));

        Host.type("name", "自动浇花器");
        Host.type("tech_type", "智能家居");
        people();
        Host.tap("tjfs");
        wheel(1);
        // With the submit type at wheel 1 and reduction 2, the asserted price is 4335.00, the same
        // value later stored as deal_money.
        Host.pick("tagflowlayout", 2);
        assertEquals("4335.00", text("price"));
        Host.tap("jdsUpload");
        // pickFile(0) gives a material_url ending in disclosure.doc, while pickFile(1) in the next
        // test gives resume.docx.
        pickFile(0);
        assertEquals("已上传", text("jdsUpload"));

        Host.tap("apply");
        assertTrue(Host.top() instanceof PayActivity);
        Map<String, Object> order = orders(member).get(0);
        assertEquals("CAOGEN_APPLY", order.get("apply_type"));
        assertEquals("智能家居", order.get("tech_type"));
        assertEquals("4335.00", order.get("deal_money"));
        assertTrue(((String) order.get("material_url")).endsWith("disclosure.doc"));
        // After payment the app toasts success and returns to WtjskfPatentActivity, the screen the
        // form was opened from.
        paid(order);
        assertEquals("申请成功", toast());
        assertTrue(Host.top() instanceof WtjskfPatentActivity);
    }

    @Test
    public void researchDesignWithAssociationHelpAndItsMaterial() {
        Map<String, Object> member = loggedIn("13800007302");
        // is_asso is set on the member row before the form opens. The association help entry at
        // wheel 0 is then accepted and stored as help_type ASSO.
        member.put("is_asso", "1");
        customer(member, null, "吴十", "123");
        Host.start(WtjskfPatentActivity.class);
        Host.tap("yjjgsjjsfa");
        assertTrue(Host.top() instanceof YjyjsfawjfmsyPatentActivity);
        Host.type("name", "电池回收工艺");
        people();
        Host.tap("sqfcImg");
        Host.tap("sqfc");
        wheel(0);
        assertEquals("协会会员扶持", text("sqfcTv"));
        Host.tap("tjfs");
        wheel(0);
        // Two picks at index 0 choose the submit type and then the first agency, which is stored
        // as agent_id 1.
        wheel(0);
        Host.pick("tagflowlayout", 0);
        assertEquals("5950.00", text("price"));
        Host.tap("jdsUpload");
        pickFile(1);

        Host.tap("apply");
        assertTrue(Host.top() instanceof PayActivity);
        Map<String, Object> order = orders(member).get(0);
        assertEquals("SEARCH_APPLY", order.get("apply_type"));
        assertEquals("ASSO", order.get("help_type"));
        assertEquals("1", order.get("agent_id"));
        assertTrue(((String) order.get("material_url")).endsWith("resume.docx"));
    }

    @Test
    public void theServerRefusesAssociationFundsToANonMember() {
        Map<String, Object> member = loggedIn("13800007303");
        Host.start(CgfmfawjfmsyPatentApplyActivity.class);
        Host.tap("tjfs");
        wheel(1);
        Host.pick("tagflowlayout", 0);
        String price = text("price");
        Host.tap("sqfcImg");
        Host.tap("sqfc");
        wheel(3);
        assertEquals("您还不是协会成员，请先加入协会才能获得协会扶持！", toast());
        // The refused help choice leaves the price read before it untouched, and the member has no
        // order.
        assertEquals(price, text("price"));
        assertEquals(0, orders(member).size());
    }
}
