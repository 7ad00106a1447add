/*
 * Checks the settings area: account row, log out, the customer service call and the about-us page.
 * The service test edits both the server's settings row and the cached Setting_info preference,
 * and puts the seed phone back in finally so other tests read the original value.
 */
package com.sollevel.concertapp.activitys.me.setting;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sollevel.concertapp.AppTest;
import com.sollevel.concertapp.activitys.login.ForgetPwdActivity;
import com.sollevel.concertapp.activitys.login.LoginActivity;
import com.sollevel.concertapp.activitys.me.aboutus.AboutUsActivity;
import com.sollevel.concertapp.activitys.me.myinfo.MyBankActivity;
import com.sollevel.concertapp.util.SharedPreferencesUtils;

import org.junit.Test;

import java.util.Map;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingTest extends AppTest {
    private static String text(String id) {
        return ((TextView) Host.find(id)).getText().toString();
    }

    @Test
    public void accountRowOpensPasswordResetAndLogOutEndsTheSession() {
        loggedIn("13900000301");
        Host.start(SettingActivity.class);
        assertEquals("系统设置", text("top_title"));
        Host.tap("account");
        assertTrue(Host.top() instanceof ForgetPwdActivity);
        Host.back();
        // Logging out leaves only the login screen on the stack, prefilled with the account; a
        // protected screen then redirects to login.
        Host.tap("out");
        assertTrue(Host.top() instanceof LoginActivity);
        assertEquals(1, Host.activities().size());
        assertEquals("123", SharedPreferencesUtils.get(context(), "sessionId", ""));
        assertEquals("13900000301", text("tele"));
        Host.start(MyBankActivity.class);
        assertTrue(Host.top() instanceof LoginActivity);
    }

    @Test
    public void serviceDialsTheServersNumberAndAboutUsShowsThePlatformText() {
        Map<String, Object> settings = server.store.rows("settings").get(0);
        settings.put("kefu_phone", "0595-86001234");
        try {
            // The cached settings are a code 200 envelope around the edited row.
            SharedPreferencesUtils.save(context(), "Setting_info", new Gson().toJson(Map.of("code", 200, "data", settings)));
            Host.start(KefuActivity.class);
            assertEquals("0595-86001234", text("tele"));
            Host.tap("tele");
            // Host.outside records intents that leave the app; the call is ACTION_CALL with a tel
            // URI of the shown number.
            Intent call = Host.outside.get(0);
            assertEquals(Intent.ACTION_CALL, call.getAction());
            assertEquals("tel:0595-86001234", call.getDataString());
        } finally {
            settings.put("kefu_phone", "400-800-1234");
        }
        Host.start(AboutUsActivity.class);
        assertEquals("关于我们", text("top_title"));
        // The page text is read from the WebView shadow's last loadDataWithBaseURL.
        assertTrue(shadowOf((WebView) Host.find("richText")).getLastLoadDataWithBaseURL().data.contains("知识产权服务平台"));
        Host.start(AccountSettingActivity.class);
        assertEquals("账号和隐私设置", text("top_title"));
        // edit keeps AccountSettingActivity on top.
        Host.tap("edit");
        assertTrue(Host.top() instanceof AccountSettingActivity);
    }
}
