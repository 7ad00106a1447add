/*
 * Tests of the trade tab of MainActivity and the detail screen it opens: listing, searching and
 * filtering the market, buying a listing through a confirm dialog into PayActivity, and refusing a
 * member's own listing. Each test logs a member in, may seed rows into server.store, starts
 * MainActivity with Host and drives it with taps that settle the main looper before asserting.
 * Views of the tab are reached through its TradeFragment, and list rows are read by building each
 * row's view from the adapter, so values from different row views line up by position. Effects
 * such as new orders and view counts are checked afterwards in server.store.
 */
package com.sollevel.concertapp.activitys.trade;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sollevel.concertapp.AppTest;
import com.sollevel.concertapp.MainActivity;
import com.sollevel.concertapp.R;
import com.sollevel.concertapp.activitys.pay.PayActivity;
import com.sollevel.concertapp.fragments.TradeFragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class TradeTest extends AppTest {
    /** A view of the trade tab (the other tabs use the same id names). */
    private static View onTab(String idName) {
        // Host.top() must be a FragmentActivity; the first TradeFragment among its fragments wins,
        // and the id is looked up only inside that fragment's view.
        for (Fragment fragment : ((FragmentActivity) Host.top()).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TradeFragment) {
                return fragment.getView().findViewById(context().getResources().getIdentifier(idName, "id", context().getPackageName()));
            }
        }
        throw new AssertionError("no trade tab");
    }

    /**
     * Builds every row's view from the adapter with no recycled view, so rows off screen are read
     * too; the result is in adapter order, so lists read for two ids can be matched by index.
     */
    private static List<String> shown(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static void open(String title) {
        ListView list = (ListView) onTab("listview");
        // The title must be listed, or indexOf gives -1 and no row view can be built for it.
        int row = shown(list, R.id.title).indexOf(title);
        // Position and id are both passed as the row index; settle then lets Host launch whatever
        // screen the click started.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Host.settle();
    }

    /**
     * Adds a trade row with fixed dates, price "500", saw "0", is_sale "1" and a fixed future sale
     * time; mid sets the owning member, and the stored row is returned so its "id" can be used.
     */
    private static Map<String, Object> listing(Object mid, String name, String applyNo) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("mid", mid);
        row.put("cate_id", "2");
        row.put("name", name);
        row.put("apply_no", applyNo);
        row.put("date1", "2021-02-03");
        row.put("date2", "2021-09-10");
        row.put("apply_name", "赵敏");
        row.put("price", "500");
        row.put("saw", "0");
        row.put("is_sale", "1");
        row.put("sale_time", "2030-01-01 00:00:00");
        return server.store.insert("trade", row);
    }

    @Test
    public void theMarketListsSearchesAndFiltersListings() {
        loggedIn("13900120090");
        Host.start(MainActivity.class);
        ListView list = (ListView) onTab("listview");
        List<String> titles = shown(list, R.id.title);
        // containsAll, since the seeded market holds other listings as well.
        assertTrue(titles.containsAll(List.of("一种锂电池正极材料的制备方法", "便携式榨汁杯", "青禾")));
        // The row is found by title and then used to read the same row's price and applicant line.
        int row = titles.indexOf("一种锂电池正极材料的制备方法");
        assertEquals("150000元", shown(list, R.id.money).get(row));
        assertEquals("申请人：深圳新能材料研究院", shown(list, R.id.applyname).get(row));

        ((EditText) onTab("input")).setText("榨汁");
        // Settling lets the search filter the list, after which only the cup listing matches the
        // keyword.
        Host.settle();
        assertEquals(List.of("便携式榨汁杯"), shown(list, R.id.title));

        ((EditText) onTab("input")).setText("");
        onTab("lin_check").performClick();
        Host.settle();
        // Host.find searches the topmost window first, so if the tap brought up a list over the
        // tab, item 0 of that list is picked rather than a row of the tab.
        Host.pick("listview", 0);
        // The tab's own list is read again: the two named listings stay and the other two are
        // filtered out.
        titles = shown(list, R.id.title);
        assertTrue(titles.containsAll(List.of("一种锂电池正极材料的制备方法", "一种基于图像识别的垃圾分类方法")));
        assertFalse(titles.contains("便携式榨汁杯"));
        assertFalse(titles.contains("青禾"));
    }

    @Test
    public void buyingAListingOpensPaymentForItsPrice() {
        Map<String, Object> member = loggedIn("13900120001");
        Map<String, Object> cup = server.store.first("trade", "name", "便携式榨汁杯");
        // The view count is read as a string before opening; with saw at "3" the assertion below
        // expects "4".
        int saw = Integer.parseInt((String) cup.get("saw"));
        Host.start(MainActivity.class);
        open("便携式榨汁杯");
        assertTrue(Host.top() instanceof TradeDetailActivity);
        assertEquals("6800元", ((TextView) Host.find("money")).getText().toString());
        assertEquals("专利号：ZL202030123456.7", ((TextView) Host.find("patent_num")).getText().toString());
        // cup is the map fetched before opening, so this holds only if that stored row object
        // itself was updated.
        assertEquals(String.valueOf(saw + 1), cup.get("saw"));

        Host.tap("apply");
        // Host.tap settles after apply, so the confirm button is found in the dialog shown above
        // the detail screen.
        Host.tap("dialog_confirm");
        assertTrue(Host.top() instanceof PayActivity);
        // The member's order is located by mid; its deal_money is kept with two decimals while the
        // screen shows "6800元".
        Map<String, Object> order = server.store.first("order", "mid", member.get("id"));
        assertEquals("TRADE_BUY", order.get("type"));
        assertEquals(cup.get("id"), order.get("product_id"));
        assertEquals("6800.00", order.get("deal_money"));
    }

    @Test
    public void ownListingsCannotBeBoughtAndSoldOnesLeaveTheMarket() {
        Map<String, Object> member = loggedIn("13900120002");
        // Owned by the logged-in member, so buying it must be refused.
        Map<String, Object> own = listing(member.get("id"), "自家节水龙头", "ZL202120000001.1");
        // Owner "0" keeps it apart from the member; the paid order with status "2" below is what
        // must take it off the market.
        Map<String, Object> sold = listing("0", "已售出的折叠椅", "ZL202120000002.2");
        Map<String, Object> paid = new LinkedHashMap<>();
        paid.put("type", "TRADE_BUY");
        paid.put("product_id", sold.get("id"));
        paid.put("status", "2");
        server.store.insert("order", paid);

        Host.start(MainActivity.class);
        List<String> titles = shown((ListView) onTab("listview"), R.id.title);
        assertTrue(titles.contains("自家节水龙头"));
        assertFalse(titles.contains("已售出的折叠椅"));

        open("自家节水龙头");
        Host.tap("apply");
        Host.tap("dialog_confirm");
        assertEquals("不能购买自己出售的专利", toast());
        assertTrue(Host.top() instanceof TradeDetailActivity);
        // No order may exist whose product_id is the own listing's id.
        assertTrue(server.store.find("order", order -> own.get("id").equals(order.get("product_id"))).isEmpty());
    }
}
