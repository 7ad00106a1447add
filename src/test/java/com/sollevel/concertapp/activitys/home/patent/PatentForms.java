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

    /** Picks item n of the bottom sheet's wheel and confirms. */
    protected static void wheel(int n) {
        Host.pick("wheel", n);
        Host.tap("sure");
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
