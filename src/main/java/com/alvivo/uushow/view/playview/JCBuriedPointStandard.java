/*
 * Adds tracking hooks to JCBuriedPoint for blank-area and start-thumbnail taps, each given the url
 * and extras.
 */
package com.alvivo.uushow.view.playview;

/**
 * 播放器目标埋点
 * 需要的时候实现即可，如不需要可以忽略，在这里是处决于你是否需要
 */
public interface JCBuriedPointStandard extends JCBuriedPoint {
    void onClickBlank(String url, Object... objects);//点击空白区域触发

    void onClickBlankFullscreen(String url, Object... objects);//点击全屏空白区域触发

    void onClickStartThumb(String url, Object... objects);//点击开始按钮触发
}
