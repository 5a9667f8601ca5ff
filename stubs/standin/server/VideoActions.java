/*
 * Part of the stand-in server (see StandInServer): the Video area's actions. Tables: "video" (id
 * video_id, author_id, type_id, the counts), "comment" (id comment_id, video_id, user_id, content),
 * "video_praise" and "comment_praise" (user_id with video_id or comment_id), "video_type",
 * "accuse_type" (reasons, kind "video" or "comment"), "accuse" and "share" (what was sent), and
 * "topic" (topic_id, topicName, pictureUrl, topicExplain), for the hot lists "video_banner" (id,
 * url, title); a topic's videos are those whose text holds "#topicName#".
 * Replies count likes and comments from their tables (the row's counters follow them) and work
 * out per-viewer fields (is_like, is_concern) and the author's name and avatar.
 */
package standin.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class VideoActions {
    static final int PAGE = 10;

    /** Stores a full video row by userId (as the publish action would) and returns it. */
    public static Map<String, Object> createVideo(StandInServer s, int userId, String title, int typeId) {
        synchronized (s.store) {
            Map<String, Object> v = Store.row("author_id", userId, "type_id", typeId,
                    "description", title, "video_describe", title, "video_nontag_desc", title.replaceAll("#[^#]*#", "").trim(),
                    "pixel", 0.5625, "cover_width", 720, "cover_hieght", 1280, "duration", 10.0, "size", 1.0,
                    "play_nums", 0, "like_nums", 0, "comment_nums", 0, "audit", 1,
                    "create_time", (int) (System.currentTimeMillis() / 1000), "at_list", new ArrayList<>());
            s.store.insert("video", "video_id", v);
            int id = Store.num(v.get("video_id"));
            v.put("video_url", s.fileUrl("video" + id + ".mp4"));
            v.put("video_cover", s.fileUrl("cover" + id + ".png"));
            v.put("gif_avatar", s.fileUrl("cover" + id + ".png"));
            return v;
        }
    }

    static void register(StandInServer s) {
        Store st = s.store;
        for (String t : new String[]{"搞笑", "才艺", "生活"}) st.insert("video_type", "type_id", Store.row("type_name", t));
        for (String kind : new String[]{"video", "comment"})
            for (String t : new String[]{"色情低俗", "广告", "侵权", "其他"}) st.insert("accuse_type", "id", Store.row("name", t, "kind", kind));

        s.register("videoApi!typeList.action", req -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> t : st.table("video_type"))
                out.add(Store.row("video_id", t.get("type_id"), "week_cover", t.get("type_name")));
            return Store.row("type_list", out);
        });
        s.register("videoApi!hotList.action", req -> {
            int type = req.i("type_id");
            List<Map<String, Object>> l = videos(st, v -> type == 0 || Store.num(v.get("type_id")) == type,
                    Comparator.comparingInt(v -> -Store.num(v.get("play_nums")) - Store.num(v.get("like_nums"))));
            return Store.row("video_list", views(s, Store.page(l, req.i("page_no", 1), PAGE), req.i("user_id")),
                    "binner", new ArrayList<>(st.table("video_banner")));
        });
        s.register("videoApi!queryMyPraiseVideo.action", req -> {
            int me = req.i("user_id");
            return Store.row("video_list", views(s, Store.page(videos(st, v -> liked(st, me, v), null), req.i("page_no", 1), PAGE), me));
        });
        s.register("videoApi!queryMyVideo.action", req -> {
            int who = req.i("search_id"), me = req.i("user_id");
            List<Map<String, Object>> l = new ArrayList<>(st.select("video", v -> Store.num(v.get("author_id")) == who
                    && (who == me || Store.num(v.get("audit")) == 1)));
            l.sort(Comparator.comparingInt(v -> -Store.num(v.get("video_id"))));
            return Store.row("video_list", views(s, Store.page(l, req.i("page_no", 1), PAGE), me));
        });
        s.register("videoApi!querySearchVideo.action", req -> search(s, req));
        s.register("videoApi!queryLabelName.action", req -> search(s, req));
        s.register("videoApi!queryEndPropose.action", req -> {
            String label = req.s("label_name", "");
            List<Map<String, Object>> l = videos(st, v -> String.valueOf(v.get("video_describe")).contains(label),
                    Comparator.comparingInt(v -> -Store.num(v.get("play_nums"))));
            return Store.row("video_list", views(s, Store.page(l, 1, 6), 0));
        });
        s.register("videoApi!queryDetails.action", req -> {
            Map<String, Object> v = st.byId("video", "video_id", req.i("video_id"));
            if (v == null) return StandInServer.fail("视频不存在");
            Map<String, Object> out = view(s, v, req.i("user_id"));
            out.put("comment_list", comments(s, v, req.i("user_id"), 1));
            out.put("comment_status", 1);
            return out;
        });
        s.register("videoApi!updateVideoPlayNums.action", req -> {
            Map<String, Object> v = st.byId("video", "video_id", req.i("video_id"));
            if (v == null) return StandInServer.fail("视频不存在");
            v.put("play_nums", Store.num(v.get("play_nums")) + 1);
            return Store.row("play_nums", v.get("play_nums"));
        });
        s.register("videoApi!queryCommentList.action", req -> {
            Map<String, Object> v = st.byId("video", "video_id", req.i("video_id"));
            if (v == null) return StandInServer.fail("视频不存在");
            return Store.row("comment_list", comments(s, v, req.i("user_id"), req.i("page_no", 1)),
                    "comment_num", st.select("comment", c -> same(c, "video_id", v)).size());
        });
        s.register("videoApi!addComment.action", req -> {
            Map<String, Object> v = st.byId("video", "video_id", req.i("video_id"));
            if (v == null) return StandInServer.fail("视频不存在");
            if (req.i("user_id") == 0 || req.s("content", "").trim().isEmpty()) return StandInServer.fail("评论失败");
            st.insert("comment", "comment_id", Store.row("video_id", v.get("video_id"), "user_id", req.i("user_id"),
                    "reply_id", req.i("reply_id"), "content", req.s("content"), "by_content", req.s("by_content", ""),
                    "create_time", (int) (System.currentTimeMillis() / 1000)));
            v.put("comment_nums", Store.num(v.get("comment_nums")) + 1);
            MessageActions.commented(s, v, req.i("user_id"), req.i("reply_id"), req.s("content"), req.s("by_content", ""));
            return Store.row("comment_status", 1);
        });
        s.register("videoApi!deleteComment.action", req -> {
            Map<String, Object> c = st.byId("comment", "comment_id", req.i("comment_id"));
            if (c == null || Store.num(c.get("user_id")) != req.i("user_id")) return StandInServer.fail("不能删除该评论");
            st.delete("comment", r -> r == c);
            st.delete("comment_praise", r -> same(r, "comment_id", c));
            Map<String, Object> v = st.byId("video", "video_id", Store.num(c.get("video_id")));
            if (v != null) v.put("comment_nums", Math.max(0, Store.num(v.get("comment_nums")) - 1));
            return null;
        });
        s.register("videoApi!addCommentPraise.action", req -> {
            int me = req.i("user_id"), id = req.i("comment_id");
            if (st.byId("comment", "comment_id", id) == null) return StandInServer.fail("评论不存在");
            if (st.find("comment_praise", p -> Store.num(p.get("user_id")) == me && Store.num(p.get("comment_id")) == id) != null)
                return StandInServer.fail("已经赞过了");
            st.insert("comment_praise", "id", Store.row("user_id", me, "comment_id", id, "by_user_id", req.i("by_user_id")));
            return null;
        });
        s.register("videoApi!delCommentPraise.action", req -> {
            int me = req.i("user_id"), id = req.i("comment_id");
            return st.delete("comment_praise", p -> Store.num(p.get("user_id")) == me && Store.num(p.get("comment_id")) == id)
                    ? null : StandInServer.fail("还没有赞过");
        });
        s.register("videoApi!addVideoPraise.action", req -> {
            int me = req.i("user_id");
            Map<String, Object> v = st.byId("video", "video_id", req.i("video_id"));
            if (v == null || me == 0) return StandInServer.fail("点赞失败");
            if (liked(st, me, v)) return StandInServer.fail("已经赞过了");
            st.insert("video_praise", "id", Store.row("user_id", me, "video_id", v.get("video_id"), "by_user_id", req.i("by_user_id")));
            v.put("like_nums", Store.num(v.get("like_nums")) + 1);
            MessageActions.praised(s, v, me);
            return null;
        });
        s.register("videoApi!delVideoPraise.action", req -> {
            int me = req.i("user_id");
            Map<String, Object> v = st.byId("video", "video_id", req.i("video_id"));
            if (v == null || !st.delete("video_praise", p -> Store.num(p.get("user_id")) == me && same(p, "video_id", v)))
                return StandInServer.fail("还没有赞过");
            v.put("like_nums", Math.max(0, Store.num(v.get("like_nums")) - 1));
            return null;
        });
        s.register("videoApi!recordShare.action", req -> {
            Map<String, Object> v = st.byId("video", "video_id", req.i("video_id"));
            if (v == null) return StandInServer.fail("视频不存在");
            st.insert("share", "id", Store.row("video_id", v.get("video_id"), "user_id", req.i("user_id"), "type", req.s("type")));
            return null;
        });
        s.register("videoApi!delVideo.action", req -> {
            Map<String, Object> v = st.byId("video", "video_id", req.i("video_id"));
            if (v == null || Store.num(v.get("author_id")) != req.i("user_id")) return StandInServer.fail("不能删除该视频");
            st.delete("video", r -> r == v);
            st.delete("comment", c -> same(c, "video_id", v));
            st.delete("video_praise", p -> same(p, "video_id", v));
            return null;
        });
        s.register("appActivityAction!queryTopicVideo.action", req -> {
            Map<String, Object> t = st.byId("topic", "topic_id", req.i("topic_id"));
            String tag = "#" + (t != null ? t.get("topicName") : req.s("topic", "")) + "#";
            List<Map<String, Object>> l = videos(st, v -> String.valueOf(v.get("video_describe")).contains(tag), req.i("type") == 1
                    ? Comparator.comparingInt(v -> -Store.num(v.get("play_nums"))) : null);
            int total = 0;
            for (Map<String, Object> v : l) total += Store.num(v.get("play_nums"));
            return Store.row("pictureUrl", t == null ? null : t.get("pictureUrl"), "topicExplain", t == null ? null : t.get("topicExplain"),
                    "playTotal", total, "topicVideo", views(s, Store.page(l, req.i("page_no", 1), PAGE), 0));
        });
        s.register("appUserAction!addVideoAccuseInit.action", req -> Store.row("list", st.select("accuse_type", a -> "video".equals(a.get("kind")))));
        s.register("appUserAction!addCommentAccuseInit.action", req -> Store.row("list", st.select("accuse_type", a -> "comment".equals(a.get("kind")))));
        s.register("appUserAction!addVideoAccuse.action", req -> accuse(st, req, 0));
        s.register("appUserAction!addCommentAccuse.action", req -> accuse(st, req, req.i("comment_id")));
    }

    private static Map<String, Object> accuse(Store st, StandInServer.Request req, int commentId) {
        if (st.byId("video", "video_id", req.i("video_id")) == null
                || commentId != 0 && st.byId("comment", "comment_id", commentId) == null) return StandInServer.fail("举报对象不存在");
        st.insert("accuse", "id", Store.row("user_id", req.i("user_id"), "video_id", req.i("video_id"), "comment_id", commentId,
                "report_type", req.i("report_type"), "content", req.s("content", "")));
        return null;
    }

    private static Map<String, Object> search(StandInServer s, StandInServer.Request req) {
        String key = req.s("search_val", "");
        List<Map<String, Object>> l = videos(s.store, v -> String.valueOf(v.get("video_describe")).contains(key), null);
        return Store.row("video_list", views(s, Store.page(l, req.i("page_no", 1), PAGE), 0));
    }

    static boolean same(Map<String, Object> r, String f, Map<String, Object> other) {
        return Store.num(r.get(f)) == Store.num(other.get(f));
    }

    static boolean liked(Store st, int me, Map<String, Object> v) {
        return st.find("video_praise", p -> Store.num(p.get("user_id")) == me && same(p, "video_id", v)) != null;
    }

    /** Approved videos passing p, newest first unless an order is given. */
    static List<Map<String, Object>> videos(Store st, Predicate<Map<String, Object>> p, Comparator<Map<String, Object>> order) {
        List<Map<String, Object>> l = st.select("video", v -> Store.num(v.get("audit")) == 1 && Store.num(v.getOrDefault("status", 1)) != 0 && p.test(v));
        l.sort(Comparator.comparingInt(v -> -Store.num(v.get("video_id"))));
        if (order != null) l.sort(order);
        return l;
    }

    static List<Object> views(StandInServer s, List<Map<String, Object>> vs, int viewer) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> v : vs) out.add(view(s, v, viewer));
        return out;
    }

    /** A video as the app's beans read it, seen by the user viewer. */
    static Map<String, Object> view(StandInServer s, Map<String, Object> v, int viewer) {
        Map<String, Object> out = new LinkedHashMap<>(v);
        out.remove("status");
        Map<String, Object> u = s.store.byId("user", "user_id", Store.num(v.get("author_id")));
        out.put("author_name", u == null ? null : u.get("nick_name"));
        out.put("author_avatar", u == null ? null : u.getOrDefault("avatar", u.get("head_pic")));
        out.put("like_nums", s.store.select("video_praise", p -> same(p, "video_id", v)).size());
        out.put("comment_nums", s.store.select("comment", c -> same(c, "video_id", v)).size());
        out.put("is_like", liked(s.store, viewer, v) ? 1 : 0);
        out.put("is_concern", s.store.find("concern", c -> Store.num(c.get("user_id")) == viewer
                && Store.num(c.get("guest_id")) == Store.num(v.get("author_id"))) != null ? 1 : 0);
        out.put("share_url", s.baseUrl() + "share?video_id=" + v.get("video_id"));
        int ago = (int) (System.currentTimeMillis() / 1000) - Store.num(v.get("create_time"));
        out.put("timeDescribe", ago < 3600 ? Math.max(1, ago / 60) + "分钟前" : ago < 86400 ? ago / 3600 + "小时前" : ago / 86400 + "天前");
        return out;
    }

    static List<Object> comments(StandInServer s, Map<String, Object> v, int viewer, int page) {
        List<Map<String, Object>> l = s.store.select("comment", c -> same(c, "video_id", v));
        l.sort(Comparator.comparingInt(c -> -Store.num(c.get("comment_id"))));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : Store.page(l, page, PAGE)) {
            int id = Store.num(c.get("comment_id"));
            Map<String, Object> u = s.store.byId("user", "user_id", Store.num(c.get("user_id")));
            out.add(Store.row("com_id", id, "content", c.get("content"), "create_time", c.get("create_time"),
                    "author_id", c.get("user_id"), "author_name", u == null ? null : u.get("nick_name"),
                    "author_avatar", u == null ? null : u.getOrDefault("avatar", u.get("head_pic")),
                    "like_nums", s.store.select("comment_praise", p -> Store.num(p.get("comment_id")) == id).size(),
                    "is_like", s.store.find("comment_praise", p -> Store.num(p.get("comment_id")) == id
                            && Store.num(p.get("user_id")) == viewer) != null ? 1 : 0));
        }
        return out;
    }
}
