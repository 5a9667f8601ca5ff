/*
 * Declares the request side for activities, news, live broadcasts and payments. Every method
 * returns void and takes only identifiers, paging values or form fields, so no method hands a
 * result back directly. Likes come in add and delete pairs with matching arguments for activities,
 * news and live broadcasts. Two methods accept a HashMap of String fields whose keys this
 * interface leaves undefined.
 */
package com.alvivo.uushow.network.impl;

import java.util.HashMap;

/**
 * Identifier types are not uniform. videoContestId is an int in updataVideoShare,
 * deleteActivityPraise and getUserAtivityCircle but a String in getSignConfig, getAppAtivityDetail
 * and getEditIsFreeCircleActivity. leaderUserId is a String in getEditIsFreeCircleActivity but an
 * int in getQueryBindPhone and getMyDirectSeeding, so callers must convert before calling. Paging
 * arguments appear as pageSize, pageNumber, page and pageNum, and getEventList takes both pageSize
 * and pageNum. queryTypeLabel, getAtivityExplain, getNewsLabel and getMyActivity take no arguments
 * at all.
 */
public interface IActivityEngine {


    /**
     * 更新视频分享
     */
    void updataVideoShare(int videoContestId);


    /**
     * 获取活动圈列表
     */
    void getAtivityCircle(int userId, int pageSize);

    /**
     * 取消活动点赞
     */
    void deleteActivityPraise(int videoContestId, int userId);

    /**
     *添加点赞
     */
     void addActivityPraise(int videoContestId, int userId);

    /**
     * 获取签到配置信息
     */
    void getSignConfig(String videoContestId);


    /**
     * 提交签到配置信息
     */
    void saveSignConfig(HashMap<String, String> params);

    /**
     * 获取验证码
     */
    void getPhoneCode(String phone);

    /**
     * 活动详情
     */
    void getAppAtivityDetail(String videoContestId, int userId);

    /**
     * 活动标签
     */
    void queryTypeLabel();

    /**
     * 编辑免费活动圈
     */
    void getEditIsFreeCircleActivity(String leaderUserId, String videoContestId, String isFree,
                                     String videoContestName, String remark,
                                     String startDate, String endDate, String address);

    /**
     * 获取绑定手机号配置
     */
    void getQueryBindPhone(int leaderUserId);

    /**
     * 圈主活动列表
     */
    void getUserAtivityCircle(int userId, int pageNumber, int videoContestId);

    /**
     * 删除活动圈
     */
    void deleteUserAtivityCircle(int videoContestId);

    /**
     * 获取我的活动详情
     */
    void getMyActivityDeta(int videoContestId);

    /**
     * 添加意见反馈
     */
    void addFeedBack(int contestId, String content, String linkPhone);


    /**
     * 活动说明
     */
    void getAtivityExplain();

    /**
     * 查询用户列表
     */
    void queryUserList(String testType, int pageSize);

    /**
     * 获取托广活动标签
     */
    void getNewsLabel();

    /**
     * 获取资讯列表
     */
    void getQueryNewsList(int pageSize, int typeId);

    /**
     * 获取托广团队详情
     */
    void getNewsCommun(String id, String userId, int contestId);

    /**
     * 点赞
     */
    void addNewsCommunPraise(int id, int userId, int praiseType);

    /**
     * 取消点赞
     */
    void deleteNewsCommunPraise(int id, int userId, int praiseType);


    /**
     * 搜索
     */
    void getQueryContent(String newsIf, int pageSize);

    /**
     * 上传报名信息
     */
    void upLoadRegisterInfo(HashMap<String, String> params);


    /**
     * 获取我的托广活动
     */
    void getMyDirectSeeding(int leaderUserId, int pageSize);


    /**
     * 添加直播
     */
    void createDirectSeeding(String directId, String directName, int publicFlag, String pic, int directTime, int realTime,
                             String directInfo, String directAddress);


    /**
     * 删除直播
     */
    void deleteDirectSeeding(int directId);


    /**
     * 获取托广活动直播列表
     */
    void getDirectSeedingList(int paemId);

    /**
     * 人员管理列表数据
     */
    void getPersonnelManageList(int directId, int enrollType, int page);

    /**
     * 删除观看人员列表
     */
    void deleteDirectEnroll(int enrollId);

    /**
     * 审核观看人员列表
     */
    void auditDirectenrolll(int enrollId, String enrollType);

    /**
     * 预约托广
     */
    void directEnroll(int directId, int userId, int enrollSource);


    /**
     * 托广活动详情
     */
    void directSeedingDetails(int directId, int userId, int enrollType);

    /**
     * 点赞
     */
    void addDirectPraise(int directId, int userId, int praiseType);

    /**
     * 取消点赞
     */
    void deleteDirectPraise(int directId, int userId, int praiseType);

    /**
     * 本地上传积分
     */
    void addDirectTime(int directId, int userId, int enrollId, int directIntegralTime);

    /**
     * 获取上报金额接口
     *
     * @param userId
     */

    void queryReplayInfo(int userId, int pageSize, int directPatId);

    /**
     * 上报金额接口
     */
    void replayPay(int id, int orderMoney, int tuoguangMoney);


    /**
     * 获取活动圈排行详情
     */
    void getQueryRanking(int contestId, int userId);

    /**
     * 活动详情接口（视频）
     */
    void getActivityDeta(int contestId, int userId, int type);


    /**
     * 获取我的活动
     */
    void getMyActivity();

    /**
     * 获取报名表属性
     */
    void getRegistration(int videoId, int userId);

    /**
     * 赛事搜索模块
     */
    void getSearchActivity(int pageSize, String videoNameOrScout, int userId, int type);

    /**
     * 获取我的活动模块列表
     */
    void getEventList(int pageSize, int pageNum);

    /**
     * 获取分享链接
     */
    void getShareUrl(int contestId, int type);

}
