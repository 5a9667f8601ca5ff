/*
 * Defines the listener through which the video network calls report their outcomes. Each request
 * kind has a pair of methods: a Success method that receives that request's parsed response model,
 * and a Fail method that receives an int error code and a message. The interface extends
 * ActionCallback, so an implementer must also meet that parent contract. The nested Stub class
 * gives every method declared here an empty body, so a caller can subclass it and override only
 * the outcomes it needs.
 */
package com.alvivo.uushow.network.impl;

import com.alvivo.uushow.model.ActivityDetailsBaseResp;
import com.alvivo.uushow.model.CommentListResp;
import com.alvivo.uushow.model.EventBean;
import com.alvivo.uushow.model.FindEventBaseBean;
import com.alvivo.uushow.model.FindVideoBean;
import com.alvivo.uushow.model.HomeTypeResp;
import com.alvivo.uushow.model.LableNameResp;
import com.alvivo.uushow.model.MyActivityEventBean;
import com.alvivo.uushow.model.RankingVideoBean;
import com.alvivo.uushow.model.SearchTagviewBean;
import com.alvivo.uushow.model.SendCommentBaseResp;
import com.alvivo.uushow.model.VideoDatailsBean;
import com.alvivo.uushow.network.resp.BaseResp;

/**
 * Video callback
 * 
 */
public interface VideoCallback extends ActionCallback {
    /**
     * 活动投票
     * 
     * @param rsp BaseResp
     */
    public void onVoteActivitySuccess(BaseResp rsp);

    /**
     * Every Fail method in this interface has this same (int, String) shape. One shared
     * error-handling routine can therefore back all of them.
     */
    public void onVoteActivityFail(int errCode, String msg);
    /**
     * 搜索页面的标签语
     * @param rsp SearchTagviewBean.
     */
    public void onGetSearchTagViewSuccess(SearchTagviewBean rsp);

    /**
     * The parameter is spelt errcode here rather than errCode. Overriding matches on types, not
     * parameter names, so implementers may name it either way.
     */
    public void onGetSearchTagViewFail(int errcode,String msg);

    /**
     * Delivers a MyActivityEventBean, which is a different model from the ActivityDetailsBaseResp
     * given to onGetActivityDetailsSuccess. The two activity-detail paths cannot share one handler
     * body unless it converts between the types.
     */
    public void onNewGetActivityDetailsSuccess(MyActivityEventBean rsp); //本周晒秀活动详情

    public void onNewGetActivityDetailsFail(int errCode, String msg);




    /**
     * 删除视频
     * @param rsp
     */
    public void onDelteVideoSuccess(BaseResp rsp);

    public void onDelteVideoFail(int errCode, String msg);
    /**
     * 获取视频排行榜
     * @param rsp RankingVideoBean.
     */
    public void onGetVideoRankingSuccess(RankingVideoBean rsp);

    /**
     * Counterpart of onGetVideoRankingSuccess, which is the only callback here that receives a
     * RankingVideoBean.
     */
    public void onGetVideoRankingFail(int errCode, String msg);

    /**
     * 活动录制视频API
     * @param rsp FindEventBaseBean.
     */
    public void onGetFindVideoSuccess(FindEventBaseBean rsp);

    /**
     * The success side of this pair receives FindEventBaseBean, the same type as
     * onGetFindEventSuccess, not the FindVideoBean used by the list callbacks that follow.
     */
    public void onGetFindVideoFail(int errCode, String msg);

    /**
     * 获取关注视频
     * @param rsp FindVideoBean.
     */
    public void onGetConcernListSuccess(FindVideoBean rsp);

    /**
     * The five list callbacks from the concern list through the hot list all receive
     * FindVideoBean. Code that consumes that type can be reused across all five.
     */
    public void onGetConcernListFail(int errCode, String msg);

    /**
     * 获取收藏视频
     * @param rsp FindVideoBean.
     */
    public void onGetPraiseVideoListSuccess(FindVideoBean rsp);

    public void onGetPraiseVideoListFail(int errCode, String msg);

    /**
     * 获取搜索视频
     * @param rsp FindVideoBean.
     */
    public void onGetSearchVideoListSuccess(FindVideoBean rsp);

    public void onGetSearchVideoListFail(int errCode, String msg);

    /**
     * 获取个人视频
     * @param rsp FindVideoBean.
     */
    public void onGetMyVideoListSuccess(FindVideoBean rsp);

    /**
     * Failure of the personal-video list; its success side shares the FindVideoBean type with the
     * search, praise, concern and hot lists.
     */
    public void onGetMyVideoListFail(int errCode, String msg);

    /**
     * 获取视频精彩视频
     * @param rsp FindVideoBean.
     */
    public void onGetHotVideoListSuccess(FindVideoBean rsp);

    public void onGetHotVideoListFail(int errCode, String msg);

    /**
     * 获取视频详情接口
     * @param rsp VideoDatailsBean.
     */
    public void onGetVideoDatailsSuccess(VideoDatailsBean rsp);

    /**
     * Counterpart of onGetVideoDatailsSuccess. The Datails spelling must be kept exactly in
     * overrides, for the same reason as the Delte methods.
     */
    public void onGetVideoDatailsFail(int errCode, String msg);

    /**
     * 获取视频评论列表
     * @param rsp CommentListResp.
     */
    public void onGetCommentListSuccess(CommentListResp rsp);

    /**
     * Failure of the comment-list request; on success the list arrives as a CommentListResp.
     */
    public void onGetCommentListFail(int errCode, String msg);


    /**
     * 增加评论喜欢
     * @param rsp BaseResp.
     */
    public void onAddCommentLikeSuccess(BaseResp rsp);

    /**
     * Adding and removing a comment like both report success with a plain BaseResp. A handler can
     * only tell which one completed from the method it arrives on.
     */
    public void onAddCommentLikeFail(int errCode, String msg);

    /**
     * 删除评论喜欢
     * @param rsp BaseResp.
     */
    public void onDelCommentLikeSuccess(BaseResp rsp);

    public void onDelCommentLikeFail(int errCode, String msg);

    /**
     * 增加视频标签名
     * @param rsp LableNameResp.
     */
    public void onLableNameSuccess(LableNameResp rsp);

    /**
     * Counterpart of onLableNameSuccess. The Lable spelling has to be matched exactly when
     * overriding.
     */
    public void onLableNameFail(int errCode, String msg);

    /**
     * 删除评论
     * @param rsp BaseResp.
     */
    public void onDeleteCommentSuccess(BaseResp rsp);

    public void onDeleteCommentFail(int errCode, String msg);

    /**
     * 获取首页标签分标
     * @param rsp HomeTypeResp.
     */
    public void onGetHomeTypeListSuccess(HomeTypeResp rsp);

    /**
     * Failure of the home tag-category request; its success side is the only one receiving
     * HomeTypeResp.
     */
    public void onGetHomeTypeListFail(int errCode, String msg);

    /**
     * 录制页面调取接口
     * @param rsp FindEventBaseBean.
     */
    public void onGetFindEventSuccess(FindEventBaseBean rsp);

    public void onGetFindEventFail(int errCode, String msg);

    /**
     * 删除视频收藏
     * @param rsp BaseResp.
     */
    public void onDelVideoPraiseSuccess(BaseResp rsp);

    /**
     * Removing and adding a video favourite both use BaseResp on success. Keep their handlers in
     * separate methods, because the payload alone does not show which action finished.
     */
    public void onDelVideoPraiseFail(int errCode, String msg);

    /**
     * 视频收藏
     * @param rsp BaseResp.
     */
    public void onAddVideoPraiseSuccess(BaseResp rsp);

    public void onAddVideoPraiseFail(int errCode, String msg);

    /**
     * 获取话题视频
     * @param rsp EventBean.
     */
    public void onGetTopicVideoSuccess(EventBean rsp);

    /**
     * Failure of the topic-video request; its success side is the only one receiving EventBean.
     */
    public void onGetTopicVideoFail(int errCode, String msg);

    /**
     * 视频评论
     * @param rsp SendCommentBaseResp.
     */
    public void onAddCommentSuccess(SendCommentBaseResp rsp);

    /**
     * On success, adding a comment returns a SendCommentBaseResp rather than the plain BaseResp
     * used by the other write operations here.
     */
    public void onAddCommentFail(int errCode, String msg);

    /**
     * 查询活动详情
     * @param rsp ActivityDetailsBaseResp.
     */
    public void onGetActivityDetailsSuccess(ActivityDetailsBaseResp rsp);

    public void onGetActivityDetailsFail(int errCode, String msg);

    /**
     * 视频上传
     * @param rsp BaseResp.
     */
    public void onAddVideoSuccess(BaseResp rsp);

    /**
     * Failure of the video upload, whose success side again receives a plain BaseResp.
     */
    public void onAddVideoFail(int errCode, String msg);




    /**
     * Because it is nested in an interface, Stub is implicitly public and static, so it can be
     * instantiated or subclassed without any outer instance. Every body is empty. Any callback
     * that is not overridden, including a Fail callback, is silently dropped, so a subclass must
     * override the Fail side wherever an error has to reach the user.
     */
    class Stub implements VideoCallback {
        @Override
        public void onVoteActivitySuccess(BaseResp rsp) {

        }

        @Override
        public void onVoteActivityFail(int errCode, String msg) {

        }

        @Override
        public void onGetSearchTagViewSuccess(SearchTagviewBean rsp) {

        }

        @Override
        public void onGetSearchTagViewFail(int errcode, String msg) {

        }

        @Override
        public void onNewGetActivityDetailsSuccess(MyActivityEventBean rsp) {

        }

        @Override
        public void onNewGetActivityDetailsFail(int errCode, String msg) {

        }

        @Override
        public void onDelteVideoSuccess(BaseResp rsp) {

        }

        @Override
        public void onDelteVideoFail(int errCode, String msg) {

        }

        @Override
        public void onGetVideoRankingSuccess(RankingVideoBean rsp) {

        }

        @Override
        public void onGetVideoRankingFail(int errCode, String msg) {

        }

        @Override
        public void onGetFindVideoSuccess(FindEventBaseBean rsp) {

        }

        @Override
        public void onGetFindVideoFail(int errCode, String msg) {

        }

        @Override
        public void onGetConcernListSuccess(FindVideoBean rsp) {

        }

        @Override
        public void onGetConcernListFail(int errCode, String msg) {

        }

        @Override
        public void onGetPraiseVideoListSuccess(FindVideoBean rsp) {

        }

        @Override
        public void onGetPraiseVideoListFail(int errCode, String msg) {

        }

        @Override
        public void onGetSearchVideoListSuccess(FindVideoBean rsp) {

        }

        @Override
        public void onGetSearchVideoListFail(int errCode, String msg) {

        }

        @Override
        public void onGetMyVideoListSuccess(FindVideoBean rsp) {

        }

        @Override
        public void onGetMyVideoListFail(int errCode, String msg) {

        }

        @Override        public void onGetHotVideoListSuccess(FindVideoBean rsp) {

        }

        @Override
        public void onGetHotVideoListFail(int errCode, String msg) {

        }

        @Override
        public void onGetVideoDatailsSuccess(VideoDatailsBean rsp) {

        }

        @Override
        public void onGetVideoDatailsFail(int errCode, String msg) {

        }

        @Override
        public void onGetCommentListSuccess(CommentListResp rsp) {

        }

        @Override
        public void onGetCommentListFail(int errCode, String msg) {

        }

        @Override
        public void onAddCommentLikeSuccess(BaseResp rsp) {

        }

        @Override
        public void onAddCommentLikeFail(int errCode, String msg) {

        }

        @Override
        public void onDelCommentLikeSuccess(BaseResp rsp) {

        }

        @Override
        public void onDelCommentLikeFail(int errCode, String msg) {

        }

        @Override
        public void onLableNameSuccess(LableNameResp rsp) {

        }

        @Override
        public void onLableNameFail(int errCode, String msg) {

        }

        @Override
        public void onDeleteCommentSuccess(BaseResp rsp) {

        }

        @Override
        public void onDeleteCommentFail(int errCode, String msg) {

        }

        @Override
        public void onGetHomeTypeListSuccess(HomeTypeResp rsp) {

        }

        @Override
        public void onGetHomeTypeListFail(int errCode, String msg) {

        }

        @Override
        public void onGetFindEventSuccess(FindEventBaseBean rsp) {

        }

        @Override
        public void onGetFindEventFail(int errCode, String msg) {

        }

        @Override
        public void onDelVideoPraiseSuccess(BaseResp rsp) {

        }

        @Override
        public void onDelVideoPraiseFail(int errCode, String msg) {

        }

        @Override
        public void onAddVideoPraiseSuccess(BaseResp rsp) {

        }

        @Override
        public void onAddVideoPraiseFail(int errCode, String msg) {

        }

        @Override
        public void onGetTopicVideoSuccess(EventBean rsp) {

        }

        @Override
        public void onGetTopicVideoFail(int errCode, String msg) {

        }

        @Override
        public void onAddCommentSuccess(SendCommentBaseResp rsp) {

        }

        @Override
        public void onAddCommentFail(int errCode, String msg) {

        }

        @Override
        public void onGetActivityDetailsSuccess(ActivityDetailsBaseResp rsp) {

        }

        @Override
        public void onGetActivityDetailsFail(int errCode, String msg) {

        }

        @Override
        public void onAddVideoSuccess(BaseResp rsp) {

        }

        /**
         * When a method is added to VideoCallback, a matching override must be added to Stub as
         * well. Stub is a concrete class, so it will not compile while any declared method lacks a
         * body.
         */
        @Override
        public void onAddVideoFail(int errCode, String msg) {

        }

    }

}
