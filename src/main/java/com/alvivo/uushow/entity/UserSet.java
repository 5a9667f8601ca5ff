/*
 * Holds six on/off app settings (autoplay on wifi, saving videos locally, receiving messages,
 * hardware decoding, adding the user's nickname to videos, and a first-launch flag) as a
 * Serializable bean with one getter and one setter per flag. No constructor or parsing sets them,
 * so every flag starts false, including first_start, until a caller sets it.
 */
package com.alvivo.uushow.entity;

import java.io.Serializable;

public class UserSet implements Serializable {
	private boolean auto_play_in_wifi;// 在 wifi 网络下自启播放
	private boolean save_video_in_phone;// 保存到本地磁盘
	private boolean receive_message;// 接收委拉消息
	private boolean hardware_acceleration;// 是否硬解编码
	private boolean video_add_nick_name;//视频中用户昵称
	/**
	 * Like the other flags, it defaults to false. Code that relies on it being true at first
	 * launch must set it explicitly.
	 */
	private boolean first_start;//是否第一次启动APP

	public boolean isFirst_start() {
		return first_start;
	}

	public void setFirst_start(boolean first_start) {
		this.first_start = first_start;
	}

	public boolean isVideo_add_nick_name() {
		return video_add_nick_name;
	}

	public void setVideo_add_nick_name(boolean video_add_nick_name) {
		this.video_add_nick_name = video_add_nick_name;
	}

	public boolean isAuto_play_in_wifi() {
		return auto_play_in_wifi;
	}

	public void setAuto_play_in_wifi(boolean auto_play_in_wifi) {
		this.auto_play_in_wifi = auto_play_in_wifi;
	}

	public boolean isSave_video_in_phone() {
		return save_video_in_phone;
	}

	public void setSave_video_in_phone(boolean save_video_in_phone) {
		this.save_video_in_phone = save_video_in_phone;
	}

	public boolean isReceive_message() {
		return receive_message;
	}

	public void setReceive_message(boolean receive_message) {
		this.receive_message = receive_message;
	}

	public boolean isHardware_acceleration() {
		return hardware_acceleration;
	}

	public void setHardware_acceleration(boolean hardware_acceleration) {
		this.hardware_acceleration = hardware_acceleration;
	}

}
