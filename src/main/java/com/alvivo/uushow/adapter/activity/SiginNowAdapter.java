/*
 * Builds a sign-up form in a list, choosing one of four row layouts from each item's type string:
 * a labelled text input, a male or female radio group, a phone input with a get-code button, or a
 * multi-line field with a character counter. Rows show getValue() when bound, and each later edit
 * goes out through ITextWatcher.onAfterTextWatcher(value, position), so the caller keeps the
 * current values. The create methods gather each row's input view into a list that getData
 * returns. One countdown, made of number, handler and runnable, drives every get-code button.
 * setCodeCallBack must be called before a code is requested or a multi-line field changes focus,
 * since both call callBack directly.
 */
package com.alvivo.uushow.adapter.activity;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.interfaces.ITextWatcher;
import com.alvivo.uushow.model.activity.ConfigInfo;
import com.alvivo.uushow.util.StringUtils;
import com.alvivo.uushow.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SiginNowAdapter extends BaseAdapter {
    private Context mContext;
    private List<ConfigInfo.ItemListBean> lists = new ArrayList<>();
    /**
     * These four values are what getItemViewType returns, and getView's switch matches them as the
     * literals 1 to 4.
     */
    private int typeText = 1;
    private int typeRadio = 2;
    private int typeTextField = 3;
    private int typeCode = 4;
    // input views of the form rows, collected once per row
    private List<View> list = new ArrayList<>();
    /**
     * Created with no looper argument, so it posts to the looper of the thread that constructs the
     * adapter, and the countdown ticks run on that thread.
     */
    public Handler handler = new Handler();
    /**
     * The countdown task from the latest updateUI call; reSet removes this one from the handler.
     */
    Runnable runnable;

    /**
     * Seconds left, shared by all code rows. The value 60 means no countdown is running, which
     * setCode relies on when deciding whether the button is clickable.
     */
    private int number = 60;
    private ITextWatcher iTextWatcher;
    private CodeCallBack callBack;

    public SiginNowAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Keeps the caller's list itself rather than a copy. The collected input views in list are not
     * cleared here.
     */
    public void setData(List<ConfigInfo.ItemListBean> list) {
        this.lists = list;
        notifyDataSetChanged();
    }

    public void setiTextWatcher(ITextWatcher iTextWatcher) {
        this.iTextWatcher = iTextWatcher;
    }

    @Override
    public int getCount() {
        return lists.size() != 0 ? lists.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {


        ViewHolder viewHolder = null;
        int type = getItemViewType(position);
        switch (type) {
            case 1:
                // Each type stores its holder under its own tag key: tag_event, tag_video,
                // tag_rank or tag_banner. A recycled view is reused only if it carries this type's
                // key, otherwise a new layout is inflated. For example, a radio row's view offered
                // to a text row has no tag_event, so item_sign_model_one is inflated.
                if (convertView != null && convertView.getTag(R.id.tag_event) != null) {
                    viewHolder = (TextHolder) convertView.getTag(R.id.tag_event);
                } else {
                    viewHolder = new TextHolder();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sign_model_one, viewGroup, false);
                    convertView.setTag(R.id.tag_event, viewHolder);
                }
                // The create methods run on every bind, not only after inflating, so the views are
                // looked up again each time.
                createText(convertView, (TextHolder) viewHolder);
                setText(position, (TextHolder) viewHolder);
                break;
            case 2:
                if (convertView != null && convertView.getTag(R.id.tag_video) != null) {
                    viewHolder = (RadioHolder) convertView.getTag(R.id.tag_video);
                } else {
                    viewHolder = new RadioHolder();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sign_model_two, viewGroup, false);
                    convertView.setTag(R.id.tag_video, viewHolder);
                }
                createRadio(convertView, (RadioHolder) viewHolder);
                setRadio(position, (RadioHolder) viewHolder);
                break;
            case 3:
                if (convertView != null && convertView.getTag(R.id.tag_rank) != null) {
                    viewHolder = (TextFieldHolder) convertView.getTag(R.id.tag_rank);
                } else {
                    viewHolder = new TextFieldHolder();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sign_model_four, viewGroup, false);
                    convertView.setTag(R.id.tag_rank, viewHolder);
                }
                // createTextField runs on every bind. Each run adds another length-counting
                // watcher to the same EditText, and all of them write the same count.
                createTextField(convertView, (TextFieldHolder) viewHolder);
                setTextField(position, (TextFieldHolder) viewHolder);
                break;
            case 4:
                if (convertView != null && convertView.getTag(R.id.tag_banner) != null) {
                    viewHolder = (CodeHolder) convertView.getTag(R.id.tag_banner);
                } else {
                    viewHolder = new CodeHolder();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sign_model_three, viewGroup, false);
                    convertView.setTag(R.id.tag_banner, viewHolder);
                }
                createCode(convertView, (CodeHolder) viewHolder);
                setCode(position, (CodeHolder) viewHolder);
                break;
        }
        return convertView;
    }

    public void createCode(View convertView, final CodeHolder holder) {
        holder.tv_column_name = (TextView) convertView.findViewById(R.id.tv_column_name);
        holder.btn_get_code = (Button) convertView.findViewById(R.id.btn_get_code);
        holder.et_column_name = (EditText) convertView.findViewById(R.id.et_column_name);
        // Collects at most as many input views as there are rows, each view once, in the order
        // rows are first bound. Once the count is reached, nothing more is added.
        if (list.size() < lists.size() && !list.contains(holder.et_column_name)) list.add(holder.et_column_name);
    }

    public void setCode(final int position, final CodeHolder holder) {
        holder.tv_column_name.setText(lists.get(position).getLabel());
        // The old watcher is removed before setText. Otherwise putting in the stored value would
        // fire it and report that value under the position from the view's earlier binding.
        if (holder.watcher != null) holder.et_column_name.removeTextChangedListener(holder.watcher);
        holder.et_column_name.setText(lists.get(position).getValue());
        holder.btn_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input does nothing, input that fails StringUtils.isPhoneNum shows an error
                // toast, and a valid number goes trimmed to callBack.getCode before the countdown
                // starts.
                if (!TextUtils.isEmpty(holder.et_column_name.getText().toString().trim())) {
                    if (StringUtils.isPhoneNum(holder.et_column_name.getText().toString().trim())) {
                        callBack.getCode(holder.et_column_name.getText().toString().trim());
                        updateUI(holder);
                    } else {
                        ToastUtils.show("您输入的手机号码有误!");
                    }
                }
            }
        });
        // setOnClickListener makes the button clickable again; it stays locked while a countdown
        // runs.
        holder.btn_get_code.setClickable(number == 60);
        // The watcher is kept in the holder so that the next bind of this view can remove it.
        holder.et_column_name.addTextChangedListener(holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Reports the trimmed text together with the position captured when the row was
                // bound.
                if (iTextWatcher != null)
                    iTextWatcher.onAfterTextWatcher(editable.toString().trim(), position);
            }
        });
    }

    private void setTextField(final int position, final TextFieldHolder holder) {
        // This layout has no label view, so the label is shown as the field's hint.
        holder.et_content.setHint(lists.get(position).getLabel());
        if (holder.watcher != null) holder.et_content.removeTextChangedListener(holder.watcher);
        holder.et_content.setText(lists.get(position).getValue());
        holder.et_content.addTextChangedListener(holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (iTextWatcher != null)
                    iTextWatcher.onAfterTextWatcher(editable.toString().trim(), position);
            }
        });
    }


    private void setRadio(final int position, RadioHolder holder) {
        holder.tv_column_name.setText(lists.get(position).getLabel());

        final ConfigInfo.ItemListBean info = lists.get(position);
        holder.tv_column_name.setText(info.getLabel());
        // 0是女  1是男
        int select = info.getValue().equals("1") ? R.id.radio_man : R.id.radio_woman;

        // The listener is cleared before check(), so selecting the stored value while binding is
        // not reported as an edit, including under a recycled group's old position.
        holder.radio_group.setOnCheckedChangeListener(null);
        holder.radio_group.check(select);
        holder.radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (iTextWatcher != null) {
                    // Turns the checked id back into the stored form: radio_man gives "1" and any
                    // other id gives "0".
                    String sex = i == R.id.radio_man ? "1" : "0";
                    iTextWatcher.onAfterTextWatcher(sex, position);
                }
            }
        });
    }

    public void setText(final int position, final TextHolder holder) {
        holder.tv_column_name.setText(lists.get(position).getLabel());
        if (holder.watcher != null) holder.et_column_name.removeTextChangedListener(holder.watcher);
        holder.et_column_name.setText(lists.get(position).getValue());
        holder.et_column_name.addTextChangedListener(holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (iTextWatcher != null)
                    iTextWatcher.onAfterTextWatcher(editable.toString().trim(), position);
            }
        });
    }

    public void createText(View convertView, TextHolder holder) {
        holder.tv_column_name = (TextView) convertView.findViewById(R.id.tv_column_name);
        holder.et_column_name = (EditText) convertView.findViewById(R.id.et_column_name);
        if (list.size() < lists.size() && !list.contains(holder.et_column_name)) list.add(holder.et_column_name);
    }

    public void createRadio(View convertView, RadioHolder holder) {
        holder.tv_column_name = (TextView) convertView.findViewById(R.id.tv_column_name);
        holder.radio_group = (RadioGroup) convertView.findViewById(R.id.radio_group);
        holder.radio_man = (RadioButton) convertView.findViewById(R.id.radio_man);
        holder.radio_woman = (RadioButton) convertView.findViewById(R.id.radio_woman);
        if (list.size() < lists.size() && !list.contains(holder.radio_group)) list.add(holder.radio_group);
    }


    public void createTextField(View convertView, TextFieldHolder holder) {
        holder.et_content = (EditText) convertView.findViewById(R.id.et_content);
        holder.state_length = (TextView) convertView.findViewById(R.id.state_length);
        holder.maxleng = (TextView) convertView.findViewById(R.id.maxleng);
        if (list.size() < lists.size() && !list.contains(holder.et_content)) list.add(holder.et_content);
        // Both gaining and losing focus hand the field to callBack.setHeight.
        holder.et_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                callBack.setHeight(view);
            }
        });
        holder.et_content.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the raw text, so spaces count and nothing is trimmed. For example, "ab c"
                // shows 4.
                holder.state_length.setText(String.valueOf(s.length()));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Only "1", "2" and "4" have their own layouts. Any other string, such as "3" or "5",
        // gives the multi-line field. getType() must not be null.
        return lists.get(position).getType().equals("1") ? typeText : lists.get(position).getType().equals("2") ? typeRadio : lists.get(position).getType().equals("4") ? typeCode : typeTextField;
    }

    public void setCodeCallBack(CodeCallBack codeCallBack) {
        this.callBack = codeCallBack;
    }

    /**
     * Returns the live list rather than a copy, so changes the caller makes to it also change the
     * adapter's list.
     */
    public List<View> getData() {
        return list;
    }


    /**
     * Public because the public updateUI and reSet take this holder.
     */
    public class CodeHolder extends ViewHolder {
        private TextView tv_column_name;
        private EditText et_column_name;
        private Button btn_get_code;
        private TextWatcher watcher;
    }

    class TextFieldHolder extends ViewHolder {
        private EditText et_content;
        private TextView state_length;
        private TextView maxleng;
        private TextWatcher watcher;
    }

    class TextHolder extends ViewHolder {
        private TextView tv_column_name;
        private EditText et_column_name;
        private TextWatcher watcher;
    }

    class RadioHolder extends ViewHolder {
        private RadioGroup radio_group;
        private RadioButton radio_man;
        private RadioButton radio_woman;
        private TextView tv_column_name;
    }

    class ViewHolder {
    }

    /**
     * Locks the button and counts down once a second. The first run is immediate and shows
     * "(60s)", leaving number at 59. The tick that shows "(1s)" leaves number at 0, and the next
     * tick, about 60 seconds after the start, restores the button's text, background and
     * clickability and sets number back to 60.
     */
    public void updateUI(final CodeHolder holder) {
        holder.btn_get_code.setClickable(false);
        holder.btn_get_code.setBackgroundResource(R.drawable.btn_colorprimary_select_write);
        // Each call replaces the field, so reSet can only remove the task from the latest call.
        runnable = new Runnable() {

            @Override
            public void run() {
                try {
                    if (number == 0) {
                        holder.btn_get_code.setClickable(true);
                        holder.btn_get_code.setBackgroundResource(R.drawable.btn_colorprimary_select);
                        holder.btn_get_code.setText("获取验证码");
                        number = 60;
                    } else {
                        holder.btn_get_code.setText("(" + number + "s)");
                        number--;
                        handler.postDelayed(this, 1000);
                    }
                } catch (Exception e) {
                    // On an exception the button is unlocked and no further tick is posted, so the
                    // countdown stops with number wherever it was.
                    holder.btn_get_code.setClickable(true);
                    holder.btn_get_code.setBackgroundResource(R.drawable.btn_colorprimary_select);
                    e.printStackTrace();
                }
            }
        };
        handler.postDelayed(runnable, 0);
    }

    /**
     * Cancels the pending tick and restores the idle state. Setting number back to 60 lets setCode
     * make get-code buttons clickable again on later binds.
     */
    public void reSet(CodeHolder holder) {
        holder.btn_get_code.setClickable(true);
        holder.btn_get_code.setBackgroundResource(R.drawable.btn_colorprimary_select);
        holder.btn_get_code.setText("获取验证码");
        handler.removeCallbacks(runnable);
        number = 60;
    }

    /**
     * getCode receives the trimmed phone number once it has passed isPhoneNum. setHeight receives
     * the multi-line field whenever its focus changes.
     */
    public interface CodeCallBack {
        void getCode(String phone);

        void setHeight(View view);
    }
}
