/*
 * Base fragment that inflates its layout once, keeps it in mView and hands the same view back on
 * each onCreateView call. It runs subclass hooks in a fixed order: initBeforeView in onCreate,
 * then findViewById, initFragments, setListener and initAfterView each time the view is created.
 * onAttach records the host activity and the current user's id before those hooks run. A lazily
 * created progress dialog is shared by the show and dismiss helpers.
 */
package com.alvivo.uushow.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvivo.uushow.entity.User;
import com.alvivo.uushow.util.UserController;

public abstract class BaseNewFragment extends Fragment implements View.OnClickListener{
    protected Activity mContext;
    private ProgressDialog progress;
    protected View mView;
    private ViewGroup container;
    /**
     * Left at 0 when UserController has no user info at attach time, so subclasses should treat 0
     * as no user.
     */
    protected int user_id;

    /**
     * 初始化界面之前，初始化数据的操作
     * 不建议耗时操作，踢到子线程中操作
     */
    protected abstract void initBeforeView();

    /**
     * 提供界面layout的ID
     */
    public abstract int getLayoutId();

    /**
     * 初始化界面中的视图ID
     */
    protected abstract void findViewById();

    /**
     * 获取界面数据之后
     */
    protected abstract void initAfterView();

    /**
     * 设置监听
     */
    protected abstract void setListener();

    /**
     * 初始化子fragment
     */
    protected void initFragments(LayoutInflater inflater){

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext=activity;
        // onAttach runs before onCreate, so mContext and user_id are already set when
        // initBeforeView is called.
        User user = UserController.getInstance().getUserInfo();
        if(user!=null){
            user_id = user.getId();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No view exists yet here, so this hook must not touch widgets that findViewById looks up.
        initBeforeView();
    }

    /**
     * 加载布局，并依次初始化视图、子fragment、监听和数据
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On later calls this returns the cached mView, which may still sit in the container of an
        // earlier view creation.
        View view = inflateView(inflater);
        this.container=container;
        ViewGroup parent = (ViewGroup) view.getParent();  
          // Detaching first avoids the IllegalStateException the framework throws when adding a
          // view that already has a parent.
          if( parent != null ){  
              parent.removeView(view);  
          }
        // These hooks run again on every onCreateView, even when the view was reused, so they must
        // tolerate repeat calls.
        findViewById();
        initFragments(inflater);
        setListener();
        initAfterView();

        return view;
    }

    /**
     * 加载布局的View
     * @param inflater
     */
    protected View inflateView(LayoutInflater inflater){
        // Inflating with a null root skips the layout root's layout_ attributes until the fragment
        // manager attaches the view.
        if(mView==null)
            mView=inflater.inflate(getLayoutId(), null);
        return mView;
    }


    /**
     * 显示加载框
     */
    protected void showProgressDialog(final String message){
        // Posting to the UI thread lets background work call this; the dialog is built once and
        // only its message changes between calls.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(progress==null) {
                    progress=new ProgressDialog(getActivity());
                    progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progress.setCancelable(true);
                }

                progress.setMessage(message);
                progress.show();
            }
        });

    }

    /**
     * 隐藏加载框
     */
    protected void dismissProgressDialog(){
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progress!=null)
                progress.dismiss();
            }
        });
    }

    /**
     * The unchecked cast takes the caller's target type, so a mismatched id type fails with
     * ClassCastException at the assignment; mView must already be inflated.
     */
    protected<T extends View> T getViewById(int id){
        return (T) mView.findViewById(id);
    }
}
