package com.sollevel.concertapp.activitys.home.copyright;

import android.app.Activity;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.sollevel.concertapp.AppTest;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import host.Host;

/** What the forms of the copyright, protection and valuation screens have in common for their tests. */
public abstract class Forms extends AppTest {
    static {
        System.setProperty("stubs.pick.dir", "stubs/pick");
    }

    protected static String text(String id) {
        return ((TextView) Host.find(id)).getText().toString();
    }

    /** Turns the bottom sheet's wheel to item n and confirms. */
    protected static void wheel(int n) {
        Host.pick("wheel", n);
        Host.tap("sure");
    }

    /** A customer of the member (kind "1" company, "2" person) in the roles given as 1 applicant, 2 inventor, 3 contact. */
    protected static Map<String, Object> customer(Map<String, Object> member, String id, String kind, String name, String roles) {
        Map<String, Object> customer = new LinkedHashMap<>();
        customer.put("id", id);
        customer.put("mid", member.get("id"));
        customer.put("type", kind);
        customer.put(kind.equals("1") ? "work_name" : "name", name);
        customer.put("is_apply", roles.contains("1") ? "1" : "0");
        customer.put("is_invite", roles.contains("2") ? "1" : "0");
        customer.put("is_contact", roles.contains("3") ? "1" : "0");
        return server.store.insert("customer", customer);
    }

    /** The user comes back to the screen (from WeChat, after paying). */
    protected static void comeBack(Activity activity) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        Host.settle();
    }
}
