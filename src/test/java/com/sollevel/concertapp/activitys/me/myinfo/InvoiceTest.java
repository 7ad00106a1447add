/*
 * Tests the invoice header list: adding a company and a personal header, refreshing by pulling
 * down, editing the first row, and deleting several selected rows at once. It also checks the
 * refusals for missing fields and an empty delete. Rows are read back from the stub server's
 * invoice table by member id.
 */
package com.sollevel.concertapp.activitys.me.myinfo;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sollevel.concertapp.AppTest;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class InvoiceTest extends AppTest {
    private static String text(String id) {
        return ((TextView) Host.find(id)).getText().toString();
    }

    /** The user pulls the list down to refresh it. */
    private static void pullDown() {
        // Sends a touch down at y 20, moves through 60, 200 and 400, then lifts at 400, a
        // 380-pixel drag. Settle lets the reload it starts finish.
        View list = Host.find("refreshLayout");
        long time = SystemClock.uptimeMillis();
        float[] ys = {20, 60, 200, 400};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // Every event shares the same down time and moves 20 ms later than the one before; x
            // stays at 50.
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 20, action, 50, ys[i], 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, 50, 400, 0));
        Host.settle();
    }

    private static List<Map<String, Object>> invoices(Object mid) {
        return server.store.find("invoice", row -> mid.equals(row.get("mid")));
    }

    /**
     * Phone and address are fixed; only head, tax number and receiver change between calls.
     */
    private static void fill(String head, String number, String receiver) {
        Host.type("fptt", head);
        Host.type("sh", number);
        Host.type("spr", receiver);
        Host.type("lxdh", "13900006011");
        Host.type("lxdz", "杭州市西湖区文三路1号");
    }

    @Test
    public void addEditAndBatchDeleteInvoiceHeaders() {
        Map<String, Object> member = loggedIn("13800006011");
        Host.start(MyInvoceActivity.class);
        assertTrue(Host.find("emptyview").isShown());

        Host.tap("add");
        fill("云帆科技有限公司", "91330100MA2ABCDE1X", "王五");
        Host.tap("ok");
        assertEquals("添加成功", toast());
        Host.tap("add");
        // Choosing flowlayout item 1 stores type "2". An empty tax number is accepted for it,
        // unlike the first type.
        Host.pick("flowlayout", 1);
        fill("李四", "", "李四");
        Host.tap("ok");
        // No toast is checked here; the list screen is on top again once the save closes the form.
        assertTrue(Host.top() instanceof MyInvoceActivity);
        // The list is refreshed by hand before counting rows, so both saved headers are shown.
        pullDown();
        assertEquals(2, ((ListView) Host.find("listview")).getCount());
        // text finds the first matching view, so these are the fields of the first row.
        assertEquals("云帆科技有限公司", text("num"));
        assertEquals("单位", text("company"));
        assertEquals("王五", text("name"));
        assertEquals("2", invoices(member.get("id")).get(1).get("type"));

        // Edit opens the first row with its head filled; saving changes that row's head in the
        // store.
        Host.tap("edit");
        assertEquals("云帆科技有限公司", text("fptt"));
        Host.type("fptt", "云帆知识产权有限公司");
        Host.tap("ok");
        assertEquals("修改成功", toast());
        assertEquals("云帆知识产权有限公司", invoices(member.get("id")).get(0).get("head"));

        // The top right button switches the list to selection mode and relabels the add button as
        // delete.
        Host.tap("top_right_title");
        assertEquals("删除", text("add"));
        Host.pick("listview", 0);
        Host.pick("listview", 1);
        Host.tap("add");
        assertEquals("删除成功", toast());
        assertEquals(0, invoices(member.get("id")).size());
        assertTrue(Host.find("emptyview").isShown());
    }

    @Test
    public void missingFieldsAndAnEmptyDeleteAreRefused() {
        Map<String, Object> member = loggedIn("13800006012");
        Host.start(MyInvoceActivity.class);
        Host.tap("add");
        fill("云帆科技有限公司", "", "王五");
        Host.tap("ok");
        // With the head filled but no tax number the tax message shows. Only after the head is
        // cleared does the head message show, so the head is checked first.
        assertEquals("请输入税号", toast());
        Host.type("fptt", "");
        Host.tap("ok");
        assertEquals("请输入发票抬头", toast());
        assertTrue(Host.top() instanceof AddInvoiceActivity);
        assertEquals(0, invoices(member.get("id")).size());

        Host.back();
        Host.tap("top_right_title");
        // Deleting with nothing selected is refused with a message.
        Host.tap("add");
        assertEquals("请选择要删除的发票信息", toast());
    }
}
