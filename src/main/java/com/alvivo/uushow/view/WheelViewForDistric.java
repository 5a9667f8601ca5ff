/*
 * Forwards each row a drag settles on to an optional listener in place of the empty base hook, so
 * the wheel can be used without subclassing.
 */
package com.alvivo.uushow.view;

import android.content.Context;
import android.util.AttributeSet;

import com.alvivo.uushow.entity.TopLabelObject;

/**
 * Picker wheel used for the district (province, city) and date-time pickers; it reports each
 * row a drag settles on to its {@link OnWheelViewListener}.
 */
public class WheelViewForDistric extends WheelView {

    private OnWheelViewListener mOnWheelViewListener;

    public WheelViewForDistric(Context context) {
        super(context);
    }

    public WheelViewForDistric(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        mOnWheelViewListener = onWheelViewListener;
    }

    @Override
    protected void onSelected(int selectedIndex, TopLabelObject item) {
        // Without a listener, settles are ignored. Calls come only when the settled row differs
        // from the previous selection, never from setSeletion.
        if (mOnWheelViewListener != null) {
            mOnWheelViewListener.onSelected(selectedIndex, item);
        }
    }

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, TopLabelObject item);
    }
}
