/*
 * Covers applying for a partner level and reading a partner's three-level profit and team screens.
 * The RoleScreens helpers log in a member (me), seed members under a referrer (member), seed
 * orders with a status and an optional time (order), and read store rows and list cells, so each
 * test builds an application or a referral chain and checks the screens against it.
 */
package com.sollevel.concertapp.activitys.me.mypartner;

import com.sollevel.concertapp.activitys.me.RoleScreens;
import com.sollevel.concertapp.activitys.me.agent.AgentMembersActivity;
import com.sollevel.concertapp.activitys.me.agent.AgentProfitActivity;

import org.junit.Test;

import java.util.Map;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PartnerTest extends RoleScreens {
    @Test
    public void applyForAPartnerLevelWithAResumeThenOnlyThatLevelIsOpen() {
        Map<String, Object> member = me("13811000001", "张合伙");
        Host.start(MyPartnerActivity.class);
        assertEquals("张合伙", text("nick"));
        assertEquals("金牌合伙人", cell("listview", 2, "name"));
        // List position 2 applies for level 3: apply_level is the position plus one.
        Host.pick("listview", 2);
        assertTrue(Host.top() instanceof ApplyPartnerActivity);
        assertEquals("姓名：张合伙", text("name"));
        // Apply checks the share count, then the résumé, then the agreement, toasting at the first
        // one missing; no role_apply row exists until all three pass.
        Host.tap("apply");
        assertEquals("请输入预计直系分享人数", toast());
        Host.type("zxfxrs", "20");
        Host.type("jjrksrs", "5");
        Host.type("xddlr", "3");
        Host.type("friends", "外贸和制造业");
        Host.tap("apply");
        assertEquals("请上传工作简历", toast());
        Host.tap("upload_gzjl");
        Host.tapText("resume.docx");
        assertTrue(Host.find("status").isShown());
        Host.tap("apply");
        assertEquals("请同意合伙人须知", toast());
        assertTrue(rows("role_apply", member).isEmpty());
        Host.tap("yes");
        Host.tap("apply");
        // A successful apply files status 1 and toasts that it awaits review.
        assertEquals("待审核", toast());
        Map<String, Object> applied = rows("role_apply", member).get(0);
        assertEquals("3", applied.get("apply_level"));
        assertEquals("1", applied.get("status"));
        assertEquals("20", applied.get("share_num"));
        assertTrue(applied.get("info").toString().endsWith("resume.docx"));

        Host.start(MyPartnerActivity.class);
        // With one application filed, another level is refused, and the applied level reopens with
        // the filed answers and the uploaded résumé.
        Host.pick("listview", 0);
        assertEquals("您已提交其它级别的合伙人申请，不能提交多个", toast());
        Host.pick("listview", 2);
        assertEquals("外贸和制造业", text("friends"));
        assertTrue(Host.find("status").isShown());
    }

    @Test
    public void profitsOfTheThreeLevelTeamByMonthThenDetailAndTeam() {
        Map<String, Object> partner = me("13811000002", "王合伙");
        partner.put("is_partner", "1");
        // A chain of four under the partner: first refers second, second refers third, third
        // refers fourth.
        Map<String, Object> first = member("13811000003", "一级甲", partner);
        Map<String, Object> second = member("13811000004", "二级乙", first);
        Map<String, Object> third = member("13811000005", "三级丙", second);
        Map<String, Object> fourth = member("13811000006", "四级丁", third);
        order(first, "INVENT_APPLY", 1000, "2", null);
        order(first, "INVENT_APPLY", 300, "2", "2020-05-10 10:00:00");
        order(second, "BRAND_SERVICE", 2000, "2", null);
        order(third, "INVENT_APPLY", 500, "1", null);
        order(fourth, "INVENT_APPLY", 9000, "2", null);

        Host.start(PartnerProfitActivity.class);
        // month_money and allMoney differ by 30.00, and the only order dated outside the current
        // month is first's 2020 order.
        assertEquals("200.00元", text("month_money"));
        assertEquals("230.00元", text("allMoney"));
        assertEquals("10.00元", text("pay"));
        assertEquals("1、专利业务", cell("listview", 0, "name"));
        assertEquals("发明实用新型申请", cell("listview2", 0, "name"));
        assertEquals("110.00", cell("listview2", 0, "money"));
        // The invention row's 110.00 is the sum of the detail rows below it: 100.00 from first and
        // 10.00 from third.
        Host.pick("listview2", 0);
        assertTrue(Host.top() instanceof PartnerProfitDetailActivity);
        assertEquals("发明实用新型申请利润明细表", text("fee_name"));
        assertEquals("110.00", text("month_money"));
        assertEquals("一级甲", cell("listview", 1, "name"));
        assertEquals("100.00", cell("listview", 1, "money"));
        assertEquals("三级丙", cell("listview", 2, "name"));
        assertEquals("10.00", cell("listview", 2, "money"));

        // The team counts three members, so fourth is left out; the level-3 tab lists third first.
        Host.tap("members");
        assertTrue(Host.top() instanceof AgentMembersActivity);
        assertEquals("3", text("total_num"));
        assertEquals("一级甲", cell("listview", 0, "name"));
        Host.tap("lin_level3");
        assertEquals("三级丙", cell("listview", 0, "name"));

        // A partner who is not an agent is turned away from agent profits.
        Host.start(AgentProfitActivity.class);
        assertEquals("您还不是代理商", toast());
    }
}
