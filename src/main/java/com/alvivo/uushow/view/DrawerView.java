/*
 * Builds the left sliding menu for the host activity, routes taps on its header and items to other
 * screens, and refreshes a profile panel each time the menu opens. initSlidingMenu must run first,
 * because initView creates the engine, the callback and every view field that the other methods
 * use. On each open, a non-zero user id leads to loadPersonCenter, which registers MyUserSub and
 * requests the profile. The callback then fills the header, the counts, the unread badge, map and
 * apk_url. Closing the menu unregisters the callback. A zero user id, a response without a map or
 * a failed request all reset the header through setNull.
 */
package com.alvivo.uushow.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.app.AppApplication;
import com.alvivo.uushow.entity.SimpleBackPage;
import com.alvivo.uushow.model.UserInfoBean;
import com.alvivo.uushow.network.engine.UserEngine;
import com.alvivo.uushow.network.impl.UserCallback;
import com.alvivo.uushow.slidingmenu.SlidingMenu;
import com.alvivo.uushow.ui.LoginActivity;
import com.alvivo.uushow.ui.MyWalletActivity;
import com.alvivo.uushow.ui.SearchActivity;
import com.alvivo.uushow.ui.activity.MyyDirectSeedingActivity;
import com.alvivo.uushow.ui.activity.NewMyEventActivcity;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.LoadImageUtil;
import com.alvivo.uushow.util.Options;
import com.alvivo.uushow.util.SharedpreferncesUtil;
import com.alvivo.uushow.util.UserController;
import com.alvivo.uushow.widget.CircleImageView;
import com.alvivo.uushow.widget.dialog.BaseDialog;
import com.alvivo.uushow.widget.dialog.NormalDialog;

public class DrawerView implements View.OnClickListener {

	/**
	 * Host that the menu attaches to; it is also the context for every screen started from a
	 * click.
	 */
	private final Activity activity;
	private ImageView mAvatar;
	private TextView mNickName;
	private TextView mGoodCount;
	private TextView mVideoCount;
	private TextView mAttentionCount;
	private TextView mFansCount;
	/** 用户信息和数据接口请求 */
	private UserEngine mUserEngine;
	private LinearLayout mItemGood;
	/**
	 * Set once by initSlidingMenu; every view lookup and redraw in this class goes through it.
	 */
	SlidingMenu localSlidingMenu;
	private MyUserSub mUserSub;
	/**
	 * Refreshed by each successful profile response and emptied by setNull; while empty, the
	 * download dialog's confirm button does nothing.
	 */
	private String apk_url; // 下载UU运动的apk地址
	private TextView night_mode_text;
	/**
	 * Last profile payload: null until the first success, and null again after a response that
	 * carries no map.
	 */
	private UserInfoBean.MapBean map;
	private TextView tv_red;
	private String absolutePath;

	public DrawerView(Activity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Call once, before loadPersonCenter or setNull, since both use fields assigned in initView;
	 * the caller gets the configured menu.
	 */
	public SlidingMenu initSlidingMenu() {
		localSlidingMenu = new SlidingMenu(activity);
		localSlidingMenu.setMode(0);
		localSlidingMenu.setTouchModeAbove(0);
		localSlidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		localSlidingMenu.setShadowDrawable(R.drawable.shadow);
		localSlidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		localSlidingMenu.setFadeDegree(0.35f);
		localSlidingMenu.attachToActivity(activity, 1);
		// The drawer layout must be set before initView runs, because all findViewById calls below
		// resolve against it.
		localSlidingMenu.setMenu(R.layout.fragment_left_drawer);
		// 设置打开之后的监听
		localSlidingMenu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
			@Override
			public void onOpened() {
				// The profile is fetched again on every open, so the header follows login changes
				// made since the last open.
				if (UserController.getInstance().getUserId() != 0) {
                    loadPersonCenter();
				}else{
                    setNull();
				}

			}
		});

		localSlidingMenu
				.setOnClosedListener(new SlidingMenu.OnClosedListener() {
					@Override
					public void onClosed() {
						// Pairs with the register call in loadPersonCenter, which registers again
						// on the next open.
						mUserEngine.unregister(mUserSub);
					}
				});
		initView();
		return localSlidingMenu;
	}

	private void initView() {
		// The engine and callback are created here, after the open/close listeners, which only use
		// them once the menu actually opens or closes.
		mUserEngine = new UserEngine();
		mUserSub = new MyUserSub();
		mAvatar = (CircleImageView) localSlidingMenu.findViewById(R.id.iv_avatar);
		mNickName = (TextView) localSlidingMenu.findViewById(R.id.tv_nick_name);
		mItemGood = (LinearLayout) localSlidingMenu.findViewById(R.id.llayout_item_good);
		mGoodCount = (TextView) localSlidingMenu.findViewById(R.id.tv_good_count);
		mVideoCount = (TextView) localSlidingMenu.findViewById(R.id.tv_video_count);
		mAttentionCount = (TextView) localSlidingMenu.findViewById(R.id.tv_attention_count);
		mFansCount = (TextView) localSlidingMenu.findViewById(R.id.tv_fans_count);
		tv_red = (TextView) localSlidingMenu.findViewById(R.id.tv_red);
		localSlidingMenu.findViewById(R.id.iv_avatar).setOnClickListener(this);
		localSlidingMenu.findViewById(R.id.iv_add).setOnClickListener(this);
		localSlidingMenu.findViewById(R.id.llayout_item_video).setOnClickListener(this);
		localSlidingMenu.findViewById(R.id.llayout_item_attention).setOnClickListener(this);
		localSlidingMenu.findViewById(R.id.llayout_item_fans).setOnClickListener(this);
		localSlidingMenu.findViewById(R.id.rv_item_good).setOnClickListener(this);

		localSlidingMenu.findViewById(R.id.rv_item_system_message).setOnClickListener(this);
		localSlidingMenu.findViewById(R.id.rv_item_sport_moment).setOnClickListener(this);
		localSlidingMenu.findViewById(R.id.rv_item_use_skill).setOnClickListener(this);
		localSlidingMenu.findViewById(R.id.rv_item_set).setOnClickListener(this);
		localSlidingMenu.findViewById(R.id.my_activity).setOnClickListener(this);
		localSlidingMenu.findViewById(R.id.my_dir).setOnClickListener(this);
		localSlidingMenu.findViewById(R.id.rv_item_my_activity).setOnClickListener(this);
		localSlidingMenu.findViewById(R.id.rv_item_my_private_lette).setOnClickListener(this);
			// Hides the likes row for a logged-out user; loadPersonCenter shows it again once an
			// id is present.
			if(UserController.getInstance().getUserId() == 0) {
			mItemGood.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		final int vId = v.getId();
		// With a zero user id, only the sport, help and settings items go on to the switch; any
		// other tap opens login and returns before the transition override at the end.
		if(UserController.getInstance().getUserId() == 0) {
			mItemGood.setVisibility(View.GONE);
			if (vId != R.id.rv_item_sport_moment && vId != R.id.rv_item_use_skill && vId != R.id.rv_item_set) {
				JumpUtil.startActivity(activity, LoginActivity.class);
				return ;
			}
		}
		switch (vId) {
			// 头像点击：跳转到个人信息编辑页
			case R.id.iv_avatar:
				JumpUtil.showSimpleBack(activity, SimpleBackPage.PERSON_INFO_EDIT, 1001);
				break;
			//搜索
			case R.id.iv_add:
				JumpUtil.startActivity(activity,SearchActivity.class);
				break;
			//视频数量
			case R.id.llayout_item_video:
				JumpUtil.showSimpleBack(activity, SimpleBackPage.MY_VEDIO);
				break;
			//关注数量
			case R.id.llayout_item_attention:
				JumpUtil.showSimpleBack(activity, SimpleBackPage.MY_ATTENTION);
				break;
			//粉丝数量
			case R.id.llayout_item_fans:
				JumpUtil.showSimpleBack(activity, SimpleBackPage.MY_FANS);
				break;

			//我的私信
			case R.id.rv_item_my_private_lette:
				if(UserController.getInstance().getUserId() != 0){
					// The counts come from map, the last successful profile response, so they
					// reflect the state at the most recent menu open. Without one they are zero.
					JumpUtil.showSimpleBackMessage(activity,map != null ? map.getNewInfo() : 0,
							map != null ? map.getPrivate_num() : 0,map != null ? map.getAitCount() : 0,
							map != null ? map.getLikeCount() : 0,map != null ? map.getCommentCount() : 0);
				}else{
					JumpUtil.jumpLoginActivity(activity);
				}
				break;
			case R.id.rv_item_my_activity:
		//跳转我的钱包界面
				if (UserController.getInstance().isLogin()){
					JumpUtil.startActivity(activity, MyWalletActivity.class);

				}else {
					JumpUtil.jumpLoginActivity(activity);
				}

				break;
			//下载UU运动
			case R.id.rv_item_sport_moment:

				// The sport item gets past the logged-out gate, so a null user info sends the user
				// to login instead of the dialog.
				if (UserController.getInstance().getUserInfo()== null) {
					JumpUtil.startActivity(activity, LoginActivity.class);
				}else {
					// The first button only dismisses the dialog; the second opens apk_url with
					// ACTION_VIEW and dismisses only after launching, so with an empty URL the
					// dialog stays open.
					final NormalDialog normalDialog = new NormalDialog(activity);
					normalDialog
							.isTitleShow(false)
							.content("是否下载UU运动?")
							.style(1)
							.setOnBtnClickL(
									new BaseDialog.OnBtnClickL() {
										@Override
										public void onBtnClick() {
											normalDialog.dismiss();
										}
									},
									new BaseDialog.OnBtnClickL() {
										@Override
										public void onBtnClick() {
											if (!TextUtils.isEmpty(apk_url)) {
												Uri uri = Uri.parse(apk_url);
												Intent intent = new Intent(Intent.ACTION_VIEW, uri);
												activity.startActivity(intent);
												normalDialog.dismiss();
											}
										}
									});
					normalDialog.setFinish(false);
					normalDialog.show();
				}
				break;
			//我的活动
			case R.id.my_activity:
				Intent intent = new Intent(activity, NewMyEventActivcity.class);
				activity.startActivity(intent);
				break;
			//我的直播
			case R.id.my_dir:
				Intent intent2 = new Intent(activity, MyyDirectSeedingActivity.class);
				activity.startActivity(intent2);
                    break;

			case R.id.rv_item_set:
				//设置
				JumpUtil.showSimpleBack(activity, SimpleBackPage.PERSON_STE);
				break;
			case R.id.rv_item_use_skill://使用帮助
				JumpUtil.showSimpleBack(activity, SimpleBackPage.USE_KILL);
                    break;
        }
		// Runs after every click that reaches the switch, including the login redirects inside it
		// and ids that match no case.
		activity.overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
	}

	/**
	 * Registers the callback before sending the request so the response can reach MyUserSub; the
	 * id is sent as its decimal string.
	 */
	public void loadPersonCenter() {
		mUserEngine.register(mUserSub);
		// 如果是登陆状态
		if (UserController.getInstance().getUserId() != 0) {
			if (mItemGood.getVisibility() == View.GONE) {
				mItemGood.setVisibility(View.VISIBLE);
			}
			mUserEngine.getUserInfo(
					UserController.getInstance().getUserId()+"",
					"0");
		} else {// 如果是未登陆状态
            setNull();
		}
	}

	/**
	 * Resets the header to the logged-out look. The likes count text is not reset, but its row is
	 * hidden, and the badge is hidden too.
	 */
	public void setNull(){
		mAvatar.setImageDrawable(AppApplication.getContext().getResources()
				.getDrawable(R.drawable.ic_avatar));
		mNickName.setText("未登录");
		mVideoCount.setText("0");
		mAttentionCount.setText("0");
		mFansCount.setText("0");
		apk_url = "";
		mItemGood.setVisibility(View.GONE);
		tv_red.setVisibility(View.GONE);
		localSlidingMenu.invalidate();
		localSlidingMenu.postInvalidate();
		mAvatar.invalidate();
		mAvatar.postInvalidate();
	}

	/**
	 * Engine callback that only overrides the success and failure paths; both update the header
	 * views directly.
	 */
	class MyUserSub extends UserCallback.Stud {

		@Override
		public void onGetUserInfoSuccess(UserInfoBean rsp) {
			super.onGetUserInfoSuccess(rsp);
			// map is stored before the null check, so a response without one also makes the
			// private-message click pass zeros.
			map = rsp.getMap();
			if (map == null) {
				setNull();
			} else {
				LoadImageUtil.displayImage(map.getUser_avatar(),
						mAvatar, Options.getListOptionsAvatar());
				// Avatar URL and nickname are also kept in shared preferences under the keys
				// mAvatar and nick_name.
				SharedpreferncesUtil.setString("mAvatar",map.getUser_avatar());
				mNickName.setText(map.getNick_name());
				SharedpreferncesUtil.setString("nick_name",map.getNick_name());
				mGoodCount.setText(map.getPraise_num() + "");
				mVideoCount.setText(map.getVideo_num() + "");
				mAttentionCount.setText(map.getAttention_num() + "");
				mFansCount.setText(map.getFollowed_num() + "");
				// The badge shows when any of the five counters is positive and displays their
				// sum, capped as text. For example, 3+2+40+0+60 = 105 shows "99+", while 3+2+4 = 9
				// shows "9".
				if((map.getPrivate_num()>0)||(map.getNewInfo()>0)||(map.getLikeCount()>0)||(map.getAitCount()>0)||(map.getCommentCount()>0)){
					tv_red.setVisibility(View.VISIBLE);
					int sum =(map.getPrivate_num()+map.getNewInfo())+(map.getLikeCount()+map.getAitCount()+map.getCommentCount());
					if(sum<100){
						tv_red.setText(String.valueOf(sum));
					}else {
						tv_red.setText("99+");
					}
				}else {
					tv_red.setVisibility(View.GONE);
				}
				apk_url = map.getApk_url();
				localSlidingMenu.invalidate();
				localSlidingMenu.postInvalidate();
				mAvatar.invalidate();
				mAvatar.postInvalidate();
			}
		}

		@Override
		public void onGetUserInfoFail(int errcode, String msg) {
			super.onGetUserInfoFail(errcode, msg);
			// Any failure falls back to the logged-out header, even for a logged-in user.
			setNull();
		}
	}
}
