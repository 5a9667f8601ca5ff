/*
 * Renders a registration form in a RecyclerView, one row per form item. Each item's type string
 * picks a text input, a two-option radio group or an upload row. The bind methods fill a row from
 * its item and report edits back through ITextWatcher with the row position. Taps on the upload
 * image go to IOnItemClickListener. isRegister, set by the caller, locks the inputs when it equals
 * 1. Each holder constructor also adds its input view to a shared list exposed by getData.
 */
package com.alvivo.uushow.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class EventRegistrationAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Held by reference. Indices equal adapter positions, and each item's type string picks the
     * row kind.
     */
    private ArrayList<EventRegistrationBaseResp.ItemListBean> lists;
    private static final int DEFAULT_INPUT = 0x1;
    private static final int SELECT_INPUT = 0x2;
    private static final int UPLOAD_INPUT = 0x3;
    /**
     * A value of 1 makes the inputs non-focusable and non-clickable on their next bind. Any other
     * value, including the default 0, leaves them editable.
     */
    private int isRegister;

    public EventRegistrationAdapter(Context mContext, ArrayList<EventRegistrationBaseResp.ItemListBean> lists) {
        this.mContext = mContext;
        this.lists = lists;

    }

    /**
     * Both callbacks are optional. While one is null, the edits or taps it would receive are
     * dropped.
     */
    private IOnItemClickListener iOnItemClickListener;
    private ITextWatcher iTextWatcher;

    public void setiTextWatcher(ITextWatcher iTextWatcher) {
        this.iTextWatcher = iTextWatcher;
    }

    public void setiOnItemClickListener(IOnItemClickListener iOnItemClickListener) {
        this.iOnItemClickListener = iOnItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only returns the three codes handled here, so viewHolder is always
        // assigned.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case DEFAULT_INPUT:
                viewHolder = new DefaultViewHolder(LayoutInflater.from(mContext).inflate(R.layout.row_input_string, parent, false));
                break;
            case SELECT_INPUT:
                viewHolder = new SelectViewHolder(LayoutInflater.from(mContext).inflate(R.layout.row_input_select, parent, false));
                break;
            case UPLOAD_INPUT:
                viewHolder = new UpLoadViewHolder(LayoutInflater.from(mContext).inflate(R.layout.row_input_upload, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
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
        }
    }

    private void BindUpload(final int position, UpLoadViewHolder holder) {
        EventRegistrationBaseResp.ItemListBean itemListBean = lists.get(position);
        holder.input_string_name.setText(itemListBean.getLabel());
        holder.input_string_edit.setText(itemListBean.getValue());
        initBackground(position, holder.input_rl);
        // A new listener is set on every bind so it captures the current position. With no click
        // listener set, a tap does nothing, even for a user who is not logged in.
        holder.input_upload_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iOnItemClickListener != null) {
                    // Users who are not logged in are sent to LoginActivity instead of reaching
                    // the callback.
                    if (UserController.getInstance().isLogin()) {
                        iOnItemClickListener.onItemClick(v, position);
                    }else{
                        JumpUtil.startActivity(mContext, LoginActivity.class);
                    }
                }
            }
        });

        // Both states are written explicitly because a reused holder may still carry the lock
        // state of the row it showed before.
        if (isRegister == 1) {
            holder.input_upload_img.setClickable(false);
            holder.input_upload_img.setFocusable(false);
        } else {
            holder.input_upload_img.setClickable(true);
            holder.input_upload_img.setFocusable(true);
        }
    }

    private void BindSelect(final int position, SelectViewHolder holder) {
        EventRegistrationBaseResp.ItemListBean itemListBean = lists.get(position);
        holder.input_string_name.setText(itemListBean.getLabel());
        // Detaching the old listener first stops the programmatic check() below from reporting a
        // change under this or an older position.
        holder.radio_group.setOnCheckedChangeListener(null);
        // An item value of 男 selects radio_man. Any other value, including an empty one, selects
        // radio_woman, and a null value throws.
        holder.radio_group.check(itemListBean.getValue().equals("男") ? R.id.radio_man : R.id.radio_woman);
        initBackground(position, holder.input_rl);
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
                    // Reports the choice as 1 for radio_man and 0 otherwise, not as the label text
                    // used to preset the group.
                    iTextWatcher.onAfterTextWatcher(checkedId == R.id.radio_man ? "1" : "0", position);
                }
            }
        });

    }

    private void BindDefault(final int position, DefaultViewHolder holder) {
        EventRegistrationBaseResp.ItemListBean itemListBean = lists.get(position);
        holder.input_string_name.setText(itemListBean.getLabel());
        // The previous watcher is removed before setText. Otherwise filling in this item's value
        // would fire a watcher that reports under an older position.
        if (holder.textWatcher != null) {
            holder.input_string_edit.removeTextChangedListener(holder.textWatcher);
        }
        holder.input_string_edit.setText(itemListBean.getValue());
        initBackground(position, holder.input_rl);
        //初始化EditText
        if (isRegister == 1) {
            holder.input_string_edit.setFocusable(false);
            holder.input_string_edit.setClickable(false);
        } else {
            holder.input_string_edit.setFocusable(true);
            holder.input_string_edit.setClickable(true);
        }
        //添加监听
        holder.input_string_edit.addTextChangedListener(holder.textWatcher = new TextWatcher() {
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
        });

    }

    private void initBackground(int position, View view) {
    }

    @Override
    public int getItemViewType(int position) {
        // Type 2 maps to the radio row, type 3 to the upload row, and any other string to the text
        // row. A null type throws.
        return lists.get(position).getType().equals("2") ? SELECT_INPUT : lists.get(position).getType().equals("3") ?
                UPLOAD_INPUT : DEFAULT_INPUT;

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
            // Adds this row's input to the shared list once per inflated holder. The list
            // therefore grows with the number of holders created, not rows bound, and is ordered
            // by creation.
            list.add(input_string_edit);
        }
    }

    class SelectViewHolder extends RecyclerView.ViewHolder {
        private TextView input_string_name;
        private LinearLayout top;
        private LinearLayout bottom;
        private RadioButton radio_man, radio_woman;
        private RadioGroup radio_group;
        private RelativeLayout input_rl;


        public SelectViewHolder(View itemView) {
            super(itemView);
            input_string_name = (TextView) itemView.findViewById(R.id.input_string_name);
            radio_man = (RadioButton) itemView.findViewById(R.id.radio_man);
            radio_group = (RadioGroup) itemView.findViewById(R.id.radio_group);
            radio_woman = (RadioButton) itemView.findViewById(R.id.radio_woman);
            input_rl = (RelativeLayout) itemView.findViewById(R.id.input_rl);
            top = (LinearLayout) itemView.findViewById(R.id.top);
            bottom = (LinearLayout) itemView.findViewById(R.id.bottom);
            // This holder registers its radio group, not a text view.
            list.add(radio_group);

        }
    }

    class UpLoadViewHolder extends RecyclerView.ViewHolder {
        private TextView input_string_name;
        private TextView input_string_edit;
        private LinearLayout top;
        private LinearLayout bottom;
        private ImageView input_upload_img;
        private RelativeLayout input_rl;

        public UpLoadViewHolder(View itemView) {
            super(itemView);
            input_string_name = (TextView) itemView.findViewById(R.id.input_string_name);
            input_string_edit = (TextView) itemView.findViewById(R.id.input_string_edit);
            input_upload_img = (ImageView) itemView.findViewById(R.id.input_upload_img);
            input_rl = (RelativeLayout) itemView.findViewById(R.id.input_rl);
            top = (LinearLayout) itemView.findViewById(R.id.top);
            bottom = (LinearLayout) itemView.findViewById(R.id.bottom);
            list.add(input_string_edit);
        }
    }

    /**
     * Initialized when the adapter is constructed, before any holder constructor can run and add
     * to it.
     */
    private List<View> list = new ArrayList<View>();

    /**
     * Returns the live list, not a copy. It holds the input views of every holder created, in
     * creation order, which need not match form positions.
     */
    public List<View> getData() {
        return list;
    }

    /**
     * Takes effect only for rows bound after this call.
     */
    public void setIsRegister(int isRegister) {
        this.isRegister = isRegister;
    }
}
