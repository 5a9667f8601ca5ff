/*
 * Abstract base for the login and share channels: subclasses implement login, user lookup and
 * sharing, while the profile fields are stored through the setters and read back through the
 * getters.
 */
package com.alvivo.uushow.share;

import android.content.Context;

/**
 * Base of the QQ, Weibo and WeChat channels: keeps the context and listener, and the token,
 * openID, avatar, name and gender that a login fills in.
 */
public abstract class Share {

	protected Context mContext;
	protected IShareListener mListener;

	/**
	 * All of these stay null until something sets them, e.g. after a login.
	 */
	private String token;
	private String openID;
	private String imgUrl;
	private String name;
	private String sex;

	public Share(Context context) {
		this.mContext = context;
	}

	public abstract void login();

	public abstract void getUserinfo();

	public abstract void share(ShareModel shareModel);

	public abstract void shareImg(ShareModel shareModel, String img);

	/**
	 * The listener field is protected so that subclasses can report to it; it stays null until
	 * this is called.
	 */
	public void setListener(IShareListener listener) {
		this.mListener = listener;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getOpenID() {
		return openID;
	}

	public void setOpenID(String openID) {
		this.openID = openID;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}
}
