/*
 * Extends JCVideoPlayer with app callbacks and an end-of-video row of recommended covers. Setters
 * store a show type, a like callback, an item-click listener, a recommend callback and a private
 * copy of the recommended list. Starting playback reports this view with position 0 to the item
 * listener. When playback completes on its own, show type 1 fires the like callback, then up to
 * three covers are built into the jc_recommend row and the start button is hidden. Any later state
 * other than auto-complete hides that row again, so the covers only show while the player rests at
 * the end.
 */
package com.alvivo.uushow.view.playview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alvivo.uushow.R;
import com.alvivo.uushow.interfaces.IOnItemClickListener;
import com.alvivo.uushow.interfaces.IisLikeCallBack;
import com.alvivo.uushow.model.LableNameResp;
import com.alvivo.uushow.util.LoadImageUtil;
import com.alvivo.uushow.util.Options;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's player ({@link JCVideoPlayer}) with its extras: a tap on start is reported to the item
 * click listener; at the end of the video, show type 1 asks the like callback, and the recommended
 * videos (if set) show as covers whose tap goes to the recommend callback.
 */
public class JCVideoPlayerStandard extends JCVideoPlayer {

    /** 1: ask whether the viewer liked the video when it ends; other values: do not ask. */
    private int showType;
    private IisLikeCallBack mIsLikeCallBack;
    private IOnItemClickListener mIOnItemClickListener;
    private final List<LableNameResp.VideoListBean> mRecommendList = new ArrayList<>();
    private IRecommendCallback mIRecommendCallback;
    private LinearLayout mRecommendLayout;

    public JCVideoPlayerStandard(Context context) {
        this(context, null);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        // showRecommend uses this field without a null check, while setStateAndUi checks it, so
        // the layout from getLayoutId() must contain jc_recommend.
        mRecommendLayout = (LinearLayout) findViewById(R.id.jc_recommend);
    }

    @Override
    public int getLayoutId() {
        return R.layout.jc_layout_standard;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setIsLikeCallBack(IisLikeCallBack isLikeCallBack) {
        mIsLikeCallBack = isLikeCallBack;
    }

    public void setiOnItemClickListener(IOnItemClickListener iOnItemClickListener) {
        mIOnItemClickListener = iOnItemClickListener;
    }

    public void setRecommendList(List<LableNameResp.VideoListBean> recommendList) {
        // The caller's list is copied, so later changes to it don't alter the covers; null leaves
        // the list empty, which shows no covers.
        mRecommendList.clear();
        if (recommendList != null) {
            mRecommendList.addAll(recommendList);
        }
    }

    public void setiRecommendCallback(IRecommendCallback iRecommendCallback) {
        mIRecommendCallback = iRecommendCallback;
    }

    @Override
    protected void setStateAndUi(int state) {
        super.setStateAndUi(state);
        // The null check covers any call that arrives before the constructor has assigned the row.
        if (mRecommendLayout != null && state != CURRENT_STATE_AUTO_COMPLETE) {
            mRecommendLayout.setVisibility(GONE);
        }
    }

    @Override
    protected void onClickStart(View v) {
        super.onClickStart(v);
        if (mIOnItemClickListener != null) {
            mIOnItemClickListener.onItemClick(this, 0);
        }
    }

    @Override
    protected void onAutoCompletion() {
        super.onAutoCompletion();
        if (showType == 1 && mIsLikeCallBack != null) {
            mIsLikeCallBack.isLike();
        }
        // Covers are rebuilt on every completion, after the like callback has run.
        showRecommend();
    }

    private void showRecommend() {
        // Clearing first keeps covers from piling up across completions; with an empty list the
        // method returns here, leaving the row's visibility and the start button unchanged.
        mRecommendLayout.removeAllViews();
        if (mRecommendList.isEmpty()) {
            return;
        }
        // These are 72 dp and 4 dp in pixels, truncated by the cast: at density 2.0, size is 144
        // px and margin is 8 px.
        int size = (int) (72 * getResources().getDisplayMetrics().density);
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        // At most the first three items get a cover, however long the list is.
        for (int i = 0; i < mRecommendList.size() && i < 3; i++) {
            // The bean is final so that each click listener captures its own item.
            final LableNameResp.VideoListBean bean = mRecommendList.get(i);
            ImageView cover = new ImageView(getContext());
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cover.setBackgroundColor(0xFF333333);
            LoadImageUtil.displayImage(bean.getVideo_cover(), cover, Options.getOtherImageOptions());
            cover.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mIRecommendCallback != null) {
                        mIRecommendCallback.RestartVideo(v, bean);
                    }
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(margin, 0, margin, 0);
            mRecommendLayout.addView(cover, lp);
        }
        mRecommendLayout.setVisibility(VISIBLE);
        startButton.setVisibility(INVISIBLE);
    }
}
