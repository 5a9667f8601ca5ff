/*
 * Receives the results of account requests: verification codes, registration, login, password
 * change, user search and follow lists, following, profile info, complaints and the fans message
 * list. Each request has a success method taking a response bean and a failure method taking an
 * int error code and a message string. Stud implements all of them with empty bodies, so a
 * subclass overrides only the pairs it needs.
 */
package com.alvivo.uushow.network.impl;

import com.alvivo.uushow.model.AccuesBaseResp;
import com.alvivo.uushow.model.FansBean;
import com.alvivo.uushow.model.LoginUserBean;
import com.alvivo.uushow.model.RegisterBean;
import com.alvivo.uushow.model.UserInfoBean;
import com.alvivo.uushow.model.privatemessage.PrivateMessageFansListBean;
import com.alvivo.uushow.network.resp.BaseResp;

public interface UserCallback extends ActionCallback {
	/**
	 * 获取注册验证码
	 *
	 */
	void onGetPhoneCodeSuccess(BaseResp rsp);

	/**
	 * The failure side of the registration code request; like every failure here, it gets only the
	 * code and message, never the original request arguments.
	 */
	void onGetPhoneCodeFail(int errcode, String msg);

	/**
	 * 检测验证码
	 *
	 */
	void onGetCheckVerificationCodeSuccess(RegisterBean rsp);

	/**
	 * When the code check fails, no RegisterBean is produced, only the error code and message.
	 */
	void onGetCheckVerificationCodeFail(int errcode, String msg);


	/**
	 * 获取忘记密码，修改密码的验证码
	 *
	 */
	void onGetPwdPhoneCodeSuccess(BaseResp rsp);

	void onGetPwdPhoneCodeFail(int errcode, String msg);
	/***
	 *提交注册信息
	 * */
	void onRegisterSucess(BaseResp rsp);
	/**
	 * The success method above is spelled onRegisterSucess, and overrides must match that
	 * spelling.
	 */
	void onRegisterFail(int errcode, String msg);

	/**
	 * 获取搜索用户列表
	 *
	 */
	void onGetSearchUserListSuccess(FansBean rsp);

	/**
	 * Search success shares FansBean with the follow-list success, so the method called is what
	 * tells the two lists apart.
	 */
	void onGetSearchUserListFail(int errcode, String msg);
	/**
	 * 获取粉丝列表
	 */
	void onGetFollowListSuccess(FansBean rsp);

	void onGetFollowListFail(int errcode, String msg);
	/**
	 * 添加关注
	 */
	void onAddConcernSuccess(BaseResp rsp);

	void onAddConcernFail(int errcode, String msg);

	/**
	 * 取消关注
	 */
	void onDelConcernSuccess(BaseResp rsp);

	void onDelConcernFail(int errcode, String msg);

	/**
	 * 登录
	 */
	void onGetLogineSuccess(LoginUserBean rsp);

	/**
	 * Only the login pair delivers a LoginUserBean on success.
	 */
	void onGetLogineFail(int errcode, String msg);

    /**
	 * 修改密码
	 */
	void onUpdatePwdSuccess(BaseResp rsp);

	void onUpdatePwdFail(int errcode, String msg);

    /**
	 * 获取个人用户信息
	 */
	void onGetUserInfoSuccess(UserInfoBean rsp);

	void onGetUserInfoFail(int errcode, String msg);

    /**
	 * 获取直播投诉信息
	 */
	void onGetAccuesinitSuccess(AccuesBaseResp rsp);

	/**
	 * Its success shares AccuesBaseResp with the video complaint-options success.
	 */
	void onGetAccuesinitFail(int errcode, String msg);
    /**
	 * 提交用户投诉信息
	 */
	void onSendReportInfoSuccess(BaseResp rsp);

	void onSendReportInfoFail(int errcode, String msg);

	/**
	 * 获取视频投诉信息
	 */
	void onGetVideoAccuesInitSuccess(AccuesBaseResp rsp);

	/**
	 * The video complaint-options failure is a separate pair from the general complaint-options
	 * pair above.
	 */
	void onGetVideoAccuesInitFail(int errcode, String msg);
    /**
	 * 提交视频 投诉信息
	 */
	void onSendVideoAccuesSuccess(BaseResp rsp);

	void onSendVideoAccuesFail(int errcode, String msg);

	/**
	 * 获取粉丝留言列表
	 */
	void onPrivateMessageFansSuccess(PrivateMessageFansListBean rsp);

	void onPrivateMessageFansFail(int errcode, String msg);

	

	/**
	 * As a member type of an interface, Stud is implicitly public and static; it declares the
	 * code-check pair first, an order with no effect on overriding.
	 */
	class Stud implements UserCallback {


		@Override
		public void onGetCheckVerificationCodeSuccess(RegisterBean rsp) {

		}

		@Override
		public void onGetCheckVerificationCodeFail(int errcode, String msg) {

		}

		@Override
		public void onGetPhoneCodeSuccess(BaseResp rsp) {

		}

		@Override
		public void onGetPhoneCodeFail(int errcode, String msg) {

		}

		@Override
		public void onGetPwdPhoneCodeSuccess(BaseResp rsp) {

		}

		@Override
		public void onGetPwdPhoneCodeFail(int errcode, String msg) {

		}

		@Override
		public void onRegisterSucess(BaseResp rsp) {

		}

		@Override
		public void onRegisterFail(int errcode, String msg) {

		}

		@Override
		public void onGetSearchUserListSuccess(FansBean rsp) {

		}

		@Override
		public void onGetSearchUserListFail(int errcode, String msg) {

		}

		@Override
		public void onGetFollowListSuccess(FansBean rsp) {

		}

		@Override
		public void onGetFollowListFail(int errcode, String msg) {

		}

		@Override
		public void onAddConcernSuccess(BaseResp rsp) {

		}

		@Override
		public void onAddConcernFail(int errcode, String msg) {

		}

		@Override
		public void onDelConcernSuccess(BaseResp rsp) {

		}

		@Override
		public void onDelConcernFail(int errcode, String msg) {

		}

		@Override
		public void onGetLogineSuccess(LoginUserBean rsp) {

		}

		@Override
		public void onGetLogineFail(int errcode, String msg) {

		}

		@Override
		public void onUpdatePwdSuccess(BaseResp rsp) {

		}

		@Override
		public void onUpdatePwdFail(int errcode, String msg) {

		}

		@Override
		public void onGetUserInfoSuccess(UserInfoBean rsp) {

		}

		@Override
		public void onGetUserInfoFail(int errcode, String msg) {

		}

		@Override
		public void onGetAccuesinitSuccess(AccuesBaseResp rsp) {
			
		}

		@Override
		public void onGetAccuesinitFail(int errcode, String msg) {
			
		}

		@Override
		public void onSendReportInfoSuccess(BaseResp rsp) {
			
		}

		@Override
		public void onSendReportInfoFail(int errcode, String msg) {
			
		}

		@Override
		public void onGetVideoAccuesInitSuccess(AccuesBaseResp rsp) {
			
		}

		@Override
		public void onGetVideoAccuesInitFail(int errcode, String msg) {
		
			
		}

		@Override
		public void onSendVideoAccuesSuccess(BaseResp rsp) {
			
		}

		@Override
		public void onSendVideoAccuesFail(int errcode, String msg) {
			
		}

		/**
		 * The fans message list arrives as PrivateMessageFansListBean from the privatemessage
		 * model package.
		 */
		@Override
		public void onPrivateMessageFansSuccess(PrivateMessageFansListBean rsp) {

		}

		/**
		 * Empty like the rest, so a fans-list failure goes unnoticed unless overridden.
		 */
		@Override
		public void onPrivateMessageFansFail(int errcode, String msg) {

		}
	}
}
