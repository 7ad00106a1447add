/*
 * Seeds role applications, a referred agent with orders and an organisation, then walks the
 * shareholder statistics screens and checks each count against the seed. Applications go straight
 * into role_apply through application, so review status and date can be set freely. Counts that
 * include other tests' rows are compared with a live query on the store instead of fixed numbers,
 * and the last step clears the shareholder flag to check the refusal.
 */
package com.sollevel.concertapp.activitys.me.shareholdercenter;

import android.view.ViewGroup;

import com.sollevel.concertapp.activitys.me.RoleScreens;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ShareholderTest extends RoleScreens {
    /** An application as the role screens file it, reviewed (status) by the back office on the day. */
    private static void application(Map<String, Object> member, String role, String status, String day, String key, String value) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("mid", member.get("id"));
        row.put("role", role);
        row.put("status", status);
        row.put("name", member.get("name"));
        row.put("create_time", day + " 10:00:00");
        row.put(key, value);
        server.store.insert("role_apply", row);
    }

    @Test
    public void statisticsOfInvestorsPartnersTheThreeLevelsOrganisationsAndServices() {
        // Today's date in the yyyy-MM-dd form the rows use, so filtering by today matches the
        // seeded rows.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        Map<String, Object> holder = me("13811000501", "股东甲");
        holder.put("is_shareholder", "1");
        Map<String, Object> partner = member("13811000502", "铜牌陈", null);
        // Status 2 is approved and 1 pending.
        application(partner, "partner", "2", today, "apply_level", "1");
        application(member("13811000503", "待审林", null), "partner", "1", today, "apply_level", "2");
        application(member("13811000504", "天使何", null), "angel", "2", "2023-06-01", "amount", "30000");
        application(member("13811000505", "天使罗", null), "angel", "2", today, "amount", "150000");
        application(member("13811000506", "天使未", null), "angel", "1", today, "amount", "300000");
        Map<String, Object> agent = member("13811000507", "代理许", partner);
        agent.put("is_agent", "1");
        order(agent, "INVENT_APPLY", 1000, "2", null);
        order(agent, "INVENT_APPLY", 2000, "2", null);
        order(agent, "BRAND_SERVICE", 800, "2", null);
        order(agent, "BRAND_SERVICE", 800, "1", null);
        Map<String, Object> organ = new LinkedHashMap<>();
        organ.put("kind", "agentAdd");
        organ.put("save_time", today + " 09:00:00");
        server.store.insert("organ", organ);

        Host.start(ShareholderCenterActivity.class);
        Host.tap("tolist");
        Host.tap("investor");
        assertTrue(Host.top() instanceof InvestorStatisticsActivity);
        // The seed's role holder (README) is an approved angel, partner and agent too.
        assertEquals("总天使人3", text("name"));
        // The approved angels here give 30000 + 150000 = 180000; the pending 300000 is not
        // counted, so the other 60000 and the third person come from the seed's role holder.
        assertEquals("总天使金240000.00", text("money"));
        assertEquals("天使何", cell("listview", 1, "name"));
        // Filtering to today leaves one approved angel, the one dated today.
        today("time1");
        assertEquals("总天使人1", text("name"));
        assertEquals("天使罗", cell("listview", 0, "name"));
        Host.back();

        Host.tap("partner");
        // The two approved partners are the level-1 one seeded here and the seed's holder; the
        // pending level-2 applicant is not counted, and tong counts the one level-1 partner.
        assertEquals("已通过合伙人", cell("listview", 0, "name"));
        assertEquals("2人", cell("listview", 0, "money"));
        Host.pick("listview", 0);
        assertTrue(Host.top() instanceof PartnerCountCharDetailActivity);
        assertEquals("1", text("tong"));
        assertEquals("0", text("yin"));
        assertEquals("铜牌陈", cell("listview1", 0, "content1"));
        Host.back();
        Host.back();

        Host.tap("three_level");
        assertEquals("2人", cell("listview", 0, "content1"));
        assertEquals("2人", cell("listview", 0, "content2"));
        Host.back();
        // Organisations and orders are counted over the whole platform, other tests' too.
        Host.tap("syhb");
        assertEquals("专利代理机构人", cell("listview", 1, "content1"));
        // The expected value is the number of agentAdd rows across the whole store.
        assertEquals(String.valueOf(server.store.find("organ", row -> "agentAdd".equals(row.get("kind"))).size()), cell("listview", 1, "content2"));
        Host.back();
        Host.tap("jyfwtj");
        List<String> services = new ArrayList<>();
        // getChildCount counts only laid-out rows, so services holds the names on screen; the
        // brand-service row is then found by name.
        for (int n = 0; n < ((ViewGroup) Host.find("listview")).getChildCount(); n++) {
            services.add(cell("listview", n, "name"));
        }
        // Only paid (status 2) brand orders are counted, so the unpaid 800 is not.
        assertEquals(String.valueOf(server.store.find("order", row -> "BRAND_SERVICE".equals(row.get("type")) && "2".equals(row.get("status"))).size()),
                cell("listview", services.indexOf("商标服务"), "num"));
        // The first row's count is at least the last row's.
        assertTrue(Integer.parseInt(cell("listview", 0, "num")) >= Integer.parseInt(cell("listview", services.size() - 1, "num")));

        // Clearing the flag makes the statistics screen refuse access.
        holder.put("is_shareholder", "0");
        Host.start(SyhbzxCountCharActivity.class);
        assertEquals("您不是原始股东，没有权限", toast());
    }
}
