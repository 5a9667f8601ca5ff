/*
 * Builds one shared ShareModel from a video and sends it through the chosen channel backend,
 * relaying results to a single registered listener. onFun1ButtonClick must run first: it fills the
 * static model that every shareTo method and onShareCMB read, and it does nothing when no user is
 * logged in. Each shareTo method records a channel id and label, creates the backend into
 * BaseActivity.share and registers itself as its listener. It then calls doShare. The backend's
 * callbacks come back here, and onComplete replaces the backend's channel with the recorded label
 * and id.
 */
package com.alvivo.uushow.share;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alvivo.uushow.R;
import com.alvivo.uushow.app.ThreadManager;
import com.alvivo.uushow.base.BaseActivity;
import com.alvivo.uushow.model.VideoListBean;
import com.alvivo.uushow.util.ToastUtils;
import com.alvivo.uushow.util.UserController;

public class ShareUrl implements IShareListener {

    private VideoListBean mVideoBean;
    /**
     * Static, so the model built for one instance is shared by all instances and stays until the
     * next onFun1ButtonClick.
     */
    private static ShareModel model;
    /**
     * 0 分享整个描述, 其他 分享短标题
     */
    public static int state = 0;
    /**
     * Set by every share entry point; doShare casts it to BaseActivity, so callers of the shareTo
     * methods must pass one.
     */
    private Context context;
    public void setiShareListener(IShareListener iShareListener) {
        this.iShareListener = iShareListener;
    }

    /**
     * Receives relayed results; when null, every result is dropped.
     */
    private IShareListener iShareListener;

    /**
     * Only while logged in does this replace the model; otherwise the previous model, or null,
     * remains.
     */
    public void onFun1ButtonClick(VideoListBean videoBean){
        if (UserController.getInstance().isLogin()) {
            mVideoBean = videoBean;
            model = new ShareModel();
            if(!TextUtils.isEmpty(videoBean.getDescription())){
                // State 0 uses the full description as the title and wraps it inside the fixed
                // promotional text.
                if(state == 0){
                    model.title = videoBean.getDescription();
                    model.text = "  来【山椒体育】看运动视频吧,精彩微视频,椒你嗨不停!\n【" + videoBean.getDescription() + "】";
                }else{
                    // Splits at the first space: for "Goal amazing" the index is 4, so the title
                    // becomes "Goal" and the text " amazing" with its leading space. With no space
                    // it falls back to the state 0 layout.
                    int index = videoBean.getDescription().indexOf(" ");
                    if(index > -1) {
                        model.title = videoBean.getDescription().substring(0, index);
                        model.text = videoBean.getDescription().substring(index, videoBean.getDescription().length());
                    }else{
                        model.title = videoBean.getDescription();
                        model.text = "  来【山椒体育】看运动视频吧,精彩微视频,椒你嗨不停!\n【" + videoBean.getDescription()+"】";
                    }
                }
            }else {
                // Without a description, title and text both use the fixed promotional line.
                model.title = "  来【山椒体育】看运动视频吧,精彩微视频,椒你嗨不停!";
                model.text = "  来【山椒体育】看运动视频吧,精彩微视频,椒你嗨不停!";
            }
            model.imageUrl = videoBean.getVideo_cover();
            model.actionUrl = videoBean.getShare_url();
            // Always resets to the logo, whatever the video provides.
            model.imageResId = R.mipmap.uushow_logo;
        }
    }

    private ClipboardManager cmb;
    private int shareChannelId;
    private String shareTypeName;
    private int isShopShare = 1;
    public void shareToWeChat(Context context){
        this.context = context;
        BaseActivity.share = ShareFactory.createShare("weixin",context);
        if (BaseActivity.share != null) {
            BaseActivity.share.setListener(this);
        }
        // The ids are 102 for the chat share, 103 for timeline, 104 for both QQ targets, 105 for
        // Weibo and 106 for copy; onComplete reports these.
        shareChannelId = 102;
        shareTypeName = "微信";
        model.isTimeline = false;
        doShare(model);
    }

    /**
     * Looks up the QQ client by package name; a missing package throws NameNotFoundException,
     * which maps to false.
     */
    public static final boolean isApkInstalled( Context context) {
        boolean isApkInstalled = false;
        try {
            context.getPackageManager().getApplicationInfo("com.tencent.mobileqq",
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            isApkInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            isApkInstalled = false;
        }
        return isApkInstalled;
    }

    public void shareToQQ(Context context){
        this.context = context;
        // Without the QQ client only a toast is shown; no backend is created and no listener
        // callback fires.
        if (!isApkInstalled(context)) {
            ToastUtils.show("请先下载QQ");
        }else {
            BaseActivity.share = ShareFactory.createShare("QQ",context);
            if (BaseActivity.share != null) {
                BaseActivity.share.setListener(this);
            }

            shareChannelId = 104;
            shareTypeName = "qq";
            model.isTimeline = false;
            doShare(model);
        }
    }

    public void shareToQzone(Context context){
        this.context = context;
        if (!isApkInstalled(context)) {
            ToastUtils.show("请先下载QQ");
        } else {
            BaseActivity.share = ShareFactory.createShare("QQ", context);
            if (BaseActivity.share != null) {
                BaseActivity.share.setListener(this);
            }
            // Qzone uses the same QQ backend as a chat share, told apart only by isTimeline being
            // true.
            model.isTimeline = true;
            shareChannelId = 104;
            shareTypeName = "qqzone";
            doShare(model);
        }
    }

    public void shareToTimeline(Context context){
        this.context = context;
        BaseActivity.share = ShareFactory.createShare("weixin",context);
        if (BaseActivity.share != null) {
            BaseActivity.share.setListener(this);
        }
        shareChannelId = 103;
        shareTypeName = "朋友圈";
        // Timeline uses the same weixin backend as a chat share, told apart only by isTimeline
        // being true.
        model.isTimeline = true;
        //朋友圈
        doShare(model);
    }

    public void shareToWeibo(Context context){
        this.context = context;
        BaseActivity.share = ShareFactory.createShare(SinaWeiboShare.NAME,context);
        if (BaseActivity.share != null) {
            BaseActivity.share.setListener(this);
        }
        shareChannelId = 105;
        shareTypeName = "微博";
        // isTimeline is not set here, so it keeps whatever the last share set.
        doShare(model);
    }

    /**
     * Runs the backend call off the UI thread, then returns to the UI thread to close the progress
     * dialog if the activity still shows. It calls the static BaseActivity.share, so the preceding
     * shareTo call must have set it.
     */
    public void doShare(final ShareModel model){
        ThreadManager.executeOnNetWorkThread(new Runnable() {

            @Override
            public void run() {
                // Forces the logo again just before the backend reads the model.
                model.imageResId = R.mipmap.uushow_logo;
                BaseActivity.share.share(model);

                 ((BaseActivity) context).runOnUiThread(new Runnable() {
                     @Override
                     public void run() {
                         if (((BaseActivity) context).isShow()){
                             ((BaseActivity) context).dismissProgressDialog();
                         }
                     }
                 });
            }
        });
    }


    /**
     * Copies the link to the clipboard without any backend and reports completion at once, on the
     * calling thread.
     */
    public void onShareCMB(Context context) {
        shareChannelId=106;
        shareTypeName = "复制";
        this.context = context;
        cmb = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(model.actionUrl);
        if (iShareListener != null) {
            iShareListener.onComplete(shareTypeName, shareChannelId);
        }
    }

    /**
     * Ignores the channel and type from the backend and reports the label and id recorded by the
     * last share entry point.
     */
    @Override
    public void onComplete(String channel, int type) {
        if (iShareListener != null) {
            iShareListener.onComplete(shareTypeName, shareChannelId);
        }

    }

    /**
     * Errors and cancels pass the backend's own channel and type through unchanged.
     */
    @Override
    public void onError(String channel, int type, String errorMsg) {
        if (iShareListener != null) {
            iShareListener.onError(channel, type, errorMsg);
        }
    }

    @Override
    public void onCancel(String channel, int type) {
        if (iShareListener != null) {
            iShareListener.onCancel(channel, type);
        }

    }
}
