/*
 * Shows a list of answered questions with their star, asker and view counts. setList replaces the
 * entries and notifies the list, and getView binds each row through a ViewHolder stored in the
 * view tag. The counts are made larger by setStyle, and the avatar and cover images are loaded
 * through LoadImageUtil with list or image options. A tap on the avatar opens the star's page via
 * JumpUtil using ids from the same item.
 */
package com.alvivo.uushow.adapter.patanswer;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.model.patanswer.FreeListBean;
import com.alvivo.uushow.tool.DataTools;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.LoadImageUtil;
import com.alvivo.uushow.util.LogUtil;
import com.alvivo.uushow.util.Options;
import com.alvivo.uushow.widget.CircleImageView;

import java.util.ArrayList;

public class PatanswerFreeListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Starts empty; setList copies entries in, so the adapter never holds the caller's list
     * itself.
     */
    private ArrayList<FreeListBean.ListBean> mInfos;
    public PatanswerFreeListAdapter(Context context) {
        mContext = context;
        mInfos = new ArrayList<>();
        LogUtil.d("PatanswerFreeListAdapter");
    }

    @Override
    public int getCount() {
        return mInfos.size();
    }
    /**
     * A null argument makes addAll throw; an empty one clears all rows.
     */
    public void setList(ArrayList<FreeListBean.ListBean> uVideo) {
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
        final FreeListBean.ListBean uVideo=mInfos.get(position);
        // Only a new row inflates the layout and does the lookups; later binds read the holder
        // from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_home_pat_flash_sale, null);
            h = new ViewHolder();
            h.tv_quizzer=(TextView) convertView.findViewById(R.id.tv_quizzer);
            h.tv_time=(TextView) convertView.findViewById(R.id.tv_time);
            h.tv_questions=(TextView) convertView.findViewById(R.id.tv_questions);
            h.tv_see_model=(TextView) convertView.findViewById(R.id.tv_see_model);
            h.tv_nick_name=(TextView) convertView.findViewById(R.id.nick_name);
            h.tv_intro=(TextView) convertView.findViewById(R.id.tv_intro);
            h.tv_see=(TextView) convertView.findViewById(R.id.tv_see);
            h.tv_circusee=(TextView) convertView.findViewById(R.id.tv_circusee);
            h.ic_avatar=(CircleImageView) convertView.findViewById(R.id.ic_avatar);
            h.iv_video_img=(ImageView) convertView.findViewById(R.id.iv_video_img);
            h.tv_time_sinlg=(TextView) convertView.findViewById(R.id.tv_time_sinlg);

            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }
        // The asker's name is wrapped into a fixed phrase, while the release time, problem and
        // nickname are shown as they come.
        h.tv_quizzer.setText("来自"+uVideo.getQuestioner()+"的问题");
        h.tv_time.setText(uVideo.getReleaseTime());
        h.tv_questions.setText(uVideo.getProblem());
        h.tv_intro.setText(""+uVideo.getDetails());
        // The count passed to setStyle equals the length of the appended suffix, three characters
        // here and four for the line below, so only the number is resized.
        h.tv_circusee.setText(setStyle(uVideo.getPlayNume()+"人围观", 3));
        h.tv_see.setText(setStyle(uVideo.getLikeNume()+"人觉得好", 4));
        h.tv_nick_name.setText(uVideo.getNickname());
        // The limit-free time is written only when it is non-empty, trimmed of surrounding
        // whitespace.
        if(!TextUtils.isEmpty(uVideo.getLimitFreeTime())){
            h.tv_time_sinlg.setText(uVideo.getLimitFreeTime().trim());
        }

        // The listener is replaced on each bind and captures this row's item, so a reused row
        // opens the page for its current star.
        h.ic_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtil.jumpAnswerPaActivity(mContext,uVideo.getStarUserId(),uVideo.getStarId(),uVideo.getNickname());
            }
        });

        // Both images are requested on every bind, so a recycled row gets the current item's
        // avatar and cover.
        LoadImageUtil.displayImage(uVideo.getAvatarUrl(), h.ic_avatar,
                Options.getListOptionsAvatar());
        LoadImageUtil.displayImage(uVideo.getCover_avatar(), h.iv_video_img,
                Options.getOtherImageOptions());
        return convertView;
    }

    class ViewHolder {
        RelativeLayout rl_video_info;
        LinearLayout ll_nick;
        ImageView tv_play,iv_video_img;
        TextView tv_nick_name,tv_intro,tv_time_sinlg,tv_quizzer,tv_time,tv_questions,tv_see_model,tv_see,tv_circusee;
        CircleImageView ic_avatar;
    }
    /**
     * Applies an absolute size, taken from DataTools.dip2px for 16.0, from index 0 to length minus
     * count. For 128 viewers the text is 6 characters and count is 3, so indices 0 to 2, the
     * digits, are enlarged.
     */
    public SpannableString setStyle(String  mTest,int count) {
        SpannableString msp = new SpannableString(mTest);
        msp.setSpan(new AbsoluteSizeSpan(DataTools.dip2px(mContext, 16.0F)), 0, mTest.length()-count, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return msp;
    }
}
