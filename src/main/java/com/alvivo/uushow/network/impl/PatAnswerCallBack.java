/*
 * Receives the results of question-and-answer, wallet, hobby, contest, ranking, sign-in and
 * superstar requests as pairs of methods. In each pair, a success method is handed a typed
 * response bean and a failure method is handed an int error code and a message string. The
 * interface carries no state and fixes no call order; an implementation reacts to whichever method
 * it is given. The nested Stud class implements every method with an empty body, so a subclass of
 * Stud can override only the pairs a screen cares about while every other result is silently
 * dropped.
 */
package com.alvivo.uushow.network.impl;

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
import com.alvivo.uushow.network.resp.BaseResp;

/**
 * Extends ActionCallback, so any implementation is also usable where that type is expected; the
 * methods below come in success/failure pairs with matching stems.
 */
public interface PatAnswerCallBack extends ActionCallback{
    /**
     *抢答列表成功
     * @param rsp
     *              信息
     */
    void onGetPatAnswerSuccess(FreeListBean rsp);
    /**
     *抢答列表失败
     */
    void  onGetPatAnswerFail(int errCode, String msg);
    /**
     * 我的问题列表
     * @param rsp
     */
    void onGetPatAnswerQuerySuccess(PatAnswerListBean rsp);
    /**
     * 我的问题列表
     */
    void onGetPatAnswerQueryFail(int errCode, String msg);
    /**
     * 我的钱包
     * @param rsp
     */
    void onGetMyWalletSuccess(My_walletBean rsp);
    /**
     * 我的钱包
     */
    void onGetMyWalletFail(int errCode, String msg);
    /**
     * 交易记录的接口
     * @param rsp
     */
    void onGetTransactionSuccess(TransactionRecordBean rsp);
    /**
     * 交易记录的接口
     */
    void onGetTransactionFail(int errCode, String msg);
    /**
     *抢答 个人详细页面
     */
    void onGetPatAnswerDetailsSuccess(PatAnswerDetailsBean rsp);
    /**
     *抢答 个人详细页面
     */
    void onGetPatAnswerDetailsFail(int errCode, String msg);

    /**
     *抢答 个人主页-我的提问
     */
    void onGetPatAnswerMyQuestionSuccess(PatAnswerMyQuestionList rsp);
    /**
     *抢答 个人主页-我的提问
     */
    void onGetPatAnswerMyQuestionFail(int errCode, String msg);

    /**
     *抢答 个人主页-别人向我提问列表
     */
    void onGetPatAnswerBeAskedSuccess(PatAnswerMyQuestionList rsp);
    /**
     *个人主页-别人向我提问列表
     */
    void onGetPatAnswerBeAskedFail(int errCode, String msg);

    /**
     *个人主页-我的回答列表
     */
    void onGetPatAnswerGatherWatchSuccess(GatherWatchBean rsp);
    /**
     *个人主页-我的回答列表
     */
    void onGetPatAnswerGatherWatchFail(int errCode, String msg);

    /**
     *个人主页-得出总金额
     */
    void onGetPaPersionMoneySuccess(PaPersionMoneyBean rsp);
    /**
     *个人主页-得出总金额
     */
    void onGetPaPersionMoneyFail(int errCode, String msg);

    /**
     *打赏和围观接口
     */
    void onGetPatAnswerLookSuccess(GetVideoBean rsp);
    /**
     * 打赏和围观接口
     */
    void onGetPatAnswerLookFail(int errCode, String msg);

    /**
     * 免费围观第一次
     * @param  rsp
     */
    void onGetPatAnswerFreeWatchNumberSuccess(BaseResp rsp);
    /**
     * 免费围观第一次
     */
    void onGetPatAnswerFreeWatchNumberFail(int errCode, String msg);

    /**
     * 超级回答-点赞
     * @param  rsp
     */
    void onGetPatAnswerStarAnswerSuccess(BaseResp rsp);
    /**
     * 超级回答-点赞
     */
    void onGetPatAnswerStarAnswerFail(int errCode, String msg);

    /**
     * 超级回答-是否点赞
     * @param  rsp
     */
    void onGetPatAnswerStarIsLikeSuccess(BaseResp rsp);
    /**
     *超级回答-是否点赞
     */
    void onGetPatAnswerStarIsLikeFail(int errCode, String msg);

    /**
     *充值记录
     * @param  rsp
     */
    void onGetPatWallPrepaidHistorySuccess(PrepaidRecordsBean rsp);
    /**
     * 充值记录
     */
    void onGetPatWallPrepaidHistoryFail(int errCode, String msg);

    /**
     *提现页面
     * @param  rsp
     */
    void onGetPatWithdrawMoneyInfoSuccess(WithdrawMoneyInfo rsp);
    /**
     * 提现页面
     */
    void onGetPatWithdrawMoneyInfoFail(int errCode, String msg);

    /**
     *提现保存
     * @param  rsp
     */
    void onGetSavaWithdrawMoneySuccess(ReflectBean rsp);
    /**
     * 提现保存
     */
    void onGetSavaWithdrawMoneyFail(int errCode, String msg);

    /**
     *发送随机验证码
     * @param  rsp
     */
    void onGetPhoneBindCodeSuccess(BaseResp rsp);
    /**
     * 发送随机验证码
     */
    void onGetPhoneBindCodeFail(int errCode, String msg);

    /**
     * 绑定手机号码
     * @param  rsp
     */
    void onGetMobilePhoneBindSuccess(BaseResp rsp);
    /**
     * 绑定手机号码
     */
    void onGetMobilePhoneBindFail(int errCode, String msg);

    /**
     * 查询是否第一次选择爱好
     * @param  rsp
     */
    void onGetFirstHobbySuccess(MyHobbyBean rsp);
    /**
     * 查询是否第一次选择爱好
     */
    void onGetFirstHobbyFail(int errCode, String msg);

    /**
     * 发送爱好给服务器
     * @param  rsp
     */
    void sendFirstHobbySuccess(BaseResp rsp);
    /**
     * 发送爱好给服务器
     */
    void sendFirstHobbyFail(int errCode, String msg);

    /**
     * 获取上次选择的爱好
     * @param  rsp
     */
    void onGetQuerryHobbySuccess(MyHobbyBean rsp);
    /**
     * 获取上次选择的爱好
     */
    void onGetQuerryHobbyFail(int errCode, String msg);

    /**
     * 保存选择的爱好
     * @param  rsp
     */
    void onSaveQuerryHobbySuccess(BaseResp rsp);
    /**
     * 保存选择的爱好
     */
    void onSaveQuerryHobbyFail(int errCode, String msg);

    /**
     * 资料卡页面 选手列表
     * @param  rsp
     */
    void ongetContestantsSuccess(NewContestantsBean rsp);
    /**
     * 资料卡页面
     */
    void ongetContestantsFail(int errCode, String msg);

    /**
     * 保存选手资料
     * @param  rsp
     */
    void onSaveContestInfoSuccess(BaseResp rsp);
    /**
     * 保存选手资料
     */
    void onSaveContestInfoFail(int errCode, String msg);

    /**
     * 资料页所需要的信息
     * @param  rsp
     */
    void onQueryContestInfoSuccess(PersonHomeInfoBean rsp);
    /**
     * 资料页所需要的信息
     */
    void onQueryContestInfoFail(int errCode, String msg);

    /**
     * 点赞投票
     * @param  rsp
     */
    void onAddContestVoteSuccess(BaseResp rsp);
    /**
     * 点赞投票
     */
    void onAddContestVoteFail(int errCode, String msg);

    /**
     * 获取规则
     * @param  rsp
     */
    void onGetRulesSuccess(NewContestantsRulesBean rsp);
    /**
     * 获取规则
     */
    void onGetRulesFail(int errCode, String msg);

    /**
     * 分享
     * @param  rsp
     */
    void onShareSuccess(BaseResp rsp);
    /**
     * 分享
     */
    void onShareFail(int errCode, String msg);

    /**
     * 获取排名
     * @param  rsp
     */
    void onGetRankingSuccess(NewRankingBean rsp);
    /**
     * 获取排名
     */
    void onGetRankingFail(int errCode, String msg);

    /***
     * 获取签到数据
     * @param rsp
     */
    void onGetSiginDataSuccess(GetSiginData rsp);
    /***
     * 获取签到数据
     */
    void onGetSiginDataFail(int errCode, String msg);

    /***
     *获取比赛信息
     * @param rsp
     */
    void  onGetContestInfoByStateSuccess(SignUpInfo rsp);
    /***
     * 获取比赛信息
     */
    void  onGetContestInfoByStateFail(int errCode, String msg);

    /***
     * 提问人
     * @param rsp
     */
    void  onGetAnswerPersionSuccess(AnswerPaBean rsp);
    /***
     *提问人
     */
    void  onGetAnswerPersionFail(int errCode, String msg);

    /***
     *提问
     * @param rsp
     */
    void  onAskQuesstionSuccess(BaseResp rsp);
    /***
     *提问
     */
    void  onAskQuesstionFail(int errCode, String msg);

    /***
     *获取超级明星
     * @param rsp
     */
    void  onGetSuperStartListSuccess(SuperStartListBean rsp);
    /***
     *获取超级明星
     */
    void  onGetSuperStartListFail(int errCode, String msg);
    /**
     * As a member type of an interface, Stud is implicitly public and static, so it can be created
     * or subclassed, often anonymously, without an outer instance; every body is empty, so any
     * result not overridden is discarded, including the error code and message of failures.
     */
    class  Stud implements PatAnswerCallBack{

        /**
         * The FreeListBean is ignored here unless a subclass overrides this method.
         */
        @Override
        public void onGetPatAnswerSuccess(FreeListBean rsp) {

        }

        /**
         * The failure side of the same request; a subclass that shows errors must override this as
         * well, since overriding only the success leaves failures as a silent no-op.
         */
        @Override
        public void onGetPatAnswerFail(int errCode, String msg) {

        }

        @Override
        public void onGetPatAnswerQuerySuccess(PatAnswerListBean rsp) {

        }

        @Override
        public void onGetPatAnswerQueryFail(int errCode, String msg) {

        }

        /**
         * The wallet arrives as My_walletBean; the paired failure below is a separate override.
         */
        @Override
        public void onGetMyWalletSuccess(My_walletBean rsp) {

        }

        @Override
        public void onGetMyWalletFail(int errCode, String msg) {

        }

        /**
         * Transaction records use TransactionRecordBean, a different type from the prepaid history
         * further down.
         */
        @Override
        public void onGetTransactionSuccess(TransactionRecordBean rsp) {

        }

        @Override
        public void onGetTransactionFail(int errCode, String msg) {

        }

        @Override
        public void onGetPatAnswerDetailsSuccess(PatAnswerDetailsBean rsp) {

        }

        @Override
        public void onGetPatAnswerDetailsFail(int errCode, String msg) {

        }

        @Override
        public void onGetPatAnswerMyQuestionSuccess(PatAnswerMyQuestionList rsp) {

        }

        @Override
        public void onGetPatAnswerMyQuestionFail(int errCode, String msg) {

        }

        /**
         * Same payload type as the my-question success above; keep the two overrides apart when
         * changing either.
         */
        @Override
        public void onGetPatAnswerBeAskedSuccess(PatAnswerMyQuestionList rsp) {

        }

        @Override
        public void onGetPatAnswerBeAskedFail(int errCode, String msg) {

        }

        /**
         * The my-answers list arrives as a GatherWatchBean.
         */
        @Override
        public void onGetPatAnswerGatherWatchSuccess(GatherWatchBean rsp) {

        }

        @Override
        public void onGetPatAnswerGatherWatchFail(int errCode, String msg) {

        }

        @Override
        public void onGetPaPersionMoneySuccess(PaPersionMoneyBean rsp) {

        }

        @Override
        public void onGetPaPersionMoneyFail(int errCode, String msg) {

        }

        /**
         * The reward-and-watch result arrives as a GetVideoBean from the general model package
         * rather than the patanswer one.
         */
        @Override
        public void onGetPatAnswerLookSuccess(GetVideoBean rsp) {

        }

        @Override
        public void onGetPatAnswerLookFail(int errCode, String msg) {

        }

        /**
         * From here through the star-like check, each success carries only a BaseResp, so a
         * subclass gets no typed data beyond what BaseResp holds.
         */
        @Override
        public void onGetPatAnswerFreeWatchNumberSuccess(BaseResp rsp) {

        }

        @Override
        public void onGetPatAnswerFreeWatchNumberFail(int errCode, String msg) {

        }

        @Override
        public void onGetPatAnswerStarAnswerSuccess(BaseResp rsp) {

        }

        @Override
        public void onGetPatAnswerStarAnswerFail(int errCode, String msg) {

        }

        /**
         * Whether the answer is liked arrives only as this BaseResp, so any yes or no the handler
         * needs has to be read from rsp.
         */
        @Override
        public void onGetPatAnswerStarIsLikeSuccess(BaseResp rsp) {

        }

        @Override
        public void onGetPatAnswerStarIsLikeFail(int errCode, String msg) {

        }

        /**
         * Prepaid history arrives as PrepaidRecordsBean, which is distinct from the
         * TransactionRecordBean of onGetTransactionSuccess.
         */
        @Override
        public void onGetPatWallPrepaidHistorySuccess(PrepaidRecordsBean rsp) {

        }

        @Override
        public void onGetPatWallPrepaidHistoryFail(int errCode, String msg) {

        }

        /**
         * The withdrawal page data arrives as WithdrawMoneyInfo.
         */
        @Override
        public void onGetPatWithdrawMoneyInfoSuccess(WithdrawMoneyInfo rsp) {

        }

        @Override
        public void onGetPatWithdrawMoneyInfoFail(int errCode, String msg) {

        }

        /**
         * Saving a withdrawal yields a ReflectBean, a different type from the page data above.
         */
        @Override
        public void onGetSavaWithdrawMoneySuccess(ReflectBean rsp) {

        }

        @Override
        public void onGetSavaWithdrawMoneyFail(int errCode, String msg) {

        }

        /**
         * Sending the bind code and binding the phone both report only a BaseResp.
         */
        @Override
        public void onGetPhoneBindCodeSuccess(BaseResp rsp) {

        }

        @Override
        public void onGetPhoneBindCodeFail(int errCode, String msg) {

        }

        @Override
        public void onGetMobilePhoneBindSuccess(BaseResp rsp) {

        }

        @Override
        public void onGetMobilePhoneBindFail(int errCode, String msg) {

        }

        /**
         * Shares MyHobbyBean with onGetQuerryHobbySuccess; the method called is what separates the
         * first-time check from loading the last saved choice.
         */
        @Override
        public void onGetFirstHobbySuccess(MyHobbyBean rsp) {

        }

        @Override
        public void onGetFirstHobbyFail(int errCode, String msg) {

        }

        /**
         * Unlike their neighbours, this pair has no on prefix, so an override must use these exact
         * names.
         */
        @Override
        public void sendFirstHobbySuccess(BaseResp rsp) {

        }

        @Override
        public void sendFirstHobbyFail(int errCode, String msg) {

        }

        @Override
        public void onGetQuerryHobbySuccess(MyHobbyBean rsp) {

        }

        @Override
        public void onGetQuerryHobbyFail(int errCode, String msg) {

        }

        /**
         * Saving the chosen hobbies reports only a BaseResp.
         */
        @Override
        public void onSaveQuerryHobbySuccess(BaseResp rsp) {

        }

        @Override
        public void onSaveQuerryHobbyFail(int errCode, String msg) {

        }

        @Override
        public void ongetContestantsSuccess(NewContestantsBean rsp) {

        }

        @Override
        public void ongetContestantsFail(int errCode, String msg) {

        }

        @Override
        public void onSaveContestInfoSuccess(BaseResp rsp) {

        }

        @Override
        public void onSaveContestInfoFail(int errCode, String msg) {

        }

        /**
         * Contest info for the profile page arrives as PersonHomeInfoBean from the patanswer
         * package.
         */
        @Override
        public void onQueryContestInfoSuccess(PersonHomeInfoBean rsp) {

        }

        @Override
        public void onQueryContestInfoFail(int errCode, String msg) {

        }

        /**
         * A vote reports only a BaseResp.
         */
        @Override
        public void onAddContestVoteSuccess(BaseResp rsp) {

        }

        @Override
        public void onAddContestVoteFail(int errCode, String msg) {

        }

        /**
         * Contest rules arrive as NewContestantsRulesBean.
         */
        @Override
        public void onGetRulesSuccess(NewContestantsRulesBean rsp) {

        }

        @Override
        public void onGetRulesFail(int errCode, String msg) {

        }

        /**
         * Here the share and ranking methods are interleaved, while the interface lists the share
         * pair first; Java matches overrides by signature, so this order has no effect.
         */
        @Override
        public void onShareSuccess(BaseResp rsp) {

        }

        @Override
        public void onGetRankingSuccess(NewRankingBean rsp) {

        }

        @Override
        public void onShareFail(int errCode, String msg) {

        }

        @Override
        public void onGetRankingFail(int errCode, String msg) {

        }

        /**
         * Sign-in data arrives as GetSiginData.
         */
        @Override
        public void onGetSiginDataSuccess(GetSiginData rsp) {

        }

        @Override
        public void onGetSiginDataFail(int errCode, String msg) {

        }

        /**
         * Contest info by state arrives as SignUpInfo from the patanswer package.
         */
        @Override
        public void onGetContestInfoByStateSuccess(SignUpInfo rsp) {

        }

        @Override
        public void onGetContestInfoByStateFail(int errCode, String msg) {

        }

        /**
         * The person to ask arrives as an AnswerPaBean.
         */
        @Override
        public void onGetAnswerPersionSuccess(AnswerPaBean rsp) {

        }

        @Override
        public void onGetAnswerPersionFail(int errCode, String msg) {

        }

        /**
         * Asking a question reports only a BaseResp.
         */
        @Override
        public void onAskQuesstionSuccess(BaseResp rsp) {

        }

        @Override
        public void onAskQuesstionFail(int errCode, String msg) {

        }

        /**
         * The superstar list arrives as SuperStartListBean.
         */
        @Override
        public void onGetSuperStartListSuccess(SuperStartListBean rsp) {

        }

        /**
         * As with every failure in Stud, the empty body drops errCode and msg.
         */
        @Override
        public void onGetSuperStartListFail(int errCode, String msg) {

        }
    }
}
