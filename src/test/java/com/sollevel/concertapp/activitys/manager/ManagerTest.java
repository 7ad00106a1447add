/*
 * Exercises the patent manager tab and its screens against rows inserted straight into the test
 * server's store. It covers listing, searching, filtering and deleting a member's patents, adding
 * one through the form and its pickers, validating that form, putting a patent on sale and finding
 * it in the market tab, and paying annual fees. The helpers find views inside a given fragment by
 * id name, read one text field from every list row, collect views of a type recursively, drive the
 * date dialog's wheels, and seed customer and trade rows. Most tests seed their data first, then
 * start MainActivity and open the community tab.
 */
package com.sollevel.concertapp.activitys.manager;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.sollevel.concertapp.AppTest;
import com.sollevel.concertapp.MainActivity;
import com.sollevel.concertapp.R;
import com.sollevel.concertapp.activitys.pay.PayActivity;
import com.sollevel.concertapp.fragments.ManagerFragment;
import com.sollevel.concertapp.fragments.TradeFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ManagerTest extends AppTest {
    /** A view of that tab (the tabs use the same id names). */
    private static View onTab(Class<? extends Fragment> tab, String idName) {
        // Searches the top activity's fragments for the first instance of the given class. Several
        // tab fragments reuse the same id names, so looking only inside that fragment's view
        // avoids returning another tab's view.
        for (Fragment fragment : ((FragmentActivity) Host.top()).getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                // The id is resolved from its name at run time in the app's own package.
                return fragment.getView().findViewById(context().getResources().getIdentifier(idName, "id", context().getPackageName()));
            }
        }
        // Fails the test instead of returning null when no fragment of that class is attached.
        throw new AssertionError("no tab " + tab);
    }

    /**
     * Builds a fresh view for each adapter position and reads the TextView with the given id, so
     * rows not on screen are read too.
     */
    private static List<String> shown(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /**
     * Depth-first with the parent before its children, so matches come in layout order; the root
     * itself counts if it matches. The same list is filled and returned.
     */
    private static <T extends View> List<T> all(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all(((ViewGroup) view).getChildAt(i), type, found);
        }
        return found;
    }

    private static String text(String idName) {
        return ((TextView) Host.find(idName)).getText().toString();
    }

    /** Taps the date field and sets the date dialog's year, month and day wheels. */
    private static void date(String idName, LocalDate date) {
        Host.tap(idName);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Wheels are taken in the order found, and the first three are treated as year, month and
        // day; month is set as 1 to 12, as LocalDate gives it.
        List<NumberPicker> wheels = all(dialog.getWindow().getDecorView(), NumberPicker.class, new ArrayList<>());
        wheels.get(0).setValue(date.getYear());
        wheels.get(1).setValue(date.getMonthValue());
        wheels.get(2).setValue(date.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the picked date reach the field before the caller's next step.
        Host.settle();
    }

    /**
     * A company customer (type "1") keeps its name under work_name and any other type under name;
     * every seeded customer gets is_apply "1".
     */
    private static Map<String, Object> customer(Map<String, Object> member, String type, String name) {
        Map<String, Object> customer = new LinkedHashMap<>();
        customer.put("mid", member.get("id"));
        customer.put("type", type);
        customer.put("1".equals(type) ? "work_name" : "name", name);
        customer.put("is_apply", "1");
        return server.store.insert("customer", customer);
    }

    /**
     * Seeds one trade row owned by the member, with both dates as ISO text, saw and is_sale both
     * "0", and a fixed applicant name. The returned map is what later assertions compare against.
     */
    private static Map<String, Object> mine(Map<String, Object> member, String cate, String name, String applyNo, LocalDate filed, LocalDate granted) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("mid", member.get("id"));
        row.put("cate_id", cate);
        row.put("name", name);
        row.put("apply_no", applyNo);
        row.put("date1", filed.toString());
        row.put("date2", granted.toString());
        row.put("apply_name", "刘洋");
        row.put("saw", "0");
        row.put("is_sale", "0");
        return server.store.insert("trade", row);
    }

    @Test
    public void myPatentsAreListedSearchedFilteredAndDeleted() {
        Map<String, Object> member = loggedIn("13900120010");
        LocalDate day = LocalDate.of(2019, 5, 6);
        mine(member, "1", "一种高效散热风扇叶片", "ZL201910000001.1", day, day.plusYears(2));
        mine(member, "2", "一种儿童安全插座", "ZL201920000002.2", day, day.plusMonths(8));
        Map<String, Object> shell = mine(member, "3", "智能音箱外壳", "ZL201930000003.3", day, day.plusMonths(5));
        Host.start(MainActivity.class);
        Host.tapText("社区");
        ListView list = (ListView) onTab(ManagerFragment.class, "listview");
        // Three patents inserted in cate order 1, 2, 3 are expected in reverse, newest first.
        assertEquals(List.of("智能音箱外壳", "一种儿童安全插座", "一种高效散热风扇叶片"), shown(list, R.id.title));
        assertEquals("专利号：ZL201930000003.3", shown(list, R.id.apply_no).get(0));
        // The empty placeholder stays hidden while the list has rows.
        assertEquals(View.GONE, onTab(ManagerFragment.class, "emptyview").getVisibility());

        ((EditText) onTab(ManagerFragment.class, "input")).setText("插座");
        onTab(ManagerFragment.class, "lin_check").performClick();
        Host.settle();
        // With the keyword set, row 1 leaves only the cate_id "2" patent; with the keyword
        // cleared, row 2 leaves only the cate_id "3" one.
        Host.pick("listview", 1);
        assertEquals(List.of("一种儿童安全插座"), shown(list, R.id.title));
        ((EditText) onTab(ManagerFragment.class, "input")).setText("");
        onTab(ManagerFragment.class, "lin_check").performClick();
        Host.settle();
        Host.pick("listview", 2);
        assertEquals(List.of("智能音箱外壳"), shown(list, R.id.title));

        Host.tap("delete");
        Host.tap("dialog_cancel");
        // Cancelling the confirm dialog must leave the stored row exactly as it was.
        assertEquals(shell, server.store.first("trade", "id", shell.get("id")));
        Host.tap("delete");
        Host.tap("dialog_confirm");
        assertEquals("删除成功", toast());
        // Confirming removes the row from the store and from the filtered list, which then has no
        // rows.
        assertEquals(0, list.getAdapter().getCount());
        assertNull(server.store.first("trade", "id", shell.get("id")));
    }

    @Test
    public void addingAPatentStoresItWithTheChosenApplicants() {
        Map<String, Object> member = loggedIn("13900120011");
        Map<String, Object> company = customer(member, "1", "杭州云帆科技有限公司");
        Map<String, Object> person = customer(member, "2", "张伟");
        Host.start(MainActivity.class);
        Host.tapText("社区");
        Host.tap("add");
        assertTrue(Host.top() instanceof ManagerAddActivity);
        // Confirming the type wheel without moving it keeps row 0, which is stored as cate_id "1".
        Host.tap("sure");
        assertEquals("授权发明", text("cate"));
        Host.type("name", "一种可降解包装膜");
        Host.type("apply_no", "ZL201910263541.6");
        date("apply_date", LocalDate.of(2019, 4, 2));
        date("shou_date", LocalDate.of(2021, 6, 18));
        // The applicant picker is opened twice: the first confirm takes row 0, the second row 1.
        // Names and ids are joined with commas in the order picked.
        Host.tap("applyname");
        Host.tap("sure");
        Host.tap("applyname");
        Host.pick("wheel", 1);
        Host.tap("sure");
        assertEquals("杭州云帆科技有限公司,张伟", text("applyname"));
        Host.tap("jj_cate");
        Host.pick("wheel", 1);
        Host.tap("sure");
        // Fee-reduction row 1 is stored as type TWO_REDUCT.
        assertEquals("85%减缴", text("jj_cate"));
        Host.tap("top_right_title");

        assertEquals("添加成功", toast());
        assertTrue(Host.top() instanceof MainActivity);
        // The new row is looked up by its number because its id is assigned by the store.
        Map<String, Object> row = server.store.first("trade", "apply_no", "ZL201910263541.6");
        assertEquals(member.get("id"), row.get("mid"));
        assertEquals("1", row.get("cate_id"));
        assertEquals("一种可降解包装膜", row.get("name"));
        assertEquals("2019-04-02", row.get("date1"));
        assertEquals("2021-06-18", row.get("date2"));
        assertEquals(company.get("id") + "," + person.get("id"), row.get("apply_ids"));
        assertEquals("杭州云帆科技有限公司,张伟", row.get("apply_name"));
        assertEquals("TWO_REDUCT", row.get("type"));
    }

    @Test
    public void theAddFormChecksItsFieldsAndTheServerTheDates() {
        Map<String, Object> member = loggedIn("13900120012");
        customer(member, "2", "孙丽");
        Host.start(ManagerAddActivity.class);
        Host.tap("top_right_title");
        // Submitting before any type is chosen is refused first.
        assertEquals("请选择添加类型", toast());
        // Type row 3 relabels the name and number fields for a trademark and hides the
        // fee-reduction section.
        Host.pick("wheel", 3);
        Host.tap("sure");
        assertEquals("商标名称", text("name_tv"));
        assertEquals("注册号", text("tv"));
        assertEquals(View.GONE, Host.top().findViewById(R.id.lin_jj).getVisibility());
        Host.tap("top_right_title");
        // Each submit reports only the first missing field, in this order: filing date, grant
        // date, applicant.
        assertEquals("请输入申请日", toast());
        date("apply_date", LocalDate.of(2021, 5, 1));
        Host.tap("top_right_title");
        assertEquals("请输入授权日", toast());
        // The grant date is set more than a year before the filing date, so the date-order rule is
        // what fails on the final submit.
        date("shou_date", LocalDate.of(2020, 1, 1));
        Host.tap("top_right_title");
        assertEquals("请输入申请人", toast());
        Host.tap("applyname");
        Host.tap("sure");
        Host.type("name", "蓝鲸");
        Host.type("apply_no", "51234567");
        // No trade row exists for this member before the submit, so the same check afterwards
        // proves the refused submit wrote nothing.
        assertTrue(server.store.find("trade", row -> member.get("id").equals(row.get("mid"))).isEmpty());

        Host.tap("top_right_title");
        assertEquals("授权日不能早于申请日", toast());
        assertTrue(Host.top() instanceof ManagerAddActivity);
        assertTrue(server.store.find("trade", row -> member.get("id").equals(row.get("mid"))).isEmpty());
    }

    @Test
    public void puttingMyPatentOnSaleListsItInTheMarket() throws Exception {
        Map<String, Object> member = loggedIn("13900120013");
        Map<String, Object> patent = mine(member, "1", "一种可折叠太阳能充电板", "ZL202110556677.3", LocalDate.of(2021, 3, 9), LocalDate.of(2023, 1, 17));
        File pictures = context().getExternalFilesDir(null);
        // A sample PNG is copied into the app's external files folder so the picture list opened
        // by upload has an entry to choose.
        Files.copy(Paths.get("stubs/pick/photo-green.png"), new File(pictures, "certificate.png").toPath(), StandardCopyOption.REPLACE_EXISTING);
        Host.start(MainActivity.class);
        Host.tapText("社区");
        Host.tap("up");
        assertTrue(Host.top() instanceof ManagerUpTradeActivity);
        Host.tap("commit");
        assertEquals("请输入期望价格", toast());
        Host.type("input", "32000");
        Host.tap("commit");
        // Price is checked before the certificate picture.
        assertEquals("请上传证书图片", toast());

        Host.tap("upload");
        // The picture list is taken as the first ListView found in the top window.
        ListView gallery = all(Host.top().getWindow().getDecorView(), ListView.class, new ArrayList<>()).get(0);
        gallery.performItemClick(gallery.getAdapter().getView(0, null, gallery), 0, 0);
        Host.settle();
        Host.tap("commit");
        assertEquals("已上架出售", toast());
        assertTrue(Host.top() instanceof MainActivity);
        assertEquals("1", patent.get("is_sale"));
        assertEquals("32000", patent.get("price"));
        // The picture is uploaded before commit, so the stored address starts with the test
        // server's base. These checks read the map that insert returned, so they expect the store
        // to update that same row.
        assertTrue(((String) patent.get("register_img")).startsWith(server.base));

        // A fresh MainActivity is started to read the market tab.
        Host.start(MainActivity.class);
        Host.tapText("社区");
        ListView market = (ListView) onTab(TradeFragment.class, "listview");
        // The row is found by title because the market may list other patents; its price carries
        // the 元 suffix.
        int row = shown(market, R.id.title).indexOf("一种可折叠太阳能充电板");
        assertEquals("32000元", shown(market, R.id.money).get(row));
    }

    @Test
    public void annualFeesAreDueFromTheGrantYearAndTheTickedYearsArePaid() {
        Map<String, Object> member = loggedIn("13900120014");
        // Filing is placed four years and two months back, and the grant two years after filing.
        // The fee list then starts at year 3, whose date must be the grant date.
        LocalDate filed = LocalDate.now().minusYears(4).minusMonths(2);
        Map<String, Object> patent = mine(member, "1", "一种低功耗无线传感节点", "ZL202000000014.4", filed, filed.plusYears(2));
        patent.put("type", "TWO_REDUCT");
        Map<String, Object> paid = new LinkedHashMap<>();
        paid.put("type", "YEAR_MONEY");
        paid.put("patent_id", patent.get("id"));
        // A status "2" order for the key made of the patent id and _3 marks year 3 as already
        // paid.
        paid.put("year_ids", patent.get("id") + "_3");
        paid.put("status", "2");
        server.store.insert("order", paid);
        Host.start(MainActivity.class);
        Host.tapText("社区");
        Host.tap("fee");
        assertTrue(Host.top() instanceof PayYearFeeActivity);
        ListView years = (ListView) Host.find("listview");
        assertEquals(List.of("第3年", "第4年", "第5年", "第6年"), shown(years, R.id.year));
        // For this TWO_REDUCT patent year 3 costs 135.00 and each later year 180.00.
        assertEquals(List.of("￥135.00", "￥180.00", "￥180.00", "￥180.00"), shown(years, R.id.money));
        // Year 3 is paid by the seeded order, years 4 and 5 are overdue, and year 6 is still due.
        assertEquals(List.of("已缴纳", "已逾期", "已逾期", "待缴纳"), shown(years, R.id.status));
        assertEquals(filed.plusYears(2).toString(), shown(years, R.id.date).get(0));

        Host.tap("pay");
        Host.tap("sure");
        assertEquals("请选择缴费年度", toast());
        // Confirming with no year ticked creates no order for the member.
        assertNull(server.store.first("order", "mid", member.get("id")));
        Host.pick("listview", 1);
        // Picking row 1 puts years 4 and 5 in the order, so the total is 180.00 + 180.00 = 360.00
        // and year_ids lists both keys joined by a comma.
        assertEquals("360.00 ￥", text("money"));
        Host.tap("sure");
        assertTrue(Host.top() instanceof PayActivity);
        Map<String, Object> order = server.store.first("order", "mid", member.get("id"));
        assertEquals("YEAR_MONEY", order.get("type"));
        assertEquals(patent.get("id") + "_4," + patent.get("id") + "_5", order.get("year_ids"));
        assertEquals("360.00", order.get("deal_money"));
    }
}
