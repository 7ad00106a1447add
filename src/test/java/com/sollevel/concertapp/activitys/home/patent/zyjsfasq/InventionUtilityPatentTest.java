/*
 * Exercises the invention and utility patent form. It covers a full application paid end to end,
 * the order of the required-field checks, how repeated applicant picks are merged, association
 * help pricing, and a server refusal for a missing name. Every test starts from member(), which
 * logs in and adds three customers so the person wheels are filled. The order rows on the test
 * server show what the form actually sent.
 */
package com.sollevel.concertapp.activitys.home.patent.zyjsfasq;

import android.view.View;

import com.sollevel.concertapp.R;
import com.sollevel.concertapp.activitys.home.patent.PatentApplyActivity;
import com.sollevel.concertapp.activitys.home.patent.PatentForms;
import com.sollevel.concertapp.activitys.pay.PayActivity;

import org.junit.Test;

import java.util.Map;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class InventionUtilityPatentTest extends PatentForms {
    /**
     * Logs the account in and adds three customers with null ids. It returns the member row so
     * tests can add more customers or flags to it.
     */
    private static Map<String, Object> member(String account) {
        Map<String, Object> member = loggedIn(account);
        customer(member, null, "张三", "1");
        customer(member, null, "李四", "2");
        customer(member, null, "王五", "3");
        return member;
    }

    /**
     * Picks wheel entry 0 for applicant, inventor and contact. The asserts below show that entry 0
     * is the first customer for add_sqr but the second for add_fmr, so each role's wheel lists
     * different customers.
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
    public void applyForAUtilityPatentAndPay() {
        Map<String, Object> member = member("13800007101");
        Host.start(PatentApplyActivity.class);
        Host.tap("zyjsfasq");
        assertTrue(Host.top() instanceof OwnershipTechnologySchemeActivity);
        Host.tap("fmsyzlsq");
        assertTrue(Host.top() instanceof InventionUtilityPatentActivity);
        assertEquals("类型介绍", text("select"));

        Host.type("name", "一种可折叠座椅");
        people();
        assertEquals("张三", text("add_sqr"));
        assertEquals("李四", text("add_fmr"));
        Host.tap("tjfs");
        wheel(1);
        assertEquals("平台代为提交", text("tjlxTv"));
        // Reduction 1 gives 4817.50. Choosing flowlayout option 1 then drops the price to 2375.00,
        // the amount stored on the order together with reduct_id 22.
        Host.pick("tagflowlayout", 1);
        assertEquals("4817.50", text("price"));
        Host.pick("flowlayout", 1);
        assertEquals("2375.00", text("price"));
        Host.tap("jdsUpload");
        pickFile(0);
        assertEquals("已上传", text("jdsUpload"));

        Host.tap("apply");
        assertTrue(Host.top() instanceof PayActivity);
        Map<String, Object> order = orders(member).get(0);
        assertEquals("INVENT_APPLY", order.get("apply_type"));
        assertEquals("实用新型申请：一种可折叠座椅", order.get("name"));
        assertEquals("2375.00", order.get("deal_money"));
        assertEquals("22", order.get("reduct_id"));
        assertTrue(((String) order.get("material_url")).endsWith("disclosure.doc"));
        paid(order);
        assertEquals("申请成功", toast());
        // Payment leads back to OwnershipTechnologySchemeActivity, where this flow entered the
        // form.
        assertTrue(Host.top() instanceof OwnershipTechnologySchemeActivity);
    }

    @Test
    public void requiredChoicesAreCheckedInOrderAndSendNothing() {
        Map<String, Object> member = member("13800007102");
        Host.start(InventionUtilityPatentActivity.class);
        // The checks run applicant, submit type, agency, reduction, then disclosure. Each apply
        // fixes only the field just reported, and none of the refusals creates an order.
        Host.tap("apply");
        assertEquals("请选择申请人", toast());
        people();
        Host.tap("apply");
        assertEquals("请选择提交类型", toast());
        Host.tap("tjfs");
        wheel(0);
        // Cancelling after the submit-type pick leaves no agency chosen, so the next apply stops
        // at the agency check.
        Host.tap("cancle");
        Host.tap("apply");
        assertEquals("请选择代理机构", toast());
        Host.tap("dljgTv");
        wheel(1);
        assertEquals("中科知识产权代理有限公司", text("dljgTv"));
        Host.tap("apply");
        assertEquals("请选择官方减缴", toast());
        Host.pick("tagflowlayout", 0);
        Host.tap("apply");
        assertEquals("请上传交底书", toast());
        assertEquals(0, orders(member).size());
    }

    @Test
    public void anApplicantWhoseIdIsPartOfAnotherPickedIdIsStillAddedButNotTwice() {
        Map<String, Object> member = member("13800007103");
        // The id 9711 is a leading part of 97112, yet both customers must be listed as separate
        // applicants.
        customer(member, "97112", "赵六", "1");
        customer(member, "9711", "钱七", "1");
        Host.start(InventionUtilityPatentActivity.class);
        Host.tap("add_sqr");
        wheel(1);
        Host.tap("add_sqr");
        wheel(2);
        Host.tap("add_sqr");
        // Picking the first of them again must not add a duplicate, so the field shows two names,
        // not three.
        wheel(1);
        assertEquals("赵六,钱七", text("add_sqr"));
    }

    @Test
    public void associationHelpIsForMembersAndLowersTheServiceFee() {
        Map<String, Object> member = member("13800007104");
        Host.start(InventionUtilityPatentActivity.class);
        Host.tap("tjfs");
        wheel(1);
        Host.pick("tagflowlayout", 0);
        // Without association membership, reduction 0 gives 7750.00.
        assertEquals("7750.00", text("price"));
        Host.tap("sqfc");
        // Tapping sqfc before ticking sqfcImg leaves the bottom choice panel hidden.
        assertEquals(View.GONE, Host.top().findViewById(R.id.bottom_lin).getVisibility());
        Host.tap("sqfcImg");
        Host.tap("sqfc");
        wheel(0);
        // For a non-member, the first help entry leaves a prompt in sqfcTv instead of a help type.
        assertEquals("请先勾选申请扶持", text("sqfcTv"));

        member.put("is_asso", "1");
        // The flag is set before a fresh start of the form, and the same submit-type and reduction
        // steps are repeated before choosing help.
        Host.start(InventionUtilityPatentActivity.class);
        Host.tap("tjfs");
        wheel(1);
        Host.pick("tagflowlayout", 0);
        Host.tap("sqfcImg");
        Host.tap("sqfc");
        wheel(3);
        assertEquals("协会专项资助", text("sqfcTv"));
        // Association special funding at wheel 3 cuts the price from 7750.00 to 4550.00, a drop of
        // 3200.00.
        assertEquals("4550.00", text("price"));
    }

    @Test
    public void anApplicationWithoutANameIsRefusedByTheServer() {
        Map<String, Object> member = member("13800007105");
        Host.start(InventionUtilityPatentActivity.class);
        people();
        Host.tap("tjfs");
        wheel(1);
        Host.pick("tagflowlayout", 0);
        Host.tap("jdsUpload");
        pickFile(1);
        Host.tap("apply");
        // Every client-side check passes here, so this toast comes back from the server. The form
        // stays open and no order is stored.
        assertEquals("请输入专利名称", toast());
        assertTrue(Host.top() instanceof InventionUtilityPatentActivity);
        assertEquals(0, orders(member).size());
    }
}
