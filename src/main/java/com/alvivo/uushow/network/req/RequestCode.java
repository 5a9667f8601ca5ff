/*
 * Gathers int constants that each name one network request kind, grouped by feature. Video
 * requests use hex 0x101–0x126, activity requests 0x301–0x309 plus a share code at 0x400, the
 * system update 0x201, chat 0x402–0x406, and member requests 0x01–0x19. Later features use decimal
 * blocks at 1280–1321, 1329–1361, 1536–1604 and 1632–1670. Every value here is currently distinct,
 * and a new code should keep it that way. All fields are compile-time constants, so they can serve
 * as switch labels and are inlined into the classes that use them; a changed value only reaches
 * those classes after they are recompiled.
 */
package com.alvivo.uushow.network.req;

/**
 * Request codes of all interfaces
 * 
 */
public final class RequestCode {
    /**
     * These are hex literals: 0x101 is 257. The video run goes 0x101–0x109 (257–265) and then
     * jumps to 0x110 (272), because 0x10A–0x10F sit between them and are not used.
     */
    public static final int CODE_VIDEO_RANKING = 0x101;//每周排行榜
    public static final int CODE_VIDEO_FIND = 0x102;//分院得推荐视频
    public static final int CODE_VIDEO_CONCERNLIST = 0x103;//获取关注视频
    public static final int CODE_VIDEO_PRAISELIST = 0x104;//获取点赞视频列表
    public static final int CODE_VIDEO_SEARCHVIDEO = 0x105;//获取该uid下的晒秀视频
    public static final int CODE_VIDEO_MYVIDEO = 0x106;//获取个人视频
    public static final int CODE_VIDEO_HOTLIST = 0x107;//精彩
    public static final int CODE_VIDEO_DATAILS = 0x108;//查询视频详情
    public static final int CODE_VIDEO_COMMENTLIST = 0x109;//查询视频对应的评论列表
    /**
     * The 0x120–0x126 codes are declared out of numeric order (0x121, 0x123, 0x122, 0x125, …).
     * Only the values matter, so check the whole run before picking a new one.
     */
    public static final int CODE_VIDEO_ADDCOMENT = 0x121;//给视频添加评论
    public static final int CODE_VIDEO_ADDVIDEOPLAYNUMS = 0x123;//给视频增加播放次数
    public static final int CODE_VIDEO_ACTIVITYDETAILS = 0x122;//活动详情;
    public static final int CODE_VIDEO_NEW_ACTIVITYDETAILS = 0x125;//新的活动详情本周晒秀
    public static final int CODE_VIDEO_VIDEONUMBER = 0x126;//获取用户视频数量
    public static final int CODE_VIDEO_TOPICVIDEO = 0x120;//获取话题视频
    public static final int CODE_VIDEO_ADDVIDEO = 0x124;//视频上传参与活动
    /**
     * The comment-like, label, delete-comment, keyword-search, type-list, find-event and praise
     * codes fill 0x110–0x119 (272–281). 0x115 is declared further down, at the record-share line.
     */
    public static final int CODE_VIDEO_COMMENTLIKE = 0x110;//增加评论喜欢
    public static final int CODE_VIDEO_DELLIKE = 0x111;//删除评论喜欢
    public static final int CODE_VIDEO_LABEL_NAME = 0x112;//增加视频标签名
    public static final int CODE_VIDEO_DELETECOMMENT = 0x113;//删除视频评论
    public static final int CODE_VIDEO_KEYSEARCHVIDEO = 0x114;//根据关键字查询晒秀视频
    public static final int CODE_VIDEO_TYPELIST = 0x116;//获取首页标签分类
    public static final int CODE_VIDEO_FINDEVENT = 0x117;//录制页面调取接口
    public static final int CODE_VIDEO_DELVIDEOPRAISE = 0x118;//删除视频收藏
    public static final int CODE_VIDEO_ADDVIDEOPRAISE = 0x119;//增加视频收藏
    public static final int CODE_VIDEO_RECORDSHARE = 0x115;//记录视频分享
    /**
     * Video deletion takes the activity-range value 0x309 (777), even though it is declared
     * alongside the video codes. 0x309 must stay distinct from the 0x301–0x308 activity codes that
     * follow.
     */
    public static final int CODE_ACTIVITY_DELTEVIDEO = 0x309;//删除视频


    /**
     * The activity run covers 0x301–0x308 (769–776) here, and the delete-video code above
     * continues it at 0x309.
     */
    public static final int CODE_ACTIVITY_RANKING = 0x301;//活动排行榜
    public static final int CODE_ACTIVITY_DETAILS = 0x302;//活动详情
    public static final int CODE_ACTIVITY_MYEVENT = 0x303;//我的活动
    public static final int CODE_ACTIVITY_REGISTRATION = 0x304;//我要参与
    public static final int CODE_ACTIVITY_REGISTERINFO = 0x305;//登记注册信息
    public static final int CODE_ACTIVITY_SEARCH = 0x306;//搜索
    public static final int CODE_ACTIVITY_QUERY = 0x307;//根据用户查询活动
    public static final int CODE_ACTIVITY_VOTE = 0x308;//投票
    /**
     * 0x400 is 1024, which sits next to the chat codes 0x402–0x406 (1026–1030) below rather than
     * in the 0x30x activity run.
     */
    public static final int CODE_ACTIVITY_ShARE = 0x400;//分享活动给好友





    /**
     * 0x201 is 513; it is the only code in the 0x2xx range.
     */
    public static final int CODE_SYSTEM_UPDATE = 0x201;//系统升级

    /**
     * 群聊
     */
    public final static int CODE_CHAT_MESSAGE_LIST = 0x403;//群聊

    /**
     * 双向聊天
     */
    public final static int CODE_PRIVATE_MESSAGE_LIST = 0x402;//双向聊天
    /**
     * 删除聊天
     */
    public final static int CODE_PRIVATE_MESSAGE_LIST_DELETE = 0x404;//删除聊天
    /**
     * 粉丝列表
     */
    public final static int CODE_PRIVATE_MESSAGE_LIST_FANS = 0x406;//粉丝列表
    /**
     * 单身群
     */
    public final static int CODE_SEND_CHAT_MESSAGE_LIST = 0x405;//单身群聊

    /**
     * 获取验证码
     * */
    public final static int CODE_MEMBER_VERIFICATIONCODE =0x01;
    /**
     * 获取验证码
     * */
    public final static int CODE_MEMBER_GETCODE =0x02;
    /**
     * 添加用户
     * */
    public final static int CODE_MEMBER_ADDUSER =0x03;
    /**
     * 搜索用户
     * */
    public final static int CODE_MEMBER_SEARCHUSER =0x04;
    /**
     * 关注粉丝
     * */
    public final static int CODE_MEMBER_FOLLOW =0x05;
    /**
     * 关注
     * */
    public final static int CODE_MEMBER_USER_FOLLOW =0x06;
    /**
     * 添加关注
     * */
    public final static int CODE_MEMBER_ADDCONCERN =0x07;
    /**
     * 取消关注
     * */
    public final static int CODE_MEMBER_DELCONCERN =0x08;
    /**
     * 全部关注
     * */
    public final static int CODE_MEMBER_FOLLOWALL =0x09;
    /**
     * 登录
     * */
    public final static int CODE_MEMBER_LOGIN =0x10;
    /**
     * 修改密码
     * */
    public final static int CODE_MEMBER_UPDATEPWD =0x11;
    /**
     * 用户信息
     * */
    public final static int CODE_MEMBER_USERINFO =0x13;
    /**
     * 其他登陆
     * */
    public final static int CODE_MEMBER_OTHERLOGIN =0x14;
    /**
     * 举报初始化
     * */
    public final static int CODE_MEMBER_ACCUESINIT =0x15;
    /**
     * 发送举报
     * */
    public final static int CODE_MEMBER_SENDACCUSE =0x16;
    /**
     * 发送视频举报
     * */
    public final static int CODE_MEMBER_SENDVIDEOACCUSE =0x18;
    /**
     * 录制视频
     * */
    public final static int CODE_MEMBER_VIDEOINIT =0x17;
    /**
     * 获取修改密码验证码
     * */
    public final static int CODE_MEMBER_GETPWDCODE =0x19;



    /**
     * 活动签到
     * */
    public final static int CODE_ACTIVITYSIGN_ACTION =1335;
    /**
     * 线上支付的接口
     * */
    public final static int CODE_ACTIVITY_PAY_ACTION =1329;
    /**
     * 发送照片
     * */
    public final static int CODE_SENDPHOTO_ACTION =1331;
    /**
     * 我参与的活动
     * */
    public final static int CODE_MYTAKEINACTIVITY_ACTION =1333;
    /**
     * 是否参赛同意和不同意
     * */
    public final static int CODE_ACTIIVTYAGREEORNO_ACTION =1337;
    /**
     *活动沟通
     * */
    public final static int CODE_ACTIIVTYCOMMUNICATION_ACTION =1345;
    /**
     *保存活动
     * */
    public final static int CODE_SAVECONTESTINFO_ACTION =1344;
    /**
     *查询活动
     * */
    public final static int CODE_QUERYCONTESTINFO_ACTION =1346;
    /**
     *比赛 添加投票参赛
     * */
    public final static int CODE_CONTESTVOTE_ACTION =1348;
    /**
     *比赛 删除评论
     * */
    public final static int CODE_DELTECOMMENTATION_ACTION =1349;
    /**
     *比赛 添加评论
     * */
    public final static int CODE_ADDCOMMENTATION_ACTION =1347;
    /**
     *注册报名了就会有分享次数然后可以分享
     * */
    public final static int CODE_SIGN_UP_UPDATESHARENUM_ACTIONACTION =1350;
    /**
     *通过报名记录获取上传照片的name
     * */
    public final static int CODE_GETUPLODANAME_ACTION =1351;
    /**
     *按状态查询比赛信息
     * */
    public final static int CODE_CONTESTINFOBYSTATE_ACTION =1352;
    /**
     *获取活动码
     * */
    public final static int CODE_GETACTIVITYCODE_ACTION =1353;
    /**
     *获取在线直播地址
     * */
    public final static int CODE_GETLIVEACTION_ACTION =1361;
    /**
     *我的钱包
     * */
    public final static int CODE_PAT_MY_WALLET =1281;
    /**
     *声音活动交易记录
     * */
    public final static int CODE_PAT_TRANSACTION_RECORDS =1283;
    /**
     *我要提问或列表
     * */
    public final static int CODE_PAT_ANSWER_LIST =1280;
    /**
     * 1282 fills the slot between the wallet code (1281) and the transaction-record code (1283).
     * The 1280–1321 block is declared out of numeric order, so scan all of it before choosing a
     * new value.
     */
    public final static int CODE_PAT_ANSWER_QUERT_LIST =1282;
    /**
     *声音活动超级排行
     * */
    public final static int CODE_PAT_SUPER_START_LIST =1284;
    /**
     *声音活动一块钱回答
     * */
    public final static int CODE_PAT_ANSWER_PAT =1285;
    /**
     *声音活动推荐问题
     * */
    public final static int CODE_PAT_ANSWER_QUESSTION =1287;
    /**
     *声音活动我要提问
     * */
    public final static int CODE_PAT_ANSWERD_MY_QUESTIONS =1288;


    /**
     *个人收入
     * */
    public final static int CODE_PAT_PERSION_MONEY =1289;

    /**
     *问友提问的列表
     * */
    public final static int CODE_PAT_ANSWERDETAILS_LIST =1286;
    /**
     *被提问的道（问友）
     * */
    public final static int CODE_PAT_ANSWERD_BE_ASKED_QUESTION =1296;
    /**
     *主播的兴趣
     * */
    public final static int CODE_PAT_MYfIRSTHOBBY_ACTION =1299;
    /**
     *历史收入
     * */
    public final static int CODE_PAT_PERSION_HISTORY_MONEY =1297;
    /**
     *抢答
     * */

    public final static int CODE_PAT_ANSWERD_GATHER_WATCH =1298;
    /**
     *提问
     * */
    public final static int CODE_PAT_ANSWERD_ONE_MONEY_GATHER_WATCH =1300;
    /**
     *提问
     * */
    public final static int CODE_PAT_ANSWERD_TIME_GATHER_WATCH =1302;
    /**
     *选择我的业余爱好
     * */
    public final static int CODE_PAT_MYHOBBY_ACTION =1303;
    /**
     *开始回答问题
     * */
    public final static int CODE_PAT_ANSWERD_START_ANSWER_QUESTION =1304;
    /**
     *保存我的爱好
     * */

    public final static int CODE_PAT_SAVEmyHOBBY_ACTION =1305;
    /**
     *是否喜欢
     * */
    public final static int CODE_PAT_ANSWERD_START_IS_LIKE =1312;
    /**
     *送主播的爱好
     * */
    public final static int CODE_PAT_SENDMYfIRSTHOBBY_ACTION =1301;

    /**
     *询问的主播人类class
     * */
    public final static int CODE_PAT_GETCONTESTANTS_ACTION =1313;
    /**
     *询问主播人的class的正文和图片
     * */
    public final static int CODE_PAT_GETCONTESTANTSRULES_ACTION =1315;
    /**
     *发送微信退款信息
     * */
    public final static int CODE_PAT_SAVAWITHDRAWMONEY_ACTION =1316;
    /**
     *提现信息
     * */
    public final static int CODE_PAT_WITHDRAWMONEYINFO_ACTION =1314;
    /**
     *获取排行
     * */
    public final static int CODE_PAT_GETRANKING_ACTION =1317;
    /**
     *发送手机绑定验证码
     * */
    public final static int CODE_PAT_PHONEBINDCODE_ACTION =1318;
    /**
     * 1319, 1320 and 1321 are consecutive and are the top of the 1280s–1320s block. No code in
     * this class uses 1322–1328, the gap before CODE_ACTIVITY_PAY_ACTION (1329).
     */
    public final static int CODE_PAT_GETSIGINDATA_ACTION =1319;
    public final static int CODE_PAT_MOBILEPHONEBIND_ACTION =1320;

    /**
     * 1321 is the highest value in its block, while the next group declared below starts at 1536.
     */
    public final static int CODE_PAT_SENDSIGINDATA_ACTION =1321;

    //direct
    /**获取晒秀活动*/
    public final static int CODE_GETDIRECTSEEDING_ACTION =1536;
    /**活动说明*/
    public final static int CODE_ACTIVITY_ATIVITYEXPLAIN =1576;


    // 新的活动获取数据
    public final static int CODE_ACTIVITY_GETMYACTIVITY =1586;  // 获取我的活动数据
    /**
     * Every value in the 1536–1604 block is even, and the block is declared out of order: 1586,
     * 1556, 1558, 1560, 1538 and so on. Following the even pattern, an added code would take an
     * unused even number in this range.
     */
    public final static int CODE_ACTIVITY_GETAPPATIVITYDETAIL =1556;  // 活动详情数据
    public final static int CODE_ACTIVITY_QUERYTYPELABEL = 1558  ;    //获取视频活动分类
    public final static int CODE_ACTIVITY_EDITISFREECIRCLEACTIVITY =  1560   ;  //参与活动生成订单
    public final static int CODE_ACTIVITY_GETATIVITYCIRCLE = 1538     ;  //获取活动视频圈
    /**
     * Removing from the work library (1572) sits between the user video-circle code (1570) and the
     * feedback code (1574), though it is declared earlier than both.
     */
    public final static int CODE_ACTIVITY_DELETECIRCLEACTIVITY = 1572;    //移出作品库
    public final static int CODE_ACTIVITY_GETUSERATIVITYCIRCLE = 1570;  // 获取我的活动视频圈
    public final static int CODE_ACTIVITY_SAVEATIVITYCIRCLE = 1552;      //视频上传
    public final static int CODE_ACTIVITY_SENDVERIFICATIONCODE = 1554   ;  //发送验证码
    public final static int CODE_ACTIVITY_QUERYSIGNCONFIG = 1544 ;    //查询活动签到表单字段配置
    public final static int CODE_ACTIVITY_DELETEATIVITYPRAISE =1542  ;   //取消给视频点赞
    public final static int CODE_ACTIVITY_ADDATIVITYPRAISE = 1540  ; //给视频点赞
    public final static int CODE_ACTIVITY_ADDFEEDBACK =   1574  ;      //添加活动反馈
    public final static int CODE_ACTIVITY_QUERYBINDCODE =1568  ;     // 查询视频关联的二维码
    /**
     * 1584 lies just below the my-activity code 1586, which is declared at the top of this block.
     */
    public final static int CODE_ACTIVITY_QUERYUSERLIST = 1584   ;   //活动-视频圈-选择关联的用户
    public final static int CODE_ACTIVITY_NEWSLABEL = 1588    ;      //查询资讯的标签
    public final static int CODE_ACTIVITY_GETNEWSCOMMUN = 1592   ;  // 查询指定资讯获取资讯评论或者回复
    public final static int CODE_ACTIVITY_QUERYNEWSLIST = 1590   ;   //获取资讯列表
    public final static int CODE_ACTIVITY_ADDNEWSCOMMUNPRAISE = 1600;    //添加资讯评论点赞
    public final static int CODE_ACTIVITY_DELETENEWSCOMMUNPRAISE =1602  ;   //删除资讯评论点赞
    /**
     * 1604 is the highest value in this block; the sound-activity block below starts at 1632.
     */
    public final static int CODE_ACTIVITY_QUERYCONTENT =   1604      ;  //获取内容的标签资料对象

    /*------------声音活动----------*/

    /**
     * 创建
     * */
    public final static int CODE_CREATEDIRECTSEEDING_ACTION = 1634;
    /**
     * 删除
     * */
    public final static int CODE_DELETEDIRECTSEEDING_ACTION = 1636;
    /**
     *获取声音列表
     * */
    public final static int CODE_DIRECTSEEDINGLIST_ACTION =1638;
    /**
     *  人员管理列表
     * */
    public final static int CODE_PERSONNELMANAGELIST_ACTION = 1640;
    /**
     *我的声音活动
     * */

    public final static int CODE_MYDIRECTSEEDING_ACTION = 1632;
    /**
     *审核用户的报名
     * */
    public final static int CODE_AUDITDIRECTENROLLL_ACTION = 1650;
    /**
     *删除用户的报名
     * */
    public final static int CODE_DELETEDIRECTENROLL_ACTION = 1648;
    /**
     *报名声音活动
     * */
    public final static int CODE_DIRECTENROLL_ACTION = 1652;


    /**
     *声音活动详情
     * */
    public final static int CODE_DIRECTSEEDINGDETAILS_ACTION = 1654;
    /**
     * Adding a praise here is 1656, while its removal is 1670. The pair is not numbered
     * consecutively, so one value cannot be derived from the other.
     */
    public final static int CODE_ADDDIRECTPRAISE_ACTION = 1656;
    /**
     *查询回复
     * */
    public final static int CODE_QUERYREPLAYINFO_ACTION = 1666;
    /**
     *回复
     * */
    public final static int CODE_REPLAYPAY_ACTION = 1668;
    /**
     * 1670 is the highest value in the class; every code in the 1632–1670 block is even.
     */
    public final static int CODE_DELETEDIRECTPRAISE_ACTION = 1670;
    /**
     * 1664 is declared last but is lower than the 1666 and 1668 reply codes above. Any code added
     * to this block must avoid all of these values.
     */
    public final static int CODE_ADDDIRECTTIME_ACTION = 1664;
}
