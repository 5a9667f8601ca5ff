/*
 * Builds request parameters for the activity, circle, news and live features, posts each request
 * with a numeric request code, an action path and a response class, and routes the outcome to
 * ActivityCallback listeners. Most request methods fill a String map, choose a code and an action,
 * then call sendPost. The two overridden handlers switch on those same codes. On success, a case
 * either casts the response to the class its request was posted with or passes the plain BaseResp;
 * on failure, it forwards the error code and message. Keeping a code, its response class and its
 * switch case in step is the main rule when adding or changing a request.
 */
package com.alvivo.uushow.network.engine;

import com.alvivo.uushow.model.ActivityMemberBean;
import com.alvivo.uushow.model.ActivityPayData;
import com.alvivo.uushow.model.ActivitySignReview;
import com.alvivo.uushow.model.CommunicationBean;
import com.alvivo.uushow.model.EventDataResp;
import com.alvivo.uushow.model.EventRankBaseResp;
import com.alvivo.uushow.model.EventRegistrationBaseResp;
import com.alvivo.uushow.model.EventSearchBaseResp;
import com.alvivo.uushow.model.GetUploadBean;
import com.alvivo.uushow.model.LiveActionBean;
import com.alvivo.uushow.model.MyEventBean;
import com.alvivo.uushow.model.MyTakeinBean;
import com.alvivo.uushow.model.activity.ActivityDetailInfo;
import com.alvivo.uushow.model.activity.ActivityTypeInfo;
import com.alvivo.uushow.model.activity.ConfigInfo;
import com.alvivo.uushow.model.activity.ContactsListInfo;
import com.alvivo.uushow.model.activity.DirectSeedingListBean;
import com.alvivo.uushow.model.activity.FindEventList;
import com.alvivo.uushow.model.activity.InfoMationBean;
import com.alvivo.uushow.model.activity.InfoMationDetailsBean;
import com.alvivo.uushow.model.activity.InfoMationListBean;
import com.alvivo.uushow.model.activity.MyCreateActivityInfo;
import com.alvivo.uushow.model.activity.MyDirectSeedingInfo;
import com.alvivo.uushow.model.activity.PersonManageListBean;
import com.alvivo.uushow.model.activity.RegisterInfoBean;
import com.alvivo.uushow.model.directseeding.PayInfoBean;
import com.alvivo.uushow.network.CallbackHelper;
import com.alvivo.uushow.network.impl.ActivityCallback;
import com.alvivo.uushow.network.impl.IActivityEngine;
import com.alvivo.uushow.network.resp.BaseEngine;
import com.alvivo.uushow.network.resp.BaseResp;
import com.alvivo.uushow.ui.activity.DirectSeedingDetailsBean;
import com.alvivo.uushow.util.UserController;

import java.util.HashMap;
import java.util.Map;

/**
 * 活动模块的接口实现类
 */
public class ActivityEngine extends BaseEngine<ActivityCallback> implements IActivityEngine {


	/**
	 * 更新视频分享数量
	 */
	@Override
	public void updataVideoShare(final int video_id) {
		// Starts from getDefaultMap, and the video_id argument is sent under the key enrollId
		// rather than a video key.
		Map<String, String> map = getDefaultMap();
		map.put("enrollId", String.valueOf(video_id));

		// Code 294 is matched by case 294 in both handlers. Because the request posts
		// BaseResp.class, onUpdateVideoSuccess gets rsp without a cast.
		int reqCode = 294;
		String action = "appActivityAction!updateVideoShareNums.action";
		sendPost(reqCode, action, map, BaseResp.class);
	}

	/**
	 * 发现界面列表
	 */
	@Override
	public void getAtivityCircle(int page_no, int type) {

		Map<String, String> map = getDefaultMap();
		map.put("page_no", String.valueOf(page_no));
		// user_id is read from UserController instead of taken as a parameter, so the list is
		// requested for whatever user the controller reports at call time.
		map.put("user_id", String.valueOf(UserController.getInstance().getUserId()));
		map.put("type", String.valueOf(type));

		// Request code 1538 pairs with FindEventList, and case 1538 in onRequestSuccess casts the
		// response back to FindEventList. Changing the class here without the cast there, or the
		// reverse, would throw ClassCastException.
		int reqCode = 1538;
		String action = "appAtivityCircleAction!getAtivityCircle.action";

		sendPost(reqCode, action, map, FindEventList.class);
	}

	/**
	 * 删除点赞
	 */
	@Override
	public void deleteActivityPraise(int ativityId, int user_id) {

		// Sends the same two keys as addActivityPraise. Only the code (1542 vs 1540) and the
		// action differ, so the code alone decides which success or fail callback fires.
		Map<String, String> map = getDefaultMap();
		map.put("ativityId", String.valueOf(ativityId));
		map.put("user_id", String.valueOf(user_id));

		int reqCode = 1542;
		String action = "appAtivityCircleAction!deleteAtivityPraise.action";

		sendPost(reqCode, action, map, BaseResp.class);
	}

	/**
	 * 添加点赞
	 */
	@Override
	public void addActivityPraise(int ativityId, int user_id) {

		Map<String, String> map = getDefaultMap();
		map.put("ativityId", String.valueOf(ativityId));
		map.put("user_id", String.valueOf(user_id));

		int reqCode = 1540;
		String action = "appAtivityCircleAction!addAtivityPraise.action";

		sendPost(reqCode, action, map, BaseResp.class);
	}

	/**
	 * 获取报名配置等信息
	 */
	@Override
	public void getSignConfig(String ativityId) {
		Map<String, String> map = getDefaultMap();

		// ativityId is put as given, so a null argument stays a null map value. Elsewhere
		// String.valueOf turns null into the text null.
		map.put("ativityId", ativityId);
		map.put("user_id", String.valueOf(UserController
				.getInstance().getUserId()));

		int reqCode = 1544;
		String action = "appAtivityCircleAction!querySignConfig.action";

		sendPost(reqCode, action, map, ConfigInfo.class);

	}

	/**
	 * 发布保存
	 */
	@Override
	public void saveSignConfig(HashMap<String,String> infoMap) {

		// The caller's map is posted unchanged and is not merged with getDefaultMap, so it must
		// already carry every field the save needs. Code 1552 brings back a RegisterInfoBean.
		int reqCode = 1552;
		String action = "appAtivityCircleAction!saveAtivityCircle.action";

		sendPost(reqCode, action, infoMap, RegisterInfoBean.class);

	}

	/**
	 * 获取验证码
	 */
	@Override
	public void getPhoneCode(String phone) {
		Map<String, String> map = getDefaultMap();

		map.put("phone", phone);

		// Goes to the user action under 1554. getActivityPhoneCode sends the same phone key to a
		// circle action under 1353 and reaches a different callback.
		int reqCode = 1554;
		String action = "appUserAction!sendVerificationCode.action";

		sendPost(reqCode, action, map, BaseResp.class);

	}

	/**
	 * 获取详情
	 */
	@Override
	public void getAppAtivityDetail(String ativityId, int user_id) {

		Map<String, String> map = getDefaultMap();
		// String.valueOf on a String argument resolves to the Object overload, so a null ativityId
		// is sent as the text null rather than left out.
		map.put("ativityId", String.valueOf(ativityId));
		map.put("user_id", String.valueOf(user_id));

		int reqCode = 1556;
		String action = "appAtivityCircleAction!getAppAtivityDetail.action";

		sendPost(reqCode, action, map, ActivityDetailInfo.class);

	}

	/*
	 * 标签列表
	 */
	@Override
	public void queryTypeLabel() {
		Map<String, String> map = getDefaultMap();
		// Appending an empty string turns the user id into its decimal text, the same result
		// String.valueOf gives; for example, 42 becomes "42".
		map.put("user_id", UserController
				.getInstance().getUserId() + "");

		int reqCode = 1558;
		String action = "infoApi!queryTypeLabel.action";

		sendPost(reqCode, action, map, ActivityTypeInfo.class);

	}

	/**
	 * 结束活动圈活动
	 */
	@Override
	public void getEditIsFreeCircleActivity(String host, String title,
                                            String amount, String applicantsNum, String state,
                                            String ativityId, String isFree,String user_id) {

		// All eight values are passed through exactly as the caller gives them, so formatting
		// amount, state or isFree is up to the caller. Here user_id comes from the argument, not
		// from UserController.
		Map<String, String> map = getDefaultMap();
		map.put("host", host);
		map.put("title", title);
		map.put("amount", amount);
		map.put("applicantsNum", applicantsNum);
		map.put("state", state);
		map.put("ativityId", ativityId);
		map.put("isFree", isFree);
		map.put("user_id", user_id);

		int reqCode = 1560;
		String action = "appAtivityCircleAction!editIsFreeCircleActivity.action";

		sendPost(reqCode, action, map, BaseResp.class);

	}

	/**
	 *
	 * 绑定手机号
	 */
	@Override
	public void getQueryBindPhone(int user_id) {
		// The reply is parsed as ConfigInfo, the same class used for codes 1544, 1576 and 1586,
		// and is delivered through onQueryBindPhoneSuccess.
		Map<String, String> map = getDefaultMap();
		map.put("user_id", String.valueOf(user_id));

		int reqCode = 1568;
		String action = "appAtivityCircleAction!queryBindCode.action";

		sendPost(reqCode, action, map, ConfigInfo.class);
	}

	/**
	 *
	 * 活动管理
	 */
	@Override
	public void getUserAtivityCircle(int user_id, int isOfficial, int page_no) {
		Map<String, String> map = getDefaultMap();
		// isOfficial and page_no go out as decimal text, and the page of results comes back as
		// MyCreateActivityInfo.
		map.put("user_id", String.valueOf(user_id));
		map.put("isOfficial", String.valueOf(isOfficial));
		map.put("page_no", String.valueOf(page_no));

		int reqCode = 1570;
		String action = "appAtivityCircleAction!getUserAtivityCircle.action";

		sendPost(reqCode, action, map, MyCreateActivityInfo.class);

	}

	/**
	 *
	 * 删除活动管理里面的活动
	 */
	@Override
	public void deleteUserAtivityCircle(int ativityId) {

		Map<String, String> map = getDefaultMap();
		// Only the activity id is sent; no user id is added by this method.
		map.put("ativityId", String.valueOf(ativityId));

		int reqCode = 1572;
		String action = "appAtivityCircleAction!deleteCircleActivity.action";

		sendPost(reqCode, action, map, BaseResp.class);

	}

	/**
	 * 意见反馈
	 */
	@Override
	public void addFeedBack(int user_id, String message, String contact) {

		Map<String, String> map = getDefaultMap();
		map.put("user_id", String.valueOf(user_id));
		// String.valueOf turns a null message or contact into the text null, while an empty string
		// stays empty.
		map.put("message", String.valueOf(message));
		map.put("contact", String.valueOf(contact));

		int reqCode = 1574;
		String action = "appAtivityCircleAction!addFeedback.action";
		sendPost(reqCode, action, map, BaseResp.class);
	}

	/**
	 * 活动说明
	 */
	@Override
	public void getAtivityExplain() {
		// Only the default map is sent. The explanation comes back as a ConfigInfo handed to
		// onGetAtivityExplainSuccess.
		Map<String, String> map = getDefaultMap();
		int reqCode = 1576;
		String action = "appAtivityCircleAction!ativityExplain.action";
		sendPost(reqCode, action, map, ConfigInfo.class);
	}

	/**
	 * 通讯录
	 */
	@Override
	public void queryUserList(String nick_name, int page_no) {
		Map<String, String> map = getDefaultMap();
		// nick_name is put directly, so a null argument becomes a null map value, not the text
		// null.
		map.put("nick_name", nick_name);
		map.put("page_no", String.valueOf(page_no));

		int reqCode = 1584;
		String action = "appUserAction!queryUserList.action";
		sendPost(reqCode, action, map, ContactsListInfo.class);

	}

	/**
	 * 获取我报名的活动列表
	 */
	@Override
	public void getMyActivity() {
		// Adds nothing beyond the default map. The result is parsed as ConfigInfo under code 1586,
		// which is separate from getMyActivityDeta's 771.
		Map<String, String> map = getDefaultMap();

		int reqCode = 1586;
		String action = "appAtivityCircleAction!getMyActivity.action";
		sendPost(reqCode, action, map, ConfigInfo.class);
	}

	/**
	 * 获取资讯标签
	 */
	@Override
	public void getNewsLabel() {
		Map<String, String> map = getDefaultMap();
		int reqCode = 1588;
		String action = "appNewsAction!newsLabel.action";
		sendPost(reqCode, action, map, InfoMationListBean.class);
	}

	/**
	 * 获取资讯列表
	 */
	@Override
	public void getQueryNewsList(int type, int page_no) {
		Map<String, String> map = getDefaultMap();

		// Requests one page of the news list. getQueryContent shares the InfoMationBean response
		// type but uses its own code, 1604, and its own callback.
		map.put("page_no", String.valueOf(page_no));
		map.put("type", String.valueOf(type));

		int reqCode = 1590;
		String action = "appNewsAction!queryNewsList.action";
		sendPost(reqCode, action, map, InfoMationBean.class);
	}

	/**
	 * 获取资讯评论列表
	 */
	@Override
	public void getNewsCommun(String newsId, String user_id, int page_no) {
		Map<String, String> map = getDefaultMap();
		map.put("newsId", String.valueOf(newsId));
		map.put("user_id", String.valueOf(user_id));
		// appType is always sent as 2 here, as it is in getLiveAction and directSeedingDetails.
		map.put("appType", String.valueOf(2));
		map.put("page_no", String.valueOf(page_no));

		int reqCode = 1592;
		String action = "appNewsAction!getNewsCommun.action";
		sendPost(reqCode, action, map, InfoMationDetailsBean.class);
	}

	/**
	 * 评论点赞
	 */
	@Override
	public void addNewsCommunPraise(int commentId, int user_id, int praiseType) {
		Map<String, String> map = getDefaultMap();
		map.put("commentId", String.valueOf(commentId));
		map.put("user_id", String.valueOf(user_id));
		// praiseType is sent as decimal text. The add and delete comment-praise requests share
		// these three keys and differ only in code (1600 vs 1602) and action.
		map.put("praiseType", String.valueOf(praiseType));

		int reqCode = 1600;
		String action = "appNewsAction!addNewsCommunPraise.action";
		sendPost(reqCode, action, map, BaseResp.class);
	}

	/**
	 * 删除评论点赞
	 */
	@Override
	public void deleteNewsCommunPraise(int commentId, int user_id, int praiseType) {
		Map<String, String> map = getDefaultMap();
		map.put("commentId", String.valueOf(commentId));
		map.put("user_id", String.valueOf(user_id));
		map.put("praiseType", String.valueOf(praiseType));

		int reqCode = 1602;
		String action = "appNewsAction!deleteNewsCommunPraise.action";
		sendPost(reqCode, action, map, BaseResp.class);
	}

	/**
	 * 搜索
	 */
	@Override
	public void getQueryContent(String content, int page_no) {

		Map<String, String> map = getDefaultMap();
		// The search text is sent under the key title, and String.valueOf turns a null content
		// into the text null.
		map.put("title", String.valueOf(content));
		map.put("page_no", String.valueOf(page_no));

		int reqCode = 1604;
		String action = "appNewsAction!queryContent.action";
		sendPost(reqCode, action, map, InfoMationBean.class);
	}

	/*-----------------------------直播----------------------------*/

	/**
	 * 获取我的直播列表
	 */
	@Override
	public void getMyDirectSeeding(int user_id, int page_no) {

		Map<String, String> map = getDefaultMap();
		// Pages through one user's own live entries, and case 1632 casts the reply to
		// MyDirectSeedingInfo.
		map.put("user_id", String.valueOf(user_id));
		map.put("page_no", String.valueOf(page_no));

		int reqCode = 1632;
		String action = "appDirectSeedingAction!myDirectSeeding.action";
		sendPost(reqCode, action, map, MyDirectSeedingInfo.class);
	}

	/**
	 * 创建直播
	 */
	@Override
	public void createDirectSeeding(String title, String amount, int startDate, String remark, int user_id, int viewStyle, String whenLong, String watchNum) {

		Map<String, String> map = getDefaultMap();
		map.put("amount", amount);
		map.put("title", title);
		// startDate is an int sent as decimal text, while amount, whenLong and watchNum pass
		// through as the caller's strings unchanged.
		map.put("startDate", String.valueOf(startDate));
		map.put("remark", remark);
		map.put("user_id", String.valueOf(user_id));
		map.put("viewStyle", String.valueOf(viewStyle));
		map.put("whenLong", whenLong);
		map.put("watchNum", watchNum);

		int reqCode = 1634;
		String action = "appDirectSeedingAction!createDirectSeeding.action";
		sendPost(reqCode, action, map, BaseResp.class);
	}

	/**
	 * 删除直播
	 */
	@Override
	public void deleteDirectSeeding(int directId) {
		Map<String, String> map = getDefaultMap();
		map.put("directId", String.valueOf(directId));

		int reqCode = 1636;
		String action = "appDirectSeedingAction!deleteDirectSeeding.action";
		sendPost(reqCode, action, map, BaseResp.class);
	}

	/**
	 * 获取直播列表
	 */
	@Override
	public void getDirectSeedingList(int page_no) {
		Map<String, String> map = getDefaultMap();
		// Only the page number is added; this list request carries no user id.
		map.put("page_no", String.valueOf(page_no));

		int reqCode = 1638;
		String action = "appDirectSeedingAction!directSeedingList.action";
		sendPost(reqCode, action, map, DirectSeedingListBean.class);
	}

	/**
	 * 获取管理
	 */
	@Override
	public void getPersonnelManageList(int page_no, int directId, int user_id) {
		Map<String, String> map = getDefaultMap();
		map.put("page_no", String.valueOf(page_no));
		map.put("directId", String.valueOf(directId));
		map.put("user_id", String.valueOf(user_id));

		int reqCode = 1640;
		String action = "appDirectSeedingAction!personnelManageList.action";
		sendPost(reqCode, action, map, PersonManageListBean.class);
	}

	/**
	 * 管理界面删除
	 */
	@Override
	public void deleteDirectEnroll(int directEnrollId) {
		Map<String, String> map = getDefaultMap();
		// Removes one enrollment row by its own id, not by user id or live id.
		map.put("directEnrollId", String.valueOf(directEnrollId));

		int reqCode = 1648;
		String action = "appDirectSeedingAction!deleteDirectEnroll.action";
		sendPost(reqCode, action, map, BaseResp.class);

	}

	/**
	 * 管理界面审核
	 */
	@Override
	public void auditDirectenrolll(int directEnrollId, String status) {
		Map<String, String> map = getDefaultMap();
		map.put("directEnrollId", String.valueOf(directEnrollId));
		// status is sent as whatever text the caller supplies.
		map.put("status", status);

		int reqCode = 1650;
		String action = "appDirectSeedingAction!auditDirectEnroll.action";
		sendPost(reqCode, action, map, BaseResp.class);

	}

	/**
	 * 添加参与者
	 */
	@Override
	public void directEnroll(int user_id, int directId, int sponsorUserId) {
		Map<String, String> map = getDefaultMap();
		// Sends three ids: the joining user, the live entry and its sponsor. The outcome reaches
		// only onDirectEnrollSuccess or onDirectEnrollFail.
		map.put("user_id", String.valueOf(user_id));
		map.put("directId", String.valueOf(directId));
		map.put("sponsorUserId", String.valueOf(sponsorUserId));

		int reqCode = 1652;
		String action = "appDirectSeedingAction!directEnroll.action";
		sendPost(reqCode, action, map, BaseResp.class);

	}

	/**
	 * 直播文字直播列表查看
	 */
	@Override
	public void directSeedingDetails(int directId, int user_id, int page_no) {
		Map<String, String> map = getDefaultMap();

		map.put("directId", String.valueOf(directId));
		map.put("user_id", String.valueOf(user_id));
		map.put("page_no", String.valueOf(page_no));
		// appType is the literal "2", the same text String.valueOf(2) yields in the news requests.
		map.put("appType", "2");

		int reqCode = 1654;
		String action = "appDirectSeedingAction!directSeedingDetails.action";
		sendPost(reqCode, action, map, DirectSeedingDetailsBean.class);

	}

	/**
	 * 添加点赞
	 */
	@Override
	public void addDirectPraise(int user_id, int directId, int praiseType) {
		Map<String, String> map = getDefaultMap();
		// The argument order here is user_id, directId, praiseType, while deleteDirectPraise takes
		// directId, praiseType, user_id. Since all three are ints, swapped arguments still
		// compile.
		map.put("directId", String.valueOf(directId));
		map.put("user_id", String.valueOf(user_id));
		map.put("praiseType", String.valueOf(praiseType));

		int reqCode = 1656;
		String action = "appDirectSeedingAction!addDirectPraise.action";
		sendPost(reqCode, action, map, BaseResp.class);

	}

	/**
	 * 设置直播时间
	 */
	@Override
	public void addDirectTime(int user_id, int directId, int directStartTime, int directEndTime) {
		Map<String, String> map = getDefaultMap();
		map.put("directId", String.valueOf(directId));
		map.put("user_id", String.valueOf(user_id));
		map.put("directStartTime", String.valueOf(directStartTime));
		map.put("directEndTime", String.valueOf(directEndTime));

		int reqCode = 1664;
		String action = "appDirectSeedingAction!addDirectTime.action";
		sendPost(reqCode, action, map, BaseResp.class);

	}

	/**
	 * 查询回放信息
	 */
	@Override
	public void queryReplayInfo(int user_id, int directId, int type) {
		Map<String, String> map = getDefaultMap();
		// type selects which replay information is queried, and case 1666 casts the reply to
		// PayInfoBean.
		map.put("directId", String.valueOf(directId));
		map.put("user_id", String.valueOf(user_id));
		map.put("type", String.valueOf(type));

		int reqCode = 1666;
		String action = "appDirectSeedingAction!queryReplayInfo.action";
		sendPost(reqCode, action, map, PayInfoBean.class);

	}

	/**
	 * 回放支付
	 */
	@Override
	public void replayPay(int user_id, int directId, int status) {
		Map<String, String> map = getDefaultMap();
		map.put("directId", String.valueOf(directId));
		map.put("user_id", String.valueOf(user_id));
		// The status argument is sent under the key type, the same key queryReplayInfo uses.
		map.put("type", String.valueOf(status));

		int reqCode = 1668;
		String action = "appDirectSeedingAction!replayPay.action";
		sendPost(reqCode, action, map, BaseResp.class);

	}

	/**
	 * 删除点赞
	 */
	@Override
	public void deleteDirectPraise(int directId, int praiseType, int user_id) {
		Map<String, String> map = getDefaultMap();
		// Sends the same keys as addDirectPraise, so only the code (1670 vs 1656) and the action
		// tell the two requests apart.
		map.put("directId", String.valueOf(directId));
		map.put("user_id", String.valueOf(user_id));
		map.put("praiseType", String.valueOf(praiseType));

		int reqCode = 1670;
		String action = "appDirectSeedingAction!deleteDirectPraise.action";
		sendPost(reqCode, action, map, BaseResp.class);
	}

	/**
	 * 获取活动分享地址
	 */
	@Override
	public void getShareUrl(int activity_id, int type) {

		Map<String, String> map = getDefaultMap();
		map.put("activity_id", String.valueOf(activity_id));
		map.put("type", String.valueOf(type));

		// Posts under code 1024 and parses the reply as MyEventBean, the response class
		// getEventList also uses under 775.
		int reqCode = 1024;
		String action = "appActivityAction!activityShare.action";

		sendPost(reqCode, action, map, MyEventBean.class);
	}

	/**
	 * Runs the base success handling first, then dispatches by request code. reqCode and rsp are
	 * final so the anonymous Caller can capture them. The switch casts rsp to the class its
	 * request was posted with; for example, 1590 becomes InfoMationBean. Requests posted with
	 * BaseResp.class get rsp uncast.
	 */
	@Override
	protected void onRequestSuccess(final int reqCode, final BaseResp rsp) {
		super.onRequestSuccess(reqCode, rsp);
		// notifyDataChangedInMainThread receives this Caller, whose call method is given an
		// ActivityCallback as cb and runs the switch below against it.
		notifyDataChangedInMainThread(new CallbackHelper.Caller<ActivityCallback>() {

			@Override
			public void call(ActivityCallback cb) {
				switch (reqCode) {
					// Cases are not in numeric order. Java matches by value, so the order does not
					// affect which branch runs.
					case 774:
						cb.onGetSearchActivitySuccess((EventSearchBaseResp) rsp);
						break;
					case 775:
						cb.onGetActivityListSuccess((MyEventBean) rsp);
						break;
					case 294:
						cb.onUpdateVideoSuccess(rsp);
						break;
					case 769:
						cb.onGetQueryRankingSuccess((EventRankBaseResp) rsp);
						break;
					case 770:
						cb.onGetActivityDetaSuccess((EventDataResp) rsp);
						break;
					case 771:
						cb.onGetMyActivitySuccess(rsp);
						break;
					case 772:
						cb.onGetRegistrationSuccess((EventRegistrationBaseResp) rsp);
						break;
					case 773:
						cb.onUploadRegisterInfoSuccess(rsp);
						break;
					// Codes 1329 to 1361 come from the methods near the end of the class that
					// carry no @Override. Their cases cast in the same way as the others.
					case 1329:
						cb.onActivityPayDataSuccess((ActivityPayData) rsp);
						break;
					case 1331:
						cb.onGetMemberActivitySuccess((ActivityMemberBean) rsp);
						break;
					case 1333:
						cb.onGetMyTakeinActivitySuccess((MyTakeinBean) rsp);
						break;
					case 1335:
						cb.onGetSignReviewSuccess((ActivitySignReview) rsp);
						break;
					case 1337:
						cb.onaddGreedornoSuccess(rsp);
						break;
					case 1345:
						cb.onGetCommunicationSuccess((CommunicationBean) rsp);
						break;
					case 1347:
						cb.addCommentSuccess(rsp);
						break;
					case 1349:
						cb.delteCommentSuccess(rsp);
						break;
					case 1351:
						cb.onGetUpLoadnameSuccess((GetUploadBean) rsp);
						break;
					case 1353:
						cb.onGetActivityPhoneCodeSuccess(rsp);
						break;
					case 1361:
						cb.onGetLiveActionSuccess((LiveActionBean) rsp);
						break;
					// From 1538 on, each case matches one @Override request method above. For
					// example, 1556 from getAppAtivityDetail is cast to ActivityDetailInfo.
					case 1538:
						cb.onAtivityCircleSuccess((FindEventList) rsp);
						break;
					case 1540:
						cb.onAddActivityPraiseSuccess(rsp);
						break;
					case 1542:
						cb.onDeleteActivityPraiseSuccess(rsp);
						break;
					case 1544:
						cb.onGetSignConfigSuccess((ConfigInfo) rsp);
						break;
					case 1552:
						cb.onSaveSignConfigSucces((RegisterInfoBean) rsp);
						break;
					case 1554:
						cb.onGetCodeSuccess(rsp);
						break;
					//详情
					case 1556:
						cb.onGetAppAtivityDetailSuccess((ActivityDetailInfo) rsp);
						break;
					case 1558:
						cb.onQueryTypeLabelSuccess((ActivityTypeInfo) rsp);
						break;
					case 1560:
						cb.onEditIsFreeCircleSuccess(rsp);
						break;
					// Codes 1544, 1568, 1576 and 1586 all cast to ConfigInfo, so that class serves
					// several requests and only the code separates their callbacks.
					case 1568:
						cb.onQueryBindPhoneSuccess((ConfigInfo) rsp);
						break;
					case 1570:
						cb.onGetUserAtivityCircleSuccess((MyCreateActivityInfo) rsp);
						break;
					case 1572:
						cb.onDeleteCircleActivitySuccess(rsp);
						break;
					case 1574:
						cb.onAddFeedBackSuccess(rsp);
						break;
					case 1576:
						cb.onGetAtivityExplainSuccess((ConfigInfo) rsp);
						break;
					case 1584:
						cb.onQueryUserListSuccess((ContactsListInfo) rsp);
						break;
					case 1586:
						cb.onGetMyAtivitySuccess((ConfigInfo) rsp);
						break;
					case 1588:
						cb.onGetNewsLabelSuccess((InfoMationListBean) rsp);
						break;
					case 1590:
						cb.onGetQueryNewsListSuccess((InfoMationBean) rsp);
						break;
					case 1592:
						cb.onGetNewsCommunSuccess((InfoMationDetailsBean) rsp);
						break;
					case 1600:
						cb.onAddNewsCommunPraiseSuccess(rsp);
						break;
					case 1602:
						cb.onDeleteNewsCommunPraiseSuccess(rsp);
						break;
					case 1604:
						cb.onGetQueryContentSuccess((InfoMationBean) rsp);
						break;
					case 1632:
						cb.onGetMyDirectSeedingSuccess((MyDirectSeedingInfo) rsp);
						break;
					case 1634:
						cb.onGetCreateDirectSeedingSuccess(rsp);
						break;
					case 1636:
						cb.onGetDeleteDirectSeedingSuccess(rsp);
						break;
					case 1638:
						cb.onGetDirectSeedingListSuccess((DirectSeedingListBean) rsp);
						break;
					case 1640:
						cb.onGetPersonnelManageListSuccess((PersonManageListBean) rsp);
						break;
					case 1648:
						cb.onDeleteDirectEnrollSuccess(rsp);
						break;
					case 1650:
						cb.onAuditdirectenrolllSuccess(rsp);
						break;
					case 1652:
						cb.onDirectEnrollSuccess(rsp);
						break;
					case 1654:
						cb.onDirectSeedingDetailsSuccess((DirectSeedingDetailsBean) rsp);
						break;
					case 1656:
						cb.onAddDirectPraiseSuccess(rsp);
						break;
					case 1664:
						cb.onAddDirectTimeSuccess(rsp);
						break;
					case 1666:
						cb.onQueryReplayInfoSuccess((PayInfoBean) rsp);
						break;
					case 1668:
						cb.onReplayPaySuccess(rsp);
						break;
					case 1670:
						cb.deleteDirectPraiseSuccess(rsp);
						break;
					// Codes with no case arrive here, and no callback is invoked.
					default:
						break;
				}
			}
		});

	}

	/**
	 * Mirrors onRequestSuccess for failures. Base handling runs first, then errCode and msg go to
	 * the matching fail callback through the same notifier. No cast is involved, so the response
	 * class a request used does not matter on this path.
	 */
	@Override
	protected void onRequestFailed(final int reqCode, final int errCode, final String msg) {
		super.onRequestFailed(reqCode, errCode, msg);
		notifyDataChangedInMainThread(new CallbackHelper.Caller<ActivityCallback>() {

			@Override
			public void call(ActivityCallback cb) {
				switch (reqCode) {
					// Case order again has no effect on matching.
					case 294:
						cb.onUpdateVideoFail(errCode, msg);
						break;
					case 769:
						cb.onGetQueryRankingFail(errCode, msg);
						break;
					case 770:
						cb.onGetActivityDetaFail(errCode, msg);
						break;
					case 771:
						cb.onGetMyActivityFail(errCode, msg);
						break;
					case 772:
						cb.onGetRegistrationFail(errCode, msg);
						break;
					case 773:
						cb.onUploadRegisterInfoFail(errCode, msg);
						break;
					case 774:
						cb.onGetSearchActivityFail(errCode, msg);
						break;
					case 775:
						cb.onGetActivityListFail(errCode, msg);
						break;
					case 1329:
						cb.onActivityPayDataFail(errCode, msg);
						break;
					case 1331:
						cb.onGetActivityDetaFail(errCode, msg);
						break;
					case 1333:
						cb.onGetMyTakeinActivityFail(errCode, msg);
						break;
					case 1335:
						cb.onGetSignReviewFail(errCode, msg);
						break;
					case 1345:
						cb.onGetCommunicationFail(errCode, msg);
						break;
					case 1347:
						cb.addCommentFail(errCode, msg);
						break;
					case 1349:
						cb.delteCommentFail(errCode, msg);
						break;
					case 1351:
						cb.onGetUpLoadnameFail(errCode, msg);
						break;
					case 1353:
						cb.onGetActivityPhoneCodeFail(errCode, msg);
						break;
					case 1361:
						cb.onGetLiveActionFail(errCode, msg);
						break;
					case 1538:
						cb.onAtivityCircleFail(errCode, msg);
						break;
					case 1540:
						cb.onAddActivityPraiseFail(errCode, msg);
						break;
					case 1542:
						cb.onDeleteActivityPraiseFail(errCode, msg);
						break;
					case 1544:
						cb.onGetSignConfigFail(errCode, msg);
						break;
					case 1552:
						cb.onSaveSignConfigFail(errCode, msg);
						break;
					case 1554:
						cb.onGetCodeFail(errCode, msg);
						break;
					//获取详情接口
					case 1556:
						cb.onGetAppAtivityDetailFail(errCode, msg);
						break;
					case 1558:
						cb.onQueryTypeLabelFail(errCode, msg);
						break;
					case 1560:
						cb.onEditIsFreeCircleFail(errCode, msg);
						break;
					case 1568:
						cb.onQueryBindPhoneFail(errCode, msg);
						break;
					case 1570:
						cb.onGetUserAtivityCircleFail(errCode, msg);
						break;
					case 1572:
						cb.onDeleteCircleActivityFail(errCode, msg);
						break;
					case 1574:
						cb.onAddFeedBackFail(errCode, msg);
						break;
					case 1576:
						cb.onGetAtivityExplainFail(errCode, msg);
						break;
					case 1584:
						cb.onQueryUserListFail(errCode, msg);
						break;
					case 1586:
						cb.onGetMyAtivityFail(errCode, msg);
						break;
					case 1588:
						cb.onGetNewsLabelFail(errCode, msg);
						break;
					case 1590:
						cb.onGetQueryNewsListFail(errCode, msg);
						break;
					case 1592:
						cb.onGetNewsCommunFail(errCode, msg);
						break;
					case 1600:
						cb.onAddNewsCommunPraiseFail(errCode, msg);
						break;
					case 1602:
						cb.onDeleteNewsCommunPraiseFail(errCode, msg);
						break;
					case 1604:
						cb.onGetQueryContentFail(errCode, msg);
						break;
					case 1632:
						cb.onGetMyDirectSeedingFail(errCode, msg);
						break;
					case 1634:
						cb.onGetCreateDirectSeedingFail(errCode, msg);
						break;
					case 1636:
						cb.onGetDeleteDirectSeedingFail(errCode, msg);
						break;
					case 1638:
						cb.onGetDirectSeedingListFail(errCode, msg);
						break;
					case 1640:
						cb.onGetPersonnelManageListFail(errCode, msg);
						break;
					case 1648:
						cb.onDeleteDirectEnrollFail(errCode, msg);
						break;
					case 1650:
						cb.onAuditdirectenrolllFail(errCode, msg);
						break;
					case 1652:
						cb.onDirectEnrollFail(errCode, msg);
						break;
					case 1654:
						cb.onDirectSeedingDetailsFail(errCode, msg);
						break;
					case 1656:
						cb.onAddDirectPraisesFail(errCode, msg);
						break;
					case 1664:
						cb.onAddDirectTimeFail(errCode, msg);
						break;
					case 1666:
						cb.onQueryReplayInfoFail(errCode, msg);
						break;
					case 1668:
						cb.onReplayPayFail(errCode, msg);
						break;
					case 1670:
						cb.deleteDirectPraiseFail(errCode, msg);
						break;
					// Codes with no case end here without notifying any callback.
					default:
						break;
				}
			}
		});
	}


	/**
	 * 获取支付信息
	 */
	public void activityPay(String ativityId) {

		// The map starts empty rather than from getDefaultMap, so this method adds only ativityId.
		// It posts to the same action as getAppAtivityDetail but under code 1329, so the reply is
		// parsed as ActivityPayData and goes to onActivityPayDataSuccess instead of the detail
		// callback.
		Map<String, String> params = new HashMap<>();
		params.put("ativityId", ativityId);

		int reqCode = 1329;
		String action = "appAtivityCircleAction!getAppAtivityDetail.action";
		sendPost(reqCode, action, params, ActivityPayData.class);
	}

	/**
	 * 报名资格审核
	 *
	 * userid 报名用户id
	 */
	public void signReview(String userid) {

		Map<String, String> params = new HashMap<>();
		// The argument named userid is sent under the key circleEnrollId, and the empty starting
		// map means no default fields are added here.
		params.put("circleEnrollId", userid);
		int reqCode = 1335;
		String action = "appAtivityCircleAction!queryEnrollDetail.action";
		sendPost(reqCode, action, params, ActivitySignReview.class);
	}

	/**
	 * 获取活动圈通讯列表
	 *
	 * @param ativityId 活动圈id
	 * @param page_no   页码
	 * @param appType   app类型
	 * @param user_id   用户 id
	 */
	public void getCommunication(String ativityId, String page_no, String appType, final String user_id) {
		Map<String, String> params = new HashMap<>();
		// All four values are strings placed as given, so page_no and appType must already be
		// text. Case 1345 casts the reply to CommunicationBean.
		params.put("ativityId", ativityId);
		params.put("page_no", page_no);
		params.put("appType", appType);
		params.put("user_id", user_id);
		int reqCode = 1345;
		String action = "appAtivityCircleAction!getCircleCommun.action";
		sendPost(reqCode, action, params, CommunicationBean.class);
	}

	public void getActivityPhoneCode(String phone) {

		Map<String, String> map = getDefaultMap();

		map.put("phone", phone);

		int reqCode = 1353;
		// Uses the circle action under 1353, separate from getPhoneCode's user action under 1554.
		String action = "appAtivityCircleAction!sendCode.action";
		sendPost(reqCode, action, map, BaseResp.class);
	}


	/**
	 * 资讯直播回复
	 */
	public void getLiveAction(String newsId, String user_id, int page) {
		// Among the methods without @Override, this one and getActivityPhoneCode start from
		// getDefaultMap. page is converted with String.valueOf, and appType is fixed at 2.
		Map<String, String> params = getDefaultMap();
		params.put("newsId", newsId);
		params.put("user_id", user_id);
		params.put("page_no", String.valueOf(page));
		params.put("appType", String.valueOf(2));

		int reqCode = 1361;
		String action = "appNewsAction!getNewsDirectSeeding.action";
		sendPost(reqCode, action, params, LiveActionBean.class);
	}

	/**
	 * 活动圈成员
	 *
	 * @param ativityId 活动圈ID
	 */
	public void onActivityMember(String ativityId) {
		Map<String, String> params = new HashMap<>();
		// Only ativityId is sent, from an empty map, and the members come back as
		// ActivityMemberBean under code 1331.
		params.put("ativityId", ativityId);
		int reqCode = 1331;
		String action = "appAtivityCircleAction!queryAtivityMember.action";
		sendPost(reqCode, action, params, ActivityMemberBean.class);
	}

	/**
	 * 活动圈圈主报名资格审核
	 *
	 * @param circleEnrollId 报名id
	 * @param state          操作类型
	 */
	public void signActivityReview(String circleEnrollId, String state) {
		Map<String, String> params = new HashMap<>();
		params.put("circleEnrollId", circleEnrollId);
		// state carries the review action as text. The result is a plain BaseResp delivered to
		// onaddGreedornoSuccess through case 1337.
		params.put("state", state);
		int reqCode = 1337;
		String action = "appAtivityCircleAction!auditCircleEnroll.action";
		sendPost(reqCode, action, params, BaseResp.class);
	}

	/**
	 * 我参与创建的活动
	 */
	public void myTakeinActivity(String userid, String pageno) {
		Map<String, String> params = new HashMap<>();
		// The user id and page number both arrive as strings and are placed unchanged.
		params.put("user_id", userid);
		params.put("page_no", pageno);
		int reqCode = 1333;
		String action = "appAtivityCircleAction!queryMyCircleActivity.action";

		sendPost(reqCode, action, params, MyTakeinBean.class);
	}

	/**
	 * 添加评论点赞
	 *
	 * @param commentId 评论id
	 * @param userid    用户id
	 */
	public void addComments(String userid, String commentId) {
		Map<String, String> params = new HashMap<>();
		// The parameters come in the order userid, then commentId. Both are Strings, so swapped
		// arguments compile but send each value under the other key.
		params.put("commentId", commentId);
		params.put("user_id", userid);
		int reqCode = 1347;
		String action = "appAtivityCircleAction!addCircleCommunPraise.action";
		sendPost(reqCode, action, params, BaseResp.class);
	}

	/**
	 * 删除点赞
	 */
	public void delteComments(String userid, String commentId) {
		Map<String, String> params = new HashMap<>();
		// Uses the same keys and argument order as addComments; only the code 1349 and the delete
		// action differ.
		params.put("commentId", commentId);
		params.put("user_id", userid);
		int reqCode = 1349;
		String action = "appAtivityCircleAction!deleteCircleCommunPraise.action";
		sendPost(reqCode, action, params, BaseResp.class);
	}

	public void onGetUpLoadname() {
		// Posts an empty map under 1351, and the parsed GetUploadBean goes to
		// onGetUpLoadnameSuccess.
		Map<String, String> params = new HashMap<>();
		int reqCode = 1351;
		String action = "videoApi!getAliYunUUID.action";
		sendPost(reqCode, action, params, GetUploadBean.class);
	}



	/**
	 * 个人中心列表
	 */
	@Override
	public void getEventList(int user_id, int page) {
		Map<String, String> map = getDefaultMap();
		// The result shares the MyEventBean class with getShareUrl but arrives through
		// onGetActivityListSuccess under code 775.
		map.put("user_id", String.valueOf(user_id));
		map.put("page_no", String.valueOf(page));

		int reqCode = 775;
		String action = "appActivityAction!queryPersonalCenter.action";
		sendPost(reqCode, action, map, MyEventBean.class);
	}

	/**
	 * 获取活动排名列表
	 */
	@Override
	public void getQueryRanking(int activity_id, int page_no) {

		Map<String, String> map = getDefaultMap();
		map.put("activity_id", String.valueOf(activity_id));
		// Concatenating with an empty string gives the same decimal text as String.valueOf; for
		// example, page 3 becomes "3".
		map.put("page_no", page_no + "");

		int reqCode = 769;
		String action = "appActivityAction!rankingList.action";
		sendPost(reqCode, action, map, EventRankBaseResp.class);
	}

	/**
	 * 获取单独活动详情
	 *
	 * @param guest_id    嘉宾id
	 */
	@Override
	public void getActivityDeta(int activity_id, int user_id, int guest_id) {
		Map<String, String> map = getDefaultMap();
		map.put("activity_id", activity_id + "");
		map.put("user_id", user_id + "");
		// guest_id is sent alongside activity_id and user_id, and all three ints become decimal
		// text.
		map.put("guest_id", String.valueOf(guest_id));

		int reqCode = 770;
		String action = "appActivityAction!queryActivityDetails.action";
		sendPost(reqCode, action, map, EventDataResp.class);
	}

	/**
	 * 获取我要报名活动详情
	 */
	@Override
	public void getMyActivityDeta(int user_id) {
		Map<String, String> map = getDefaultMap();
		map.put("user_id", user_id + "");

		// 771 posts with BaseResp.class, and case 771 passes rsp to onGetMyActivitySuccess uncast.
		int reqCode = 771;
		String action = "activityApi!queryActivityDetails.action";
		sendPost(reqCode, action, map, BaseResp.class);
	}

	/**
	 * 获取报名配置
	 */
	@Override
	public void getRegistration(int activity_id, int user_id) {
		Map<String, String> map = getDefaultMap();
		map.put("activity_id", activity_id + "");
		map.put("user_id", user_id + "");

		int reqCode = 772;
		String action = "appActivityAction!showConfig.action";
		sendPost(reqCode, action, map, EventRegistrationBaseResp.class);
	}

	/**
	 * 上传注册信息
	 */
	@Override
	public void upLoadRegisterInfo(HashMap<String, String> infoMap) {
		// Like saveSignConfig, this posts the caller's map as is, with no default fields merged.
		// Code 773 returns a plain BaseResp.
		int reqCode = 773;
		String action = "appActivityAction!registerInfo.action";
		sendPost(reqCode, action, infoMap, BaseResp.class);
	}

	/**
	 * 搜索
	 *
	 * @param activity_id 活动id
	 * @param name        参与者名称
	 * @param user_id     为访客id
	 */
	@Override
	public void getSearchActivity(int activity_id, String name, int page_no, int user_id) {
		Map<String, String> map = getDefaultMap();
		map.put("activity_id", String.valueOf(activity_id));
		// name is put directly, so a null stays a null map value.
		map.put("name", name);
		map.put("page_no", String.valueOf(page_no));
		map.put("user_id", String.valueOf(user_id));

		// Code 774 returns EventSearchBaseResp, which case 774 casts before calling
		// onGetSearchActivitySuccess.
		int reqCode = 774;
		String action = "appActivityAction!activity.action";
		sendPost(reqCode, action, map, EventSearchBaseResp.class);
	}


}
