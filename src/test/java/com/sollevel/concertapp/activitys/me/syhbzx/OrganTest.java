/*
 * Fills in and reloads the three organisation registration forms: research, patent agency and
 * other. Each save goes through top_right_title, which checks required fields one at a time and
 * toasts the first missing; the tests read back the organ row filed under the member and reopen
 * the screen to see the stored values shown.
 */
package com.sollevel.concertapp.activitys.me.syhbzx;

import android.widget.RadioButton;

import com.sollevel.concertapp.activitys.me.RoleScreens;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class OrganTest extends RoleScreens {
    /**
     * Computed once when the class loads, in the same form the date picker fills in.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    private static void fill(String... pairs) {
        // Arguments alternate view id and text, so they must come in pairs; an odd count throws on
        // the last pairs[i + 1].
        for (int i = 0; i < pairs.length; i += 2) {
            Host.type(pairs[i], pairs[i + 1]);
        }
    }

    @Test
    public void fileAResearchOrganisationWithItsAttachmentThenItLoadsBack() {
        Map<String, Object> member = me("13811000401", "郑科研");
        Host.start(SyhbCenterActivity.class);
        Host.tap("rel3");
        assertTrue(Host.top() instanceof KyjgActivity);
        // An empty form toasts on open that nothing is registered yet.
        assertEquals("暂无登记信息，请填写后保存", toast());
        Host.tap("top_right_title");
        assertEquals("请输入机构名称", toast());
        fill("name", "南安新材料研究院", "code", "12350583MB0000001X", "num", "35");
        // radio1 reveals the project fields, which then become required.
        Host.tap("radio1");
        assertTrue(Host.find("lin_project").isShown());
        Host.tap("top_right_title");
        assertEquals("请输入项目名称", toast());
        fill("project_name", "石材废料再利用", "content", "新材料检测与中试", "company", "南安石材集团", "address", "南安市溪美街道", "contact", "郑科研", "tele", "0595-86000401");
        today("create_date");
        Host.tap("top_right_title");
        assertEquals("请上传资料附件", toast());
        // No row is filed until the attachment is uploaded.
        assertTrue(rows("organ", member).isEmpty());
        Host.tap("upload_gzjl");
        Host.tapText("resume.docx");
        assertTrue(Host.find("upload_status").isShown());
        Host.tap("top_right_title");
        assertEquals("保存成功", toast());
        Map<String, Object> organ = rows("organ", member).get(0);
        // radio1 is stored as is_big 1; is_shi, not touched here, is stored as 2.
        assertEquals("scientificOrganAdd", organ.get("kind"));
        assertEquals("1", organ.get("is_big"));
        assertEquals("2", organ.get("is_shi"));
        assertEquals(TODAY, organ.get("setup_time"));
        assertTrue(organ.get("pro_url").toString().endsWith("resume.docx"));

        Host.start(KyjgActivity.class);
        assertEquals("南安新材料研究院", text("name"));
        assertEquals("石材废料再利用", text("project_name"));
        assertTrue(((RadioButton) Host.find("radio1")).isChecked());
    }

    @Test
    public void aPatentAgencyShowsItsSetUpDateBackAndOtherOrganisationsKeepTheirType() {
        Map<String, Object> member = me("13811000402", "冯代理");
        Host.start(ZldljgActivity.class);
        fill("name", "泉州专利事务所", "code", "91350500MA0000002X", "num", "12", "invent", "5000", "useof", "2000", "design", "1200", "pct", "9000",
                "stronglaw", "侵权诉讼", "company", "九牧集团", "address", "泉州市丰泽区", "contact", "冯代理", "tele", "0595-22000402");
        today("create_date");
        Host.tap("upload_gzjl");
        Host.tapText("disclosure.doc");
        Host.tap("top_right_title");
        assertEquals("保存成功", toast());
        Host.start(ZldljgActivity.class);
        assertEquals(TODAY, text("create_date"));
        assertEquals("侵权诉讼", text("stronglaw"));

        Map<String, Object> agency = rows("organ", member).get(0);
        // After editing the row directly, the screen shows setup_time rather than create_time,
        // which holds a different value.
        agency.put("setup_time", "2015-06-01");
        agency.put("create_time", "1709254800");
        Host.start(ZldljgActivity.class);
        assertEquals("2015-06-01", text("create_date"));

        Host.start(QtjgActivity.class);
        Host.tap("type");
        wheel(1);
        assertEquals("版权机构", text("type"));
        fill("name", "泉州版权服务中心", "code", "12350500MB0000003X", "num", "8", "content", "版权登记代理", "company", "泉州出版社", "address", "泉州市鲤城区", "contact", "冯代理", "tele", "0595-22000403");
        today("create_date");
        Host.tap("upload_gzjl");
        Host.tapText("disclosure.doc");
        Host.tap("top_right_title");
        assertEquals("COPYRIGHT_ORGAN", server.store.find("organ", row -> "otherOrganAdd".equals(row.get("kind")) && member.get("id").equals(row.get("mid"))).get(0).get("type"));
        Host.start(QtjgActivity.class);
        assertEquals("版权机构", text("type"));
        // Saving with only num changed updates sci_num and keeps the type.
        fill("num", "9");
        Host.tap("top_right_title");
        Map<String, Object> saved = server.store.find("organ", row -> "otherOrganAdd".equals(row.get("kind")) && member.get("id").equals(row.get("mid"))).get(0);
        assertEquals("9", saved.get("sci_num"));
        assertEquals("COPYRIGHT_ORGAN", saved.get("type"));
    }
}
