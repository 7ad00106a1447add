/*
 * Drives the certification screens through the shared form helpers. The first test pages the intro
 * pager and checks which video the media player logged last. It then fills the application form
 * through the bottom wheel and reads back the row the server stored under the member's id. The
 * second test checks that validation toasts come one at a time, name first and then type, and that
 * no row is stored while either is missing.
 */
package com.sollevel.concertapp.activitys.home.identify;

import android.support.v4.view.ViewPager;

import com.sollevel.concertapp.activitys.home.copyright.Forms;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Map;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class IdentifyTest extends Forms {
    /**
     * Returns the message of the newest log entry under the media player's tag. The list is
     * indexed at size minus one, so this throws if nothing has played yet and must follow a screen
     * that started playback.
     */
    private static String lastPlayed() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AndroidMediaPlayer");
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void watchTheIntroductionsAndApplyForCertification() {
        Map<String, Object> member = loggedIn("13940000001");
        // Two customers with only role "3" (contact) give the contact picker two rows. Their ids
        // come back joined as the stored contact value.
        customer(member, "9601", "2", "吴十", "3");
        customer(member, "9602", "2", "郑一", "3");
        Host.start(IdentifyActivity.class);
        ViewPager pager = (ViewPager) Host.find("viewpager");
        assertEquals(7, pager.getAdapter().getCount());
        assertEquals("认证范围", pager.getAdapter().getPageTitle(4));
        // The first video is selected and playing on start, before any tap.
        assertTrue(Host.find("video1").isSelected());
        assertTrue(lastPlayed().endsWith("files/auth_video1.mp4"));
        Host.tap("video2");
        assertTrue(Host.find("video2").isSelected());
        assertTrue(lastPlayed().endsWith("files/auth_video2.mp4"));

        Host.tap("rzsq");
        Host.type("name", "云帆科技有限公司");
        Host.type("phone", "0595-86000601");
        Host.tap("type");
        // Wheel item 2 shows this type name and is stored as type "3" below.
        wheel(2);
        assertEquals("知识产权管理体系认证", text("type"));
        // Each tap and pick on apply_name adds a contact rather than replacing one. Picking 0 and
        // then 1 gives both names joined by a comma, and the stored contact joins their ids in the
        // same order.
        Host.tap("apply_name");
        wheel(0);
        Host.tap("apply_name");
        wheel(1);
        assertEquals("吴十,郑一", text("apply_name"));
        Host.tap("apply");
        assertEquals("提交成功，我们会尽快与您联系", toast());
        // A successful submit leaves the identify screen on top.
        assertTrue(Host.top() instanceof IdentifyActivity);
        Map<String, Object> apply = server.store.first("authApply", "mid", member.get("id"));
        assertEquals("云帆科技有限公司", apply.get("work_name"));
        assertEquals("3", apply.get("type"));
        assertEquals("9601,9602", apply.get("contact"));
        assertEquals("0595-86000601", apply.get("phone"));
    }

    @Test
    public void anApplicationWithoutAUnitNameIsNotSent() {
        Map<String, Object> member = loggedIn("13940000002");
        Host.start(IdentifyApplyActivity.class);
        // With both fields empty only the name error shows, so the name is checked before the
        // type.
        Host.tap("apply");
        assertEquals("请输入单位名称", toast());
        Host.type("name", "云帆科技有限公司");
        Host.tap("apply");
        assertEquals("请选择认证类型", toast());
        // Filtering the whole table by mid proves that neither refused tap stored anything.
        assertTrue(server.store.find("authApply", row -> member.get("id").equals(row.get("mid"))).isEmpty());
    }
}
