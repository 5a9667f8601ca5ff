/*
 * Builds and sends the app's paid question-and-answer, wallet, phone-binding, contest sign-up and
 * hobby requests, and routes each reply back to a PatAnswerCallBack. Each public method starts
 * from getDefaultMap(), adds its own form fields, sometimes adds an RSA "sign" value, and calls
 * sendPost with an integer request code, a server action path and the response class to build.
 * BaseEngine later calls onRequestSuccess or onRequestFailed with that same request code. A switch
 * there picks the matching callback method and casts the response to the class that was passed to
 * sendPost. The request code is the only link between a send method and its callback, so the code,
 * the response class and both switch cases must change together.
 */
package com.alvivo.uushow.network.engine;

import android.util.Pair;

import com.alvivo.uushow.model.AnswerPaBean;
import com.alvivo.uushow.model.GetSiginData;
import com.alvivo.uushow.model.GetVideoBean;
import com.alvivo.uushow.model.MyHobbyBean;
import com.alvivo.uushow.model.NewContestantsBean;
import com.alvivo.uushow.model.NewContestantsRulesBean;
import com.alvivo.uushow.model.NewRankingBean;
import com.alvivo.uushow.model.PaPersionMoneyBean;
import com.alvivo.uushow.model.PrepaidRecordsBean;
import com.alvivo.uushow.model.patanswer.FreeListBean;
import com.alvivo.uushow.model.patanswer.GatherWatchBean;
import com.alvivo.uushow.model.patanswer.My_walletBean;
import com.alvivo.uushow.model.patanswer.PatAnswerDetailsBean;
import com.alvivo.uushow.model.patanswer.PatAnswerListBean;
import com.alvivo.uushow.model.patanswer.PatAnswerMyQuestionList;
import com.alvivo.uushow.model.patanswer.PersonHomeInfoBean;
import com.alvivo.uushow.model.patanswer.ReflectBean;
import com.alvivo.uushow.model.patanswer.SignUpInfo;
import com.alvivo.uushow.model.patanswer.SuperStartListBean;
import com.alvivo.uushow.model.patanswer.TransactionRecordBean;
import com.alvivo.uushow.model.patanswer.WithdrawMoneyInfo;
import com.alvivo.uushow.network.CallbackHelper;
import com.alvivo.uushow.network.impl.IPatAnswerEngine;
import com.alvivo.uushow.network.impl.PatAnswerCallBack;
import com.alvivo.uushow.network.resp.BaseEngine;
import com.alvivo.uushow.network.resp.BaseResp;
import com.alvivo.uushow.pay.SignUtils;
import com.alvivo.uushow.util.PrivateKeyUtils;

import java.io.File;
import java.util.Map;

/**
 * The type argument fixes the listener type that notifyDataChangedInMainThread hands to each
 * Caller below. Each of the 34 request codes sent by this class has a case in both the success
 * switch and the failure switch.
 */
public class PatAnswerEngine extends BaseEngine<PatAnswerCallBack> implements IPatAnswerEngine
{


    /**
     * Sends only the question id, with no user id and no signature, under request code 1302. The
     * reply is parsed as a plain BaseResp and is passed to the callback without a cast.
     */
    @Override
    public void getAddFreeWatchNumber(int question_id) {
        Map<String, String> map = getDefaultMap();
        map.put("question_id", String.valueOf(question_id));
        sendPost(1302, "appTakeWalletAction!freeWatch.action", map, BaseResp.class);
    }

    /**
     * Both urls are put in the map exactly as passed. Only the two ints go through String.valueOf,
     * so user_id 0 is sent as "0" and is not left out.
     */
    @Override
    public void getStartAnswerQuestion(int user_id, String video_url, String video_avatar, int question_id) {
        Map<String, String> map = getDefaultMap();
        map.put("user_id", String.valueOf(user_id));
        map.put("video_url", video_url);
        map.put("video_avatar", video_avatar);
        map.put("question_id", String.valueOf(question_id));
        sendPost(1304, "appTakeWalletAction!starAnswers.action", map, BaseResp.class);
    }

    /**
     * isLike is sent as its decimal text. This method does not limit it to any range; whatever int
     * the caller passes, such as 1 or 0, reaches the server as "1" or "0".
     */
    @Override
    public void getStarIsLike(int user_id, int isLike, int question_id) {
        Map<String, String> map = getDefaultMap();
        map.put("user_id", String.valueOf(user_id));
        map.put("isLike", String.valueOf(isLike));
        map.put("question_id", String.valueOf(question_id));
        sendPost(1312, "appTakeWalletAction!isLike.action", map, BaseResp.class);
    }

    /**
     * Reads the withdrawal details for one user. The reply is built as WithdrawMoneyInfo, which
     * the case for 1314 in onRequestSuccess relies on when it casts.
     */
    @Override
    public void getWithdrawMoneyInfo(int user_id) {
        Map<String, String> map = getDefaultMap();
        map.put("user_id", String.valueOf(user_id));
        sendPost(1314, "appTakeWalletAction!withdrawMoneyInfo.action", map, WithdrawMoneyInfo.class);

    }

    /**
     * Sends a withdrawal with all six fields, and the server reply is parsed as ReflectBean. The
     * verification code is sent but is not part of the signed string built below.
     */
    @Override
    public void getSavaWithdrawMoney(int money, String real_name, int user_id, String card_no, String bind_phone, String code) {
        Map<String, String> map = getDefaultMap();
        map.put("user_id", String.valueOf(user_id));
        map.put("money", String.valueOf(money));
        map.put("real_name", real_name);
        map.put("card_no", card_no);
        map.put("bind_phone", bind_phone);
        map.put("code", code);
        // The keys appear in alphabetical order, joined by "&", with raw values and no URL
        // encoding. For money=100, user_id=7, bind_phone="p", card_no="c", real_name="n", the
        // result is "bind_phone=p&card_no=c&money=100&real_name=n&user_id=7". Changing the order
        // or adding a field changes the bytes that are signed.
        String sigin = "bind_phone=" + bind_phone + "&card_no=" + card_no + "&money=" + money + "&real_name=" + real_name + "&user_id=" + user_id;
        // Spaces are removed from the key text before it goes to SignUtils.sign. The trailing
        // toString() on a String returns that same String. The result is stored under "sign"
        // beside the plain fields it covers.
        map.put("sign", SignUtils.sign(sigin, PrivateKeyUtils.RSA_PRIVATE.replace(" ", "").toString()));
        sendPost(1316, "appTakeWalletAction!savaWithdrawMoney.action", map, ReflectBean.class);
    }

    //  验证手机号
    @Override
    public void getPhoneBindCode(String phone,int type) {
        // type is turned into text by string concatenation, which gives the same result as
        // String.valueOf, for example 2 becomes "2".
        Map<String, String> map = getDefaultMap();
        map.put("phone", phone);
        map.put("type", type+"");
        sendPost(1318, "appUserAction!phoneBindCode.action", map, BaseResp.class);
    }

    //  更换手机号码
    @Override
    public void getMobilePhoneBind(String phone, String code, String user_id,String user_pwd,int type) {
        // user_id is a String here, unlike most methods in this class, so it is put in the map
        // without conversion. The password goes as a plain form field next to the phone and code.
        Map<String, String> map = getDefaultMap();
        map.put("phone", phone);
        map.put("code", code);
        map.put("user_id", user_id);
        map.put("user_pwd", user_pwd);
        map.put("type", type+"");
        sendPost(1320, "appUserAction!mobilePhoneBind.action", map, BaseResp.class);
    }


    //  保存报名信息
    @Override
    public void getSingUp(String phone, String real_name,String height,String picture_url,String address,String hipline,String waist,String bust,String weight,String age,String interest,String sex,String personality,String Id,File picture1, File picture2,File picture3) {
        // Every text field is put in the map as given. The sex, age and size values arrive as
        // Strings, so this method does no number parsing or range checks.
        Map<String, String> map = getDefaultMap();
        map.put("phone",phone);  //手机号
        map.put("real_name", real_name);  //真实姓名
        map.put("height", height);            //身高
        map.put("picture_url", picture_url);  //头像
        map.put("address", address);    //地址
        map.put("hipline", hipline);    //臀围
        map.put("waist", waist);    //腰围
        map.put("bust", bust);    //胸围
        map.put("weight", weight);  //体重
        map.put("age", age);     //年龄
        map.put("interest", interest);  //兴趣
        map.put("sex", sex);   //性别
        map.put("personality", personality); //个性签名
        map.put("Id", Id); //id
        // A raw Pair array is created because Java cannot create an array of a generic type
        // directly. Each entry pairs the form part name with its File. The order picture1,
        // picture2, picture3 matches the names the server reads.
        Pair<String, File>[] pictures = new Pair[]{new Pair<>("picture1", picture1), //图
                new Pair<>("picture2", picture2), //图
                new Pair<>("picture3", picture3)}; //图
        // This sendPost overload also takes the file pairs, so the three pictures go with the same
        // request as the text fields under code 1344.
        sendPost(1344, "appContestAction!saveContestInfo.action", map, pictures, BaseResp.class);

    }

    @Override
    public void getQueryContestInfo(int user_id, int contestId, int guest_id) {
        // Three ids are sent. The contest id goes under the key "contestId", while the vote and
        // share methods below use "contest_id".
        Map<String, String> map = getDefaultMap();
        map.put("user_id", String.valueOf(user_id));
        map.put("contestId", String.valueOf(contestId));
        map.put("guest_id", String.valueOf(guest_id));
        sendPost(1346, "appContestAction!queryContestInfo.action", map, PersonHomeInfoBean.class);
    }

    @Override
    public void addContestVote(int user_id, int contest_id, int guest_id) {
        // A vote carries the voter, the contest and the guest id. The reply is a plain BaseResp,
        // passed to onAddContestVoteSuccess without a cast.
        Map<String, String> map = getDefaultMap();
        map.put("user_id", String.valueOf(user_id));
        map.put("contest_id", String.valueOf(contest_id));
        map.put("guest_id", String.valueOf(guest_id));
        sendPost(1348, "appContestAction!contestVote.action", map, BaseResp.class);
    }


    @Override
    public void getContestInfoByState(int user_id,String contest_id) {
        // contest_id is already a String and is stored under "contestId" unchanged. The reply is
        // built as SignUpInfo for the case for 1352.
        Map<String, String> map = getDefaultMap();
        map.put("user_id", String.valueOf(user_id));
        map.put("contestId",contest_id);
        sendPost(1352, "appContestAction!getContestInfoByState.action", map, SignUpInfo.class);
    }

    @Override
    public void addShareNum(int contest_id,int user_id,int guest_id) {
        // Request code 1350 is lower than 1352 even though this method comes after
        // getContestInfoByState. The switches match on value, so this order has no effect.
        Map<String, String> map =getDefaultMap();
        map.put("contest_id",String.valueOf(contest_id));
        map.put("user_id",String.valueOf(user_id));
        map.put("guest_id",String.valueOf(guest_id));
        sendPost(1350, "appContestAction!updateShareNum.action", map, BaseResp.class);
    }




    //是否是第一次登陆请求数据(3级)
    public void getFirstHobby(String userid){
        // This calls the same server action as myHobby, but uses code 1299 instead of 1303. The
        // different code is the only thing that sends this reply to onGetFirstHobbySuccess instead
        // of onGetQuerryHobbySuccess.
        Map<String,String> map = getDefaultMap();
        map.put("userId",userid);
        sendPost(1299, "appMyInterestAction!queryInterestTyep.action", map, MyHobbyBean.class);
    }


    //发送第一次登陆请求
    public void sendFirstHobby(String userid,String typeId,String IdArray){
        // This uses the same action and fields as saveMyHobby. Codes 1301 and 1305 keep the two
        // callers' success and failure callbacks apart.
        Map<String,String> map = getDefaultMap();
        map.put("userId",userid);
        map.put("typeId",typeId);
        map.put("Id",IdArray);
        sendPost(1301, "appMyInterestAction!saveOrUpdateInterest.action", map, BaseResp.class);
    }

    //请求排行
    public void getRanking(String id){
        // Takes the banner id as a String and sends it as is. The reply is built as NewRankingBean
        // for the case for 1317.
        Map<String, String> map = getDefaultMap();
        map.put("contestBannerId", id);
        sendPost(1317, "appContestAction!queryRanking.action", map, NewRankingBean.class);
    }

    //报名标题
    public void onGetSiginData(String id){
        // Sends the same single contestBannerId field as getRanking, but to a different action.
        // The reply is a GetSiginData delivered under code 1319.
        Map<String, String> map = getDefaultMap();
        map.put("contestBannerId", id);
        sendPost(1319, "appContestAction!queryEnlistDesc.action", map, GetSiginData.class);
    }

    //我的兴趣爱好(3级)
    public void myHobby(String userid){
        // See getFirstHobby. The same request made here is reported through the 1303 callbacks.
        Map<String,String> map = getDefaultMap();
        map.put("userId",userid);
        sendPost(1303, "appMyInterestAction!queryInterestTyep.action", map, MyHobbyBean.class);
    }


    //得到选手信息列表
    public void getContestants(int user_id,int page,String contestBannerId){
        // page is sent as "page_no" text. This method adds no paging rule, so the caller chooses
        // the first page number and moves to later pages.
        Map<String,String> map = getDefaultMap();
        map.put("contestBannerId",contestBannerId);
        map.put("page_no", String.valueOf(page));
        map.put("user_id", String.valueOf(user_id));
        sendPost(1313, "appContestAction!queryEnlist.action", map, NewContestantsBean.class);
    }

    //选手报名规则
    public void getContestantsRules(String contestBannerId, int userid){
        // The int userid is converted and sent under "user_id", while the banner id keeps its
        // String form.
        Map<String,String> map = getDefaultMap();
        map.put("contestBannerId",contestBannerId);
        map.put("user_id", String.valueOf(userid));
        sendPost(1315, "appContestAction!querySigninfo.action", map, NewContestantsRulesBean.class);
    }


    //保存我的兴趣爱好 (3级)
    public void saveMyHobby(String userid,String typeId,String IdArray){
        // IdArray is sent as one String under the key "Id". Any joining of several ids has to be
        // done by the caller before this call.
        Map<String,String> map = getDefaultMap();
        map.put("userId",userid);
        map.put("typeId",typeId);
        map.put("Id",IdArray);
        sendPost(1305, "appMyInterestAction!saveOrUpdateInterest.action", map, BaseResp.class);
    }


    @Override
    public void getPantAnswerList(int page_no) {
        // Only the page number is sent. The reply is a FreeListBean that reaches
        // onGetPatAnswerSuccess through code 1280.
        Map<String, String> map = getDefaultMap();
        map.put("page_no", String.valueOf(page_no));
        sendPost(1280, "appTakeAnswerAction!LimitFree.action", map, FreeListBean.class);
    }

    @Override
    public void getPatqueryAnswerList(int page_no) {
        // Sends the same page field as getPantAnswerList but to queryAnswerList. Its reply is a
        // PatAnswerListBean under code 1282.
        Map<String, String> map = getDefaultMap();
        map.put("page_no", String.valueOf(page_no));
        sendPost(1282, "appTakeAnswerAction!queryAnswerList.action", map, PatAnswerListBean.class);
    }

    public void getMyWallet(String userid) {
        // userid is a String and goes in unchanged.
        Map<String, String> map = getDefaultMap();
        map.put("user_id", userid);
        // The signed text here is just "user_id=" plus the id, for example "user_id=7". No other
        // field is part of it.
        map.put("sign", SignUtils.sign("user_id=" + userid, PrivateKeyUtils.RSA_PRIVATE.replace(" ", "").toString()));
        sendPost(1281, "appTakeWalletAction!myWallet.action", map, My_walletBean.class);
    }

    //  交易记录
    public void getTransactionRecords(String userid, int page) {
        Map<String, String> map = getDefaultMap();
        map.put("user_id", userid);
        map.put("page_no", String.valueOf(page));
        // page_no is sent but not signed. The signature is the same "user_id=..." form as in
        // getMyWallet, so it is the same for every page of the same user.
        map.put("sign", SignUtils.sign("user_id=" + userid, PrivateKeyUtils.RSA_PRIVATE.replace(" ", "").toString()));
        sendPost(1283, "appTakeWalletAction!tradingParticularsPage.action", map, TransactionRecordBean.class);
    }

    //  获取答人个人主页信息
    public void getPatAnswer(int page_no, int id, int guestId) {
        // The parameter guestId is sent under the key "user_id", and id under "id". A caller that
        // mixes up the two ints would ask for another profile.
        Map<String, String> map = getDefaultMap();
        map.put("page_no", String.valueOf(page_no));
        map.put("id", String.valueOf(id));
        map.put("user_id", String.valueOf(guestId));
        sendPost(1285, "appTakeAnswerAction!queryPersonalHomePage.action", map, AnswerPaBean.class);
    }

    //获取答人获取充值金额
    public void getPersionMoney(int user_id) {
        Map<String, String> map = getDefaultMap();
        // Sends an unsigned request with only user_id. The reply is a PaPersionMoneyBean under
        // code 1289.
        map.put("user_id", String.valueOf(user_id));
        sendPost(1289, "appTakeWalletAction!queryRecharge.action", map, PaPersionMoneyBean.class);
    }

    //获取充值记录
    public void getPersionMoneyHistory(int user_id, int page_no) {
        Map<String, String> map = getDefaultMap();
        map.put("user_id", String.valueOf(user_id));
        map.put("page_no", String.valueOf(page_no));
        // As with getTransactionRecords, only user_id is signed and page_no is sent without being
        // part of the signature.
        map.put("sign", SignUtils.sign("user_id=" + user_id, PrivateKeyUtils.RSA_PRIVATE.replace(" ", "").toString()));
        sendPost(1297, "appTakeWalletAction!rechargeDetailPage.action", map, PrepaidRecordsBean.class);
    }

/**
 * Sends the question text, the asker, the target and a state value, together with a signature,
 * under code 1287.
 */
public void getAskQuesstionResult(int user_id, int star_id, String question, int state){
    Map<String,String> map = getDefaultMap();
    map.put("user_id",String.valueOf(user_id));
    map.put("star_id",String.valueOf(star_id));
    map.put("question",question);
    map.put("state",String.valueOf(state));
    // state is sent but not signed. The other three fields are joined in alphabetical key order.
    // For user_id=7, star_id=3, question="hi", the string is "question=hi&star_id=3&user_id=7".
    String sign = "question=" + question + "&star_id=" + star_id + "&user_id=" + user_id;
    map.put("sign",SignUtils.sign(sign,PrivateKeyUtils.RSA_PRIVATE.replace(" ", "").toString()));
    sendPost(1287, "appTakeWalletAction!askQuestion.action", map, BaseResp.class);
}



    @Override
    public void getSuperStartList(int page_no) {
        // Only the page number is sent. The reply is a SuperStartListBean under code 1284.
        Map<String, String> map = getDefaultMap();
        map.put("page_no", String.valueOf(page_no));
        sendPost(1284, "appTakeAnswerAction!queryStarCircle.action", map, SuperStartListBean.class);
    }

    @Override
    public void getPatAnswerDetails(int id ,int user_id) {
        // Using + "" gives the same decimal text as String.valueOf. For example, id 12 and user_id
        // 7 are sent as "12" and "7".
        Map<String, String> map = getDefaultMap();
        map.put("id", id + "");
        map.put("user_id" , user_id+"");
        sendPost(1286, "appTakeAnswerAction!queryAnswerDetails.action", map, PatAnswerDetailsBean.class);
    }

    @Override
    public void getPatAnswerMyQuestion(int user_id, int page_no) {
        // This request and getPatAnswerBeAskedQuestion both parse into PatAnswerMyQuestionList.
        // Codes 1288 and 1296 are what route them to different callbacks.
        Map<String, String> map = getDefaultMap();
        map.put("user_id", String.valueOf(user_id));
        map.put("page_no", String.valueOf(page_no));
        sendPost(1288, "appTakeWalletAction!myQuestionPage.action", map, PatAnswerMyQuestionList.class);
    }

    @Override
    public void getPatAnswerBeAskedQuestion(int user_id, int page_no) {
        Map<String, String> map = getDefaultMap();
        map.put("user_id", String.valueOf(user_id));
        map.put("page_no", String.valueOf(page_no));
        sendPost(1296, "appTakeWalletAction!starAnswersPage.action", map, PatAnswerMyQuestionList.class);
    }

    @Override
    public void getPatAnswerGatherWatch(int user_id, int page_no) {
        // Sends a user and page number and gets a paged list built as GatherWatchBean under code
        // 1298.
        Map<String, String> map = getDefaultMap();
        map.put("user_id", String.valueOf(user_id));
        map.put("page_no", String.valueOf(page_no));
        sendPost(1298, "appTakeWalletAction!queryOnlookersPage.action", map, GatherWatchBean.class);
    }

    @Override
    public void getIsLook(int user_id, int question_id) {
        Map<String, String> map = getDefaultMap();
        map.put("user_id", String.valueOf(user_id));
        map.put("question_id", String.valueOf(question_id));
        // Keys are in alphabetical order as in the other signed requests. For question_id=5 and
        // user_id=7, the signed text is "question_id=5&user_id=7".
        String sign = "question_id="+question_id+"&user_id="+user_id;
        map.put("sign", SignUtils.sign(sign, PrivateKeyUtils.RSA_PRIVATE.replace(" ", "").toString()));
        // Calls the balancePayment action. The reply is built as GetVideoBean, which
        // onGetPatAnswerLookSuccess receives under code 1300.
        sendPost(1300, "appTakeWalletAction!balancePayment.action", map, GetVideoBean.class);
    }


    /**
     * Runs the BaseEngine handling first, then queues a Caller through
     * notifyDataChangedInMainThread. Both reqCode and rsp are final so the anonymous Caller can
     * read them.
     */
    @Override
    protected void onRequestSuccess(final int reqCode, final BaseResp rsp) {
        super.onRequestSuccess(reqCode, rsp);
        notifyDataChangedInMainThread(new CallbackHelper.Caller<PatAnswerCallBack>() {
            @Override
            public void call(PatAnswerCallBack cb) {
                // A code with no case falls through without calling anything, so a new send method
                // needs its own case here and in onRequestFailed.
                switch (reqCode) {

                    // The cases are matched by value, so their order in this switch does not
                    // matter.
                    case 1280:
                        cb.onGetPatAnswerSuccess((FreeListBean) rsp);
                        break;
                    case 1282:
                        cb.onGetPatAnswerQuerySuccess((PatAnswerListBean) rsp);
                        break;
                    case 1281:
                        cb.onGetMyWalletSuccess((My_walletBean) rsp);
                        break;
                    case 1283:
                        cb.onGetTransactionSuccess((TransactionRecordBean) rsp);
                        break;
                    case 1285:
                        cb.onGetAnswerPersionSuccess((AnswerPaBean) rsp);
                        break;
                    case 1289:
                        cb.onGetPaPersionMoneySuccess((PaPersionMoneyBean) rsp);
                        break;
                    case 1297:
                        cb.onGetPatWallPrepaidHistorySuccess((PrepaidRecordsBean) rsp);
                        break;
                    case 1287:
                        // Codes whose sendPost passed BaseResp.class, such as 1287, 1302 and 1312,
                        // are handed on without a cast.
                        cb.onAskQuesstionSuccess(rsp);
                        break;
                    case 1284:
                        cb.onGetSuperStartListSuccess((SuperStartListBean) rsp);
                        break;
                    case 1286:
                        cb.onGetPatAnswerDetailsSuccess((PatAnswerDetailsBean) rsp);
                        break;
                    case 1288:
                        cb.onGetPatAnswerMyQuestionSuccess((PatAnswerMyQuestionList) rsp);
                        break;
                    case 1296:
                        cb.onGetPatAnswerBeAskedSuccess((PatAnswerMyQuestionList) rsp);
                        break;
                    case 1298:
                        cb.onGetPatAnswerGatherWatchSuccess((GatherWatchBean) rsp);
                        break;
                    case 1300:
                        cb.onGetPatAnswerLookSuccess((GetVideoBean) rsp);
                        break;
                    case 1302:
                        cb.onGetPatAnswerFreeWatchNumberSuccess(rsp);
                        break;
                    case 1312:
                        cb.onGetPatAnswerStarIsLikeSuccess(rsp);
                        break;
                    case 1316:
                        // ReflectBean here matches the class passed to sendPost in
                        // getSavaWithdrawMoney. If either one changes alone, this cast will throw
                        // a ClassCastException.
                        cb.onGetSavaWithdrawMoneySuccess((ReflectBean) rsp);
                        break;
                    case 1314:
                        cb.onGetPatWithdrawMoneyInfoSuccess((WithdrawMoneyInfo) rsp);
                        break;
                    case 1318:
                        cb.onGetPhoneBindCodeSuccess(rsp);
                        break;
                    case 1320:
                        cb.onGetMobilePhoneBindSuccess(rsp);
                        break;
                     //------------------------报名
                    case 1344:
                        // These cases serve the contest requests, from sign-up with pictures under
                        // 1344 to the state query under 1352.
                        cb.onSaveContestInfoSuccess(rsp);
                        break;
                    case 1346:
                        cb.onQueryContestInfoSuccess((PersonHomeInfoBean) rsp);
                        break;
                    case 1348:
                        cb.onAddContestVoteSuccess(rsp);
                        break;
                    case 1350:
                        cb.onShareSuccess(rsp);
                        break;
                    case 1352:
                        cb.onGetContestInfoByStateSuccess((SignUpInfo) rsp);
                        break;
                    case 1317:
                        cb.onGetRankingSuccess((NewRankingBean) rsp);
                        break;
                    case 1313:
                        cb.ongetContestantsSuccess((NewContestantsBean) rsp);
                        break;
                    case 1315:
                        cb.onGetRulesSuccess((NewContestantsRulesBean) rsp);
                        break;
                    case 1319:
                        cb.onGetSiginDataSuccess((GetSiginData) rsp);
                        break;
                    // Codes 1299 and 1303 both carry a MyHobbyBean from the same action. Only the
                    // code decides which of the two hobby callbacks is called.
                    case 1299:
                        cb.onGetFirstHobbySuccess((MyHobbyBean) rsp);
                        break;
                    case 1301:
                        cb.sendFirstHobbySuccess(rsp);
                        break;
                    case 1303:
                        cb.onGetQuerryHobbySuccess((MyHobbyBean) rsp);
                        break;
                    case 1305:
                        cb.onSaveQuerryHobbySuccess(rsp);
                        break;
                    // Code 1304 comes from getStartAnswerQuestion, and the plain BaseResp is
                    // passed on without a cast.
                    case 1304:
                        cb.onGetPatAnswerStarAnswerSuccess(rsp);
                        break;
                }
            }
        });
    }

    /**
     * Mirrors onRequestSuccess for failures. The base handling runs first, then errCode and msg
     * are passed unchanged to the Fail callback that matches reqCode.
     */
    @Override
    protected void onRequestFailed(final int reqCode, final int errCode, final String msg) {
        super.onRequestFailed(reqCode, errCode, msg);

        notifyDataChangedInMainThread(new CallbackHelper.Caller<PatAnswerCallBack>() {
            @Override
            public void call(PatAnswerCallBack cb) {
                // This switch has the same 34 codes as the success switch, so every request that
                // is sent gets exactly one matching Fail callback.
                switch (reqCode) {

                    case 1280:
                        cb.onGetPatAnswerFail(errCode, msg);
                        break;
                    case 1282:
                        cb.onGetPatAnswerQueryFail(errCode, msg);
                        break;
                    case 1281:
                        cb.onGetMyWalletFail(errCode, msg);
                        break;
                    case 1283:
                        cb.onGetTransactionFail(errCode, msg);
                        break;
                    case 1285:
                        cb.onGetAnswerPersionFail(errCode, msg);
                        break;
                    case 1289:
                        cb.onGetPaPersionMoneyFail(errCode, msg);
                        break;
                    case 1297:
                        cb.onGetPatWallPrepaidHistoryFail(errCode, msg);
                        break;
                    case 1287:
                        cb.onAskQuesstionFail(errCode, msg);
                        break;
                    case 1284:
                        cb.onGetSuperStartListFail(errCode, msg);
                        break;
                    case 1286:
                        cb.onGetPatAnswerDetailsFail(errCode, msg);
                        break;
                    case 1288:
                        cb.onGetPatAnswerMyQuestionFail(errCode, msg);
                        break;
                    case 1296:
                        cb.onGetPatAnswerBeAskedFail(errCode, msg);
                        break;
                    case 1298:
                        cb.onGetPatAnswerGatherWatchFail(errCode, msg);
                        break;
                    case 1300:
                        cb.onGetPatAnswerLookFail(errCode, msg);
                        break;
                    case 1302:
                        cb.onGetPatAnswerFreeWatchNumberFail(errCode, msg);
                        break;
                    case 1312:
                        cb.onGetPatAnswerStarIsLikeFail(errCode, msg);
                        break;
                    case 1316:
                        cb.onGetSavaWithdrawMoneyFail(errCode, msg);
                        break;
                    case 1314:
                        cb.onGetPatWithdrawMoneyInfoFail(errCode, msg);
                        break;
                    case 1318:
                        cb.onGetPhoneBindCodeFail(errCode,msg);
                        break;
                    case 1320:
                        cb.onGetMobilePhoneBindFail(errCode,msg);
                        break;
                      //------------------------报名---------------------
                    case 1344:
                        // A failed contest sign-up is reported with the same errCode and msg that
                        // BaseEngine gave this method, so the server or transport detail reaches
                        // the listener.
                        cb.onSaveContestInfoFail(errCode,msg);
                        break;
                    case 1346:
                        cb.onQueryContestInfoFail(errCode, msg);
                        break;
                    case 1348:
                        cb.onAddContestVoteFail(errCode, msg);
                        break;
                    case 1350 :
                        cb.onShareFail(errCode, msg);
                        break;
                    case 1352:
                        cb.onGetContestInfoByStateFail(errCode, msg);
                        break;
                    case 1317:
                        cb.onGetRankingFail(errCode, msg);
                        break;
                    case 1313:
                        cb.ongetContestantsFail(errCode, msg);
                        break;
                    case 1315:
                        cb.onGetRulesFail(errCode, msg);
                        break;
                    case 1319:
                        cb.onGetSiginDataFail(errCode, msg);
                        break;
                    case 1299:
                        // As on the success side, codes 1299 and 1303 are separate cases even
                        // though they share a server action. Each failure goes back to the caller
                        // that started the request.
                        cb.onGetFirstHobbyFail(errCode, msg);
                        break;
                    case 1301:
                        cb.sendFirstHobbyFail(errCode, msg);
                        break;
                    case 1303:
                        cb.onGetQuerryHobbyFail(errCode, msg);
                        break;
                    case 1305:
                        cb.onSaveQuerryHobbyFail(errCode, msg);
                        break;
                    case 1304:
                        // Code 1304 is the last case, and any reqCode not listed above produces no
                        // callback.
                        cb.onGetPatAnswerStarAnswerFail(errCode, msg);
                        break;
                }
            }
        });
    }

}
