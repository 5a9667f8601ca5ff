/*
 * setAdapter rebuilds all children, one tag per item in order, and clears the selection. Each
 * tag's click runs doSelect first and then the click listener. mSelectedView holds selected
 * positions in the order they were chosen. Because a child's index equals its position, doSelect
 * can find the previously selected tag with getChildAt.
 */
package com.alvivo.uushow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Flow of tags from a {@link TagAdapter}. A tapped tag is selected (View.setSelected, so state
 * drawables show it) up to the maximum count; with a maximum of 1 a tap moves the selection.
 * Tapping a selected tag clears it.
 */
public class TagFlowLayout extends FlowLayout {

    private TagAdapter mTagAdapter;
    /**
     * Any value of 0 or below puts no limit, since doSelect enforces only positive maxima.
     */
    private int mSelectedMax = -1;
    private final Set<Integer> mSelectedView = new LinkedHashSet<>();
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Most tags selected at once; -1 for no limit. */
    public void setMaxSelectCount(int count) {
        mSelectedMax = count;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mSelectedView.clear();
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View tagView = adapter.getView(this, i, adapter.getItem(i));
            // Keeps each tag's selected state its own rather than copying the layout's.
            tagView.setDuplicateParentStateEnabled(false);
            addView(tagView);
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    doSelect(tagView, position);
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(tagView, position, TagFlowLayout.this);
                    }
                }
            });
        }
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    private void doSelect(View tagView, int position) {
        if (mSelectedView.contains(position)) {
            tagView.setSelected(false);
            mSelectedView.remove(position);
            return;
        }
        // With a maximum of 1, a new tap moves the selection. Example: with a maximum of 2 and {0,
        // 3} selected, tapping 5 changes nothing, yet the click listener still runs.
        if (mSelectedMax == 1 && mSelectedView.size() == 1) {
            Integer old = mSelectedView.iterator().next();
            getChildAt(old).setSelected(false);
            mSelectedView.clear();
        } else if (mSelectedMax > 0 && mSelectedView.size() >= mSelectedMax) {
            return;
        }
        tagView.setSelected(true);
        mSelectedView.add(position);
    }

    public Set<Integer> getSelectedList() {
        // Returns a copy so callers cannot change the selection.
        return new LinkedHashSet<>(mSelectedView);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
