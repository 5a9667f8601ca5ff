/*
 * Shows a list of Tag objects as TagViews in a FlowLayout and routes their clicks to one listener.
 * setTags clears both the views and mTags and rebuilds them in order, so mTags and the children
 * always match. Each TagView carries its Tag as its view tag, and onClick reads it back to pass to
 * the listener.
 */
package com.alvivo.uushow.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.alvivo.uushow.R;
import com.alvivo.uushow.view.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Flow of {@link TagView}s, one per {@link Tag}; a tap on a tag is passed to the listener with the
 * tag.
 */
public class TagListView extends FlowLayout implements View.OnClickListener {

    private final List<Tag> mTags = new ArrayList<>();
    private OnTagClickListener mOnTagClickListener;

    public TagListView(Context context) {
        super(context);
    }

    public TagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public void setTags(List<? extends Tag> tags) {
        removeAllViews();
        mTags.clear();
        // A null list leaves the flow empty.
        if (tags == null) {
            return;
        }
        for (Tag tag : tags) {
            addTag(tag);
        }
    }

    /**
     * Returns the internal list itself; changing it doesn't change the views.
     */
    public List<Tag> getTags() {
        return mTags;
    }

    private void addTag(Tag tag) {
        mTags.add(tag);
        TagView tagView = new TagView(getContext());
        int padH = dp(12);
        int padV = dp(5);
        tagView.setPadding(padH, padV, padH, padV);
        tagView.setGravity(Gravity.CENTER);
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tagView.setTextColor(Color.BLACK);
        tagView.setText(tag.getTitle());
        tagView.setTag(tag);
        // A background id of 0 falls back to the plain hobby tag drawable.
        tagView.setBackgroundResource(tag.getBackgroundResId() != 0 ? tag.getBackgroundResId()
                : R.drawable.tag_hobby_normal);
        // An id of 0 shows no icon on that side.
        tagView.setCompoundDrawablesWithIntrinsicBounds(tag.getLeftDrawableResId(), 0,
                tag.getRightDrawableResId(), 0);
        tagView.setOnClickListener(this);
        MarginLayoutParams lp = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = dp(5);
        lp.setMargins(margin, margin, margin, margin);
        addView(tagView, lp);
    }

    protected int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void onClick(View v) {
        // Only TagViews are forwarded, each with the Tag that addTag stored on it.
        if (v instanceof TagView && mOnTagClickListener != null) {
            mOnTagClickListener.onTagClick((TagView) v, (Tag) v.getTag());
        }
    }

    public interface OnTagClickListener {
        void onTagClick(TagView tagView, Tag tag);
    }
}
