/*
 * Part of the stand-in server (see StandInServer): the News area's actions (the news tab, an
 * article and its comments, news search, an article's live session) and the live sessions
 * (list, create, details, votes, sign-up and its review, watch time, replay payment, my sessions).
 *
 * Tables (owned here):
 *  - "news_label": lid, lable (the news tab's labels; three are there from the start).
 *  - "news_banner": nid (the contest a banner opens), status (1 the contest's page, 2 its
 *    entrance), url (the picture).
 *  - "news": newsId, lid, communType ("1" an article, "2" an article with a live session), title,
 *    pictureUrl, content (the page's text), time (ms), isCommun (1 comments open, 0 closed), and
 *    for a live session host, date, video_url, remark.
 *  - "news_praise": newsId, user_id, praiseType (1 like, 3 step): one vote per user and article.
 *  - "news_commun" / "live_commun": comment_id, newsId / directId, user_id, type ("1" a comment,
 *    "2" a reply), p_id (the comment a reply belongs to), guest_id (the author replied to),
 *    content, pictureList, video_url, cover_avatar, time. "news_commun_praise" /
 *    "live_commun_praise": comment_id, user_id.
 *  - "live": directId, user_id (the sponsor), title, amount (the price to watch, in the wallet's
 *    coins), startDate (s), whenLong (minutes), watchNum, remark, viewStyle (0 free, 1 sign-up,
 *    2 paid), state ("0" in review, "1" passed, "2" refused: the review is the operators' work,
 *    see reviewLive), auditReason, createDate. The shown state (stste) follows from state and
 *    the time: "1" not started, "3" live, "4" ended.
 *  - "live_enroll": directEnrollId, directId, user_id, status ("1" in review, "2" refused, "3"
 *    passed). "live_praise": directId, user_id, praiseType (1 like, 3 step). "live_time":
 *    directId, user_id, start, end (s): the watch times. "live_pay": directId, user_id, type (9 a
 *    live session, 8 its replay), amount.
 * Read from other areas: "user" (nick_name, avatar). The replay is paid from the wallet of the
 * paid answers: "pat_wallet" (user_id, balance) loses the price and "pat_trade" records it.
 * Comments are posted through appAtivityCircleAction!addCircleCommun.action, which the Activity
 * area registers: this area takes the posts whose communType is 1 (news) or 2 (live sessions).
 */
package standin.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NewsActions {
    static final int PAGE = 10;

    /** Adds a label to the news tab; returns its row. */
    public static Map<String, Object> addLabel(StandInServer s, String name) {
        synchronized (s.store) {
            return s.store.insert("news_label", "lid", Store.row("lable", name));
        }
    }

    /** Adds a banner to the news tab; returns its row. */
    public static Map<String, Object> addBanner(StandInServer s, int nid, int status, String url) {
        synchronized (s.store) {
            return s.store.insert("news_banner", "id", Store.row("nid", String.valueOf(nid), "status", status, "url", url));
        }
    }

    /** Publishes an article under a label, as the operators do; returns its row. */
    public static Map<String, Object> addNews(StandInServer s, int lid, String title, String content) {
        synchronized (s.store) {
            return s.store.insert("news", "newsId", Store.row("lid", lid, "communType", "1", "title", title,
                    "pictureUrl", "", "content", content, "time", System.currentTimeMillis(), "isCommun", 1,
                    "host", "", "date", "", "video_url", "", "remark", ""));
        }
    }

    /** Publishes an article with a live session; returns its row. */
    public static Map<String, Object> addLiveNews(StandInServer s, int lid, String title, String host, String remark) {
        synchronized (s.store) {
            Map<String, Object> n = addNews(s, lid, title, remark);
            n.put("communType", "2");
            n.put("host", host);
            n.put("date", format(System.currentTimeMillis()));
            n.put("video_url", s.fileUrl("news_live_" + n.get("newsId") + ".mp4"));
            n.put("remark", remark);
            return n;
        }
    }

    /**
     * Stores a live session as the create screen does (in review); startDate in seconds, whenLong
     * in minutes. Returns its row.
     */
    public static Map<String, Object> createLive(StandInServer s, int userId, String title, int viewStyle, String amount,
                                                 int startDate, int whenLong) {
        synchronized (s.store) {
            return s.store.insert("live", "directId", Store.row("user_id", userId, "title", title, "amount", amount,
                    "startDate", startDate, "whenLong", String.valueOf(whenLong), "watchNum", 0, "remark", "",
                    "viewStyle", viewStyle, "state", "0", "auditReason", "", "createDate", format(System.currentTimeMillis())));
        }
    }

    /** The operators' review of a live session: passed (true) or refused with a reason. */
    public static void reviewLive(StandInServer s, int directId, boolean passed, String reason) {
        synchronized (s.store) {
            Map<String, Object> l = s.store.byId("live", "directId", directId);
            l.put("state", passed ? "1" : "2");
            l.put("auditReason", passed ? "" : reason);
        }
    }

    static void register(StandInServer s) {
        Store st = s.store;
        for (String name : new String[]{"推荐", "赛事", "直播"}) {
            st.insert("news_label", "lid", Store.row("lable", name));
        }

        // ---- news ----

        s.register("appNewsAction!newsLabel.action", req -> {
            List<Object> banners = new ArrayList<>();
            for (Map<String, Object> b : st.table("news_banner")) {
                banners.add(Store.row("nid", b.get("nid"), "status", b.get("status"), "url", b.get("url")));
            }
            List<Object> labels = new ArrayList<>();
            for (Map<String, Object> l : st.table("news_label")) {
                labels.add(Store.row("lid", String.valueOf(l.get("lid")), "lable", l.get("lable")));
            }
            return Store.row("binner", banners, "newsLabel", labels);
        });
        s.register("appNewsAction!queryNewsList.action", req -> {
            int lid = req.i("type");
            return newsPage(st, st.select("news", n -> Store.num(n.get("lid")) == lid), req.i("page_no", 1));
        });
        // Search: the articles whose title holds the text sent under "title".
        s.register("appNewsAction!queryContent.action", req -> {
            String text = req.s("title", "").trim();
            return newsPage(st, st.select("news", n -> String.valueOf(n.get("title")).contains(text)), req.i("page_no", 1));
        });
        // The article page the details screen shows; its links call the screen's script interface.
        s.register("appNewsAction!newsPage.action", req -> {
            Map<String, Object> n = st.byId("news", "newsId", req.i("newsId"));
            if (n == null) return StandInServer.fail("资讯不存在");
            StringBuilder h = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><h2>")
                    .append(escape(n.get("title"))).append("</h2><p>").append(escape(n.get("content"))).append("</p>")
                    .append("<a href=\"javascript:getFromJsFunc.sendInfo(location.href)\">分享</a>");
            if ("2".equals(n.get("communType"))) {
                h.append(" <a href=\"javascript:getFromJsFunc.directSeedingClick('").append(n.get("newsId"))
                        .append("')\">直播</a>");
            }
            return Store.row("raw", h.append("</body></html>").toString());
        });
        // An article's header (votes, comment switch, share data, page) and a page of comments.
        s.register("appNewsAction!getNewsCommun.action", req -> {
            Map<String, Object> n = st.byId("news", "newsId", req.i("newsId"));
            if (n == null) return StandInServer.fail("资讯不存在");
            int me = req.i("user_id");
            Map<String, Object> map = Store.row("shareImg", n.get("pictureUrl"), "shareTitle", n.get("title"),
                    "shareUrl", pageUrl(s, n), "isCommun", n.get("isCommun"));
            votes(st, "news_praise", "newsId", n.get("newsId"), me, map);
            return Store.row("map", map, "list", communPage(s, "news_commun", "newsId", n.get("newsId"), me, req.i("page_no", 1)));
        });
        // An article's live session: its header and the article's comments.
        s.register("appNewsAction!getNewsDirectSeeding.action", req -> {
            Map<String, Object> n = st.byId("news", "newsId", req.i("newsId"));
            if (n == null) return StandInServer.fail("资讯不存在");
            int me = req.i("user_id");
            Map<String, Object> map = Store.row("isCommun", n.get("isCommun"), "shareTitle", n.get("title"),
                    "host", n.get("host"), "date", n.get("date"), "video_url", n.get("video_url"), "remark", n.get("remark"));
            votes(st, "news_praise", "newsId", n.get("newsId"), me, map);
            return Store.row("map", map, "list", communPage(s, "news_commun", "newsId", n.get("newsId"), me, req.i("page_no", 1)));
        });
        // praiseType 1 (like) or 3 (step) votes on the article commentId; 2 likes the comment commentId.
        s.register("appNewsAction!addNewsCommunPraise.action", req -> {
            int me = req.i("user_id");
            if (UserActions.user(s, me) == null) return StandInServer.fail("请先登录");
            int type = req.i("praiseType");
            if (type == 2) return likeComment(st, "news_commun", "news_commun_praise", req.i("commentId"), me);
            return vote(st, "news", "newsId", "news_praise", req.i("commentId"), me, type);
        });
        s.register("appNewsAction!deleteNewsCommunPraise.action", req -> {
            int me = req.i("user_id");
            int type = req.i("praiseType");
            if (type == 2) return unlikeComment(st, "news_commun_praise", req.i("commentId"), me);
            return unvote(st, "news_praise", "newsId", req.i("commentId"), me, type);
        });

        // Posts and replies of news (communType 1) and live sessions (communType 2); the rest are
        // the activity circle's.
        StandInServer.Action circle = s.action("appAtivityCircleAction!addCircleCommun.action");
        s.register("appAtivityCircleAction!addCircleCommun.action", req -> {
            String communType = req.s("communType", "");
            if ("1".equals(communType)) return post(s, req, "news", "newsId", "news_commun");
            if ("2".equals(communType)) return post(s, req, "live", "directId", "live_commun");
            return circle == null ? StandInServer.fail("活动不存在") : circle.handle(req);
        });

        // ---- live sessions ----

        s.register("appDirectSeedingAction!createDirectSeeding.action", req -> {
            int me = req.i("user_id");
            if (UserActions.user(s, me) == null) return StandInServer.fail("请先登录");
            String title = req.s("title", "").trim();
            if (title.isEmpty()) return StandInServer.fail("请输入直播名称");
            int start = req.i("startDate");
            if (start <= 0) return StandInServer.fail("请选择时间");
            int style = req.i("viewStyle", -1);
            if (style < 0 || style > 2) return StandInServer.fail("请选择观看方式");
            Map<String, Object> l = createLive(s, me, title, style, req.s("amount", "0"), start, req.i("whenLong"));
            l.put("watchNum", req.i("watchNum"));
            l.put("remark", req.s("remark", ""));
            return null;
        });
        s.register("appDirectSeedingAction!myDirectSeeding.action", req -> {
            int me = req.i("user_id");
            List<Map<String, Object>> rows = st.select("live", l -> Store.num(l.get("user_id")) == me);
            rows.sort(Comparator.comparingInt((Map<String, Object> l) -> Store.num(l.get("directId"))).reversed());
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> l : Store.page(rows, req.i("page_no", 1), PAGE)) {
                out.add(Store.row("directId", l.get("directId"), "title", l.get("title"), "name", l.get("title"),
                        "start_date", format(Store.num(l.get("startDate")) * 1000L), "createDate", l.get("createDate"),
                        "whenLong", l.get("whenLong"), "watchNum", l.get("watchNum"), "playNum", String.valueOf(plays(st, l)),
                        "remark", l.get("remark"), "stste", stste(l), "auditReason", l.get("auditReason")));
            }
            return Store.row("list", out);
        });
        s.register("appDirectSeedingAction!deleteDirectSeeding.action", req -> {
            Map<String, Object> l = st.byId("live", "directId", req.i("directId"));
            if (l == null) return StandInServer.fail("直播不存在");
            int id = Store.num(l.get("directId"));
            st.delete("live", r -> r == l);
            st.delete("live_enroll", r -> Store.num(r.get("directId")) == id);
            return null;
        });
        // The sessions that passed review, the latest start first.
        s.register("appDirectSeedingAction!directSeedingList.action", req -> {
            List<Map<String, Object>> rows = st.select("live", l -> "1".equals(l.get("state")));
            rows.sort(Comparator.comparingInt((Map<String, Object> l) -> Store.num(l.get("startDate"))).reversed());
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> l : Store.page(rows, req.i("page_no", 1), PAGE)) {
                out.add(Store.row("directId", l.get("directId"), "videoCover", cover(s, l), "title", l.get("title"),
                        "startDate", format(Store.num(l.get("startDate")) * 1000L), "playNum", plays(st, l)));
            }
            return Store.row("list", out);
        });
        s.register("appDirectSeedingAction!directSeedingDetails.action", req -> {
            Map<String, Object> l = st.byId("live", "directId", req.i("directId"));
            if (l == null) return StandInServer.fail("直播不存在");
            int me = req.i("user_id");
            Map<String, Object> sponsor = UserActions.user(s, Store.num(l.get("user_id")));
            Map<String, Object> enroll = enrollOf(st, l, me);
            Map<String, Object> map = Store.row("title", l.get("title"),
                    "host", sponsor == null ? "" : sponsor.get("nick_name"),
                    "startDate", format(Store.num(l.get("startDate")) * 1000L), "videoUrl", video(s, l),
                    "sponsorUserId", l.get("user_id"), "enrollStste", Store.num(l.get("viewStyle")) == 1 ? 1 : 0,
                    "stste", Integer.parseInt(stste(l)), "type", l.get("viewStyle"),
                    "isEnroll", enroll == null ? 0 : Store.num(enroll.get("status")), "videoCover", cover(s, l),
                    "remark", l.get("remark"));
            votes(st, "live_praise", "directId", l.get("directId"), me, map);
            return Store.row("map", map, "list", communPage(s, "live_commun", "directId", l.get("directId"), me, req.i("page_no", 1)));
        });
        // praiseType 1 (like) or 3 (step) votes on the session directId; 2 likes the comment directId.
        s.register("appDirectSeedingAction!addDirectPraise.action", req -> {
            int me = req.i("user_id");
            if (UserActions.user(s, me) == null) return StandInServer.fail("请先登录");
            int type = req.i("praiseType");
            if (type == 2) return likeComment(st, "live_commun", "live_commun_praise", req.i("directId"), me);
            return vote(st, "live", "directId", "live_praise", req.i("directId"), me, type);
        });
        s.register("appDirectSeedingAction!deleteDirectPraise.action", req -> {
            int me = req.i("user_id");
            int type = req.i("praiseType");
            if (type == 2) return unlikeComment(st, "live_commun_praise", req.i("directId"), me);
            return unvote(st, "live_praise", "directId", req.i("directId"), me, type);
        });
        s.register("appDirectSeedingAction!directEnroll.action", req -> {
            int me = req.i("user_id");
            if (UserActions.user(s, me) == null) return StandInServer.fail("请先登录");
            Map<String, Object> l = st.byId("live", "directId", req.i("directId"));
            if (l == null) return StandInServer.fail("直播不存在");
            if (Store.num(l.get("viewStyle")) != 1) return StandInServer.fail("该直播无需报名");
            if (enrollOf(st, l, me) != null) return StandInServer.fail("您已报名");
            st.insert("live_enroll", "directEnrollId", Store.row("directId", l.get("directId"), "user_id", me, "status", "1"));
            return null;
        });
        // The sign-ups of a session, for its sponsor, with the sponsor's name and picture.
        s.register("appDirectSeedingAction!personnelManageList.action", req -> {
            Map<String, Object> l = st.byId("live", "directId", req.i("directId"));
            if (l == null) return StandInServer.fail("直播不存在");
            if (Store.num(l.get("user_id")) != req.i("user_id")) return StandInServer.fail("您不是该直播的创建者");
            int id = Store.num(l.get("directId"));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> e : Store.page(st.select("live_enroll", r -> Store.num(r.get("directId")) == id),
                    req.i("page_no", 1), PAGE)) {
                Map<String, Object> u = UserActions.user(s, Store.num(e.get("user_id")));
                out.add(Store.row("directEnrollId", e.get("directEnrollId"), "status", e.get("status"),
                        "userAvatar", u == null ? "" : u.get("avatar"), "userName", u == null ? "" : u.get("nick_name")));
            }
            Map<String, Object> sponsor = UserActions.user(s, Store.num(l.get("user_id")));
            return Store.row("list", out, "createPeopleMap", Store.row("userAvatar", sponsor == null ? "" : sponsor.get("avatar"),
                    "userName", sponsor == null ? "" : sponsor.get("nick_name")));
        });
        s.register("appDirectSeedingAction!auditDirectEnroll.action", req -> {
            Map<String, Object> e = st.byId("live_enroll", "directEnrollId", req.i("directEnrollId"));
            if (e == null) return StandInServer.fail("报名不存在");
            String status = req.s("status", "");
            if (!"2".equals(status) && !"3".equals(status)) return StandInServer.fail("审核状态错误");
            e.put("status", status);
            return null;
        });
        s.register("appDirectSeedingAction!deleteDirectEnroll.action", req -> {
            int id = req.i("directEnrollId");
            if (!st.delete("live_enroll", e -> Store.num(e.get("directEnrollId")) == id)) return StandInServer.fail("报名不存在");
            return null;
        });
        // Watch time: a start opens a record, an end closes the viewer's last one.
        s.register("appDirectSeedingAction!addDirectTime.action", req -> {
            Map<String, Object> l = st.byId("live", "directId", req.i("directId"));
            if (l == null) return StandInServer.fail("直播不存在");
            int me = req.i("user_id");
            int start = req.i("directStartTime"), end = req.i("directEndTime");
            if (start > 0) {
                st.insert("live_time", "id", Store.row("directId", l.get("directId"), "user_id", me, "start", start, "end", 0));
            } else if (end > 0) {
                List<Map<String, Object>> mine = st.select("live_time", t -> Store.num(t.get("directId")) == Store.num(l.get("directId"))
                        && Store.num(t.get("user_id")) == me);
                if (mine.isEmpty()) return StandInServer.fail("没有观看记录");
                mine.get(mine.size() - 1).put("end", end);
            }
            return null;
        });
        // Whether the user paid to watch (type 9) or replay (type 8), the price and the balance.
        s.register("appDirectSeedingAction!queryReplayInfo.action", req -> {
            Map<String, Object> l = st.byId("live", "directId", req.i("directId"));
            if (l == null) return StandInServer.fail("直播不存在");
            int me = req.i("user_id");
            double amount = price(l);
            return Store.row("map", Store.row("isPay", paid(st, l, me, req.i("type")) ? 1 : 0, "balance", balance(st, me),
                    "estimateAmount", amount, "playbackAmount", amount));
        });
        s.register("appDirectSeedingAction!replayPay.action", req -> {
            Map<String, Object> l = st.byId("live", "directId", req.i("directId"));
            if (l == null) return StandInServer.fail("直播不存在");
            int me = req.i("user_id");
            if (UserActions.user(s, me) == null) return StandInServer.fail("请先登录");
            int type = req.i("type");
            if (paid(st, l, me, type)) return StandInServer.fail("已支付");
            int amount = (int) Math.ceil(price(l));
            Map<String, Object> w = st.find("pat_wallet", r -> Store.num(r.get("user_id")) == me);
            if (w == null || Store.num(w.get("balance")) < amount) return StandInServer.fail("余额不足");
            w.put("balance", Store.num(w.get("balance")) - amount);
            st.insert("pat_trade", "trade_id", Store.row("user_id", me, "title", type == 8 ? "直播回放" : "观看直播",
                    "money", -amount, "income", 0, "time", System.currentTimeMillis()));
            st.insert("live_pay", "id", Store.row("directId", l.get("directId"), "user_id", me, "type", type, "amount", amount));
            return null;
        });
    }

    // ---- helpers ----

    private static Map<String, Object> newsPage(Store st, List<Map<String, Object>> rows, int pageNo) {
        rows.sort(Comparator.comparingInt((Map<String, Object> n) -> Store.num(n.get("newsId"))).reversed());
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> n : Store.page(rows, pageNo, PAGE)) {
            out.add(Store.row("newsId", n.get("newsId"), "communType", n.get("communType"), "title", n.get("title"),
                    "pictureUrl", n.get("pictureUrl"), "createDate", format(((Number) n.get("time")).longValue())));
        }
        return Store.row("list", out);
    }

    private static String pageUrl(StandInServer s, Map<String, Object> n) {
        return s.baseUrl() + "appNewsAction!newsPage.action?newsId=" + n.get("newsId");
    }

    /** praiseNum, stampNum and this user's isLike, isStamp, into map. */
    private static void votes(Store st, String table, String key, Object id, int me, Map<String, Object> map) {
        List<Map<String, Object>> all = st.select(table, p -> Store.num(p.get(key)) == Store.num(id));
        int likes = 0, steps = 0, isLike = 0, isStamp = 0;
        for (Map<String, Object> p : all) {
            boolean mine = Store.num(p.get("user_id")) == me;
            if (Store.num(p.get("praiseType")) == 1) {
                likes++;
                if (mine) isLike = 1;
            } else {
                steps++;
                if (mine) isStamp = 1;
            }
        }
        map.put("praiseNum", likes);
        map.put("stampNum", steps);
        map.put("isLike", isLike);
        map.put("isStamp", isStamp);
    }

    private static Map<String, Object> vote(Store st, String target, String key, String table, int id, int me, int type) {
        if (type != 1 && type != 3) return StandInServer.fail("参数错误");
        if (st.byId(target, key, id) == null) return StandInServer.fail("内容不存在");
        if (st.find(table, p -> Store.num(p.get(key)) == id && Store.num(p.get("user_id")) == me) != null) {
            return StandInServer.fail("您已经评价过了");
        }
        st.insert(table, "id", Store.row(key, id, "user_id", me, "praiseType", type));
        return null;
    }

    private static Map<String, Object> unvote(Store st, String table, String key, int id, int me, int type) {
        if (!st.delete(table, p -> Store.num(p.get(key)) == id && Store.num(p.get("user_id")) == me
                && Store.num(p.get("praiseType")) == type)) {
            return StandInServer.fail("还没有评价");
        }
        return null;
    }

    private static Map<String, Object> likeComment(Store st, String communs, String table, int commentId, int me) {
        if (st.byId(communs, "comment_id", commentId) == null) return StandInServer.fail("评论不存在");
        if (st.find(table, p -> Store.num(p.get("comment_id")) == commentId && Store.num(p.get("user_id")) == me) != null) {
            return StandInServer.fail("已经点过赞了");
        }
        st.insert(table, "id", Store.row("comment_id", commentId, "user_id", me));
        return null;
    }

    private static Map<String, Object> unlikeComment(Store st, String table, int commentId, int me) {
        if (!st.delete(table, p -> Store.num(p.get("comment_id")) == commentId && Store.num(p.get("user_id")) == me)) {
            return StandInServer.fail("还没有点赞");
        }
        return null;
    }

    /** A page of comments: each comment (newest first) followed by its replies (oldest first). */
    private static List<Object> communPage(StandInServer s, String table, String key, Object id, int me, int pageNo) {
        Store st = s.store;
        List<Map<String, Object>> posts = st.select(table, m -> Store.num(m.get(key)) == Store.num(id) && "1".equals(m.get("type")));
        posts.sort(Comparator.comparingInt((Map<String, Object> m) -> Store.num(m.get("comment_id"))).reversed());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> p : posts) {
            rows.add(p);
            rows.addAll(st.select(table, m -> "2".equals(m.get("type")) && Store.num(m.get("p_id")) == Store.num(p.get("comment_id"))));
        }
        String praises = table + "_praise";
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> m : Store.page(rows, pageNo, PAGE)) {
            Map<String, Object> u = UserActions.user(s, Store.num(m.get("user_id")));
            Map<String, Object> g = UserActions.user(s, Store.num(m.get("guest_id")));
            List<Map<String, Object>> likes = st.select(praises, p -> Store.num(p.get("comment_id")) == Store.num(m.get("comment_id")));
            boolean liked = false;
            for (Map<String, Object> p : likes) liked |= Store.num(p.get("user_id")) == me;
            out.add(Store.row("comment_id", m.get("comment_id"), "type", m.get("type"), "p_id", String.valueOf(m.get("p_id")),
                    "content", m.get("content"), "date", format(((Number) m.get("time")).longValue()),
                    "user_avatar", u == null ? "" : u.get("avatar"), "nick_name", u == null ? "" : u.get("nick_name"),
                    "guest_name", g == null ? "" : g.get("nick_name"), "pictureList", m.get("pictureList"),
                    "video_url", m.get("video_url"), "cover_avatar", m.get("cover_avatar"), "video_width", 0, "video_height", 0,
                    "praiseCommentNum", likes.size(), "isLikeComment", liked ? 1 : 0));
        }
        return out;
    }

    /** A comment (type 1) or a reply (type 2, to the comment commentId) on an article or a session. */
    private static Map<String, Object> post(StandInServer s, StandInServer.Request req, String target, String key, String table) {
        Store st = s.store;
        Map<String, Object> t = st.byId(target, key, req.i("ativityId"));
        if (t == null) return StandInServer.fail("内容不存在");
        int me = req.i("user_id");
        if (UserActions.user(s, me) == null) return StandInServer.fail("请先登录");
        if ("news".equals(target) && Store.num(t.get("isCommun")) == 0) return StandInServer.fail("评论已关闭，谢谢！");
        String content = req.s("content", "");
        int bar = content.indexOf('|');
        if (bar >= 0) content = content.substring(0, bar);
        List<Object> pics = new ArrayList<>();
        for (Map.Entry<String, String> f : req.files.entrySet()) {
            if (f.getKey().startsWith("picture_urls")) {
                String url = s.fileUrl(f.getValue());
                pics.add(Store.row("picture_url", url, "small_picture_url", url, "width", "1.0", "height", "1.0"));
            }
        }
        String video = req.s("video_url", "");
        String cover = req.fileUrl("cover_avatar");
        if (content.trim().isEmpty() && pics.isEmpty() && video.isEmpty()) return StandInServer.fail("请输入内容");
        String type = "2".equals(req.s("type")) ? "2" : "1";
        Map<String, Object> m = Store.row(key, t.get(key), "user_id", me, "type", type, "content", content,
                "pictureList", pics, "video_url", video, "cover_avatar", cover == null ? "" : cover,
                "time", System.currentTimeMillis(), "guest_id", 0);
        if ("2".equals(type)) {
            Map<String, Object> to = st.byId(table, "comment_id", req.i("commentId"));
            if (to == null || Store.num(to.get(key)) != Store.num(t.get(key))) return StandInServer.fail("评论不存在");
            m.put("p_id", Store.num(to.get("p_id")));
            if ("2".equals(to.get("type"))) m.put("guest_id", to.get("user_id"));
        }
        st.insert(table, "comment_id", m);
        if ("1".equals(type)) m.put("p_id", m.get("comment_id"));
        return Store.row("commentId", m.get("comment_id"), "p_id", m.get("p_id"), "pictureList", pics,
                "cover_avatar", m.get("cover_avatar"));
    }

    /** The shown state: "0" in review, "2" refused, else by the time "1" not started, "3" live, "4" ended. */
    static String stste(Map<String, Object> l) {
        if (!"1".equals(l.get("state"))) return String.valueOf(l.get("state"));
        long now = System.currentTimeMillis() / 1000;
        long start = Store.num(l.get("startDate"));
        if (now < start) return "1";
        return now < start + Store.num(l.get("whenLong")) * 60L ? "3" : "4";
    }

    private static String video(StandInServer s, Map<String, Object> l) {
        return s.fileUrl("live_" + l.get("directId") + ".mp4");
    }

    private static String cover(StandInServer s, Map<String, Object> l) {
        return s.fileUrl("live_" + l.get("directId") + ".png");
    }

    /** How many users watched the session. */
    private static int plays(Store st, Map<String, Object> l) {
        Set<Integer> users = new HashSet<>();
        for (Map<String, Object> t : st.select("live_time", t -> Store.num(t.get("directId")) == Store.num(l.get("directId")))) {
            users.add(Store.num(t.get("user_id")));
        }
        return users.size();
    }

    private static Map<String, Object> enrollOf(Store st, Map<String, Object> l, int me) {
        return st.find("live_enroll", e -> Store.num(e.get("directId")) == Store.num(l.get("directId"))
                && Store.num(e.get("user_id")) == me);
    }

    private static double price(Map<String, Object> l) {
        try {
            return Double.parseDouble(String.valueOf(l.get("amount")));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean paid(Store st, Map<String, Object> l, int me, int type) {
        return st.find("live_pay", p -> Store.num(p.get("directId")) == Store.num(l.get("directId"))
                && Store.num(p.get("user_id")) == me && Store.num(p.get("type")) == type) != null;
    }

    private static int balance(Store st, int me) {
        Map<String, Object> w = st.find("pat_wallet", r -> Store.num(r.get("user_id")) == me);
        return w == null ? 0 : Store.num(w.get("balance"));
    }

    private static String format(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(ms));
    }

    private static String escape(Object o) {
        return String.valueOf(o).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
