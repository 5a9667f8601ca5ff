/*
 * Base for paged list fragments. It inflates a layout with a pull-to-refresh container, a hint
 * view and a ListView, sends header pulls to refreshTask and footer pulls to loadMoreTask, and
 * keeps paging state that defParams resets for a fresh load. It also runs a share panel that lives
 * in the host activity and reports the chosen row to an OnShareClickListener. Pages hold 10 rows
 * here, against 8 in the slide-list base.
 */
package com.alvivo.uushow.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ListView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.interfaces.OnShareClickListener;
import com.alvivo.uushow.pullview.AbPullToRefreshView;
import com.alvivo.uushow.view.LoadDateHintView;

public abstract class BaseFragmentForList extends BaseFragmentForNetwork implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {
    /**
     * defParams sets it to true; nothing in this class sets it to false.
     */
    protected boolean isRefresh;
    /**
     * Page index starting at 1; defParams resets it to 1.
     */
    protected int currentPage = 1;
    protected boolean isNextPage = true;
    protected int pageSize = 10;
    protected AbPullToRefreshView mAbPullToRefreshView;
    protected ListView mList;
    private ViewStub mShareSelectView;
    private OnShareClickListener mOnShareClickListener;
    private int mPs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The result of super is discarded, since this class supplies its own root view.
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_list, container, false);
        return rootView;
    }

    @Override
    public void initView(View view) {
        mAbPullToRefreshView = (AbPullToRefreshView) view.findViewById(R.id.mPullRefreshView);
        // Fills the hint view field inherited from BaseFragmentForNetwork, so showLoading has an
        // effect only after initView has run.
        mHintView = (LoadDateHintView) view.findViewById(R.id.hintView);
        mList = (ListView) view.findViewById(R.id.lv_mian);
    }

    @Override
    public void initData() {
        // initView must run first, or mAbPullToRefreshView is still null here.
        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        mAbPullToRefreshView.setOnFooterLoadListener(this);
    }

    public void setOnShareClickListener(OnShareClickListener onShareClickListener) {
        mOnShareClickListener = onShareClickListener;
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        loadMoreTask();
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        refreshTask();
    }

    protected abstract void refreshData(boolean isRefresh);

    /**
     * Call before a first load or a refresh: it goes back to page 1, assumes more pages follow,
     * and turns refresh mode on.
     */
    protected void defParams() {
        isNextPage = true;
        isRefresh = true;
        currentPage = 1;
    }

    protected abstract void refreshTask();

    protected abstract void loadMoreTask();

    public void showShareSelect(final int position) {
        // The listeners are bound only when this fragment takes the panel, so they read mPs to
        // report the row from the latest call.
        mPs = position;
        View decorView = getActivity().getWindow().getDecorView();
        // The block runs when this fragment has no stub yet or another fragment bound the panel
        // last. For example, A's first call binds to A, a call from B rebinds to B, and A's next
        // call binds to A again; a repeat call from the current owner only shows the panel.
        if (mShareSelectView == null || decorView.getTag(R.id.share_cancel) != this) {
            // The stub is in the host activity's layout, not in this fragment, and all list
            // fragments there share it. A ViewStub inflates only once, so the stub is kept on the
            // decor view and the listeners are attached again when another fragment takes it.
            mShareSelectView = (ViewStub) decorView.getTag(R.id.share_select);
            // Only the first fragment in the activity finds the stub through the layout. It
            // inflates the stub, keeps the inflated panel on the stub's own tag, and keeps the
            // stub on the decor view for later fragments.
            if (mShareSelectView == null) {
                mShareSelectView = (ViewStub) getActivity().findViewById(R.id.share_select);
                // inflate() runs inside setTag so the tag holds the inflated panel; a ViewStub can
                // be inflated only once, and a second inflate throws.
                mShareSelectView.setTag(R.id.share_select, mShareSelectView.inflate());
                decorView.setTag(R.id.share_select, mShareSelectView);
            }
            // Marks this fragment as the owner of the panel; the check above reads this mark.
            decorView.setTag(R.id.share_cancel, this);
            // The panel comes from the tag set at inflation, so later fragments reach it without
            // inflating again.
            View inflatedView = (View) mShareSelectView.getTag(R.id.share_select);
            inflatedView.findViewById(R.id.black_area).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hiding the stub after inflation hides the inflated panel, because ViewStub
                    // passes visibility on to the view that replaced it.
                    mShareSelectView.setVisibility(View.GONE);
                }
            });
            inflatedView.findViewById(R.id.share_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mShareSelectView.setVisibility(View.GONE);
                }
            });
            // Each share button hides the panel first and then reports mPs to the listener if one
            // is set; with no listener, a click only closes the panel.
            inflatedView.findViewById(R.id.share_friend).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mShareSelectView.setVisibility(View.GONE);
                    if (mOnShareClickListener != null) {
                        mOnShareClickListener.onFriendClick(mPs);
                    }
                }
            });
            inflatedView.findViewById(R.id.share_wechat).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mShareSelectView.setVisibility(View.GONE);
                    if (mOnShareClickListener != null) {
                        mOnShareClickListener.onWeChatClick(mPs);
                    }
                }
            });
            inflatedView.findViewById(R.id.share_sine).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mShareSelectView.setVisibility(View.GONE);
                    if (mOnShareClickListener != null) {
                        mOnShareClickListener.onSineClick(mPs);
                    }
                }
            });
            inflatedView.findViewById(R.id.share_qq_zone).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mShareSelectView.setVisibility(View.GONE);
                    if (mOnShareClickListener != null) {
                        mOnShareClickListener.onQQZoneClick(mPs);
                    }
                }
            });
            inflatedView.findViewById(R.id.share_qq_friend).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mShareSelectView.setVisibility(View.GONE);
                    if (mOnShareClickListener != null) {
                        mOnShareClickListener.onQQFriendClic(mPs);
                    }
                }
            });
            inflatedView.findViewById(R.id.share_copy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mShareSelectView.setVisibility(View.GONE);
                    if (mOnShareClickListener != null) {
                        mOnShareClickListener.onCopyClick(mPs);
                    }
                }
            });
            inflatedView.findViewById(R.id.share_report).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mShareSelectView.setVisibility(View.GONE);
                    if (mOnShareClickListener != null) {
                        mOnShareClickListener.onReportClick(mPs);
                    }
                }
            });
        }
        // Runs on every call, including repeat calls that skip the binding block.
        mShareSelectView.setVisibility(View.VISIBLE);
    }
}
