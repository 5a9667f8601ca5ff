/*
 * Activity base that wraps each layout given by id in a ToolBarHelper container with a custom
 * toolbar. The toolbar's title, back icon, right images, right text and search box are set from
 * getters that subclasses override. Clicks and the IME search action are routed to overridable
 * callbacks. The default getters return empty or zero, which the setup code reads as not set.
 * Setters and show or hide helpers change the same widgets after creation.
 */
package com.alvivo.uushow.base;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.interfaces.IToolBar;
import com.alvivo.uushow.view.ToolBarHelper;
import com.alvivo.uushow.widget.MyStartActionBar;

public abstract class BaseToolBarActivity extends BaseActivity implements IToolBar {

    /**
     * Hold the last arguments passed to showToolBarView.
     */
    private boolean showleft, showtitle, showrightimg1, showrightimg2, showrightTv;
    private Toolbar mToolbar;
    private ToolBarHelper helper;
    protected TextView mTitleView;
    private TextView mRightTv,mHomeNum;
    public ImageView mRightImg1;
    private ImageView mBack, mRightImg2,iv_delete;
    private EditText edt_content;
    private LinearLayout searchLL;
    /**
     * True between showSearch() and closeSearch().
     */
    private boolean showSearch;
    private MyStartActionBar mStartBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initDataBeforeView();
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppTheme);
        // FLAG_TRANSLUCENT_STATUS exists only from API 19, matching the @TargetApi(19) on the
        // helper.
        if (Build.VERSION.SDK_INT >= 19) {
            //4.4及以上将状态栏设置为透明
            setTranslucentStatus(true);
        }
        loadViewLayout();
        findViewById();
        initDataAfterView();
        setListener();
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // OR sets only the translucent bit and AND NOT clears only it, so other window flags are
        // kept.
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        // The changed params take effect only when written back to the window.
        win.setAttributes(winParams);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Intercepting the int overload means each layout set by id gets the toolbar wrapper.
        helper = new ToolBarHelper(this, layoutResID,true);
        //初始化一些属性
        mToolbar = helper.getToolBar();
        LinearLayout contentView = helper.getContentView();
        // This calls the subclass getters during setContentView, so any state they read must be
        // ready before the layout is set.
        onCreateCustomToolBar(mToolbar);
        // This calls the View overload, not this int one, so there is no recursion.
        setContentView(helper.initUserView(contentView, layoutResID));
        setSupportActionBar(mToolbar);
    }

    /**
     * 在toolBar中加载自定义布局，并初始化其中的控件和监听
     *
     * @param toolbar 承载自定义布局的toolBar
     * @return 加载出的布局
     */
    private View onCreateCustomToolBar(ViewGroup toolbar) {
        // With the toolbar as root and the default attach, inflate returns the toolbar itself, so
        // the lookups below search the whole toolbar.
        View inflate = getLayoutInflater().inflate(R.layout.toolbar_custom, toolbar);
        mStartBar=(MyStartActionBar)inflate.findViewById(R.id.status_bar);
        mBack = (ImageView) inflate.findViewById(R.id.toolbar_back);
        mTitleView = (TextView) inflate.findViewById(R.id.toolbar_title);
        mRightImg1 = (ImageView) inflate.findViewById(R.id.toolbar_right_img1);
        mRightImg2 = (ImageView) inflate.findViewById(R.id.toolbar_right_img2);
        mRightTv = (TextView) inflate.findViewById(R.id.toolbar_right_tv);
        mHomeNum=(TextView) inflate.findViewById(R.id.toolbar_home_num);
        searchLL=(LinearLayout) inflate.findViewById(R.id.llayout_item_search);
        edt_content=(EditText) inflate.findViewById(R.id.edt_content);
        iv_delete=(ImageView) inflate.findViewById(R.id.iv_delete);

        // Optional widgets start hidden and are shown only when their getter supplies a value.
        mRightTv.setVisibility(View.GONE);
        mRightImg1.setVisibility(View.GONE);
        mRightImg2.setVisibility(View.GONE);
        searchLL.setVisibility(View.GONE);
        // A positive resource id wins over getTitleString; if both are unset, the title keeps its
        // layout visibility and text.
        if (getTitleResource() > 0) {
            mTitleView.setText(getString(getTitleResource()));
            mTitleView.setVisibility(View.VISIBLE);
        } else {
            if (!TextUtils.isEmpty(getTitleString())) {
                mTitleView.setText(getTitleString());
                mTitleView.setVisibility(View.VISIBLE);
            }
        }
        // Right image 1 and the right text share a slot; the text check runs last, so when both
        // are set the text shows and image 1 is hidden.
        if (getRightImg1Resource() > 0) {
            mRightImg1.setImageResource(getRightImg1Resource());
            mRightImg1.setVisibility(View.VISIBLE);
            mRightTv.setVisibility(View.GONE);
        }
        if (getRightImg2Resource() > 0) {
            mRightImg2.setImageResource(getRightImg2Resource());
            mRightImg2.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(getRightTvString())) {
            mRightTv.setText(getRightTvString());
            mRightTv.setVisibility(View.VISIBLE);
            mRightImg1.setVisibility(View.GONE);
        }
        // Only a positive id replaces the back icon; otherwise the layout's drawable stays.
        if (getBackResource() > 0) {
            mBack.setImageResource(getBackResource());
        }
        // The title view gets the shared listener too, but the switch has no case for it, so title
        // clicks do nothing.
        mBack.setOnClickListener(onClickListener);
        mTitleView.setOnClickListener(onClickListener);
        mRightImg1.setOnClickListener(onClickListener);
        mRightImg2.setOnClickListener(onClickListener);
        mRightTv.setOnClickListener(onClickListener);
        iv_delete.setOnClickListener(onClickListener);
        edt_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while the field holds text.
                if(s.length()==0)
                {
                    iv_delete.setVisibility(View.GONE);
                }
                else
                {
                    iv_delete.setVisibility(View.VISIBLE);
                }
            }
        });
        edt_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action triggers IOnEditorAction; returning false leaves the
                // action unconsumed, so default editor handling still runs.
                if(actionId==EditorInfo.IME_ACTION_SEARCH)
                {
                    IOnEditorAction();
                }
                return false;
            }
        });
        edt_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus)
                {
                    // The hint is cleared on first focus and is not restored when focus is lost.
                    edt_content.setHint("");
                }
            }
        });
        return inflate;
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    /**
     * alpha ranges 0 to 255; the color keeps colorPrimary's RGB but drops its own alpha.
     */
    public void setTitleBackground(int alpha){
        int color=getResources().getColor(R.color.colorPrimary);
        // Example: for 0xFF3F51B5 the masks give red 63, green 81 and blue 181, and alpha 128
        // makes the toolbar about half transparent.
        int red = (color & 0xff0000) >> 16;
        int green = (color & 0x00ff00) >> 8;
        int blue = (color & 0xff);
        getToolbar().setBackgroundColor(Color.argb(alpha,red,green,blue));
    }


    /**
     * Returns null unless a subclass overrides it.
     */
    protected BaseFragment getCurrentFrame() {
        return null;
    }


    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.toolbar_back:
                    onBackButtonClick();
                    break;
                case R.id.toolbar_right_img1:
                    onRightImg1Click();
                    break;
                case R.id.toolbar_right_img2:
                    onRightImg2Click();
                    break;
                case R.id.toolbar_right_tv:
                    onRightTvClick();
                    break;
                case R.id.iv_delete:
                    // Clearing the text fires afterTextChanged, which hides the delete icon.
                    edt_content.setText("");
                    break;

            }
        }
    };

    @Override
    public void onBackButtonClick() {
        // The default back action behaves like the system back key; subclasses may override it.
        onBackPressed();
    }

    @Override
    public void onRightImg1Click() {

    }

    @Override
    public void onRightImg2Click() {

    }

    @Override
    public void onRightTvClick() {

    }

    @Override
    public void onRadioHotClick() {

    }

    @Override
    public void onRadioFindClick() {

    }

    @Override
    public void onRadioFollowClick() {

    }

    //默认不设置，由子类重写
    @Override
    public String getRightTvString() {
        return "";
    }

    @Override
    public int getBackResource() {
        return 0;
    }

    @Override
    public int getRightImg1Resource() {
        return 0;
    }

    @Override
    public int getRightImg2Resource() {
        return 0;

    }

    @Override
    public int getTitleResource() {
        return 0;
    }

    @Override
    public String getTitleString() {
        return "";
    }

    @Override
    public int getTitleBackgroundColor() {

        return 0;
    }

    /**
     * The widget fields are assigned in setContentView, so these setters need the layout set first
     * or they throw NullPointerException.
     */
    public void setBackButton(int resId) {
        mBack.setImageResource(resId);
        mBack.setVisibility(View.VISIBLE);
    }

    public void hideBackButton() {
        // INVISIBLE keeps the button's space, so the title does not shift.
        mBack.setVisibility(View.INVISIBLE);
    }

    /**
     * Keeps the same rule as at creation: right image 1 and the right text are never shown
     * together by these setters.
     */
    public void setRightImage1(int resId) {
        mRightImg1.setImageResource(resId);
        mRightImg1.setVisibility(View.VISIBLE);
        mRightTv.setVisibility(View.GONE);
    }

    public void setRightImage2(int resId) {
        mRightImg2.setImageResource(resId);
        mRightImg2.setVisibility(View.VISIBLE);
    }

    public void setRightTv(String tv) {
        mRightTv.setText(tv);
        mRightTv.setVisibility(View.VISIBLE);
        mRightImg1.setVisibility(View.GONE);
    }

    /**
     * Note the parameter order: right image 2 comes before right image 1.
     */
    public void showToolBarView(boolean showleft, boolean showtitle, boolean showrightimg2, boolean showrightimg1, boolean showrightTv) {
        this.showleft = showleft;
        this.showtitle = showtitle;
        this.showrightimg2 = showrightimg2;
        this.showrightimg1 = showrightimg1;
        this.showrightTv = showrightTv;
        mBack.setVisibility(showleft?View.VISIBLE:View.GONE);
        mTitleView.setVisibility(showtitle?View.VISIBLE:View.GONE);
        mRightImg2.setVisibility(showrightimg2?View.VISIBLE:View.GONE);
        mRightImg1.setVisibility(showrightimg1?View.VISIBLE:View.GONE);
        mRightTv.setVisibility(showrightTv?View.VISIBLE:View.GONE);
    }

    public TextView getHomeNumView(){
        // Returns null when the toolbar layout had no view with that id.
        return mHomeNum!=null?mHomeNum:null;
    }

    public MyStartActionBar getStatusActionBar(){
        return mStartBar!=null?mStartBar:null;
    }

    public void showSearch() {
        showSearch = true;
        searchLL.setVisibility(View.VISIBLE);
        // Right image 1 serves as the cancel button while search is open; closeSearch restores the
        // subclass icon, and a zero id there clears the image.
        mRightImg1.setImageResource(R.drawable.cancel);
    }

    public void closeSearch() {
        showSearch = false;
        searchLL.setVisibility(View.GONE);
        mRightImg1.setImageResource(getRightImg1Resource());
    }

    public LinearLayout getSearchLL(){
        return searchLL;
    }

    public void setTitleString(String title){
        mTitleView.setText(title);
    }

    public String getEditTextString(){
        // Leading and trailing whitespace is trimmed, so a blank query comes back as an empty
        // string.
        return edt_content.getText().toString().trim();
    }

    /**
     * Called when the search field sends the IME search action; empty by default.
     */
    public void IOnEditorAction(){

    }

    @SuppressWarnings("deprecation")
    public int getScreenDensity(){
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;     // 屏幕宽度（像素）
        int height = metric.heightPixels;   // 屏幕高度（像素）
        float density = metric.density;      // 屏幕密度（0.75 / 1.0 / 1.5）
        int densityDpi = metric.densityDpi;  // 屏幕密度DPI（120 / 160 / 240）

        // The density factor is scaled by 100 and truncated, e.g. 1.5 gives 150 and 2.75 gives
        // 275.
        return (int)(density*100);
    }


}
