/*
 * Lists questions with their asker, time, amount and answer state. Tapping the state label either
 * starts recording an answer or opens the existing answer, depending on the bean's type. setList
 * replaces the rows and refreshes the list, and getView reuses row views through a ViewHolder kept
 * in the view's tag. setStyleFont colors the asker's nickname inside its label.
 */
package com.alvivo.uushow.adapter.patanswer;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.model.patanswer.PatAnswerMyQuestionList;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.LogUtil;
import com.alvivo.uushow.util.SharedpreferncesUtil;

import java.util.ArrayList;

public class PatBeAskedAdapter extends BaseAdapter {

    /**
     * Rows used for count, item lookup and binding; only setList replaces them.
     */
    private ArrayList<PatAnswerMyQuestionList.ListBean> mInfos;
    private Context mContext;
    public PatBeAskedAdapter(Context context) {
        this.mContext = context;
        mInfos = new ArrayList<PatAnswerMyQuestionList.ListBean>();
        LogUtil.d("PatBeAskedAdapter");
    }

    @Override
    public int getCount() {
        return mInfos.size();
    }
    /**
     * 从外界传入list对象，更新mInfos
     * @param list
     */
    public void setList(ArrayList<PatAnswerMyQuestionList.ListBean> list) {
        // Clearing and refilling keeps the same list object; notifyDataSetChanged makes the list
        // view rebind.
        mInfos.clear();
        mInfos.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public Object getItem(int position) {
        return mInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final PatAnswerMyQuestionList.ListBean bean = mInfos.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pat_be_asked, null);
            holder = new ViewHolder();
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_questions = (TextView) convertView.findViewById(R.id.tv_questions);
            holder.tv_nick_name = (TextView) convertView.findViewById(R.id.tv_nick_name);
            holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_time.setText(bean.getTime());
        holder.tv_questions.setText(bean.getQuestion());
        // setStyleFont colors everything except the last three characters: for "ab 提问:" (length 6)
        // the span covers indices 0 to 3, which is "ab ".
        holder.tv_nick_name.setText(setStyleFont(bean.getNickName()+" 提问:"));
        holder.tv_money.setText("￥"+bean.getMoney()+"元");
        // Only types 0 and 1 set the label; for any other type the label keeps whatever text the
        // recycled row had.
        if(bean.getType() == 0){
            holder.tv_state.setText("回答");
        }else if(1 == bean.getType()){
            holder.tv_state.setText("已回答,请点击查看");
        }
        // The listener is replaced on every bind and reads the captured bean's type when tapped,
        // so it follows the bean bound last.
        holder.tv_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bean.getType() == 0){
                    //去拍答
                    SharedpreferncesUtil.setInt("question_id", bean.getQuestion_id());
                    SharedpreferncesUtil.setString("user_name", "来自" + bean.getNickName() + "的提问");
                    // Unlike the row label, the stored amount has no trailing 元.
                    SharedpreferncesUtil.setString("money", "￥" + bean.getMoney());
                    SharedpreferncesUtil.setString("question",bean.getQuestion());
                    JumpUtil.jumpRecordingVideoActivity(mContext, 2);
                }else if(1 == bean.getType()){
                    //去视频
                    JumpUtil.jumpPatAnswerDetailsActivityById(mContext, bean.getQuestion_id(), 0, bean.getPixel());
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tv_time,tv_questions,tv_nick_name,tv_money,tv_state;
    }
    /**
     * 设置 颜色
     */
    public SpannableString setStyleFont(String string) {
        SpannableString spaString = new SpannableString(string);
        ForegroundColorSpan theDayColor = new ForegroundColorSpan(mContext.getResources().getColor(R.color.c_8abace));
        // The fixed 3 matches the three characters 提问: at the end of the label; a string shorter
        // than three would give setSpan a negative end.
        spaString.setSpan(theDayColor, 0, string.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spaString;
    }
}
