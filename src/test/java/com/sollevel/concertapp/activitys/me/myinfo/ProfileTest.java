/*
 * Exercises the member's own-data screens: profile with a four-level region picker and an avatar
 * crop, real-name check, bank card and drawn signature. Each test logs in its own number, fills
 * views through Host, saves, then checks the toast and what the stub server wrote, either in the
 * member map from loggedIn or in a store table looked up by member id. Reopening a screen after
 * saving checks that the stored values load back.
 */
package com.sollevel.concertapp.activitys.me.myinfo;

import android.widget.TextView;

import com.sollevel.concertapp.AppTest;
import com.sollevel.concertapp.R;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.Map;
import java.util.function.BooleanSupplier;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ProfileTest extends AppTest {
    private static String text(String id) {
        return ((TextView) Host.find(id)).getText().toString();
    }

    /** Opens a region level and turns the wheel to its row-th entry. */
    private static void region(String level, int row) {
        Host.tap(level);
        Host.pick("wheel", row);
        Host.tap("sure");
    }

    /** Taps the image slot and picks that file in the picker. */
    private static void photo(String slot, String file) {
        // The picker is pointed at stubs/pick through a JVM-wide system property, which stays set
        // for later tests.
        System.setProperty("stubs.pick.dir", "stubs/pick");
        Host.tap(slot);
        Host.tapText(file);
    }

    private static void until(BooleanSupplier condition) {
        // Polls up to 40 times with 250 ms waits, about 10 seconds, and returns quietly if the
        // condition never holds, leaving the next assertion to fail.
        for (int i = 0; i < 40 && !condition.getAsBoolean(); i++) {
            Host.await(250);
        }
    }

    @Test
    public void profileIsEditedWithARegionPickedLevelByLevel() {
        Map<String, Object> member = loggedIn("13900000401");
        // Set before the screen opens so the partner label is read from the member at load.
        member.put("is_partner", "1");
        Host.start(MyInfoDetailActivity.class);
        assertEquals("我的个人资料", text("top_title"));
        assertEquals("13900000401", text("nick"));
        assertEquals("合伙人", text("hhr_tv"));
        assertEquals("13900000401", text("tele"));
        // Each level is picked after the one above it: province row 1, city row 1, area row 0 and
        // town row 1 give the joined name asserted next, and save stores the town as code
        // 440305002.
        region("province", 1);
        region("city", 1);
        region("area", 0);
        region("town", 1);
        assertEquals("广东省深圳市南山区粤海街道", text("province") + text("city") + text("area") + text("town"));
        Host.type("name", "张三");
        Host.type("address", "科技园1号");
        Host.type("code", "518000");
        Host.type("email", "zhang@example.com");
        Host.tap("save");
        assertEquals("保存成功", toast());
        assertEquals("张三", text("nick"));
        assertEquals("440305002", member.get("town"));
        assertEquals("zhang@example.com", member.get("email"));
        Host.start(MyInfoDetailActivity.class);
        assertEquals("科技园1号", text("address"));
        assertEquals("粤海街道", text("town"));
        // Picking a province again clears city, area and town, so area refuses to open and a save
        // writes empty city and town.
        region("province", 0);
        assertEquals("", text("city") + text("area") + text("town"));
        Host.tap("area");
        assertEquals("请先选择城市", toast());
        Host.tap("save");
        assertEquals("", member.get("city"));
        assertEquals("", member.get("town"));
        Host.tap("real");
        assertTrue(Host.top() instanceof MyRealInfoActivity);
    }

    @Test
    public void profileNeedsAProvinceBeforeACityAndAnAddressBeforeSaving() {
        Map<String, Object> member = loggedIn("13900000402");
        Host.start(MyInfoDetailActivity.class);
        // City refuses to open without a province: the toast shows and bottom_lin stays hidden.
        Host.tap("city");
        assertEquals("请先选择省份", toast());
        assertFalse(Host.top().findViewById(R.id.bottom_lin).isShown());
        Host.type("name", "李四");
        // Save checks the address after the name; on refusal nothing reaches the member, so name
        // stays null.
        Host.tap("save");
        assertEquals("请输入地址", toast());
        assertNull(member.get("name"));
    }

    /**
     * Runs under Robolectric's native graphics mode so the picked image is really decoded and
     * drawn while uCrop crops it; the screen then uploads the result before the profile is saved.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void avatarIsPickedCroppedAndSavedWithTheProfile() {
        Map<String, Object> member = loggedIn("13900000403");
        Host.start(MyInfoDetailActivity.class);
        photo("take", "photo-red.png");
        // uCrop loads and crops the image on background threads.
        until(() -> Host.top().findViewById(R.id.menu_crop) != null);
        Host.tap("menu_crop");
        until(() -> Host.top() instanceof MyInfoDetailActivity);
        assertEquals("头像已上传", toast());
        Host.type("name", "王五");
        Host.type("address", "湖里大道2号");
        Host.type("code", "361000");
        Host.tap("save");
        // The saved avatar is the server's upload path of the cropped jpg, not the picked png.
        assertTrue(String.valueOf(member.get("avatar")).matches(".*/uploads/.*crop_.*\\.jpg"));
    }

    @Test
    public void realNameIsVerifiedWithTheIdNumberAndItsPhoto() {
        Map<String, Object> member = loggedIn("13900000404");
        Host.start(MyRealInfoActivity.class);
        assertEquals("我的实名认证", text("top_title"));
        Host.type("name", "赵六");
        Host.type("address", "溪美街道3号");
        Host.type("code", "362300");
        Host.tap("save");
        assertEquals("请输入身份证号码", toast());
        // A 17-character number is refused by format and nothing is stored; 18 characters ending
        // in X pass once the photo is uploaded.
        Host.type("identity", "35058319900101123");
        Host.tap("save");
        assertEquals("身份证号码格式有误", toast());
        assertNull(member.get("identify"));
        photo("identityImg", "photo-green.png");
        assertEquals("身份证照片已上传", toast());
        Host.type("identity", "35058319900101123X");
        Host.tap("save");
        assertEquals("保存成功", toast());
        assertEquals("35058319900101123X", member.get("identify"));
        assertTrue(String.valueOf(member.get("identify_img")).endsWith("photo-green.png"));
        Host.start(MyRealInfoActivity.class);
        assertEquals("35058319900101123X", text("identity"));
        // Saving again without a new photo keeps the earlier identify_img.
        Host.tap("save");
        assertTrue(String.valueOf(member.get("identify_img")).endsWith("photo-green.png"));
    }

    @Test
    public void bankCardIsBoundAndShownAgain() {
        loggedIn("13900000405");
        Host.start(MyBankActivity.class);
        // The screen reports on open whether a card is bound, so the toast is read straight after
        // start.
        assertEquals("尚未绑定银行卡", toast());
        Host.type("name", "孙七");
        Host.tap("save");
        assertEquals("请输入卡号", toast());
        // 4 digits fail the 12-to-19 digit rule; the 19-digit number below passes.
        Host.type("number", "6222");
        Host.type("bank", "中国工商银行南安支行");
        Host.tap("save");
        assertEquals("卡号应为12到19位数字", toast());
        Host.type("number", "6222020202020202020");
        Host.tap("save");
        assertEquals("银行卡已保存", toast());
        // The card row is found by the member's id, itself looked up by account.
        Map<String, Object> card = server.store.first("bank_card", "mid", server.store.first("member", "account", "13900000405").get("id"));
        assertEquals("6222020202020202020", card.get("card_no"));
        Host.start(MyBankActivity.class);
        assertEquals("已绑定银行卡", toast());
        assertEquals("中国工商银行南安支行", text("bank"));
    }

    @Test
    public void signatureIsDrawnAndSavedWithNameAndPassword() {
        Map<String, Object> member = loggedIn("13900000406");
        Host.start(MyAutographActivity.class);
        // With a drag on the pad and a name but no password, save is refused and no autograph row
        // exists for the member.
        Host.drag("signature_pad", 60);
        Host.type("name", "周八");
        Host.tap("save");
        assertEquals("请设置签名密码", toast());
        assertNull(server.store.first("autograph", "mid", member.get("id")));
        Host.type("pwd", "246810");
        Host.tap("save");
        assertEquals("签名已保存", toast());
        Map<String, Object> autograph = server.store.first("autograph", "mid", member.get("id"));
        assertEquals("246810", autograph.get("pwd"));
        // The stored photo_url names the transparent signature image, and reopening loads the
        // saved name.
        assertTrue(String.valueOf(autograph.get("photo_url")).endsWith("transparentsignature.png"));
        Host.start(MyAutographActivity.class);
        assertEquals("周八", text("name"));
    }
}
