/*
 * Test of the "me" tab of MainActivity: the names shown, which role rows are visible, and which
 * screen each row opens, for two sets of role flags on the logged-in member. The flags are changed
 * on the member map returned by loggedIn, first before the app starts and again mid-test, and a
 * trip to another screen and back lets the tab show the new ones. Rows are tapped by id name
 * through Host, and each opening is checked and undone by opens, so every tap starts from
 * MainActivity.
 */
package com.sollevel.concertapp.fragments;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.sollevel.concertapp.AppTest;
import com.sollevel.concertapp.MainActivity;
import com.sollevel.concertapp.activitys.me.aboutus.AboutUsActivity;
import com.sollevel.concertapp.activitys.me.agent.AgentApplyActivity;
import com.sollevel.concertapp.activitys.me.agent.AgentProfitActivity;
import com.sollevel.concertapp.activitys.me.angel.AngelActivity;
import com.sollevel.concertapp.activitys.me.angel.AngelProfitActivity;
import com.sollevel.concertapp.activitys.me.applyer.ApplyProfitActivity;
import com.sollevel.concertapp.activitys.me.jjs.JjsCenterActivity;
import com.sollevel.concertapp.activitys.me.jjs.JjsProfitActivity;
import com.sollevel.concertapp.activitys.me.myinfo.MyInfoActivity;
import com.sollevel.concertapp.activitys.me.mypartner.MyPartnerActivity;
import com.sollevel.concertapp.activitys.me.mypartner.PartnerProfitActivity;
import com.sollevel.concertapp.activitys.me.setting.KefuActivity;
import com.sollevel.concertapp.activitys.me.setting.SettingActivity;
import com.sollevel.concertapp.activitys.me.shareholdercenter.ShareholderCenterActivity;
import com.sollevel.concertapp.activitys.me.syhbzx.SyhbCenterActivity;
import com.sollevel.concertapp.util.SharedPreferencesUtils;

import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.Map;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MeFragmentTest extends AppTest {
    private static String text(String id) {
        return ((TextView) Host.find(id)).getText().toString();
    }

    /**
     * Looks in the top activity's window only and finds hidden views too, unlike Host.find, which
     * skips views not shown; a missing id makes findViewById return null and this throw.
     */
    private static boolean shown(String id) {
        int found = context().getResources().getIdentifier(id, "id", context().getPackageName());
        return Host.top().findViewById(found).getVisibility() == View.VISIBLE;
    }

    /** Taps the row, checks the screen it opens and comes back to the tab. */
    private static void opens(String id, Class<? extends Activity> screen) {
        Host.tap(id);
        // The failure message names the id and the activity that did open.
        assertTrue(id + " opened " + Host.top(), screen.isInstance(Host.top()));
        Host.back();
        assertTrue(Host.top() instanceof MainActivity);
    }

    @Test
    public void theTabShowsTheProfileAndEachRowFollowsTheRoleFlags() {
        Map<String, Object> recommender = new LinkedHashMap<>();
        recommender.put("account", "13900140100");
        recommender.put("name", "周敏");
        // The recommender's stored id becomes the member's recommend_id, and the tab must show the
        // recommender's name.
        server.store.insert("member", recommender);
        Map<String, Object> member = loggedIn("13900140101");
        member.put("name", "林晓");
        member.put("recommend_id", recommender.get("id"));
        member.put("is_partner", "1");
        // Set before Host.start; with partner and broker on, their rows show while the applicant
        // and agent rows stay hidden.
        member.put("is_broker", "1");

        Host.start(MainActivity.class);
        // Switches tabs by tapping where the tab's label is shown.
        Host.tapText("我的");
        assertEquals("林晓", text("nick"));
        assertEquals("周敏", text("recommend"));
        assertTrue(shown("lin_pic") && shown("lin_hhr") && shown("lin_jjr"));
        assertTrue(!shown("lin_sqr") && !shown("lin_dls"));
        assertEquals("合伙人", text("hhr_tv"));
        assertEquals("经纪人", text("jjr_tv"));
        // The partner flag must also be kept in SharedPreferences under is_partner.
        assertEquals("1", SharedPreferencesUtils.get(context(), "is_partner", ""));

        // Row targets follow the flags: partner opens PartnerProfitActivity while is_partner is
        // "1", and MyPartnerActivity once it is "0" below.
        opens("partner", PartnerProfitActivity.class);
        opens("lin_hhr", PartnerProfitActivity.class);
        opens("rel_jjs", JjsProfitActivity.class);
        opens("lin_jjr", JjsProfitActivity.class);
        opens("agent", AgentApplyActivity.class);
        opens("rel_angel", AngelActivity.class);
        // Without the shareholder and applicant flags these rows only show a toast and leave
        // MainActivity on top.
        Host.tap("shareholdercenter");
        assertEquals("您不是原始股东，没有权限", toast());
        Host.tap("rel_sqrzx");
        assertEquals("您还不是申请人", toast());
        assertTrue(Host.top() instanceof MainActivity);
        opens("myinfo", MyInfoActivity.class);
        opens("setting", SettingActivity.class);
        opens("kefu", KefuActivity.class);
        opens("rel_about", AboutUsActivity.class);
        opens("syhbzx", SyhbCenterActivity.class);

        // The back office changes the roles; coming back to the tab reads them again.
        member.put("is_partner", "0");
        member.put("is_broker", "0");
        member.put("is_agent", "1");
        member.put("is_angle", "1");
        member.put("is_apply", "1");
        member.put("is_shareholder", "1");
        // kefu opened the same screen under the first flags, so it serves as the trip away and
        // back.
        opens("kefu", KefuActivity.class);
        // Roles swapped: applicant and agent rows now show, partner and broker rows are hidden.
        assertTrue(shown("lin_sqr") && shown("lin_dls") && !shown("lin_hhr") && !shown("lin_jjr"));
        assertEquals("申请人", text("sqr_tv"));
        opens("partner", MyPartnerActivity.class);
        opens("rel_jjs", JjsCenterActivity.class);
        opens("agent", AgentProfitActivity.class);
        opens("lin_dls", AgentProfitActivity.class);
        opens("rel_angel", AngelProfitActivity.class);
        opens("rel_sqrzx", ApplyProfitActivity.class);
        opens("lin_sqr", ApplyProfitActivity.class);
        // With is_shareholder "1" the row opens the center instead of the toast.
        opens("shareholdercenter", ShareholderCenterActivity.class);
        // The shareholders' statistics of other tests count the platform's role holders.
        for (String flag : new String[]{"is_agent", "is_angle", "is_apply", "is_shareholder"}) {
            // is_partner and is_broker are already "0", so all six flags end off.
            member.put(flag, "0");
        }
    }
}
