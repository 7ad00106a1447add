package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** Settings, texts by type (seed tables "text"), and members: log in with the stored password, a fresh token each time. */
class Account {
    static void register(StubServer server) {
        server.route("settingInfo", call -> server.store.rows("settings").get(0));
        server.route("textConfig", call -> {
            String textType = call.need("textType", "缺少文本类型");
            return server.store.find("text", row -> textType.equals(row.get("textType")));
        });
        server.route("login", call -> {
            String account = call.need("account", "请输入手机号");
            Map<String, Object> member = server.store.first("member", "account", account);
            if (member == null || !call.need("pwd", "请输入密码").equals(member.get("pwd"))) {
                throw new StubServer.Refused(0, "账号或密码错误");
            }
            member.put("token", UUID.randomUUID().toString());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("mid", member.get("id"));
            data.put("token", member.get("token"));
            for (String flag : new String[]{"is_partner", "is_agent", "is_angle", "is_shareholder"}) {
                data.put(flag, member.getOrDefault(flag, "0"));
            }
            return new StubServer.Reply(200, "登录成功", data);
        });
    }
}
