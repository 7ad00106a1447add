/*
 * Covers the angel investment application, in which the recommender must be an existing member
 * matched by name. The screen checks the amount first, then the recommender name, then the
 * agreement box, then whether the recommender exists. Reopening the screen shows the stored
 * application again.
 */
package com.sollevel.concertapp.activitys.me.angel;

import android.widget.RadioButton;

import com.sollevel.concertapp.activitys.me.RoleScreens;

import org.junit.Test;

import java.util.Map;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AngelTest extends RoleScreens {
    @Test
    public void applyToInvestAnAmountNamingTheRecommender() {
        // The recommender is created with no recommender of its own; only its name matters to the
        // lookup.
        member("13811000201", "李推荐", null);
        Map<String, Object> member = me("13811000202", "钱天使");
        Host.start(AngelActivity.class);
        Host.tap("apply");
        assertTrue(Host.top() instanceof AngelApplyActivity);
        assertEquals("钱天使", text("name"));
        assertEquals("350583199001010202", text("code"));
        // The toast on opening reports that the member has no earlier application, so the form
        // starts empty.
        assertEquals("暂无申请记录", toast());
        Host.tap("apply");
        assertEquals("请选择投资金额", toast());
        Host.tap("money");
        // Wheel item 2 shows as 15万. It is stored as money code "3" with amount "150000".
        wheel(2);
        assertEquals("15万", text("money"));
        Host.tap("radio1");
        Host.tap("apply");
        assertEquals("请输入推荐人姓名", toast());
        Host.type("recommend_name", "王不在");
        Host.tap("apply");
        assertEquals("请同意投资须知", toast());
        Host.tap("yes");
        Host.tap("apply");
        // An unknown recommender name is refused and writes no row.
        assertEquals("推荐人不存在，请核对推荐人姓名", toast());
        assertTrue(rows("role_apply", member).isEmpty());
        Host.type("recommend_name", "李推荐");
        Host.tap("apply");
        assertEquals("提交成功，等待审核", toast());
        Map<String, Object> applied = rows("role_apply", member).get(0);
        assertEquals("3", applied.get("money"));
        assertEquals("150000", applied.get("amount"));
        assertEquals("李推荐", applied.get("reco_name"));

        // Reopening prefills amount, recommender and radio choice from the stored application.
        // Submitting again still leaves money "3" in the first row.
        Host.start(AngelApplyActivity.class);
        assertEquals("15万", text("money"));
        assertEquals("李推荐", text("recommend_name"));
        assertTrue(((RadioButton) Host.find("radio1")).isChecked());
        Host.tap("yes");
        Host.tap("apply");
        assertEquals("提交成功，等待审核", toast());
        assertEquals("3", rows("role_apply", member).get(0).get("money"));
    }
}
