package com.alvivo.uushow.network.impl;

/**
 * Ids are int in some calls and String in others (getSearchVideoList, DelteVideo, DeleteComment,
 * getVideoRecommended), and the two are not interchangeable at compile time. Every method returns
 * void.
 */
public interface IVideoEngine {
	/**
	 * 获取首页数据
	 * @param nums 页数
	 *
	 */

	void getFindVideo(int userId,int nums);
    /***
     * 热门视频接口
     * @param page_cur 页数
     * @param page_size 搜索数量
     */
    void getHotVideoList(int userId,int page_cur,int page_size);

    /**
     * Takes no user, page or size argument, so the ranking cannot be scoped or paged from this
     * call.
     */
    void getRanking();

    /***
     * 获取活动
     * */
    void getActivityDetails();

    /***
     * 获取单个活动
     * */
    void getActivityDetailsById(String accuserid, int uUserID, int nums);

    /***
     * 搜索视频
     * */
    void getSearchVideoList(String userId, int pageCur);

	/***
     * 获取指定话题内的视频
     * */
    void getTopicVideo(String userId, int uUserID, int nums, int pageSize);

    /***
     *视频搜索
     * */
    void getKeySearchVideoList(String keyword, int pageCur);

    /**
     * Paged with index and pageSize like getHotVideoList, although that method names its page
     * argument page_cur.
     */
    void getMyVideoList(int userId, int index, int pageSize);
	/***
	 * line 视频发布
     * @param userId 用户id
     * @param title 标题
     * @param imgurl 图片链接
     * @param videourl 视频链接
     * @param describe 描述
     * @param width 视频宽
     * @param height 视频高
     * @param duration 视频时长
	 * */
    void addVideo(int userId,String title,String imgurl, String videourl, String describe, float width, float height, int duration, String tagsID, String siteview);
	/***
	 * 删除服务器上视频
     * @param userId 用户id
     * @param token token
	 * */
     void DelteVideo(String userId, String token);
    /***
     *line 视频分享统计
     * @param videoId 视频id
     * @param userId 用户id
     * @param pingtid 平台id
     * */
     void getRecordShare(String videoId,String userId,String pingtid);
	/***
	 * line 视频点赞
     * @param type 是否赞
     * @param userId 用户id
     * @param videoId 视频id
	 * */
     void addVideoPraise(int userId,int videoId,int type);



/***
     * line 取消视频点赞
     * @param userId 用户id
     * @param videoId 视频id
     * */
     void delVideoPraise(int userId,int videoId);
/***
     * line 增加视频播放量
     * @param videoId 视频id
     * */
     void addVideoPlayNums(int videoId);
	
	/***
     * line 增加评论
     * @param userId 用户id
     * @param videoId 视频id
     * @param parentId 父评论id(0代表此为一级评论， >0代表此为二级评论)
     * @param content 评论内容
     * @param touserid 回复者姓名
     *
     * */
    void AddComment(int userId,int videoId ,int parentId, String content,String touserid);
    
	/***
     * line  删除评论
     * @param userId 用户id
     * @param Id 评论id
     * */
    void  DeleteComment(String userId,String Id,String token);
	/***
     * line 评论列表
     * @param videoId 视频id
     * @param PageCur 页码
     * @param PageSize 单页个数
     * */
    void getCommentList(int videoId,int PageCur, int PageSize);

	/***
	 * line 视频接口
	 * @param UserID 用户id
	 */
	void getVideoRecommended(String UserID);
	/***
	 * 活动添加投票
	 * @param UserID 用户id
	 * @param ObjectID 视频id
	 * @param ActivityID  活动id
	 * @param accuserid 投票
	 */
	void addVote(int UserID,int ObjectID,int ActivityID,int accuserid);

		/***
	 * 视频详情页面数据
	 * @param ObjectID 视频id
	 * @param getUserID 用户id
	 */
	void getVideoDatails(int ObjectID,int getUserID);

	/**
	 * Takes no arguments, so any filtering of tags cannot be asked for through this call.
	 */
	void getTagView();

	/**
	 * 视频信息接口
	 */
	void getTypeList();
	/**
	 * 喜欢的视频列表
	 */
	void getPraiseVideoList(int userId, int index);
/***
     * 评论点赞
     * @param userId 用户id
     * @param Id 评论id
     * @param videoid 视频id
     * */
    void addCommentLike(int userId, int Id, int videoid);


	/***
     * 取消评论点赞
     * @param userId 用户id
     * @param Id 评论id
     * */
    void delCommentLike(int userId, int Id);

	/**
	 * 关注用户发布的视频
	 */
	void getConcernList(int userId,int index);

	/**
	 * Takes no user or page argument, unlike getFindVideo.
	 */
	void getFindEventList();

}
