/*
 * Lists answer entries on a top list, each row showing the asker, release time, question, details,
 * play and like counts, the answerer's nickname, a watch price, a struck-through auction price, an
 * avatar and a cover image. setList replaces the rows and refreshes the list. getView reuses row
 * views through a ViewHolder kept in the view's tag and binds every field from the bean at that
 * position. Tapping the avatar opens the star's answer screen, and setStyle and setStyleFont style
 * the leading part of the count and price labels.
 */
package com.alvivo.uushow.adapter.patanswer;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.model.patanswer.PatAnswerListBean;
import com.alvivo.uushow.tool.DataTools;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.LoadImageUtil;
import com.alvivo.uushow.util.LogUtil;
import com.alvivo.uushow.util.Options;
import com.alvivo.uushow.widget.CircleImageView;

import java.util.ArrayList;

public class PatAnswerTopListAdapter extends BaseAdapter {
    /**
     * Rows used for count, item lookup and binding; only setList replaces them.
     */
    private ArrayList<PatAnswerListBean.ListBean> mInfos;
    private Context mContext;

    public PatAnswerTopListAdapter(Context context) {
        this.mContext = context;
        mInfos = new ArrayList<PatAnswerListBean.ListBean>();
        LogUtil.d("PatAnswerTopListAdapter");
    }

    @Override
    public int getCount() {
        return mInfos.size();
    }

    /**
     * 从外界传入list对象，更新mInfos
     * @param list
     */
    public void setList(ArrayList<PatAnswerListBean.ListBean> list) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        final PatAnswerListBean.ListBean bean = mInfos.get(position);
        ViewHolder holder;
        if (convertView == null) {
            // A null parent means the layout_ attributes on the item's root element are not
            // applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_home_pat_money, null);
            holder = new ViewHolder();
            holder.tv_quizzer = (TextView) convertView.findViewById(R.id.tv_quizzer);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_questions = (TextView) convertView.findViewById(R.id.tv_questions);
            holder.tv_see_model = (TextView) convertView.findViewById(R.id.tv_see_model);
            holder.tv_nick_name = (TextView) convertView.findViewById(R.id.nick_name);
            holder.tv_intro = (TextView) convertView.findViewById(R.id.tv_intro);
            holder.tv_see = (TextView) convertView.findViewById(R.id.tv_see);
            holder.tv_circusee = (TextView) convertView.findViewById(R.id.tv_circusee);
            holder.ic_avatar  = (CircleImageView) convertView.findViewById(R.id.ic_avatar);
            holder.iv_video_img = (ImageView) convertView.findViewById(R.id.iv_video_img);
            holder.tv_time_sinlg = (TextView) convertView.findViewById(R.id.tv_time_sinlg);
            holder.tv_line = (TextView) convertView.findViewById(R.id.tv_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_quizzer.setText("来自" + bean.getQuestioner() + "的问题");
        holder.tv_time.setText(bean.getReleaseTime());
        holder.tv_questions.setText(bean.getQuestions());
        holder.tv_intro.setText(bean.getDetails()+"");
        // Here tv_circusee gets the play count and tv_see the like count; each num matches its
        // suffix length, 3 for 人围观 and 4 for 人觉得好.
        holder.tv_circusee.setText(setStyle(bean.getPlayNume() +"人围观", 3));
        holder.tv_see.setText(setStyle(bean.getLikeNume() +"人觉得好", 4));
        holder.tv_nick_name.setText(bean.getNickname());
        // If the watch money has a fraction, the cast drops it: 1.9 shows as "1元围观", and
        // setStyleFont then colors all but the last two characters, "1元".
        holder.tv_time_sinlg.setText(setStyleFont((int)bean.getWatchMoney() + "元围观", 2));
        holder.tv_see_model.setText("一元围观");
        holder.tv_line.setText(bean.getAuctionPrice()+"元拍答");
        // The strike-through is set on the TextView's own paint, so it stays on this label across
        // rebinds.
        holder.tv_line.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        LoadImageUtil.displayImage(bean.getAvatarUrl(), holder.ic_avatar, Options.getListOptionsAvatar());
        LoadImageUtil.displayImage(bean.getCover_avatar(), holder.iv_video_img, Options.getOtherImageOptions());
        // A new listener is attached on every bind, replacing the previous one, so a recycled row
        // jumps for the bean bound last.
        holder.ic_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the captured bean rather than a lookup by position at click time.
                JumpUtil.jumpAnswerPaActivity(mContext,bean.getStarUserId(), bean.getStarId(), bean.getNickname());
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tv_quizzer,tv_time,tv_questions;
        TextView tv_see_model,tv_nick_name,tv_time_sinlg;
        LinearLayout ll_nick;
        RelativeLayout rl_video_info;
        CircleImageView ic_avatar;
        TextView tv_intro,tv_line,tv_see,tv_circusee;
        ImageView tv_play,iv_video_img;
    }

    /**
     * Applies an absolute 16dp size, in pixels, over the first str.length() - num characters; num
     * must not exceed the length, or setSpan gets a negative end and throws.
     */
    public SpannableString setStyle(String str, int num) {
        SpannableString spaString = new SpannableString(str);
        AbsoluteSizeSpan sizeOne = new AbsoluteSizeSpan
                (DataTools.dip2px(mContext, 16));// 绝对大小
        spaString.setSpan(sizeOne, 0, str.length() - num,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spaString;
    }

    /**
     * 设置 颜色
     */
    public SpannableString setStyleFont(String string, int num) {
        SpannableString spaString = new SpannableString(string);
        // The color is read from the t_color resource on each call.
        ForegroundColorSpan theDayColor = new ForegroundColorSpan(mContext.getResources().getColor(R.color.t_color));
        spaString.setSpan(theDayColor, 0, string.length() - num, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spaString;
    }

}
