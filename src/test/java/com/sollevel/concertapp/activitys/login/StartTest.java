/*
 * Follows app start-up. The splash gives way to the ad screen, which counts down the server's
 * ad_sec setting before opening the main tabs. Turning the ad off skips straight to the tabs, and
 * a visitor gets the login screen stacked over them. Tab styling is checked after switching tabs.
 */
package com.sollevel.concertapp.activitys.login;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sollevel.concertapp.AppTest;
import com.sollevel.concertapp.MainActivity;
import com.sollevel.concertapp.R;
import com.sollevel.concertapp.util.SharedPreferencesUtils;

import org.junit.Test;

import java.util.Map;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {
    @Test
    public void splashThenTheServersAdCountsDownToTheTabs() {
        loggedIn("13700000001");
        Host.start(WelcomeActivity.class);
        assertTrue(Host.top() instanceof WelcomeActivity);
        // The splash is still on top before this wait and has handed over to the ad after one
        // second.
        Host.await(1000);
        assertTrue(Host.top() instanceof AdActivity);
        // The fetched settings are cached as JSON text in preferences; ad_sec "3" gives a
        // three-second countdown.
        assertTrue(SharedPreferencesUtils.get(context(), "Setting_info", "").toString().contains("\"ad_sec\":\"3\""));
        Host.await(2000);
        assertTrue(Host.top() instanceof AdActivity);
        // Worked timing: 2000 ms into the ad the 3-second countdown is still running, and by 3500
        // ms it has ended, so the tabs are on top.
        Host.await(1500);
        assertTrue(Host.top() instanceof MainActivity);
    }

    @Test
    public void withoutAnAdTheTabsOpenAtOnce() {
        Map<String, Object> settings = server.store.rows("settings").get(0);
        // The settings row is shared by every test, so the change is undone in finally even when
        // an assertion fails.
        settings.put("is_ad", "0");
        try {
            loggedIn("13700000002");
            Host.start(AdActivity.class);
            assertTrue(Host.top() instanceof MainActivity);
        } finally {
            settings.put("is_ad", "1");
        }
    }

    @Test
    public void aVisitorMeetsTheLoginScreenOverTheTabs() {
        Host.start(AdActivity.class);
        Host.tap("rel_skip");
        // The tabs stay underneath and the login screen goes on top because no member is logged
        // in.
        assertTrue(Host.activities().get(0) instanceof MainActivity);
        assertTrue(Host.top() instanceof LoginActivity);
    }

    @Test
    public void aTabLeftBehindIsDrawnUnselectedWithAReadableLabel() {
        loggedIn("13700000003");
        Host.start(MainActivity.class);
        Host.tapText("推广");
        Host.tapText("我的");
        ViewGroup tabs = (ViewGroup) ((ViewGroup) Host.find("tabs")).getChildAt(0);
        for (int n = 0; n < tabs.getChildCount(); n++) {
            View tab = tabs.getChildAt(n);
            // Only the tab at index 4 may be selected and drawn white; every other tab must be
            // unselected with 0xFF333333 text.
            assertEquals(n == 4, tab.findViewById(R.id.lin).isSelected());
            assertEquals(n == 4 ? Color.WHITE : 0xFF333333, ((TextView) tab.findViewById(R.id.tab_icon_title)).getCurrentTextColor());
        }
    }
}
