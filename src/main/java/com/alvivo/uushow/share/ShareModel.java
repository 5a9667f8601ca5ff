/*
 * Share payload passed to Share backends; defaults are empty strings, the logo image and a
 * non-timeline target.
 */
package com.alvivo.uushow.share;

import com.alvivo.uushow.R;
import com.alvivo.uushow.model.BaseBean;

public class ShareModel extends BaseBean {

	public String title = "";// 分享title

	public String text = "";

	public String imageUrl = "";// 分享图片

	public int imageResId = R.mipmap.uushow_logo;

	public String actionUrl = "";

	public boolean isTimeline = false;

}
