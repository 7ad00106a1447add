/*
 * Registers handlers on the server for settings, texts, login, registration and password reset,
 * regions, the member's profile, uploads, bank card and signature. Each handler reads the call's
 * params, reads or changes rows of server.store in place, and then returns data, returns a Reply
 * with a code and message, or throws Refused. Login puts a fresh UUID token on the member row, and
 * Call.member finds the member by that token, so the profile, upload, bank card and signature
 * routes need a login first. The image code is drawn as seven-segment digits, with a few random
 * lines behind them, into a 100 by 40 PNG.
 */
package stubserver;

import com.google.gson.Gson;

import javax.imageio.ImageIO;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Settings, texts by type (seed tables "text"), members and their profiles. A new member registers
 * with the image code (table "captcha": one code, redrawn on each call until a register or reset
 * uses it) and the SMS code issued for the phone with it (table "sms"); both are printed on the
 * console. Regions come from the seed table "region" (id, name, parent: "0" for a province).
 */
class Account {
    private static final String[] ROLES = {"is_apply", "is_partner", "is_agent", "is_angle", "is_broker", "is_shareholder"};
    private static final String[] PROFILE = {"name", "address", "code", "mobile", "email", "qq", "wechat",
            "province", "city", "area", "town", "avatar", "identify", "identify_img"};
    // Segments a to g of each digit drawn on the image code.
    private static final int[] DIGITS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
    private static final SecureRandom random = new SecureRandom();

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
        server.route("showCaptcha", call -> {
            List<Map<String, Object>> captcha = server.store.rows("captcha");
            if (captcha.isEmpty()) {
                server.store.insert("captcha", row("code", String.format("%04d", random.nextInt(10000))));
            }
            String code = (String) captcha.get(0).get("code");
            System.out.println("captcha code: " + code);
            return drawCode(code);
        });
        server.route("sendMsg", call -> {
            String phone = call.need("phone", "请填写手机号");
            String imgcode = call.need("imgcode", "请填写图形验证码");
            List<Map<String, Object>> captcha = server.store.rows("captcha");
            if (captcha.isEmpty() || !imgcode.equals(captcha.get(0).get("code"))) {
                throw new StubServer.Refused(0, "图形验证码错误");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            server.store.rows("sms").removeIf(row -> phone.equals(row.get("phone")));
            Map<String, Object> sms = row("phone", phone);
            sms.put("code", code);
            sms.put("imgcode", imgcode);
            server.store.insert("sms", sms);
            System.out.println("sms code for " + phone + ": " + code);
            return new StubServer.Reply(200, "验证码已发送", null);
        });
        server.route("register", call -> {
            Map<?, ?> info = new Gson().fromJson(call.need("info", "请填写注册信息"), Map.class);
            String account = String.valueOf(info.get("account"));
            if (server.store.first("member", "account", account) != null) {
                throw new StubServer.Refused(0, "该手机号已注册");
            }
            checkCodes(server, info);
            Map<String, Object> member = row("account", account);
            member.put("pwd", info.get("pwd"));
            member.put("mobile", account);
            member.put("recommend_id", call.get("recommend_id"));
            for (String role : ROLES) {
                member.put(role, "0");
            }
            member.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            server.store.insert("member", member);
            return new StubServer.Reply(200, "注册成功", null);
        });
        server.route("forgetPwd", call -> {
            Map<?, ?> info = new Gson().fromJson(call.need("info", "请填写找回密码信息"), Map.class);
            Map<String, Object> member = server.store.first("member", "account", info.get("account"));
            if (member == null) {
                throw new StubServer.Refused(0, "该手机号未注册");
            }
            checkCodes(server, info);
            member.put("pwd", info.get("pwd"));
            return new StubServer.Reply(200, "密码已重置，请重新登录", null);
        });
        server.route("getCommonProvince", call -> regions(server, "0", "provice_id", "provice_name"));
        server.route("getCommonCity", call -> regions(server, call.need("pro_id", "请先选择省份"), "city_id", "city_name"));
        server.route("getCommonArea", call -> regions(server, call.need("city_id", "请先选择城市"), "county_id", "county_name"));
        server.route("getCommonTown", call -> regions(server, call.need("county_id", "请先选择地区"), "town_id", "town_name"));
        server.route("myInfo", call -> {
            Map<String, Object> member = call.member();
            if ("1".equals(call.get("shareType"))) {
                member = server.store.first("member", "id", member.get("recommend_id"));
                if (member == null) {
                    throw new StubServer.Refused(0, "暂无推荐人");
                }
            }
            return myInfo(server, member);
        });
        server.route("updateMemberInfo", call -> {
            Map<String, Object> member = call.member();
            if ("2".equals(call.need("type", "缺少操作类型"))) {
                Map<?, ?> info = new Gson().fromJson(call.need("info", "请填写资料"), Map.class);
                if (info.get("identify") != null && !String.valueOf(info.get("identify")).matches("\\d{17}[\\dXx]")) {
                    throw new StubServer.Refused(0, "身份证号码格式有误");
                }
                for (String key : PROFILE) {
                    if (info.get(key) != null) {
                        member.put(key, info.get(key));
                    }
                }
                return new StubServer.Reply(200, "保存成功", profile(server, member));
            }
            return profile(server, member);
        });
        server.route("updateAvatar", call -> {
            call.member();
            return new StubServer.Reply(200, "头像已上传", server.keep(call.upload("file")));
        });
        server.route("uploadPhoto", call -> {
            call.member();
            return new StubServer.Reply(200, "上传成功", server.keep(call.upload("file")));
        });
        server.route("uploadIdentity", call -> {
            call.member();
            return new StubServer.Reply(200, "身份证照片已上传", row("url", server.keep(call.upload("file"))));
        });
        server.route("myBankCard", call -> {
            Map<String, Object> member = call.member();
            Map<String, Object> card = server.store.first("bank_card", "mid", member.get("id"));
            if (!"2".equals(call.need("type", "缺少操作类型"))) {
                return new StubServer.Reply(200, card == null ? "尚未绑定银行卡" : "已绑定银行卡", card);
            }
            String name = call.need("name", "请输入户名");
            String cardNo = call.need("cardNo", "请输入卡号");
            String bankName = call.need("bankName", "请输入开户行");
            if (!cardNo.matches("\\d{12,19}")) {
                throw new StubServer.Refused(0, "卡号应为12到19位数字");
            }
            if (card == null) {
                card = server.store.insert("bank_card", row("mid", member.get("id")));
            }
            card.put("name", name);
            card.put("card_no", cardNo);
            card.put("bankName", bankName);
            return new StubServer.Reply(200, "银行卡已保存", card);
        });
        server.route("myPhotoName", call -> {
            Map<String, Object> member = call.member();
            Map<String, Object> autograph = server.store.first("autograph", "mid", member.get("id"));
            if (!"2".equals(call.need("type", "缺少操作类型"))) {
                return autograph == null ? null : signature(autograph);
            }
            String name = call.need("name", "请输入签名人姓名");
            String pwd = call.need("pwd", "请设置签名密码");
            String photoUrl = call.need("photoUrl", "请先签名");
            if (autograph == null) {
                autograph = server.store.insert("autograph", row("mid", member.get("id")));
            }
            autograph.put("name", name);
            autograph.put("pwd", pwd);
            autograph.put("photo_url", photoUrl);
            return new StubServer.Reply(200, "签名已保存", signature(autograph));
        });
    }

    /** AutographData: the signer's name and the signature image, not its password. */
    private static Map<String, Object> signature(Map<String, Object> autograph) {
        Map<String, Object> data = row("name", autograph.get("name"));
        data.put("photo_url", autograph.get("photo_url"));
        return data;
    }

    /** MyInfoData: the member's summary, role badges from its role flags. */
    private static Map<String, Object> myInfo(StubServer server, Map<String, Object> member) {
        Map<String, Object> data = profile(server, member);
        data.keySet().retainAll(List.of("avatar", "identify", "mobile", "province_name", "city_name", "area_name", "town_name"));
        data.put("nick", nick(member));
        Map<String, Object> recommender = server.store.first("member", "id", member.get("recommend_id"));
        data.put("recommend_name", recommender == null ? "" : nick(recommender));
        data.put("money", member.getOrDefault("money", "0.00"));
        String[][] badges = {{"is_apply", "apply", "申请人"}, {"is_broker", "broker", "经纪人"}, {"is_agent", "agent", "代理商"}, {"is_partner", "partner", "合伙人"}};
        // A partner the back office approved at a level is shown by that level's name.
        Map<String, Object> partner = Roles.application(server.store, member, "partner");
        Map<String, Object> level = partner == null || !"2".equals(partner.get("status")) ? null : server.store.first("partner_level", "id", partner.get("apply_level"));
        for (String[] badge : badges) {
            boolean has = "1".equals(member.get(badge[0]));
            data.put(badge[1] + "_name", !has ? "" : level != null && badge[1].equals("partner") ? level.get("name") : badge[2]);
            data.put(badge[1] + "_image", has ? server.base + "files/role_" + badge[1] + ".png" : "");
        }
        for (String role : ROLES) {
            data.put(role, member.getOrDefault(role, "0"));
        }
        return data;
    }

    private static Object nick(Map<String, Object> member) {
        Object name = member.get("name");
        return name == null || "".equals(name) ? member.get("account") : name;
    }

    /** MyInfoDetailData: the profile fields as stored ("" when unset), with the names of its regions. */
    private static Map<String, Object> profile(StubServer server, Map<String, Object> member) {
        Map<String, Object> data = new LinkedHashMap<>();
        for (String key : PROFILE) {
            data.put(key, member.getOrDefault(key, key.equals("mobile") ? member.get("account") : ""));
        }
        for (String level : new String[]{"province", "city", "area", "town"}) {
            Map<String, Object> region = server.store.first("region", "id", data.get(level));
            data.put(level + "_name", region == null ? "" : region.get("name"));
        }
        return data;
    }

    private static Map<String, Object> row(String key, Object value) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put(key, value);
        return row;
    }

    /** A register or reset: a phone, a password typed twice, and the codes issued for that phone, used up here. */
    private static void checkCodes(StubServer server, Map<?, ?> info) {
        String account = String.valueOf(info.get("account"));
        if (!account.matches("1\\d{10}")) {
            throw new StubServer.Refused(0, "手机号格式有误");
        }
        if (String.valueOf(info.get("pwd")).length() < 6) {
            throw new StubServer.Refused(0, "密码不能少于6位");
        }
        if (!info.get("pwd").equals(info.get("repwd"))) {
            throw new StubServer.Refused(0, "两次输入的密码不一致");
        }
        Map<String, Object> sms = server.store.first("sms", "phone", account);
        if (sms == null || !sms.get("imgcode").equals(info.get("imgcode"))) {
            throw new StubServer.Refused(0, "图形验证码错误");
        }
        if (!sms.get("code").equals(info.get("msgcode"))) {
            throw new StubServer.Refused(0, "短信验证码错误");
        }
        server.store.rows("sms").remove(sms);
        server.store.rows("captcha").removeIf(row -> row.get("code").equals(sms.get("imgcode")));
    }

    private static byte[] drawCode(String code) throws IOException {
        BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xF2F2F2));
        g.fillRect(0, 0, 100, 40);
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(random.nextInt(0x1000000)).brighter());
            g.drawLine(random.nextInt(100), random.nextInt(40), random.nextInt(100), random.nextInt(40));
        }
        g.setStroke(new BasicStroke(3));
        g.setColor(new Color(0x333333));
        int[][] segments = {{0, 0, 14, 0}, {14, 0, 14, 14}, {14, 14, 14, 28}, {0, 28, 14, 28}, {0, 14, 0, 28}, {0, 0, 0, 14}, {0, 14, 14, 14}};
        for (int i = 0; i < code.length(); i++) {
            int x = 10 + i * 22;
            int bits = DIGITS[code.charAt(i) - '0'];
            for (int s = 0; s < 7; s++) {
                if ((bits >> s & 1) == 1) {
                    g.drawLine(x + segments[s][0], 6 + segments[s][1], x + segments[s][2], 6 + segments[s][3]);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** The regions under parent, named by the app's keys for that level. */
    private static List<Map<String, Object>> regions(StubServer server, String parent, String idKey, String nameKey) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> region : server.store.find("region", row -> parent.equals(row.get("parent")))) {
            Map<String, Object> item = row(idKey, region.get("id"));
            item.put(nameKey, region.get("name"));
            list.add(item);
        }
        return list;
    }
}
