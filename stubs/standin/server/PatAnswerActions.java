/*
 * Part of the stand-in server (see StandInServer): the paid answers ("拍答") and the wallet.
 *
 * Tables (owned here):
 *  - "pat_config": one row of settings: watch_price (椒币 to watch a paid answer), free_hours (how
 *    long a new answer is free to watch), rate (椒币 per yuan), withdraw_min (smallest withdrawal).
 *  - "pat_star": star_id, user_id (a "user" row; its nick_name and avatar are the star's name and
 *    picture), details, introduce, address, money (the price of a question), width, height.
 *  - "pat_question": question_id, user_id (the asker), star_id, question, state (1 public, 0 not),
 *    money (paid), create_time, answered (0/1), video_url, cover, answer_time, pixel, plays.
 *    Lists of answers (free, top, a star's home) show only answered, public questions.
 *  - "pat_watch": user_id, question_id: a paid watch. "pat_like": user_id, question_id, isLike.
 *  - "pat_wallet": user_id, balance (椒币). "pat_trade": user_id, title, money (+/-), income (1 for
 *    a star's earnings), time. "pat_recharge_option": rmb, jiaobi (the top-up choices).
 *    "pat_recharge": user_id, rmb, jiaobi, pay_type, time. "pat_withdraw": user_id, money,
 *    real_name, card_no, bind_phone, time, payment_date.
 *  - "pay_order": merchantNo, user_id, total_fee, jiaobi (a top-up) or type and typeIdValue (a
 *    sign-up or activity fee, as NewActivityPayForActivity sends), paid, channel: the orders of
 *    appPayAction!createOrder, marked paid by the provider's notice (appPayAction!payNotify).
 * Read from other areas: "user" (user_id, nick_name, avatar, phone), "concern" (user_id, guest_id)
 * and "circle_code" (phone, code: the codes appAtivityCircleAction!sendCode sent, which the
 * withdrawal form asks for).
 */
package standin.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class PatAnswerActions {

    static final int PAGE = 10;

    /** A star's profile for this user (and the user marked as a star); returns the star row. */
    public static Map<String, Object> createStar(StandInServer s, int userId, int price, String details) {
        synchronized (s.store) {
            Map<String, Object> u = UserActions.user(s, userId);
            if (u != null) u.put("isStar", 1);
            return s.store.insert("pat_star", "star_id", Store.row("user_id", userId, "details", details,
                    "introduce", details, "address", "", "money", price, "width", 300, "height", 400));
        }
    }

    /** The user's balance in 椒币. */
    public static int balance(StandInServer s, int userId) {
        synchronized (s.store) {
            return Store.num(wallet(s, userId).get("balance"));
        }
    }

    /**
     * A paid top-up: the balance grows by the choice's 椒币 and a top-up record and a trade record
     * are kept. The payment's confirmation (the provider's notice) calls this.
     */
    public static void recharge(StandInServer s, int userId, int rmb, int jiaobi, String payType) {
        synchronized (s.store) {
            Map<String, Object> w = wallet(s, userId);
            w.put("balance", Store.num(w.get("balance")) + jiaobi);
            s.store.insert("pat_recharge", "recharge_id", Store.row("user_id", userId, "rmb", rmb, "jiaobi", jiaobi,
                    "pay_type", payType, "time", System.currentTimeMillis()));
            trade(s, userId, "充值", jiaobi, 0);
        }
    }

    static void register(StandInServer s) {
        Store st = s.store;
        st.insert("pat_config", "id", Store.row("watch_price", 1, "free_hours", 24, "rate", 1, "withdraw_min", 10));
        for (int[] o : new int[][]{{6, 6}, {30, 30}, {68, 68}, {128, 128}, {328, 328}, {648, 648}}) {
            st.insert("pat_recharge_option", "id", Store.row("rmb", o[0], "jiaobi", o[1]));
        }
        writeExplainPage(s);

        // A payment order (a top-up when it carries jiaobi; a sign-up or activity fee when it carries
        // type and typeIdValue). The payment provider answers the app and tells payNotify.
        s.register("appPayAction!createOrder.action", req -> {
            int me = req.i("user_id");
            if (me == 0 || UserActions.user(s, me) == null) return StandInServer.fail("请先登录");
            if (req.s("total_fee", "").isEmpty()) return StandInServer.fail("金额不能为空");
            String no = "UU" + System.currentTimeMillis() + (st.table("pay_order").size() + 1);
            st.insert("pay_order", "order_id", Store.row("merchantNo", no, "user_id", me, "total_fee", req.s("total_fee"),
                    "jiaobi", req.s("jiaobi", ""), "type", req.s("type", ""), "typeIdValue", req.s("typeIdValue", ""),
                    "paid", 0, "channel", ""));
            return Store.row("merchantNo", no);
        });
        // The provider's notice that an order was paid; a paid top-up fills the wallet.
        s.register("appPayAction!payNotify.action", req -> {
            Map<String, Object> o = st.find("pay_order", r -> r.get("merchantNo").equals(req.s("out_trade_no")));
            if (o == null) return StandInServer.fail("订单不存在");
            if (Store.num(o.get("paid")) == 1 || !"TRADE_SUCCESS".equals(req.s("trade_status"))) return null;
            o.put("paid", 1);
            o.put("channel", req.s("channel", ""));
            if (!String.valueOf(o.get("jiaobi")).isEmpty()) {
                recharge(s, Store.num(o.get("user_id")), Store.num(o.get("total_fee")), Store.num(o.get("jiaobi")),
                        "weixin".equals(o.get("channel")) ? "微信" : "支付宝");
            }
            return null;
        });

        // The answers that are still free to watch, newest first.
        s.register("appTakeAnswerAction!LimitFree.action", req -> {
            long now = System.currentTimeMillis();
            List<Map<String, Object>> l = answers(s, q -> free(s, q, now), byLong("answer_time"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> q : Store.page(l, req.i("page_no", 1), PAGE)) {
                Map<String, Object> r = listRow(s, q);
                r.put("problem", q.get("question"));
                r.put("videoAnswer", q.get("video_url"));
                r.put("LimitFreeTime", "免费至 " + format("MM-dd HH:mm", freeUntil(s, q)));
                out.add(r);
            }
            return Store.row("list", out);
        });

        // The top list: answers by how often they were watched.
        s.register("appTakeAnswerAction!queryAnswerList.action", req -> {
            List<Map<String, Object>> l = answers(s, q -> true, byLong("plays"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> q : Store.page(l, req.i("page_no", 1), PAGE)) {
                Map<String, Object> r = listRow(s, q);
                r.put("questions", q.get("question"));
                r.put("videoAnswerUrl", "");
                r.put("watchMoney", config(s, "watch_price"));
                r.put("auctionPrice", q.get("money"));
                out.add(r);
            }
            return Store.row("list", out);
        });

        // The stars, newest first.
        s.register("appTakeAnswerAction!queryStarCircle.action", req -> {
            List<Map<String, Object>> stars = new ArrayList<>(st.table("pat_star"));
            stars.sort(Comparator.comparingInt(r -> -Store.num(r.get("star_id"))));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> star : Store.page(stars, req.i("page_no", 1), PAGE)) {
                int likes = 0, plays = 0;
                for (Map<String, Object> q : answers(s, q -> same(q, "star_id", star), null)) {
                    likes += likes(s, q);
                    plays += Store.num(q.get("plays"));
                }
                out.add(Store.row("details", star.get("details"), "fans", fans(s, star), "height", star.get("height"),
                        "width", star.get("width"), "likeNume", likes, "playNume", plays,
                        "starAvatarUrl", userField(s, star.get("user_id"), "avatar"), "starId", star.get("star_id"),
                        "starName", userField(s, star.get("user_id"), "nick_name"), "starUserId", star.get("user_id")));
            }
            return Store.row("list", out);
        });

        // A star's home: the star and his public answers, each with whether this viewer may watch it.
        s.register("appTakeAnswerAction!queryPersonalHomePage.action", req -> {
            Map<String, Object> star = st.byId("pat_star", "star_id", req.i("id"));
            if (star == null) return StandInServer.fail("明星不存在");
            int viewer = req.i("user_id");
            List<Map<String, Object>> l = answers(s, q -> same(q, "star_id", star), byLong("answer_time"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> q : Store.page(l, req.i("page_no", 1), PAGE)) {
                boolean may = mayWatch(s, viewer, q);
                out.add(Store.row("pixel", q.get("pixel"), "questionId", q.get("question_id"), "isPay", may ? 1 : 0,
                        "questioner", userField(s, q.get("user_id"), "nick_name"),
                        "createTime", format("yyyy-MM-dd HH:mm", lng(q.get("create_time"))),
                        "likeNume", String.valueOf(likes(s, q)), "playNume", String.valueOf(q.get("plays")),
                        "watchMoney", String.valueOf(config(s, "watch_price")), "cover_avatar", q.get("cover"),
                        "videoAnswerUrl", may ? q.get("video_url") : "", "questions", q.get("question")));
            }
            boolean follows = st.find("concern", c -> Store.num(c.get("user_id")) == viewer && viewer != 0
                    && Store.num(c.get("guest_id")) == Store.num(star.get("user_id"))) != null;
            return Store.row("details", star.get("details"), "address", star.get("address"),
                    "starName", userField(s, star.get("user_id"), "nick_name"), "fans", fans(s, star),
                    "money", String.valueOf(star.get("money")), "answerNume", l.size(),
                    "starAvatarUrl", userField(s, star.get("user_id"), "avatar"), "ttentionState", follows ? "1" : "0",
                    "share_homePage_url", s.fileUrl("star_" + star.get("star_id") + ".html"), "list", out);
        });

        // One answer. Its video is given only to a viewer who may watch it.
        s.register("appTakeAnswerAction!queryAnswerDetails.action", req -> {
            Map<String, Object> q = st.byId("pat_question", "question_id", req.i("id"));
            if (q == null || Store.num(q.get("answered")) != 1) return StandInServer.fail("回答不存在");
            Map<String, Object> star = st.byId("pat_star", "star_id", Store.num(q.get("star_id")));
            boolean may = mayWatch(s, req.i("user_id"), q);
            int answers = answers(s, a -> same(a, "star_id", star), null).size();
            return Store.row("list", Store.row("isPay", may ? 1 : 0, "auctionPrice", q.get("money"),
                    "cover_avatar", q.get("cover"), "createTime", format("yyyy-MM-dd HH:mm", lng(q.get("create_time"))),
                    "playNume", q.get("plays"), "starName", userField(s, star.get("user_id"), "nick_name"),
                    "fans", fans(s, star), "introduce", star.get("introduce"), "questions", q.get("question"),
                    "starAvatarUrl", userField(s, star.get("user_id"), "avatar"), "watchMoney", config(s, "watch_price"),
                    "questioner", userField(s, q.get("user_id"), "nick_name"),
                    "svatarUrl", userField(s, q.get("user_id"), "avatar"), "details", star.get("details"),
                    "money", String.valueOf(q.get("money")), "likeNume", likes(s, q),
                    "videoAnswerUrl", may ? q.get("video_url") : "", "answerNume", answers,
                    "starUserId", star.get("user_id"),
                    "share_stardetail_url", s.fileUrl("answer_" + q.get("question_id") + ".html"), "pixel", q.get("pixel")));
        });

        // Ask a star: the price is paid from the balance; status 2 when the balance is short.
        s.register("appTakeWalletAction!askQuestion.action", req -> {
            int me = req.i("user_id");
            Map<String, Object> star = st.byId("pat_star", "star_id", req.i("star_id"));
            if (me == 0 || UserActions.user(s, me) == null) return StandInServer.fail("请先登录");
            if (star == null) return StandInServer.fail("明星不存在");
            if (req.s("question", "").trim().isEmpty()) return StandInServer.fail("提交的问题不能为空");
            if (Store.num(star.get("user_id")) == me) return StandInServer.fail("不能向自己提问");
            int price = Store.num(star.get("money"));
            Map<String, Object> w = wallet(s, me);
            if (Store.num(w.get("balance")) < price) return status(2, "余额不足");
            w.put("balance", Store.num(w.get("balance")) - price);
            trade(s, me, "提问", -price, 0);
            st.insert("pat_question", "question_id", Store.row("user_id", me, "star_id", star.get("star_id"),
                    "question", req.s("question").trim(), "state", req.i("state"), "money", price,
                    "create_time", System.currentTimeMillis(), "answered", 0, "video_url", "", "cover", "",
                    "answer_time", 0L, "pixel", 1.0, "plays", 0));
            return null;
        });

        // The questions asked of a star (user_id is the star's user): 0 to answer, 1 answered.
        s.register("appTakeWalletAction!starAnswersPage.action", req -> {
            Map<String, Object> star = st.find("pat_star", r -> Store.num(r.get("user_id")) == req.i("user_id"));
            List<Map<String, Object>> l = star == null ? new ArrayList<>()
                    : questions(s, q -> same(q, "star_id", star));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> q : Store.page(l, req.i("page_no", 1), PAGE)) {
                out.add(questionRow(q, userField(s, q.get("user_id"), "nick_name"), Store.num(q.get("answered")) == 1 ? 1 : 0));
            }
            return Store.row("list", out);
        });

        // My questions: 1 waiting for the star, 3 answered.
        s.register("appTakeWalletAction!myQuestionPage.action", req -> {
            int me = req.i("user_id");
            List<Map<String, Object>> l = questions(s, q -> Store.num(q.get("user_id")) == me);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> q : Store.page(l, req.i("page_no", 1), PAGE)) {
                Map<String, Object> star = st.byId("pat_star", "star_id", Store.num(q.get("star_id")));
                out.add(questionRow(q, userField(s, star.get("user_id"), "nick_name"), Store.num(q.get("answered")) == 1 ? 3 : 1));
            }
            return Store.row("list", out);
        });

        // The star's answer (the uploaded video): the question's price goes to the star.
        s.register("appTakeWalletAction!starAnswers.action", req -> {
            Map<String, Object> q = st.byId("pat_question", "question_id", req.i("question_id"));
            if (q == null) return StandInServer.fail("问题不存在");
            Map<String, Object> star = st.byId("pat_star", "star_id", Store.num(q.get("star_id")));
            if (Store.num(star.get("user_id")) != req.i("user_id")) return StandInServer.fail("不能回答该问题");
            if (Store.num(q.get("answered")) == 1) return StandInServer.fail("该问题已经回答过了");
            if (req.s("video_url", "").isEmpty()) return StandInServer.fail("视频上传失败");
            q.put("answered", 1);
            q.put("video_url", req.s("video_url"));
            q.put("cover", req.s("video_avatar", ""));
            q.put("answer_time", System.currentTimeMillis());
            Map<String, Object> w = wallet(s, req.i("user_id"));
            w.put("balance", Store.num(w.get("balance")) + Store.num(q.get("money")));
            trade(s, req.i("user_id"), "回答收入", Store.num(q.get("money")), 1);
            return null;
        });

        // Watch a paid answer from the balance: 1 with the video, 2 when the balance is short.
        s.register("appTakeWalletAction!balancePayment.action", req -> {
            int me = req.i("user_id");
            Map<String, Object> q = st.byId("pat_question", "question_id", req.i("question_id"));
            if (me == 0 || UserActions.user(s, me) == null) return StandInServer.fail("请先登录");
            if (q == null || Store.num(q.get("answered")) != 1) return StandInServer.fail("回答不存在");
            if (!mayWatch(s, me, q)) {
                int price = config(s, "watch_price");
                Map<String, Object> w = wallet(s, me);
                if (Store.num(w.get("balance")) < price) return status(2, "余额不足");
                w.put("balance", Store.num(w.get("balance")) - price);
                trade(s, me, "围观", -price, 0);
                Map<String, Object> star = st.byId("pat_star", "star_id", Store.num(q.get("star_id")));
                int starUser = Store.num(star.get("user_id"));
                Map<String, Object> sw = wallet(s, starUser);
                sw.put("balance", Store.num(sw.get("balance")) + price);
                trade(s, starUser, "围观收入", price, 1);
                st.insert("pat_watch", "id", Store.row("user_id", me, "question_id", q.get("question_id"),
                        "time", System.currentTimeMillis()));
            }
            q.put("plays", Store.num(q.get("plays")) + 1);
            return Store.row("video_url", q.get("video_url"));
        });

        // A watch of an answer the viewer may already see.
        s.register("appTakeWalletAction!freeWatch.action", req -> {
            Map<String, Object> q = st.byId("pat_question", "question_id", req.i("question_id"));
            if (q == null) return StandInServer.fail("回答不存在");
            q.put("plays", Store.num(q.get("plays")) + 1);
            return null;
        });

        // Like (1) or dislike (0) an answer; one opinion per user.
        s.register("appTakeWalletAction!isLike.action", req -> {
            int me = req.i("user_id"), id = req.i("question_id");
            if (st.byId("pat_question", "question_id", id) == null) return StandInServer.fail("回答不存在");
            Map<String, Object> l = st.find("pat_like", r -> Store.num(r.get("user_id")) == me && Store.num(r.get("question_id")) == id);
            if (l == null) l = st.insert("pat_like", "id", Store.row("user_id", me, "question_id", id));
            l.put("isLike", req.i("isLike"));
            return null;
        });

        // The answers this user paid to watch, last watched first.
        s.register("appTakeWalletAction!queryOnlookersPage.action", req -> {
            int me = req.i("user_id");
            List<Map<String, Object>> watches = st.select("pat_watch", r -> Store.num(r.get("user_id")) == me);
            watches.sort(Comparator.comparingInt(r -> -Store.num(r.get("id"))));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> wr : Store.page(watches, req.i("page_no", 1), PAGE)) {
                Map<String, Object> q = st.byId("pat_question", "question_id", Store.num(wr.get("question_id")));
                Map<String, Object> star = st.byId("pat_star", "star_id", Store.num(q.get("star_id")));
                out.add(Store.row("question_id", q.get("question_id"), "nickName", userField(s, star.get("user_id"), "nick_name"),
                        "time", format("yyyy-MM-dd HH:mm", lng(wr.get("time"))), "question", q.get("question"),
                        "brief", star.get("details"), "onlookersNum", q.get("plays"), "likeNum", likes(s, q),
                        "quizNickName", userField(s, q.get("user_id"), "nick_name"), "onlookersMoney", config(s, "watch_price"),
                        "questionAmount", q.get("money"), "starAvatarUrl", userField(s, star.get("user_id"), "avatar"),
                        "videoAvatarUrl", q.get("cover"), "pixel", q.get("pixel")));
            }
            return Store.row("list", out);
        });

        // The wallet: balance (椒币), its worth in yuan, this month's and all earnings.
        s.register("appTakeWalletAction!myWallet.action", req -> {
            int me = req.i("user_id");
            if (me == 0 || UserActions.user(s, me) == null) return StandInServer.fail("请先登录");
            int balance = balance(s, me), month = 0, total = 0;
            Calendar c = Calendar.getInstance();
            c.set(Calendar.DAY_OF_MONTH, 1);
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            for (Map<String, Object> t : st.select("pat_trade", t -> Store.num(t.get("user_id")) == me && Store.num(t.get("income")) == 1)) {
                total += Store.num(t.get("money"));
                if (lng(t.get("time")) >= c.getTimeInMillis()) month += Store.num(t.get("money"));
            }
            return Store.row("myWallet", Store.row("money", String.valueOf(balance / config(s, "rate")),
                    "explainPage", s.fileUrl("wallet_explain.html"), "total", String.valueOf(total),
                    "remainingSum", String.valueOf(balance), "monthlyIncome", String.valueOf(month)));
        });

        // The top-up choices and the balance.
        s.register("appTakeWalletAction!queryRecharge.action", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> o : st.table("pat_recharge_option")) {
                out.add(Store.row("rmb", String.valueOf(o.get("rmb")), "jiaobi", String.valueOf(o.get("jiaobi"))));
            }
            return Store.row("balance", balance(s, req.i("user_id")), "money", config(s, "rate"), "list", out);
        });

        // Top-up records, newest first.
        s.register("appTakeWalletAction!rechargeDetailPage.action", req -> {
            int me = req.i("user_id");
            List<Map<String, Object>> l = st.select("pat_recharge", r -> Store.num(r.get("user_id")) == me);
            l.sort(Comparator.comparingInt(r -> -Store.num(r.get("recharge_id"))));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> r : Store.page(l, req.i("page_no", 1), PAGE)) {
                out.add(Store.row("rmb", String.valueOf(r.get("rmb")), "jiaobi", String.valueOf(r.get("jiaobi")),
                        "payType", r.get("pay_type"), "time", format("yyyy-MM-dd HH:mm", lng(r.get("time")))));
            }
            return Store.row("list", out);
        });

        // Trade records (asks, watches, earnings, top-ups, withdrawals), newest first.
        s.register("appTakeWalletAction!tradingParticularsPage.action", req -> {
            int me = req.i("user_id");
            List<Map<String, Object>> l = st.select("pat_trade", r -> Store.num(r.get("user_id")) == me);
            l.sort(Comparator.comparingInt(r -> -Store.num(r.get("trade_id"))));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> r : Store.page(l, req.i("page_no", 1), PAGE)) {
                int m = Store.num(r.get("money"));
                out.add(Store.row("title", r.get("title"), "money", (m > 0 ? "+" : "") + m,
                        "time", format("yyyy-MM-dd HH:mm", lng(r.get("time")))));
            }
            return Store.row("list", out);
        });

        // What the withdrawal form needs: the bound phone, the limits and the last account name.
        s.register("appTakeWalletAction!withdrawMoneyInfo.action", req -> {
            int me = req.i("user_id");
            Map<String, Object> u = UserActions.user(s, me);
            if (u == null) return StandInServer.fail("请先登录");
            Map<String, Object> last = null;
            for (Map<String, Object> r : st.select("pat_withdraw", r -> Store.num(r.get("user_id")) == me)) last = r;
            int balance = balance(s, me);
            return Store.row("map", Store.row("phone", u.get("phone") == null ? "" : u.get("phone"),
                    "compare", config(s, "withdraw_min"), "maxBalance", balance, "balance", String.valueOf(balance),
                    "accountName", last == null ? "" : last.get("real_name"), "state", last == null ? 1 : 2));
        });

        // A withdrawal to a card, confirmed with the code sent to the phone.
        s.register("appTakeWalletAction!savaWithdrawMoney.action", req -> {
            int me = req.i("user_id"), money = req.i("money");
            String phone = req.s("bind_phone", ""), code = req.s("code", "");
            if (UserActions.user(s, me) == null) return StandInServer.fail("请先登录");
            if (req.s("real_name", "").isEmpty() || req.s("card_no", "").isEmpty() || phone.isEmpty() || code.isEmpty())
                return StandInServer.fail("请填写完整的提现信息");
            String sent = null;
            for (Map<String, Object> r : st.table("circle_code")) if (phone.equals(r.get("phone"))) sent = (String) r.get("code");
            if (!code.equals(sent)) return StandInServer.fail("验证码错误");
            if (money < config(s, "withdraw_min")) return StandInServer.fail("金额小于" + config(s, "withdraw_min"));
            Map<String, Object> w = wallet(s, me);
            if (Store.num(w.get("balance")) < money) return StandInServer.fail("余额小于提现金额");
            st.delete("circle_code", r -> phone.equals(r.get("phone")));
            w.put("balance", Store.num(w.get("balance")) - money);
            trade(s, me, "提现", -money, 0);
            String card = req.s("card_no").replace(" ", "");
            long now = System.currentTimeMillis();
            String paymentDate = format("yyyy-MM-dd", now + 3 * 86400000L);
            st.insert("pat_withdraw", "withdraw_id", Store.row("user_id", me, "money", money, "real_name", req.s("real_name"),
                    "card_no", card, "bind_phone", phone, "time", now, "payment_date", paymentDate));
            return Store.row("cardNo", "**** " + card.substring(Math.max(0, card.length() - 4)),
                    "withdrawalAmount", money + "椒币", "paymentDate", paymentDate);
        });
    }

    // ---- helpers ----

    private static Map<String, Object> status(int status, String msg) {
        return Store.row("status", status, "msg", msg);
    }

    static int config(StandInServer s, String key) {
        return Store.num(s.store.table("pat_config").get(0).get(key));
    }

    private static Map<String, Object> wallet(StandInServer s, int userId) {
        Map<String, Object> w = s.store.find("pat_wallet", r -> Store.num(r.get("user_id")) == userId);
        return w != null ? w : s.store.insert("pat_wallet", "wallet_id", Store.row("user_id", userId, "balance", 0));
    }

    private static void trade(StandInServer s, int userId, String title, int money, int income) {
        s.store.insert("pat_trade", "trade_id", Store.row("user_id", userId, "title", title, "money", money,
                "income", income, "time", System.currentTimeMillis()));
    }

    private static boolean same(Map<String, Object> a, String key, Map<String, Object> b) {
        return b != null && Store.num(a.get(key)) == Store.num(b.get(key));
    }

    private static Object userField(StandInServer s, Object userId, String key) {
        Map<String, Object> u = UserActions.user(s, Store.num(userId));
        Object v = u == null ? null : u.get(key);
        return v == null ? "" : v;
    }

    private static int fans(StandInServer s, Map<String, Object> star) {
        return s.store.select("concern", c -> Store.num(c.get("guest_id")) == Store.num(star.get("user_id"))).size();
    }

    private static int likes(StandInServer s, Map<String, Object> q) {
        return s.store.select("pat_like", r -> same(r, "question_id", q) && Store.num(r.get("isLike")) == 1).size();
    }

    private static long freeUntil(StandInServer s, Map<String, Object> q) {
        return lng(q.get("answer_time")) + config(s, "free_hours") * 3600000L;
    }

    private static boolean free(StandInServer s, Map<String, Object> q, long now) {
        return freeUntil(s, q) > now;
    }

    /** The asker, the star, one who paid, or anyone while the answer is free. */
    private static boolean mayWatch(StandInServer s, int viewer, Map<String, Object> q) {
        if (free(s, q, System.currentTimeMillis())) return true;
        if (viewer == 0) return false;
        Map<String, Object> star = s.store.byId("pat_star", "star_id", Store.num(q.get("star_id")));
        return Store.num(q.get("user_id")) == viewer || Store.num(star.get("user_id")) == viewer
                || s.store.find("pat_watch", w -> Store.num(w.get("user_id")) == viewer && same(w, "question_id", q)) != null;
    }

    private static Comparator<Map<String, Object>> byLong(String key) {
        return Comparator.comparingLong(r -> -lng(r.get(key)));
    }

    /** Answered, public questions matching p, in the given order. */
    private static List<Map<String, Object>> answers(StandInServer s, Predicate<Map<String, Object>> p,
                                                     Comparator<Map<String, Object>> order) {
        List<Map<String, Object>> l = s.store.select("pat_question", q -> Store.num(q.get("answered")) == 1
                && Store.num(q.get("state")) == 1 && p.test(q));
        if (order != null) l.sort(order);
        return l;
    }

    /** Questions matching p, newest first. */
    private static List<Map<String, Object>> questions(StandInServer s, Predicate<Map<String, Object>> p) {
        List<Map<String, Object>> l = s.store.select("pat_question", p);
        l.sort(Comparator.comparingInt(q -> -Store.num(q.get("question_id"))));
        return l;
    }

    /** The fields the free and top lists share. */
    private static Map<String, Object> listRow(StandInServer s, Map<String, Object> q) {
        Map<String, Object> star = s.store.byId("pat_star", "star_id", Store.num(q.get("star_id")));
        return Store.row("avatarUrl", userField(s, star.get("user_id"), "avatar"), "details", star.get("details"),
                "nickname", userField(s, star.get("user_id"), "nick_name"),
                "releaseTime", format("yyyy-MM-dd HH:mm", lng(q.get("answer_time"))),
                "questioner", userField(s, q.get("user_id"), "nick_name"), "likeNume", likes(s, q),
                "problem_id", q.get("question_id"), "playNume", q.get("plays"), "starId", star.get("star_id"),
                "starUserId", star.get("user_id"), "cover_avatar", q.get("cover"), "pixel", q.get("pixel"));
    }

    private static Map<String, Object> questionRow(Map<String, Object> q, Object nickName, int type) {
        return Store.row("question_id", q.get("question_id"), "nickName", nickName, "question", q.get("question"),
                "money", q.get("money"), "type", type, "pixel", q.get("pixel"),
                "time", format("yyyy-MM-dd HH:mm", lng(q.get("create_time"))));
    }

    private static long lng(Object o) {
        return o instanceof Number ? ((Number) o).longValue() : 0L;
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    private static void writeExplainPage(StandInServer s) {
        try {
            java.nio.file.Files.write(new java.io.File(s.fileDir, "wallet_explain.html").toPath(),
                    ("<html><body><h3>钱包说明</h3><p>椒币可用于提问和围观。1元=" + config(s, "rate")
                            + "椒币。提现最少" + config(s, "withdraw_min") + "椒币。</p></body></html>")
                            .getBytes(java.nio.charset.StandardCharsets.UTF_8));
        } catch (java.io.IOException e) {
            StandInServer.log("wallet explain page not written: " + e);
        }
    }
}
