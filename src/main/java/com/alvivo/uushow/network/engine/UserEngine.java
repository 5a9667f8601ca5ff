/*
 * Sends the app's account and social requests and maps each reply to a UserCallback method: phone
 * codes, profile edit with an image, phone or third-party login, password change, user search,
 * follow lists, follow and unfollow, user info, report forms and the private-message fan list.
 * Each request method builds its form on getDefaultMap and passes sendPost a numeric request code,
 * an action path and a response class. onRequestSuccess and onRequestFailed call super, then
 * switch on that code to cast the reply to its paired class or forward the error. Several codes
 * share one endpoint or one callback, so the code, not the path, tells requests apart.
 */
package com.alvivo.uushow.network.engine;

import android.util.Pair;

import com.alvivo.uushow.app.AppApplication;
import com.alvivo.uushow.model.AccuesBaseResp;
import com.alvivo.uushow.model.FansBean;
import com.alvivo.uushow.model.LoginUserBean;
import com.alvivo.uushow.model.RegisterBean;
import com.alvivo.uushow.model.UserInfoBean;
import com.alvivo.uushow.model.privatemessage.PrivateMessageFansListBean;
import com.alvivo.uushow.network.CallbackHelper;
import com.alvivo.uushow.network.impl.IUserEngine;
import com.alvivo.uushow.network.impl.UserCallback;
import com.alvivo.uushow.network.resp.BaseEngine;
import com.alvivo.uushow.network.resp.BaseResp;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Map;

/**
 * 用户相关接口引擎
 *
 */
public class UserEngine extends BaseEngine<UserCallback> implements
        IUserEngine {

    /**
     * These public string constants are not read anywhere in this class.
     */
    public static final String ACTION_LOGIN_TYPE_WB = "weibo";
    public static final String ACTION_LOGIN_TYPE_QQ = "qq";
    public static final String ACTION_LOGIN_TYPE_WX = "weixin";
    @Override
    public void getPhoneCode(String phone) {
        Map<String, String> map = getDefaultMap();
        map.put("phone",phone);
        // Codes 2 and 25 send the same single phone field to two different actions, and only the
        // code keeps their callbacks apart.
        sendPost(2, "appUserAction!sendCode.action", map, BaseResp.class);
    }

    @Override
    public void getPwdPhoneCode(String phone) {
        Map<String, String> map = getDefaultMap();
        map.put("phone",phone);
        sendPost(25, "appUserAction!sendPwdCode.action", map, BaseResp.class);
    }

    @Override
    public void getPrivateMessageFansList(int user_id) {
        Map<String, String> map = getDefaultMap();
        map.put("user_id", String.valueOf(user_id));
        // Code 1030 sits in the private-message numbering, yet its reply is delivered through
        // UserCallback by this class.
        sendPost(1030,"appPrivateRecordsAction!queryPrivateConcern.action", map, PrivateMessageFansListBean.class);

    }

    @Override
    public void getcheckVerificationCode(String phone,String code,String user_pwd) {
        Map<String, String> map = getDefaultMap();
        map.put("phone", phone);
        map.put("code", code);
        map.put("user_pwd", user_pwd);
        // The phone, code and password are checked in one post, and the reply is read as
        // RegisterBean under code 1.
        sendPost(1,"appUserAction!validatePhoneCode.action", map, RegisterBean.class);
    }
    @Override
    public void addUser(int user_id,String nick_name,int sex, File img) {
        Map<String, String> map = getDefaultMap();
        map.put("user_id", user_id + "");
        map.put("nick_name", nick_name);
        map.put("sex",sex+"");
        // The image goes as a separate file part named "img" through the sendPost overload that
        // takes file pairs, while the text fields stay in the map.
        Pair<String, File> img1 = new Pair<>("img", img);
        // Java cannot create an array of the generic Pair<String, File>, so a raw Pair[] is built
        // and assigned as an unchecked conversion.
        Pair<String, File>[] pairs = new Pair[]{img1};
        // The outcome of code 3 is delivered as onRegisterSucess or onRegisterFail.
        sendPost(3,"appUserAction!editUser.action", map,pairs, BaseResp.class);
    }

    @Override
    public void getSearchUserList(int user_id, String nick_name, int page_no) {
        Map<String,String>map = getDefaultMap();
        map.put("user_id",user_id+"");
        map.put("nick_name",nick_name);
        map.put("page_no",page_no+"");
        // Search results use FansBean, the same class as the follow lists, but go to their own
        // callbacks under code 4.
        sendPost(4,"appUserAction!searchUserByNickName.action", map, FansBean.class);
    }

    @Override
    public void getFollowList(int user_id, int concern_type, int page_no) {
        Map<String,String>map = getDefaultMap();
        map.put("user_id",user_id+"");
        map.put("concern_type",concern_type+"");
        map.put("page_no",page_no+"");
        // Codes 5, 6 and 9 all post to queryConcern and all end in onGetFollowListSuccess or
        // onGetFollowListFail; this overload sends no guest_id.
        sendPost(5,"appConcernAction!queryConcern.action", map, FansBean.class);
    }

    @Override
    public void getFollowList(int user_id, int guest_id, int concern_type, int page_no) {
        Map<String,String>map = getDefaultMap();
        map.put("user_id",user_id+"");
        map.put("guest_id",guest_id+"");
        map.put("concern_type",concern_type+"");
        map.put("page_no",page_no+"");
        // This overload is the same as the one above plus guest_id, and code 6 reaches the same
        // callbacks as code 5, so a listener gets no sign of which overload was used.
        sendPost(6,"appConcernAction!queryConcern.action", map, FansBean.class);
    }

    @Override
    public void getFollowListAll(int user_id, int concern_type) {
        Map<String,String> map = getDefaultMap();
        map.put("user_id",user_id+"");
        map.put("concern_type",concern_type+"");
        // No page_no is sent under code 9, and the reply is still read as FansBean.
        sendPost(9,"appConcernAction!queryConcern.action", map, FansBean.class);

    }

    @Override
    public void getAddConcren(int user_id, int guest_id) {
        Map<String,String> map =getDefaultMap();
        map.put("user_id",user_id+"");
        map.put("guest_id",guest_id+"");
        sendPost(7,"appConcernAction!addConcern.action", map, BaseResp.class);
        // The analytics event is recorded in the request method right after sendPost returns, not
        // in onRequestSuccess, so it counts each attempt whether or not code 7 later succeeds.
        MobclickAgent.onEvent(AppApplication.getContext(),"focus");
    }

    @Override
    public void getDelConcern(int user_id, int guest_id) {
        Map<String,String> map = getDefaultMap();
        map.put("user_id",user_id+"");
        map.put("guest_id",guest_id+"");
        sendPost(8,"appConcernAction!deleteConcern.action", map, BaseResp.class);
    }

    @Override
    public void getLogine(String phone, String user_pwd) {
        Map<String, String> map = getDefaultMap();
        // Concatenating with "" turns a null phone or password into the text "null" instead of a
        // null value.
        map.put("phone",""+phone);
        map.put("user_pwd",""+user_pwd);
        sendPost(16,"appUserAction!validatePhoneLogin.action", map, LoginUserBean.class);
    }

    @Override
    public void UpdatePwd(String phone, String code, String user_pwd) {
        Map<String, String> map = getDefaultMap();
        map.put("phone",phone);
        map.put("code",code);
        map.put("user_pwd",user_pwd);
        sendPost(17,"appUserAction!UpdatePhonePwd.action", map, BaseResp.class);
    }

    @Override
    public void getUserInfo(String user_id,String guest_id) {
        Map<String,String> map = getDefaultMap();
        map.put("user_id",user_id);
        map.put("guest_id",guest_id);
        sendPost(19,"appUserAction!getUserInfo.action", map, UserInfoBean.class);
    }

    @Override
    public void getOtherLogin(String type, String uid, String access_token,String imageurl,String name) {
        Map<String,String> map = getDefaultMap();
        map.put("type",type);
        // uid is sent under the key u_id and loginWay is always "android"; the reply shares
        // LoginUserBean and the login callbacks with code 16.
        map.put("u_id",uid);
        map.put("access_token",access_token);
        map.put("loginWay","android");
        map.put("nick_name",name);
        map.put("avatar",imageurl);
        sendPost(20,"appUserAction!getAccessToken.action", map, LoginUserBean.class);

    }

    @Override
    public void getAccuesinit() {
        Map<String,String> map = getDefaultMap();
        // Only the default fields are sent, and the reply under code 21 is read as AccuesBaseResp.
        sendPost(21,"appUserAction!addCommentAccuseInit.action", map, AccuesBaseResp.class);
    }

    @Override
    public void sendReportInfo(int user_id, int comment_id, int video_id, int report_type, String content) {
        Map<String,String> map = getDefaultMap();
        map.put("user_id",user_id+"");
        map.put("comment_id",comment_id+"");
        map.put("video_id",video_id+"");
        map.put("report_type",report_type+"");
        map.put("content",content);
        // Comment reports use code 22 and video reports use code 24, each alongside its own init
        // request (21 and 23) that returns AccuesBaseResp.
        sendPost(22,"appUserAction!addCommentAccuse.action", map, BaseResp.class);

    }

    @Override
    public void getVideoAccuesinit() {
        Map<String,String> map = getDefaultMap();
        sendPost(23,"appUserAction!addVideoAccuseInit.action", map, AccuesBaseResp.class);
    }
    @Override
    public void sendVideoAccues(int user_id, int video_id, int report_type, String content) {
        Map<String,String> map = getDefaultMap();
        map.put("user_id",user_id+"");
        map.put("video_id",video_id+"");
        map.put("report_type",report_type+"");
        map.put("content",content);
        // This posts the same form as sendReportInfo without comment_id.
        sendPost(24,"appUserAction!addVideoAccuse.action", map, BaseResp.class);
    }

    @Override
    protected void onRequestSuccess(final int reqCode, final BaseResp rsp) {
        super.onRequestSuccess(reqCode, rsp);
        notifyDataChangedInMainThread(new CallbackHelper.Caller<UserCallback>() {
            @Override
            public void call(UserCallback cb) {
                switch (reqCode) {
                    case 25:
                        cb.onGetPwdPhoneCodeSuccess(rsp);
                        break;
                    case 2:
                        cb.onGetPhoneCodeSuccess(rsp);
                        break;
                    case 7:
                        cb.onAddConcernSuccess(rsp);
                        break;
                    case 8:
                        cb.onDelConcernSuccess(rsp);
                        break;
                    case 1:
                        // Each cast in this switch holds only because it matches the class given
                        // to sendPost for the same code.
                        cb.onGetCheckVerificationCodeSuccess((RegisterBean) rsp);
                        break;
                    case 3:
                        cb.onRegisterSucess(rsp);
                        break;
                    case 4:
                        cb.onGetSearchUserListSuccess((FansBean) rsp);
                        break;
                    case 5:
                        cb.onGetFollowListSuccess((FansBean) rsp);
                        break;
                    case 6:
                        cb.onGetFollowListSuccess((FansBean) rsp);
                        break;
                    case 9:
                        cb.onGetFollowListSuccess((FansBean) rsp);
                        break;
                    case 16:
                        cb.onGetLogineSuccess((LoginUserBean) rsp);
                        break;
                    case 17:
                        cb.onUpdatePwdSuccess(rsp);
                        break;
                    case 19:
                        cb.onGetUserInfoSuccess((UserInfoBean) rsp);
                        break;
                    case 20:
                        // Third-party login (code 20) and phone login (code 16) share this
                        // callback, so the listener cannot tell which one answered.
                        cb.onGetLogineSuccess((LoginUserBean) rsp);
                        break;
                    case 21:
                        cb.onGetAccuesinitSuccess((AccuesBaseResp) rsp);
                        break;
                    case 22:
                        cb.onSendReportInfoSuccess(rsp);
                        break;
                    case 23:
                        cb.onGetVideoAccuesInitSuccess((AccuesBaseResp) rsp);
                        break;
                    case 24:
                        cb.onSendVideoAccuesSuccess((rsp));
                        break;
                    case 1030:
                        cb.onPrivateMessageFansSuccess((PrivateMessageFansListBean) rsp);
                        break;
                }
            }
        });
    }

    @Override
    protected void onRequestFailed(final int reqCode, final int errCode, final String msg) {
        super.onRequestFailed(reqCode, errCode, msg);
        notifyDataChangedInMainThread(new CallbackHelper.Caller<UserCallback>() {
            @Override
            public void call(UserCallback cb) {
                switch (reqCode) {
                    case 25:
                        cb.onGetPwdPhoneCodeFail(errCode, msg);
                        break;
                    case 2:
                        cb.onGetPhoneCodeFail(errCode, msg);
                        break;
                    case 7:
                        cb.onAddConcernFail(errCode, msg);
                        break;
                    case 8:
                        cb.onDelConcernFail(errCode, msg);
                        break;
                    case 1:
                        cb.onGetCheckVerificationCodeFail(errCode, msg);
                        break;
                    case 3:
                        cb.onRegisterFail(errCode, msg);
                        break;
                    case 4:
                        cb.onGetSearchUserListFail(errCode, msg);
                        break;
                    case 5:
                        cb.onGetFollowListFail(errCode, msg);
                        break;
                    case 6:
                        cb.onGetFollowListFail(errCode, msg);
                        break;
                    case 9:
                        cb.onGetFollowListFail(errCode, msg);
                        break;
                    case 16:
                        cb.onGetLogineFail(errCode, msg);
                        break;
                    case 17:
                        cb.onUpdatePwdFail(errCode, msg);
                        break;
                    case 19:
                        cb.onGetUserInfoFail(errCode, msg);
                        break;
                    case 20:
                        cb.onGetLogineFail(errCode, msg);
                        break;
                    case 21:
                        cb.onGetAccuesinitFail(errCode, msg);
                        break;
                    case 22:
                        cb.onSendReportInfoFail(errCode, msg);
                        break;
                    case 23:
                        cb.onGetVideoAccuesInitFail(errCode, msg);
                        break;
                    case 24:
                        cb.onSendVideoAccuesFail(errCode, msg);
                        break;
                    case 1030:
                        cb.onPrivateMessageFansFail(errCode, msg);
                        break;
                }
            }
        });
    }

    @Override
    protected void onRequestProgress(final int reqCode, float progress) {
        super.onRequestProgress(reqCode, progress);
        notifyDataChangedInMainThread(new CallbackHelper.Caller<UserCallback>() {
            @Override
            public void call(UserCallback cb) {
                switch (reqCode) {
                    default:
                        break;
                }

            }
        });
    }
}
