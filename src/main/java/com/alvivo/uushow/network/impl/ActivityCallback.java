/*
 * Declares the result contract for activity, news, live-broadcast and payment requests. Each
 * request outcome has a success method, which receives a parsed response object, and a fail
 * method, which receives an int error code and a message. The nested Stub gives every method an
 * empty body, so a caller can subclass it anonymously and override only the outcomes it handles;
 * every other outcome is ignored. Because the interface extends the empty ActionCallback type, any
 * instance can also be passed wherever an ActionCallback is expected.
 */
package com.alvivo.uushow.network.impl;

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
import com.alvivo.uushow.network.resp.BaseResp;
import com.alvivo.uushow.ui.activity.DirectSeedingDetailsBean;

/**
 * Each success method below is directly followed by a fail method taking (int, String). Stub must
 * get an empty body for every method added here, because Stub is not abstract; without that body,
 * Stub and every anonymous subclass of it stop compiling.
 */
public interface ActivityCallback extends ActionCallback {

	/**
	 * 更新视频分享
	 * @param response
	 */
	void onUpdateVideoSuccess(BaseResp response);
	/**
	 * Every failure callback has this shape. No error code values are defined in this interface,
	 * so what a given code means depends entirely on the code that invokes the callback.
	 */
	void onUpdateVideoFail(int eCode, String msg);
	/**
	 * 活动圈列表
	 * @param response
	 */
	void onAtivityCircleSuccess(FindEventList response);
	/**
	 * The success payload is FindEventList, which no other callback here uses. A handler that only
	 * overrides the success side through Stub gets no signal when the request fails.
	 */
	void onAtivityCircleFail(int eCode, String msg);

	/**
	 * 活动取消点赞
	 * @param response
	 */
	void onDeleteActivityPraiseSuccess(BaseResp response);
	/**
	 * This pair and the add-praise pair below both report success only as a BaseResp. A handler
	 * that needs the new like state must keep it locally rather than read it from the response.
	 */
	void onDeleteActivityPraiseFail(int eCode, String msg);
	
	/**
	 * 活动点赞
	 * @param response
	 */
	void onAddActivityPraiseSuccess(BaseResp response);
	void onAddActivityPraiseFail(int eCode, String msg);
	
	/**
	 * 获取签到配置信息
	 * @param response
	 */
	void onGetSignConfigSuccess(ConfigInfo response);
	/**
	 * ConfigInfo is the success payload for four different outcomes: sign config, bind-phone
	 * config, the activity explanation and onGetMyAtivitySuccess. A shared handler therefore
	 * cannot tell from the argument type which request it is answering.
	 */
	void onGetSignConfigFail(int eCode, String msg);
	
	/**
	 * 提交签到配置信息
	 * @param response
	 */
	void onSaveSignConfigSucces(RegisterInfoBean response);
	void onSaveSignConfigFail(int eCode, String msg);
	
	/**
	 * 获取验证码
	 * @param response
	 */
	void onGetCodeSuccess(BaseResp response);
	void onGetCodeFail(int eCode, String msg);

	/**
	 * 活动详情
	 * @param response
	 */
	void onGetAppAtivityDetailSuccess(ActivityDetailInfo response);
	/**
	 * Two detail results exist. This one delivers ActivityDetailInfo, while
	 * onGetActivityDetaSuccess further down delivers EventDataResp, so overriding one does not
	 * handle the other.
	 */
	void onGetAppAtivityDetailFail(int eCode, String msg);

	
	/**
	 * 活动支付
	 * @param response
	 */
	void onActivityPayDataSuccess(ActivityPayData response);
	/**
	 * ActivityPayData is the payload only for this pay outcome. The replay payment results further
	 * down use PayInfoBean and BaseResp instead.
	 */
	void onActivityPayDataFail(int eCode, String msg);

	
	/**
	 * 活动标签
	 * @param response
	 */
	void onQueryTypeLabelSuccess(ActivityTypeInfo response);
	void onQueryTypeLabelFail(int eCode, String msg);
	
	/**
	 * 发送活动照片
	 * @param response
	 */
	void onActivitySendPhotoSuccess(BaseResp response);
	void onActivitySendPhotoFail(int eCode, String msg);
	
	/**
	 * 编辑免费活动圈
	 * @param response
	 */
	void onEditIsFreeCircleSuccess(BaseResp response);
	void onEditIsFreeCircleFail(int eCode, String msg);
	
	/**
	 * 获取绑定手机号配置
	 * @param response
	 */
	void onQueryBindPhoneSuccess(ConfigInfo response);
	void onQueryBindPhoneFail(int eCode, String msg);
	
	/**
	 * 圈主活动列表
	 * @param response
	 */
	void onGetUserAtivityCircleSuccess(MyCreateActivityInfo response);
	/**
	 * MyCreateActivityInfo is the payload for the circle-owner list. It is distinct from the
	 * MyTakeinBean, MyEventBean and ConfigInfo used by the other "my activity" style callbacks.
	 */
	void onGetUserAtivityCircleFail(int eCode, String msg);
	
	/**
	 * 删除活动圈
	 * @param response
	 */
	void onDeleteCircleActivitySuccess(BaseResp response);
	void onDeleteCircleActivityFail(int eCode, String msg);
	
	/**
	 * 活动成员
	 * @param response
	 */
	void onGetMemberActivitySuccess(ActivityMemberBean response);
	void onGetMemberActivityFail(int eCode, String msg);
	
	
	/**
	 * 获取签到审核列表
	 * @param response
	 */
	void onGetSignReviewSuccess(ActivitySignReview response);
	void onGetSignReviewFail(int eCode, String msg);
	
	/**
	 * 获取我参与的活动
	 * @param response
	 */
	void onGetMyTakeinActivitySuccess(MyTakeinBean response);
	void onGetMyTakeinActivityFail(int eCode, String msg);
	
	/**
	 * 赠送大众猫
	 */
	void onaddGreedornoSuccess(BaseResp response);
	/**
	 * This pair, like the feedback, comment, reply and praise pairs, reports success only through
	 * a BaseResp. No request-specific data reaches the handler beyond what BaseResp carries.
	 */
	void onaddGreedornoFail(int eCode, String msg);

	/**
	 * 添加意见反馈
	 * @param response
	 */
	void onAddFeedBackSuccess(BaseResp response);
	void onAddFeedBackFail(int eCode, String msg);

	/**
	 * 活动说明
	 */
	void onGetAtivityExplainSuccess(ConfigInfo response);
	void onGetAtivityExplainFail(int eCode, String msg);

	/**
	 * 通讯录
	 */
	void onGetCommunicationSuccess(CommunicationBean response);
	void onGetCommunicationFail(int eCode, String msg);

	/**
	 * 新增评论
	 */
	void addCommentSuccess(BaseResp response);
	void addCommentFail(int eCode, String msg);

	/**
	 * 删除评论
	 */
	void delteCommentSuccess(BaseResp response);
	/**
	 * The success method above is spelled delteCommentSuccess and, like addCommentSuccess, has no
	 * "on" prefix. Overrides have to match these names exactly.
	 */
	void delteCommentFail(int eCode, String msg);

	/**
	 * 查询用户列表
	 */
	void onQueryUserListSuccess(ContactsListInfo response);
	void onQueryUserListFail(int eCode, String msg);

	/**
	 * 获取我的活动列表
	 */
	void onGetMyAtivitySuccess(ConfigInfo response);
	/**
	 * onGetMyActivitySuccess further down differs from the success method above by one letter.
	 * This one receives ConfigInfo and that one receives BaseResp, so in a Stub subclass,
	 * overriding the wrong name leaves the intended result unhandled.
	 */
	void onGetMyAtivityFail(int eCode, String msg);

	/**
	 * 评论回复
	 */
	void onCommentReplySuccess(BaseResp response);
	void onCommentReplyFail(int eCode, String msg);
	/**
	 * 获取标签
	 */
	void onGetNewsLabelSuccess(InfoMationListBean response);
	void onGetNewsLabelFail(int eCode, String msg);
	/**
	 * 获取托广资讯列表
	 */
	void onGetQueryNewsListSuccess(InfoMationBean response);
	/**
	 * onGetQueryContentSuccess below also receives InfoMationBean. List results and search results
	 * therefore share one payload type, and a single handler can render both.
	 */
	void onGetQueryNewsListFail(int eCode, String msg);
	/**
	 * 获取托广资讯团队介绍详情
	 */
	void onGetNewsCommunSuccess(InfoMationDetailsBean response);
	void onGetNewsCommunFail(int eCode, String msg);
	/**
	 * 新闻团队点赞
	 */
	void onAddNewsCommunPraiseSuccess(BaseResp response);
	void onAddNewsCommunPraiseFail(int eCode, String msg);
	/**
	 * 新闻团队取消点赞
	 */
	void onDeleteNewsCommunPraiseSuccess(BaseResp response);
	void onDeleteNewsCommunPraiseFail(int eCode, String msg);
	/**
	 * 上传图片
	 */
	void onGetUpLoadnameSuccess(GetUploadBean response);
	/**
	 * GetUploadBean is the payload for this outcome, unlike the photo-sending pair above, whose
	 * success only gets a BaseResp.
	 */
	void onGetUpLoadnameFail(int eCode, String msg);

	/***
	 * 托广搜索
	 */
	void onGetQueryContentSuccess(InfoMationBean response);
	void onGetQueryContentFail(int eCode, String msg);

	/**
	 * 获取绑定验证码
	 */
    void onGetActivityPhoneCodeSuccess(BaseResp response);
	void onGetActivityPhoneCodeFail(int eCode, String msg);
	/**
	 * 直播活动行为
	 */
	void onGetLiveActionSuccess(LiveActionBean response);
	void onGetLiveActionFail(int eCode, String msg);

	/**
	 * 获取我的直播
	 */
	void onGetMyDirectSeedingSuccess(MyDirectSeedingInfo response);
	void onGetMyDirectSeedingFail(int eCode, String msg);
	/**
	 * 发布直播
	 */
	void onGetCreateDirectSeedingSuccess(BaseResp response);
	void onGetCreateDirectSeedingFail(int eCode, String msg);
	/**
	 * 删除托广活动
	 */
	void onGetDeleteDirectSeedingSuccess(BaseResp response);
	void onGetDeleteDirectSeedingFail(int eCode, String msg);
	/**
	 * 托广活动直播列表
	 */
	void onGetDirectSeedingListSuccess(DirectSeedingListBean response);
	/**
	 * DirectSeedingListBean is the payload here. It is a different type from the DirectSeedingBean
	 * delivered by DirectSeedingCallback, so the two list and data results are not
	 * interchangeable.
	 */
	void onGetDirectSeedingListFail(int eCode, String msg);

	/**
	 * 人员管理列表数据
	 */
    void onGetPersonnelManageListSuccess(PersonManageListBean response);
	void onGetPersonnelManageListFail(int eCode, String msg);
	/**
	 * 删除托广活动观看人员
	 */
	void onDeleteDirectEnrollSuccess(BaseResp response);
	void onDeleteDirectEnrollFail(int eCode, String msg);
	/**
	 * 审核托广活动观看人员
	 */
	void onAuditdirectenrolllSuccess(BaseResp response);
	void onAuditdirectenrolllFail(int eCode, String msg);
	/**
	 * 预约直播
	 */
	void onDirectEnrollSuccess(BaseResp response);
	void onDirectEnrollFail(int eCode, String msg);
	/**
	 * 托广活动详情
	 */
	void onDirectSeedingDetailsSuccess(DirectSeedingDetailsBean response);
	/**
	 * DirectSeedingDetailsBean is imported from the ui.activity package rather than from model
	 * like the other payloads. Changes to that class alter this contract as well.
	 */
	void onDirectSeedingDetailsFail(int eCode, String msg);

	/**
	 * 点赞
	 */
	void onAddDirectPraiseSuccess(BaseResp response);
	/**
	 * The success method is onAddDirectPraiseSuccess but this failure method is
	 * onAddDirectPraisesFail. The names are not symmetric, so each override must copy its own
	 * spelling.
	 */
	void onAddDirectPraisesFail(int eCode, String msg);
	/**
	 * 本地上传积分
	 */
	void onAddDirectTimeSuccess(BaseResp response);
	void onAddDirectTimeFail(int eCode, String msg);

	/**
	 * 获取上报金额
	 */
    void onQueryReplayInfoSuccess(PayInfoBean response);
	void onQueryReplayInfoFail(int eCode, String msg);
	/**
	 * 上报金额
	 */
	void onReplayPaySuccess(BaseResp response);
	void onReplayPayFail(int eCode, String msg);
	/**
	 * 取消点赞
	 */
	void deleteDirectPraiseSuccess(BaseResp response);
	/**
	 * The success method above, deleteDirectPraiseSuccess, has no "on" prefix, unlike the
	 * add-praise pair.
	 */
	void deleteDirectPraiseFail(int eCode, String msg);
	/**
	 * 排行榜列表
	 */
	void onGetQueryRankingSuccess(EventRankBaseResp response);
	void onGetQueryRankingFail(int eCode, String msg);
	
	/**
	 * 活动详情
	 */
	void onGetActivityDetaSuccess(EventDataResp response);
	void onGetActivityDetaFail(int eCode, String msg);

	/**
	 * 我的活动列表
	 */
	void onGetMyActivitySuccess(BaseResp response);
	void onGetMyActivityFail(int eCode, String msg);

	/**
	 * 查询报名表
	 */
	void onGetRegistrationSuccess(EventRegistrationBaseResp response);
	/**
	 * The message parameter is named mg here and errCode in the pairs that follow. Parameter names
	 * play no part in overriding, so implementations may use any names.
	 */
	void onGetRegistrationFail(int eCode,String mg);

	/**
	 * 上传报名表属性
	 */
	void onUploadRegisterInfoSuccess(BaseResp response);
	void onUploadRegisterInfoFail(int errCode, String msg);

	/**
	 * 搜索活动模块
	 */
	void onGetSearchActivitySuccess(EventSearchBaseResp response);
	void onGetSearchActivityFail(int errCode, String msg);


	/**
	 * 查询活动列表（活动）
	 */
	void onGetActivityListSuccess(MyEventBean response);
	/**
	 * This is the last pair in the contract. Any pair added after it needs matching empty bodies
	 * in Stub below.
	 */
	void onGetActivityListFail(int errCode, String msg);
	
	
	
	public class Stub implements ActivityCallback{

		/**
		 * The empty bodies never touch their arguments, so a null response or null message passes
		 * through without effect. Only an overriding subclass decides how to treat null.
		 */
		@Override
		public void onUpdateVideoSuccess(BaseResp response) {
		}

		@Override
		public void onUpdateVideoFail(int eCode, String msg) {
		}

		@Override
		public void onAtivityCircleSuccess(FindEventList response) {
		}

		@Override
		public void onAtivityCircleFail(int eCode, String msg) {			
		}

		@Override
		public void onDeleteActivityPraiseSuccess(BaseResp response) {
		}

		@Override
		public void onDeleteActivityPraiseFail(int eCode, String msg) {
			
		}

		@Override
		public void onAddActivityPraiseSuccess(BaseResp response) {
			
		}

		@Override
		public void onAddActivityPraiseFail(int eCode, String msg) {
			
		}

		@Override
		public void onGetSignConfigSuccess(ConfigInfo response) {
			
		}

		@Override
		public void onGetSignConfigFail(int eCode, String msg) {
			
		}

		@Override
		public void onSaveSignConfigSucces(RegisterInfoBean response) {
			
		}

		@Override
		public void onSaveSignConfigFail(int eCode, String msg) {
			
		}

		@Override
		public void onGetCodeSuccess(BaseResp response) {
			
		}

		@Override
		public void onGetCodeFail(int eCode, String msg) {
			
		}

		@Override
		public void onGetAppAtivityDetailSuccess(ActivityDetailInfo response) {
			
		}

		@Override
		public void onGetAppAtivityDetailFail(int eCode, String msg) {
			
		}

		@Override
		public void onActivityPayDataSuccess(ActivityPayData response) {
			
		}

		@Override
		public void onActivityPayDataFail(int eCode, String msg) {
			
		}

		@Override
		public void onQueryTypeLabelSuccess(ActivityTypeInfo response) {
			
		}

		/**
		 * This method sits between the type-label pair rather than beside its own fail method.
		 * Member order within a class has no effect on which method is called.
		 */
		@Override
		public void onActivitySendPhotoSuccess(BaseResp response) {
			
		}

		@Override
		public void onQueryTypeLabelFail(int eCode, String msg) {
			
		}

		@Override
		public void onActivitySendPhotoFail(int eCode, String msg) {
			
		}

		@Override
		public void onEditIsFreeCircleSuccess(BaseResp response) {
			
		}

		@Override
		public void onEditIsFreeCircleFail(int eCode, String msg) {
			
		}

		@Override
		public void onQueryBindPhoneSuccess(ConfigInfo response) {
			
		}

		@Override
		public void onQueryBindPhoneFail(int eCode, String msg) {
			
		}

		@Override
		public void onGetUserAtivityCircleSuccess(MyCreateActivityInfo response) {
			
		}

		@Override
		public void onGetUserAtivityCircleFail(int eCode, String msg) {
			
		}

		@Override
		public void onDeleteCircleActivitySuccess(BaseResp response) {
			
		}

		@Override
		public void onDeleteCircleActivityFail(int eCode, String msg) {
			
		}

		@Override
		public void onGetMemberActivitySuccess(ActivityMemberBean response) {
			
		}

		@Override
		public void onGetMemberActivityFail(int eCode, String msg) {
			
		}

		@Override
		public void onGetSignReviewSuccess(ActivitySignReview response) {
			
		}

		@Override
		public void onGetSignReviewFail(int eCode, String msg) {
			
		}

		@Override
		public void onGetMyTakeinActivitySuccess(MyTakeinBean response) {
			
		}

		@Override
		public void onGetMyTakeinActivityFail(int eCode, String msg) {
			
		}

		@Override
		public void onaddGreedornoSuccess(BaseResp response) {
			
		}

		@Override
		public void onaddGreedornoFail(int eCode, String msg) {
			
		}

		@Override
		public void onAddFeedBackSuccess(BaseResp response) {
			
		}

		@Override
		public void onAddFeedBackFail(int eCode, String msg) {
			
		}

		@Override
		public void onGetAtivityExplainSuccess(ConfigInfo response) {
			
		}

		@Override
		public void onGetAtivityExplainFail(int eCode, String msg) {
			
		}

		@Override
		public void onGetCommunicationSuccess(CommunicationBean response) {
			
		}

		@Override
		public void onGetCommunicationFail(int eCode, String msg) {
			
		}

		@Override
		public void addCommentSuccess(BaseResp response) {
			
		}

		@Override
		public void addCommentFail(int eCode, String msg) {
			
		}

		@Override
		public void delteCommentSuccess(BaseResp response) {
			
		}

		@Override
		public void delteCommentFail(int eCode, String msg) {
			
		}

		@Override
		public void onQueryUserListSuccess(ContactsListInfo response) {
			
		}

		@Override
		public void onQueryUserListFail(int eCode, String msg) {
			
		}

		/**
		 * This is the ConfigInfo variant. The BaseResp variant with the similar name
		 * onGetMyActivitySuccess is implemented separately further down.
		 */
		@Override
		public void onGetMyAtivitySuccess(ConfigInfo response) {
			
		}

		@Override
		public void onGetMyAtivityFail(int eCode, String msg) {
			
		}

		@Override
		public void onCommentReplySuccess(BaseResp response) {
			
		}

		@Override
		public void onCommentReplyFail(int eCode, String msg) {
			
		}

		@Override
		public void onGetNewsLabelSuccess(InfoMationListBean response) {
			
		}

		@Override
		public void onGetNewsLabelFail(int eCode, String msg) {
			
		}

		@Override
		public void onGetQueryNewsListSuccess(InfoMationBean response) {
			
		}

		@Override
		public void onGetQueryNewsListFail(int eCode, String msg) {
			
		}

		@Override
		public void onGetNewsCommunSuccess(InfoMationDetailsBean response) {
			
		}

		@Override
		public void onGetNewsCommunFail(int eCode, String msg) {
			
		}

		@Override
		public void onAddNewsCommunPraiseSuccess(BaseResp response) {
			
		}

		@Override
		public void onAddNewsCommunPraiseFail(int eCode, String msg) {
			
		}

		@Override
		public void onDeleteNewsCommunPraiseSuccess(BaseResp response) {
			
		}

		@Override
		public void onDeleteNewsCommunPraiseFail(int eCode, String msg) {
			
		}

		@Override
		public void onGetUpLoadnameSuccess(GetUploadBean response) {
			
		}

		@Override
		public void onGetUpLoadnameFail(int eCode, String msg) {
			
		}

		@Override
		public void onGetQueryContentSuccess(InfoMationBean response) {
			
		}

		@Override
		public void onGetQueryContentFail(int eCode, String msg) {
			
		}

		@Override
		public void onGetActivityPhoneCodeSuccess(BaseResp response) {
			
		}

		@Override
		public void onGetActivityPhoneCodeFail(int eCode, String msg) {
			
		}

		@Override
		public void onGetLiveActionSuccess(LiveActionBean response) {
			
		}

		@Override
		public void onGetLiveActionFail(int eCode, String msg) {
			
		}

		@Override
		public void onGetMyDirectSeedingSuccess(MyDirectSeedingInfo response) {
			
		}

		@Override
		public void onGetMyDirectSeedingFail(int eCode, String msg) {
			
		}

		@Override
		public void onGetCreateDirectSeedingSuccess(BaseResp response) {
			
		}

		@Override
		public void onGetCreateDirectSeedingFail(int eCode, String msg) {
			
		}

		@Override
		public void onGetDeleteDirectSeedingSuccess(BaseResp response) {
			
		}

		@Override
		public void onGetDeleteDirectSeedingFail(int eCode, String msg) {
			
		}

		/**
		 * The parameter is wrapped onto a second line, but the signature is the same
		 * single-argument one the interface declares.
		 */
		@Override
		public void onGetDirectSeedingListSuccess(
				DirectSeedingListBean response) {
			
		}

		@Override
		public void onGetDirectSeedingListFail(int eCode, String msg) {
			
		}

		@Override
		public void onGetPersonnelManageListSuccess(PersonManageListBean response) {
			
		}

		@Override
		public void onGetPersonnelManageListFail(int eCode, String msg) {
			
		}

		@Override
		public void onDeleteDirectEnrollSuccess(BaseResp response) {
			
		}

		@Override
		public void onDeleteDirectEnrollFail(int eCode, String msg) {
			
		}

		@Override
		public void onAuditdirectenrolllSuccess(BaseResp response) {
			
		}

		@Override
		public void onAuditdirectenrolllFail(int eCode, String msg) {
			
		}

		@Override
		public void onDirectEnrollSuccess(BaseResp response) {
			
		}

		@Override
		public void onDirectEnrollFail(int eCode, String msg) {			
		}

		@Override
		public void onDirectSeedingDetailsSuccess(DirectSeedingDetailsBean response) {
			
		}

		@Override
		public void onDirectSeedingDetailsFail(int eCode, String msg) {
			
		}

		@Override
		public void onAddDirectPraiseSuccess(BaseResp response) {
			
		}

		@Override
		public void onAddDirectPraisesFail(int eCode, String msg) {
			
		}

		@Override
		public void onAddDirectTimeSuccess(BaseResp response) {
			
		}

		@Override
		public void onAddDirectTimeFail(int eCode, String msg) {
			
		}

		@Override
		public void onQueryReplayInfoSuccess(PayInfoBean response) {
			
		}

		@Override
		public void onQueryReplayInfoFail(int eCode, String msg) {
			
		}

		@Override
		public void onReplayPaySuccess(BaseResp response) {
			
		}

		@Override
		public void onReplayPayFail(int eCode, String msg) {
			
		}

		@Override
		public void deleteDirectPraiseSuccess(BaseResp response) {
			
		}

		@Override
		public void deleteDirectPraiseFail(int eCode, String msg) {
			
		}

		@Override
		public void onGetQueryRankingSuccess(EventRankBaseResp response) {
			
		}

		@Override
		public void onGetQueryRankingFail(int eCode, String msg) {
			
		}

		@Override
		public void onGetActivityDetaSuccess(EventDataResp response) {
			
		}

		@Override
		public void onGetActivityDetaFail(int eCode, String msg) {
			
		}

		@Override
		public void onGetMyActivitySuccess(BaseResp response) {
			
		}

		@Override
		public void onGetMyActivityFail(int eCode, String msg) {
			
		}

		@Override
		public void onGetRegistrationSuccess(EventRegistrationBaseResp response) {
		}

		/**
		 * This keeps the mg parameter name from the interface. Renaming it changes nothing for
		 * callers or subclasses.
		 */
		@Override
		public void onGetRegistrationFail(int eCode, String mg) {
			
		}

		@Override
		public void onUploadRegisterInfoSuccess(BaseResp response) {
			
		}

		@Override
		public void onUploadRegisterInfoFail(int errCode, String msg) {
			
		}

		@Override
		public void onGetSearchActivitySuccess(EventSearchBaseResp response) {
			
		}

		@Override
		public void onGetSearchActivityFail(int errCode, String msg) {
			
		}

		@Override
		public void onGetActivityListSuccess(MyEventBean response) {
			
		}

		/**
		 * This is the final no-op. Every method declared in ActivityCallback has an empty body in
		 * this class, which is why the class compiles without being abstract.
		 */
		@Override
		public void onGetActivityListFail(int errCode, String msg) {
			
		}
		

	}
}
