/*
 * Abstract fragment base that inflates its layout once, caches it in mView, and then calls
 * subclass hooks in a fixed order. initBeforeView runs in onCreate before any view exists.
 * onCreateView runs findViewById, initFragments, setListener and initAfterView on the cached view.
 * onAttach stores the activity and the current user's id, which stays 0 when there is no user.
 * Both progress-dialog methods post to the UI thread and share one dialog instance.
 */
package com.alvivo.uushow.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvivo.uushow.entity.User;
import com.alvivo.uushow.util.UserController;

/**
 * @Description:fragment基类
 */
public abstract class BaseNewListViewFragment extends BaseReportFragment implements
        View.OnClickListener {

    protected View mView;
    protected Activity mContext;
    protected int user_id;
    private ViewGroup container;
    private ProgressDialog progress;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
        User user = UserController.getInstance().getUserInfo();
        if (user != null) {
            user_id = user.getId();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBeforeView();
    }

    /**
     * 可以在这个方法里面操作一些初始化操作 该方法在{@link #onCreate}被回调
     */
    protected abstract void initBeforeView();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View parent = inflateView(inflater);
        this.container = container;
        ViewGroup p = (ViewGroup) parent.getParent();
        // A cached view returned a second time may still sit in its old parent; Android rejects
        // adding a view that already has a parent, so it is detached first.
        if (p != null)
            p.removeView(parent);
        findViewById();
        initFragments(inflater);
        setListener();
        initAfterView();
        return parent;
    }

    protected View inflateView(LayoutInflater inflater) {
        if (mView == null) {
            // Inflated only while mView is null, so later calls return the same view. Because no
            // root is passed, layout params from the XML root element are not applied.
            mView = inflater.inflate(getLayoutId(), null);

        }
        return mView;
    }

    /**
     * 获取布局的ID
     */
    public abstract int getLayoutId();

    /**
     * 通过控件的Id获取对应的控件
     *
     * @param viewId 控件ID
     * @return T extends View 返回一个泛型控件
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T getViewById(int viewId) {
        // Works only after inflateView has set mView.
        return (T) mView.findViewById(viewId);
    }

    /**
     * 所有的findviewyID
     */
    protected abstract void findViewById();

    /**
     * 设置所有监听
     */
    protected abstract void setListener();

    /**
     * 设置frgament
     */
    protected void initFragments(LayoutInflater inflater) {

    }

    /**
     * 初始化最后的数据
     */
    protected abstract void initAfterView();

    @Override
    protected void showProgressDialog(final String msg) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog is created once and reused, and only its message changes between
                // shows.
                if (progress == null) {
                    progress = new ProgressDialog(getActivity());
                    progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    // 设置ProgressDialog 是否可以按退回按键取消
                    progress.setCancelable(true);
                }
                progress.setMessage(msg);
                progress.show();
            }
        });
    }

    @Override
    protected void dismissProgressDialog() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progress != null) {
                    progress.dismiss();
                }
            }
        });
    }
}
