package com.alvivo.uushow.interfaces;

/**
 * 标题回掉监听
 */
public interface IToolBar {
    /* 标题设置 */
    int getTitleResource();//图片资源

    /**
     * Implementations supply every title-bar part. Resource getters return ids, and click methods
     * handle taps on that part.
     */
    String getTitleString();//Text文字

    int getTitleBackgroundColor();//背景颜色

    /* 返回按钮部分 */
    int getBackResource();

    void onBackButtonClick();

    /* RadioButton */
    void onRadioHotClick();//最热
    void onRadioFindClick();//发现
    void onRadioFollowClick();//关注

    /* 右侧文字设置和监听 */
    String getRightTvString();//设置右侧文字

    void onRightTvClick();//点击事件

    /* 右侧图片一部分 */
    int getRightImg1Resource();

    void onRightImg1Click();

    /* 右侧图片二部分 */
    int getRightImg2Resource();

    void onRightImg2Click();
}
