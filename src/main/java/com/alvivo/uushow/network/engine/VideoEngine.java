/*
 * Builds POST requests for the video, comment, like, share, vote, tag and activity endpoints, and
 * routes each reply back to VideoCallback listeners. Each request method starts from
 * getDefaultMap(), adds its own fields as strings, and calls sendPost with an integer request
 * code, a path and a response class. When BaseEngine reports a result, onRequestSuccess or
 * onRequestFailed first runs the superclass handler. It then dispatches on the main thread to the
 * callback method chosen by that same code. A new request therefore needs its code added to both
 * switches, and its success case must cast to a type compatible with the class passed to sendPost.
 */
package com.alvivo.uushow.network.engine;

import com.alvivo.uushow.app.AppApplication;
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
import com.alvivo.uushow.network.CallbackHelper;
import com.alvivo.uushow.network.impl.IVideoEngine;
import com.alvivo.uushow.network.impl.VideoCallback;
import com.alvivo.uushow.network.resp.BaseEngine;
import com.alvivo.uushow.network.resp.BaseResp;
import com.alvivo.uushow.util.UserController;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Every public request method returns void, so callers get data only through the VideoCallback
 * methods that the two switches at the bottom invoke.
 */
public class VideoEngine extends BaseEngine<VideoCallback> implements IVideoEngine {

    /**
     * 获得首页标签
     */
    public void getTagView() {
        // Only the fields from getDefaultMap() are sent; the reply is routed under code 1321 to
        // onGetSearchTagViewSuccess or onGetSearchTagViewFail.
        Map<String, String> map = getDefaultMap();
        sendPost(1321, "app/infoApi!queryTypeLabel.action", map,
                SearchTagviewBean.class);
    }

    /**
     * 新加投票
     */
    public void addVote(int activity_id, int applicant_id, int user_id, int guest_id) {
        // Each int is turned into its decimal text by concatenation, so activity_id 12 is sent as
        // "12"; code 776 maps to onVoteActivitySuccess/Fail in both switches.
        Map<String, String> map = getDefaultMap();
        map.put("activity_id", activity_id + "");
        map.put("applicant_id", applicant_id + "");
        map.put("user_id", user_id + "");
        map.put("guest_id", guest_id + "");
        sendPost(776, "appActivityAction!vote.action", map,
                BaseResp.class);
    }

    /**
     *  查询活动详情
     */
    public void getActivityDetailsById(String activity_id,int page_no,int user_id) {
        // activity_id is already a String and is stored as given, while page_no and user_id are
        // converted. Code 293 reaches the onNewGetActivityDetails callbacks, separate from
        // getActivityDetails, which uses code 290 and sends no extra fields.
        Map<String, String> map = getDefaultMap();
        map.put("activity_id", activity_id );
        map.put("page_no", page_no + "");
        map.put("user_id", user_id + "");
        sendPost(293, "appActivityAction!activity.action", map,
                MyActivityEventBean.class);
    }

    /**
     * 视频排行榜
     */
    public void getRanking() {
        // No parameters beyond the defaults; code 257 casts the reply to RankingVideoBean for
        // onGetVideoRankingSuccess.
        Map<String, String> map = getDefaultMap();
        sendPost(257, "videoApi!topList.action", map,
                RankingVideoBean.class);
    }


    /**
     * 获取发现视频
     */
    public void getFindVideo(int user_id,int page_no) {
        // The reply class FindEventBaseBean is the same one getFindEventList uses, but code 258
        // keeps the two apart so each reaches its own callback.
        Map<String, String> map = getDefaultMap();
        map.put("user_id", user_id+"");
        map.put("page_no", page_no+"");
        sendPost(258, "videoApi!findList.action", map,
                FindEventBaseBean.class);
        // The analytics event is logged in the sending method, not in the result handlers, so it
        // is recorded every time the request is issued, whatever the outcome.
        MobclickAgent.onEvent(AppApplication.getContext(),"findPage");
    }

    /**
     * 获取关注列表
     */
    public void getConcernList(int user_id, int page_no) {
        // Code 259 casts the reply to FindVideoBean and calls onGetConcernListSuccess.
        Map<String, String> map = getDefaultMap();
        map.put("user_id", user_id + "");
        map.put("page_no", page_no+"");
        sendPost(259, "videoApi!concernList.action", map,
                FindVideoBean.class);

        // As with "findPage", this event is counted per request sent, not per successful load.
        MobclickAgent.onEvent(AppApplication.getContext(),"focusPage");
    }

    /**
     * 获取我的赞视频列表
     */
    public void getPraiseVideoList(int user_id, int page_no) {
        // Same field set as getConcernList but a different path, and code 260 reaches
        // onGetPraiseVideoList callbacks.
        Map<String, String> map = getDefaultMap();
        map.put("user_id", user_id + "");
        map.put("page_no", page_no+"");
        sendPost(260, "videoApi!queryMyPraiseVideo.action", map,
                FindVideoBean.class);
    }



    /**
     * 查询视频
     */
    public void getSearchVideoList(String search,int page_no) {
        // Codes 261 and 276 both reach onGetSearchVideoListSuccess/Fail, so a listener that starts
        // both searches at once cannot tell which reply came from which.
        Map<String, String> map = getDefaultMap();
        map.put("search_val", search );
        map.put("page_no", page_no+"");
        sendPost(261, "videoApi!querySearchVideo.action", map,
                FindVideoBean.class);
    }

    /**
     * 查询视频
     */
    public void getKeySearchVideoList(String search_val,int page_no) {
        // Same search_val and page_no keys as getSearchVideoList; only the path and code 276
        // differ.
        Map<String, String> map = getDefaultMap();
        map.put("search_val", search_val );
        map.put("page_no", page_no+"");
        sendPost(276, "videoApi!queryLabelName.action", map,
                FindVideoBean.class);
    }


    /**
     * 获取我的视频列表
     */
    public void getMyVideoList(int search_id,int user_id,int page_no) {
        // Sends both search_id and user_id along with the page; code 262 reaches onGetMyVideoList
        // callbacks.
        Map<String, String> map = getDefaultMap();
        map.put("search_id", search_id + "");
        map.put("user_id", user_id + "");
        map.put("page_no", page_no + "");
        sendPost(262, "videoApi!queryMyVideo.action", map,
                FindVideoBean.class);
    }

    /**
     * 获取发现分类视频列表
     */
    public void getHotVideoList(int type_id,int user_id, int page_no) {
        // Code 263 routes the FindVideoBean reply to onGetHotVideoListSuccess.
        Map<String, String> map = getDefaultMap();
        map.put("type_id", type_id + "");
        map.put("user_id", user_id + "");
        map.put("page_no", page_no + "");
        sendPost(263, "videoApi!hotList.action", map,
                FindVideoBean.class);
        // Logged at send time, so paging through the list counts once per requested page.
        MobclickAgent.onEvent(AppApplication.getContext(),"hotPage");
    }

    /**
     * 获取首页分类
     */
    public void getTypeList() {
        // Unlike the other methods, the user id is not a parameter but is read from the
        // UserController singleton at call time and sent as its decimal text.
        Map<String, String> map = getDefaultMap();
        map.put("user_id", String.valueOf(UserController.getInstance().getUserId()));
        sendPost(278, "videoApi!typeList.action", map,
                HomeTypeResp.class);
    }


    /**
     * 获取视频详情
     */
    public void getVideoDatails(int video_id, int user_id) {
        Map<String, String> map = getDefaultMap();
        map.put("video_id", video_id + "");
        map.put("user_id", user_id + "");
        // appType is sent as the literal "2"; only this method, getCommentList, addCommentLike and
        // AddComment add it.
        map.put("appType", String.valueOf(2));
        sendPost(264, "videoApi!queryDetails.action", map,
                VideoDatailsBean.class);

        // Counted each time details are requested, including repeat requests for the same video.
        MobclickAgent.onEvent(AppApplication.getContext(),"videoPage");
    }

    /**
     * 添加视频播放次数
     */
    public void addVideoPlayNums(int video_id) {
        // Code 291 has no case in either switch, so neither success nor failure reaches any
        // VideoCallback, and the ActivityDetailsBaseResp class is never cast here.
        Map<String, String> map = getDefaultMap();
        map.put("video_id", video_id + "");
        sendPost(291, "videoApi!updateVideoPlayNums.action", map,
                ActivityDetailsBaseResp.class);
    }


    /**
     * 获取评论列表
     */
    public void getCommentList(int video_id, int user_id, int page_no) {
        // Code 265 casts the reply to CommentListResp for onGetCommentListSuccess.
        Map<String, String> map = getDefaultMap();
        map.put("video_id", video_id + "");
        map.put("user_id", user_id + "");
        map.put("page_no", page_no + "");
        map.put("appType", String.valueOf(2));
        sendPost(265, "videoApi!queryCommentList.action", map,
                CommentListResp.class);
    }

    /**
     * 评论点赞
     */
    public void addCommentLike(int comment_id, int user_id, int by_user_id) {
        // Sends three ids plus appType; the reply is handed to onAddCommentLikeSuccess as a plain
        // BaseResp with no cast.
        Map<String, String> map = getDefaultMap();
        map.put("comment_id", comment_id + "");
        map.put("user_id", user_id + "");
        map.put("by_user_id", by_user_id + "");
        map.put("appType", String.valueOf(2));
        sendPost(272, "videoApi!addCommentPraise.action", map,
                BaseResp.class);

        // A fresh attribute map is built per call; comment likes and video likes log the same
        // event id "like" and differ only in the "type" attribute value.
        HashMap<String,String> Commentmap=new HashMap<String, String>();
        Commentmap.put("type","评论点赞");
        MobclickAgent.onEvent(AppApplication.getContext(),"like",Commentmap);
    }

    /**
     * 取消评论点赞
     */
    public void delCommentLike(int comment_id, int user_id) {
        // Unlike addCommentLike, this sends neither by_user_id nor appType; code 273 reaches
        // onDelCommentLike callbacks.
        Map<String, String> map = getDefaultMap();
        map.put("comment_id", comment_id + "");
        map.put("user_id", user_id + "");
        sendPost(273, "videoApi!delCommentPraise.action", map,
                BaseResp.class);
    }

    /**
     * 删除评论
     */
    public void DeleteComment(String comment_id, String video_id, String user_id) {
        // All three ids arrive as Strings and are stored unchanged; code 275 reaches
        // onDeleteComment callbacks.
        Map<String, String> map = getDefaultMap();
        map.put("comment_id", comment_id);
        map.put("video_id", video_id);
        map.put("user_id", user_id);
        sendPost(275, "videoApi!deleteComment.action", map,
                BaseResp.class);
    }

    /**
     * 按标签名获取推荐视频
     */
    public void getVideoRecommended(String label_name) {
        // Code 274 casts the reply to LableNameResp for onLableNameSuccess.
        Map<String, String> map = getDefaultMap();
        map.put("label_name", label_name);
        sendPost(274, "videoApi!queryEndPropose.action", map,
                LableNameResp.class);
    }

    /**
     * 记录分享
     */
    public void getRecordShare(String video_id, String user_id, String type) {
        // Code 277 has no case in either switch, so the share is sent but no listener is told the
        // result.
        Map<String, String> map = getDefaultMap();
        map.put("video_id", video_id);
        map.put("user_id", user_id);
        map.put("type", type);
        sendPost(277, "videoApi!recordShare.action", map,
                BaseResp.class);
    }

    /**
     * 添加评论
     */
    public void AddComment(int video_id, int user_id, int reply_id, String content, String by_content) {
        // content and by_content are stored exactly as passed; code 289 delivers a
        // SendCommentBaseResp to onAddCommentSuccess.
        Map<String, String> map = getDefaultMap();
        map.put("video_id", video_id + "");
        map.put("user_id", user_id + "");
        map.put("reply_id", reply_id + "");
        map.put("content", content);
        map.put("by_content", by_content);
        map.put("appType", String.valueOf(2));
        sendPost(289, "videoApi!addComment.action", map,
                SendCommentBaseResp.class);
    }


    /**
     * 查询活动
     */
    public void getActivityDetails() {
        // Only default fields are sent; code 290 reaches onGetActivityDetails callbacks.
        Map<String, String> map = getDefaultMap();
        sendPost(290, "videoApi!queryActivityDetails.action", map,
                ActivityDetailsBaseResp.class);
    }

    public void DelteVideo(String user_id,String video_id) {
        // Because the String ids are concatenated with "", a null id is sent as the text "null"
        // rather than stored as null, unlike the other String-taking methods.
        Map<String, String> map = getDefaultMap();
        map.put("video_id", video_id+"" );
        map.put("user_id", user_id+"" );
        // Code 777 has no case in either switch, so the outcome of the delete never reaches a
        // VideoCallback.
        sendPost(777, "videoApi!delVideo.action", map,
                BaseResp.class);
    }
    /**
     *     查询话题视频 接口
     */
    public void getTopicVideo(String topic,int topic_id,int type,int page_no) {
        // Sends the topic text with three numeric fields; code 288 casts the reply to EventBean.
        Map<String, String> map = getDefaultMap();
        map.put("topic", topic );
        map.put("topic_id", topic_id+"" );
        map.put("type", type +"");
        map.put("page_no", page_no+"" );
        sendPost(288, "appActivityAction!queryTopicVideo.action", map,
                EventBean.class);
    }
    /**
     *     查询活动
     */
    public void getFindEventList() {
        // Code 279 shares the FindEventBaseBean reply class with getFindVideo but reaches
        // onGetFindEventSuccess instead.
        Map<String, String> map = getDefaultMap();
        sendPost(279, "appActivityAction!findActivity.action", map,
                FindEventBaseBean.class);
    }

    /**
     * 视频删除点赞
     */
    public void delVideoPraise(int user_id ,int video_id) {
        // Code 280 passes the plain BaseResp to onDelVideoPraiseSuccess.
        Map<String, String> map = getDefaultMap();
        map.put("user_id", user_id + "");
        map.put("video_id", video_id + "");
        sendPost(280, "videoApi!delVideoPraise.action", map,
                BaseResp.class);
    }

    /**
     * 视频点赞
     */
    public void addVideoPraise(int user_id ,int video_id,int by_user_id) {
        // Adds by_user_id, which delVideoPraise does not send; code 281 reaches onAddVideoPraise
        // callbacks.
        Map<String, String> map = getDefaultMap();
        map.put("user_id", user_id + "");
        map.put("video_id", video_id + "");
        map.put("by_user_id", by_user_id + "");
        sendPost(281, "videoApi!addVideoPraise.action", map,
                BaseResp.class);

        // Same "like" event as addCommentLike, told apart only by the type attribute value.
        HashMap<String,String> Commentmap=new HashMap<String, String>();
        Commentmap.put("type","视屏点赞");
        MobclickAgent.onEvent(AppApplication.getContext(),"like",Commentmap);
    }

    /**
     * 添加视频
     */
    public void addVideo(int user_id,String video_url,String description,String gif_avatar,String cover_avatar,float duration, float size, int status, String pixel,String aitUserIds) {
        // Floats become text through Float.toString, so duration 12.5f is sent as "12.5" and a
        // whole 3f as "3.0".
        Map<String, String> map = getDefaultMap();
        map.put("user_id", user_id + "");
        map.put("video_url", video_url);
        map.put("description", description);
        map.put("gif_avatar", gif_avatar);
        map.put("cover_avatar", cover_avatar);
        map.put("duration", duration + "");
        map.put("size", size + "");
        map.put("pixel", pixel);
        map.put("status", status+ "");
        map.put("aitUserIds", aitUserIds);
        map.put("cover_avatar", cover_avatar);
        // Code 292 hands the reply to onAddVideoSuccess as a plain BaseResp.
        sendPost(292, "videoApi!addVideo.action", map,
                BaseResp.class);
    }


    @Override
    protected void onRequestSuccess(final int reqCode, final BaseResp rsp) {
        // The base class handles the response first; listeners are notified only after it returns.
        super.onRequestSuccess(reqCode, rsp);
        // The Caller's call method runs on the main thread with a VideoCallback, so listener
        // methods can touch UI state directly.
        notifyDataChangedInMainThread(new CallbackHelper.Caller<VideoCallback>() {
            @Override
            public void call(VideoCallback cb) {
                // There is no default branch: a code without a case, such as 291, 277 or 777, is
                // dropped silently. Each cast must match the class that code's request passed to
                // sendPost, or a ClassCastException is thrown.
                switch (reqCode) {
                    case 1321:
                        cb.onGetSearchTagViewSuccess((SearchTagviewBean) rsp);
                        break;
                    case 258:
                        cb.onGetFindVideoSuccess((FindEventBaseBean) rsp);
                        break;
                    case 257:
                        cb.onGetVideoRankingSuccess((RankingVideoBean) rsp);
                        break;
                    case 259:
                        cb.onGetConcernListSuccess((FindVideoBean) rsp);
                        break;
                    case 260:
                        cb.onGetPraiseVideoListSuccess((FindVideoBean) rsp);
                        break;
                    case 261:
                        cb.onGetSearchVideoListSuccess((FindVideoBean) rsp);
                        break;
                    // Key search shares the plain search callback, so both replies look the same
                    // to listeners.
                    case 276:
                        cb.onGetSearchVideoListSuccess((FindVideoBean) rsp);
                        break;
                    case 262:
                        cb.onGetMyVideoListSuccess((FindVideoBean) rsp);
                        break;
                    case 263:
                        cb.onGetHotVideoListSuccess((FindVideoBean) rsp);
                        break;
                    case 264:
                        cb.onGetVideoDatailsSuccess((VideoDatailsBean) rsp);
                        break;
                    case 265:
                        cb.onGetCommentListSuccess((CommentListResp) rsp);
                        break;
                    case 272:
                        cb.onAddCommentLikeSuccess(rsp);
                        break;
                    case 273:
                        cb.onDelCommentLikeSuccess(rsp);
                        break;
                    case 289:
                        cb.onAddCommentSuccess((SendCommentBaseResp) rsp);
                        break;
                    case 279:
                        cb.onGetFindEventSuccess((FindEventBaseBean) rsp);
                        break;

                    case 274:
                        cb.onLableNameSuccess((LableNameResp) rsp);
                        break;
                    case 275:
                        cb.onDeleteCommentSuccess(rsp);
                        break;
                    case 776:
                        cb.onVoteActivitySuccess(rsp);
                        break;
                    case 280:
                        cb.onDelVideoPraiseSuccess(rsp);
                        break;
                    case 281:
                        cb.onAddVideoPraiseSuccess(rsp);
                        break;
                    case 288:
                        cb.onGetTopicVideoSuccess((EventBean) rsp);
                        break;
                    case 290:
                        cb.onGetActivityDetailsSuccess((ActivityDetailsBaseResp) rsp);
                        break;
                    case 293:
                        cb.onNewGetActivityDetailsSuccess((MyActivityEventBean) rsp);
                        break;
                    case 292:
                        cb.onAddVideoSuccess(rsp);
                        break;
                    case 278:
                        cb.onGetHomeTypeListSuccess((HomeTypeResp) rsp);
                        break;
                }
            }
        });
    }

    @Override
    protected void onRequestFailed(final int reqCode, final int errCode, final String msg) {
        // The base failure handler runs before the listeners are told.
        super.onRequestFailed(reqCode, errCode, msg);
        notifyDataChangedInMainThread(new CallbackHelper.Caller<VideoCallback>() {
            @Override
            public void call(VideoCallback cb) {
                // Mirrors the success switch code for code, so a request handled on success is
                // also reported on failure, with the server code and message passed through
                // unchanged.
                switch (reqCode) {
                    case 1321:
                        cb.onGetSearchTagViewFail(errCode, msg);
                        break;
                    case 258:
                        cb.onGetFindVideoFail(errCode, msg);
                        break;
                    case 257:
                        cb.onGetVideoRankingFail(errCode, msg);
                        break;
                    case 259:
                        cb.onGetConcernListFail(errCode, msg);
                        break;
                    case 260:
                        cb.onGetPraiseVideoListFail(errCode, msg);
                        break;
                    case 261:
                        cb.onGetSearchVideoListFail(errCode, msg);
                        break;
                    // As in the success switch, failures of codes 276 and 261 share
                    // onGetSearchVideoListFail.
                    case 276:
                        cb.onGetSearchVideoListFail(errCode, msg);
                        break;
                    case 262:
                        cb.onGetMyVideoListFail(errCode, msg);
                        break;
                    case 263:
                        cb.onGetHotVideoListFail(errCode, msg);
                        break;
                    case 264:
                        cb.onGetVideoDatailsFail(errCode, msg);
                        break;
                    case 265:
                        cb.onGetCommentListFail(errCode, msg);
                        break;
                    case 272:
                        cb.onAddCommentLikeFail(errCode, msg);
                        break;
                    case 273:
                        cb.onDelCommentLikeFail(errCode, msg);
                        break;
                    case 289:
                        cb.onAddCommentFail(errCode, msg);
                        break;
                    case 279:
                        cb.onGetFindEventFail(errCode, msg);
                        break;
                    case 274:
                        cb.onLableNameFail(errCode, msg);
                        break;
                    case 275:
                        cb.onDeleteCommentFail(errCode, msg);
                        break;
                    case 776:
                        cb.onVoteActivityFail(errCode, msg);
                        break;
                    case 280:
                        cb.onDelVideoPraiseFail(errCode, msg);
                        break;
                    case 281:
                        cb.onAddVideoPraiseFail(errCode, msg);
                        break;
                    case 288:
                        cb.onGetTopicVideoFail(errCode, msg);
                        break;
                    case 290:
                        cb.onGetActivityDetailsFail(errCode, msg);
                        break;
                    case 293:
                        cb.onNewGetActivityDetailsFail(errCode, msg);
                        break;
                    case 292:
                        cb.onAddVideoFail(errCode, msg);
                        break;
                    case 278:
                        cb.onGetHomeTypeListFail(errCode, msg);
                        break;
                }
            }
        });
    }
}
