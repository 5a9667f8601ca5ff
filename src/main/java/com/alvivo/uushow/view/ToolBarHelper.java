/*
 * Builds a LinearLayout container from toolbar_activity_content, adds the Toolbar layout to it,
 * and lets a caller append its own layout after it. The constructor must run initContentView
 * before initToolBar, because the toolbar is inflated with the container as its parent. Callers
 * then pass getContentView to initUserView and use the container it returns.
 */
package com.alvivo.uushow.view;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alvivo.uushow.R;

/**
 * toolbar helper工具类
 */
public class ToolBarHelper {

    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 最外层布局
     */
    private LinearLayout mContentView;
    /**
     * 用户定义的布局
     */
    private View mUserView;
    /**
     * 对于toolbar的直接操作
     */
    private Toolbar mToolBar;
    /**
     * 布局加载器
     */
    private LayoutInflater mInflater;
    /**
     * toolbar高度
     */
    private int toolBarSize;
    /**
     * 是否显示
     */
    private boolean isShow = true;

    /**
     * windowActionBarOverlay 和 actionBarSize 属性
     */
    private static int[] ATTRS = {R.attr.windowActionBarOverlay,R.attr.actionBarSize};

    public ToolBarHelper(Context context, int layoutId) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        initContentView();
        initToolBar();
    }

    public ToolBarHelper(Context context, int layoutId,boolean test) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        initContentView();
        initToolBar();
    }

    private void initContentView() {
        mContentView = (LinearLayout) mInflater.inflate(R.layout.toolbar_activity_content,null);
        // -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1,-2);
        mContentView.setLayoutParams(params);
    }

    private void initToolBar() {
        // Inflating with a parent attaches the toolbar layout and returns that parent, so
        // findViewById searches mContentView for the toolbar.
        mToolBar = (Toolbar) mInflater.inflate(R.layout.toolbar,mContentView).findViewById(R.id.id_tool_bar);
    }

    /**
     * 将自己的xml添加进来
     * @param mContentView 传入toolbarHelper对象的getContentView
     * @param layoutID R.layout.xx
     * @return 添加过后的ViewGreop
     */
    public ViewGroup initUserView(ViewGroup mContentView,int layoutID) {
        // Inflating with a null root means the XML root's layout params are not applied; addView
        // places the view after the existing children, below the toolbar.
        mUserView = mInflater.inflate(layoutID,null);
        mContentView.addView(mUserView);
        return mContentView;
    }

    public LinearLayout getContentView() {
        return mContentView;
    }

    public Toolbar getToolBar() {
        return mToolBar;
    }
}
