/*
 * Walks the agent application: the notice screen refuses to submit until its agreement box is
 * ticked and the member has a real name and ID number. It then records one pending role_apply row
 * and closes.
 */
package com.sollevel.concertapp.activitys.me.agent;

import com.sollevel.concertapp.activitys.me.RoleScreens;

import org.junit.Test;

import java.util.Map;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AgentTest extends RoleScreens {
    @Test
    public void applyAsAnAgentAfterTheRealNameCheck() {
        Map<String, Object> member = loggedIn("13811000101");
        Host.start(AgentApplyActivity.class);
        Host.tap("agent");
        assertTrue(Host.top() instanceof AgentNeedKnowActivity);
        Host.tap("apply");
        assertEquals("请同意合伙人须知", toast());
        Host.tap("yes");
        Host.tap("apply");
        assertEquals("请先完成实名认证", toast());
        // Refused submissions must leave no application row behind.
        assertTrue(rows("role_apply", member).isEmpty());

        // Putting name and ID on the shared member map passes the real-name check. The notice
        // screen is started again so it rereads them and shows the name.
        member.put("name", "赵代理");
        member.put("identify", "350583199001010101");
        Host.start(AgentNeedKnowActivity.class);
        assertEquals("姓名：赵代理", text("name"));
        Host.tap("yes");
        Host.tap("apply");
        assertEquals("待审核", toast());
        // A successful submit finishes the screen, so the top activity is either gone or
        // finishing.
        assertTrue(Host.top() == null || Host.top().isFinishing());
        assertEquals("1", rows("role_apply", member).get(0).get("status"));
        assertEquals("agent", rows("role_apply", member).get(0).get("role"));
    }
}
