/*
 * Covers registration, login and password reset against the test server's store. The helpers read
 * the image and SMS codes from the stored rows, so the forms can be filled with values the server
 * accepts, and they insert members directly. Each test checks both the toast and the stored member
 * or saved preference that the screen's action should leave behind. The rejection tests feed codes
 * chosen to differ from the stored ones and then check that no row was written.
 */
package com.sollevel.concertapp.activitys.login;

import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.sollevel.concertapp.AppTest;
import com.sollevel.concertapp.util.SharedPreferencesUtils;

import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.Map;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTest {
    private static String captcha() {
        return (String) server.store.rows("captcha").get(0).get("code");
    }

    private static String sms(String phone) {
        return (String) server.store.first("sms", "phone", phone).get("code");
    }

    private static String text(String id) {
        return ((TextView) Host.find(id)).getText().toString();
    }

    /** Fills the register or reset form up to the codes: phone, the drawn image code, the SMS code it brings. */
    private static void codes(String phone) {
        Host.type("tele", phone);
        Host.type("img_code", captcha());
        Host.tap("getCode");
        // The SMS row is read only after this toast, because a refused send leaves no SMS row for
        // the phone, as the next test checks.
        assertEquals("验证码已发送", toast());
        Host.type("code", sms(phone));
    }

    /**
     * Inserts a member with only account and password and returns the stored map, from which the
     * login test later reads the id and token.
     */
    private static Map<String, Object> member(String account, String pwd) {
        Map<String, Object> member = new LinkedHashMap<>();
        member.put("account", account);
        member.put("pwd", pwd);
        return server.store.insert("member", member);
    }

    @Test
    public void newUserReadsTheAgreementAndRegistersWithBothCodes() {
        Host.start(LoginActivity.class);
        Host.tap("register");
        Host.tap("say");
        assertEquals("注册协议", text("top_title"));
        // The agreement is checked in the WebView's last loaded data, not in a TextView.
        assertTrue(shadowOf((WebView) Host.find("richText")).getLastLoadDataWithBaseURL().data.contains("南安市专利创新协会注册协议"));
        Host.back();
        codes("13900000201");
        // Button text ending in "s" shows that the resend countdown started after a successful
        // send.
        assertTrue(text("getCode").endsWith("s"));
        Host.type("pwd", "secret9");
        Host.type("re_pwd", "secret9");
        Host.tap("select");
        Host.tap("ok");
        assertEquals("注册成功", toast());
        assertTrue(Host.top() instanceof LoginActivity);
        assertEquals("13900000201", text("tele"));
        Map<String, Object> member = server.store.first("member", "account", "13900000201");
        assertEquals("secret9", member.get("pwd"));
        // A new registration is stored with the password as typed and is_partner "0".
        assertEquals("0", member.get("is_partner"));
    }

    @Test
    public void registerChecksTheFormAndTheServerRefusesWrongCodes() {
        member("13900000202", "secret1");
        Host.start(RegisterActivity.class);
        Host.tap("getCode");
        // Requesting a code with an empty phone is refused before anything reaches the server.
        assertEquals("请填写手机号", toast());
        Host.type("tele", "13900000203");
        // Picks whichever of two constants differs from the real code, so the wrong-code branch
        // runs whatever code was drawn; the SMS step below does the same.
        Host.type("img_code", "0000".equals(captcha()) ? "1111" : "0000");
        Host.tap("getCode");
        assertEquals("图形验证码错误", toast());
        // A rejected image code must not create an SMS row for the phone.
        assertNull(server.store.first("sms", "phone", "13900000203"));
        codes("13900000203");
        Host.type("pwd", "secret9");
        Host.type("re_pwd", "secret8");
        Host.tap("ok");
        // The checks surface one at a time: agreement box, then matching passwords, then the SMS
        // code, then the already-registered phone. Each step fixes only the previous failure.
        assertEquals("请同意南安市专利创新协会注册协议", toast());
        Host.tap("select");
        Host.tap("ok");
        assertEquals("两次输入的密码不一致", toast());
        Host.type("re_pwd", "secret9");
        Host.type("code", "000000".equals(sms("13900000203")) ? "111111" : "000000");
        Host.tap("ok");
        assertEquals("短信验证码错误", toast());
        assertNull(server.store.first("member", "account", "13900000203"));
        Host.type("tele", "13900000202");
        Host.tap("ok");
        assertEquals("该手机号已注册", toast());
        assertTrue(Host.top() instanceof RegisterActivity);
    }

    @Test
    public void memberLogsInAndAWrongPasswordShowsTheServersMessage() {
        Map<String, Object> member = member("13900000204", "secret1");
        // is_agent is set on the stored row after insert so the login reply carries it into
        // preferences.
        member.put("is_agent", "1");
        Host.start(LoginActivity.class);
        Host.type("tele", "13900000204");
        Host.type("pwd", "secret2");
        Host.tap("ok");
        assertEquals("账号或密码错误", toast());
        assertTrue(Host.top() instanceof LoginActivity);
        Host.type("pwd", "secret1");
        Host.tap("ok");
        assertEquals("登录成功", toast());
        // Login was started directly, so no activity is left once it closes after success.
        assertNull(Host.top());
        // Login saves the member's token as sessionId, its id as mid, and is_agent as stored.
        assertEquals(member.get("token"), SharedPreferencesUtils.get(context(), "sessionId", ""));
        assertEquals(member.get("id"), SharedPreferencesUtils.get(context(), "mid", ""));
        assertEquals("1", SharedPreferencesUtils.get(context(), "is_agent", ""));
    }

    @Test
    public void forgottenPasswordIsResetThenTheNewOneLogsIn() {
        member("13900000205", "oldpass1");
        Host.start(LoginActivity.class);
        Host.tap("forget");
        codes("13900000205");
        Host.type("pwd", "newpass1");
        Host.type("re_pwd", "newpass1");
        Host.tap("ok");
        assertEquals("密码已重置，请重新登录", toast());
        assertEquals("newpass1", server.store.first("member", "account", "13900000205").get("pwd"));
        // The reset screen hands the new password back to the login form, so tapping ok logs in
        // without retyping it.
        assertEquals("newpass1", text("pwd"));
        Host.tap("ok");
        assertEquals("登录成功", toast());
    }

    @Test
    public void resetNeedsARegisteredPhoneAndALongEnoughPassword() {
        Host.start(ForgetPwdActivity.class);
        codes("13900000206");
        Host.type("pwd", "abc");
        Host.tap("ok");
        // The length rule is reported before the unregistered phone, which only shows once the
        // password reaches six characters.
        assertEquals("密码不能少于6位", toast());
        Host.type("pwd", "abcdef");
        Host.type("re_pwd", "abcdef");
        Host.tap("ok");
        assertEquals("该手机号未注册", toast());
        assertTrue(Host.top() instanceof ForgetPwdActivity);
    }
}
