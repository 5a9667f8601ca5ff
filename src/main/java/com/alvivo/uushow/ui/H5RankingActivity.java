/*
 * Displays a ranking page in a WebView and lets the user share it. The ranking id from the intent
 * is requested from PatAnswerEngine while the activity is being created. MyStub loads the returned
 * rank URL into the WebView and keeps the share URL, share picture and title in fields. The share
 * icon opens the share dialog only after a share URL has arrived, and the dialog is filled from
 * those fields.
 */
package com.alvivo.uushow.ui;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alvivo.uushow.R;
import com.alvivo.uushow.base.BaseToolBarActivity;
import com.alvivo.uushow.model.NewRankingBean;
import com.alvivo.uushow.model.VideoListBean;
import com.alvivo.uushow.network.engine.PatAnswerEngine;
import com.alvivo.uushow.network.impl.PatAnswerCallBack;
import com.alvivo.uushow.share.IShareListener;
import com.alvivo.uushow.util.DialogUtil;
import com.alvivo.uushow.util.ToastUtils;
import com.alvivo.uushow.widget.dialog.NormalRecyDialog;

/**
 * 类的作用:排行榜
 */
public class H5RankingActivity extends BaseToolBarActivity {

    private WebView instruction;
    private String id;
    private PatAnswerEngine patAnswerEngine;
    private MyStub myStub;
    /**
     * These three fields are set only by onGetRankingSuccess and stay null until a status-1 reply,
     * which is why the share click checks rankshareurl first.
     */
    private String rankshareurl;
    private String rankurl;
    private String title;


    @Override
    protected void initDataBeforeView() {
        id=getIntent().getStringExtra("id");
        patAnswerEngine=new PatAnswerEngine();
        myStub=new MyStub();
        patAnswerEngine.getRanking(id);
    }

    @Override
    protected void onResume() {
        super.onResume();
        patAnswerEngine.register(myStub);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        patAnswerEngine.unregister(myStub);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_h5_ranking);
    }

    @Override
    public int getRightImg1Resource() {
        return R.drawable.icon_white_share;
    }

    @Override
    public void onRightImg1Click() {
        super.onRightImg1Click();
        // Before a successful reply the share URL is null, so the click does nothing instead of
        // showing an empty share dialog.
        if (!TextUtils.isEmpty(rankshareurl)){
            showShareSelect();
        }
    }

    @Override
    public String getTitleString() {
        return "排行榜";
    }





    @Override
    public void findViewById() {
        instruction = (WebView) findViewById(R.id.instruction);
        instruction.getSettings().setJavaScriptEnabled(true);
        instruction.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });




    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View v) {

    }

    public void showShareSelect() {
        final NormalRecyDialog normalRecyDialog = DialogUtil.CreateShareDialog(this, null);
        if (normalRecyDialog != null) {
            // The share dialog takes a VideoListBean, so the ranking's share URL, picture and
            // title travel in its share_url, video_cover and description fields.
            final VideoListBean bean=new VideoListBean();
            bean.setState_state(1);
            bean.setShare_url(rankshareurl);
            bean.setVideo_cover(rankurl);
            bean.setDescription(title);
            normalRecyDialog.DefaultBtnClick(bean);
            // 80 is the numeric value of Android's Gravity.BOTTOM.
            normalRecyDialog.setGRAVITY(80);
            normalRecyDialog.show();

            normalRecyDialog.setiShareListener(new IShareListener() {
                @Override
                public void onComplete(String name, int type) {
                    // The copy option reports completion under the name 复制, so it gets a clipboard
                    // message instead of a share-success message.
                    if (name.equals("复制")){
                        ToastUtils.show("已复制到剪切板!");
                    }else {
                        bean.setState_state(1);
                        ToastUtils.showToastByMain(H5RankingActivity.this, "分享成功!");
                    }

                }

                @Override
                public void onCancel(String name, int type) {
                    bean.setState_state(1);
                    ToastUtils.showToastByMain(H5RankingActivity.this, "分享取消!");
                }

                @Override
                public void onError(String name, int type, String s) {
                    bean.setState_state(1);
                    ToastUtils.showToastByMain(H5RankingActivity.this, "分享失败! 错误码:" + type + " 错误信息:" + s);
                }
            });
        }
    }

    class MyStub extends PatAnswerCallBack.Stud {
        @Override
        public void onGetRankingSuccess(NewRankingBean rsp) {
            super.onGetRankingSuccess(rsp);
            if(rsp.getStatus()==1){

                // The URL is loaded at once, while the share fields are kept for a later share
                // click.
                instruction.loadUrl(rsp.getRankMap().getRankUrl());
                rankshareurl = rsp.getRankMap().getRankShareUrl();
                rankurl = rsp.getRankMap().getRankSharePic();
                title=rsp.getRankMap().getTitle();
            } else {
                // A non-1 status shows the server message and leaves the share fields null, so
                // sharing stays inactive.
                ToastUtils.show(rsp.getMsg());
            }
        }

        @Override
        public void onGetRankingFail(int errCode, String msg) {
            super.onGetRankingFail(errCode, msg);
            ToastUtils.show(msg);
        }

    }

}
