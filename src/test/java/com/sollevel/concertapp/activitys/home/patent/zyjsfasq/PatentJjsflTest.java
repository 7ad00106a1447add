/*
 * Tests the broker-welfare patent form. It covers the client checks for submit type and reduction,
 * the order sent with a fixed patent name, the agency id forwarded to the server, and the exam
 * button's route to the broker centre.
 */
package com.sollevel.concertapp.activitys.home.patent.zyjsfasq;

import com.sollevel.concertapp.activitys.home.patent.PatentApplyActivity;
import com.sollevel.concertapp.activitys.home.patent.PatentForms;
import com.sollevel.concertapp.activitys.me.jjs.JjsCenterActivity;
import com.sollevel.concertapp.activitys.pay.PayActivity;

import org.junit.Test;

import java.util.Map;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PatentJjsflTest extends PatentForms {
    @Test
    public void brokerWelfareApplicationAndPay() {
        Map<String, Object> member = loggedIn("13800007401");
        Host.start(PatentApplyActivity.class);
        Host.tap("jjsfl");
        assertTrue(Host.top() instanceof PatentJjsflActivity);
        assertEquals("知识产权经纪师福利", text("top_title"));
        Host.tap("apply");
        // The submit-type check comes before the reduction check. This test fills in neither a
        // name nor any people and still reaches payment.
        assertEquals("请选择提交类型", toast());
        Host.tap("tjfs");
        wheel(1);
        Host.tap("apply");
        assertEquals("请选择官方减缴", toast());
        Host.pick("tagflowlayout", 2);
        // Reduction 2 gives 3335.00 here, which is stored as deal_money. The order name is the
        // fixed invention-patent label because no name was typed.
        assertEquals("3335.00", text("price"));

        Host.tap("apply");
        assertTrue(Host.top() instanceof PayActivity);
        Map<String, Object> order = orders(member).get(0);
        assertEquals("WELFARE_APPLY", order.get("apply_type"));
        assertEquals("发明专利申请", order.get("name"));
        assertEquals("3335.00", order.get("deal_money"));
    }

    @Test
    public void theChosenAgencyIsSentWithTheApplication() {
        Map<String, Object> member = loggedIn("13800007403");
        Host.start(PatentJjsflActivity.class);
        Host.tap("tjfs");
        wheel(0);
        // wheel(0) sets the submit type and wheel(2) picks the agency at index 2, which the server
        // stores as agent_id 3.
        wheel(2);
        assertEquals("恒达专利商标代理事务所", text("dljgTv"));
        Host.pick("tagflowlayout", 2);
        Host.tap("apply");
        assertTrue(Host.top() instanceof PayActivity);
        assertEquals("3", orders(member).get(0).get("agent_id"));
    }

    @Test
    public void theExamButtonOpensTheBrokerCentreForNonBrokers() {
        // The account is only logged in, with no broker flag set, and for it exam leads to
        // JjsCenterActivity.
        loggedIn("13800007402");
        Host.start(PatentJjsflActivity.class);
        Host.tap("exam");
        assertTrue(Host.top() instanceof JjsCenterActivity);
    }
}
