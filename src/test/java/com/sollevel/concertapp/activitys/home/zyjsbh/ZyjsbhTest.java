/*
 * Opens the technology-protection form for category 7 and checks the price switch and the
 * missing-name check. It picks an applicant, an inventor and a contact from two seeded customers,
 * one company and one person, then uploads a document and submits. The order must carry the
 * category from the intent, the inventor's customer id and the price chosen on screen.
 */
package com.sollevel.concertapp.activitys.home.zyjsbh;

import android.content.Intent;

import com.sollevel.concertapp.activitys.home.copyright.Forms;
import com.sollevel.concertapp.activitys.pay.PayActivity;

import org.junit.Test;

import java.util.Map;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ZyjsbhTest extends Forms {
    @Test
    public void protectATechnologyWithItsDocumentAndPay() {
        Map<String, Object> member = loggedIn("13950000001");
        customer(member, "9701", "1", "云帆科技有限公司", "1");
        customer(member, "9702", "2", "陈二", "23");
        Host.start(ZyjsbhActivity.class, new Intent().putExtra("id", "7"));
        assertEquals("2000.00", text("price"));
        Host.tap("radio2");
        // radio2 lowers the price from 2000.00 to 1200.00, and deal_money must match it.
        assertEquals("1200.00", text("price"));
        Host.tap("apply");
        // The name is checked on submit, before any picker has been filled.
        assertEquals("请输入名称", toast());
        Host.type("name", "低温等离子涂层工艺");
        Host.tap("add_sqr");
        wheel(0);
        Host.tap("add_fmr");
        wheel(0);
        Host.tap("add_lxr");
        wheel(0);
        assertEquals("云帆科技有限公司", text("add_sqr"));
        // With wheel row 0 the inventor picker shows the person, not the company shown by the
        // applicant picker, so invent_member is the person's id.
        assertEquals("陈二", text("add_fmr"));
        Host.tap("jdsUpload");
        Host.tapText("disclosure.doc");
        assertEquals("已上传", text("jdsUpload"));
        // After the upload the jjdj option is already selected without being tapped.
        assertTrue(Host.find("jjdj").isSelected());
        Host.tap("apply");
        assertTrue(Host.top() instanceof PayActivity);
        Map<String, Object> order = orders(member).get(0);
        assertEquals("PROTECT", order.get("type"));
        assertEquals("7", order.get("category"));
        assertEquals("2", order.get("is_comp"));
        assertEquals("9702", order.get("invent_member"));
        assertEquals("1200.00", order.get("deal_money"));
        // The stored upload address ends with the picked file name after an underscore.
        assertTrue(((String) order.get("upload_url")).endsWith("_disclosure.doc"));
    }
}
