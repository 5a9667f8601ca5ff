/*
 * Binds a list of VideoListBean rows to find_video_item views. Each row has an inline
 * JCVideoPlayerStandard player, author info, counts and like, comment, more, follow or delete
 * controls. getView reuses rows through ViewHolder tags and passes taps, with the row position, to
 * the VedioItemClickListener given to setOnVedioItemClickListener. Topic and @ links go to
 * IWeiboCallback when one is set, and otherwise open SimpleBack pages. Deletion is handled here:
 * DeleteClickListener asks for confirmation in a dialog, calls UURemoteApi.newDeleteVideo and
 * removes the bean when the server answers status 1. The shared delpos field is -1 when idle and
 * lets only one delete run at a time.
 */
package com.alvivo.uushow.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.entity.SimpleBackPage;
import com.alvivo.uushow.interfaces.IWeiboCallback;
import com.alvivo.uushow.interfaces.VedioItemClickListener;
import com.alvivo.uushow.model.VideoListBean;
import com.alvivo.uushow.remote.UURemoteApi;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.LoadImageUtil;
import com.alvivo.uushow.util.LogUtil;
import com.alvivo.uushow.util.Options;
import com.alvivo.uushow.util.StringUtils;
import com.alvivo.uushow.util.TDevice;
import com.alvivo.uushow.util.UserController;
import com.alvivo.uushow.view.WeiboTextView;
import com.alvivo.uushow.view.playview.JCVideoPlayerStandard;
import com.alvivo.uushow.widget.CircleImageView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class FindVideoAdapter extends BaseAdapter {
    /**
     * Context used to inflate rows and dialogs, show toasts and open pages.
     */
    private Context mContext;
    /**
     * Receives the row taps; while it is null, like, comment, more, user and follow taps do
     * nothing.
     */
    private VedioItemClickListener mListener;
    /**
     * Backing list. setList swaps the reference, while the add and clear methods change this list
     * in place.
     */
    private ArrayList<VideoListBean> mInfos;
    /**
     * Position of the delete in progress, or -1 when none. It is set on the first delete tap and
     * reset on cancel or when the request finishes.
     */
    private int delpos = -1;

    public FindVideoAdapter(Context context) {
        mContext = context;
        mInfos = new ArrayList<VideoListBean>();
        LogUtil.d("FindVideoAdapter");
    }

    /**
     * When set, topic and @ clicks are handed here instead of opening pages directly.
     */
    private IWeiboCallback mIWeiboCallback;

    public void setmIWeiboCallback(IWeiboCallback mIWeiboCallback) {
        this.mIWeiboCallback = mIWeiboCallback;
    }


    public void setOnVedioItemClickListener(VedioItemClickListener listener) {
        mListener = listener;
    }


    /**
     * Views are inflated and looked up only when convertView is null. Every bind then resets
     * visibility, text, images and listeners, because a recycled row still carries the previous
     * item's state.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final  VideoListBean uVideo = mInfos.get(position);
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.find_video_item, null);
            holder = new ViewHolder();
            holder.user_item = (LinearLayout) convertView.findViewById(R.id.user_item);
            holder.videoplayer = (JCVideoPlayerStandard) convertView.findViewById(R.id.videoplayer);
            holder.ic_avatar = (CircleImageView) convertView.findViewById(R.id.ic_avatar);
            holder.author_name = (TextView) convertView.findViewById(R.id.author_name);
            holder.out_time = (TextView) convertView.findViewById(R.id.out_time);
            holder.describe = (WeiboTextView) convertView.findViewById(R.id.tv_describe);
            holder.is_good = (ImageView) convertView.findViewById(R.id.iv_is_good);
            holder.rl_is_good = (RelativeLayout) convertView.findViewById(R.id.rl_is_good);
            holder.play_count = (TextView) convertView.findViewById(R.id.tv_play_count);
            holder.good_count = (TextView) convertView.findViewById(R.id.tv_good_count);
            holder.comment_count = (TextView) convertView.findViewById(R.id.tv_comment_count);
            holder.more_img = (ImageView) convertView.findViewById(R.id.iv_more_img);
            holder.more_ll = (RelativeLayout) convertView.findViewById(R.id.more_ll);
            holder.comment_ic = (ImageView) convertView.findViewById(R.id.iv_comment_count);
            holder.play_ic = (ImageView) convertView.findViewById(R.id.iv_play_count);
            holder.is_attention = (ImageView) convertView.findViewById(R.id.iv_attention);
            holder.delete = (TextView) convertView.findViewById(R.id.tv_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // An empty description hides the text view; otherwise the text passes through
        // StringUtils.getWiboString and its links are wired below.
        if (StringUtils.isEmpty(uVideo.getVideo_describe())) {
            holder.describe.setVisibility(View.GONE);
        } else {
            holder.describe.setVisibility(View.VISIBLE);
            holder.describe.setText(StringUtils.getWiboString(uVideo.getVideo_describe()));
            holder.describe.setOnLinkClickListener(new WeiboTextView.OnLinkClickListener() {
                @Override
                public void onUrlClick(String url) {

                }

                @Override
                public void onTopicClick(String topic) {

                    if (mIWeiboCallback != null) {
                        mIWeiboCallback.onTopicClick(topic);
                    } else {
                        Bundle bundler = new Bundle();
                        bundler.putString("INTENT_FLAG_TYPE", topic);
                        JumpUtil.showSimpleBack(mContext, SimpleBackPage.TYPEVIDEO, bundler);
                    }

                }

                @Override
                public void onAtClick(String at) {
                    // Finds the at_list entry whose "@" + name + " " equals the clicked text, so
                    // "@Amy " maps to Amy's at_id; if several match, the last one wins. With no
                    // match the id stays -1 and is still passed on. Nothing happens when at_list
                    // is null.
                    String pos = "-1";
                    if (uVideo.getAt_list() != null) {
                        for (VideoListBean.AtListBean bean : uVideo.getAt_list()) {
                            if (("@" + bean.getAt_name() + " ").equals(at)) {
                                pos = bean.getAt_id();
                            }
                        }
                        if (mIWeiboCallback != null)
                            mIWeiboCallback.onAtClick(at, Integer.valueOf(pos));
                        else {
                            Bundle bundle = new Bundle();
                            bundle.putInt("attention_user_id", Integer.valueOf(pos));
                            JumpUtil.showSimpleBack(mContext, SimpleBackPage.PERSON_INFO_USER_HOME, bundle);
                        }

                    }

                }
            });
        }
        holder.author_name.setText(uVideo.getAuthor_name());
        holder.out_time.setText(uVideo.getTimeDescribe());
        holder.play_count.setText(uVideo.getPlay_nums() + "");
        holder.good_count.setText(uVideo.getLike_nums() + "");
        holder.comment_count.setText(uVideo.getComment_nums() + "");
        // The tags carry the bean so a handler can read the item from the tapped view.
        holder.more_img.setTag(uVideo);
        holder.comment_ic.setTag(uVideo);
        // is_like of 1 shows the filled icon and highlight colour; any other value shows the
        // default look.
        if (uVideo.getIs_like() == 1) {
            holder.is_good.setImageResource(R.drawable.good_has);
            holder.good_count.setTextColor(Color.parseColor("#F3BB1C"));
        } else {
            holder.is_good.setImageResource(R.drawable.good_add);
            holder.good_count.setTextColor(Color.parseColor("#656565"));
        }
        holder.user_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onUserClickListener(v,position);
                }
            }
        });
        // The player height is set from the item's pixel value before setUp hands it the video
        // url.
        holder.videoplayer.setScreenHeight(holder.videoplayer,uVideo.getPixel());
        holder.videoplayer.setUp(holder.videoplayer, uVideo.getVideo_url(), new Object[]{""});
        // A comment tap calls the comment callback first and then the update callback, both with
        // this row's position.
        holder.comment_ic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCommentClickListener(v, position);
                    mListener.onUpDataListener(v,position);
                }
            }
        });
        holder.more_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onMoreClickListener(v, position);
                }
            }
        });
        final ViewHolder likeHolder = holder;
        holder.rl_is_good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // block repeated taps on the like button for a short while
                    likeHolder.rl_is_good.setClickable(false);
                    // A background thread sleeps 1500 ms and then makes the button clickable
                    // again.
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            try {
                                Thread.sleep(1500);
                                likeHolder.rl_is_good.setClickable(true);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();
                    // The listener is called at once with the like state from before the tap (true
                    // when is_like is 1), so the listener decides whether to like or unlike.
                    mListener.onVideoLikeClickListener(v, position, uVideo.getIs_like() == 1 ? true : false);
                }
            }
        });
        // On the current user's own video, delete is shown and follow is hidden. On other videos
        // the follow icon reflects is_concern. DeleteClickListener keeps this bind's position.
        if (UserController.getInstance().getUserId()==uVideo.getAuthor_id()) {
            holder.delete.setVisibility(View.VISIBLE);
            holder.is_attention.setVisibility(View.GONE);
            holder.delete.setOnClickListener(new DeleteClickListener(position));
        } else {
            holder.delete.setVisibility(View.GONE);
            holder.is_attention.setVisibility(View.VISIBLE);
            if(uVideo.getIs_concern()==1){
                holder.is_attention.setImageResource(R.drawable.attention_has_h);
            }else {
                holder.is_attention.setImageResource(R.drawable.attention_add_h);
            }
            holder.is_attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onUserFollowClickListener(v, position, uVideo.getIs_concern() == 1 ? true : false);
                    }
                }
            });
        }
        // The cover goes into the player's thumbnail view and the avatar into the circle view.
        LoadImageUtil.displayImage(uVideo.getVideo_cover(), holder.videoplayer.thumbImageView, Options.getOtherImageOptions());
        LoadImageUtil.displayImage(uVideo.getAuthor_avatar(), holder.ic_avatar, Options.getListOptionsAvatar());
        return convertView;
    }

    @Override
    public int getCount() {
        return mInfos.size();
    }

    @Override
    public VideoListBean getItem(int position) {
        return mInfos.get(position);
    }
    /**
     * Applies the follow state to every row by the same author as position, not just that row. If
     * rows 0 and 3 share author 7, changing row 0 updates both, then the list refreshes.
     */
    public void changeAttentionState(int position,int state){
        int id = mInfos.get(position).getAuthor_id();
        for(int i=0;i<mInfos.size();i++){
            VideoListBean video = mInfos.get(i);
            if(video.getAuthor_id() == id){
                video.setIs_concern(state);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Every row reports id 0.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Appends, refreshes, and returns the adapter's own list rather than a copy.
     */
    public ArrayList<VideoListBean> addItemListForNotify(List<VideoListBean> datas) {
        mInfos.addAll(datas);
        notifyDataSetChanged();
        return mInfos;
    }

    /**
     * Adopts the caller's list as the backing store, so later changes the caller makes show up
     * after the next notify.
     */
    public void setList(ArrayList<VideoListBean> datas) {
        mInfos = datas;
        notifyDataSetChanged();
    }

    /**
     * Empties the list without refreshing; the caller must notify before the ListView reads again,
     * since getCount has changed.
     */
    public void clear() {
        mInfos.clear();
    }

    public void clearForNotify() {
        mInfos.clear();
        notifyDataSetChanged();
    }

    /**
     * Caches the row's views in the row tag so findViewById runs once per inflated row.
     */
    class ViewHolder {
        LinearLayout user_item;
        JCVideoPlayerStandard videoplayer;
        CircleImageView ic_avatar;
        TextView author_name;
        TextView out_time;
        WeiboTextView describe;
        ImageView is_good;
        RelativeLayout rl_is_good;
        TextView good_count;
        TextView comment_count;
        TextView play_count;
        ImageView more_img;
        RelativeLayout more_ll;
        ImageView comment_ic;
        ImageView play_ic;
        ImageView is_attention;
        TextView delete;
    }


    /**
     * Drives one delete for the position captured at bind time: network check, confirm dialog,
     * remote call and list update.
     */
    private class DeleteClickListener implements View.OnClickListener {

        private int mPosition;

        public DeleteClickListener(int position) {
            mPosition = position;
        }

        @Override
        public void onClick(View v) {

            if (!TDevice.hasInternet()) {
                JumpUtil.showToastShort(mContext, R.string.tip_network_error);
            } else {
                // While delpos is not -1, a further delete tap is ignored until the pending dialog
                // or request finishes.
                if(delpos==-1){
                    delpos = mPosition;
                    showDialog(R.string.video_delete_sure);
                }
            }
        }

        /**
         * The dialog cannot be cancelled by back or an outside touch, so it closes only through
         * cancel, which resets delpos, or sure, which starts the request.
         */
        private void showDialog(int message) {
            final Dialog auditDialog = new Dialog(mContext, R.style.AlertDialogStyle);
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View view = inflater.inflate(R.layout.dialog_for_hint, null);
            TextView text = (TextView) view.findViewById(R.id.message_text);
            text.setText(message);
            auditDialog.setContentView(view);
            auditDialog.setCancelable(false);
            View btn_cancle = view.findViewById(R.id.btn_cancel);
            btn_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    auditDialog.dismiss();
                    delpos = -1;
                }
            });
            View sure = view.findViewById(R.id.btn_sure);
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int user_id = UserController.getInstance().getUserId();
                    deleteVedio(user_id);
                    auditDialog.dismiss();
                }
            });
            auditDialog.show();
        }

        private void deleteVedio(int user_id) {
            // The bean is read by position before the request and removed by identity on success,
            // so the removal hits that bean even if the list shifted meanwhile.
            final VideoListBean video = mInfos.get(mPosition);
            UURemoteApi.newDeleteVideo(Integer.valueOf(video.getVideo_id()), user_id, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    String result = new String(bytes);
                    try {
                        JSONObject obj = new JSONObject(result);
                        // Status 1 means deleted; any other status shows the server's msg. delpos
                        // is reset after parsing, including after a caught JSONException.
                        int state = obj.getInt("status");
                        if (state == 1) {
                            mInfos.remove(video);
                            notifyDataSetChanged();
                        } else {
                            JumpUtil.showToastShort(mContext, obj.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    delpos = -1;
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    // On a failed request a toast is shown and delpos is freed for the next
                    // delete.
                    JumpUtil.showToastShort(mContext, R.string.delete_vedio_fail);
                    delpos = -1;
                }
            });
        }
    }
}
