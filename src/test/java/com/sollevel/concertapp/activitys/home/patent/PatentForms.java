package com.sollevel.concertapp.activitys.home.patent;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.lzy.okgo.OkGo;
import com.sollevel.concertapp.AppTest;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import host.Host;

/** What the patent screens' tests share: reading texts, the bottom wheel, customers, orders, pickers and payment. */
public abstract class PatentForms extends AppTest {
    static {
        System.setProperty("stubs.pick.dir", "stubs/pick");
    }

    protected static String text(String id) {
        return ((TextView) Host.find(id)).getText().toString();
    }

    /** Drags the wheel with that id to item n, as a finger would. */
    protected static void drag(String id, int n) {
        View wheel = Host.find(id);
        float rowHeight = 40 * wheel.getResources().getDisplayMetrics().density;
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, (n + 1) * rowHeight, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, rowHeight, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, rowHeight, 0));
        Host.settle();
    }

    /** Picks item n of the bottom sheet's wheel and confirms. */
    protected static void wheel(int n) {
        drag("wheel", n);
        Host.tap("sure");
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

    /** Taps row n (the files of stubs/pick, sorted) of the file or image picker stand-in's list. */
    protected static void pickFile(int n) {
        ListView list = (ListView) ((ViewGroup) ((ViewGroup) Host.top().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        list.performItemClick(list.getAdapter().getView(n, null, list), n, n);
        Host.settle();
        // The upload can outlast the host's quiet spell: wait for the calls still running.
        for (int i = 0; i < 100 && OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() > 0; i++) {
            Host.await(100);
        }
    }

    /** The billing service marks the order paid and the user comes back to the pay screen, which closes. */
    protected static void paid(Map<String, Object> order) {
        order.put("status", "2");
        Activity pay = Host.top();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(pay);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(pay);
        Host.settle();
    }
}
