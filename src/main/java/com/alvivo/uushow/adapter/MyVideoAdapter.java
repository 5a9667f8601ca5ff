/*
 * Lists a user's videos, each row holding an inline player, audit state, a description with
 * clickable topics and mentions, play, like and comment counts, and optional delete. getView binds
 * every row from mList and attaches listeners that capture the row position. Comment and more taps
 * go to a VedioItemClickListener, and tapping the comment area opens VideoInfoActivity. Like taps
 * call the remote API, and on status 1 update the bean in mList and redraw, also adjusting an
 * external like total when mType is 1. Delete taps pass through delPos, a single-pending guard,
 * then a confirm dialog, and on status 1 remove the video from mList.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.entity.SimpleBackPage;
import com.alvivo.uushow.interfaces.VedioItemClickListener;
import com.alvivo.uushow.model.VideoListBean;
import com.alvivo.uushow.remote.UURemoteApi;
import com.alvivo.uushow.ui.LoginActivity;
import com.alvivo.uushow.ui.VideoInfoActivity;
import com.alvivo.uushow.util.DateUtil;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.LoadImageUtil;
import com.alvivo.uushow.util.LogUtil;
import com.alvivo.uushow.util.StringUtils;
import com.alvivo.uushow.util.TDevice;
import com.alvivo.uushow.util.UserController;
import com.alvivo.uushow.view.WeiboTextView;
import com.alvivo.uushow.view.playview.JCVideoPlayerStandard;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class MyVideoAdapter extends BaseAdapter {

    private Context mContext;
    private List<VideoListBean> mList;
    /**
     * Viewer's id; 0 makes a tap on a not-yet-liked video open LoginActivity, and it is sent as
     * the user in like and unlike calls.
     */
    private int mUserId;
    /**
     * 1 hides the delete control and makes like changes also update mGoodCount and mGoodCountTv;
     * any other value enables delete.
     */
    private int mType;
    /**
     * Sent with each like request; it stays 0 unless the four-argument constructor is used.
     */
    private int mAttUserId;
    /**
     * Must be set through setCoodCountTv before a like request finishes when mType is 1, because
     * the success handlers write to it.
     */
    private TextView mGoodCountTv;
    private int mGoodCount;
    private VedioItemClickListener mListener;
    /**
     * Position awaiting delete confirmation, or -1 when none is pending; it blocks a second delete
     * dialog until the first finishes.
     */
    private int delPos = -1;

    public MyVideoAdapter(Context context, int user_id) {
        mContext = context;
        mList = new ArrayList<>();
        mUserId = user_id;
    }

    public MyVideoAdapter(Context context, int user_id, int type) {
        mContext = context;
        mList = new ArrayList<>();
        mUserId = user_id;
        mType = type;
    }


    public MyVideoAdapter(Context context, int user_id, int type, int AttUserId) {
        mContext = context;
        mList = new ArrayList<>();
        mUserId = user_id;
        mType = type;
        mAttUserId = AttUserId;
    }

    /**
     * Keeps the caller's list itself, so the like and delete handlers below change that same list.
     */
    public void setData(List<VideoListBean> attentions) {
        mList = attentions;
        notifyDataSetChanged();
    }

    public void setOnVedioItemClickListener(VedioItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final VideoListBean uVideo = mList.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_my_video, null);
            holder = new ViewHolder();
            holder.custom_videoplayer_standard = (JCVideoPlayerStandard) convertView.findViewById(R.id.custom_videoplayer_standard);
            holder.rl_comment_count = (RelativeLayout) convertView.findViewById(R.id.rl_comment_count);
            holder.out_time = (TextView) convertView.findViewById(R.id.out_time);
            holder.describe = (WeiboTextView) convertView.findViewById(R.id.tv_describe);
            holder.is_good = (ImageView) convertView.findViewById(R.id.iv_is_good);
            holder.play_count = (TextView) convertView.findViewById(R.id.tv_play_count);
            holder.good_count = (TextView) convertView.findViewById(R.id.tv_good_count);
            holder.comment_count = (TextView) convertView.findViewById(R.id.tv_comment_count);
            holder.delete = (TextView) convertView.findViewById(R.id.delete);
            holder.more_img = (ImageView) convertView.findViewById(R.id.iv_more_img);
            holder.comment_ic = (ImageView) convertView.findViewById(R.id.iv_comment_count);
            holder.play_ic = (ImageView) convertView.findViewById(R.id.iv_play_count);
            holder.ic_avatar = (ImageView) convertView.findViewById(R.id.ic_avatar);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The player and comment icon carry the cover URL and the bean as tags.
        holder.custom_videoplayer_standard.setTag(uVideo.getVideo_cover());
        holder.describe.setText(StringUtils.getWiboString(uVideo.getVideo_describe()));
        holder.describe.setOnLinkClickListener(new WeiboTextView.OnLinkClickListener() {

            @Override
            public void onUrlClick(String url) {
            }

            @Override
            public void onTopicClick(String topic) {//#

                Bundle bundler = new Bundle();
                bundler.putString("INTENT_FLAG_TYPE", topic);
                JumpUtil.showSimpleBack(mContext, SimpleBackPage.TYPEVIDEO, bundler);

            }

            @Override
            public void onAtClick(String at) {//@
                // A mention with no matching at_list entry sends -1 as the user id. With at "@Tom
                // " and an entry named Tom with at_id "42", pos becomes "42". The loop does not
                // stop at a match, so the last matching entry wins, and a null at_list makes the
                // tap do nothing.
                String pos = "-1";
                if (mList.get(position).getAt_list() != null) {
                    for (VideoListBean.AtListBean bean : mList.get(position).getAt_list()) {
                        if (("@" + bean.getAt_name() + " ").equals(at)) {
                            pos = bean.getAt_id();
                        }
                    }
                    Bundle bundle = new Bundle();
                    // Integer.valueOf throws NumberFormatException if at_id is not a decimal
                    // integer.
                    bundle.putInt("attention_user_id", Integer.valueOf(pos));
                    JumpUtil.showSimpleBack(mContext, SimpleBackPage.PERSON_INFO_USER_HOME, bundle);
                }
            }
        });
        // Audit 2 shows the in-review label and 1 shows the formatted create time, and both of
        // these hide the avatar icon except 1; 0 shows the rejected label. Any other value leaves
        // the text and avatar visibility left over from the row that last used this view.
        if (uVideo.getAudit() == 2) {
            holder.out_time.setText("审核中");
            holder.ic_avatar.setVisibility(View.GONE);
        } else if (uVideo.getAudit() == 1) {
            holder.out_time.setText(DateUtil.getStandardDate("" + uVideo.getCreate_time()));
            holder.ic_avatar.setVisibility(View.VISIBLE);
        } else if (uVideo.getAudit() == 0) {
            holder.out_time.setText("审核不通过");
            holder.ic_avatar.setVisibility(View.GONE);
        }
        // The empty-string prefix turns each number into text, since setText with a bare int would
        // be taken as a string resource id.
        holder.play_count.setText("" + uVideo.getPlay_nums());
        holder.good_count.setText("" + uVideo.getLike_nums());
        holder.comment_count.setText("" + uVideo.getComment_nums());
        holder.comment_ic.setTag(uVideo);

        // A liked video shows the filled icon with a yellow count; otherwise the outline icon with
        // a grey count.
        if (uVideo.getIs_like() == 1) {
            holder.is_good.setImageResource(R.drawable.good_has);
            holder.good_count.setTextColor(Color.parseColor("#F3BB1C"));
        } else {
            holder.is_good.setImageResource(R.drawable.good_add);
            holder.good_count.setTextColor(Color.parseColor("#656565"));
        }

        holder.comment_ic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCommentClickListener(v, position);
                }
            }
        });

        holder.more_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onMoreClickListener(v, position);
                }
            }
        });

        holder.is_good.setOnClickListener(new GoodClickListener(position));

        // The player is sized from the video's pixel value, shows the placeholder thumb at once,
        // and then gets the cover loaded over it, so a recycled row does not keep the old cover
        // while loading.
        holder.custom_videoplayer_standard.setScreenHeight(holder.custom_videoplayer_standard, uVideo.getPixel());
        holder.custom_videoplayer_standard.thumbImageView.setImageResource(R.drawable.empty_photo);
        holder.custom_videoplayer_standard.setUp(holder.custom_videoplayer_standard, uVideo.getVideo_url(), "");

        LoadImageUtil.displayImage(uVideo.getVideo_cover(), holder.custom_videoplayer_standard.thumbImageView); //加载

        holder.rl_comment_count.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // video_id is kept as a string in the bean and parsed here; author_id and pixel
                // are passed as they are.
                bundle.putInt("video_id", Integer.valueOf(mList.get(position).getVideo_id()));
                bundle.putInt("author_id", mList.get(position).getAuthor_id());
                bundle.putDouble("pixel", mList.get(position).getPixel());
                JumpUtil.startActivity(mContext, VideoInfoActivity.class, bundle);
            }
        });

        // When mType is not 1 the delete control keeps the visibility set in the layout, and a
        // fresh listener is bound for the current position.
        if (mType == 1) {
            holder.delete.setVisibility(View.GONE);
        } else {
            holder.delete.setOnClickListener(new DeleteClickListener(position));

        }

        return convertView;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    /**
     * Every row reports id 0, so the adapter offers no stable ids.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    class ViewHolder {
        JCVideoPlayerStandard custom_videoplayer_standard;
        RelativeLayout rl_comment_count;
        TextView out_time;
        WeiboTextView describe;
        ImageView is_good;
        TextView play_count;
        TextView good_count;
        TextView comment_count;
        TextView delete;
        ImageView more_img;
        ImageView comment_ic;
        ImageView play_ic;
        ImageView ic_avatar;
    }

    private class GoodClickListener implements View.OnClickListener {
        private int mPosotion;

        public GoodClickListener(int posotion) {
            mPosotion = posotion;
        }

        /**
         * Network is checked first. An already-liked video goes straight to cancelGood, without
         * the login check; only a new like needs mUserId to be non-zero.
         */
        @Override
        public void onClick(View v) {
            if (!TDevice.hasInternet()) {
                JumpUtil.showToastShort(mContext, R.string.tip_network_error);
                return;
            }
            if (mList.get(mPosotion).getIs_like() == 1) {
                cancelGood(v);
            } else {
                if (mUserId == 0) {
                    JumpUtil.startActivity(mContext, LoginActivity.class);
                } else {
                    addGood(v);
                }
            }
        }

        /**
         * 取消点赞
         */
        private void cancelGood(final View view) {
            // The icon stays unclickable until the request returns either way, so one tap cannot
            // send two unlike calls. The re-enable comes before parsing, so a malformed body still
            // frees the icon.
            view.setClickable(false);
            UURemoteApi.cancelGood(mUserId, Integer.valueOf(mList.get(mPosotion).getVideo_id()), new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    view.setClickable(true);
                    String result = new String(responseBody);

                    try {
                        // 字符串在转成json对象
                        JSONObject obj = new JSONObject(result);
                        int status = obj.getInt("status");
                        // Status 1 updates the bean in place, for example like_nums 5 becomes 4
                        // and is_like becomes 0, then redraws; any other status shows the server's
                        // msg and leaves the data unchanged.
                        if (status == 1) {
                            mList.get(mPosotion).setIs_like(0);
                            mList.get(mPosotion).setLike_nums(mList.get(mPosotion).getLike_nums() - 1);
                            // 改个ui
                            if (mType == 1) {
                                mGoodCount--;
                                mGoodCountTv.setText(String.valueOf(mGoodCount));
                            }
                            notifyDataSetChanged();
                        } else {
                            String msg = obj.getString("msg");
                            JumpUtil.showToastShort(mContext, msg);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    view.setClickable(true);
                    JumpUtil.showToastShort(mContext, R.string.cancel_good_fail);
                    LogUtil.d("error", "" + error);
                }
            });
        }

        /**
         * 添加点赞
         */
        private void addGood(final View view) {
            // Same flow as cancelGood, but also sends mAttUserId; on status 1, like_nums 5 becomes
            // 6 and is_like becomes 1.
            view.setClickable(false);
            UURemoteApi.addGood(mUserId, Integer.valueOf(mList.get(mPosotion).getVideo_id()), mAttUserId, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    view.setClickable(true);
                    String result = new String(responseBody);
                    try {
                        // 字符串在转成json对象
                        JSONObject obj = new JSONObject(result);
                        int status = obj.getInt("status");
                        if (status == 1) {
                            mList.get(mPosotion).setIs_like(1);
                            mList.get(mPosotion).setLike_nums(mList.get(mPosotion).getLike_nums() + 1);
                            // 改个ui
                            notifyDataSetChanged();
                            // Here the list is redrawn before the external total is updated, the
                            // reverse of cancelGood's order.
                            if (mType == 1) {
                                mGoodCount++;
                                mGoodCountTv.setText(String.valueOf(mGoodCount));
                            }
                        } else {
                            String msg = obj.getString("msg");
                            JumpUtil.showToastShort(mContext, msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    view.setClickable(true);
                    JumpUtil.showToastShort(mContext, R.string.good_fail);
                    LogUtil.d("error", "" + error);
                }
            });
        }
    }

    /**
     * Target for the external like total; needed when mType is 1.
     */
    public void setCoodCountTv(TextView tv) {
        mGoodCountTv = tv;
    }

    /**
     * Starting value that like and unlike changes move up or down by one when mType is 1.
     */
    public void setCoodCount(int coodCount) {
        mGoodCount = coodCount;
    }

    private class DeleteClickListener implements View.OnClickListener {
        private int mPosition;

        public DeleteClickListener(int position) {
            mPosition = position;
        }

        @Override
        public void onClick(View v) {
            if (!TDevice.hasInternet()) {
                JumpUtil.showToastShort(mContext, R.string.tip_network_error);
                return;
            }
            // A tap while another delete is pending does nothing; otherwise the position is
            // recorded and the dialog opens.
            if (delPos == -1) {
                delPos = mPosition;
                LogUtil.d("pcy000", delPos + "");
                showDialog(R.string.video_delete_sure);
            }
        }

        private void showDialog(int message) {
            final Dialog auditDialog = new Dialog(mContext, R.style.AlertDialogStyle);
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_for_hint, null);
            TextView text = (TextView) view.findViewById(R.id.message_text);
            text.setText(message);
            auditDialog.setContentView(view);
            // Not cancelable, so back or an outside tap cannot close it; delPos is only reset
            // through the cancel button or the request's result.
            auditDialog.setCancelable(false);
            view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    auditDialog.dismiss();
                    delPos = -1;
                    LogUtil.d("pcy111", delPos + "");
                }
            });

            view.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sure button takes the user id from UserController rather than mUserId.
                    // It dismisses at once and leaves delPos set until the response arrives.
                    int user_id = UserController.getInstance().getUserId();
                    deleteVedio(user_id);
                    auditDialog.dismiss();

                }
            });

            auditDialog.show();
        }

        private void deleteVedio(int userId) {
            // The bean is captured before the request so the matching entry can be removed later
            // even if list positions shift meanwhile.
            final VideoListBean video = mList.get(mPosition);
            UURemoteApi.newDeleteVideo(Integer.valueOf(video.getVideo_id()), userId,
                    new AsyncHttpResponseHandler() {

                        @Override
                        public void onSuccess(int arg0, Header[] arg1, byte[] response) {
                            LogUtil.d("删除成功：" + new String(response));

                            String result = new String(response);
                            JSONObject obj;
                            try {
                                obj = new JSONObject(result);
                                int status = obj.getInt("status");
                                // Status 1 removes the captured video and redraws; any other
                                // status shows the server's msg and leaves the list as it is.
                                if (status == 1) {
                                    LogUtil.d(mList.size() + "前");
                                    mList.remove(video);//删除onclick时选中的那条视频
                                    LogUtil.d(mList.size() + "后");
                                    notifyDataSetChanged();//通知适配器更新
                                    JumpUtil.showToastShort(mContext, "删除成功");
                                }else{
                                    JumpUtil.showToastShort(mContext, obj.getString("msg"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Reset after any response, including a JSON error, so a later delete
                            // tap can open the dialog again.
                            delPos = -1;
                            LogUtil.d("pcy222", delPos + "");
                        }

                        @Override
                        public void onFailure(int arg0, Header[] arg1, byte[] response, Throwable error) {
                            LogUtil.d("删除失败：" + error);
                            JumpUtil.showToastShort(mContext, R.string.delete_vedio_fail);
                            // A failed request also clears the pending delete, leaving the video
                            // in the list.
                            delPos = -1;
                            LogUtil.d("error", error + "");
                            LogUtil.d("pcy333", delPos + "");
                        }
                    });
        }

    }

}
