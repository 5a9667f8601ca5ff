/*
 * Part of the stand-in server (see StandInServer): messages. Table "info" holds the system,
 * comment, praise and @ messages (kind "sys", "comment", "praise", "ait") to a user, made by what
 * other users did (other areas call addInfo); table "private" holds private messages.
 */
package standin.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MessageActions {
    private static final int PAGE = 8;

    /**
     * Stores a message of kind ("sys", "comment", "praise", "ait") to toUserId. fields are the ones
     * that the app reads for that kind (e.g. com_user_name, info_content, video_id).
     */
    public static Map<String, Object> addInfo(StandInServer s, String kind, int toUserId, Map<String, Object> fields) {
        Map<String, Object> row = Store.row("kind", kind, "to_user_id", toUserId, "is_read", 0,
                "info_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()), "pixel", 0.75);
        row.putAll(fields);
        return s.store.insert("info", "info_id", row);
    }

    /**
     * A comment by userId on video v: a "comment" message to the user it answers (replyId, else the
     * video's author; info_type 1 for an answer to a comment, 0 for a comment on the video), unless
     * that is the commenter.
     */
    public static void commented(StandInServer s, Map<String, Object> v, int userId, int replyId, String content, String byContent) {
        Map<String, Object> to = UserActions.user(s, replyId);
        int toId = to != null ? replyId : Store.num(v.get("author_id"));
        Map<String, Object> u = UserActions.user(s, userId);
        if (toId == userId || u == null) return;
        boolean answer = byContent != null && !byContent.isEmpty();
        addInfo(s, "comment", toId, Store.row("info_type", answer ? 1 : 0, "com_user_id", userId,
                "com_user_name", u.get("nick_name"), "com_user_avatar", u.get("avatar"), "info_content", content,
                "my_content", answer ? byContent : v.get("video_describe"), "video_id", v.get("video_id"),
                "video_cover", v.get("video_cover"), "pixel", v.get("pixel")));
    }

    /** A like by userId of video v: a "praise" message to the video's author, unless that is userId. */
    public static void praised(StandInServer s, Map<String, Object> v, int userId) {
        int toId = Store.num(v.get("author_id"));
        Map<String, Object> u = UserActions.user(s, userId);
        if (toId == userId || u == null) return;
        addInfo(s, "praise", toId, Store.row("info_type", 0, "user_id", userId, "user_name", u.get("nick_name"),
                "user_avatar", u.get("avatar"), "video_id", v.get("video_id"), "video_cover", v.get("video_cover"),
                "pixel", v.get("pixel")));
    }

    /** The unread counts of a user's messages, as the user info reply names them. */
    public static Map<String, Object> counts(StandInServer s, int userId) {
        int sys = unread(s, userId, "sys"), comment = unread(s, userId, "comment"),
                praise = unread(s, userId, "praise"), ait = unread(s, userId, "ait");
        int priv = s.store.select("private", r -> Store.num(r.get("guest_id")) == userId && Store.num(r.get("is_read")) == 0).size();
        return Store.row("newInfo", sys, "private_num", priv, "aitCount", ait, "likeCount", praise,
                "commentCount", comment, "notice_num", sys + comment + praise + ait + priv);
    }

    private static int unread(StandInServer s, int userId, String kind) {
        return s.store.select("info", r -> kind.equals(r.get("kind")) && Store.num(r.get("to_user_id")) == userId
                && Store.num(r.get("is_read")) == 0).size();
    }

    static void register(StandInServer s) {
        s.register("infoApi!querySysInfo.action", req -> infoList(s, req, "sys"));
        s.register("infoApi!queryCommentInfo.action", req -> infoList(s, req, "comment"));
        s.register("infoApi!queryPraiseInfo.action", req -> infoList(s, req, "praise"));
        s.register("infoApi!queryAitInfo.action", req -> infoList(s, req, "ait"));
        s.register("infoApi!delNewInfo.action", req -> s.store.delete("info", r -> Store.num(r.get("info_id")) == req.i("info_id"))
                ? null : StandInServer.fail("消息不存在"));

        s.register("appPrivateRecordsAction!addPrivate.action", req -> {
            String text = req.s("message", "");
            if (text.trim().isEmpty()) return StandInServer.fail("请输入内容");
            if (UserActions.user(s, req.i("guest_id")) == null) return StandInServer.fail("用户不存在");
            s.store.insert("private", "private_id", Store.row("user_id", req.i("user_id"), "guest_id", req.i("guest_id"),
                    "message", text, "time", System.currentTimeMillis(), "is_read", 0));
            return null;
        });
        s.register("appPrivateRecordsAction!queryPrivateRecords.action", req -> {
            int me = req.i("user_id"), guest = req.i("guest_id");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> r : s.store.select("private", r -> between(r, me, guest))) {
                if (Store.num(r.get("guest_id")) == me) r.put("is_read", 1);
                // type 1: the other user's message (left), 0: mine (right)
                list.add(Store.row("message", r.get("message"), "time", r.get("time"),
                        "type", Store.num(r.get("user_id")) == me ? "0" : "1"));
            }
            Map<String, Object> g = UserActions.user(s, guest);
            return Store.row("list", list, "guest_avatar", g == null ? "" : g.get("avatar"));
        });
        s.register("appPrivateRecordsAction!queryPrivateList.action", req -> {
            int me = req.i("user_id");
            Map<Integer, Map<String, Object>> last = new LinkedHashMap<>();
            for (Map<String, Object> r : s.store.select("private", r -> Store.num(r.get("user_id")) == me || Store.num(r.get("guest_id")) == me)) {
                int other = Store.num(r.get("user_id")) == me ? Store.num(r.get("guest_id")) : Store.num(r.get("user_id"));
                last.remove(other);
                last.put(other, r);
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<Integer, Map<String, Object>> e : last.entrySet()) {
                int other = e.getKey();
                Map<String, Object> u = UserActions.user(s, other);
                int unread = s.store.select("private", r -> Store.num(r.get("user_id")) == other
                        && Store.num(r.get("guest_id")) == me && Store.num(r.get("is_read")) == 0).size();
                list.add(0, Store.row("guset_id", String.valueOf(other), "name", u == null ? "" : u.get("nick_name"),
                        "avatar", u == null ? "" : u.get("avatar"), "msgNum", String.valueOf(unread),
                        "message", e.getValue().get("message"), "time", e.getValue().get("time")));
            }
            return Store.row("list", Store.page(list, req.i("page_no", 1), 10));
        });
        s.register("appPrivateRecordsAction!delPrivate.action", req -> {
            int me = req.i("user_id"), guest = req.i("guest_id");
            return s.store.delete("private", r -> between(r, me, guest)) ? null : StandInServer.fail("会话不存在");
        });
        s.register("appPrivateRecordsAction!queryPrivateConcern.action", req -> {
            int me = req.i("user_id");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> c : s.store.select("concern", r -> Store.num(r.get("user_id")) == me)) {
                Map<String, Object> u = UserActions.user(s, Store.num(c.get("guest_id")));
                if (u != null) list.add(Store.row("guset_id", u.get("user_id"), "name", u.get("nick_name")));
            }
            return Store.row("list", list);
        });
    }

    private static boolean between(Map<String, Object> r, int a, int b) {
        int u = Store.num(r.get("user_id")), g = Store.num(r.get("guest_id"));
        return (u == a && g == b) || (u == b && g == a);
    }

    /** One page of a user's messages of a kind, newest first, marked read once listed. */
    private static Map<String, Object> infoList(StandInServer s, StandInServer.Request req, String kind) {
        int me = req.i("user_id");
        List<Map<String, Object>> mine = s.store.select("info", r -> kind.equals(r.get("kind")) && Store.num(r.get("to_user_id")) == me);
        List<Map<String, Object>> newestFirst = new ArrayList<>();
        for (Map<String, Object> r : mine) newestFirst.add(0, r);
        List<Map<String, Object>> page = new ArrayList<>();
        for (Map<String, Object> r : Store.page(newestFirst, req.i("page_no", 1), PAGE)) {
            page.add(new LinkedHashMap<>(r));
            r.put("is_read", 1);
        }
        return Store.row("info_list", page);
    }
}
