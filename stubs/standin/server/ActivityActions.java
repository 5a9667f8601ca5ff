/*
 * Part of the stand-in server (see StandInServer): the Activity area's actions (the activity
 * circle: list, create, details, sign-up and its review, members, the discussion, feedback).
 * Tables: "circle" (id ativityId; user_id of the organiser, title, host, ativityUrl, amount, isFree
 * 1 paid / 2 free, applicantsNum, examine 1 when sign-ups are reviewed, state (the review of the
 * activity itself: 0 pending, 1 passed, 2 refused, 3 open), the times beginDate / expiryDate
 * (sign-up), startDate / endDate (the activity) in seconds, 0 when not set, city, address, remark,
 * phone), "circle_praise" (ativityId, user_id), "circle_enroll" (id circleEnrollId; ativityId,
 * user_id, state 0 unreviewed / 1 passed / 2 refused, items: the sign-up form's label and value
 * pairs; a paid activity's sign-up counts as paid when the paid answers' "pay_order" holds a paid
 * order of type 2 for it), "circle_commun" (id comment_id; ativityId, user_id, type "1" a post / "2" a reply,
 * p_id the post a reply belongs to, guest_id the author replied to, content, pictures, video_url,
 * cover_avatar, time), "circle_commun_praise" (comment_id, user_id), "circle_feedback",
 * "circle_type" (tId, typeName, pictureUrl), "circle_banner" (the list's banner rows as
 * FindEventList.ListBannerBean reads them), "circle_code" (phone, code: the codes sent, printed to
 * the log as a gateway would send them), "circle_text" (the explanation pages' texts), and for the
 * picture sign-up of a contest "activity_applicant" (id applicantsId; pictures) and
 * "activity_signup" (activity_id, applicant_id, user_id, phone).
 * Read from other areas: "user" (nick_name, avatar, phone), "concern" (user_id, guest_id) and
 * "pay_order" (type, typeIdValue, paid).
 */
package standin.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class ActivityActions {
    static final int PAGE = 10;
    private static final Random RANDOM = new Random();

    /** The sign-up form every activity asks for (ConfigInfo.ItemListBean: label, type, inputPar). */
    private static final String[][] FORM = {
            {"姓名", "1", "user_name"},
            {"性别", "2", "sex"},
            {"手机号码", "4", "phone"},
            {"验证码", "1", "code"},
            {"备注", "3", "remark"},
    };

    /** Stores an activity as the create screens do and returns its row. */
    public static Map<String, Object> createActivity(StandInServer s, int userId, String title, int isFree, String amount) {
        synchronized (s.store) {
            Map<String, Object> c = newCircle(userId, title, title, isFree, amount, "0", 0);
            return s.store.insert("circle", "ativityId", c);
        }
    }

    /** The last code sent to this phone, or null. */
    public static String lastCode(StandInServer s, String phone) {
        String code = null;
        for (Map<String, Object> r : s.store.table("circle_code")) {
            if (phone.equals(r.get("phone"))) code = (String) r.get("code");
        }
        return code;
    }

    static void register(StandInServer s) {
        Store st = s.store;
        for (String t : new String[]{"户外", "聚会", "公益", "比赛"}) {
            Map<String, Object> r = st.insert("circle_type", "tId", Store.row("typeName", t));
            r.put("pictureUrl", s.fileUrl("circle_type" + r.get("tId") + ".png"));
        }
        st.insert("circle_text", "id", Store.row("kind", 1, "text", "在活动圈里可以创建活动、报名参加活动，并在交流区与其他参与者交流。"));
        st.insert("circle_text", "id", Store.row("kind", 2, "text", "报名需填写真实信息；收费活动报名后需完成支付；需要审核的活动由发起人审核报名。"));

        // The activity list: type 4 the activities not started yet, any other type all of them.
        s.register("appAtivityCircleAction!getAtivityCircle.action", req -> {
            int me = req.i("user_id"), type = req.i("type");
            long now = now();
            List<Map<String, Object>> l = new ArrayList<>(st.select("circle", c -> type != 4 || (secs(c, "startDate") == 0
                    || secs(c, "startDate") > now)));
            l.sort(Comparator.comparingInt(c -> -Store.num(c.get("ativityId"))));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : Store.page(l, req.i("page_no", 1), PAGE)) {
                out.add(Store.row("ativityId", c.get("ativityId"), "title", c.get("title"), "ativityUrl", c.get("ativityUrl"),
                        "activity_detail_url", detailUrl(s, c), "isLike", liked(st, me, c) ? 1 : 0,
                        "praiseNum", praiseCount(st, c), "state", listState(c, now), "date", period(c)));
            }
            return Store.row("listAtivity", out, "listBanner", new ArrayList<>(st.table("circle_banner")));
        });

        s.register("appAtivityCircleAction!addAtivityPraise.action", req -> {
            Map<String, Object> c = circle(st, req.i("ativityId"));
            int me = req.i("user_id");
            if (c == null) return StandInServer.fail("活动不存在");
            if (liked(st, me, c)) return StandInServer.fail("已经点过赞了");
            st.insert("circle_praise", "id", Store.row("ativityId", c.get("ativityId"), "user_id", me));
            return null;
        });
        s.register("appAtivityCircleAction!deleteAtivityPraise.action", req -> {
            Map<String, Object> c = circle(st, req.i("ativityId"));
            int me = req.i("user_id");
            if (c == null || !liked(st, me, c)) return StandInServer.fail("还没有点赞");
            st.delete("circle_praise", p -> Store.num(p.get("ativityId")) == Store.num(c.get("ativityId"))
                    && Store.num(p.get("user_id")) == me);
            return null;
        });

        // Activity types to pick from.
        s.register("infoApi!queryTypeLabel.action", req -> Store.row("list", new ArrayList<>(st.table("circle_type"))));

        // Contacts: the registered users, by nick name.
        s.register("appUserAction!queryUserList.action", req -> {
            String name = req.s("nick_name", "").trim();
            List<Map<String, Object>> l = st.select("user", u -> !String.valueOf(u.get("nick_name") == null ? "" : u.get("nick_name")).isEmpty()
                    && String.valueOf(u.get("nick_name")).contains(name));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> u : Store.page(l, req.i("page_no", 1), PAGE)) {
                out.add(Store.row("user_id", u.get("user_id"), "nick_name", u.get("nick_name"), "user_avatar", u.get("avatar")));
            }
            return Store.row("list", out);
        });

        // Codes: the organiser's phone when creating, the entrant's phone when signing up.
        s.register("appAtivityCircleAction!sendCode.action", req -> sendCode(s, req.s("phone")));
        s.register("appUserAction!sendVerificationCode.action", req -> sendCode(s, req.s("phone")));

        // Whether the user has a phone bound: state 1 yes, 0 no.
        s.register("appAtivityCircleAction!queryBindCode.action", req -> {
            Map<String, Object> u = UserActions.user(s, req.i("user_id"));
            if (u == null) return StandInServer.fail("用户不存在");
            Object phone = u.get("phone");
            return Store.row("state", phone != null && !phone.toString().isEmpty() ? 1 : 0);
        });

        // Create an activity with its picture (CreateActivity): the code sent to the phone must match.
        s.register("appAtivityCircleAction!addCircleActivity.action", req -> {
            int me = req.i("user_id");
            if (UserActions.user(s, me) == null) return StandInServer.fail("请先登录");
            String phone = req.s("phone", "");
            if (!take(st, phone, req.s("code"))) return StandInServer.fail("验证码错误");
            if (req.s("title", "").trim().isEmpty()) return StandInServer.fail("请输入活动名称");
            String pic = req.fileUrl("pictureUrl");
            if (pic == null) return StandInServer.fail("请选择图片");
            Map<String, Object> c = newCircle(me, req.s("title"), req.s("user_name", ""), 1, req.s("amount", "0"),
                    req.s("applicantsNum", "0"), 0);
            c.put("ativityUrl", pic);
            c.put("phone", phone);
            for (String k : new String[]{"beginDate", "expiryDate", "startDate", "endDate"}) c.put(k, req.i(k));
            c.put("city", req.s("city", ""));
            c.put("address", req.s("address", ""));
            c.put("remark", req.s("remark", ""));
            st.insert("circle", "ativityId", c);
            return Store.row("ativityId", c.get("ativityId"));
        });

        // Create (no or unknown ativityId) or edit a free (isFree 2) or paid (isFree 1) activity.
        s.register("appAtivityCircleAction!editIsFreeCircleActivity.action", req -> {
            int me = req.i("user_id");
            if (UserActions.user(s, me) == null) return StandInServer.fail("请先登录");
            String host = req.s("host", "").trim(), title = req.s("title", "").trim();
            int isFree = req.i("isFree", 2);
            if (host.isEmpty()) return StandInServer.fail("请输入举办方名");
            if (title.isEmpty()) return StandInServer.fail("请输入活动名称");
            if (isFree == 1 && req.i("amount") <= 0) return StandInServer.fail("请输入活动经费");
            Map<String, Object> c = circle(st, req.i("ativityId"));
            if (c != null && Store.num(c.get("user_id")) != me) return StandInServer.fail("不能编辑别人的活动");
            if (c == null) c = st.insert("circle", "ativityId", newCircle(me, title, host, isFree,
                    isFree == 1 ? req.s("amount") : "0", req.s("applicantsNum", "0"), req.i("state")));
            c.put("host", host);
            c.put("title", title);
            c.put("isFree", isFree);
            c.put("amount", isFree == 1 ? req.s("amount") : "0");
            c.put("applicantsNum", req.s("applicantsNum", "0"));
            c.put("examine", req.i("state"));
            return Store.row("ativityId", c.get("ativityId"));
        });

        // The organiser's activities.
        s.register("appAtivityCircleAction!getUserAtivityCircle.action", req -> {
            int me = req.i("user_id");
            List<Map<String, Object>> l = new ArrayList<>(st.select("circle", c -> Store.num(c.get("user_id")) == me));
            l.sort(Comparator.comparingInt(c -> -Store.num(c.get("ativityId"))));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : Store.page(l, req.i("page_no", 1), PAGE)) {
                out.add(Store.row("ativityId", c.get("ativityId"), "title", c.get("title"), "ativityUrl", c.get("ativityUrl"),
                        "activity_detail_url", detailUrl(s, c), "isFree", c.get("isFree"), "state", c.get("state"),
                        "activityData", period(c), "address", c.get("address"), "praiseNum", praiseCount(st, c)));
            }
            return Store.row("listAtivity", out);
        });

        s.register("appAtivityCircleAction!deleteCircleActivity.action", req -> {
            Map<String, Object> c = circle(st, req.i("ativityId"));
            if (c == null) return StandInServer.fail("活动不存在");
            int id = Store.num(c.get("ativityId"));
            st.delete("circle", r -> r == c);
            st.delete("circle_praise", r -> Store.num(r.get("ativityId")) == id);
            st.delete("circle_enroll", r -> Store.num(r.get("ativityId")) == id);
            st.delete("circle_commun", r -> Store.num(r.get("ativityId")) == id);
            return null;
        });

        // Details (SiginDetailActivity) and, without a user, what the pay screen shows.
        s.register("appAtivityCircleAction!getAppAtivityDetail.action", req -> {
            Map<String, Object> c = circle(st, req.i("ativityId"));
            if (c == null) return StandInServer.fail("活动不存在");
            int me = req.i("user_id");
            long now = now();
            Map<String, Object> e = enrollOf(st, c, me);
            String activityState = secs(c, "endDate") > 0 && now > secs(c, "endDate") ? "3"
                    : secs(c, "startDate") > 0 && now >= secs(c, "startDate") ? "2" : "1";
            String type;
            if (e != null) type = paid(c) && !orderPaid(st, e) ? "4" : "3";
            else if (secs(c, "beginDate") > 0 && now < secs(c, "beginDate")) type = "1";
            else if (secs(c, "expiryDate") > 0 && now > secs(c, "expiryDate")) type = "2";
            else if (Store.num(c.get("applicantsNum")) > 0 && enrolls(st, c).size() >= Store.num(c.get("applicantsNum"))) type = "5";
            else type = "0";
            return Store.row("map", Store.row("ativityId", c.get("ativityId"), "title", c.get("title"),
                    "ativityUrl", c.get("ativityUrl"), "activity_detail_url", detailUrl(s, c), "host", c.get("host"),
                    "amount", c.get("amount"), "time", period(c), "activityState", activityState, "type", type,
                    "enrollId", e == null ? -1 : e.get("circleEnrollId")));
        });

        // The pages the detail and the explanation screens load; the detail page's members link
        // calls the detail screen's script object (getFromJsFunc.sendInfo with the activity's id).
        s.register("appAtivityCircleAction!detailPage.action", req -> {
            Map<String, Object> c = circle(st, req.i("ativityId"));
            if (c == null) return Store.row("raw", page("活动不存在", ""));
            return Store.row("raw", page(String.valueOf(c.get("title")), "<p>举办方：" + esc(c.get("host")) + "</p><p>时间："
                    + esc(period(c)) + "</p><p>地点：" + esc(c.get("city")) + " " + esc(c.get("address")) + "</p><p>"
                    + esc(c.get("remark")) + "</p><p><a href=\"javascript:getFromJsFunc.sendInfo('" + c.get("ativityId")
                    + "')\">报名成员</a></p>"));
        });
        s.register("appAtivityCircleAction!explainPage.action", req -> {
            Map<String, Object> t = st.find("circle_text", r -> Store.num(r.get("kind")) == req.i("kind", 1));
            return Store.row("raw", page(req.i("kind", 1) == 1 ? "活动说明" : "活动细则", "<p>" + esc(t == null ? "" : t.get("text")) + "</p>"));
        });
        s.register("appAtivityCircleAction!ativityExplain.action", req -> Store.row(
                "ativityExplainUrl", s.baseUrl() + "appAtivityCircleAction!explainPage.action?kind=1",
                "ativityDetailedUrl", s.baseUrl() + "appAtivityCircleAction!explainPage.action?kind=2"));

        // The sign-up form.
        s.register("appAtivityCircleAction!querySignConfig.action", req -> {
            Map<String, Object> c = circle(st, req.i("ativityId"));
            if (c == null) return StandInServer.fail("活动不存在");
            List<Object> items = new ArrayList<>();
            for (String[] f : FORM) items.add(Store.row("label", f[0], "type", f[1], "inputPar", f[2], "value", "2".equals(f[1]) ? "1" : ""));
            return Store.row("itemList", items);
        });

        // Sign up with the form (saveSignConfig): enrollId > 0 when the sign-up still has to be paid.
        s.register("appAtivityCircleAction!saveAtivityCircle.action", req -> {
            Map<String, Object> c = circle(st, req.i("ativityId"));
            int me = req.i("user_id");
            if (c == null) return StandInServer.fail("活动不存在");
            if (UserActions.user(s, me) == null) return StandInServer.fail("请先登录");
            if (enrollOf(st, c, me) != null) return StandInServer.fail("您已经报名了该活动");
            List<Object> items = new ArrayList<>();
            for (String[] f : FORM) {
                String v = req.s(f[2], "").trim();
                if (v.isEmpty() && !"3".equals(f[1])) return StandInServer.fail("请填写" + f[0]);
                if ("code".equals(f[2])) continue;
                items.add(Store.row("label", f[0], "value", "sex".equals(f[2]) ? ("1".equals(v) ? "男" : "女") : v));
            }
            if (!take(st, req.s("phone"), req.s("code"))) return StandInServer.fail("验证码错误");
            Map<String, Object> e = st.insert("circle_enroll", "circleEnrollId", Store.row("ativityId", c.get("ativityId"),
                    "user_id", me, "state", Store.num(c.get("examine")) == 1 ? 0 : 1, "items", items));
            return Store.row("enrollId", paid(c) ? e.get("circleEnrollId") : 0);
        });

        // One sign-up for the organiser's review, and the review itself (state 1 agree, 2 refuse).
        s.register("appAtivityCircleAction!queryEnrollDetail.action", req -> {
            Map<String, Object> e = st.byId("circle_enroll", "circleEnrollId", req.i("circleEnrollId"));
            if (e == null) return StandInServer.fail("报名不存在");
            Map<String, Object> u = UserActions.user(s, Store.num(e.get("user_id")));
            return Store.row("user_avatar", u == null ? "" : u.get("avatar"), "itemList", e.get("items"));
        });
        s.register("appAtivityCircleAction!auditCircleEnroll.action", req -> {
            Map<String, Object> e = st.byId("circle_enroll", "circleEnrollId", req.i("circleEnrollId"));
            int state = req.i("state");
            if (e == null) return StandInServer.fail("报名不存在");
            if (state != 1 && state != 2) return StandInServer.fail("审核状态有误");
            if (Store.num(e.get("state")) != 0) return StandInServer.fail("该报名已审核");
            e.put("state", state);
            return null;
        });

        // The organiser and the signed-up users; follow is whether the organiser follows them.
        s.register("appAtivityCircleAction!queryAtivityMember.action", req -> {
            Map<String, Object> c = circle(st, req.i("ativityId"));
            if (c == null) return StandInServer.fail("活动不存在");
            int owner = Store.num(c.get("user_id"));
            Map<String, Object> o = UserActions.user(s, owner);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> e : enrolls(st, c)) {
                int uid = Store.num(e.get("user_id"));
                Map<String, Object> u = UserActions.user(s, uid);
                out.add(Store.row("circleEnrollId", e.get("circleEnrollId"), "state", e.get("state"), "userId", uid,
                        "nickNme", u == null ? "" : u.get("nick_name"), "userAvatar", u == null ? "" : u.get("avatar"),
                        "follow", st.find("concern", r -> Store.num(r.get("user_id")) == owner
                                && Store.num(r.get("guest_id")) == uid) != null ? 1 : 0));
            }
            return Store.row("createPerson", o == null ? "" : o.get("nick_name"),
                    "createPersonUserAvatar", o == null ? "" : o.get("avatar"), "list", out);
        });

        // The activities the user signed up for.
        s.register("appAtivityCircleAction!queryMyCircleActivity.action", req -> {
            int me = req.i("user_id");
            List<Object> out = new ArrayList<>();
            List<Map<String, Object>> l = new ArrayList<>(st.select("circle_enroll", e -> Store.num(e.get("user_id")) == me));
            l.sort(Comparator.comparingInt(e -> -Store.num(e.get("circleEnrollId"))));
            for (Map<String, Object> e : Store.page(l, req.i("page_no", 1), PAGE)) {
                Map<String, Object> c = circle(st, Store.num(e.get("ativityId")));
                out.add(Store.row("ativityId", c.get("ativityId"), "title", c.get("title"), "ativityUrl", c.get("ativityUrl"),
                        "ativityDetails", detailUrl(s, c)));
            }
            return Store.row("list", out);
        });

        s.register("appAtivityCircleAction!addFeedback.action", req -> {
            String msg = req.s("message", "").trim();
            if (msg.isEmpty() || "null".equals(msg)) return StandInServer.fail("请输入您的问题描述");
            st.insert("circle_feedback", "id", Store.row("user_id", req.i("user_id"), "message", msg,
                    "contact", req.s("contact", "")));
            return null;
        });

        // The discussion: the activity's header (first page) and its posts, each followed by its replies.
        s.register("appAtivityCircleAction!getCircleCommun.action", req -> {
            Map<String, Object> c = circle(st, req.i("ativityId"));
            if (c == null) return StandInServer.fail("活动不存在");
            int me = req.i("user_id"), id = Store.num(c.get("ativityId"));
            List<Map<String, Object>> rows = new ArrayList<>();
            List<Map<String, Object>> posts = new ArrayList<>(st.select("circle_commun", m -> Store.num(m.get("ativityId")) == id
                    && "1".equals(m.get("type"))));
            posts.sort(Comparator.comparingInt(m -> -Store.num(m.get("comment_id"))));
            for (Map<String, Object> p : posts) {
                rows.add(p);
                rows.addAll(st.select("circle_commun", m -> "2".equals(m.get("type"))
                        && Store.num(m.get("p_id")) == Store.num(p.get("comment_id"))));
            }
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> m : Store.page(rows, req.i("page_no", 1), PAGE)) out.add(communView(s, m, me));
            List<String> names = new ArrayList<>();
            List<Map<String, Object>> ps = st.select("circle_praise", p -> Store.num(p.get("ativityId")) == id);
            for (int i = ps.size() - 1; i >= 0; i--) {
                Map<String, Object> u = UserActions.user(s, Store.num(ps.get(i).get("user_id")));
                if (u != null) names.add(String.valueOf(u.get("nick_name")));
            }
            boolean member = Store.num(c.get("user_id")) == me || enrollOf(st, c, me) != null;
            return Store.row("map", Store.row("title", c.get("title"), "ativityUrl", c.get("ativityUrl"),
                    "shareUrl", detailUrl(s, c), "shareTitle", c.get("title"), "isLike", liked(st, me, c) ? 1 : 0,
                    "praiseNum", ps.size(), "praiseName", String.join("，", names), "canSignUp", member ? 0 : 1), "list", out);
        });

        // A post (type 1) or a reply (type 2, to the comment commentId of the post p_id), with a
        // picture (picture_urls) or a video (video_url and its cover cover_avatar).
        s.register("appAtivityCircleAction!addCircleCommun.action", req -> {
            Map<String, Object> c = circle(st, req.i("ativityId"));
            int me = req.i("user_id");
            if (c == null) return StandInServer.fail("活动不存在");
            if (UserActions.user(s, me) == null) return StandInServer.fail("请先登录");
            if (Store.num(c.get("user_id")) != me && enrollOf(st, c, me) == null) return StandInServer.fail("您还没有报名该活动，请报名该活动");
            String content = req.s("content", "");
            String at = "";
            int bar = content.indexOf('|');
            if (bar >= 0) {
                at = content.substring(bar + 1);
                content = content.substring(0, bar);
            }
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
            Map<String, Object> m = Store.row("ativityId", c.get("ativityId"), "user_id", me, "type", type, "content", content,
                    "at", at, "pictureList", pics, "video_url", video, "cover_avatar", cover == null ? "" : cover,
                    "time", now(), "guest_id", 0);
            if ("2".equals(type)) {
                Map<String, Object> to = st.byId("circle_commun", "comment_id", req.i("commentId"));
                if (to == null) return StandInServer.fail("评论不存在");
                m.put("p_id", Store.num(to.get("p_id")));
                if ("2".equals(to.get("type"))) m.put("guest_id", to.get("user_id"));
            }
            st.insert("circle_commun", "comment_id", m);
            if ("1".equals(type)) m.put("p_id", m.get("comment_id"));
            return Store.row("commentId", m.get("comment_id"), "p_id", m.get("p_id"), "pictureList", pics,
                    "cover_avatar", m.get("cover_avatar"));
        });

        s.register("appAtivityCircleAction!addCircleCommunPraise.action", req -> {
            Map<String, Object> m = st.byId("circle_commun", "comment_id", req.i("commentId"));
            int me = req.i("user_id");
            if (m == null) return StandInServer.fail("评论不存在");
            if (communLiked(st, me, m)) return StandInServer.fail("已经点过赞了");
            st.insert("circle_commun_praise", "id", Store.row("comment_id", m.get("comment_id"), "user_id", me));
            return null;
        });
        s.register("appAtivityCircleAction!deleteCircleCommunPraise.action", req -> {
            Map<String, Object> m = st.byId("circle_commun", "comment_id", req.i("commentId"));
            int me = req.i("user_id");
            if (m == null || !communLiked(st, me, m)) return StandInServer.fail("还没有点赞");
            st.delete("circle_commun_praise", p -> Store.num(p.get("comment_id")) == Store.num(m.get("comment_id"))
                    && Store.num(p.get("user_id")) == me);
            return null;
        });

        // The picture sign-up for a contest (NewEventRegistrationActviity): the phone's code is
        // checked, the pictures are kept under an applicant id, then the sign-up uses both.
        s.register("appActivityAction!verificationCode.action", req -> {
            String last = req.s("phone") == null ? null : lastCode(s, req.s("phone"));
            if (last == null || !last.equals(req.s("code"))) return StandInServer.fail("验证码错误");
            return null;
        });
        s.register("appActivityAction!uploadPictures.action", req -> {
            List<Object> pics = new ArrayList<>();
            for (Map.Entry<String, String> f : req.files.entrySet()) {
                if (f.getKey().startsWith("picture_urls")) pics.add(s.fileUrl(f.getValue()));
            }
            if (pics.isEmpty()) return StandInServer.fail("请选择图片");
            Map<String, Object> a = st.insert("activity_applicant", "applicantsId", Store.row("pictures", pics));
            return Store.row("applicantsId", a.get("applicantsId"));
        });
        s.register("appActivityAction!signUp.action", req -> {
            if (UserActions.user(s, req.i("user_id")) == null) return StandInServer.fail("请先登录");
            if (st.byId("activity_applicant", "applicantsId", req.i("applicant_id")) == null) return StandInServer.fail("请选择图片");
            if (!take(st, req.s("phone"), req.s("code"))) return StandInServer.fail("验证码错误");
            if (st.find("activity_signup", r -> Store.num(r.get("activity_id")) == req.i("activity_id")
                    && Store.num(r.get("user_id")) == req.i("user_id")) != null) return StandInServer.fail("您已经报名了");
            st.insert("activity_signup", "id", Store.row("activity_id", req.i("activity_id"), "applicant_id", req.i("applicant_id"),
                    "user_id", req.i("user_id"), "phone", req.s("phone")));
            return null;
        });
    }

    private static Map<String, Object> newCircle(int userId, String title, String host, int isFree, String amount,
                                                 String applicantsNum, int examine) {
        return Store.row("user_id", userId, "title", title, "host", host, "ativityUrl", "", "isFree", isFree,
                "amount", amount, "applicantsNum", applicantsNum, "examine", examine, "state", 1,
                "beginDate", 0, "expiryDate", 0, "startDate", 0, "endDate", 0, "city", "", "address", "", "remark", "", "phone", "");
    }

    private static Map<String, Object> sendCode(StandInServer s, String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) return StandInServer.fail("手机号码有误");
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        s.store.insert("circle_code", "id", Store.row("phone", phone, "code", code));
        StandInServer.log("SMS to " + phone + " (activity): " + code);
        return null;
    }

    /** Checks the phone's last code and uses it up. */
    private static boolean take(Store st, String phone, String code) {
        if (phone == null || code == null) return false;
        String last = null;
        for (Map<String, Object> r : st.table("circle_code")) if (phone.equals(r.get("phone"))) last = (String) r.get("code");
        if (last == null || !last.equals(code.trim())) return false;
        st.delete("circle_code", r -> phone.equals(r.get("phone")));
        return true;
    }

    private static Map<String, Object> circle(Store st, int id) {
        return st.byId("circle", "ativityId", id);
    }

    private static boolean liked(Store st, int me, Map<String, Object> c) {
        return st.find("circle_praise", p -> Store.num(p.get("ativityId")) == Store.num(c.get("ativityId"))
                && Store.num(p.get("user_id")) == me) != null;
    }

    private static int praiseCount(Store st, Map<String, Object> c) {
        return st.select("circle_praise", p -> Store.num(p.get("ativityId")) == Store.num(c.get("ativityId"))).size();
    }

    private static boolean communLiked(Store st, int me, Map<String, Object> m) {
        return st.find("circle_commun_praise", p -> Store.num(p.get("comment_id")) == Store.num(m.get("comment_id"))
                && Store.num(p.get("user_id")) == me) != null;
    }

    private static List<Map<String, Object>> enrolls(Store st, Map<String, Object> c) {
        return st.select("circle_enroll", e -> Store.num(e.get("ativityId")) == Store.num(c.get("ativityId")));
    }

    private static Map<String, Object> enrollOf(Store st, Map<String, Object> c, int me) {
        return st.find("circle_enroll", e -> Store.num(e.get("ativityId")) == Store.num(c.get("ativityId"))
                && Store.num(e.get("user_id")) == me);
    }

    private static boolean paid(Map<String, Object> c) {
        try {
            return Store.num(c.get("isFree")) == 1 && Double.parseDouble(String.valueOf(c.get("amount"))) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Whether the sign-up was paid: a paid order of type 2 (an activity) for it, see appPayAction. */
    private static boolean orderPaid(Store st, Map<String, Object> e) {
        return st.find("pay_order", o -> "2".equals(String.valueOf(o.get("type"))) && Store.num(o.get("paid")) == 1
                && String.valueOf(e.get("circleEnrollId")).equals(String.valueOf(o.get("typeIdValue")))) != null;
    }

    /** The list's badge: 1 before sign-up, 2 signing up, 3 waiting to start, 4 going on, 5 over. */
    private static int listState(Map<String, Object> c, long now) {
        if (secs(c, "endDate") > 0 && now > secs(c, "endDate")) return 5;
        if (secs(c, "startDate") > 0 && now >= secs(c, "startDate")) return 4;
        if (secs(c, "beginDate") > 0 && now < secs(c, "beginDate")) return 1;
        if (secs(c, "expiryDate") > 0 && now > secs(c, "expiryDate")) return 3;
        return 2;
    }

    private static Map<String, Object> communView(StandInServer s, Map<String, Object> m, int me) {
        Store st = s.store;
        Map<String, Object> u = UserActions.user(s, Store.num(m.get("user_id")));
        Map<String, Object> g = UserActions.user(s, Store.num(m.get("guest_id")));
        return Store.row("comment_id", m.get("comment_id"), "p_id", String.valueOf(m.get("p_id")), "type", m.get("type"),
                "nick_name", u == null ? "" : u.get("nick_name"), "user_avatar", u == null ? "" : u.get("avatar"),
                "guest_name", g == null ? "" : g.get("nick_name"), "content", m.get("content"),
                "date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Store.num(m.get("time")) * 1000L)),
                "pictureList", m.get("pictureList"), "video_url", m.get("video_url"), "cover_avatar", m.get("cover_avatar"),
                "isLikeComment", communLiked(st, me, m) ? 1 : 0,
                "praiseCommentNum", st.select("circle_commun_praise", p -> Store.num(p.get("comment_id")) == Store.num(m.get("comment_id"))).size());
    }

    private static String detailUrl(StandInServer s, Map<String, Object> c) {
        return s.baseUrl() + "appAtivityCircleAction!detailPage.action?ativityId=" + c.get("ativityId");
    }

    private static long secs(Map<String, Object> c, String k) {
        return Store.num(c.get(k));
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** "start - end" of the activity, or "" when its times were not set. */
    private static String period(Map<String, Object> c) {
        if (secs(c, "startDate") == 0) return "";
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String out = f.format(new Date(secs(c, "startDate") * 1000L));
        if (secs(c, "endDate") > 0) out += " 至 " + f.format(new Date(secs(c, "endDate") * 1000L));
        return out;
    }

    private static String page(String title, String body) {
        return "<html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h3>" + esc(title)
                + "</h3>" + body + "</body></html>";
    }

    private static String esc(Object o) {
        return o == null ? "" : o.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
