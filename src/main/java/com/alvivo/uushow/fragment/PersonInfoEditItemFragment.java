/*
 * Lets the user edit one profile field picked by the integer "type" argument (1, 3 or 5),
 * inflating a matching layout and title and then posting the trimmed text to the server.
 * onCreateView stores content and type from the arguments, and setTitleFromType, called from
 * initView, reads that type to set the title and hint and to attach the text watcher. For type 5
 * the watcher shows a weighted length count, and for every type it cuts the text once its weighted
 * length passes 64. Saving rejects empty or one-character input, and when the server replies with
 * status 1 it hands the content back to the calling activity as a result and finishes it.
 */
package com.alvivo.uushow.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.base.BaseFragment;
import com.alvivo.uushow.remote.UURemoteApi;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.LogUtil;
import com.alvivo.uushow.util.StringUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonInfoEditItemFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Message 1 is removed at the start of afterTextChanged and queued again 5 ms later by both
     * watcher callbacks, so at most one copy stays pending during typing.
     */
    Handler mMainHandler = new Handler();
    /**
     * Holds the trimmed text after each edit and is refreshed on every afterTextChanged call.
     */
    String mCurrentHint;
    private int type;
    private TextView rightTv;
    private ImageView rightImg;
    private String hintString;
    private EditText mContent;
    private TextView mNumChange;
    private String content;

    public PersonInfoEditItemFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = null;
        Bundle b = getArguments();
        // content falls back to an empty string and type to 0; with any type other than 1, 3 or 5,
        // getViewFromType returns the null view unchanged.
        content = b.getString("content", "");
        type = b.getInt("type", 0);
        v = getViewFromType(inflater, container, v);
        LogUtil.d("ACTIVITY", "PersonInfoEditItemFragment");
        return v;
    }

    @Override
    public void initView(View v) {

        TextView tv = (TextView) v.findViewById(R.id.tv_title);
        rightImg = (ImageView) v.findViewById(R.id.iv_right_btn);
        rightImg.setOnClickListener(this);
        rightImg.setVisibility(View.GONE);
        rightTv = (TextView) v.findViewById(R.id.tv_right_btn);
        rightTv.setOnClickListener(this);
        rightTv.setVisibility(View.VISIBLE);
        v.findViewById(R.id.iv_back).setOnClickListener(this);
        mContent = (EditText) v.findViewById(R.id.tv_content);
        mNumChange = (TextView) v.findViewById(R.id.tvNumChange);

        setTitleFromType(tv);
    }

    @Override
    public void initData() {
    }

    private TextWatcher mInputTextWatcher = new TextWatcher() {

        // Set in onTextChanged, which runs before afterTextChanged, so afterTextChanged trims the
        // latest full text rather than the Editable.
        private String temp;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s.toString();
            if (type == 5) {
                if (!TextUtils.isEmpty(temp)) {
                    // The count uses the weighted length, so "ab你" shows 4: one each for the two
                    // letters and two for the three-byte character.
                    int num = getLimitSubstringNUm(temp);
                    if (!TextUtils.isEmpty(count + "")) {
                        mNumChange.setText(num + "");
                    }
                }

                mMainHandler.sendEmptyMessageDelayed(1, 5);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            mMainHandler.removeMessages(1);
            mCurrentHint = (s.toString()).trim();
            // Trim the input back to the length limit
            if (!TextUtils.isEmpty(temp)) {
                // setText fires this watcher again, but the new text is already within the limit,
                // so the equals check fails on that pass and stops further setText calls; the
                // selection moves to the end so the cursor follows the cut text.
                String subString = getLimitSubstring(temp);
                if (!TextUtils.isEmpty(subString) && !subString.equals(temp)) {
                    mContent.setText(subString);
                    mContent.setSelection(subString.length());
                }
            }

            mMainHandler.sendEmptyMessageDelayed(1, 5);
        }
    };

    // Counts 3-byte UTF-8 characters as 2 and others as 1, stopping once past 64
    public int getLimitSubstringNUm(String inputStr) {
        // Each char is encoded on its own, so only characters that take exactly three UTF-8 bytes
        // (such as most CJK) weigh 2.
        int orignLen = inputStr.length();
        int resultLen = 0;
        String temp;
        for (int i = 0; i < orignLen; i++) {
            temp = inputStr.substring(i, i + 1);
            try {
                if (temp.getBytes("utf-8").length == 3) {
                    resultLen += 2;
                } else {
                    resultLen++;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Because the loop stops only after passing 64, the result can be 65 or 66, e.g. 64
            // followed by a weight-2 character gives 66.
            if (resultLen > 64) {

                break;
            }
        }
        return resultLen;
    }

    /**
     * Uses the same weighting as getLimitSubstringNUm and keeps only the characters before the one
     * that pushes the total past 64; input within the limit comes back unchanged.
     */
    public String getLimitSubstring(String inputStr) {
        int orignLen = inputStr.length();
        int resultLen = 0;
        String temp;
        for (int i = 0; i < orignLen; i++) {
            temp = inputStr.substring(i, i + 1);
            try {
                if (temp.getBytes("utf-8").length == 3) {
                    resultLen += 2;
                } else {
                    resultLen++;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (resultLen > 64) {
                // substring(0, i) leaves out the character at i, so 33 CJK characters (32 × 2 =
                // 64, the 33rd makes 66) are cut to the first 32, and 65 ASCII letters to 64.
                inputStr = inputStr.substring(0, i);
                break;
            }
        }
        return inputStr;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:

                getActivity().finish();
                break;
            case R.id.tv_right_btn:
            case R.id.iv_right_btn:
                // This local shadows the content field and is final so the response handler can
                // send it back in the result intent.
                final String content = mContent.getText().toString().trim();
                if (StringUtils.isEmpty(content)) {
                    showToastFromType();
                    return;
                } else {
                    // This length check counts chars, not the weighted length, and its message
                    // formats in the hintString chosen by setTitleFromType.
                    if (content.length() < 2) {

                        JumpUtil.showToastShort(getActivity(), String.format(getString(R.string.nick_length), hintString));
                        return;
                    }
                }
                showProgressDialog("保存中，请稍后....");
                // type tells the server which field the content belongs to; the progress dialog
                // shown above is dismissed in both callbacks.
                UURemoteApi.saveInfoItem(user_id, type, content, null, new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                        // new String(bytes) decodes the body with the platform default charset.
                        String result = new String(bytes);
                        System.out.println("result:" + result);
                        dismissProgressDialog();
                        try {
                            JSONObject obj = new JSONObject(result);
                            JumpUtil.showToastShort(getActivity(), obj.getString("msg"));
                            // The server's msg is shown for every status, but only status 1
                            // returns the content and closes the screen; a missing key or a
                            // non-JSON body only prints the JSONException and leaves the screen
                            // open.
                            if (obj.getInt("status") == 1) {
                                Intent intent = new Intent();
                                intent.putExtra("content", content  );
                                getActivity().setResult(getActivity().RESULT_OK,intent);
                                getActivity().finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        dismissProgressDialog();
                        JumpUtil.showToastLong(getActivity(), "请求服务失败！");
                    }
                });
                break;
        }

    }

    /**
     * v comes in as null from onCreateView and is replaced only for the three known types.
     */
    private View getViewFromType(LayoutInflater inflater, ViewGroup container, View v) {
        switch (type) {
            case 3:
                v = inflater.inflate(R.layout.fragment_person_info_edit_item_age, container, false);
                break;
            case 1:
                v = inflater.inflate(R.layout.fragment_person_info_edit_item_nick_name, container, false);
                break;
            case 5:
                v = inflater.inflate(R.layout.fragment_person_info_edit_item_signature, container, false);
                break;
        }
        return v;
    }

    private void setTitleFromType(TextView tv) {
        switch (type) {
            case 1:
                tv.setText(R.string.nick_name);
                hintString = getResources().getString(R.string.nick_name_hint);
                break;
            case 3:
                tv.setText(R.string.age);
                hintString = getResources().getString(R.string.age_hint);
                break;
            case 5:
                tv.setText(R.string.signature);
                hintString = getResources().getString(R.string.signature_hint);
                break;
        }
        // The watcher is attached here, so this method has to run after mContent is assigned in
        // initView.
        mContent.addTextChangedListener(mInputTextWatcher);
    }

    /**
     * Shown when saving with empty input; types other than 1, 3 or 5 show no toast.
     */
    private void showToastFromType() {
        switch (type) {
            case 1:
                JumpUtil.showToastShort(getActivity(), R.string.nick_name_hint);
                break;
            case 3:
                JumpUtil.showToastShort(getActivity(), R.string.age_hint);
                break;
            case 5:
                JumpUtil.showToastShort(getActivity(), R.string.signature_hint);
                break;
        }
    }

}
