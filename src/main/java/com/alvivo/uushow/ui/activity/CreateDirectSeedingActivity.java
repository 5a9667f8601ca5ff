/*
 * Screen for creating a live broadcast: the user enters a name, fee, count, duration and
 * description, picks a viewing mode and a start time from wheel pickers, and submits them through
 * ActivityEngine. The two pickers are ViewStubs that are inflated on first use and then only shown
 * or hidden, and their OK buttons write the shared fields mode and start_time that submit checks.
 * MyActivitySub receives the engine's create result, clears the isClick guard and either finishes
 * into MyyDirectSeedingActivity or shows the server message. findViewById must run before
 * onResume, because onResume registers the subscriber it creates.
 */
package com.alvivo.uushow.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.base.BaseImmerToolBarActivity;
import com.alvivo.uushow.entity.TopLabelObject;
import com.alvivo.uushow.network.engine.ActivityEngine;
import com.alvivo.uushow.network.impl.ActivityCallback;
import com.alvivo.uushow.network.resp.BaseResp;
import com.alvivo.uushow.util.DateUtil;
import com.alvivo.uushow.util.LogUtil;
import com.alvivo.uushow.util.TitleColorUtils;
import com.alvivo.uushow.util.ToastUtils;
import com.alvivo.uushow.util.UserController;
import com.alvivo.uushow.view.WheelView;
import com.alvivo.uushow.view.WheelViewForDistric;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 创建直播页面
 */

public class CreateDirectSeedingActivity extends BaseImmerToolBarActivity {

    private ImageView iv_back;
    private TextView tv_ok, tv_mode, tv_date;
    private RelativeLayout rl_look, rl_date,rl,rl2;

    /**
     * Viewing mode id chosen in the mode picker (0, 1 or 2); -1 means none has been chosen yet,
     * and submit refuses to send in that case.
     */
    private int mode = -1;
    /**
     * Start time from DateUtil.getString2Data, set by the date picker's OK button; 0 means no time
     * has been picked, which submit rejects.
     */
    private int start_time;
    private EditText et_name,et_money,et_num,et_desc,et_whenlong;

    /**
     * Engine that sends the create request; its result comes back through myActivitySub once that
     * is registered.
     */
    private ActivityEngine mActivityEngine;
    private MyActivitySub myActivitySub;

    /**
     * Guards against sending the create request twice. It is cleared just before the request and
     * set back by the failure callback or any success response.
     */
    boolean isClick = true;


    @Override
    protected void initDataBeforeView() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers on every resume and unregisters only in onDestroy. It depends on findViewById
        // having already created both objects, or this would throw a NullPointerException.
        mActivityEngine.register(myActivitySub);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mActivityEngine.unregister(myActivitySub);
    }

    @Override
    protected void loadViewLayout() {

        setContentView(R.layout.activity_create_direct_seeding);
        TitleColorUtils.addStatusBarView(this);
    }

    @Override
    public void findViewById() {
        // The engine and subscriber are built here rather than as field initializers, so this
        // method has to run before onResume uses them.
        mActivityEngine = new ActivityEngine();
        myActivitySub = new MyActivitySub();

        iv_back = getViewById(R.id.iv_back);
        rl_look = getViewById(R.id.rl_look);
        rl_date = getViewById(R.id.rl_date);
        tv_date = getViewById(R.id.tv_date);
        tv_ok = getViewById(R.id.tv_ok);
        et_name = getViewById(R.id.et_name);
        et_money = getViewById(R.id.et_money);
        et_num = getViewById(R.id.et_num);
        et_desc = getViewById(R.id.et_desc);
        et_whenlong = getViewById(R.id.et_whenlong);
        tv_mode = getViewById(R.id.tv_mode);
        rl = getViewById(R.id.rl);
        rl2 = getViewById(R.id.rl2);

        et_desc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // rl2 is visible only while the description is empty and is hidden as soon as one
                // character is typed.
                if(s.length()>0) {
                    rl2.setVisibility(View.GONE);
                }else {
                    rl2.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        rl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs on every layout pass. When rl is more than 50 pixels shorter than the root
                // view, as happens when the window is resized, the OK button is hidden; otherwise
                // it is shown again.
                if ((rl.getRootView().getHeight() - rl.getHeight()) > 50) {
                    tv_ok.setVisibility(View.GONE);
                } else{
                    tv_ok.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void initDataAfterView() {

    }


    @Override
    protected void setListener() {
        iv_back.setOnClickListener(this);
        rl_look.setOnClickListener(this);
        rl_date.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
    }

    /**
     * Hides the soft keyboard for the window that v belongs to. Any view attached to that window
     * supplies the same token, so callers pass et_num.
     */
    private void hideInput(Context context, View v){
        InputMethodManager imm = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE
        );
        imm.hideSoftInputFromWindow(v.getWindowToken(),0);
    }

    @Override
    public void onClick(View v) {
        // Both picker rows hide the keyboard first so it does not cover the wheel overlay that is
        // about to be shown.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_date:
                hideInput(this,et_num);
                showDate();
                break;
            case R.id.rl_look:
                hideInput(this,et_num);
                showSexSelect();
                break;
            case R.id.tv_ok:
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * 提交创建直播
     */
    private void submit() {
        // This toast appears on every tap of OK, before any field is checked, so it shows together
        // with any validation message below.
        ToastUtils.show("创建直播更丰富的内容,请登录示例运动官网");
        // Checks run in a fixed order (name, then start time, then viewing mode), and only the
        // first failure is reported. A name made only of spaces counts as empty because it is
        // trimmed.
        if(TextUtils.isEmpty(et_name.getText().toString().trim())) {
            ToastUtils.show("请输入直播名称");
        }else if(start_time==0) {
            ToastUtils.show("请选择时间");
        }else {
            // The count, duration and fee are optional. Each one is sent as the string "0" when
            // blank, or as the trimmed text otherwise; the text is passed through as is, with no
            // numeric parsing.
            String et_num_value = "0";
            if(!TextUtils.isEmpty(et_num.getText().toString().trim())) {
                et_num_value = et_num.getText().toString().trim();
            }
            String et_whenlong_value = "0";
            if(!TextUtils.isEmpty(et_whenlong.getText().toString().trim())) {
                et_whenlong_value = et_whenlong.getText().toString().trim();
            }
            String et_money_value = "0";
            if(!TextUtils.isEmpty(et_money.getText().toString().trim())) {
                et_money_value = et_money.getText().toString().trim();
            }
            // Mode is checked after the optional defaults are built, so a missing mode is reported
            // only once the name and time are valid.
            if(mode==-1) {
                ToastUtils.show("请选择观看方式");
            }
            //正式提交
            else {
                // isClick blocks repeat taps while a request is in flight, and MyActivitySub
                // clears it on any reply. If no callback ever arrives, further taps stay ignored.
                if (isClick) {
                    isClick = false;
                    mActivityEngine.createDirectSeeding(et_name.getText().toString().trim(), et_money_value,
                            start_time,et_desc.getText().toString().trim(), UserController.getUser_Id(),mode,et_whenlong_value,et_num_value);
                }
            }
        }
    }


    /**
     * 观看方式选择弹框
     */
    ViewStub mSexSelectView;
    private void showSexSelect() {
        // The stub is inflated and wired only on the first call; later calls just make it visible
        // again. The stub reference is kept because a ViewStub that has been inflated forwards
        // setVisibility to the view it inflated, while findViewById on its id would no longer find
        // it.
        if(mSexSelectView==null) {
            mSexSelectView = (ViewStub) findViewById(R.id.sex_select);
            View view = mSexSelectView.inflate();
            RelativeLayout backarea = (RelativeLayout) view.findViewById(R.id.black_area);
            Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
            Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
            final WheelView wv = (WheelView) view.findViewById(R.id.main_wv);

            List<TopLabelObject> sexs = new ArrayList<TopLabelObject>();
            // The TopLabelObject id becomes mode, so the wheel order fixes the mapping: 0 free
            // viewing, 1 viewing after sign-up, 2 paid viewing.
            sexs.add(new TopLabelObject(0,"免费观看"));
            sexs.add(new TopLabelObject(1,"报名观看"));
            sexs.add(new TopLabelObject(2,"付费观看"));

            wv.setOffset(1);
            wv.setItems(sexs);
            wv.setSeletion(0);

            backarea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSexSelectView.setVisibility(View.GONE);
                }
            });

            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSexSelectView.setVisibility(View.GONE);
                }
            });
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSexSelectView.setVisibility(View.GONE);
                    // Both mode and the label shown in tv_mode come from the wheel's current item
                    // only when OK is tapped; cancel and the backdrop leave the previous choice
                    // unchanged.
                    mode = wv.getSeletedItem().getId();
                    tv_mode.setText(wv.getSeletedItem().getName());
                }
            });
        }
        mSexSelectView.setVisibility(View.VISIBLE);
    }

    ViewStub mDateView;
    private void showDate() {
        // Built once on first use like the mode picker. The starting ranges are worked out from
        // the clock at that moment and are not recomputed when the picker is opened again.
        if(mDateView==null) {
            mDateView = (ViewStub) findViewById(R.id.date_select);
            View view = mDateView.inflate();
            RelativeLayout backarea = (RelativeLayout) view.findViewById(R.id.black_area);
            Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
            Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
            final WheelViewForDistric year = (WheelViewForDistric) view.findViewById(R.id.year);
            final WheelViewForDistric month = (WheelViewForDistric) view.findViewById(R.id.month);
            final WheelViewForDistric date = (WheelViewForDistric) view.findViewById(R.id.date);
            final WheelViewForDistric hour = (WheelViewForDistric) view.findViewById(R.id.hour);
            final WheelViewForDistric mint = (WheelViewForDistric) view.findViewById(R.id.mint);

            List<TopLabelObject> years = new ArrayList<TopLabelObject>();
            // Years run from the current year up to 2030 inclusive. If the current year is 2031 or
            // later, this list holds only the current year.
            for (int i=DateUtil.getCurrentYear();i<Math.max(2031, DateUtil.getCurrentYear()+1);i++){
                TopLabelObject cTopLabel = new TopLabelObject();
                cTopLabel.setId(i);
                cTopLabel.setName(i+"");
                years.add(cTopLabel);
            }
            year.setOffset(2);
            year.setItems(years);
            year.setSeletion(0);
            List<TopLabelObject> months = new ArrayList<TopLabelObject>();
            // The first month list starts at the current month. For example, if the current month
            // is 9, the wheel shows 09, 10, 11, 12, with each id equal to its number and names
            // below 10 zero-padded.
            for (int i=DateUtil.getCurrentMonth();i<=12;i++){
                TopLabelObject cTopLabel = new TopLabelObject();
                if(i<10) {
                    cTopLabel.setId(i);
                    cTopLabel.setName("0"+i);
                }else {
                    cTopLabel.setId(i);
                    cTopLabel.setName(i+"");
                }
                months.add(cTopLabel);
            }
            month.setOffset(2);
            month.setItems(months);
            month.setSeletion(0);
            List<TopLabelObject> datas = new ArrayList<TopLabelObject>();
            // Days run from today to the last day of the current calendar month. For example, day
            // 28 in a 30-day month gives 28, 29, 30.
            for (int i=DateUtil.getCurrentsDate();i<=Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);i++){
                TopLabelObject cTopLabel = new TopLabelObject();
                if(i<10) {
                    cTopLabel.setId(i);
                    cTopLabel.setName("0"+i);
                }else {
                    cTopLabel.setId(i);
                    cTopLabel.setName(i+"");
                }
                datas.add(cTopLabel);
            }
            date.setOffset(2);
            date.setItems(datas);
            date.setSeletion(0);
            List<TopLabelObject> hours = new ArrayList<TopLabelObject>();
            // Hours start at the current hour and minutes at the current minute, so the first view
            // offers nothing earlier than now within the current month.
            for (int i=DateUtil.getCurrenthourOfDay();i<24;i++){
                TopLabelObject cTopLabel = new TopLabelObject();
                if(i<10) {
                    cTopLabel.setId(i);
                    cTopLabel.setName("0"+i);
                }else {
                    cTopLabel.setId(i);
                    cTopLabel.setName(i+"");
                }
                hours.add(cTopLabel);
            }
            hour.setOffset(2);
            hour.setItems(hours);
            hour.setSeletion(0);
            List<TopLabelObject> mints = new ArrayList<TopLabelObject>();
            for (int i=DateUtil.getCurrenthMinute();i<60;i++){
                TopLabelObject cTopLabel = new TopLabelObject();
                if(i<10) {
                    cTopLabel.setId(i);
                    cTopLabel.setName("0"+i);
                }else {
                    cTopLabel.setId(i);
                    cTopLabel.setName(i+"");
                }
                mints.add(cTopLabel);
            }
            mint.setOffset(2);
            mint.setItems(mints);
            mint.setSeletion(0);

            year.setOnWheelViewListener(new WheelViewForDistric.OnWheelViewListener() {
                @Override
                public void onSelected(int selectedIndex, TopLabelObject item) {
                    // Choosing any year swaps the month wheel to the full 01 to 12 list and moves
                    // the selection back to the first entry. Day, hour and minute are left as they
                    // are.
                    List<TopLabelObject> months = new ArrayList<TopLabelObject>();
                    for (int i=1;i<=12;i++){
                        TopLabelObject cTopLabel = new TopLabelObject();
                        if(i<10) {
                            cTopLabel.setId(i);
                            cTopLabel.setName("0"+i);
                        }else {
                            cTopLabel.setId(i);
                            cTopLabel.setName(i+"");
                        }
                        months.add(cTopLabel);
                    }
                    month.setOffset(2);
                    month.setItems(months);
                    month.setSeletion(0);
                }
            });
            month.setOnWheelViewListener(new WheelViewForDistric.OnWheelViewListener() {
                @Override
                public void onSelected(int selectedIndex, TopLabelObject item) {
                    String s = month.getSeletedItem().getName();
                    // The day count is chosen by comparing the zero-padded month name, not its id.
                    // This is why the month names must keep the "0" prefix built above.
                    if(s.equals("02")) {
                        if(DateUtil.isLeapYear(year.getSeletedItem().getId())) {
                            List<TopLabelObject> dates = new ArrayList<TopLabelObject>();
                            // Leap-year February gets days 1 to 29 (i < 30); the branch below
                            // gives 1 to 28 (i < 29), with the year taken from the year wheel's
                            // selected id.
                            for (int i=1;i<30;i++){
                                TopLabelObject cTopLabel = new TopLabelObject();
                                if(i<10) {
                                    cTopLabel.setId(i);
                                    cTopLabel.setName("0"+i);
                                }else {
                                    cTopLabel.setId(i);
                                    cTopLabel.setName(i+"");
                                }
                                dates.add(cTopLabel);
                            }
                            date.setOffset(2);
                            date.setItems(dates);
                            date.setSeletion(0);
                        }else {
                            List<TopLabelObject> dates = new ArrayList<TopLabelObject>();
                            for (int i=1;i<29;i++){
                                TopLabelObject cTopLabel = new TopLabelObject();
                                if(i<10) {
                                    cTopLabel.setId(i);
                                    cTopLabel.setName("0"+i);
                                }else {
                                    cTopLabel.setId(i);
                                    cTopLabel.setName(i+"");
                                }
                                dates.add(cTopLabel);
                            }
                            date.setOffset(2);
                            date.setItems(dates);
                            date.setSeletion(0);
                        }
                    }else if(s.equals("01")||s.equals("03")||s.equals("05")||s.equals("07")||s.equals("08")||s.equals("10")||s.equals("12")) {
                        List<TopLabelObject> dates = new ArrayList<TopLabelObject>();
                        for (int i=1;i<32;i++){
                            TopLabelObject cTopLabel = new TopLabelObject();
                            if(i<10) {
                                cTopLabel.setId(i);
                                cTopLabel.setName("0"+i);
                            }else {
                                cTopLabel.setId(i);
                                cTopLabel.setName(i+"");
                            }
                            dates.add(cTopLabel);
                        }
                        date.setOffset(2);
                        date.setItems(dates);
                        date.setSeletion(0);
                    }else if(s.equals("04")||s.equals("06")||s.equals("09")||s.equals("11")) {
                        List<TopLabelObject> dates = new ArrayList<TopLabelObject>();
                        for (int i=1;i<31;i++){
                            TopLabelObject cTopLabel = new TopLabelObject();
                            if(i<10) {
                                cTopLabel.setId(i);
                                cTopLabel.setName("0"+i);
                            }else {
                                cTopLabel.setId(i);
                                cTopLabel.setName(i+"");
                            }
                            dates.add(cTopLabel);
                        }
                        date.setOffset(2);
                        date.setItems(dates);
                        date.setSeletion(0);
                    }
                    // After a month change the hours are rebuilt as the full 0 to 23 range and the
                    // minutes as 0 to 59, so the limit from the current time no longer applies.
                    List<TopLabelObject> hours = new ArrayList<TopLabelObject>();
                    for (int i=0;i<24;i++){
                        TopLabelObject cTopLabel = new TopLabelObject();
                        if(i<10) {
                            cTopLabel.setId(i);
                            cTopLabel.setName("0"+i);
                        }else {
                            cTopLabel.setId(i);
                            cTopLabel.setName(i+"");
                        }
                        hours.add(cTopLabel);
                    }
                    hour.setOffset(2);
                    hour.setItems(hours);
                    hour.setSeletion(0);
                    // updateMint builds the same 00 to 59 list that the hour listener builds
                    // inline.
                    updateMint(mint);
                }
            });
            // Choosing a day resets hours to 00 to 23 and minutes to 00 to 59, each with the first
            // entry selected.
            date.setOnWheelViewListener(new WheelViewForDistric.OnWheelViewListener() {
                @Override
                public void onSelected(int selectedIndex, TopLabelObject item) {
                    List<TopLabelObject> hours = new ArrayList<TopLabelObject>();
                    for (int i=0;i<24;i++){
                        TopLabelObject cTopLabel = new TopLabelObject();
                        if(i<10) {
                            cTopLabel.setId(i);
                            cTopLabel.setName("0"+i);
                        }else {
                            cTopLabel.setId(i);
                            cTopLabel.setName(i+"");
                        }
                        hours.add(cTopLabel);
                    }
                    hour.setOffset(2);
                    hour.setItems(hours);
                    hour.setSeletion(0);
                    updateMint(mint);
                }
            });
            // Choosing an hour resets only the minute wheel to 00 to 59.
            hour.setOnWheelViewListener(new WheelViewForDistric.OnWheelViewListener() {
                @Override
                public void onSelected(int selectedIndex, TopLabelObject item) {
                    List<TopLabelObject> mints = new ArrayList<TopLabelObject>();
                    for (int i=0;i<60;i++){
                        TopLabelObject cTopLabel = new TopLabelObject();
                        if(i<10) {
                            cTopLabel.setId(i);
                            cTopLabel.setName("0"+i);
                        }else {
                            cTopLabel.setId(i);
                            cTopLabel.setName(i+"");
                        }
                        mints.add(cTopLabel);
                    }
                    mint.setOffset(2);
                    mint.setItems(mints);
                    mint.setSeletion(0);
                }
            });

            backarea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDateView.setVisibility(View.GONE);
                }
            });

            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDateView.setVisibility(View.GONE);
                }
            });
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDateView.setVisibility(View.GONE);
                    // Joins the five selected names into year-MM-dd HH:mm. Every part except the
                    // year is zero-padded to two digits by the lists above, which gives the
                    // fixed-width text passed to DateUtil.getString2Data.
                    String districtName = year.getSeletedItem().getName()+"-"
                            +month.getSeletedItem().getName()+"-"
                            +date.getSeletedItem().getName()+" "
                            +hour.getSeletedItem().getName()+":"
                            +mint.getSeletedItem().getName();
                    LogUtil.d("pcy",districtName);
                    tv_date.setText(districtName);
                    // The same text is shown in tv_date and converted here, so what the user sees
                    // and the start_time that is submitted always come from the same selection.
                    start_time = DateUtil.getString2Data(districtName);
                }
            });
        }
        // Also runs on the first call, right after inflation, so the picker shows at once.
        mDateView.setVisibility(View.VISIBLE);
    }

    /**
     * 动态更新分钟
     * @param mint
     */
    public void updateMint(WheelViewForDistric mint) {

        // Rebuilds the minute wheel as 60 entries with ids 0 to 59 and two-digit names, then
        // selects the first entry, 00.
        List<TopLabelObject>  mints = new ArrayList<TopLabelObject> ();
        for (int i=0;i<60;i++){
            TopLabelObject cTopLabel = new TopLabelObject();
            if(i<10) {
                cTopLabel.setId(i);
                cTopLabel.setName("0"+i);
            }else {
                cTopLabel.setId(i);
                cTopLabel.setName(i+"");
            }
            mints.add(cTopLabel);
        }
        mint.setOffset(2);
        mint.setItems(mints);
        mint.setSeletion(0);
    }



    /**
     * Receives the create result from the engine while registered between onResume and onDestroy.
     * Each outcome clears isClick so that OK can send again.
     */
    class MyActivitySub extends ActivityCallback.Stub {

        @Override
        public void onGetCreateDirectSeedingFail(int errCode, String msg) {
            super.onGetCreateDirectSeedingFail(errCode, msg);
            // A failure re-enables submission and shows a generic busy message; errCode and msg
            // are not shown to the user.
            isClick = true;
            ToastUtils.show("系统繁忙,请稍候再试");
        }

        @Override
        public void onGetCreateDirectSeedingSuccess(BaseResp rsp) {
            super.onGetCreateDirectSeedingSuccess(rsp);
            // Status 1 counts as success: this screen closes and the user's broadcast list opens.
            // Any other status shows the server's message and keeps the form so it can be sent
            // again.
            if(rsp.getStatus()==1) {
                isClick = true;
                finish();
                startActivity(new Intent(CreateDirectSeedingActivity.this,MyyDirectSeedingActivity.class));
            }else {
                isClick = true;
                ToastUtils.show(rsp.getMsg());
            }
        }
    }

}
