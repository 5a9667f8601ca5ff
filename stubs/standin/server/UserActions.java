/*
 * Part of the stand-in server (see StandInServer): the User area's actions. Owns the "user" table
 * (id field "user_id"; fields as entity/User, model/LoginUserBean and model/UserInfoBean read them)
 * and the "sms_code" table, where every code this server sends is kept (phone, code, kind) and
 * printed to its log, as a gateway would send it.
 */
package standin.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class UserActions {

    private static final Random RANDOM = new Random();

    /** Inserts a complete, registered user (phone login) and returns its row. */
    public static Map<String, Object> createUser(StandInServer s, String phone, String pwd, String nick) {
        Map<String, Object> u = newUser(phone, pwd);
        u.put("nick_name", nick);
        return s.store.insert("user", "user_id", u);
    }

    /** The user row with this id, or null. */
    public static Map<String, Object> user(StandInServer s, int userId) {
        return s.store.byId("user", "user_id", userId);
    }

    /** The last code sent to this phone for this kind (reg, pwd, bind, unbind), or null. */
    public static String lastCode(StandInServer s, String phone, String kind) {
        String code = null;
        for (Map<String, Object> r : s.store.table("sms_code")) {
            if (phone.equals(r.get("phone")) && kind.equals(r.get("kind"))) code = (String) r.get("code");
        }
        return code;
    }

    private static Map<String, Object> newUser(String phone, String pwd) {
        return Store.row(
                "phone", phone,
                "user_pwd", pwd,
                "nick_name", "",
                "avatar", "",
                "sex", "1",
                "age", "",
                "province_id", 0,
                "city_id", 0,
                "province_name", "",
                "city_name", "",
                "signature", "",
                "isStar", 0,
                "loginType", 0,
                "type", "",
                "u_id", "");
    }

    private static Map<String, Object> byPhone(StandInServer s, String phone) {
        return s.store.find("user", r -> phone != null && phone.equals(r.get("phone")));
    }

    /** A user whose profile (nick name) has been completed counts as registered. */
    private static int isReg(Map<String, Object> u) {
        Object nick = u.get("nick_name");
        return nick != null && !nick.toString().isEmpty() ? 1 : 0;
    }

    private static boolean phoneOk(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    private static void sendCode(StandInServer s, String phone, String kind) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        s.store.insert("sms_code", "sms_id", Store.row("phone", phone, "code", code, "kind", kind));
        StandInServer.log("SMS to " + phone + " (" + kind + "): " + code);
    }

    /** Checks the phone's last code of this kind and uses it up. */
    private static boolean takeCode(StandInServer s, String phone, String kind, String code) {
        String last = phone == null ? null : lastCode(s, phone, kind);
        if (last == null || !last.equals(code)) return false;
        s.store.delete("sms_code", r -> phone.equals(r.get("phone")) && kind.equals(r.get("kind")));
        return true;
    }

    private static Map<String, Object> loginReply(Map<String, Object> u) {
        return Store.row(
                "user_id", u.get("user_id"),
                "nick_name", u.get("nick_name"),
                "is_reg", isReg(u),
                "loginType", u.get("loginType"),
                "isStar", u.get("isStar"));
    }

    static void register(StandInServer s) {
        // Registration code.
        s.register("appUserAction!sendCode.action", req -> {
            String phone = req.s("phone");
            if (!phoneOk(phone)) return StandInServer.fail("手机号码有误");
            sendCode(s, phone, "reg");
            return null;
        });

        // Password reset code: only for a number that has an account.
        s.register("appUserAction!sendPwdCode.action", req -> {
            String phone = req.s("phone");
            if (!phoneOk(phone)) return StandInServer.fail("手机号码有误");
            if (byPhone(s, phone) == null) return StandInServer.fail("该手机号未注册");
            sendCode(s, phone, "pwd");
            return null;
        });

        // Register step 1: code and password; makes the account (profile still empty).
        s.register("appUserAction!validatePhoneCode.action", req -> {
            String phone = req.s("phone");
            Map<String, Object> u = byPhone(s, phone);
            if (u != null && isReg(u) == 1) {
                Map<String, Object> out = StandInServer.fail("该手机号已经注册");
                out.put("is_reg", 1);
                return out;
            }
            if (!takeCode(s, phone, "reg", req.s("code"))) return StandInServer.fail("验证码错误");
            if (u == null) {
                u = s.store.insert("user", "user_id", newUser(phone, req.s("user_pwd")));
            } else {
                u.put("user_pwd", req.s("user_pwd"));
            }
            return Store.row("is_reg", 0, "user_id", u.get("user_id"));
        });

        // Register step 2: nick name, sex and avatar (file part "img").
        s.register("appUserAction!editUser.action", req -> {
            Map<String, Object> u = user(s, req.i("user_id"));
            if (u == null) return StandInServer.fail("用户不存在");
            String nick = req.s("nick_name", "");
            if (nick.trim().isEmpty()) return StandInServer.fail("昵称不能为空");
            u.put("nick_name", nick);
            u.put("sex", String.valueOf(req.i("sex", 1)));
            String img = req.fileUrl("img");
            if (img != null) u.put("avatar", img);
            return null;
        });

        s.register("appUserAction!validatePhoneLogin.action", req -> {
            Map<String, Object> u = byPhone(s, req.s("phone"));
            if (u == null) return StandInServer.fail("该手机号未注册");
            if (!String.valueOf(u.get("user_pwd")).equals(req.s("user_pwd"))) return StandInServer.fail("密码错误");
            return loginReply(u);
        });

        s.register("appUserAction!UpdatePhonePwd.action", req -> {
            String phone = req.s("phone");
            Map<String, Object> u = byPhone(s, phone);
            if (u == null) return StandInServer.fail("该手机号未注册");
            if (!takeCode(s, phone, "pwd", req.s("code"))) return StandInServer.fail("验证码错误");
            u.put("user_pwd", req.s("user_pwd"));
            return null;
        });

        // Third-party sign-in: the platform's id (u_id) of a type finds or makes the account.
        s.register("appUserAction!getAccessToken.action", req -> {
            String type = req.s("type", "");
            String uid = req.s("u_id", "");
            if (type.isEmpty() || uid.isEmpty() || req.s("access_token", "").isEmpty()) {
                return StandInServer.fail("授权信息有误");
            }
            Map<String, Object> u = s.store.find("user", r -> type.equals(r.get("type")) && uid.equals(r.get("u_id")));
            if (u == null) {
                u = newUser("", "");
                u.put("type", type);
                u.put("u_id", uid);
                u.put("loginType", 1);
                u.put("nick_name", req.s("nick_name", ""));
                u.put("avatar", req.s("avatar", ""));
                u = s.store.insert("user", "user_id", u);
            }
            return loginReply(u);
        });

        // Bind (type 0) or unbind (type 1) code.
        s.register("appUserAction!phoneBindCode.action", req -> {
            String phone = req.s("phone");
            if (!phoneOk(phone)) return StandInServer.fail("手机号码有误");
            boolean bind = req.i("type") == 0;
            Map<String, Object> owner = byPhone(s, phone);
            if (bind && owner != null) return StandInServer.fail("该手机号已被绑定");
            if (!bind && owner == null) return StandInServer.fail("该手机号未绑定");
            sendCode(s, phone, bind ? "bind" : "unbind");
            return null;
        });

        s.register("appUserAction!mobilePhoneBind.action", req -> {
            Map<String, Object> u = user(s, req.i("user_id"));
            if (u == null) return StandInServer.fail("用户不存在");
            String phone = req.s("phone");
            boolean bind = req.i("type") == 0;
            if (!bind && !String.valueOf(phone).equals(u.get("phone"))) return StandInServer.fail("该手机号未绑定");
            if (!takeCode(s, phone, bind ? "bind" : "unbind", req.s("code"))) return StandInServer.fail("验证码错误");
            u.put("phone", bind ? phone : "");
            return null;
        });

        // Hobbies: the interest types, each with state 1 when this user chose it; "id" is the
        // user's own interest record (0 before the first save).
        s.register("appMyInterestAction!queryInterestTyep.action", req -> {
            int userId = req.i("userId");
            Map<String, Object> mine = s.store.find("interest", r -> Store.num(r.get("userId")) == userId);
            List<String> chosen = new ArrayList<>();
            if (mine != null) for (String t : String.valueOf(mine.get("typeId")).split(",")) chosen.add(t.trim());
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> t : s.store.table("interest_type")) {
                list.add(Store.row("id", t.get("id"), "typeName", t.get("typeName"),
                        "state", chosen.contains(String.valueOf(t.get("id"))) ? 1 : 0));
            }
            return Store.row("id", mine == null ? 0 : mine.get("id"), "list", list);
        });

        s.register("appMyInterestAction!saveOrUpdateInterest.action", req -> {
            int userId = req.i("userId");
            if (user(s, userId) == null) return StandInServer.fail("用户不存在");
            String typeId = req.s("typeId", "");
            if (typeId.isEmpty()) return StandInServer.fail("兴趣不能为空");
            for (String t : typeId.split(",")) {
                String id = t.trim();
                if (s.store.find("interest_type", r -> String.valueOf(r.get("id")).equals(id)) == null) {
                    return StandInServer.fail("兴趣类型不存在");
                }
            }
            Map<String, Object> mine = s.store.find("interest", r -> Store.num(r.get("userId")) == userId);
            if (mine == null) {
                s.store.insert("interest", "id", Store.row("userId", userId, "typeId", typeId));
            } else {
                mine.put("typeId", typeId);
            }
            return null;
        });

        // Feedback: its types, and a message stored under the user.
        s.register("appUserAction!getEchoMessageType.action", req ->
                Store.row("list", s.store.table("echo_type")));

        s.register("appUserAction!addEchoMessage.action", req -> {
            if (user(s, req.i("user_id")) == null) return StandInServer.fail("用户不存在");
            int type = req.i("echo_type");
            if (s.store.byId("echo_type", "id", type) == null) return StandInServer.fail("请选择您的反馈类型");
            String message = req.s("message", "");
            if (message.trim().isEmpty()) return StandInServer.fail("投诉内容不能为空");
            s.store.insert("echo_message", "echo_id", Store.row("user_id", req.i("user_id"),
                    "echo_type", type, "message", message, "contact1", req.s("contact1", "")));
            return Store.row("msg", "感谢您的反馈");
        });

        // The interest and feedback types the app offers.
        for (String name : new String[]{"搞笑", "音乐", "舞蹈", "美食", "旅行", "运动", "萌宠", "游戏"}) {
            s.store.insert("interest_type", "id", Store.row("typeName", name));
        }
        for (String name : new String[]{"功能建议", "程序错误", "内容投诉", "其他"}) {
            s.store.insert("echo_type", "id", Store.row("name", name));
        }
    }
}
