/*
 * Lays out a list of ImageBase items as rows of three square pictures. setList copies the list and
 * rebuilds every child through initView. initView opens a horizontal row every third item, gives
 * each cell equal weight, loads the item's small picture, and attaches a click handler that
 * reports the cell and its index in the list. The last row is padded with blank cells so that it
 * keeps three equal columns.
 */
package com.alvivo.uushow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alvivo.uushow.model.ImageBase;
import com.alvivo.uushow.util.LoadImageUtil;
import com.alvivo.uushow.util.Options;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of small pictures, three to a row, each square; a tap reports the view and its index in the
 * list. Videos show their picture like images.
 */
public class MultiImageView extends LinearLayout {

    private static final int COLUMNS = 3;

    private final List<ImageBase> mList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public MultiImageView(Context context) {
        this(context, null);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * A null list clears the grid.
     */
    public void setList(List<ImageBase> lists) {
        mList.clear();
        if (lists != null) {
            mList.addAll(lists);
        }
        initView();
    }

    private int dp(int v) {
        // The result is rounded to the nearest pixel: 3 dp at density 1.5 is 4.5 + 0.5, which
        // gives 5 px.
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    private void initView() {
        removeAllViews();
        int gap = dp(3);
        LinearLayout row = null;
        for (int i = 0; i < mList.size(); i++) {
            // Items 0, 3, 6 and so on open a new row; every row after the first gets the gap above
            // it.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                LayoutParams rowLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                rowLp.topMargin = i == 0 ? 0 : gap;
                addView(row, rowLp);
            }
            // The listener captures this copy of i, so it reports the index in the whole list, not
            // the index within the row.
            final int position = i;
            ImageView imageView = new SquareImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, position);
                    }
                }
            });
            // Width 0 with weight 1 splits the row's width equally among its cells.
            LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            lp.leftMargin = i % COLUMNS == 0 ? 0 : gap;
            row.addView(imageView, lp);
            LoadImageUtil.displayImage(mList.get(i).getSmall(), imageView, Options.getOtherImageOptions());
        }
        if (row != null) {
            // Blank cells keep the last row's pictures the same size as the others.
            for (int i = mList.size() % COLUMNS; i != 0 && i < COLUMNS; i++) {
                // The loop runs from size % 3 up to 2. With 4 items it adds two blank cells; with
                // 3 or 6 items it starts at 0 and adds none.
                LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
                lp.leftMargin = gap;
                row.addView(new View(getContext()), lp);
            }
        }
    }

    private static class SquareImageView extends ImageView {
        SquareImageView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The width spec is passed for the height too, so each cell's height follows the width
            // the row gives it and every picture is square.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
            setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
