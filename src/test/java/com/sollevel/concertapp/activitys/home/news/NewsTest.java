/*
 * Checks the headline list. The list opens from both the news entry and the marquee on the main
 * screen. It loads 20 titles, a pull-up loads the remaining 4, and category tabs replace the list
 * with their own titles. Titles are read through the adapter so rows off screen count too.
 */
package com.sollevel.concertapp.activitys.home.news;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sollevel.concertapp.AppTest;
import com.sollevel.concertapp.MainActivity;
import com.sollevel.concertapp.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class NewsTest extends AppTest {
    /**
     * Builds each row from the adapter and reads its title. The result holds every loaded item in
     * adapter order.
     */
    private static List<String> titles() {
        ListView list = (ListView) Host.find("listview");
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    /** The user scrolls to the end of the list and pulls it up to load more. */
    private static void pullUp() {
        ListView list = (ListView) Host.find("listview");
        list.setSelection(list.getAdapter().getCount() - 1);
        Host.settle();
        View layout = Host.find("refreshLayout");
        long time = SystemClock.uptimeMillis();
        float[] ys = {400, 360, 220, 20};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 20, action, 50, ys[i], 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, 50, 20, 0));
        Host.settle();
    }

    @Test
    public void headlinesArePagedAndFilteredByCategory() {
        loggedIn("13913000290");
        Host.start(MainActivity.class);
        // Both the news entry and the marquee open the news screen. Host.back returns to the main
        // screen between the two taps.
        Host.tap("news");
        assertTrue(Host.top() instanceof NewsActivity);
        Host.back();
        Host.tap("xmarqueeview");
        assertTrue(Host.top() instanceof NewsActivity);
        List<String> titles = titles();
        // The first page holds 20 titles. After the pull-up there are 24, so the second page
        // brought 4.
        assertEquals(20, titles.size());
        assertEquals("地理标志产品保护办法修订", titles.get(0));
        pullUp();
        titles = titles();
        assertEquals(24, titles.size());
        assertEquals("申请人须知：专利申请文件的撰写要点", titles.get(23));

        // A category tab replaces the list with only that category's titles, in server order.
        Host.tap("lin_jjr");
        assertEquals(List.of("经纪人如何撮合专利交易", "经纪人认证考试报名开始"), titles());
        // sbzc is tapped after lin_about, and the list then holds three titles.
        Host.tap("lin_about");
        Host.tap("sbzc");
        assertEquals(List.of("商标恶意抢注打击力度加大", "马德里商标国际注册指南更新", "商标注册申请全程网上办理"), titles());
    }
}
