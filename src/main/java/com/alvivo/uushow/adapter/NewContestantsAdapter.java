/*
 * Feeds contestant entries into a list, building every row fresh with the entry picture, avatar,
 * name, title, vote count and a vote button. Tapping the picture opens that contestant's home page
 * with request code 1 and stores the row in backPostion. Tapping vote, when online, not yet voted
 * and logged in, sends addContestVote through the engine and stores the row in postion. Both
 * indexes are read back through getBackPostion and returnPostion, so a caller can tell which row
 * the last action touched.
 */
package com.alvivo.uushow.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.entity.SimpleBackPage;
import com.alvivo.uushow.model.NewContestantsBean;
import com.alvivo.uushow.network.engine.PatAnswerEngine;
import com.alvivo.uushow.ui.EntriesActivity;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.LoadImageUtil;
import com.alvivo.uushow.util.LogUtil;
import com.alvivo.uushow.util.Options;
import com.alvivo.uushow.util.TDevice;
import com.alvivo.uushow.util.ToastUtils;
import com.alvivo.uushow.util.UserController;
import com.alvivo.uushow.widget.CircleImageView;
import com.alvivo.uushow.widget.ScaleImageView;

import java.util.ArrayList;
import java.util.List;

public class NewContestantsAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The empty list here is always replaced by the constructor argument.
     */
    private List<NewContestantsBean.ListBean> mInfos = new ArrayList<>();
    private PatAnswerEngine mEngine;
    /**
     * Row index of the last vote request sent; stays 0 until one is sent.
     */
    private int postion;
    /**
     * Row index of the last picture tap, set just before jumping to the home page.
     */
    private int backPostion = 0;


    public int getBackPostion() {
        return backPostion;
    }

    /**
     * The list is stored by reference, so setList and addItemLast also change the caller's list,
     * and a null list makes getCount throw.
     */
    public NewContestantsAdapter(Context mContext, List<NewContestantsBean.ListBean> mInfos, PatAnswerEngine engine) {
        this.mContext = mContext;
        this.mInfos = mInfos;
        this.mEngine = engine;
        LogUtil.d("NewContestantsAdapter");
    }

    @Override
    public int getCount() {
        return mInfos.size();
    }

    /**
     * Clears, then refills the held list; passing the held list itself ends empty, because clear
     * runs before addAll.
     */
    public void setList(ArrayList<NewContestantsBean.ListBean> list) {
        mInfos.clear();
        mInfos.addAll(list);
        this.notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return mInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final NewContestantsBean.ListBean bean = mInfos.get(position);
        // convertView is never reused: each call inflates a new row and builds a new holder.
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_activitydetails, null);
        ViewHolder holder = new ViewHolder();
        holder.ic_avatar = (CircleImageView) view.findViewById(R.id.ic_avatar);
        holder.author_name = (TextView) view.findViewById(R.id.author_name);
        holder.video_play = (ImageView) view.findViewById(R.id.video_play);
        // The play icon is hidden for every row of this list.
        holder.video_play.setVisibility(View.GONE);
        holder.out_time = (TextView) view.findViewById(R.id.out_time);
        holder.news_pic = (ScaleImageView) view.findViewById(R.id.news_pic);
        holder.vote_num = (TextView) view.findViewById(R.id.vote_num);//票数
        holder.vote_tv = (TextView) view.findViewById(R.id.vote_tv);//投票按钮view
        // The bean's width and height are cast to int and given to ScaleImageView before the image
        // loads.
        holder.news_pic.setImageWidth((int) bean.getWidth());
        holder.news_pic.setImageHeight((int) bean.getHeight());
        LoadImageUtil.displayImage(bean.getContestUrl(), holder.news_pic, Options.getOtherImageOptions());
        holder.news_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // These reads go through mInfos by the bound position at click time, not through
                // bean, so they use whatever entry sits at that index when tapped.
                bundle.putInt("attention_user_id", mInfos.get(position).getContestUserId());
                bundle.putInt("attention_contest_id", mInfos.get(position).getContestId());
                bundle.putString("attention_user_name", mInfos.get(position).getContestUserName());
                backPostion = position;
                LogUtil.e("进入的id是" + backPostion);
                // mContext must be an Activity for this cast; request code 1 comes back to that
                // Activity.
                JumpUtil.showPersionHome((Activity) mContext, bundle, 1);
            }
        });
        LoadImageUtil.displayImage(bean.getContestUserUrl(), holder.ic_avatar, Options.getOtherImageOptions());

        holder.ic_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle2 = new Bundle();
                LogUtil.d("userId", String.valueOf(UserController.getInstance().getUserId()));
                bundle2.putInt("attention_user_id", bean.getContestUserId());
                // Only the user id goes to the person page; the current user id is just logged.
                JumpUtil.showSimpleBack(mContext, SimpleBackPage.PERSON_INFO_USER_HOME, bundle2);
            }
        });
        holder.author_name.setText(bean.getContestUserName());//设置作者名
        holder.out_time.setText(bean.getTitle());//设置描述
        holder.vote_num.setText(bean.getPraiseNum() + "票");//设置票数
        // is_like 1 shows the voted text on the gray background, 0 shows the vote text; any other
        // value keeps the layout's own text and background.
        if (bean.getIs_like() == 1) {//已投票
            holder.vote_tv.setText("已投票");
            holder.vote_tv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_button_gray_event));
        } else if (bean.getIs_like() == 0) {//未投票
            holder.vote_tv.setText("投票");
            holder.vote_tv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_event_buttonright_colorprimarydark));
        }
        holder.vote_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//投票按钮点击事件
                // Checks run in order: network, then already voted, then login.
                if (!TDevice.hasInternet()) {
                    ToastUtils.show(R.string.tip_network_error);
                } else {
                    if (bean.getIs_like() == 1) {
                        LogUtil.d("已经投过票");
                    } else {
                        if (UserController.getInstance().isLogin()) {
                            // The bean's is_like is not changed here, so the button keeps its vote
                            // look until the data is reloaded.
                            mEngine.addContestVote(UserController.getInstance().getUserId(), mInfos.get(position).getContestId(), mInfos.get(position).getContestUserId());
                            postion = position;
                        } else {
                            // This cast needs mContext to be an EntriesActivity.
                            JumpUtil.jumpLoginActivity((EntriesActivity) mContext);
                        }
                    }
                }
            }
        });
        return view;
    }

    /**
     * Appends without notifyDataSetChanged, so the caller must notify; the held list itself is
     * returned.
     */
    public List<NewContestantsBean.ListBean> addItemLast(List<NewContestantsBean.ListBean> datas) {
        mInfos.addAll(datas);
        return mInfos;
    }


    /**
     * Swaps in datas as the held list without notifying; later setList and addItemLast then change
     * datas.
     */
    public List<NewContestantsBean.ListBean> addItemTop(List<NewContestantsBean.ListBean> datas) {
        mInfos = datas;
        return mInfos;

    }

    public int returnPostion() {
        return postion;
    }

    /**
     * Built per call in getView and never stored as a tag.
     */
    public class ViewHolder {
        //头像，作者名，票数描述，投票按钮，视频图片播放按钮，发布时间
        private CircleImageView ic_avatar;
        private TextView author_name, vote_num, out_time, vote_tv;
        private ScaleImageView news_pic;
        private ImageView video_play;
    }
}
