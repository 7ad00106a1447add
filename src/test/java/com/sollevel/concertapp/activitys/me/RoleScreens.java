package com.sollevel.concertapp.activitys.me;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.sollevel.concertapp.AppTest;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import host.Host;
import stubserver.Orders;

/** What the tests of the role screens (partner, agent, angel, broker, business partner, shareholder) share. */
public abstract class RoleScreens extends AppTest {
    static {
        System.setProperty("stubs.pick.dir", "stubs/pick");
    }

    protected static String text(String id) {
        return ((TextView) Host.find(id)).getText().toString();
    }

    /** The text of view id in row n of the shown list. */
    protected static String cell(String list, int n, String id) {
        View row = ((ViewGroup) Host.find(list)).getChildAt(n);
        return ((TextView) row.findViewById(context().getResources().getIdentifier(id, "id", context().getPackageName()))).getText().toString();
    }

    /** A member who has done the real-name check, recommended by the given member (or nobody). */
    protected static Map<String, Object> member(String account, String name, Map<String, Object> recommender) {
        Map<String, Object> member = new LinkedHashMap<>();
        member.put("account", account);
        member.put("name", name);
        member.put("identify", "35058319900101" + account.substring(7));
        member.put("recommend_id", recommender == null ? "" : recommender.get("id"));
        member.put("create_time", "2024-03-01 09:00:00");
        return server.store.insert("member", member);
    }

    /** The logged-in member, with a real name. */
    protected static Map<String, Object> me(String account, String name) {
        Map<String, Object> member = loggedIn(account);
        member.put("name", name);
        member.put("identify", "35058319900101" + account.substring(7));
        return member;
    }

    /** An order of the member, paid (status "2", as only the billing service says) or not, placed at the time. */
    protected static Map<String, Object> order(Map<String, Object> member, String type, double money, String status, String time) {
        Map<String, Object> order = Orders.create(server, member, type, type, money, new LinkedHashMap<>());
        order.put("status", status);
        if (time != null) {
            order.put("create_time", time);
        }
        return order;
    }

    protected static List<Map<String, Object>> rows(String table, Map<String, Object> member) {
        return server.store.find(table, row -> member.get("id").equals(row.get("mid")));
    }

    /** Turns the bottom sheet's wheel to item n and confirms. */
    protected static void wheel(int n) {
        Host.pick("wheel", n);
        Host.tap("sure");
    }

    /** Confirms the date picker as it opens (today). */
    protected static void today(String field) {
        Host.tap(field);
        Host.tapText("确定");
    }

    /** The user comes back to the screen (from WeChat, after paying). */
    protected static void comeBack(Activity activity) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        Host.settle();
    }
}
