/*
 * Lets the user type one piece of text and hands it back to the calling screen. The caller passes
 * a title, a request code and any existing content in the intent. Request code 5 caps input at 16
 * characters, and any other code caps it at 120. A counter beside the field shows the current
 * length against that cap. The save button returns the trimmed text with result code 1 and refuses
 * empty input.
 */
package com.alvivo.uushow.ui.signup;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.base.BaseImmerToolBarActivity;
import com.alvivo.uushow.util.TitleColorUtils;
import com.alvivo.uushow.util.ToastUtils;

/**
 * 编辑信息界面
 */
public class EditInfoActivity extends BaseImmerToolBarActivity {
    private ImageView iv_back;
    private TextView tv_right_btn;
    private TextView tv_title;
    private EditText et_content;
    private TextView maxleng;
    private TextView statelength;
    private String title;
    private int requestCode;
    private String content;
    private static final int SHORT_TEXT_REQUEST_CODE = 5;

    @Override
    protected void initDataBeforeView() {
        title = getIntent().getStringExtra("INTENT_FLAG_OBJECT");
        // Defaults to 0 when the extra is missing, which falls into the 120-character branch.
        requestCode = getIntent().getIntExtra("INTENT_FLAG_KEY", 0);
        content = getIntent().getStringExtra("content");
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_edit_info);
        TitleColorUtils.addStatusBarView(this);
    }

    @Override
    public void findViewById() {
        et_content = (EditText) getViewById(R.id.tv_content);
        iv_back = (ImageView) getViewById(R.id.iv_back);
        tv_right_btn = (TextView) getViewById(R.id.tv_right_btn);
        tv_title = (TextView) getViewById(R.id.tv_title);
        tv_title.setText(title);
        maxleng = (TextView) findViewById(R.id.maxleng);
        statelength = (TextView) findViewById(R.id.state_length);
        if (requestCode == SHORT_TEXT_REQUEST_CODE) {
            // LengthFilter rejects input past 16 characters, so the counter can never go above the
            // /16 label.
            et_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
            maxleng.setText("/16");
        } else {
            et_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(120)});
            maxleng.setText("/120");
        }
        // The hint reuses the caller's title; for example, a title of 昵称 shows 请输入昵称.
        et_content.setHint("请输入" + title);
        // Prefilled text sets the counter directly. setText runs before the TextWatcher is
        // attached, so the watcher would not report this length.
        if (!TextUtils.isEmpty(content)) {
            et_content.setText(content);
            statelength.setText(String.valueOf(content.length()));
        }
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the full current length after every edit; typing a third
                // character shows 3.
                statelength.setText(String.valueOf(s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    protected void setListener() {
        iv_back.setOnClickListener(this);
        tv_right_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right_btn://保存
                // The emptiness check is made on untrimmed text, but the returned value is
                // trimmed. For example, " ab " returns "ab", and input of spaces alone passes the
                // check and returns an empty string.
                if (TextUtils.isEmpty(et_content.getText().toString())) {
                    ToastUtils.show("请输入" + title);
                } else {
                    Intent mIntent = new Intent();
                    mIntent.putExtra("content", et_content.getText().toString().trim());
                    // The caller receives result code 1 with the text under "content". Leaving
                    // through iv_back finishes without setting a result.
                    setResult(1, mIntent);
                    finish();
                }
                break;
        }
    }


}
