/*
 * Lists paid video answers, each row showing the question, asker, time, view and like counts, a
 * struck-through price and an inline video player. Tapping the start button sends a logged-out
 * user to login, opens a payment dialog for an unpaid answer, or counts a free watch and plays a
 * paid one. The payment dialog only asks PatAnswerEngine via getIsLook; the tapped position is
 * kept in postrion so the caller can read it through returnPostion and then call setViodePlay or
 * setViodePlay_url to mark that entry paid or set its video URL and redraw. When the player
 * reports through its IisLikeCallBack, a like/dislike dialog sends the answer to getStarIsLike.
 */
package com.alvivo.uushow.adapter.patanswer;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.dialog.MyAlertDialog;
import com.alvivo.uushow.interfaces.ICommentCallback;
import com.alvivo.uushow.interfaces.IOnItemClickListener;
import com.alvivo.uushow.interfaces.IisLikeCallBack;
import com.alvivo.uushow.model.AnswerPaBean;
import com.alvivo.uushow.network.engine.PatAnswerEngine;
import com.alvivo.uushow.ui.AnswerPaActivity;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.LoadImageUtil;
import com.alvivo.uushow.util.Options;
import com.alvivo.uushow.util.UserController;
import com.alvivo.uushow.view.playview.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

public class AnswerPaAdapter extends RecyclerView.Adapter {


    /**
     * Holds the caller's list object itself, as passed to the constructor or setData, and getData
     * hands the same object back.
     */
    private List<AnswerPaBean.ListBean> lists;
    private Context mContext;
    private IOnItemClickListener iOnItemClickListener;
    private PatAnswerEngine patAnswerEngine;
    private ICommentCallback mICommentCallback;
    /**
     * Set only when an unpaid row's start button is tapped; stays 0 before any such tap.
     */
    private int postrion;

    public void setiOnItemClickListener(IOnItemClickListener iOnItemClickListener) {
        this.iOnItemClickListener = iOnItemClickListener;
    }

    public void setmICommentCallback(ICommentCallback mICommentCallback) {
        this.mICommentCallback = mICommentCallback;

    }


    /**
     * The context is later cast to AnswerPaActivity for the login jump, so it must be that
     * activity.
     */
    public AnswerPaAdapter(Context context, List<AnswerPaBean.ListBean> list, PatAnswerEngine patAnswerEngine) {
        mContext = context;
        lists = list;
        this.patAnswerEngine = patAnswerEngine;
    }

    /**
     * Swaps the list reference without notifying the RecyclerView.
     */
    public void setData(ArrayList<AnswerPaBean.ListBean> newLists) {
        this.lists = newLists;
    }


    public List<AnswerPaBean.ListBean> getData() {
        return lists;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root, so the row gets no layout params from the RecyclerView.
        return new ViewHolder(LinearLayout.inflate(mContext, R.layout.answerpa_item, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Keeps this holder out of the recycled pool, so a player in use is not rebound to another
        // row's data.
        holder.setIsRecyclable(false);
        BindContent((ViewHolder) holder, position);

    }

    private void BindContent(final ViewHolder holder, final int position) {
        final AnswerPaBean.ListBean comment = lists.get(position);

        holder.video_content.setText(comment.getQuestions());
        holder.time.setText(comment.getCreateTime());
        // Counts are concatenated with fixed suffixes, e.g. 5 becomes "5人围观".
        holder.all.setText(comment.getPlayNume()+"人围观");
        holder.good.setText(comment.getLikeNume()+"个人觉得好");
        holder.paida.setText(comment.getWatchMoney()+"元拍答");
        holder.paida.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.content_form.setText(comment.getQuestioner());
        holder.videoplayer.setUp(holder.videoplayer,comment.getVideoAnswerUrl(), "");
        holder.videoplayer.setShowType(1);
        holder.videoplayer.setScreenHeight(holder.videoplayer,comment.getPixel());
        LoadImageUtil.displayImage(comment.getCover_avatar(), holder.videoplayer.thumbImageView, Options.getOtherImageOptions());
        // Span ranges 0-2 and 2-4 cover "1元" and "围观" in this four-character text; changing the
        // text means changing the ranges too.
        SpannableString spStr=new SpannableString("1元围观");
        spStr.setSpan(new TextAppearanceSpan(mContext, R.style.style2), 0, 2, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        spStr.setSpan(new TextAppearanceSpan(mContext, R.style.style3), 2, 4, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.yiyuan.setText(spStr);
        holder.start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reloads this row's answer URL into the player before choosing among login,
                // payment and playback.
                holder.videoplayer.setUp(holder.videoplayer,comment.getVideoAnswerUrl(), "");
                if (!UserController.getInstance().isLogin())
                {
                    JumpUtil.jumpLoginActivity((AnswerPaActivity) mContext);
                } else if (comment.getIsPay() == 0)//0为未付款
                {
                    // Remembers the tapped row so it can be marked paid once payment succeeds.
                    postrion = position;
                    showPayDialog(comment, view, holder);

                } else
                {
                    patAnswerEngine.getAddFreeWatchNumber(comment.getQuestionId());
                    holder.videoplayer.palyVideo(view);
                    holder.onlookers_text.setVisibility(View.GONE);

                }
            }
        });
        // Thumb taps are currently ignored.
        holder.thumb.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {

            }
        });

        holder.videoplayer.setIsLikeCallBack(new IisLikeCallBack() {
          @Override
          public void isLike() {
              showPlayComple(comment);
          }
      });


    }

    public int returnPostion() {
        return postrion;
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }


    /**
     * Setting isPay to 1 makes the next start tap play instead of asking for payment; the post
     * must be a valid index.
     */
    public void setViodePlay(int post) {
        lists.get(post).setIsPay(1);
        notifyDataSetChanged();
    }

    /**
     * Stores the new URL and redraws, so the next bind and the next start tap use it.
     */
    public void setViodePlay_url(int post,String url){
        lists.get(post).setVideoAnswerUrl(url);
        notifyDataSetChanged();
    }

    /**
     * The confirm button only sends the user id and question id to getIsLook; marking the row paid
     * is left to setViodePlay.
     */
    public void showPayDialog(final AnswerPaBean.ListBean comment, final View view, final ViewHolder viewHolder) {
        final MyAlertDialog dialog = new MyAlertDialog(mContext)
                .builder()
                .setMsg("确定支付")
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                patAnswerEngine.getIsLook(UserController.getInstance().getUserId(), comment.getQuestionId());

            }
        });
        dialog.show();
    }

    /**
     * Sends 1 for like and 0 for dislike, with the current user id and the answer's question id.
     */
    public void showPlayComple(final AnswerPaBean.ListBean comment) {
        final MyAlertDialog dialog = new MyAlertDialog(mContext)
                .builder()
                .setMsg("你是否喜欢这视频?")
                .setNegativeButton("不喜欢", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        patAnswerEngine.getStarIsLike(UserController.getInstance().getUserId(),0, comment.getQuestionId());
                    }
                });
        dialog.setPositiveButton("喜欢", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                patAnswerEngine.getStarIsLike(UserController.getInstance().getUserId(),1, comment.getQuestionId());
            }
        });
        dialog.show();
    }







    /**
     * Caches the row's child views and sets the player's show type once when the row is created;
     * binding sets it again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {


        TextView video_content;
        TextView content_form;
        TextView time;
        TextView yiyuan;
        TextView paida;
        TextView all;
        TextView good;
        TextView onlookers_text;
        ImageView start;
        JCVideoPlayerStandard videoplayer;
        ImageView thumb;




        public ViewHolder(View itemView) {
            super(itemView);
            video_content = (TextView) itemView.findViewById(R.id.video_content);
            content_form = (TextView) itemView.findViewById(R.id.content_form);
            time = (TextView) itemView.findViewById(R.id.time);
            yiyuan = (TextView) itemView.findViewById(R.id.yiyuan);
            paida = (TextView) itemView.findViewById(R.id.paida);
            all = (TextView) itemView.findViewById(R.id.all);
            good = (TextView) itemView.findViewById(R.id.good);
            start = (ImageView) itemView.findViewById(R.id.start);
            start = (ImageView) itemView.findViewById(R.id.start);
            thumb = (ImageView) itemView.findViewById(R.id.thumb);
            videoplayer = (JCVideoPlayerStandard) itemView.findViewById(R.id.videoplayer);
            videoplayer.setShowType(1);
            onlookers_text=(TextView) itemView.findViewById(R.id.onlookers_text);



        }
    }

}
