/*
 * Exercises the knowledge screens: buying text, video and tool products, registering a piece of
 * knowledge, opening bought content and paging a list. Purchases run from a list row, sometimes
 * through a confirm dialog, to an order whose sub_type, product_id and deal_money are checked.
 * Paid orders are seeded with paidOrder so the detail screens can be opened directly by id. List
 * contents are read through the adapter with row and count, and paging is driven by fake drags on
 * the refresh layout.
 */
package com.sollevel.concertapp.activitys.home.knowledge;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sollevel.concertapp.AppTest;
import com.sollevel.concertapp.R;
import com.sollevel.concertapp.activitys.pay.PayActivity;

import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import host.Host;
import stubserver.Orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class KnowledgeTest extends AppTest {
    private static String text(String id) {
        return ((TextView) Host.find(id)).getText().toString();
    }

    /** The text of view textId in row n of the list. */
    private static String row(String list, int n, int textId) {
        AdapterView<?> view = (AdapterView<?>) Host.find(list);
        View row = view.getAdapter().getView(n, null, view);
        return row.findViewById(textId).getVisibility() == View.VISIBLE ? ((TextView) row.findViewById(textId)).getText().toString() : "";
    }

    /**
     * Counts adapter items, not on-screen children, so it includes rows outside the viewport.
     */
    private static int count(String list) {
        return ((AdapterView<?>) Host.find(list)).getAdapter().getCount();
    }

    /** Drags the list's refresh layout by dy pixels, as a pull down (dy > 0) or up (dy < 0). */
    private static void pull(float dy) {
        View layout = Host.find("refreshLayout");
        long now = SystemClock.uptimeMillis();
        float y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, y + dy / 4, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, y + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, y + dy, 0));
        // Lets the refresh or load-more request finish before the caller counts rows.
        Host.settle();
    }

    /**
     * Creates a study order and sets status "2" on the returned map. Freshly created orders carry
     * status "1" (see the first test). The tests below read the product as bought afterwards.
     */
    private static void paidOrder(Map<String, Object> member, String subType, String productId) {
        Map<String, Object> details = new LinkedHashMap<>();
        details.put("sub_type", subType);
        details.put("product_id", productId);
        Orders.create(server, member, "STUDY_BUY", "", 1, details).put("status", "2");
    }

    @Test
    public void buyATextProductThroughTheCategoryTree() {
        Map<String, Object> member = loggedIn("13910000001");
        Host.start(KnowledgeInheritanceActivity.class);
        assertEquals("文字技术传承", text("zctv0"));
        Host.tap("wxjscc");
        assertEquals("文字技术传承", text("firsttitle"));
        assertEquals("传统手工技艺", row("listview", 0, R.id.title));
        // Picking a row that has children opens the next level of the tree.
        Host.pick("listview", 0);
        assertTrue(Host.top() instanceof KnowledgeWxjsccChildActivity);
        assertEquals("传统手工技艺", text("titletv"));
        assertEquals("剪纸技艺", row("listview", 0, R.id.title));
        Host.pick("listview", 0);
        assertTrue(Host.top() instanceof KnowledgeWxjsccListActivity);
        assertEquals("剪纸技艺", text("little_title"));
        assertEquals(2, count("listview"));
        // Row 1 shows 98.00. Buying it orders product "2" at 98.00.
        assertEquals("98.00元", row("listview", 1, R.id.money));
        Host.pick("listview", 1);
        // Text products need the confirm dialog before the order is made.
        Host.tap("dialog_confirm");
        assertTrue(Host.top() instanceof PayActivity);
        Map<String, Object> order = orders(member).get(0);
        assertEquals("WEN_BUY", order.get("sub_type"));
        assertEquals("2", order.get("product_id"));
        assertEquals("98.00", order.get("deal_money"));
        assertEquals("1", order.get("status"));
        // The pay screen gets the new order's id as its "id" extra.
        assertEquals(order.get("id"), Host.top().getIntent().getStringExtra("id"));
    }

    @Test
    public void buyAVideoCourse() {
        Map<String, Object> member = loggedIn("13910000002");
        Host.start(KnowledgeInheritanceActivity.class);
        Host.tap("spjscc");
        assertEquals("视频技术传承", text("firsttitle"));
        assertEquals(3, count("listview"));
        assertEquals("剪纸技法视频课", row("listview", 0, R.id.title));
        // Video products order straight from the buy button with no dialog and show a success
        // toast. This one orders product "1" at 199.00.
        Host.tap("buy");
        assertTrue(Host.top() instanceof PayActivity);
        assertEquals("下单成功", toast());
        Map<String, Object> order = orders(member).get(0);
        assertEquals("VIDEO_BUY", order.get("sub_type"));
        assertEquals("1", order.get("product_id"));
        assertEquals("199.00", order.get("deal_money"));
    }

    @Test
    public void buyATool() {
        Map<String, Object> member = loggedIn("13910000003");
        Host.start(KnowledgeInheritanceActivity.class);
        Host.tap("gjjscc");
        assertEquals("工具技术传承", text("firsttitle"));
        // Tool row 2 becomes product "3" at 19.00, again after a confirm dialog.
        Host.pick("listview", 2);
        Host.tap("dialog_confirm");
        assertTrue(Host.top() instanceof PayActivity);
        Map<String, Object> order = orders(member).get(0);
        assertEquals("TOOL_BUY", order.get("sub_type"));
        assertEquals("3", order.get("product_id"));
        assertEquals("19.00", order.get("deal_money"));
    }

    @Test
    public void applyForKnowledgeRegistration() {
        Map<String, Object> member = loggedIn("13910000004");
        Host.start(KnowledgeInheritanceActivity.class);
        Host.tap("zcsb");
        Host.tap("type");
        // Wheel item 1 shows the video category and is stored as type "2".
        Host.pick("wheel", 1);
        Host.tap("sure");
        assertEquals("视频技术传承", text("type"));
        assertEquals("1200.00", text("price"));
        // Tapping bqdj_img raises the price from 1200.00 to 1500.00 and is stored as is_fee "1".
        Host.tap("bqdj_img");
        assertEquals("1500.00", text("price"));
        Host.type("name", "德化白瓷烧制技艺");
        Host.type("version", "V1.0");
        Host.type("num", "ZL202310001234");
        Host.type("phone", "13910000004");
        Host.tap("apply");
        assertEquals("提交成功，我们会尽快与您联系", toast());
        // After submitting, the registration screen closes back to the inheritance screen.
        assertTrue(Host.top() instanceof KnowledgeInheritanceActivity);
        Map<String, Object> apply = server.store.first("studyApply", "mid", member.get("id"));
        assertEquals("2", apply.get("type"));
        assertEquals("1", apply.get("is_fee"));
        assertEquals("1500.00", apply.get("price"));
        assertEquals("ZL202310001234", apply.get("patent_no"));
        assertEquals("V1.0", apply.get("version"));
        assertEquals("德化白瓷烧制技艺", apply.get("name"));
    }

    @Test
    public void registrationNeedsATypeAPatentNumberAndAPhone() {
        Map<String, Object> member = loggedIn("13910000005");
        Host.start(KnowledgeZcsbActivity.class);
        Host.type("num", "ZL1");
        Host.type("phone", "13910000005");
        // Checks run in order: type, patent number, then phone. Both later fields are filled here,
        // so only the type error shows.
        Host.tap("apply");
        assertEquals("请选择类型", toast());
        Host.tap("type");
        // Confirming without turning the wheel takes its first item, priced 800.00.
        Host.tap("sure");
        assertEquals("800.00", text("price"));
        // A lone space is rejected like an empty patent number.
        Host.type("num", " ");
        Host.tap("apply");
        assertEquals("请输入专利号", toast());
        Host.type("num", "ZL1");
        Host.type("phone", "");
        Host.tap("apply");
        assertEquals("请输入联系方式", toast());
        assertTrue(Host.top() instanceof KnowledgeZcsbActivity);
        // first returns null when no row matches, so no refused tap stored anything.
        assertEquals(null, server.store.first("studyApply", "mid", member.get("id")));
    }

    @Test
    public void readWhatWasBought() {
        Map<String, Object> member = loggedIn("13910000006");
        // The same product id "1" is bought as both text and tool. Each kind is unlocked
        // separately by its sub_type.
        paidOrder(member, "WEN_BUY", "1");
        paidOrder(member, "VIDEO_BUY", "2");
        paidOrder(member, "TOOL_BUY", "1");
        Host.start(KnowledgeWxjsccDetailActivity.class, new Intent().putExtra("id", "1"));
        assertEquals("剪纸入门：折剪与阴阳刻", text("top_title"));
        assertEquals(2, count("listview"));
        // top_right opens the chapter list. Picking chapter 1 hides the list again.
        Host.tap("top_right");
        assertEquals("第二章 要领", row("titlelistview", 1, R.id.little_title));
        Host.pick("titlelistview", 1);
        assertEquals(View.GONE, Host.top().findViewById(R.id.titlelistview).getVisibility());
        Host.start(KnowledgeVideoDetailActivity.class, new Intent().putExtra("id", "2"));
        assertEquals("中药炮制实操", text("top_title"));
        assertTrue(text("richText").contains("炒、炙、煅、蒸"));
        Host.start(KnowledgeToolDetailActivity.class, new Intent().putExtra("id", "1"));
        assertEquals("专利撰写模板包", text("top_title"));
        assertEquals("内容清单", row("listview", 1, R.id.title));
    }

    @Test
    public void onlyTheMembersOwnPaidOrderOpensTheContent() {
        Map<String, Object> member = loggedIn("13910000007");
        // The member's own order stays unpaid, since its status is not changed after creation.
        Orders.create(server, member, "STUDY_BUY", "", 1, Map.of("sub_type", "WEN_BUY", "product_id", "3"));
        // A second member, inserted straight into the store, holds a paid video order for product
        // 3. Neither this order nor the unpaid one opens product 3 for the logged-in member.
        paidOrder(server.store.insert("member", new LinkedHashMap<>(Map.of("account", "13910000008"))), "VIDEO_BUY", "3");
        Host.start(KnowledgeWxjsccDetailActivity.class, new Intent().putExtra("id", "3"));
        assertEquals("未付款无法查看", toast());
        // Refused content leaves the list and the title empty.
        assertEquals(0, count("listview"));
        Host.start(KnowledgeVideoDetailActivity.class, new Intent().putExtra("id", "3"));
        assertEquals("未付款无法查看", toast());
        assertEquals("", text("top_title"));
    }

    @Test
    public void aBoughtProductShowsAsBoughtAndIsNotOrderedAgain() {
        Map<String, Object> member = loggedIn("13910000009");
        paidOrder(member, "VIDEO_BUY", "1");
        Host.start(KnowledgeSpjsccActivity.class, new Intent().putExtra("first_title", "视频技术传承"));
        // Row 0 is the bought video. It shows the bought notice and hides its price, while row 1
        // still shows 299.00.
        assertEquals("已购买，可在订单中查看", row("listview", 0, R.id.status));
        assertEquals("", row("listview", 0, R.id.money));
        assertEquals("299.00元", row("listview", 1, R.id.money));
        // The buy tap hits row 0's button, which refuses with a toast. The screen stays, and the
        // order count stays at 1.
        Host.tap("buy");
        assertEquals("您已购买，可在订单中查看", toast());
        assertTrue(Host.top() instanceof KnowledgeSpjsccActivity);
        assertEquals(1, orders(member).size());
    }

    @Test
    public void theTextListLoadsMoreAndRefreshesByPage() {
        loggedIn("13910000011");
        // 25 items in one category: the first load shows 20, a pull-up adds the other 5, and a
        // pull-down refresh goes back to the first 20.
        for (int i = 1; i <= 25; i++) {
            server.store.insert("word", new LinkedHashMap<>(Map.of("cate_id", "paging", "name", "条目" + i, "price", "1.00")));
        }
        Host.start(KnowledgeWxjsccListActivity.class, new Intent().putExtra("id", "paging").putExtra("title", "分页"));
        assertEquals(20, count("listview"));
        ListView list = (ListView) Host.find("listview");
        // Selecting the last loaded row puts the list at its end so the upward drag counts as
        // load-more.
        list.setSelection(19);
        Host.settle();
        pull(-400);
        assertEquals(25, count("listview"));
        assertEquals("条目25", row("listview", 24, R.id.title));
        // Back at the top, a downward drag counts as a refresh.
        list.setSelection(0);
        Host.settle();
        pull(400);
        assertEquals(20, count("listview"));
    }

    @Test
    public void aCategoryWithoutChildrenOpensItsListWithItsExplanation() {
        loggedIn("13910000010");
        Host.start(KnowledgeWxjsccActivity.class);
        // Row 2 has no children, so it opens the item list directly. The list shows the category
        // name, with little_title empty.
        Host.pick("listview", 2);
        assertTrue(Host.top() instanceof KnowledgeWxjsccListActivity);
        assertEquals("专利撰写实务", text("titletv"));
        assertEquals("", text("little_title"));
        assertEquals("发明专利撰写指南", row("listview", 0, R.id.title));
        // btjs shows the category's explanation in a dialog.
        Host.tap("btjs");
        assertTrue(text("dialog_message").startsWith("专利撰写实务：讲解权利要求书"));
    }
}
