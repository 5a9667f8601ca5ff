/*
 * Builds one picture cell for each ChatEmoji of a page, reusing recycled cells.
 */
package com.alvivo.uushow.chatexpression;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * One page of the face grid: a picture per face; empty cells stay blank.
 */
public class FaceAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<ChatEmoji> mData;

    public FaceAdapter(Context context, List<ChatEmoji> list) {
        mContext = context;
        mData = list;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are always the ImageViews made below, so the cast holds for views this
        // adapter produced.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(mContext);
            // Cell height is 40dp, with a fifth of it as padding; at density 2 that is 80px high
            // with 16px on each side.
            int size = (int) (40 * mContext.getResources().getDisplayMetrics().density);
            int pad = size / 5;
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            imageView.setPadding(pad, pad, pad, pad);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        ChatEmoji emoji = mData.get(position);
        // Id 0 marks a blank filler cell.
        if (emoji.getId() != 0) {
            imageView.setImageResource(emoji.getId());
        } else {
            // Clears any picture a recycled cell may still show from an earlier face.
            imageView.setImageDrawable(null);
        }
        return imageView;
    }
}
