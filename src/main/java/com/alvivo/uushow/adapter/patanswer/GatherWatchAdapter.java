/*
 * Lists answer entries, each row showing the answerer's name, time, question, brief, onlooker and
 * like counts, the asker, a watch price, a struck-through answer price, an avatar and a video
 * image. setList replaces the rows and refreshes the list. getView reuses row views through a
 * ViewHolder kept in the view's tag and binds each field from the bean at that position. setStyle
 * and setStyleFont style the leading part of a label, with a 16dp size or the t_color color, and
 * images go through LoadImageUtil with avatar or general image options.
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
import com.alvivo.uushow.model.patanswer.GatherWatchBean;
import com.alvivo.uushow.tool.DataTools;
import com.alvivo.uushow.util.LoadImageUtil;
import com.alvivo.uushow.util.LogUtil;
import com.alvivo.uushow.util.Options;
import com.alvivo.uushow.widget.CircleImageView;

import java.util.ArrayList;

public class GatherWatchAdapter extends BaseAdapter {
    /**
     * Rows used for count, item lookup and binding; only setList replaces them.
     */
    private ArrayList<GatherWatchBean.ListBean> mInfos;
    private Context mContext;
    public GatherWatchAdapter(Context context) {
        this.mContext = context;
        mInfos = new ArrayList<GatherWatchBean.ListBean>();
        LogUtil.d("GatherWatchAdapter");
    }

    @Override
    public int getCount() {
        return mInfos.size();
    }

    /**
     * 从外界传入list对象，更新mInfos
     * @param list
     */
    public void setList(ArrayList<GatherWatchBean.ListBean> list) {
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
        final GatherWatchBean.ListBean bean = mInfos.get(position);
        ViewHolder holder;
        if (convertView == null) {
            // A null parent means the layout_ attributes on the item's root element are not
            // applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pat_gather_watch, null);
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
        holder.tv_nick_name.setText(bean.getNickName());
        // Appending "" makes the argument a String, so setText never treats the value as a
        // resource id.
        holder.tv_time.setText(bean.getTime()+"");
        holder.tv_questions.setText(bean.getQuestion());
        holder.tv_intro.setText(bean.getBrief()+"");
        // setStyle enlarges only the count: for "12人围观" (length 5) and num 3 the span covers
        // indices 0 to 2, which is "12".
        holder.tv_see.setText(setStyle(bean.getOnlookersNum() +"人围观", 3));
        // The suffix 人觉得好 has four characters, hence num 4.
        holder.tv_circusee.setText(setStyle(bean.getLikeNum() +"人觉得好", 4));
        holder.tv_quizzer.setText("来自" + bean.getQuizNickName() + "的问题");
        // setStyleFont colors all but the last two characters: for "5元围观" (length 4) the span
        // covers "5元".
        holder.tv_time_sinlg.setText(setStyleFont(bean.getOnlookersMoney() + "元围观", 2));
        // Fixed text, not taken from the bean.
        holder.tv_see_model.setText("一元围观");
        holder.tv_line.setText(bean.getQuestionAmount()+"元拍答");
        holder.tv_line.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Both images are loaded on every bind, so a recycled row is given the current bean's
        // URLs.
        LoadImageUtil.displayImage(bean.getStarAvatarUrl(), holder.ic_avatar, Options.getListOptionsAvatar());
        LoadImageUtil.displayImage(bean.getVideoAvatarUrl(), holder.iv_video_img, Options.getOtherImageOptions());
        return convertView;
    }

    class ViewHolder {
        TextView tv_quizzer,tv_time,tv_questions;
        TextView tv_see_model,tv_nick_name ,tv_time_sinlg;
        LinearLayout ll_nick;
        RelativeLayout rl_video_info;
        CircleImageView ic_avatar;
        TextView tv_intro,tv_line,tv_see,tv_circusee;
        ImageView tv_play,iv_video_img;
    }

    /**
     * Applies an absolute size of 16dp, converted to pixels, over the first str.length() - num
     * characters; num must not exceed the length, or setSpan gets a negative end and throws.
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
