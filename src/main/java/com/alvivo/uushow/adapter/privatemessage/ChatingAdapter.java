/*
 * Shows a private conversation, with one message per row. A type code of 1 or 0 chooses between a
 * left and a right bubble layout, each with an avatar, message text and time. Message text passes
 * through FaceConversionUtil, which turns the text into a SpannableString for display. Avatar URLs
 * come from setData, which should run before the list is drawn.
 */
package com.alvivo.uushow.adapter.privatemessage;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.chatexpression.FaceConversionUtil;
import com.alvivo.uushow.model.privatemessage.ChatingBean;
import com.alvivo.uushow.ui.privatemessage.PrivateChatingActivity;
import com.alvivo.uushow.util.DateUtil;
import com.alvivo.uushow.util.LoadImageUtil;
import com.alvivo.uushow.util.Options;
import com.alvivo.uushow.widget.CircleImageView;

import java.util.List;

public class ChatingAdapter extends BaseAdapter {
    /**
     * Kept by reference, not copied, so changes the caller makes to this list show on the next
     * redraw.
     */
    private List<ChatingBean.ListBean> list;
    private Context context;
    private String leftheader,rightheader;
	public ChatingAdapter(List<ChatingBean.ListBean> list, Context context) {
		super();
		this.list = list;
		this.context = context;
	}

	/**
	 * Stores the two avatar URLs read in getView; before this runs both are null.
	 */
	public void setData(String leftheader,String rightheader){
		this.leftheader = leftheader;
		this.rightheader = rightheader;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
        // The context must be a PrivateChatingActivity, because it is cast for FaceConversionUtil;
        // any other context throws ClassCastException.
        SpannableString message=FaceConversionUtil.getInstace((PrivateChatingActivity)context).
                getExpressionString(context, list.get(position).getMessage());

		// A fresh view is inflated on every call and convertView is not reused, since the two row
		// types use different layouts. A non-numeric type throws NumberFormatException.
		if(Integer.parseInt(list.get(position).getType())==1){
			view = LayoutInflater.from(context).inflate(R.layout.chating_left, null);
			CircleImageView header = (CircleImageView)view.findViewById(R.id.eventdata_icon);
			TextView left_content = (TextView)view.findViewById(R.id.left_content);
			left_content.setText(message);
			// Type 1 uses the left layout with the rightheader avatar.
			LoadImageUtil.displayImage(rightheader, header, Options.getOtherImageOptions());
			TextView time_data = (TextView)view.findViewById(R.id.time_data);
			time_data.setText(DateUtil.getTimeData(list.get(position).getTime()));
		}else if(Integer.parseInt(list.get(position).getType())==0) {
			view = LayoutInflater.from(context).inflate(R.layout.chating_right, null);
			CircleImageView header = (CircleImageView) view.findViewById(R.id.eventdata_icon);
			TextView right_content = (TextView) view.findViewById(R.id.right_content);
			right_content.setText(message);
			// Type 0 uses the right layout with the leftheader avatar.
			LoadImageUtil.displayImage(leftheader, header, Options.getOtherImageOptions());
			TextView time_data = (TextView) view.findViewById(R.id.time_data);
			time_data.setText(DateUtil.getTimeData(list.get(position).getTime()));
		}
		return view;
	}

}
