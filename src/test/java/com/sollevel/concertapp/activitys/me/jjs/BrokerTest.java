/*
 * Drives the broker certificate path: paying the exam fee from the notice screen, sitting the
 * six-question exam, then sending a mailing address, and the retake after a failed exam. paidFee
 * writes the paid order that the exam screen looks for, so the second and third tests skip the
 * payment screen. Screens read the member and order maps the tests hold, so setting status or
 * reading is_broker on them is how a test plays the billing service or checks the result.
 */
package com.sollevel.concertapp.activitys.me.jjs;

import android.app.Activity;

import com.sollevel.concertapp.activitys.me.RoleScreens;
import com.sollevel.concertapp.activitys.pay.PayActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.Map;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Robolectric's native graphics mode makes bitmaps really decode and draw, which the photo pick
 * and crop steps go through.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrokerTest extends RoleScreens {
    @Test
    public void payTheExamFeeWithACroppedPhotoThenTheExamOpens() {
        Map<String, Object> member = me("13811000301", "孙经纪");
        Host.start(JjsCenterActivity.class);
        Host.tap("exam");
        assertTrue(Host.top() instanceof JjsNeedKnowActivity);
        Host.tap("apply");
        assertEquals("请同意经纪师须知", toast());
        Host.tap("yes");
        Host.tap("apply");
        assertTrue(Host.top() instanceof PayExamFeeActivity);
        // A first-time fee shows 480 as price and 400 as price1; the retake at the end shows 200
        // and 0.
        assertEquals("480", text("price"));
        assertEquals("400", text("price1"));
        Host.type("name", "孙经纪");
        // A 17-digit ID is refused; the 18-digit one typed after it passes.
        Host.type("idcard", "35058319900101030");
        Host.type("school", "厦门大学");
        Host.type("major", "法学");
        Host.type("company", "云帆科技有限公司");
        Host.type("work", "法务");
        Host.tap("sex");
        // Wheel item 1 shows 女 and is stored on the order as sex "2".
        wheel(1);
        assertEquals("女", text("sex"));
        Host.tap("apply");
        assertEquals("身份证号码格式有误", toast());
        Host.type("idcard", "350583199001010301");
        Host.tap("apply");
        assertEquals("请上传证件照", toast());
        // No order exists until every check, photo included, has passed.
        assertTrue(rows("order", member).isEmpty());
        // The picker lists files from the stubs/pick directory that RoleScreens sets. The wait
        // lets the picked image load before the crop menu is tapped.
        Host.tap("take");
        Host.tapText("photo-green.png");
        Host.await(1000);
        Host.tap("menu_crop");
        assertEquals("上传成功", toast());
        Host.tap("apply");
        Activity pay = Host.top();
        assertTrue(pay instanceof PayActivity);
        Map<String, Object> order = rows("order", member).get(0);
        assertEquals("EXAM_FEE", order.get("type"));
        assertEquals("480.00", order.get("deal_money"));
        assertEquals("2", order.get("sex"));
        assertEquals("厦门大学", order.get("school"));
        assertTrue(order.get("avatar").toString().startsWith(server.base + "uploads/"));

        // Status "2" marks the order paid. Pausing and resuming the pay screen makes the app check
        // again and move on to the exam.
        order.put("status", "2");
        comeBack(pay);
        assertTrue(Host.top() instanceof ExamingActivity);
        assertEquals("6", text("all"));
    }

    /** A paid exam fee of the member, as PayExamFeeActivity leaves it once the billing service says paid. */
    private static void paidFee(Map<String, Object> member, String idCard) {
        // The order carries name, ID, sex "1" and schooling as the exam and certificate screens
        // read them.
        Map<String, Object> order = order(member, "EXAM_FEE", 480, "2", null);
        order.put("name", member.get("name"));
        order.put("id_card", idCard);
        order.put("sex", "1");
        order.put("school", "集美大学");
        order.put("major", "机械");
    }

    @Test
    public void takeTheExamPassAndSendTheAddressForTheCertificate() {
        Map<String, Object> member = me("13811000302", "周考生");
        paidFee(member, "350583198805060302");
        Host.start(ExamingActivity.class);
        assertEquals("单项选择题", text("questiontitle"));
        assertEquals("第1题", text("num"));
        // Each inner array lists the options picked for one question before tapping next; the
        // fifth question takes three picks.
        for (int[] answer : new int[][]{{2}, {0}, {1}, {0}, {0, 1, 2}, {0}}) {
            for (int option : answer) {
                Host.pick("listview", option);
            }
            Host.tap("next");
        }
        assertEquals("是否完成考试？", text("dialog_message"));
        Host.tap("dialog_confirm");
        assertEquals("83分", text("dialog_message"));
        Host.tap("dialog_confirm");
        assertTrue(Host.top() instanceof ExamInfoSendActivity);
        // Passing sets is_broker to "1" on the member map.
        assertEquals("1", member.get("is_broker"));
        assertEquals("周考生", text("name"));
        assertEquals("13811000302", text("tele"));
        Host.tap("commit");
        assertEquals("请输入邮寄地址", toast());
        Host.type("address", "厦门市思明区软件园二期");
        Host.type("code", "361000");
        Host.tap("commit");
        assertEquals("提交成功，证书将寄往您填写的地址", toast());

        Host.start(JjsCenterActivity.class);
        Host.tap("exam");
        assertTrue(Host.top() instanceof ExamInfoActivity);
        assertEquals("合格", text("status"));
        // The birth date comes from the ID number, 350583198805060302 giving 1988-05-06, and sex
        // "1" shows as 男.
        assertEquals("1988-05-06", text("birth"));
        assertEquals("男", text("sex"));
        assertTrue(text("jjsidcard").startsWith("JJS"));
    }

    @Test
    public void aFailedExamClosesAndTheRetakeNeedsTheRetakeFee() {
        Map<String, Object> member = me("13811000303", "吴补考");
        Host.start(ExamingActivity.class);
        // Without a paid fee the exam screen only shows this message.
        assertEquals("请先缴纳考试费", toast());
        paidFee(member, "350583199001010303");
        Activity exam = Host.start(ExamingActivity.class);
        // Tapping "up" on the first question stays on question 1.
        Host.tap("up");
        assertEquals("第1题", text("num"));
        // Six taps of next with no option picked give a score of 0.
        for (int i = 0; i < 6; i++) {
            Host.tap("next");
        }
        Host.tap("dialog_confirm");
        assertEquals("0分", text("dialog_message"));
        Host.tap("dialog_confirm");
        // A failed exam closes the screen and leaves is_broker unset.
        assertTrue(exam.isFinishing());
        assertEquals(null, member.get("is_broker"));

        Host.start(JjsNeedKnowActivity.class);
        Host.tap("yes");
        Host.tap("apply");
        assertTrue(Host.top() instanceof PayExamFeeActivity);
        // After a failure the notice screen leads to the retake price of 200, with 0 in price2.
        assertEquals("200", text("price"));
        assertEquals("0", text("price2"));
    }
}
