/*
 * Receives a link through the intent data, opens the matching screen and then closes itself
 * without showing a layout. onCreate takes the URI and calls forward. forward sends http and https
 * links to a browser, and sends huiyou links with host sjtv or event to the video detail screen or
 * the topic video list. Any other link, or no link, goes straight to finish.
 */
package com.alvivo.uushow.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;

import com.alvivo.uushow.base.BaseImmerToolBarActivity;
import com.alvivo.uushow.entity.SimpleBackPage;
import com.alvivo.uushow.model.TopicBean;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.LogUtil;

/**
 * 类的作用:解析外部链接并跳转
 * -	视频详情：huiyou://sjtv?video_id=...
 * -	话题视频列表：huiyou://event?topic_id=...&topicName=...&pictureUrl=...
 * -	网络链接：用浏览器打开
 */
public class LinkProxyActivity extends BaseImmerToolBarActivity {

    /**
     * Taken from getIntent().getData(); forward assumes it is non-null, which onCreate checks
     * first.
     */
    private Uri forwardUri = null;
    @Override
    protected void initDataBeforeView() {

    }

    @Override
    protected void loadViewLayout() {

    }

    @Override
    public void findViewById() {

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d("进入页面:LinkProxyActivity");
        forwardUri = getIntent().getData();
        if(forwardUri != null) {
            //解析URL，根据不同条件跳转
            try {
                forward();
            } catch (NumberFormatException e) {
                LogUtil.d("LinkProxyActivity: id parameter is not a number");
            }
        }
        // Runs whether or not forwarding succeeded, because this activity only routes and has no
        // screen of its own.
        finish();
    }

    private void forward() {
        String urlStr = forwardUri.toString();
        String schema = forwardUri.getScheme();
        // URLUtil.isNetworkUrl is true for http and https links, and it is checked before the
        // scheme.
        if (URLUtil.isNetworkUrl(urlStr)) {//用浏览器打开
            JumpUtil.jumpCommonBrowser(this, urlStr);
        } else if ("huiyou".equals(schema)) {
            String host = forwardUri.getHost();
            if ("sjtv".equals(host)) {
                String video_id = forwardUri.getQueryParameter("video_id");
                Bundle bundle = new Bundle();
                bundle.putInt("video_id", Integer.valueOf(video_id));
                JumpUtil.startActivity(this, VideoInfoActivity.class, bundle);
            } else if ("event".equals(host)) {
                String topic_id = forwardUri.getQueryParameter("topic_id");
                String topicName = forwardUri.getQueryParameter("topicName");
                String pictureUrl = forwardUri.getQueryParameter("pictureUrl");
                Bundle bundler = new Bundle();
                TopicBean topicBean=new TopicBean();
                topicBean.setPictureUrl(pictureUrl);
                topicBean.setTopic_id(Integer.valueOf(topic_id));
                topicBean.setTopicName(topicName);
                bundler.putSerializable("INTENT_FLAG_TYPE", topicBean);
                JumpUtil.showSimpleBack(this, SimpleBackPage.EVENTVIDEO, bundler);//跳转话题视频列表
            }
        }
    }
}
