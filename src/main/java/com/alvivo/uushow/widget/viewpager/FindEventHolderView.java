/*
 * Binds one banner page on the find screen. createView inflates the item layout and stores its
 * image view. UpdateUI then loads the banner's picture URL into that stored view. Because UpdateUI
 * uses the view saved by createView, createView must run first on the same holder.
 */
package com.alvivo.uushow.widget.viewpager;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alvivo.uushow.R;
import com.alvivo.uushow.model.BannerBean;
import com.alvivo.uushow.util.LoadImageUtil;
import com.alvivo.uushow.util.Options;

/** 发现界面活动标签 */
public class FindEventHolderView implements Holder<BannerBean> {
	private ImageView findevent_img;
	private RelativeLayout findevent_ll; // 活动条目

	@Override
	public View createView(Context context) {
		// 通过布局文件创建条目视图
		View inflate = LinearLayout.inflate(context, R.layout.view_findevent,
				null);
		findevent_ll = (RelativeLayout) inflate
				.findViewById(R.id.findevent_ll);
		findevent_img = (ImageView) inflate.findViewById(R.id.findevent_img);
		return inflate;
	}

	/**
	 * The position is ignored. Only the banner's picture URL is used, loaded with the shared
	 * non-avatar image options.
	 */
	@Override
	public void UpdateUI(Context context, final int position, BannerBean data) {
		LoadImageUtil.displayImage(data.getPictureUrl (), findevent_img,
				Options.getOtherImageOptions());
		
	}
}
