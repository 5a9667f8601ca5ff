package com.alvivo.uushow.network.impl;

import java.io.File;

/**
 * 接口Engine
 *
 */
public interface IPatAnswerEngine {

    /**
     * 获取当前活动列表
     */
    void getPatqueryAnswerList(int type);

    /**
     * 超牛明星列表
     */
    void getSuperStartList(int questionId);

    /**
     * 我要提问列表
     */
    void getPantAnswerList(int questionId);

    /**
     * 活动详情
     */
    void getQueryContestInfo(int contestId, int userId, int type);

    /**
     * Unlike getQueryContestInfo and addShareNum, this method takes only the contest id, with no
     * user id or type passed.
     */
    void getAddFreeWatchNumber(int contestId);

    /**
     * 报名
     */
    void getSingUp(String contestId, String userInfoId, String realName, String sex
            , String age, String weight, String birthday, String personalTag
            , String school, String area, String specialty, String participationActivities
            , String conductAward, String portraitPath, File idPath, File coachconsent, File certificate);

    /**
     * 分享数目
     *
     * @param contestId
     * @param userId
     * @param type
     */
    void addShareNum(int contestId, int userId, int type);

    /**
     * 按状态获取活动详情
     *
     * @param contestId
     * @param state
     */
    void getContestInfoByState(int contestId, String state);

    /**
     * 绑定手机号
     *
     * @param phone
     * @param code
     * @param password
     * @param confirmPassword
     * @param userId
     */
    void getMobilePhoneBind(String phone, String code, String password, String confirmPassword, int userId);

    /**
     * 获取手机验证码
     *
     * @param phone
     * @param codeType
     */
    void getPhoneBindCode(String phone, int codeType);

    /**
     * 提现金额
     *
     * @param acountType
     * @param amount
     * @param userId
     * @param bankName
     * @param account
     * @param name
     */
    void getSavaWithdrawMoney(int acountType, String amount, int userId, String bankName, String account, String name);

    /**
     * 我要提现
     *
     * @param userId
     */
    void getWithdrawMoneyInfo(int userId);

    /**
     * 添加用户投票按钮数量
     *
     * @param contestId
     * @param userId
     * @param voteSum
     */
    void addContestVote(int contestId, int userId, int voteSum);


    /**
     * 获取提问列表
     */
    void getPatAnswerMyQuestion(int userId, int type);

    /**
     * 获取我的回答
     */
    void getPatAnswerBeAskedQuestion(int userId, int type);

    /**
     * 获取问题详情
     */
    void getPatAnswerDetails(int questionId, int acountType);

    /**
     * 点击星不星数量接口
     */
    void getStarIsLike(int acountType, int questionId, int isLike);

    /**
     * 获取头像列表
     */
    void getPatAnswerGatherWatch(int questionId, int type);

    /**
     * 获取是否付费弹框
     */
    void getIsLook(int questionId, int playgroundMainId);

    /**
     * 提交回答
     */
    void getStartAnswerQuestion(int questionId, String questionContent, String questionConcept, int isLook);
}
