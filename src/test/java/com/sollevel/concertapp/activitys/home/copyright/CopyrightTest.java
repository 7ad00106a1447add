package com.sollevel.concertapp.activitys.home.copyright;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.sollevel.concertapp.activitys.me.myinfo.MyCustomerManagerAddActivity;
import com.sollevel.concertapp.activitys.pay.PayActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CopyrightTest extends Forms {
    /**
     * Checks that the registration screen has six guide pages, and that each guide button opens
     * the detail screen with its own rich text.
     */
    @Test
    public void readTheRegistrationGuides() {
        Host.start(CopyrightRegistrationActivity.class);
        ViewPager pager = (ViewPager) Host.find("viewpager");
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals("双软区别", pager.getAdapter().getPageTitle(2));
        assertEquals("软件著作权登记", text("djtv0"));
        assertEquals("DCI著作权登记指南", text("zntv2"));
        Host.tap("zpzn");
        // Each guide's HTML reaches the detail screen's web view through loadDataWithBaseURL,
        // which the shadow records.
        assertTrue(Host.top() instanceof CopyrightGuideDetailActivity);
        assertEquals("作品著作权登记指南", text("name"));
        assertTrue(shadowOf((WebView) Host.find("richText")).getLastLoadDataWithBaseURL().data.contains("作品样本"));
        // Going back lets the second guide be tapped from the list screen.
        Host.tap("back");
        Host.tap("rjzn");
        assertEquals("软件著作权登记指南", text("name"));
        assertTrue(shadowOf((WebView) Host.find("richText")).getLastLoadDataWithBaseURL().data.contains("源程序"));
    }

    /**
     * Fills in every software field, checks the price after each change that affects it, submits,
     * checks each stored order field, and then finishes payment.
     */
    @Test
    public void registerASoftwareCopyrightAndPay() {
        Map<String, Object> member = loggedIn("13920000001");
        Map<String, Object> company = customer(member, "9101", "1", "云帆科技有限公司", "1");
        Map<String, Object> person = customer(member, "9102", "2", "张三", "13");
        Host.start(CopyrightRegistrationActivity.class);
        Host.tap("rjdj");
        Activity form = Host.top();
        assertTrue(form instanceof SoftWareRegistrationActivity);
        Host.type("soft_name", "云帆客户管理系统");
        Host.type("sub_name", "云帆CRM");
        Host.type("version", "V1.0");
        Host.tap("is_publish");
        Host.type("publish_address", "泉州");
        Host.tap("complate_date");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, text("complate_date"));
        Host.tap("rjfldm");
        // The third software category entry is stored as rjfldm 3, as checked further down.
        wheel(2);
        assertEquals("30000 应用软件", text("rjfldm"));
        Host.tap("kffs");
        wheel(2);
        assertEquals("委托开发", text("kffs"));
        Host.tap("author");
        wheel(0);
        // With only the first author picked, the lin_company_date row is hidden. After the second
        // pick both names are listed and create_date shows.
        assertEquals(View.GONE, form.findViewById(com.sollevel.concertapp.R.id.lin_company_date).getVisibility());
        Host.tap("author");
        wheel(1);
        // Picks add up as names in pick order, joined by commas.
        assertEquals("云帆科技有限公司,张三", text("author"));
        assertTrue(Host.find("create_date").isShown());
        Host.tap("create_date");
        Host.tapText("确定");
        Host.tap("contact");
        wheel(0);
        assertEquals("张三", text("contact"));
        Host.type("num", "2");
        // Two copies show 600.00, and turning on is_help also checks is_fast, which raises the
        // price to 2000.00.
        assertEquals("600.00", text("price"));
        Host.tap("is_help");
        assertTrue(((android.widget.RadioButton) Host.find("is_fast")).isChecked());
        assertEquals("2000.00", text("price"));
        Host.tap("apply");

        assertTrue(Host.top() instanceof PayActivity);
        Map<String, Object> order = orders(member).get(0);
        assertEquals("COPYRIGHT_REGISTER", order.get("type"));
        assertEquals("SOFTWARE", order.get("sub_type"));
        assertEquals("2000.00", order.get("deal_money"));
        // Authors are stored as their customer ids in pick order, joined by a comma.
        assertEquals(company.get("id") + "," + person.get("id"), order.get("author"));
        // The third development method in the list is stored as 3.
        assertEquals("3", order.get("method"));
        assertEquals(today, order.get("complate_date"));
        assertEquals("云帆CRM", order.get("sub_name"));
        assertEquals("3", order.get("rjfldm"));
        assertEquals("1", order.get("is_publish"));
        assertEquals("泉州", order.get("publish_address"));
        assertEquals(today, order.get("create_date"));
        assertEquals("1", order.get("is_fast"));
        // Setting the stored order's status to 2 before coming back from payment is what should
        // give the success toast and leave the registration screen on top.
        order.put("status", "2");
        comeBack(Host.top());
        assertEquals("申请成功", toast());
        assertTrue(Host.top() instanceof CopyrightRegistrationActivity);
    }

    @Test
    public void registerAWorkAndPay() {
        Map<String, Object> member = loggedIn("13920000002");
        customer(member, "9201", "2", "李四", "13");
        Host.start(CopyrightRegistrationActivity.class);
        Host.tap("zpdj");
        assertTrue(Host.top() instanceof WorksRegistrationActivity);
        Host.type("works_name", "山水长卷");
        Host.tap("zplb");
        wheel(1);
        assertEquals("美术作品", text("zplb"));
        assertEquals("400.00", text("price"));
        Host.tap("picnum");
        wheel(2);
        assertEquals("3", text("picnum"));
        Host.type("graden", "三幅一组");
        Host.tap("author");
        wheel(0);
        Host.tap("contact");
        wheel(0);
        Host.tap("apply");
        assertTrue(Host.top() instanceof PayActivity);
        Map<String, Object> order = orders(member).get(0);
        assertEquals("WORKS", order.get("sub_type"));
        assertEquals("2", order.get("work_cate_id"));
        assertEquals("400.00", order.get("deal_money"));
        // A single contact is stored as that customer's id.
        assertEquals("9201", order.get("contact"));
        assertEquals("3", order.get("picnum"));
        assertEquals("三幅一组", order.get("graden"));
    }

    @Test
    public void registerADciAndPay() {
        Map<String, Object> member = loggedIn("13920000003");
        customer(member, "9301", "2", "王五", "13");
        Host.start(CopyrightRegistrationActivity.class);
        Host.tap("dcidj");
        assertTrue(Host.top() instanceof DciRegistrationActivity);
        Host.type("works_name", "城市夜景组图");
        Host.tap("author");
        wheel(0);
        Host.tap("contact");
        wheel(0);
        Host.tap("apply");
        assertEquals("请输入类别", toast());
        Host.type("cate", "摄影");
        Host.tap("apply");
        assertTrue(Host.top() instanceof PayActivity);
        Map<String, Object> order = orders(member).get(0);
        assertEquals("DCI", order.get("sub_type"));
        assertEquals("城市夜景组图", order.get("works_name"));
        assertEquals("450.00", order.get("deal_money"));
    }

    @Test
    public void aSoftwareFormMissingAFieldSendsNothingAndTheServerChecksTheCopies() {
        Map<String, Object> member = loggedIn("13920000004");
        customer(member, "9401", "2", "赵六", "13");
        Host.start(SoftWareRegistrationActivity.class, new android.content.Intent().putExtra("id", "1"));
        Host.tap("apply");
        assertEquals("请输入软件名称", toast());
        Host.type("soft_name", "库存助手");
        Host.tap("apply");
        assertEquals("请选择开发方式", toast());
        Host.tap("kffs");
        wheel(0);
        Host.tap("apply");
        assertEquals("请选择著作权人", toast());
        Host.tap("author");
        wheel(0);
        Host.tap("apply");
        assertEquals("请选择联系人", toast());
        Host.tap("contact");
        wheel(0);
        Host.tap("apply");
        assertEquals("请输入登记件数", toast());
        // 12345678901 is bigger than an int can hold, and the form answers just as it does for an
        // empty count.
        Host.type("num", "12345678901");
        Host.tap("apply");
        assertEquals("请输入登记件数", toast());
        assertTrue(Host.top() instanceof SoftWareRegistrationActivity);
        assertTrue(orders(member).isEmpty());
    }

    @Test
    public void anIdThatIsPartOfAnotherIdIsStillPicked() {
        Map<String, Object> member = loggedIn("13920000005");
        customer(member, "99512", "2", "钱七", "1");
        customer(member, "9951", "2", "孙八", "1");
        Host.start(WorksRegistrationActivity.class, new android.content.Intent().putExtra("id", "2"));
        Host.tap("author");
        wheel(0);
        Host.tap("author");
        wheel(1);
        assertEquals("钱七,孙八", text("author"));
        Host.tap("author");
        wheel(0);
        assertEquals("钱七,孙八", text("author"));
    }

    @Test
    public void withoutCustomersPickingOpensTheAddScreen() {
        loggedIn("13920000006");
        Host.start(DciRegistrationActivity.class, new android.content.Intent().putExtra("id", "3"));
        Host.tap("contact");
        assertTrue(Host.top() instanceof MyCustomerManagerAddActivity);
    }
}
