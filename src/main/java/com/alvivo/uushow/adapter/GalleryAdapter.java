/*
 * Shows each path in the list as an image loaded from local storage, one item per RecyclerView
 * cell, and passes taps to an optional listener. The click handler reads the listener field at tap
 * time, so the listener can be set or replaced after rows are bound. The list is held by
 * reference, so changes need the usual RecyclerView notify calls.
 */
package com.alvivo.uushow.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.util.LoadImageUtil;

import java.util.List;

/**
 * A horizontal strip of pictures from files (the cover choices); a tap reports the position.
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    private OnItemClickLitener mOnItemClickLitener;
    private LayoutInflater mInflater;
    private List<String> mDatas;

    public GalleryAdapter(Context context, List<String> datas) {
        mInflater = LayoutInflater.from(context);
        mDatas = datas;
    }

    public void setOnItemClickLitener(OnItemClickLitener listener) {
        mOnItemClickLitener = listener;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_gallery, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        LoadImageUtil.displayFromSDCard(mDatas.get(position), holder.mImg);
        // A click listener is attached on every bind because a holder is reused for other
        // positions.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    // The position is read when the tap happens, not captured at bind time, so a
                    // row that has shifted still reports its current index. While a layout change
                    // is pending this can be NO_POSITION (-1), which is passed on as is.
                    mOnItemClickLitener.onItemClick(holder.itemView, holder.getAdapterPosition());
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Found once when the holder is created, so binds skip findViewById.
         */
        ImageView mImg;

        public ViewHolder(View itemView) {
            super(itemView);
            mImg = (ImageView) itemView.findViewById(R.id.id_index_gallery_item_image);
        }
    }
}
