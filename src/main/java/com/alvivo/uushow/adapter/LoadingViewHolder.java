/*
 * ViewHolder for a RecyclerView load-more row whose item view must itself be a LoadingView.
 */
package com.alvivo.uushow.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alvivo.uushow.view.LoadingView;

/**
 * Disscrib : 加载更多UI
 */
public class LoadingViewHolder extends RecyclerView.ViewHolder {
   LoadingView loadingView;

    public LoadingViewHolder(View itemView) {
        super(itemView);
        loadingView = (LoadingView) itemView;
    }
}
