/*
 * Scrolling base for adapter-backed views that are not ListViews. Subclasses supply the adapter
 * and lay out its rows, then call performItemClick when a row is tapped so the one registered
 * listener is told.
 */
package com.alvivo.uushow.list.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.ScrollView;

/**
 * Base of the multi-column (waterfall) list: holds the adapter type and the item click listener.
 */
public abstract class PLA_AdapterView<T extends Adapter> extends ScrollView {

    private OnItemClickListener mOnItemClickListener;

    public PLA_AdapterView(Context context) {
        super(context);
    }

    public PLA_AdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract T getAdapter();

    public abstract void setAdapter(T adapter);

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public final OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    /** Calls the item click listener; true when there is one. */
    public boolean performItemClick(View view, int position, long id) {
        if (mOnItemClickListener != null) {
            // Passes this view as the parent, so listeners can reach the adapter through
            // getAdapter.
            mOnItemClickListener.onItemClick(this, view, position, id);
            return true;
        }
        return false;
    }

    /**
     * Callback for a tapped row; position and id are whatever the subclass passes to
     * performItemClick.
     */
    public interface OnItemClickListener {
        void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id);
    }
}
