/*
 * Logs in as the account the stub server already holds and checks what its screens show from data
 * the tests did not insert. The first test checks the "me" tab badges, the partner profit screens
 * and the agent member list; the second checks the broker certificate record. The first test also
 * adds two unpaid orders for a team member, because the pending shares depend on them. The logIn
 * helper drives the login screen itself, so each later screen reads the session that screen
 * leaves.
 */
package com.sollevel.concertapp.activitys.me;

import com.sollevel.concertapp.MainActivity;
import com.sollevel.concertapp.activitys.login.LoginActivity;
import com.sollevel.concertapp.activitys.me.agent.AgentMembersActivity;
import com.sollevel.concertapp.activitys.me.jjs.ExamInfoActivity;
import com.sollevel.concertapp.activitys.me.mypartner.PartnerProfitActivity;
import com.sollevel.concertapp.activitys.me.mypartner.PartnerProfitDetailActivity;

import org.junit.Test;

import java.util.Map;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The role holder of the server's seed (13600000001) and its team, as README names them. */
public class RoleHolderTest extends RoleScreens {
    /**
     * Types into the login screen's phone and password fields and taps confirm without checking
     * the result, so a refused login only shows as a later failed assertion.
     */
    private static void logIn(String account, String pwd) {
        Host.start(LoginActivity.class);
        Host.type("tele", account);
        Host.type("pwd", pwd);
        Host.tap("ok");
    }

    @Test
    public void theSeededRoleHolderSeesItsBadgesTeamAndThePendingSharesOfItsTeamsOrders() {
        // The team member is looked up by account rather than created, so the new orders hang on
        // the id the server already links to the role holder.
        Map<String, Object> team = server.store.first("member", "account", "13600000002");
        // Both orders keep status "1" (not paid). The asserted figures are a tenth of each amount:
        // 100.00 for the 1000 patent order, and 150.00 for the 1000 and 500 orders together.
        order(team, "PATENT_SERVICE", 1000, "1", null);
        order(team, "BRAND_SEARCH", 500, "1", null);
        logIn("13600000001", "role123");
        Host.start(MainActivity.class);
        // The "me" tab is reached by its label text, since the test taps it by text rather than by
        // view id.
        Host.tapText("我的");
        assertEquals("郑远航", text("nick"));
        assertEquals("金牌合伙人", text("hhr_tv"));
        assertEquals("经纪人", text("jjr_tv"));
        assertEquals("代理商", text("dls_tv"));
        assertEquals("申请人", text("sqr_tv"));

        // The partner badge opens the profit screen; the pending total shown there must already
        // include both new orders.
        Host.tap("partner");
        assertTrue(Host.top() instanceof PartnerProfitActivity);
        assertEquals("金牌合伙人", text("partner_level"));
        assertEquals("150.00元", text("pay"));
        assertEquals("专利服务", cell("listview2", 5, "name"));
        assertEquals("100.00", cell("listview2", 5, "money"));
        // Picking row 5, the row that carries the patent share, opens its detail, where the order
        // shows under the team member's name.
        Host.pick("listview2", 5);
        assertTrue(Host.top() instanceof PartnerProfitDetailActivity);
        assertEquals("100.00", text("month_money"));
        assertEquals("孙晓", cell("listview", 1, "name"));
        assertEquals("100.00", cell("listview", 1, "money"));
        // Going back returns to the "me" page, because the members entry is tapped from there.
        Host.back();
        Host.tap("members");
        assertTrue(Host.top() instanceof AgentMembersActivity);
        // The team count of 3 and the level-two member come only from the server's stored data, as
        // no members are added here.
        assertEquals("3", text("total_num"));
        Host.tap("lin_level2");
        assertEquals("吴桐", cell("listview", 0, "name"));
    }

    @Test
    public void theSeededBrokersCertificateRecordIsTheOneTheBackOfficeKept() {
        // No orders are added here, so every field checked is the stored certificate record read
        // straight through the exam info screen.
        logIn("13600000001", "role123");
        Host.start(ExamInfoActivity.class);
        assertEquals("JJS20230001", text("jjsidcard"));
        assertEquals("1985-05-12", text("birth"));
        assertEquals("杭州远航知识产权代理有限公司", text("old_company"));
    }
}
