/*
 * Shows a full-width bottom share sheet: a three-column grid of ShareBean entries above a report
 * link. A tap on the grid cell at position i runs the i-th OnBtnClickL in btnClickLLists, so that
 * list must be filled in the same order as lists, either through setBtnClick or through
 * DefaultBtnClick. DefaultBtnClick hands the VideoListBean to a ShareUrl and relays ShareUrl's
 * result callbacks to the optional iShareListener, closing the progress dialog first. The report
 * link opens login or the report page for that video. Every handler casts context to BaseActivity,
 * so the dialog must be created from one.
 */
package com.alvivo.uushow.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.base.BaseActivity;
import com.alvivo.uushow.entity.SimpleBackPage;
import com.alvivo.uushow.entity.User;
import com.alvivo.uushow.model.ShareBean;
import com.alvivo.uushow.model.VideoListBean;
import com.alvivo.uushow.network.engine.ActivityEngine;
import com.alvivo.uushow.share.IShareListener;
import com.alvivo.uushow.share.ShareUrl;
import com.alvivo.uushow.share.WeixinShare;
import com.alvivo.uushow.ui.LoginActivity;
import com.alvivo.uushow.util.DeviceUtils;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.ToastUtils;
import com.alvivo.uushow.util.UserController;
import com.alvivo.uushow.view.MyRecyclerView;

import java.util.ArrayList;

/**
 * 列表对话框
 */
public class NormalRecyDialog extends BaseDialog {
    /**
     * Handlers indexed by grid position; index i serves lists.get(i).
     */
    private ArrayList<OnBtnClickL> btnClickLLists = new ArrayList<>();
    private LinearLayout dialog_ll;
    private MyRecyclerView dialog_rv;
    private NormalRecyDialogAdapter adapter;
    private ArrayList<ShareBean> lists;
    private LinearLayout ll_content;

    private ActivityEngine mActivityEngine;
    private ShareUrl shareUrl;
    private IShareListener iShareListener;
    /**
     * Set only by DefaultBtnClick; the report click reads its video id, so DefaultBtnClick must
     * run before that click.
     */
    private VideoListBean msimpleGoodResp;
    private TextView tv_report;
    /**
     * Kept across clicks: when the user lookup returns null, the value from an earlier click
     * stays.
     */
    private int user_id;
    private int id;

    /**
     * Optional; receives the share outcome after DefaultBtnClick's handlers have closed the
     * progress dialog.
     */
    public void setiShareListener(IShareListener iShareListener) {
        this.iShareListener = iShareListener;
    }

    public NormalRecyDialog setGRAVITY(int GRAVITY) {
        this.GRAVITY =GRAVITY;
        this.getWindow().setGravity(Gravity.BOTTOM);
        return this;
    }

    /**
     * Appends rather than replaces, so the handlers follow any already added. Zero handlers, or
     * more than lists.size(), throws IllegalStateException; fewer leaves the later cells without
     * an action.
     */
    public void setBtnClick(OnBtnClickL... onBtnClick) {
        if (onBtnClick.length < 1 || onBtnClick.length > lists.size()) {
            throw new IllegalStateException(" range of param onBtnClick length is [1,lists.size()]!");
        } else {
            for (int i = 0; i < onBtnClick.length; i++) {
                btnClickLLists.add(onBtnClick[i]);
            }
        }

    }

    /**
     * Stores the engine and id for later use; nothing else in this class calls mActivityEngine.
     */
    public void setData(ActivityEngine mActivityEngine, int id) {
        this.mActivityEngine = mActivityEngine;
        this.id = id;

    }

    /**
     * Builds six handlers and appends them in a fixed order: timeline, WeChat, Weibo, Qzone, QQ,
     * cmb. Position 0 of lists must therefore be the timeline entry, and so on. Calling this twice
     * appends six more, which are never reached while lists has six entries.
     */
    public void DefaultBtnClick(final VideoListBean msimpleGoodResp) {

        shareUrl = new ShareUrl();
        this.msimpleGoodResp = msimpleGoodResp;
        OnBtnClickL toTimeLine = new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                ((BaseActivity)context).showProgressDialog("加载中...");
                // Hands the video to ShareUrl before each share call; every handler does this.
                shareUrl.onFun1ButtonClick(msimpleGoodResp);
                // The two WeChat targets check that WeChat is present first; if it is absent no
                // share starts, so the progress dialog must be closed here because no callback
                // will come.
                if(new WeixinShare(context).isAvilible()){
                    shareUrl.shareToTimeline(context);
                }else {
                    ToastUtils.show("请先下载微信");
                    if (((BaseActivity)context).isShow()) {
                        ((BaseActivity) context).dismissProgressDialog();
                    }
                }
            }
        };

        OnBtnClickL wxShare = new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                ((BaseActivity)context).showProgressDialog("加载中...");
                shareUrl.onFun1ButtonClick(msimpleGoodResp);
                if(new WeixinShare(context).isAvilible()){
                    shareUrl.shareToWeChat(context);
                }else {
                    ToastUtils.show("请先下载微信");
                    if (((BaseActivity)context).isShow()) {
                        ((BaseActivity) context).dismissProgressDialog();
                    }
                }
            }
        };

        OnBtnClickL shareWB = new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                ((BaseActivity)context).showProgressDialog("加载中...");
                shareUrl.onFun1ButtonClick(msimpleGoodResp);
                shareUrl.shareToWeibo(context);
            }
        };

        OnBtnClickL shareQZ = new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                ((BaseActivity)context).showProgressDialog("加载中...");
                shareUrl.onFun1ButtonClick(msimpleGoodResp);
                shareUrl.shareToQzone(context);
            }
        };
        OnBtnClickL shareQQ = new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                ((BaseActivity)context).showProgressDialog("加载中...");
                shareUrl.onFun1ButtonClick(msimpleGoodResp);
                shareUrl.shareToQQ(context);
            }
        };
        // Unlike the other five, this handler shows no progress dialog.
        OnBtnClickL sharecmb = new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                shareUrl.onFun1ButtonClick(msimpleGoodResp);
                shareUrl.onShareCMB(context);
            }
        };



        // One listener serves all six targets: each outcome closes the progress dialog if it is
        // showing, then forwards to iShareListener when one is set.
        shareUrl.setiShareListener(new IShareListener() {

            @Override
            public void onComplete(String platform, int action) {
                if (((BaseActivity)context).isShow()) {
                    ((BaseActivity) context).dismissProgressDialog();
                }
                if (iShareListener != null) {
                    iShareListener.onComplete(platform, action);
                }
            }

            @Override
            public void onCancel(String platform, int action) {
                if (((BaseActivity)context).isShow()) {
                    ((BaseActivity) context).dismissProgressDialog();
                }
                if (iShareListener != null) {
                    iShareListener.onCancel(platform, action);
                }
            }

            @Override
            public void onError(String platform, int action, String msg) {
                if (((BaseActivity)context).isShow()) {
                    ((BaseActivity) context).dismissProgressDialog();
                }
                if (iShareListener != null) {
                    iShareListener.onError(platform, action, msg);
                }

            }
        });

        btnClickLLists.add(toTimeLine);
        btnClickLLists.add(wxShare);
        btnClickLLists.add(shareWB);
        btnClickLLists.add(shareQZ);
        btnClickLLists.add(shareQQ);
        btnClickLLists.add(sharecmb);

    }

    /**
     * lists fixes the grid's size and the valid range for setBtnClick.
     */
    public NormalRecyDialog(Context context, ArrayList<ShareBean> lists) {
        super(context);
        widthScale(1f);
        btnClickLLists = new ArrayList<>();
        this.lists = lists;
    }

    @Override
    public View onCreateView() {
        ll_content = new LinearLayout(context);
        ll_content.setOrientation(LinearLayout.VERTICAL);
        ll_content.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // With a non-null root the inflated layout is attached to ll_content and ll_content is
        // returned, so the lookups below search inside it.
        View inflate = LinearLayout.inflate(context, R.layout.dialog_share, ll_content);
        this.dialog_rv = (MyRecyclerView) inflate.findViewById(R.id.dialog_rv);
        this.dialog_ll = (LinearLayout) inflate.findViewById(R.id.dialog_ll);
        this.tv_report = (TextView) inflate.findViewById(R.id.tv_report);
        // White background with 3dp corners.
        this.dialog_ll.setBackgroundDrawable(DeviceUtils.cornerDrawable(Color.parseColor("#ffffff"), dp2px(3)));
        // The row count is size divided by 3, rounded up, at 120dp per row. For example, 6 items
        // give (6+2)/3 = 2 rows, so 240dp.
        dialog_rv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px((lists.size() + 2) / 3 * 120)));
        return ll_content;
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        System.gc();
    }

    @Override
    public void setUiBeforShow() {
        init();
    }

    private void init() {
        // The three columns must match the divide-by-3 row count used for the grid height in
        // onCreateView.
        dialog_rv.setLayoutManager(new GridLayoutManager(context, 3));
        adapter = new NormalRecyDialogAdapter();
        dialog_rv.setAdapter(adapter);
        tv_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user id of 0 counts as not logged in, as does having no user.
                User user = UserController.getInstance().getUserInfo();
                if (user != null) {
                    user_id = user.getId();
                }
                if (user_id == 0) {
                    JumpUtil.startActivity(context, LoginActivity.class);
                } else {
                    Bundle bundle = new Bundle();
                    // Throws NullPointerException if DefaultBtnClick was never called.
                    bundle.putInt("video_id", msimpleGoodResp.getVideo_id());
                    JumpUtil.showSimpleBack(context, SimpleBackPage.REPORT, bundle);

                }

            }
        });

    }

    class NormalRecyDialogAdapter extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each cell holds one icon and one label from row_dialog_share.
            MViewHolder mViewHolder = new MViewHolder(LinearLayout.inflate(context, R.layout.row_dialog_share, null));
            return mViewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ShareBean shareBean = lists.get(position);
            ((MViewHolder) holder).shareImg.setBackgroundResource(shareBean.getImgRes());
            ((MViewHolder) holder).shareText.setText(shareBean.getClickName());
            ((MViewHolder) holder).shareImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cells with no matching handler, or a null one, do nothing when tapped.
                    if (position < btnClickLLists.size() && btnClickLLists.get(position) != null) {
                        btnClickLLists.get(position).onBtnClick();
                    }

                }
            });
        }

        @Override
        public int getItemCount() {
            return lists.size();
        }

        class MViewHolder extends RecyclerView.ViewHolder {
            private ImageView shareImg;
            private TextView shareText;

            public MViewHolder(View itemView) {
                super(itemView);
                shareImg = (ImageView) itemView.findViewById(R.id.share_img);
                shareText = (TextView) itemView.findViewById(R.id.share_text);
            }
        }
    }


}
