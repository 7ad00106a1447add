/*
 * Tests the trademark section. It covers the intro pager and service grid, ordering a service with
 * or without a spec, a paid search by text and logo, domestic registration with its required
 * fields and price plans, and a Madrid filing across countries including a child area. Each test
 * drives the screens through Host, then reads the member's orders from the test server to see the
 * type, ids and amount the app sent. tapInRow reaches views inside list rows, which share ids and
 * so cannot be told apart by id alone.
 */
package com.sollevel.concertapp.activitys.home.trademark;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.sollevel.concertapp.AppTest;
import com.sollevel.concertapp.R;
import com.sollevel.concertapp.activitys.home.trademark.gjsb.SelectCountryActivity;
import com.sollevel.concertapp.activitys.home.trademark.gjsb.TradeMarkGjsbDetailActivity;
import com.sollevel.concertapp.activitys.home.trademark.register.TradeMarkRegisterActivity;
import com.sollevel.concertapp.activitys.home.trademark.server.TradeMarkServerActivity;
import com.sollevel.concertapp.activitys.pay.PayActivity;

import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class TradeMarkTest extends AppTest {
    private static String text(String id) {
        return ((TextView) Host.find(id)).getText().toString();
    }

    /** Taps the view with that id inside row n of the list (rows of the country list carry the same ids). */
    private static void tapInRow(ListView list, int n, int id) {
        // getChildAt counts rows laid out on screen, not adapter positions, so n only reaches rows
        // the ListView has already created. The click bypasses Host, which is why Host.settle()
        // follows it.
        list.getChildAt(n).findViewById(id).performClick();
        Host.settle();
    }

    @Test
    public void introTabsAndTheServiceGrid() {
        loggedIn("13800008001");
        Host.start(TradeMarkActivity.class);
        ViewPager pager = (ViewPager) Host.find("viewpager");
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals("树立品牌", pager.getAdapter().getPageTitle(0));
        Host.tap("server");
        GridView grid = (GridView) Host.find("gridview");
        assertEquals(8, grid.getCount());
        assertEquals("商标续展", ((TextView) grid.getChildAt(0).findViewById(R.id.name)).getText().toString());
        Host.pick("gridview", 3);
        assertTrue(Host.top() instanceof TradeMarkServerActivity);
        // Grid item 3 passes BS_FOUR as textconfig, and its page pager has two pages.
        assertEquals("BS_FOUR", Host.top().getIntent().getStringExtra("textconfig"));
        assertEquals("驳回复审", text("name"));
        assertEquals("已售96件", text("sail"));
        assertEquals("2500.00", text("price"));
        assertEquals(2, ((ViewPager) Host.find("viewpager")).getAdapter().getCount());
    }

    @Test
    public void orderAServiceWithASpecOrWithout() {
        Map<String, Object> member = loggedIn("13800008002");
        Host.start(TradeMarkActivity.class);
        Host.tap("server");
        Host.pick("gridview", 3);
        Host.pick("flowlayout", 1);
        // Spec option 1 lifts the service price from 2500.00 to 2800.00 and adds its label in
        // brackets to the order name.
        assertEquals("2800.00", text("price"));
        Host.tap("apply");
        assertTrue(Host.top() instanceof PayActivity);
        Map<String, Object> order = orders(member).get(0);
        assertEquals("BRAND_SERVICE", order.get("type"));
        assertEquals("驳回复审（全部驳回）", order.get("name"));
        assertEquals("2800.00", order.get("deal_money"));
        // PayActivity is opened with the new order's id as its id extra.
        assertEquals(order.get("id"), Host.top().getIntent().getStringExtra("id"));

        Host.back();
        // Two backs leave PayActivity and the service page, returning to TradeMarkActivity.
        Host.back();
        Host.tap("server");
        Host.pick("gridview", 2);
        // Item 2 has no spec section, so its fixed price is ordered and the order gets no spec_id.
        assertFalse(Host.top().findViewById(R.id.server_lin).isShown());
        assertEquals("1500.00", text("price"));
        Host.tap("apply");
        order = orders(member).get(1);
        assertEquals("1500.00", order.get("deal_money"));
        assertNull(order.get("spec_id"));
    }

    @Test
    public void orderASearchByTextAndLogo() {
        Map<String, Object> member = loggedIn("13800008003");
        System.setProperty("stubs.pick.dir", "stubs/pick");
        Host.start(TradeMarkActivity.class);
        Host.tap("search");
        Host.tap("search");
        // Submitting with neither text nor logo is refused and stores no order.
        assertEquals("请输入检索文字或上传商标图样", toast());
        assertTrue(orders(member).isEmpty());

        Host.type("input", "云帆");
        assertTrue(Host.find("search_text").isSelected());
        // The price adds a part for each kind of search. Text alone costs 200.00, and the logo
        // adds 300.00 to make 500.00. Clearing the text then leaves only the logo's 300.00.
        assertEquals("200.00", text("price"));
        Host.tap("add");
        // The gallery is found by position, as the second child of the first child under the
        // content root. Any change to that layout breaks this lookup.
        ListView gallery = (ListView) ((ViewGroup) ((ViewGroup) Host.top().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        gallery.performItemClick(gallery.getAdapter().getView(0, null, gallery), 0, 0);
        Host.settle();
        assertTrue(Host.find("search_img").isSelected());
        assertEquals("500.00", text("price"));
        Host.type("input", "");
        assertEquals("300.00", text("price"));
        Host.type("input", "云帆");
        Host.tap("search");
        assertTrue(Host.top() instanceof PayActivity);
        Map<String, Object> order = orders(member).get(0);
        assertEquals("BRAND_SEARCH", order.get("type"));
        assertEquals("云帆", order.get("text"));
        // The stored image is a URL under the test server's uploads path.
        assertTrue(order.get("image").toString().startsWith(server.base + "uploads/"));
        assertEquals("500.00", order.get("deal_money"));
    }

    @Test
    public void registerADomesticTrademark() {
        Map<String, Object> member = loggedIn("13800008004");
        customer(member, "80841", "张三", "123");
        Host.start(TradeMarkActivity.class);
        Host.tap("register");
        assertTrue(Host.top() instanceof TradeMarkRegisterActivity);
        // The sold count is 1260 plus the BRAND_REGISTER orders already paid in the store. It is
        // counted at this point so the assert holds whatever other tests stored. With three such
        // orders, for example, it reads 已售1263件.
        int paid = server.store.find("order", o -> "BRAND_REGISTER".equals(o.get("type")) && "2".equals(o.get("status"))).size();
        assertEquals("已售" + (1260 + paid) + "件", text("sail"));
        assertEquals(4, ((ViewPager) Host.find("viewpager")).getAdapter().getCount());
        Host.type("markname", "云帆");
        Host.tap("rel_type");
        Host.pick("wheel", 1);
        Host.pick("wheel2", 1);
        Host.tap("sure");
        assertEquals("第25类 服装鞋帽", text("type"));
        assertEquals("2507 鞋", text("type2"));
        // Class 25, item 2507 starts at the base plan's 800.00. Plan 2 raises the price to 1800.00
        // and is sent as meal_id 3.
        assertEquals("800.00", text("price"));
        Host.pick("flowlayout", 2);
        assertEquals("1800.00", text("price"));
        Host.tap("rel_type");
        Host.pick("wheel", 4);
        // Cancelling a new class pick keeps the previous choice, so the item is still 2507.
        Host.tap("cancle");
        assertEquals("2507 鞋", text("type2"));
        for (String role : new String[]{"add_sqr", "add_fmr", "add_lxr"}) {
            Host.tap(role);
            // sure1 confirms the default entry, which is the only customer.
            Host.tap("sure1");
            assertEquals("张三", text(role));
        }
        Host.tap("apply");
        assertTrue(Host.top() instanceof PayActivity);
        Map<String, Object> order = orders(member).get(0);
        assertEquals("BRAND_REGISTER", order.get("type"));
        assertEquals("云帆", order.get("brand_name"));
        assertEquals("2507", order.get("cate_id"));
        assertEquals("3", order.get("meal_id"));
        // apply_name carries the customer id 80841, not the name.
        assertEquals("80841", order.get("apply_name"));
        assertEquals("1800.00", order.get("deal_money"));
    }

    @Test
    public void registerChecksPeopleAndClassAndTheServerTheName() {
        Map<String, Object> member = loggedIn("13800008005");
        Host.start(TradeMarkRegisterActivity.class);
        Host.tap("add_sqr");
        // With no customers yet, add_sqr opens the customer add screen instead of a picker.
        assertEquals("MyCustomerManagerAddActivity", Host.top().getClass().getSimpleName());
        Host.back();

        customer(member, "80851", "甲公司", "123");
        // 8085 is a leading part of 80851, yet both must be kept as separate applicants.
        customer(member, "8085", "乙", "1");
        Host.tap("apply");
        // The checks come in the order applicant, inventor, class, then name.
        assertEquals("请选择申请人", toast());
        Host.tap("add_sqr");
        Host.tap("sure1");
        Host.tap("add_sqr");
        Host.pick("wheel1", 1);
        Host.tap("sure1");
        Host.tap("add_sqr");
        // Confirming the first customer again does not add it twice.
        Host.tap("sure1");
        assertEquals("甲公司,乙", text("add_sqr"));
        Host.tap("apply");
        assertEquals("请选择发明人", toast());
        Host.tap("add_fmr");
        Host.tap("sure1");
        Host.tap("add_lxr");
        Host.tap("sure1");
        Host.tap("apply");
        assertEquals("请选择国际分类", toast());
        Host.tap("rel_type");
        Host.tap("sure");
        Host.tap("apply");
        assertEquals("请输入商标名称", toast());
        // No order exists until the name is filled, so this refusal stores nothing.
        assertTrue(orders(member).isEmpty());
        Host.type("markname", "云帆");
        Host.tap("apply");
        // The ids are joined with a comma in pick order, and the default class costs 800.00.
        assertEquals("80851,8085", orders(member).get(0).get("apply_name"));
        assertEquals("800.00", orders(member).get(0).get("deal_money"));
    }

    @Test
    public void applyForAMadridTrademarkInCountriesAndAChildArea() {
        Map<String, Object> member = loggedIn("13800008006");
        Host.start(TradeMarkActivity.class);
        Host.tap("gjsb");
        assertEquals("有国内注册基础", text("name2"));
        Host.pick("listview", 0);
        assertTrue(Host.top() instanceof TradeMarkGjsbDetailActivity);
        assertEquals("马德里国际商标注册", text("name"));
        assertEquals("已售86件", text("sail"));
        assertEquals(3, ((ViewPager) Host.find("viewpager")).getAdapter().getCount());
        Host.tap("apply");
        assertEquals("马德里国际商标注册", text("top_title"));
        Host.tap("apply");
        // Applying before countries are picked is refused. Countries come from
        // SelectCountryActivity, not from a wheel.
        assertEquals("请选择国家地区", toast());

        Host.tap("lin_area");
        assertTrue(Host.top() instanceof SelectCountryActivity);
        ListView countries = (ListView) Host.find("listview");
        assertEquals(4, countries.getCount());
        // Of the row captions, tv5 is shown on this list and tv2 is hidden.
        assertTrue(Host.find("tv5").isShown());
        assertFalse(Host.top().findViewById(R.id.tv2).isShown());
        tapInRow(countries, 0, R.id.img5);
        // Tapping lin on row 2 opens that row's child list, whose own rows are reached with
        // tapInRow as well.
        tapInRow(countries, 2, R.id.lin);
        ListView europe = countries.getChildAt(2).findViewById(R.id.child_listview);
        assertEquals(2, europe.getCount());
        tapInRow(europe, 1, R.id.img5);
        assertTrue(europe.getChildAt(1).findViewById(R.id.img5).isSelected());
        // Selecting the child area leaves row 1 unselected. The count covers row 0 and the child,
        // two places in all.
        assertFalse(countries.getChildAt(1).findViewById(R.id.img5).isSelected());
        assertEquals("已选2个国家/地区", text("num"));
        Host.tap("sure");
        assertEquals("美国,法国", text("area1"));

        Host.tap("lin_type");
        // Confirming the type page without a change keeps its default, class 9, item 901.
        Host.tap("sure");
        assertEquals("第9类 科学仪器", text("type1"));
        Host.tap("apply");
        assertEquals("申请已提交，请在我的订单中查看", toast());
        assertTrue(Host.top() instanceof TradeMarkGjsbDetailActivity);
        // The fees named in the last assert's comment add up to 1303 francs, and 1303 × 7.90 =
        // 10293.70.
        Map<String, Object> order = orders(member).get(0);
        assertEquals("BRAND_NATION", order.get("type"));
        // nation_id joins the ids of the picked country and the child area with a comma.
        assertEquals("101,1032", order.get("nation_id"));
        assertEquals("901", order.get("cate_id"));
        // (653 black-and-white + 400 + 100 country fees + 150 agent) CHF at 7.90
        assertEquals("10293.70", order.get("deal_money"));
    }
}
