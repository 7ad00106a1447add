/*
 * Checks the member's history screen. It merges registration, orders and role applications into
 * one list sorted by time, with rows placed on alternate sides. An order's verb depends on whether
 * it is paid.
 */
package com.sollevel.concertapp.activitys.me.myinfo;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sollevel.concertapp.AppTest;

import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.Map;

import host.Host;
import stubserver.Orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MyCourseTest extends AppTest {
    /** The text of view id in row n of the list, shown or scrolled off. */
    private static String row(int n, String id) {
        ListView list = (ListView) Host.find("listview");
        View row = list.getAdapter().getView(n, null, list);
        return ((TextView) row.findViewById(row.getResources().getIdentifier(id, "id", context().getPackageName()))).getText().toString();
    }

    private static String text(String id) {
        return ((TextView) Host.find(id)).getText().toString();
    }

    @Test
    public void theCourseListsWhatTheMemberDidInTimeOrderOnAlternateSides() {
        Map<String, Object> member = loggedIn("13900140401");
        member.put("name", "陈立");
        member.put("create_time", "2024-01-05 10:00:00");
        // The times are out of insertion order: registration in January, the paid order in
        // February, the unpaid one in March and the application in April. The list must sort them
        // into that order.
        Orders.create(server, member, "BRAND_SEARCH", "商标检索", 500, new LinkedHashMap<>()).put("create_time", "2024-03-01 09:30:00");
        Map<String, Object> paid = Orders.create(server, member, "PATENT_SERVICE", "专利检索", 1200, new LinkedHashMap<>());
        paid.put("create_time", "2024-02-10 15:00:00");
        paid.put("status", "2");
        Map<String, Object> applied = new LinkedHashMap<>();
        applied.put("mid", member.get("id"));
        applied.put("role", "agent");
        applied.put("status", "1");
        applied.put("create_time", "2024-04-01 08:00:00");
        server.store.insert("role_apply", applied);

        Host.start(MyInfoActivity.class);
        Host.tap("mycourse");
        assertTrue(Host.top() instanceof MyCourseActivity);
        assertEquals("我的历程", text("top_title"));
        assertEquals("陈立", text("nick"));
        assertEquals("注册成为会员", row(0, "lefttitle"));
        assertEquals("2024-01-05 10:00:00", row(0, "lefttime"));
        // Each row fills only one side; row 0 is on the left, so its right title is empty.
        assertEquals("", row(0, "righttitle"));
        // The paid order reads 购买了 and the unpaid one 下单了, each followed by the order's display
        // name rather than its type.
        assertEquals("购买了专利检索", row(1, "righttitle"));
        assertEquals("下单了商标检索", row(2, "lefttitle"));
        assertEquals("申请成为代理商，已提交，等待审核", row(3, "righttitle"));
        assertEquals("2024-04-01 08:00:00", row(3, "righttime"));
    }
}
