/*
 * A small drop-down popup for one activity event offers three actions: share, common questions and
 * rules. Each action closes the popup first. Callers should call setMyActivityEventBean and
 * setActivityId before the user taps anything. Sharing needs the bean to be non-null. The two page
 * links need a nonzero activity id and take their target URLs from the bean. showPopupWindow works
 * as a toggle on the anchor view.
 */
package com.alvivo.uushow.widget.popu;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.model.MyActivityEventBean;
import com.alvivo.uushow.model.VideoListBean;
import com.alvivo.uushow.share.IShareListener;
import com.alvivo.uushow.util.DialogUtil;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.LogUtil;
import com.alvivo.uushow.util.ToastUtils;
import com.alvivo.uushow.widget.dialog.NormalRecyDialog;

/**
 * 活动弹出框
 */

@SuppressWarnings("deprecation")
public class EventPopuWindow extends PopupWindow {

	private View mConentView;
	private MyActivityEventBean myBean;
	private Context mContext;
	
	/**
	 * The width is a quarter of the display width: on a 1080 px wide screen the popup is 270 px
	 * wide. The height follows the content.
	 */
	public EventPopuWindow(Activity context) {
		mContext = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mConentView = inflater.inflate(R.layout.popw_event, null);
		context.getWindowManager().getDefaultDisplay().getHeight();
		int w = context.getWindowManager().getDefaultDisplay().getWidth();
		// 设置弹出窗体的View
		this.setContentView(mConentView);
		// 设置弹出窗体的宽
		
		this.setWidth(w/4);
		// 设置弹出窗体的高
		
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// Outside taps close the popup. The transparent ColorDrawable set below gives the window a
		// non-null background, which older platform versions need before outside touches dismiss a
		// PopupWindow.
		this.setOutsideTouchable(true);
		// 刷新状态
		this.update();
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(0x00000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		
		
		TextView tv_share = (TextView) mConentView.findViewById(R.id.tv_share);
		TextView tv_ask = (TextView) mConentView.findViewById(R.id.tv_ask);
		TextView tv_rule = (TextView) mConentView.findViewById(R.id.tv_rule);
		
		// 分享
		tv_share.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The popup is dismissed even when myBean is still null, in which case the tap
				// only closes it.
				dismiss();// 暂时关闭popuWindow
				if(myBean!=null){
					showShareSelect();
				}

			}
		});
		// 常见问题
		tv_ask.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				jump(1);

			}
		});
		// 活动规则
		tv_rule.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				jump(2);

			}
		});
		
	}

	
	/**
	 * Zero means no id has been set, and jump then does nothing beyond dismissing.
	 */
	private int activity_id;
	//请求到的数据
	public void setMyActivityEventBean(MyActivityEventBean bean){
		this.myBean = bean;
	}
	/**
	 * 活动ID
	 * 
	 * @param activityId
	 */
	public void setActivityId(int activityId) {
		activity_id = activityId;
		
	}

	/** 显示popupWindow */
	public void showPopupWindow(View parent) {
		// The x offset is the anchor's layout-param width, so a 200 px wide anchor places the
		// popup 200 px to the right. A WRAP_CONTENT anchor gives -2 px.
		if (!this.isShowing()) {
			// 以下拉方式显示popupwindow
			this.showAsDropDown(parent,parent.getLayoutParams().width,15);
		} else {
			this.dismiss();
		}
	}

	/**
	 * 跳转到常见问题(1)或活动规则(2)页面
	 */
	public void jump(int type) {
		dismiss();// 暂时关闭popuWindow
		// The URL comes from myBean, so the id acts as the signal that the event data is ready.
		if (activity_id != 0) {
			LogUtil.d("share", "http://www.shop.example:8080/uu_show/app/appActivityAction!activityShare.action?activity_id="+activity_id+"&type="+type);
			// Type 1 opens the share_js_url page and type 2 opens the share_rule_url page. Any
			// other type does nothing.
			if (type == 1) {
				JumpUtil.jumpCommonBrowsers(mContext,myBean.getShare_js_url(),type);
				LogUtil.d("URL",myBean.getShare_js_url());
			} else if (type == 2) {
				JumpUtil.jumpCommonBrowsers(mContext,myBean.getShare_rule_url(),type);
			}
			
		}
	}
	
	public void showShareSelect(){
		// If the factory returns null, no dialog appears and the share is skipped.
		NormalRecyDialog normalRecyDialog = DialogUtil.CreateShareDialog(mContext,null);
		if (normalRecyDialog!=null) {
			VideoListBean bean = new VideoListBean();
			// The share content is filled in only when the picture and the activity name are both
			// non-empty. Otherwise the dialog opens with its own defaults.
			if(!TextUtils.isEmpty(myBean.getPic())&&!TextUtils.isEmpty(myBean.getActivityName())&&!TextUtils.isEmpty(String.valueOf(activity_id))){
				bean.setState_state(1);
				bean.setVideo_cover(myBean.getPic());
				bean.setDescription(myBean.getActivityName());
				bean.setShare_url(myBean.getShare_activity_url());
				normalRecyDialog.DefaultBtnClick(bean);
			}
			
			// Bottom gravity is set before show() so the sheet opens at the bottom of the screen.
			normalRecyDialog.setGRAVITY(Gravity.BOTTOM);
			normalRecyDialog.show();
			normalRecyDialog.setiShareListener(new IShareListener() {
				
				@Override
				public void onError(String name, int type,String errorMessage) {
					ToastUtils.show("分享失败! 错误码:" + type + " 错误信息:"+errorMessage);
				}
				
				@Override
				public void onComplete(String name, int type) {
					// The copy option reports its name as the compared label, so it gets a
					// clipboard message instead of a share-success one.
					if (name.equals("复制")) {
						ToastUtils.show("已复制到剪切板!");
					} else {
						ToastUtils.show("分享成功!");
					}
					
				}
				
				@Override
				public void onCancel(String name, int type) {
					ToastUtils.show("分享取消!");
				}
			});
		}
	}

}
