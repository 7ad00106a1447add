/*
 * Tests withdrawing from the balance to a bound bank card and the withdrawal record list. It also
 * covers the refusals for an amount above the balance, an empty or zero amount, and no bound card.
 * The member helper sets the balance as a string on the logged-in member and can insert a card
 * row. Checks read the member map and the withdraw table directly.
 */
package com.sollevel.concertapp.activitys.me.myinfo;

import android.widget.TextView;

import com.sollevel.concertapp.AppTest;

import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MyMoneyTest extends AppTest {
    private static String text(String id) {
        return ((TextView) Host.find(id)).getText().toString();
    }

    private static List<Map<String, Object>> withdrawals(Map<String, Object> member) {
        return server.store.find("withdraw", row -> member.get("id").equals(row.get("mid")));
    }

    /**
     * The balance is kept as a two-decimal string; card controls whether a bank_card row is linked
     * to the member.
     */
    private static Map<String, Object> member(String account, String money, boolean card) {
        Map<String, Object> member = loggedIn(account);
        member.put("money", money);
        if (card) {
            Map<String, Object> bankCard = new LinkedHashMap<>();
            bankCard.put("mid", member.get("id"));
            bankCard.put("name", "林晓");
            bankCard.put("card_no", "6222021234567890123");
            bankCard.put("bankName", "工商银行");
            server.store.insert("bank_card", bankCard);
        }
        return member;
    }

    @Test
    public void theBalanceIsWithdrawnToTheBoundCardAndTheRecordListed() {
        Map<String, Object> member = member("13900140301", "300.00", true);
        Host.start(MyInfoActivity.class);
        Host.tap("mymoney");
        assertEquals("余额", text("top_title"));
        assertEquals("300.00", text("money"));
        Host.tap("tx");
        assertTrue(Host.top() instanceof TixianActivity);
        assertEquals("零钱余额￥300.00", text("money"));
        assertEquals("6222021234567890123", text("number"));
        // 120.5 is stored as 120.50, and the balance drops at once from 300.00 to 179.50 while the
        // request awaits review.
        Host.type("input", "120.5");
        Host.tap("ok");
        assertEquals("提现申请已提交，请等待审核", toast());
        assertEquals("179.50", member.get("money"));
        Map<String, Object> withdrawal = withdrawals(member).get(0);
        assertEquals("120.50", withdrawal.get("money"));
        assertEquals("6222021234567890123", withdrawal.get("card_no"));

        Host.back();
        Host.tap("txjl");
        assertTrue(Host.top() instanceof TixianRecordActivity);
        // The record row shows the withdrawal's order_no and create_time with status 审核中.
        assertEquals(withdrawal.get("order_no"), text("name"));
        assertEquals("120.50", text("money"));
        assertEquals("审核中", text("status"));
        assertEquals(withdrawal.get("create_time"), text("time"));
    }

    @Test
    public void withdrawalsAboveTheBalanceOrWithoutAnAmountOrCardAreRefused() {
        Map<String, Object> member = member("13900140302", "80.00", true);
        Host.start(TixianActivity.class);
        // 80.01 is over the 80.00 balance; then an empty amount and zero are each refused with
        // their own message.
        Host.type("input", "80.01");
        Host.tap("ok");
        assertEquals("提现金额超出余额￥80.00", toast());
        Host.type("input", "");
        Host.tap("ok");
        assertEquals("请输入提现金额", toast());
        Host.type("input", "0");
        Host.tap("ok");
        assertEquals("请输入正确的提现金额", toast());
        // No refusal changes the balance or writes a withdrawal.
        assertEquals("80.00", member.get("money"));
        assertTrue(withdrawals(member).isEmpty());

        Map<String, Object> noCard = member("13900140303", "80.00", false);
        Host.start(TixianActivity.class);
        // Opening without a card shows this message, and tapping the card field leads to the bank
        // card screen.
        assertEquals("尚未绑定银行卡", toast());
        Host.tap("number");
        assertTrue(Host.top() instanceof MyBankActivity);
        Host.back();
        Host.type("input", "50");
        Host.tap("ok");
        assertEquals("请先绑定银行卡", toast());
        assertTrue(withdrawals(noCard).isEmpty());

        // The logged-in member is now the one without a card, so its record list is empty.
        Host.start(TixianRecordActivity.class);
        assertTrue(Host.find("emptyview").isShown());
    }
}
