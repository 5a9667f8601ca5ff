/*
 * Compound title bar that inflates a shared layout into itself. The back icon finishes the hosting
 * Activity, and the two right-hand buttons, one icon and one text, send their taps to a single
 * listener supplied by the caller. The right text and icon become visible only when given
 * non-empty text or a positive resource id. setBackgroundColor takes a color resource id and
 * resolves it through the application context.
 */
package com.alvivo.uushow.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.app.AppApplication;

public class TitleBar extends RelativeLayout {
    private ImageView iv_back, iv_right_btn;
    public OnClickListener listener;
    private TextView tv_title, tv_right_btn;
    RelativeLayout rl;

    private int backgroundColor;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(final Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.include_app_title_bar, this, true);
        iv_back = (ImageView) view.findViewById(R.id.iv_back);
        iv_right_btn = (ImageView) view.findViewById(R.id.iv_right_btn);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        rl = (RelativeLayout) view.findViewById(R.id.rl);
        tv_right_btn = (TextView) view.findViewById(R.id.tv_right_btn);

        iv_back.setOnClickListener(new View.OnClickListener() {

            // Casting to Activity requires the view to be built with an Activity context; any
            // other context throws ClassCastException on tap.
            @Override
            public void onClick(View v) {
                ((Activity) context).finish();
            }
        });

        iv_right_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // listener is read at click time, so setOnClickListener must have been called
                // before either right button is tapped.
                listener.onRightIvClick();
            }
        });

        tv_right_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onRightTvClick();
            }
        });
    }

    public void setLeftImageResource(int resId) {
        iv_back.setImageResource(resId);
    }

    public void setTitleText(String text) {
        tv_title.setText(text);
    }

    public void setRightTvText(String text) {
        // Null or empty text leaves the current text and visibility as they were, so this call can
        // show the button but never hide it.
        if (!TextUtils.isEmpty(text)) {
            tv_right_btn.setText(text);
            tv_right_btn.setVisibility(View.VISIBLE);
        }
    }

    public void setRightImageResource(int resId) {
        // Zero, the null resource id, or a negative value leaves the icon unchanged and keeps its
        // current visibility.
        if (resId > 0) {
            iv_right_btn.setImageResource(resId);
            iv_right_btn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This overloads View.setOnClickListener rather than overriding it, because it takes the
     * nested OnClickListener; a plain View.OnClickListener still goes to the inherited method.
     */
    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onRightIvClick();

        void onRightTvClick();
    }

    /**
     * color 为颜色资源 id
     */
    @Override
    public void setBackgroundColor(int color) {
        // Stores the resource id, not the resolved color, so getBackgroundColor returns an id; the
        // color is painted on the inner rl layout rather than on this view.
        backgroundColor = color;
        rl.setBackgroundColor(AppApplication.getContext().getResources().getColor(color));
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }
}
