/*
 * Part of the stand-in server (see StandInServer): the People area's actions. Owns the "concern"
 * table (user_id follows guest_id, newest last), the "area" table (provinces and their cities:
 * areaId, areaName, parentId 0 for a province) and the "label" table (label_id, label_name: the
 * labels offered before any video carries one). Reads the "user" and "video" tables.
 * Profile edits change the user row; the follow state, counts and labels are worked out per reply.
 */
package standin.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PeopleActions {
    static final int PAGE = 10;
    private static final Pattern TAG = Pattern.compile("#([^#\\s]+)#");

    /** Stores that userId follows guestId (as the follow action would). */
    public static Map<String, Object> follow(StandInServer s, int userId, int guestId) {
        synchronized (s.store) {
            return s.store.insert("concern", "concern_id", Store.row("user_id", userId, "guest_id", guestId));
        }
    }

    static boolean follows(Store st, int userId, int guestId) {
        return st.find("concern", c -> Store.num(c.get("user_id")) == userId && Store.num(c.get("guest_id")) == guestId) != null;
    }

    /** A user as the follow, fans and search lists show it, seen by viewer. */
    private static Map<String, Object> listRow(StandInServer s, Map<String, Object> u, int viewer) {
        int id = Store.num(u.get("user_id"));
        return Store.row("user_id", id, "nick_name", u.get("nick_name"), "user_avatar", u.get("avatar"),
                "signature", u.get("signature"), "mutual_concern", follows(s.store, viewer, id) ? 1 : 0);
    }

    private static Map<String, Object> province(StandInServer s, int id) {
        return s.store.find("area", a -> Store.num(a.get("areaId")) == id && Store.num(a.get("parentId")) == 0);
    }

    private static Map<String, Object> city(StandInServer s, int provinceId, int id) {
        return s.store.find("area", a -> Store.num(a.get("areaId")) == id && Store.num(a.get("parentId")) == provinceId);
    }

    private static void addArea(StandInServer s, int id, String name, int parentId) {
        s.store.table("area").add(Store.row("areaId", id, "areaName", name, "parentId", parentId));
    }

    static void register(StandInServer s) {
        Store st = s.store;

        // Follow lists: concern_type 1 the users user_id follows, 2 the users following user_id,
        // newest first; mutual_concern tells whether the viewer (guest_id when given, else user_id)
        // follows each one. Without page_no the whole list comes back.
        s.register("appConcernAction!queryConcern.action", req -> {
            int who = req.i("user_id"), type = req.i("concern_type", 1);
            int viewer = req.params.containsKey("guest_id") ? req.i("guest_id") : who;
            if (UserActions.user(s, who) == null) return StandInServer.fail("用户不存在");
            List<Map<String, Object>> rows = st.select("concern", c -> Store.num(c.get(type == 2 ? "guest_id" : "user_id")) == who);
            Collections.reverse(rows);
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> c : rows) {
                Map<String, Object> u = UserActions.user(s, Store.num(c.get(type == 2 ? "user_id" : "guest_id")));
                if (u != null) list.add(listRow(s, u, viewer));
            }
            return Store.row("list", req.params.containsKey("page_no") ? Store.page(list, req.i("page_no", 1), PAGE) : list);
        });

        s.register("appConcernAction!addConcern.action", req -> {
            int me = req.i("user_id"), guest = req.i("guest_id");
            if (UserActions.user(s, me) == null || UserActions.user(s, guest) == null) return StandInServer.fail("用户不存在");
            if (me == guest) return StandInServer.fail("不能关注自己");
            if (follows(st, me, guest)) return StandInServer.fail("已经关注过了");
            st.insert("concern", "concern_id", Store.row("user_id", me, "guest_id", guest));
            return null;
        });

        s.register("appConcernAction!deleteConcern.action", req -> {
            int me = req.i("user_id"), guest = req.i("guest_id");
            if (!st.delete("concern", c -> Store.num(c.get("user_id")) == me && Store.num(c.get("guest_id")) == guest))
                return StandInServer.fail("还没有关注此人");
            return null;
        });

        // Users whose nick name holds the word, seen by user_id.
        s.register("appUserAction!searchUserByNickName.action", req -> {
            String word = req.s("nick_name", "").trim();
            int viewer = req.i("user_id");
            List<Object> list = new ArrayList<>();
            if (!word.isEmpty()) {
                for (Map<String, Object> u : st.table("user")) {
                    if (String.valueOf(u.get("nick_name")).contains(word)) list.add(listRow(s, u, viewer));
                }
            }
            return Store.row("list", Store.page(list, req.i("page_no", 1), PAGE));
        });

        // A user's home page and the left menu: user_id is the user shown, guest_id the viewer.
        s.register("appUserAction!getUserInfo.action", req -> {
            int who = req.i("user_id"), viewer = req.i("guest_id");
            Map<String, Object> u = UserActions.user(s, who);
            if (u == null) return StandInServer.fail("用户不存在");
            int videos = 0, praise = 0;
            for (Map<String, Object> v : st.select("video", v -> Store.num(v.get("author_id")) == who
                    && (who == viewer || viewer == 0 || Store.num(v.get("audit")) == 1))) {
                videos++;
                praise += Store.num(v.get("like_nums"));
            }
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("nick_name", u.get("nick_name"));
            map.put("user_avatar", u.get("avatar"));
            map.put("isStar", String.valueOf(u.get("isStar")));
            map.put("is_concern", follows(st, viewer, who) ? 1 : 0);
            map.put("attention_num", st.select("concern", c -> Store.num(c.get("user_id")) == who).size());
            map.put("followed_num", st.select("concern", c -> Store.num(c.get("guest_id")) == who).size());
            map.put("video_num", videos);
            map.put("praise_num", praise);
            map.putAll(MessageActions.counts(s, who));
            map.put("apk_url", s.fileUrl("uusport.apk"));
            return Store.row("map", map);
        });

        // The profile as the edit and look pages read it.
        s.register("appUserAction!getUserById.action", req -> {
            Map<String, Object> u = UserActions.user(s, req.i("user_id"));
            if (u == null) return StandInServer.fail("用户不存在");
            Map<String, Object> user = Store.row("user_id", u.get("user_id"));
            for (String k : new String[]{"nick_name", "avatar", "sex", "age", "province_id", "city_id",
                    "province_name", "city_name", "signature", "phone"}) user.put(k, u.get(k));
            return Store.row("user", user);
        });

        // One profile item: updateType 1 nick name, 2 sex (0/1), 3 age, 4 "provinceId,cityId",
        // 5 signature, 6 avatar (file part "img", its address comes back as imgUrl).
        s.register("appUserAction!updateUser.action", req -> {
            Map<String, Object> u = UserActions.user(s, req.i("user_id"));
            if (u == null) return StandInServer.fail("用户不存在");
            String content = req.s("content", "").trim();
            Map<String, Object> out = Store.row("msg", "修改成功");
            switch (req.i("updateType")) {
                case 1:
                    if (content.isEmpty()) return StandInServer.fail("昵称不能为空");
                    String nick = content;
                    if (st.find("user", r -> nick.equals(r.get("nick_name")) && r != u) != null)
                        return StandInServer.fail("该昵称已被使用");
                    u.put("nick_name", nick);
                    break;
                case 2:
                    if (!content.equals("0") && !content.equals("1")) return StandInServer.fail("性别有误");
                    u.put("sex", content);
                    break;
                case 3:
                    if (!content.matches("\\d{1,3}") || Integer.parseInt(content) == 0) return StandInServer.fail("年龄有误");
                    u.put("age", content);
                    break;
                case 4: {
                    String[] ids = content.split(",");
                    Map<String, Object> p = ids.length == 2 ? province(s, Store.num(ids[0])) : null;
                    Map<String, Object> c = p == null ? null : city(s, Store.num(ids[0]), Store.num(ids[1]));
                    if (c == null) return StandInServer.fail("地区不存在");
                    u.put("province_id", p.get("areaId"));
                    u.put("province_name", p.get("areaName"));
                    u.put("city_id", c.get("areaId"));
                    u.put("city_name", c.get("areaName"));
                    break;
                }
                case 5:
                    u.put("signature", content);
                    break;
                case 6: {
                    String img = req.fileUrl("img");
                    if (img == null) return StandInServer.fail("请选择头像");
                    u.put("avatar", img);
                    out.put("imgUrl", img);
                    break;
                }
                default:
                    return StandInServer.fail("修改类型有误");
            }
            return out;
        });

        // Provinces, each with its cities.
        s.register("appUserAction!queryAreaList.action", req -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> p : st.select("area", a -> Store.num(a.get("parentId")) == 0)) {
                List<Object> cities = new ArrayList<>();
                for (Map<String, Object> c : st.select("area", a -> Store.num(a.get("parentId")) == Store.num(p.get("areaId"))))
                    cities.add(Store.row("areaId", c.get("areaId"), "areaName", c.get("areaName")));
                list.add(Store.row("areaId", p.get("areaId"), "areaName", p.get("areaName"), "cityList", cities));
            }
            return Store.row("areaList", list);
        });

        // Hot labels: the "#label#" tags of the approved videos, most used first, then the stored
        // labels no video carries yet, and last "更多".
        s.register("videoApi!hotLabel.action", req -> {
            Map<String, Integer> uses = new LinkedHashMap<>();
            for (Map<String, Object> v : st.select("video", v -> Store.num(v.get("audit")) == 1)) {
                Matcher m = TAG.matcher(String.valueOf(v.get("video_describe")));
                while (m.find()) uses.merge(m.group(1), 1, Integer::sum);
            }
            List<String> names = new ArrayList<>(uses.keySet());
            names.sort((a, b) -> uses.get(b) - uses.get(a));
            for (Map<String, Object> l : st.table("label")) {
                String n = String.valueOf(l.get("label_name"));
                if (!names.contains(n)) names.add(n);
            }
            List<Object> list = new ArrayList<>();
            for (String n : names) {
                Map<String, Object> l = st.find("label", r -> n.equals(r.get("label_name")));
                list.add(Store.row("label_id", l == null ? 0 : l.get("label_id"), "label_name", n));
            }
            list.add(Store.row("label_id", 0, "label_name", "更多"));
            return Store.row("label_list", list);
        });

        for (String n : new String[]{"搞笑", "萌宠", "旅行", "美食", "运动"}) st.insert("label", "label_id", Store.row("label_name", n));

        addArea(s, 1, "北京", 0);
        addArea(s, 101, "东城区", 1);
        addArea(s, 102, "海淀区", 1);
        addArea(s, 9, "上海", 0);
        addArea(s, 161, "浦东新区", 9);
        addArea(s, 162, "徐汇区", 9);
        addArea(s, 11, "浙江", 0);
        addArea(s, 201, "杭州", 11);
        addArea(s, 202, "宁波", 11);
        addArea(s, 19, "广东", 0);
        addArea(s, 291, "广州", 19);
        addArea(s, 292, "深圳", 19);
        addArea(s, 293, "珠海", 19);
        addArea(s, 23, "四川", 0);
        addArea(s, 341, "成都", 23);
    }
}
