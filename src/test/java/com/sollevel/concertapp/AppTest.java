package com.sollevel.concertapp;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.sollevel.concertapp.util.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/**
 * Every test runs the app under Robolectric against one stand-in server, started in-process on a
 * free port before the app's WebSite class reads its address.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final StubServer server = start();

    private static StubServer start() {
        try {
            StubServer server = new StubServer(0);
            System.setProperty("concertapp.server", server.base);
            return server;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Each test is a fresh start of the app's process: no token header kept from an earlier one. */
    @Before
    public void freshProcess() {
        OkGo.getInstance().getCommonHeaders().headersMap.clear();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A member the server holds, logged in on the device as LoginActivity leaves it. */
    protected static Map<String, Object> loggedIn(String account) {
        Map<String, Object> member = new LinkedHashMap<>();
        member.put("account", account);
        member.put("pwd", "secret1");
        member.put("token", "token-" + account);
        server.store.insert("member", member);
        SharedPreferencesUtils.save(context(), "account", account);
        SharedPreferencesUtils.save(context(), "pwd", "secret1");
        SharedPreferencesUtils.save(context(), "sessionId", member.get("token"));
        SharedPreferencesUtils.save(context(), "mid", member.get("id"));
        return member;
    }

    /** A person customer of the member in the roles given as 1 applicant, 2 inventor, 3 contact. */
    protected static Map<String, Object> customer(Map<String, Object> member, String id, String name, String roles) {
        Map<String, Object> customer = new LinkedHashMap<>();
        customer.put("id", id);
        customer.put("mid", member.get("id"));
        customer.put("type", "2");
        customer.put("name", name);
        customer.put("is_apply", roles.contains("1") ? "1" : "0");
        customer.put("is_invite", roles.contains("2") ? "1" : "0");
        customer.put("is_contact", roles.contains("3") ? "1" : "0");
        return server.store.insert("customer", customer);
    }

    protected static List<Map<String, Object>> orders(Map<String, Object> member) {
        return server.store.find("order", order -> member.get("id").equals(order.get("mid")));
    }
}
