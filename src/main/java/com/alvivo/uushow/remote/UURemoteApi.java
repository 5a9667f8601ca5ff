/*
 * Builds form requests for the server's action endpoints and hands each one to ApiHttpClient.post
 * together with the caller's AsyncHttpResponseHandler, so every result arrives later through that
 * handler rather than as a return value. Each static method creates a fresh RequestParams, puts
 * its arguments under fixed form keys and posts to a relative action path, so nothing is kept
 * between calls and methods can be called in any order. File arguments are attached as uploads. If
 * attaching a file throws FileNotFoundException, the trace is printed and the request is still
 * sent without that part. Only saveInfoItemNew reads outside state, taking the user id from the
 * UserController singleton.
 */
package com.alvivo.uushow.remote;

import com.alvivo.uushow.util.LogUtil;
import com.alvivo.uushow.util.UserController;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UURemoteApi {

    /**
     * Sends user_id, nick_name and sex with img as a file part to the editUser action. img is
     * attached with no null check, unlike saveInfoItem, so any attach failure only drops the image
     * and the text fields still go out.
     */
    public static void login(int user_id, String nick_name, int sex, File img, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("nick_name", nick_name);
        params.put("sex", sex);
        try {
            params.put("img", img);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        String loginurl = "appUserAction!editUser.action?";
        ApiHttpClient.post(loginurl, params, handler);
    }

    /**
     * Takes the same two keys as addAttention and differs only in the action path, deleteConcern
     * instead of addConcern.
     */
    public static void cancelAttention(int user_id, int guest_id, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("guest_id", guest_id);
        String loginurl = "appConcernAction!deleteConcern.action?";
        ApiHttpClient.post(loginurl, params, handler);
    }

    public static void addAttention(int user_id, int guest_id, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("guest_id", guest_id);
        String loginurl = "appConcernAction!addConcern.action?";
        ApiHttpClient.post(loginurl, params, handler);
    }

    /**
     * Sends by_user_id alongside user and video, while cancelGood identifies the praise with only
     * user_id and video_id.
     */
    public static void addGood(int user_id, int video_id, int by_user_id, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("video_id", video_id);
        params.put("by_user_id", by_user_id);
        String loginurl = "videoApi!addVideoPraise.action?";
        ApiHttpClient.post(loginurl, params, handler);
    }

    /**
     * Posts the same phone and code keys as submitPhoneAndCode, but to validatePhoneCode rather
     * than the activity verification action.
     */
    public static void register(String phone, String code, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        params.put("code", code);
        String loginurl = "appUserAction!validatePhoneCode.action?";
        ApiHttpClient.post(loginurl, params, handler);
    }

    /**
     * updateType and content are sent as given. The image part is added only when img is non-null,
     * so a text-only update carries no file part.
     */
    public static void saveInfoItem(int user_id, int updateType, String content, File img, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("updateType", updateType);
        params.put("content", content);
        if (img != null) {
            try {
                params.put("img", img);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        String loginurl = "appUserAction!updateUser.action?";
        ApiHttpClient.post(loginurl, params, handler);
    }

    /**
     * Every profile value is sent as a string. The argument Id goes out under the key contestId,
     * and user_id is not a parameter here.
     */
    public static void saveInfoItemNew(String phone, String real_name, String height, String address, String hipline, String waist, String bust, String weight, String age, String interest, String sex,
                                       String personality, String Id, String cardNo, String contestUserId, File picture1, File picture2, File picture3, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        params.put("real_name", real_name);
        params.put("height", height);
        params.put("address", address);
        params.put("hipline", hipline);
        params.put("waist", waist);
        params.put("bust", bust);
        params.put("weight", weight);
        params.put("age", age);
        params.put("interest", interest);
        params.put("sex", sex);
        params.put("personality", personality);
        params.put("contestId", Id);
        params.put("cardNo", cardNo);
        // The user id comes from the shared UserController at the moment the request is built, so
        // the request carries whichever user is current then.
        params.put("user_id", String.valueOf(UserController.getInstance().getUserId()));
        params.put("contestUserId", contestUserId);

        // All three pictures are required together: if any one is null, no picture is sent. If the
        // second file fails to attach, the first stays in the request and the third is never
        // tried, because all three puts share one try block.
        if (null != picture1 && null != picture2 && null != picture3) {
            try {
                params.put("picture1", picture1);
                params.put("picture2", picture2);
                params.put("picture3", picture3);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        String loginurl = "appContestAction!saveContestInfo.action?";
        ApiHttpClient.post(loginurl, params, handler);
    }

    /**
     * Uses the post overload without RequestParams, so no form fields are sent. Unlike most paths,
     * this one has no trailing "?".
     */
    public static void loadProvinceCity(AsyncHttpResponseHandler handler) {
        String loginurl = "appUserAction!queryAreaList.action";
        ApiHttpClient.post(loginurl, handler);
    }

    public static void loadPersonInfo(int user_id, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        String loginurl = "appUserAction!getUserById.action?";
        ApiHttpClient.post(loginurl, params, handler);
    }

    public static void cancelGood(int user_id, int video_id, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("video_id", video_id);
        String loginurl = "videoApi!delVideoPraise.action?";
        ApiHttpClient.post(loginurl, params, handler);
    }

    /**
     * Posts only video_id. newDeleteVideo hits the same delVideo action but also sends user_id.
     */
    public static void deleteVideo(int video_id, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("video_id", video_id);
        String loginurl = "videoApi!delVideo.action?";
        ApiHttpClient.post(loginurl, params, handler);
    }

    public static void newDeleteVideo(int video_id, int user_id, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("video_id", video_id);
        params.put("user_id", user_id);
        String loginurl = "videoApi!delVideo.action?";
        ApiHttpClient.post(loginurl, params, handler);
    }

    /**
     * The paged message queries here and below pass page_no through unchanged. The caller decides
     * where numbering starts and when to stop.
     */
    public static void loadSystemMessage(int user_id, int page_no, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("page_no", page_no);
        String loginurl = "infoApi!querySysInfo.action?";
        ApiHttpClient.post(loginurl, params, handler);
    }

    public static void loadCommentMessage(int user_id, int page_no, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("page_no", page_no);
        // Adds a fixed appType value of "2", which the system, praise and mention queries do not
        // send.
        params.put("appType", "2");
        String loginurl = "infoApi!queryCommentInfo.action?";
        ApiHttpClient.post(loginurl, params, handler);
    }

    public static void loadGoodMessage(int user_id, int page_no, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("page_no", page_no);
        String loginurl = "infoApi!queryPraiseInfo.action?";
        ApiHttpClient.post(loginurl, params, handler);
    }

    public static void loadAtMessage(int user_id, int page_no, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("page_no", page_no);
        String loginurl = "infoApi!queryAitInfo.action?";
        ApiHttpClient.post(loginurl, params, handler);
    }

    /**
     * Removes a message by info_id alone, with no user id in the request.
     */
    public static void deleteUserMessage(int info_id, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("info_id", info_id);
        String loginurl = "infoApi!delNewInfo.action?";
        ApiHttpClient.post(loginurl, params, handler);
    }

    public static void loadUserNewMessage(int user_id, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        String loginurl = "infoApi!queryNewInfo.action?";
        ApiHttpClient.post(loginurl, params, handler);
    }

    /**
     * The contact value is sent under the key contact1.
     */
    public static void updateFeedback(int user_id, int echo_type, String message, String contact1, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("echo_type", echo_type);
        params.put("message", message);
        params.put("contact1", contact1);
        String loginurl = "appUserAction!addEchoMessage.action?";
        ApiHttpClient.post(loginurl, params, handler);
    }

    /**
     * Uses the no-params post overload, while loadHotLabel and loadVoideType pass an empty
     * RequestParams instead.
     */
    public static void loadFeedbackType(AsyncHttpResponseHandler handler) {
        String loginurl = "appUserAction!getEchoMessageType.action?";
        ApiHttpClient.post(loginurl, handler);
    }

    public static void loadHotLabel(AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        String loginurl = "videoApi!hotLabel.action";
        ApiHttpClient.post(loginurl, params, handler);
    }

    public static void loadVoideType(AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        String loginurl = "videoApi!typeList.action";
        ApiHttpClient.post(loginurl, params, handler);
    }

    /**
     * Sends the video, gif and cover as URL strings, not as file uploads, so those resources must
     * already be uploaded elsewhere. duration and size are floats.
     */
    public static void uploadVideoInfo(int user_id, String video_url, String description, String gif_avatar, String cover_avatar, float duration, float size, int status, String pixel, String aitUserIds, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("video_url", video_url);
        params.put("description", description);
        params.put("gif_avatar", gif_avatar);
        params.put("cover_avatar", cover_avatar);
        params.put("duration", duration);
        params.put("size", size);
        params.put("pixel", pixel);
        params.put("status", status);
        params.put("aitUserIds", aitUserIds);
        params.put("cover_avatar", cover_avatar);
        String loginurl = "videoApi!addVideo.action?";
        ApiHttpClient.post(loginurl, params, handler);
    }

    public static void loadVideoInfo(int video_id, int user_id, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("video_id", video_id);
        params.put("user_id", user_id);
        String loginurl = "videoApi!queryDetails.action?";
        ApiHttpClient.post(loginurl, params, handler);
    }

    /**
     * reply_id and by_content are always sent, whether or not the comment is a reply.
     */
    public static void uploadComment(int video_id, int user_id, int reply_id, String content, String by_content, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("video_id", video_id);
        params.put("user_id", user_id);
        params.put("reply_id", reply_id);
        params.put("content", content);
        params.put("by_content", by_content);
        String loginurl = "videoApi!addComment.action?";
        ApiHttpClient.post(loginurl, params, handler);
    }

    public static void loadCommentList(int video_id, int page_no, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("video_id", video_id);
        params.put("page_no", page_no);
        String loginurl = "videoApi!queryCommentList.action?";
        ApiHttpClient.post(loginurl, params, handler);
    }

    /**
     * 输入手机号与验证码
     *
     * @param phone
     * @param code
     */
    public static void submitPhoneAndCode(String phone, String code, AsyncHttpResponseHandler handler) {
        // Unlike most paths in this class, this action path has no trailing "?".
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        params.put("code", code);
        String loginurl = "appActivityAction!verificationCode.action";
        // This log line is diagnostic only. The request itself goes through ApiHttpClient with the
        // relative path.
        LogUtil.d("pcy", "www.showapp.example" + loginurl);
        ApiHttpClient.post(loginurl, params, handler);
    }

    /**
     * 强盟报名提交信息
     */
    public static void submitActivityInfo(int activity_id, int applicant_id, int user_id, String phone, String code, AsyncHttpResponseHandler handler) {
        // activity_id is turned into a string by concatenation, while applicant_id and user_id are
        // put as ints. For 12, the field value is "12".
        RequestParams params = new RequestParams();
        params.put("activity_id", "" + activity_id);
        params.put("applicant_id", applicant_id);
        params.put("user_id", user_id);
        params.put("phone", phone);
        params.put("code", code);
        String loginurl = "appActivityAction!signUp.action";
        ApiHttpClient.post(loginurl, params, handler);
    }


    /**
     * The type argument goes out as type_id and the file as pictureUrl. If attaching fails, the
     * request is posted with only the two ids.
     */
    public static void saveSendPhoto(String type, String userid, File objects, AsyncHttpResponseHandler handler) {
        RequestParams post = new RequestParams();
        post.put("type_id", type);
        post.put("user_id", userid);
        try {
            post.put("pictureUrl", objects);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }
        ApiHttpClient.post("infoApi!addInteractPicture.action", post, handler);
    }


    /**
     * Every field except the picture is a string. doublemoney is sent under the key amount, and
     * the activity id under the key spelled ativityId.
     */
    public static void addCircleActivity(String applicantsNum, String doublemoney, String code, String phone,
                                         String title, File pictureUrl, String user_name, String startDate, String endDate, String expiryDate,
                                         String beginDate, String city, String address, String remark, String isFree, String user_id,
                                         String ativityId, AsyncHttpResponseHandler handler) {
        RequestParams paramer = new RequestParams();
        try {
            // The picture is attached first. A failure is only printed, and all the remaining
            // fields are still added and posted.
            paramer.put("pictureUrl", pictureUrl);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        paramer.put("user_name", user_name);
        paramer.put("startDate", startDate);
        paramer.put("endDate", endDate);
        paramer.put("expiryDate", expiryDate);
        paramer.put("beginDate", beginDate);
        paramer.put("city", city);
        paramer.put("address", address);
        paramer.put("remark", remark);
        paramer.put("isFree", isFree);
        paramer.put("user_id", user_id);
        paramer.put("ativityId", ativityId);
        paramer.put("applicantsNum", applicantsNum);
        paramer.put("amount", doublemoney);
        paramer.put("code", code);
        paramer.put("phone", phone);
        paramer.put("title", title);
        ApiHttpClient.post("appAtivityCircleAction!addCircleActivity.action", paramer, handler);
    }

    /* 评论活动
     */
    public static void commentReply(int type, String p_id, String user_id, String content, String commentId, String ativityId,
                                    String appType, File picture_urls, File small_picture_urls, String video_url, File cover_avatar, int types, AsyncHttpResponseHandler handler) {

        // Shares the addCircleCommun action with commentReplyFirst and commentReplyTwo. Here the
        // caller picks type, and the int types is sent as communType; both are converted to
        // strings.
        RequestParams map = new RequestParams();
        map.put("p_id", p_id);
        map.put("user_id", user_id);
        map.put("content", content);
        map.put("commentId", commentId);
        map.put("type", String.valueOf(type));
        map.put("ativityId", ativityId);
        map.put("appType", appType);
        map.put("communType", String.valueOf(types));
        // Each of the three files is attached in its own try block, so if one fails to attach, the
        // other two are still attempted.
        try {
            map.put("picture_urls", picture_urls);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        try {
            map.put("small_picture_urls", small_picture_urls);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        map.put("video_url", video_url);
        try {
            map.put("cover_avatar", cover_avatar);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        ApiHttpClient.post("appAtivityCircleAction!addCircleCommun.action", map, handler);
    }

    /**
     * 评论
     *
     * @param user_id
     * @param content
     * @param ativityId
     * @param appType
     * @param picture_urls
     * @param small_picture_urls
     * @param video_url
     * @param cover_avatar
     * @param communType
     * @param handler
     */
    public static void commentReplyFirst(String user_id, String content, int ativityId, String appType, List<File> picture_urls, List<File> small_picture_urls, String video_url, String cover_avatar, String communType, AsyncHttpResponseHandler handler) {
        // Sends a top-level comment: p_id and commentId are empty strings and type is fixed at
        // "1". The commentReplyTwo variant sends "2" together with real parent ids.
        RequestParams map = new RequestParams();
        map.put("p_id", "");
        map.put("user_id", user_id);
        map.put("content", content);
        map.put("commentId", "");
        map.put("type", "1");
        map.put("ativityId", ativityId);
        map.put("appType", appType);
        // A null list skips the key entirely. A non-null list is sent as a File array, and any
        // exception while attaching is caught broadly and printed.
        if (picture_urls != null) {
            try {
                map.put("picture_urls", picture_urls.toArray(new File[0]));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        if (small_picture_urls != null) {
            try {
                map.put("small_picture_urls", small_picture_urls.toArray(new File[0]));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        map.put("video_url", video_url);
        // Here cover_avatar is a plain string field, whereas commentReply uploads it as a file.
        map.put("cover_avatar", cover_avatar);
        map.put("communType", communType);
        ApiHttpClient.post("appAtivityCircleAction!addCircleCommun.action", map, handler);
    }

    /**
     * 评论/回复
     *
     * @param p_id
     * @param user_id
     * @param content
     * @param commentId
     * @param ativityId
     * @param appType
     * @param picture_urls
     * @param small_picture_urls
     * @param video_url
     * @param cover_avatar
     * @param communType
     * @param handler
     */

    public static void commentReplyTwo(String p_id, String user_id, String content, String commentId, int ativityId, String appType, List<File> picture_urls, List<File> small_picture_urls, String video_url, String cover_avatar, String communType, AsyncHttpResponseHandler handler) {
        // Sends a reply: p_id and commentId come from the caller and type is fixed at "2".
        // Otherwise it builds the same fields as commentReplyFirst.
        RequestParams map = new RequestParams();
        map.put("p_id", p_id);
        map.put("user_id", user_id);
        map.put("content", content);
        map.put("commentId", commentId);
        map.put("type", "2");
        map.put("ativityId", ativityId);
        map.put("appType", appType);

        // A null picture list adds no key. An empty list still reaches toArray and yields a
        // zero-length array.
        if (picture_urls != null) {


            try {
                map.put("picture_urls", picture_urls.toArray(new File[0]));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        if (small_picture_urls != null) {
            try {
                map.put("small_picture_urls", small_picture_urls.toArray(new File[0]));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        map.put("video_url", video_url);
        map.put("cover_avatar", cover_avatar);
        map.put("communType", communType);
        ApiHttpClient.post("appAtivityCircleAction!addCircleCommun.action", map, handler);
    }

    /**
     * 强盟报名提交信息
     */
    public static void submitActivityInfo(HashMap<String, String> map, String user_id, String activity_id, String cover_avatar, File picture_url, AsyncHttpResponseHandler handler) {
        // map must be non-null, since its entry set is read directly. Entries are copied in
        // HashMap iteration order, which is unspecified, and each pair is echoed to standard
        // output.
        RequestParams maps = new RequestParams();
        for (Iterator<Map.Entry<String, String>> it = map.entrySet().iterator(); it.hasNext(); ) {
            java.util.Map.Entry<String, String> entry = it.next();
            System.out.println("key= " + entry.getKey() + " and value= " + entry.getValue());
            maps.put(entry.getKey(), entry.getValue());
        }
        // The fixed keys are put after the caller's entries. A map that also holds user_id,
        // activity_id or cover_avatar therefore meets these puts under the same key.
        maps.put("user_id", user_id);
        maps.put("activity_id", activity_id);
        maps.put("cover_avatar", cover_avatar);
        // The picture part is added only when a file is given. Both the null case and an attach
        // failure are only logged under the "pcy" tag, and the form is posted either way.
        if (picture_url != null) {
            try {
                maps.put("picture_url", picture_url);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                LogUtil.d("pcy", e + "文件未发现一场");
            }
        } else {
            LogUtil.d("pcy", "文件为空");
        }
        // This single-request registerInfo action is distinct from the signUp action used by the
        // int-based submitActivityInfo overload.
        String loginurl = "appActivityAction!registerInfo.action";
        ApiHttpClient.post(loginurl, maps, handler);
    }
}
