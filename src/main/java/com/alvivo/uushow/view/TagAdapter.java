/*
 * Wraps a list, or an empty one for null, and gives TagFlowLayout a count, items by position and a
 * view per item. The list passed in is kept as is, not copied.
 */
package com.alvivo.uushow.view;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the tags of a {@link TagFlowLayout}: one view per data item.
 */
public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas != null ? datas : new ArrayList<T>();
    }

    public int getCount() {
        return mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    /**
     * The layout calls this once per item when the adapter is set.
     */
    public abstract View getView(FlowLayout parent, int position, T t);
}
