/*
 * Inherits everything from the news list adapter, including setData without a redraw, so search
 * results follow the same rules.
 */
package com.alvivo.uushow.adapter.activity;

import android.content.Context;

/**
 * 资讯搜索结果: the same rows as the news list.
 */
public class SeachInfoMationAdapter extends HomeInforMationAdapter {

    public SeachInfoMationAdapter(Context context) {
        super(context);
    }
}
