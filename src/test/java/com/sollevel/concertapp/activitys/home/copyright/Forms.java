package com.sollevel.concertapp.activitys.home.copyright;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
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

    /** Drags the bottom sheet's wheel to item n, as a finger would, and confirms. */
    protected static void wheel(int n) {
        View wheel = Host.find("wheel");
        float rowHeight = 40 * wheel.getResources().getDisplayMetrics().density;
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, (n + 1) * rowHeight, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, rowHeight, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, rowHeight, 0));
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

    protected static List<Map<String, Object>> orders(Map<String, Object> member) {
        return server.store.find("order", order -> member.get("id").equals(order.get("mid")));
    }

    /** Taps row n (the files of stubs/pick, sorted) of the file or image picker stand-in's list. */
    protected static void pickFile(int n) {
        ListView list = (ListView) ((ViewGroup) ((ViewGroup) Host.top().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        list.performItemClick(list.getAdapter().getView(n, null, list), n, n);
        Host.settle();
    }

    /** The user comes back to the screen (from WeChat, after paying). */
    protected static void comeBack(Activity activity) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        Host.settle();
    }
}
