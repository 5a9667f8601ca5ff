/*
 * A page view contract: createView builds the view, then UpdateUI fills it with the item at a
 * position.
 */
package com.alvivo.uushow.widget.viewpager;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
    // 创建View
    View createView(Context context);
    // 更新UI
    void UpdateUI(Context context, int position, T data);
}
