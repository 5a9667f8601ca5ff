/*
 * Shows the current user's own questions as list rows. setList replaces the adapter's entries and
 * notifies the list, and getView fills a recycled or newly inflated row through a ViewHolder kept
 * in the view tag. Each row shows time, question text, the nickname highlighted inside a fixed
 * phrase, and the amount. A status label is chosen from the item's type code, and only type 3 is
 * styled as clickable and leads to the answer detail screen.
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

import java.util.ArrayList;

public class PatMyQuestionAdapter extends BaseAdapter {
    /**
     * Owned by this adapter and starts empty, so getCount is 0 until setList runs.
     */
    private Context mContext;
    private ArrayList<PatAnswerMyQuestionList.ListBean> mInfos;
    public PatMyQuestionAdapter(Context context) {
        mContext = context;
        mInfos = new ArrayList<>();
        LogUtil.d("PatMyQuestionAdapter");
    }

    @Override
    public int getCount() {
        return mInfos.size();
    }
    /**
     * Entries are copied into mInfos, so the caller may change its own list afterwards without
     * touching the rows; the notify makes the list ask for counts and rows again.
     */
    public void setList(ArrayList<PatAnswerMyQuestionList.ListBean> uVideo) {
        mInfos.clear();
        mInfos.addAll(uVideo);
        notifyDataSetChanged();
    }
    @Override
    public Object getItem(int position) {
        return mInfos.get(position);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        ViewHolder h;
        final PatAnswerMyQuestionList.ListBean uVideo=mInfos.get(position);
        // Inflation and the five lookups happen only for a new row; reused rows take the holder
        // back from the tag and skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_pat_my_question, null);
            h = new ViewHolder();
            h.tv_time=(TextView) convertView.findViewById(R.id.tv_time);
            h.tv_questions=(TextView) convertView.findViewById(R.id.tv_questions);
            h.tv_nick_name=(TextView) convertView.findViewById(R.id.tv_nick_name);
            h.tv_money=(TextView) convertView.findViewById(R.id.tv_money);
            h.tv_state=(TextView) convertView.findViewById(R.id.tv_state);
            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }
        // The empty-string prefix turns getTime's value into text by concatenation; no date
        // formatting is applied here.
        h.tv_time.setText(""+uVideo.getTime());
        h.tv_questions.setText(uVideo.getQuestion());
        // The phrase is passed whole to setStyleFont, whose span offsets assume the nickname sits
        // right after the first character and the phrase has its fixed tail.
        h.tv_nick_name.setText(setStyleFont("向"+uVideo.getNickName()+" 提出的问题"));
        h.tv_money.setText("￥"+uVideo.getMoney()+"元");
        // Types 0 to 4 each set text, color, background and clickability together; any other type
        // sets none of them, so a reused row keeps its earlier label.
        if(uVideo.getType()==0) {
            h.tv_state.setText("问题审核中");
            h.tv_state.setTextColor(mContext.getResources().getColor(R.color.c_393939));
            h.tv_state.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_gray_shape));
            h.tv_state.setClickable(false);
        }else if(uVideo.getType()==1) {
            h.tv_state.setText("等待明星回答");
            h.tv_state.setTextColor(mContext.getResources().getColor(R.color.c_393939));
            h.tv_state.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_gray_shape));
            h.tv_state.setClickable(false);
        }else if(uVideo.getType()==2) {
            h.tv_state.setText("问题涉嫌违规,未通过");
            h.tv_state.setTextColor(mContext.getResources().getColor(R.color.c_393939));
            h.tv_state.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_gray_shape));
            h.tv_state.setClickable(false);
        }else if(uVideo.getType()==3) {
            h.tv_state.setText("已回答,点击查看");
            h.tv_state.setTextColor(mContext.getResources().getColor(R.color.colorCC));
            h.tv_state.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_yellow_shape));
            h.tv_state.setClickable(true);
        }else if(uVideo.getType()==4) {
            h.tv_state.setText("明星未回答");
            h.tv_state.setTextColor(mContext.getResources().getColor(R.color.c_393939));
            h.tv_state.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_gray_shape));
            h.tv_state.setClickable(false);
        }
        // A new listener replaces the old one on each bind and checks the type again, so a row
        // only opens the detail screen while its current item is type 3; it passes the question
        // id, 0 and the item's pixel value.
        h.tv_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(uVideo.getType()==3) {
                    JumpUtil.jumpPatAnswerDetailsActivityById(mContext,uVideo.getQuestion_id(),0,uVideo.getPixel());
                }

            }
        });

        return convertView;
    }

    class ViewHolder {
        TextView tv_time,tv_questions,tv_nick_name,tv_money,tv_state;
    }
    /**
     * Colors from index 1 up to length minus 5. For nickname "Amy" the text is 10 characters long,
     * so indices 1 to 4 are colored, which is "Amy" and the following space. The last five
     * characters stay plain.
     */
    public SpannableString setStyleFont(String  mTest) {
        SpannableString msp = new SpannableString(mTest);
        msp.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.c_8abace)),1, mTest.length()-5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return msp;
    }
}
