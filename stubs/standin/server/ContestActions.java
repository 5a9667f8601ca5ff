/*
 * Part of the stand-in server (see StandInServer): the Contest area's actions. Two kinds of contest:
 *
 * The video contests of appActivityAction (entrance, details, sign-up with a video, votes, ranking,
 * search, my contests). Tables: "contest_activity" (id activity_id; activityName, pic,
 * activityRules, enrollRule, enrollWay, state 1 going on / 0 ended), "contest_applicant" (id
 * applicant_id; activity_id, user_id, the sign-up form's values name, sex, age, height, weight,
 * phone, video_url, introduce, remark, and coverAvatar, pictures, shareNum; signup_id when the entry
 * came from the picture sign-up that ActivityActions keeps in "activity_signup" /
 * "activity_applicant", which is mirrored here so both kinds of entrant share one id space),
 * "contest_vote" (activity_id, applicant_id, guest_id).
 *
 * The photo contests of appContestAction (rules, sign-up with personal data and three pictures,
 * entrants, an entrant's page, votes, shares, the ranking page). Tables: "contest" (id
 * contestBannerId; title, host, amount, date, pictureUrl, rules, voteWay), "contest_entry" (id
 * contestId; contestBannerId, user_id, the SignUpInfo fields, picture1..3, share),
 * "contest_entry_vote" (contestId, user_id). An entry of a contest that costs money counts (is
 * listed, ranked, can't be made again) once the sign-up fee is paid: a paid "pay_order" of type 1
 * for it (PatAnswerActions keeps the orders).
 */
package standin.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ContestActions {
    static final int PAGE = 10;

    /** The video contest's sign-up form (label, type 1 text / 2 sex / 3 video, inputPar, required). */
    private static final String[][] FORM = {
            {"姓名", "1", "name", "1"},
            {"性别", "2", "sex", "1"},
            {"年龄", "1", "age", "1"},
            {"身高(cm)", "1", "height", "0"},
            {"体重(kg)", "1", "weight", "0"},
            {"手机号码", "1", "phone", "1"},
            {"自我介绍", "1", "introduce", "0"},
            {"参赛视频", "3", "video_url", "1"},
            {"备注", "1", "remark", "0"},
    };

    /** Stores a video contest (appActivityAction) and returns its row. */
    public static Map<String, Object> createEventActivity(StandInServer s, String name, String rules) {
        synchronized (s.store) {
            Map<String, Object> a = s.store.insert("contest_activity", "activity_id", Store.row("activityName", name,
                    "activityRules", rules, "enrollRule", rules, "enrollWay", "填写报名信息并上传一段参赛视频", "state", 1));
            a.put("pic", s.fileUrl("contest_activity" + a.get("activity_id") + ".png"));
            return a;
        }
    }

    /** Stores a photo contest (appContestAction); amount "0" is free. Returns its row. */
    public static Map<String, Object> createContest(StandInServer s, String title, String amount) {
        synchronized (s.store) {
            Map<String, Object> c = s.store.insert("contest", "contestBannerId", Store.row("title", title, "host", "UU秀",
                    "amount", amount, "date", "2024-01-01 至 2024-12-31", "rules", "上传三张照片报名，得票最多者获胜。",
                    "voteWay", "每人每个作品限投一票"));
            c.put("pictureUrl", s.fileUrl("contest" + c.get("contestBannerId") + ".png"));
            return c;
        }
    }

    /** Stores a video contest entry of userId (as the sign-up would) and returns its row. */
    public static Map<String, Object> enterEventActivity(StandInServer s, int activityId, int userId, String name) {
        synchronized (s.store) {
            Map<String, Object> r = Store.row("activity_id", activityId, "user_id", userId, "shareNum", 0,
                    "pictures", new ArrayList<>(), "time", System.currentTimeMillis() / 1000);
            for (String[] f : FORM) r.put(f[2], "");
            r.put("name", name);
            r.put("sex", "1");
            r.put("age", "20");
            r.put("phone", "13900000000");
            r.put("introduce", name + "的参赛视频");
            s.store.insert("contest_applicant", "applicant_id", r);
            r.put("video_url", s.fileUrl("entry" + r.get("applicant_id") + ".mp4"));
            r.put("coverAvatar", s.fileUrl("entry" + r.get("applicant_id") + ".png"));
            return r;
        }
    }

    /** Stores a photo contest entry of userId (as the sign-up would) and returns its row. */
    public static Map<String, Object> enterContest(StandInServer s, int contestBannerId, int userId, String realName) {
        synchronized (s.store) {
            Map<String, Object> e = Store.row("contestBannerId", contestBannerId, "user_id", userId, "share", 0,
                    "time", System.currentTimeMillis() / 1000);
            for (String k : ENTRY_FIELDS) e.put(k, "");
            e.put("real_name", realName);
            e.put("sex", "0");
            e.put("age", "20");
            e.put("personality", realName + "的签名");
            s.store.insert("contest_entry", "contestId", e);
            for (int i = 1; i <= 3; i++) e.put("picture" + i, s.fileUrl("entry" + e.get("contestId") + "_" + i + ".png"));
            return e;
        }
    }

    static void register(StandInServer s) {
        Store st = s.store;

        // ---- video contests (appActivityAction) ----

        // One contest's entrance (register, header and a page of entrants), or with "name" a search
        // among its entrants by name.
        s.register("appActivityAction!activity.action", req -> {
            Map<String, Object> a = activity(st, req.s("activity_id"));
            if (a == null) return StandInServer.fail("活动不存在");
            syncPictureSignUps(s);
            int me = req.i("user_id");
            String name = req.s("name");
            List<Map<String, Object>> l = applicants(st, a);
            l.sort(Comparator.comparingInt(r -> -Store.num(r.get("applicant_id"))));
            if (name != null) {
                l.removeIf(r -> !String.valueOf(r.get("name")).contains(name) && !nick(s, r).contains(name));
                if (l.isEmpty() && req.i("page_no", 1) <= 1) return StandInServer.fail("没有找到相关参赛作品");
            }
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> r : Store.page(l, req.i("page_no", 1), PAGE)) out.add(entrant(s, a, r, me));
            String page = rulePage(s, a);
            return Store.row("register", applicantOf(st, a, me) == null ? 0 : 1, "pic", a.get("pic"),
                    "activityName", a.get("activityName"), "activityRules", a.get("activityRules"),
                    "share_activity_url", page, "share_js_url", page + "&part=ask", "share_rule_url", page,
                    "List", out, "list", out);
        });
        // The rules page that the share and rules links open.
        s.register("appActivityAction!rulePage.action", req -> {
            Map<String, Object> a = activity(st, req.s("activity_id"));
            if (a == null) return Store.row("raw", page("活动不存在", ""));
            return Store.row("raw", page(String.valueOf(a.get("activityName")), "<p>" + esc(a.get("activityRules"))
                    + "</p><p>" + esc(a.get("enrollWay")) + "</p>"));
        });
        // One entrant's details, seen by guest_id.
        s.register("appActivityAction!queryActivityDetails.action", req -> {
            Map<String, Object> a = activity(st, req.s("activity_id"));
            if (a == null) return StandInServer.fail("活动不存在");
            syncPictureSignUps(s);
            Map<String, Object> r = applicantOf(st, a, req.i("user_id"));
            if (r == null) return StandInServer.fail("参赛者不存在");
            Map<String, Object> u = UserActions.user(s, req.i("user_id"));
            List<Object> pics = new ArrayList<>();
            for (Object p : list(r.get("pictures"))) pics.add(Store.row("picture_url", p));
            List<Object> details = new ArrayList<>();
            details.add(Store.row("applicant_id", r.get("applicant_id"), "enrollId", r.get("applicant_id"),
                    "share_url", rulePage(s, a), "coverAvatar", r.get("coverAvatar"), "videoUrl", r.get("video_url"),
                    "user_avatar", u == null ? "" : u.get("avatar"), "shareNum", Store.num(r.get("shareNum")),
                    "picturesList", pics, "voteNum", votes(st, r), "name", r.get("name"), "sex", Store.num(r.get("sex")),
                    "is_like", voted(st, r, req.i("guest_id")) ? 1 : 0, "age", Store.num(r.get("age")),
                    "height", r.get("height"), "weight", r.get("weight"), "phone", r.get("phone"),
                    "sort", rank(st, a, r), "introduce", r.get("introduce"),
                    "enrollRule", a.get("enrollRule"), "enrollWay", a.get("enrollWay")));
            return Store.row("detailsList", details);
        });
        // A vote by guest_id for an entrant; one per entrant and voter.
        s.register("appActivityAction!vote.action", req -> {
            if (UserActions.user(s, req.i("guest_id")) == null) return StandInServer.fail("请先登录");
            Map<String, Object> r = st.byId("contest_applicant", "applicant_id", req.i("applicant_id"));
            if (r == null || Store.num(r.get("activity_id")) != req.i("activity_id")) return StandInServer.fail("参赛者不存在");
            if (voted(st, r, req.i("guest_id"))) return StandInServer.fail("您已经投过票了");
            st.insert("contest_vote", "id", Store.row("activity_id", r.get("activity_id"), "applicant_id", r.get("applicant_id"),
                    "guest_id", req.i("guest_id")));
            return Store.row("voteNum", votes(st, r));
        });
        s.register("appActivityAction!updateVideoShareNums.action", req -> {
            Map<String, Object> r = st.byId("contest_applicant", "applicant_id", req.i("enrollId"));
            if (r == null) return StandInServer.fail("参赛者不存在");
            r.put("shareNum", Store.num(r.get("shareNum")) + 1);
            return Store.row("shareNum", r.get("shareNum"));
        });
        // The ranking: entrants by votes, points = votes.
        s.register("appActivityAction!rankingList.action", req -> {
            Map<String, Object> a = activity(st, req.s("activity_id"));
            if (a == null) return StandInServer.fail("活动不存在");
            syncPictureSignUps(s);
            List<Map<String, Object>> l = ranked(st, a);
            int from = (Math.max(req.i("page_no", 1), 1) - 1) * PAGE;
            List<Object> out = new ArrayList<>();
            List<Map<String, Object>> pageRows = Store.page(l, req.i("page_no", 1), PAGE);
            for (int i = 0; i < pageRows.size(); i++) {
                Map<String, Object> r = pageRows.get(i);
                Map<String, Object> u = UserActions.user(s, Store.num(r.get("user_id")));
                out.add(Store.row("sort", String.valueOf(from + i + 1), "avatar", u == null ? "" : u.get("avatar"),
                        "user_id", r.get("user_id"), "name", r.get("name"), "point", votes(st, r)));
            }
            return Store.row("list", out);
        });
        // The sign-up form, filled with the user's entry once there is one.
        s.register("appActivityAction!showConfig.action", req -> {
            Map<String, Object> a = activity(st, req.s("activity_id"));
            if (a == null) return StandInServer.fail("活动不存在");
            Map<String, Object> mine = applicantOf(st, a, req.i("user_id"));
            List<Object> items = new ArrayList<>();
            for (String[] f : FORM) {
                String value = mine == null ? "" : String.valueOf(mine.getOrDefault(f[2], ""));
                if (mine != null && "2".equals(f[1])) value = Store.num(mine.get("sex")) == 1 ? "男" : "女";
                items.add(Store.row("label", f[0], "type", f[1], "inputPar", f[2], "value", value));
            }
            return Store.row("title", a.get("activityName"), "register", mine == null ? 0 : 1, "itemList", items);
        });
        // The sign-up: the form's fields by inputPar, the uploaded video's address and a cover file.
        s.register("appActivityAction!registerInfo.action", req -> {
            Map<String, Object> a = activity(st, req.s("activity_id"));
            if (a == null) return StandInServer.fail("活动不存在");
            int me = req.i("user_id");
            if (UserActions.user(s, me) == null) return StandInServer.fail("请先登录");
            if (applicantOf(st, a, me) != null) return StandInServer.fail("您已经报名了");
            for (String[] f : FORM) {
                if ("1".equals(f[3]) && req.s(f[2], "").trim().isEmpty()) return StandInServer.fail(f[0] + "不能为空");
            }
            Map<String, Object> r = Store.row("activity_id", a.get("activity_id"), "user_id", me, "shareNum", 0,
                    "pictures", new ArrayList<>(), "time", System.currentTimeMillis() / 1000);
            for (String[] f : FORM) r.put(f[2], req.s(f[2], "").trim());
            String cover = req.fileUrl("picture_url");
            r.put("coverAvatar", cover != null ? cover : req.s("cover_avatar", ""));
            st.insert("contest_applicant", "applicant_id", r);
            return Store.row("applicant_id", r.get("applicant_id"));
        });

        // ---- photo contests (appContestAction) ----

        s.register("appContestAction!querySigninfo.action", req -> {
            Map<String, Object> c = contest(st, req.s("contestBannerId"));
            if (c == null) return StandInServer.fail("赛事不存在");
            Map<String, Object> e = entryOf(st, c, req.i("user_id"));
            String page = contestPage(s, "signPage", c);
            return Store.row("contestBannerId", c.get("contestBannerId"), "sign_url", page, "sign_share_url", page,
                    "signState", e != null && counts(st, c, e) ? 1 : 0);
        });
        s.register("appContestAction!signPage.action", req -> {
            Map<String, Object> c = contest(st, req.s("contestBannerId"));
            if (c == null) return Store.row("raw", page("赛事不存在", ""));
            return Store.row("raw", page(String.valueOf(c.get("title")), "<p>举办方：" + esc(c.get("host")) + "</p><p>时间："
                    + esc(c.get("date")) + "</p><p>报名费：￥" + esc(c.get("amount")) + "</p><p>" + esc(c.get("rules")) + "</p>"));
        });
        s.register("appContestAction!queryEnlistDesc.action", req -> {
            Map<String, Object> c = contest(st, req.s("contestBannerId"));
            if (c == null) return StandInServer.fail("赛事不存在");
            List<Object> out = new ArrayList<>();
            out.add(Store.row("title", c.get("title"), "date", c.get("date"), "contestBannerUrl", c.get("pictureUrl"),
                    "host", c.get("host"), "amount", c.get("amount")));
            return Store.row("list", out);
        });
        // The user's earlier entry in this contest, to fill the form again; age 0 when none.
        s.register("appContestAction!getContestInfoByState.action", req -> {
            Map<String, Object> c = contest(st, req.s("contestId"));
            if (c == null) return StandInServer.fail("赛事不存在");
            Map<String, Object> e = entryOf(st, c, req.i("user_id"));
            if (e == null) return Store.row("map", Store.row("age", 0, "contestUserId", 0));
            Map<String, Object> m = Store.row("contestUserId", e.get("contestId"));
            for (String k : ENTRY_FIELDS) m.put(k, e.get(k));
            m.put("age", Store.num(e.get("age")));
            m.put("sex", Store.num(e.get("sex")));
            return Store.row("map", m);
        });
        // The sign-up: a new entry (three pictures required) or the user's earlier one changed.
        s.register("appContestAction!saveContestInfo.action", req -> {
            Map<String, Object> c = contest(st, req.s("contestId"));
            if (c == null) return StandInServer.fail("赛事不存在");
            int me = req.i("user_id");
            if (UserActions.user(s, me) == null) return StandInServer.fail("请先登录");
            Map<String, Object> e = entryOf(st, c, me);
            if (e != null && Store.num(e.get("contestId")) != req.i("contestUserId") && counts(st, c, e))
                return StandInServer.fail("您已经报名了");
            for (String[] f : ENTRY_REQUIRED) {
                if (req.s(f[0], "").trim().isEmpty()) return StandInServer.fail(f[1]);
            }
            String[] pics = {req.fileUrl("picture1"), req.fileUrl("picture2"), req.fileUrl("picture3")};
            boolean hasPics = pics[0] != null && pics[1] != null && pics[2] != null;
            if (e == null && !hasPics) return StandInServer.fail("请上传3张照片");
            if (e == null) {
                e = st.insert("contest_entry", "contestId", Store.row("contestBannerId", c.get("contestBannerId"),
                        "user_id", me, "share", 0, "time", System.currentTimeMillis() / 1000));
            }
            for (String k : ENTRY_FIELDS) if (!k.startsWith("picture")) e.put(k, req.s(k, "").trim());
            if (hasPics) {
                e.put("picture1", pics[0]);
                e.put("picture2", pics[1]);
                e.put("picture3", pics[2]);
            }
            return Store.row("contestId", e.get("contestId"));
        });
        // The entrants that count, newest first, seen by user_id.
        s.register("appContestAction!queryEnlist.action", req -> {
            Map<String, Object> c = contest(st, req.s("contestBannerId"));
            if (c == null) return StandInServer.fail("赛事不存在");
            int me = req.i("user_id");
            List<Map<String, Object>> l = entries(st, c);
            l.sort(Comparator.comparingInt(e -> -Store.num(e.get("contestId"))));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> e : Store.page(l, req.i("page_no", 1), PAGE)) {
                Map<String, Object> u = UserActions.user(s, Store.num(e.get("user_id")));
                out.add(Store.row("contestId", e.get("contestId"), "contestUserId", e.get("user_id"),
                        "contestUserName", e.get("real_name"), "contestUserUrl", u == null ? "" : u.get("avatar"),
                        "contestUrl", e.get("picture1"), "width", 320.0, "height", 180.0, "praiseNum", entryVotes(st, e),
                        "title", e.get("personality"), "is_like", entryVoted(st, e, me) ? 1 : 0));
            }
            return Store.row("share_url", contestPage(s, "rankingPage", c), "list", out);
        });
        // One entrant's page: contestId the entry, guest_id its user, user_id the viewer.
        s.register("appContestAction!queryContestInfo.action", req -> {
            Map<String, Object> e = st.byId("contest_entry", "contestId", req.i("contestId"));
            if (e == null || Store.num(e.get("user_id")) != req.i("guest_id")) return StandInServer.fail("参赛作品不存在");
            Map<String, Object> c = contest(st, String.valueOf(e.get("contestBannerId")));
            Map<String, Object> u = UserActions.user(s, Store.num(e.get("user_id")));
            return Store.row("map", Store.row("contest_id", e.get("contestId"), "user_id", e.get("user_id"),
                    "user_avatar", u == null ? "" : u.get("avatar"), "real_name", e.get("real_name"),
                    "weight", e.get("weight"), "age", Store.num(e.get("age")), "height", e.get("height"),
                    "bust", e.get("bust"), "waist", e.get("waist"), "hipline", e.get("hipline"), "interest", e.get("interest"),
                    "rank", entryRank(st, c, e), "share", Store.num(e.get("share")), "vote", entryVotes(st, e),
                    "contestDate", c.get("date"), "voteWay", c.get("voteWay"),
                    "voteState", entryVoted(st, e, req.i("user_id")) ? 1 : 0,
                    "pictureUrl", e.get("picture1"), "picture2", e.get("picture2"), "picture3", e.get("picture3"),
                    "share_url", contestPage(s, "rankingPage", c), "shareTitle", e.get("real_name") + " - " + c.get("title")));
        });
        // A vote by user_id for the entry contest_id of guest_id; one per entry and voter.
        s.register("appContestAction!contestVote.action", req -> {
            int me = req.i("user_id");
            if (UserActions.user(s, me) == null) return StandInServer.fail("请先登录");
            Map<String, Object> e = st.byId("contest_entry", "contestId", req.i("contest_id"));
            if (e == null || Store.num(e.get("user_id")) != req.i("guest_id")) return StandInServer.fail("参赛作品不存在");
            if (entryVoted(st, e, me)) return StandInServer.fail("您已经投过票了");
            st.insert("contest_entry_vote", "id", Store.row("contestId", e.get("contestId"), "user_id", me));
            return Store.row("vote", entryVotes(st, e));
        });
        s.register("appContestAction!updateShareNum.action", req -> {
            Map<String, Object> e = st.byId("contest_entry", "contestId", req.i("contest_id"));
            if (e == null) return StandInServer.fail("参赛作品不存在");
            e.put("share", Store.num(e.get("share")) + 1);
            return Store.row("share", e.get("share"));
        });
        s.register("appContestAction!queryRanking.action", req -> {
            Map<String, Object> c = contest(st, req.s("contestBannerId"));
            if (c == null) return StandInServer.fail("赛事不存在");
            String page = contestPage(s, "rankingPage", c);
            return Store.row("rankMap", Store.row("rankUrl", page, "rankShareUrl", page, "rankSharePic", c.get("pictureUrl"),
                    "title", c.get("title") + " 排行榜"));
        });
        // The ranking page: the entries that count, by votes.
        s.register("appContestAction!rankingPage.action", req -> {
            Map<String, Object> c = contest(st, req.s("contestBannerId"));
            if (c == null) return Store.row("raw", page("赛事不存在", ""));
            StringBuilder b = new StringBuilder("<table>");
            int n = 0;
            for (Map<String, Object> e : rankedEntries(st, c)) {
                b.append("<tr><td>").append(++n).append("</td><td>").append(esc(e.get("real_name"))).append("</td><td>")
                        .append(entryVotes(st, e)).append("票</td></tr>");
            }
            return Store.row("raw", page(c.get("title") + " 排行榜", b.append("</table>").toString()));
        });
    }

    /** SignUpInfo's fields kept with an entry. */
    private static final String[] ENTRY_FIELDS = {"real_name", "sex", "age", "height", "weight", "bust", "waist", "hipline",
            "phone", "cardNo", "address", "interest", "personality", "picture1", "picture2", "picture3"};
    private static final String[][] ENTRY_REQUIRED = {{"real_name", "请输入姓名"}, {"sex", "请选择性别"}, {"age", "请输入年龄"},
            {"phone", "请输入手机号码"}, {"cardNo", "请输入身份证号码"}};

    // ---- video contests ----

    private static Map<String, Object> activity(Store st, String id) {
        if (id == null || !id.trim().matches("\\d+")) return null;
        return st.byId("contest_activity", "activity_id", Integer.parseInt(id.trim()));
    }

    private static List<Map<String, Object>> applicants(Store st, Map<String, Object> a) {
        return st.select("contest_applicant", r -> VideoActions.same(r, "activity_id", a));
    }

    private static Map<String, Object> applicantOf(Store st, Map<String, Object> a, int userId) {
        return st.find("contest_applicant", r -> VideoActions.same(r, "activity_id", a) && Store.num(r.get("user_id")) == userId);
    }

    /** Mirrors the picture sign-ups (ActivityActions' "activity_signup") into entrants once each. */
    private static void syncPictureSignUps(StandInServer s) {
        Store st = s.store;
        for (Map<String, Object> su : st.table("activity_signup")) {
            if (st.find("contest_applicant", r -> Store.num(r.get("signup_id")) == Store.num(su.get("id"))) != null) continue;
            if (st.byId("contest_activity", "activity_id", Store.num(su.get("activity_id"))) == null) continue;
            Map<String, Object> pa = st.byId("activity_applicant", "applicantsId", Store.num(su.get("applicant_id")));
            List<Object> pics = pa == null ? new ArrayList<>() : new ArrayList<>(list(pa.get("pictures")));
            Map<String, Object> u = UserActions.user(s, Store.num(su.get("user_id")));
            st.insert("contest_applicant", "applicant_id", Store.row("activity_id", Store.num(su.get("activity_id")),
                    "user_id", Store.num(su.get("user_id")), "signup_id", su.get("id"), "name", u == null ? "" : u.get("nick_name"),
                    "sex", u == null ? 0 : Store.num(u.get("sex")), "age", "", "height", "", "weight", "", "phone", su.get("phone"),
                    "introduce", "", "video_url", "", "remark", "", "pictures", pics,
                    "coverAvatar", pics.isEmpty() ? "" : pics.get(0), "shareNum", 0, "time", System.currentTimeMillis() / 1000));
        }
    }

    private static int votes(Store st, Map<String, Object> r) {
        return st.select("contest_vote", v -> VideoActions.same(v, "applicant_id", r)).size();
    }

    private static boolean voted(Store st, Map<String, Object> r, int guest) {
        return st.find("contest_vote", v -> VideoActions.same(v, "applicant_id", r) && Store.num(v.get("guest_id")) == guest) != null;
    }

    /** Entrants by votes, the earlier entry first on a tie. */
    private static List<Map<String, Object>> ranked(Store st, Map<String, Object> a) {
        List<Map<String, Object>> l = applicants(st, a);
        l.sort(Comparator.comparingInt((Map<String, Object> r) -> -votes(st, r)).thenComparingInt(r -> Store.num(r.get("applicant_id"))));
        return l;
    }

    private static int rank(Store st, Map<String, Object> a, Map<String, Object> r) {
        return ranked(st, a).indexOf(r) + 1;
    }

    private static String nick(StandInServer s, Map<String, Object> r) {
        Map<String, Object> u = UserActions.user(s, Store.num(r.get("user_id")));
        return u == null ? "" : String.valueOf(u.get("nick_name"));
    }

    /** An entrant as MyActivityEventBean.ListEntity and EventSearchBaseResp.ListBean read it. */
    private static Map<String, Object> entrant(StandInServer s, Map<String, Object> a, Map<String, Object> r, int viewer) {
        Map<String, Object> u = UserActions.user(s, Store.num(r.get("user_id")));
        return Store.row("applicant_id", r.get("applicant_id"), "userId", r.get("user_id"), "name", r.get("name"),
                "nickName", u == null ? "" : u.get("nick_name"), "avatar", u == null ? "" : u.get("avatar"),
                "introduce", r.get("introduce"), "voteNum", votes(s.store, r), "is_like", voted(s.store, r, viewer) ? 1 : 0,
                "coverAvatar", r.get("coverAvatar"), "cover", r.get("coverAvatar"), "videoUrl", r.get("video_url"),
                "videoId", 0, "cover_width", 720, "cover_hieght", 405);
    }

    private static String rulePage(StandInServer s, Map<String, Object> a) {
        return s.baseUrl() + "appActivityAction!rulePage.action?activity_id=" + a.get("activity_id");
    }

    // ---- photo contests ----

    private static Map<String, Object> contest(Store st, String id) {
        if (id == null || !id.trim().matches("\\d+")) return null;
        return st.byId("contest", "contestBannerId", Integer.parseInt(id.trim()));
    }

    private static Map<String, Object> entryOf(Store st, Map<String, Object> c, int userId) {
        return st.find("contest_entry", e -> VideoActions.same(e, "contestBannerId", c) && Store.num(e.get("user_id")) == userId);
    }

    /** Free contests count every entry; the others the entries whose sign-up fee was paid. */
    private static boolean counts(Store st, Map<String, Object> c, Map<String, Object> e) {
        double amount;
        try {
            amount = Double.parseDouble(String.valueOf(c.get("amount")));
        } catch (NumberFormatException ex) {
            amount = 0;
        }
        if (amount <= 0) return true;
        return st.find("pay_order", o -> "1".equals(String.valueOf(o.get("type"))) && Store.num(o.get("paid")) == 1
                && String.valueOf(e.get("contestId")).equals(String.valueOf(o.get("typeIdValue")))) != null;
    }

    private static List<Map<String, Object>> entries(Store st, Map<String, Object> c) {
        return st.select("contest_entry", e -> VideoActions.same(e, "contestBannerId", c) && counts(st, c, e));
    }

    private static int entryVotes(Store st, Map<String, Object> e) {
        return st.select("contest_entry_vote", v -> VideoActions.same(v, "contestId", e)).size();
    }

    private static boolean entryVoted(Store st, Map<String, Object> e, int userId) {
        return st.find("contest_entry_vote", v -> VideoActions.same(v, "contestId", e) && Store.num(v.get("user_id")) == userId) != null;
    }

    private static List<Map<String, Object>> rankedEntries(Store st, Map<String, Object> c) {
        List<Map<String, Object>> l = entries(st, c);
        l.sort(Comparator.comparingInt((Map<String, Object> e) -> -entryVotes(st, e)).thenComparingInt(e -> Store.num(e.get("contestId"))));
        return l;
    }

    /** The entry's place in the ranking, 0 while it doesn't count. */
    private static int entryRank(Store st, Map<String, Object> c, Map<String, Object> e) {
        return rankedEntries(st, c).indexOf(e) + 1;
    }

    private static String contestPage(StandInServer s, String action, Map<String, Object> c) {
        return s.baseUrl() + "appContestAction!" + action + ".action?contestBannerId=" + c.get("contestBannerId");
    }

    // ---- shared ----

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object o) {
        return o instanceof List ? (List<Object>) o : new ArrayList<>();
    }

    private static String page(String title, String body) {
        return "<html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h3>" + esc(title)
                + "</h3>" + body + "</body></html>";
    }

    private static String esc(Object o) {
        return o == null ? "" : o.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
