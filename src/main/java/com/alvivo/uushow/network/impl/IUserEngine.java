package com.alvivo.uushow.network.impl;

import java.io.File;

/**
 * User ids are int in most calls but String in getUserInfo, so convert before calling that one.
 * Every method returns void.
 */
public interface IUserEngine {
	/**
	 * 获取注册验证码
	 *
	 */
	void getPhoneCode(String phone);

	/**
	 *  检测验证码
	 *
	 * @param TelePhonenum 手机号
	 * @param code 验证码
	 * @param type 操作类型 phone-注册  password-忘记密码 phoneupdate-修改绑定手机号
	 */
	void getcheckVerificationCode(String TelePhonenum,String code,String type);

	/**
	 * 获取忘记密码，修改密码的验证码
	 *
	 */
	void getPwdPhoneCode(String phone);

	/**
	 * 提交注册信息
	 */
	void addUser(int id, String nickname, int sex, File headFile);
	/**
	 * 获取搜索用户列表
	 * @param userid 搜索用户的id
	 * @param kwords 模糊字符查寻类
	 * @param index  第几页
	 * */
     void getSearchUserList(int userid,String kwords,int index);
    /**
     * 获取粉丝列表
     * @param userId 搜索用户的id
     * @param index  第几页
     * @param pageSize  分页数量
     * */
	void getFollowList(int userId,int index,int pageSize);
	/**
	 * Unlike the overloads below, this takes no index or pageSize. The values type accepts are not
	 * fixed by this interface.
	 */
	void getFollowListAll(int userId, int type);
	/**
	 * Shares its name with the three-argument getFollowList. Java picks the overload by argument
	 * count, so dropping type silently calls the other one.
	 */
	void getFollowList(int userId,int index,int pageSize, int type);
    /**
     * 添加关注
     * @param fansId 关注用户的id
     * @param useriId  被关注者id
     * */
    void getAddConcren(int fansId,int useriId);
    /**
     * 取消关注
     * @param fansId 关注用户的id
     * @param useriId  被关注者id
     * */
    void getDelConcern(int fansId, int useriId);
    /**
     * 登录方法
     * @param user 用户名
     * @param pwd  密码
     * */
    void getLogine(String user,String pwd);
    /**
     *第三方登录
     *@param openId 第三方登录用户在本平台上的id
     *@param platform 第三方平台id
     *@param nickName 昵称
     *@param iconUrl 头像
     *@param accessToken 第三方授权token
     * */
    void getOtherLogin(String openId,String platform,String nickName,String iconUrl,String accessToken);
    /**
     * 修改密码
     * @param pass 密码
     * @param uConfirmPass 确认密码
     * @param uCode 密码
     * */
    void UpdatePwd(String pass,String uConfirmPass,String uCode);
    /**
     * 获取个人用户信息
     * @param userId 用户id
     * @param curUserId 当前用户id
     * */
    void getUserInfo(String userId,String curUserId);

    /**
     * 投诉前置数据
     */
    void getAccuesinit();
    /**
     * 提交投诉信息
     */
    void sendReportInfo(int userId,int Id,int videoId,int obectId,String reportMessage);
	/**
	 * 获取line视频投诉信息
	 */
	void getVideoAccuesinit();

	/**
	 * 提交line视频投诉信息
	 */
	void sendVideoAccues(int videoId,int accusesId,int accusesType,String toUserID);
	/**
	 * 获取粉丝留言列表
	 * @param userId userId
	 */
	void getPrivateMessageFansList(int userId);
}
