/*
 * Drives a RecyclerView of registration form rows, picking one of four row layouts per item from
 * the item's type string: plain text, a two-option radio choice, an image upload and a code-entry
 * field. Each bind method fills its row from the item's label and value, and reports edits back by
 * position through the ITextWatcher or IOnItemClickListener set on the adapter. When isRegister is
 * 1, the editable controls are made non-clickable and non-focusable. Every holder constructor also
 * adds its input view to a shared list, which getData exposes to the caller.
 */
package com.alvivo.uushow.adapter.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.interfaces.IOnItemClickListener;
import com.alvivo.uushow.interfaces.ITextWatcher;
import com.alvivo.uushow.model.EventRegistrationBaseResp;
import com.alvivo.uushow.ui.LoginActivity;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.UserController;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc    :活动报名item的适配器
 * <p/>
 * 兼容不同样式的输入框,主要控制输入框样式
 */

public class NewEventRegistrationAdapter extends RecyclerView.Adapter {
    /**
     * View type codes returned by getItemViewType; they are also the switch keys in
     * onCreateViewHolder and onBindViewHolder, so the three must stay in step.
     */
    private static final int DEFAULT_INPUT = 1;
    private static final int SELECT_INPUT = 2;
    private static final int UPLOAD_INPUT = 3;
    private static final int CODE_INPUT = 4;
    private Context mContext;
    /**
     * Filled by the holder constructors, one view per created holder rather than per item, so its
     * order follows holder creation and an index here need not equal an adapter position once rows
     * are recycled.
     */
    private List<View> list = new ArrayList<>();
    private ArrayList<EventRegistrationBaseResp.ItemListBean> lists;

    private ITextWatcher iTextWatcher;
    private IOnItemClickListener iOnItemClickListener;

    /**
     * Only the value 1 locks the inputs; any other value, including the default 0, leaves them
     * editable.
     */
    private int isRegister;

    public NewEventRegistrationAdapter(Context context, ArrayList<EventRegistrationBaseResp.ItemListBean> lists) {
        this.mContext = context;
        this.lists = lists;
    }

    public void setiTextWatcher(ITextWatcher iTextWatcher) {
        this.iTextWatcher = iTextWatcher;
    }

    public void setiOnItemClickListener(IOnItemClickListener iOnItemClickListener) {
        this.iOnItemClickListener = iOnItemClickListener;
    }

    public void setIsRegister(int isRegister) {
        this.isRegister = isRegister;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // getItemViewType only ever returns one of the four constants, so one case always matches
        // and a holder is returned.
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            case DEFAULT_INPUT:
                viewHolder = new DefaultViewHolder(LayoutInflater.from(mContext).
                        inflate(R.layout.row_input_string, parent, false));
                break;
            case SELECT_INPUT:
                viewHolder = new SelectViewHolder(LayoutInflater.from(mContext).
                        inflate(R.layout.row_input_select, parent, false));
                break;
            case UPLOAD_INPUT:
                viewHolder = new UpLoadViewHolder(LayoutInflater.from(mContext).
                        inflate(R.layout.row_input_upload, parent, false));
                break;
            case CODE_INPUT:
                viewHolder = new CodeViewHolder(LayoutInflater.from(mContext).
                        inflate(R.layout.item_sign_model_three, parent, false));
                break;

        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the same type used to create the holder, so each cast matches the holder
        // class built in onCreateViewHolder.
        switch (getItemViewType(position)) {
            case DEFAULT_INPUT:
                BindDefault(position, (DefaultViewHolder) holder);
                break;
            case SELECT_INPUT:
                BindSelect(position, (SelectViewHolder) holder);
                break;
            case UPLOAD_INPUT:
                BindUpload(position, (UpLoadViewHolder) holder);
                break;
            case CODE_INPUT:
                BindCode(position, (CodeViewHolder) holder);
                break;
        }

    }

    private void BindCode(int position, CodeViewHolder holder) {
        final EventRegistrationBaseResp.ItemListBean bean =
                lists.get(position);
        holder.tv_column_name.setText(bean.getLabel());
        holder.et_column_name.setText(bean.getValue());

        // Reassigned on every bind, so a recycled row never keeps the click handler of an earlier
        // item.
        holder.btn_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iOnItemClickListener != null) {
                }
            }
        });
    }

    private void BindUpload(final int position, final UpLoadViewHolder holder) {
        final EventRegistrationBaseResp.ItemListBean bean =
                lists.get(position);
        holder.input_string_name.setText(bean.getLabel());
        holder.input_string_edit.setText(bean.getValue());

        // Logged-in users are forwarded to onItemClick with this row's position, while others are
        // sent to LoginActivity; nothing happens until an IOnItemClickListener is set.
        holder.input_upload_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (iOnItemClickListener != null) {
                    if (UserController.getInstance().isLogin()) {
                        iOnItemClickListener.onItemClick(v, position);
                    } else {
                        JumpUtil.startActivity(mContext, LoginActivity.class);
                    }
                }
            }
        });
        // Runs after setOnClickListener because Android's setOnClickListener makes the view
        // clickable again, so a lock applied earlier would be undone.
        if (isRegister == 1) {
            holder.input_upload_img.setClickable(false);
            holder.input_upload_img.setFocusable(false);
        } else {
            holder.input_upload_img.setClickable(true);
            holder.input_upload_img.setFocusable(true);
        }

    }

    private void BindSelect(final int position, final SelectViewHolder holder) {
        final EventRegistrationBaseResp.ItemListBean bean =
                lists.get(position);
        holder.input_string_name.setText(bean.getLabel());
        // Detaches the old listener first, so the programmatic check below does not fire a change
        // callback carrying a recycled row's position.
        holder.radio_group.setOnCheckedChangeListener(null);
        // A value equal to "男" checks radio_man and any other value checks radio_woman; getValue()
        // must not be null here.
        holder.radio_group.check(bean.getValue().equals("男") ? R.id.radio_man : R.id.radio_woman);
        if (isRegister == 1) {
            holder.radio_man.setFocusable(false);
            holder.radio_man.setClickable(false);
            holder.radio_woman.setFocusable(false);
            holder.radio_woman.setClickable(false);
        } else {
            holder.radio_man.setFocusable(true);
            holder.radio_man.setClickable(true);
            holder.radio_woman.setFocusable(true);
            holder.radio_woman.setClickable(true);
        }
        holder.radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (iTextWatcher != null) {
                    // User changes are reported as "1" for radio_man and "0" for the other button,
                    // not as the label text that the initial check compares against.
                    iTextWatcher.onAfterTextWatcher(checkedId == R.id.radio_man ? "1" : "0", position);
                }

            }
        });

    }

    private void BindDefault(final int position, final DefaultViewHolder holder) {

        final EventRegistrationBaseResp.ItemListBean bean =
                lists.get(position);
        holder.input_string_name.setText(bean.getLabel());
        // The watcher from this holder's previous bind is removed before setText; otherwise it
        // would report the newly bound value as an edit under the old item's position.
        if (holder.textWatcher != null) {
            holder.input_string_edit.removeTextChangedListener(holder.textWatcher);
        }
        holder.input_string_edit.setText(bean.getValue());
        if (isRegister == 1) {
            holder.input_string_edit.setFocusable(false);
            holder.input_string_edit.setClickable(false);
        } else {
            holder.input_string_edit.setFocusable(true);
            holder.input_string_edit.setClickable(true);
        }
        // A fresh watcher is stored on the holder so the next bind can find and remove it; it
        // reports the trimmed text for the current position after each change.
        holder.textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (iTextWatcher != null) {
                    iTextWatcher.onAfterTextWatcher(s.toString().trim(), position);
                }
            }
        };
        holder.input_string_edit.addTextChangedListener(holder.textWatcher);
    }

    @Override
    public int getItemViewType(int position) {
        // Type "2", "3" and "4" map to select, upload and code rows; any other string, including
        // an empty one, falls back to a plain input row. getType() must not be null.
        if (lists.get(position).getType().equals("2")) {

            return SELECT_INPUT;//单选男女按钮
        } else if (lists.get(position).getType().equals("3")) {
            return UPLOAD_INPUT;//照片输入
        } else if (lists.get(position).getType().equals("4")) {
            return CODE_INPUT;//验证码输入框
        } else {
            return DEFAULT_INPUT;//普通输入框
        }
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    class DefaultViewHolder extends RecyclerView.ViewHolder {
        private TextView input_string_name;
        private EditText input_string_edit;
        private TextWatcher textWatcher;
        private RelativeLayout input_rl;
        private LinearLayout top;
        private LinearLayout bottom;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            input_string_name = (TextView) itemView.findViewById(R.id.input_string_name);
            input_string_edit = (EditText) itemView.findViewById(R.id.input_string_edit);
            input_rl = (RelativeLayout) itemView.findViewById(R.id.input_rl);
            top = (LinearLayout) itemView.findViewById(R.id.top);
            bottom = (LinearLayout) itemView.findViewById(R.id.bottom);
            // Registers the editor in the adapter-wide list so that getData can reach it.
            list.add(input_string_edit);
        }
    }

    class SelectViewHolder extends RecyclerView.ViewHolder {
        private TextView input_string_name;
        private RadioGroup radio_group;
        private RadioButton radio_man, radio_woman;
        private RelativeLayout input_rl;
        private LinearLayout top;
        private LinearLayout bottom;

        public SelectViewHolder(View itemView) {
            super(itemView);
            input_string_name = (TextView) itemView.findViewById(R.id.input_string_name);
            radio_man = (RadioButton) itemView.findViewById(R.id.radio_man);
            radio_group = (RadioGroup) itemView.findViewById(R.id.radio_group);
            radio_woman = (RadioButton) itemView.findViewById(R.id.radio_woman);
            input_rl = (RelativeLayout) itemView.findViewById(R.id.input_rl);
            top = (LinearLayout) itemView.findViewById(R.id.top);
            bottom = (LinearLayout) itemView.findViewById(R.id.bottom);
            // For selection rows the RadioGroup is the registered view, not a text field.
            list.add(radio_group);
        }
    }

    class UpLoadViewHolder extends RecyclerView.ViewHolder {
        private TextView input_string_name;
        private TextView input_string_edit;
        private ImageView input_upload_img;
        private RelativeLayout input_rl;
        private LinearLayout top;
        private LinearLayout bottom;

        public UpLoadViewHolder(View itemView) {
            super(itemView);
            input_string_name = (TextView) itemView.findViewById(R.id.input_string_name);
            input_string_edit = (TextView) itemView.findViewById(R.id.input_string_edit);
            input_upload_img = (ImageView) itemView.findViewById(R.id.input_upload_img);
            input_rl = (RelativeLayout) itemView.findViewById(R.id.input_rl);
            top = (LinearLayout) itemView.findViewById(R.id.top);
            bottom = (LinearLayout) itemView.findViewById(R.id.bottom);
            // The upload row registers its value TextView, which is display-only here.
            list.add(input_string_edit);
        }
    }

    class CodeViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_column_name;
        private Button btn_get_code;
        private EditText et_column_name;

        public CodeViewHolder(View itemView) {
            super(itemView);
            tv_column_name = (TextView) itemView.findViewById(R.id.tv_column_name);
            btn_get_code = (Button) itemView.findViewById(R.id.btn_get_code);
            et_column_name = (EditText) itemView.findViewById(R.id.et_column_name);
            list.add(et_column_name);
        }
    }


    /**
     * Returns the live list itself, so callers see holders created later and can modify the
     * adapter's copy.
     */
    public List<View> getData() {
        return list;
    }
}
