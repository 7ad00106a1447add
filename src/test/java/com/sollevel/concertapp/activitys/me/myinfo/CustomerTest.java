/*
 * Exercises the customer book. It adds a company and a person, lists them under the applicant,
 * inventor and contact tabs, edits and deletes them, and checks the order of the add screen's
 * required-field messages. Rows are read back from the stub server's customer table by member id,
 * and photo and contact drive the shared parts of the form.
 */
package com.sollevel.concertapp.activitys.me.myinfo;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sollevel.concertapp.AppTest;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CustomerTest extends AppTest {
    private static String text(String id) {
        return ((TextView) Host.find(id)).getText().toString();
    }

    /**
     * mid is matched with equals, so the id passed must have the same type as the one stored on
     * the rows.
     */
    private static List<Map<String, Object>> customers(Object mid) {
        return server.store.find("customer", row -> mid.equals(row.get("mid")));
    }

    /** Taps the image slot and picks the first photo in the picker. */
    private static void photo(String slot) {
        // This class does not extend RoleScreens, so the picker directory is set here before
        // opening the picker.
        System.setProperty("stubs.pick.dir", "stubs/pick");
        Host.tap(slot);
        // The gallery is taken as the second child of the content view's first child, which ties
        // this helper to the picker's layout.
        ListView gallery = (ListView) ((ViewGroup) ((ViewGroup) Host.top().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        // Clicking position 0 with a view built by the adapter picks the first photo without
        // needing it on screen.
        gallery.performItemClick(gallery.getAdapter().getView(0, null, gallery), 0, 0);
        Host.settle();
    }

    /** Region, address and the contact fields every customer needs. */
    private static void contact(String phone) {
        // Confirming the region wheel untouched accepts its default, which the tests expect to be
        // 福建省泉州市南安市 and area code 350583.
        Host.tap("province");
        Host.tap("sure");
        Host.type("address", "溪美街道1号");
        Host.type("e_code", "362300");
        Host.type("tele", phone);
        Host.type("email", "kehu@example.com");
    }

    @Test
    public void addACompanyAndAPersonEditAndDelete() {
        Map<String, Object> member = loggedIn("13800006021");
        Host.start(MyCustomerManagerActivity.class);
        Host.tap("add");
        assertEquals("添加客户", text("top_title"));
        Host.type("name", "云帆科技有限公司");
        Host.type("code", "91350583MA2Y00001X");
        contact("0595-86000001");
        assertEquals("福建省泉州市南安市", text("province"));
        // Marking the company as applicant stores is_apply "1".
        Host.tap("sqrCheck");
        photo("yyzz");
        assertEquals("上传成功", toast());
        Host.tap("save");
        assertEquals("添加成功", toast());
        Map<String, Object> company = customers(member.get("id")).get(0);
        // The postal code is stored under the key E_code, with a capital E.
        assertEquals("362300", company.get("E_code"));
        assertEquals("350583", company.get("area"));
        assertEquals("1", company.get("is_apply"));
        assertTrue(company.get("business_image").toString().startsWith(server.base + "uploads/"));

        Host.back();
        Host.tap("add");
        // Switches the form to a person, which needs name, ID and WeChat.
        Host.tap("people");
        Host.type("people_name", "张三");
        Host.type("id_card", "350583199001010011");
        Host.type("wechat", "zhangsan");
        contact("13900006021");
        // The person is marked as inventor and contact but not applicant. So the applicant list
        // holds only the company, and the other two tabs show the person.
        Host.tap("fmrCheck");
        Host.tap("lxrCheck");
        photo("sfzfyj");
        Host.tap("save");
        assertEquals("添加成功", toast());
        Host.back();
        assertEquals(1, ((ListView) Host.find("listview")).getCount());
        assertEquals("云帆科技有限公司", text("content"));
        Host.tap("fmrTab");
        assertEquals("张三", text("content"));
        Host.tap("lxrTab");
        assertEquals("张三", text("content"));

        // Picking the first row on the contact tab opens the person in edit mode with its fields
        // filled.
        Host.pick("listview", 0);
        assertEquals("编辑客户", text("top_title"));
        assertEquals("350583199001010011", text("id_card"));
        assertEquals("福建省泉州市南安市", text("province"));
        Host.type("tele", "13900006022");
        Host.tap("save");
        assertEquals("修改成功", toast());
        // The person is the second row because it was inserted after the company.
        Map<String, Object> person = customers(member.get("id")).get(1);
        assertEquals("13900006022", person.get("phone"));
        assertEquals("zhangsan", person.get("wechat"));
        assertTrue(person.get("ident_image").toString().startsWith(server.base + "uploads/"));

        Host.back();
        assertEquals("张三", text("content"));
        Host.tap("sqrTab");
        // Deleting on the applicant tab removes the company only, so the person stays as the sole
        // row in the table.
        Host.tap("delete");
        Host.tap("dialog_confirm");
        assertEquals("删除成功", toast());
        assertEquals(0, ((ListView) Host.find("listview")).getCount());
        assertEquals(List.of(person), customers(member.get("id")));
    }

    @Test
    public void requiredFieldsShowTheScreensMessagesAndACustomerNeedsAUse() {
        Map<String, Object> member = loggedIn("13800006022");
        Host.start(MyCustomerManagerAddActivity.class);
        // Messages come in order: company name, then region. Switching to a person brings the ID
        // check, and switching back with full contact fields but no role box gives the role
        // message.
        Host.tap("save");
        assertEquals("请输入单位名称", toast());
        Host.type("name", "云帆科技有限公司");
        Host.type("code", "91350583MA2Y00001X");
        Host.tap("save");
        assertEquals("请选择省市区", toast());
        Host.tap("people");
        Host.type("people_name", "李四");
        Host.tap("save");
        assertEquals("请输入身份证", toast());
        Host.tap("company");
        contact("13900006023");
        Host.tap("save");
        assertEquals("请选择客户用作申请人、发明人或联系人", toast());
        assertEquals(0, customers(member.get("id")).size());
    }
}
