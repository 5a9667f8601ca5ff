/*
 * Static helpers that build explicit Intents, put the extras each target screen reads, and start
 * that screen from an Activity, Context or BaseFragment, either plainly or for a result. Extra
 * keys are string literals written here, so each target screen must read the same key with the
 * same type. Several helpers cast the Context to one specific Activity class and only work from
 * that caller. The class also forwards toasts to ToastUtils and starts and binds DownloadService,
 * relaying its int results to UpdateManager.handle.
 */
package com.alvivo.uushow.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;

import com.alvivo.uushow.base.BaseFragment;
import com.alvivo.uushow.entity.SimpleBackPage;
import com.alvivo.uushow.interfaces.ICallbackResult;
import com.alvivo.uushow.service.DownloadService;
import com.alvivo.uushow.ui.ActivityBrowserActivity;
import com.alvivo.uushow.ui.AnswerPaActivity;
import com.alvivo.uushow.ui.BrowserActivity;
import com.alvivo.uushow.ui.EventDataActivity;
import com.alvivo.uushow.ui.EventEntranceActivity;
import com.alvivo.uushow.ui.EventRankingActivity;
import com.alvivo.uushow.ui.EventRegistrationActviity;
import com.alvivo.uushow.ui.EventSearchActivity;
import com.alvivo.uushow.ui.FollowActivity;
import com.alvivo.uushow.ui.InstructionsActivity;
import com.alvivo.uushow.ui.LoginActivity;
import com.alvivo.uushow.ui.MainActivity;
import com.alvivo.uushow.ui.MessageActivity;
import com.alvivo.uushow.ui.NewActivityPayForActivity;
import com.alvivo.uushow.ui.RecordingVideoActivity;
import com.alvivo.uushow.ui.RegisterActivity;
import com.alvivo.uushow.ui.SearchActivity;
import com.alvivo.uushow.ui.SimpleBackActivity;
import com.alvivo.uushow.ui.activity.ActivityDescription;
import com.alvivo.uushow.ui.activity.CreateActivity;
import com.alvivo.uushow.ui.activity.CreateFreeActivity;
import com.alvivo.uushow.ui.activity.NewEventDataActivity;
import com.alvivo.uushow.ui.activity.NewEventEntranceActivity;
import com.alvivo.uushow.ui.activity.SelectActivityTypeActivity;
import com.alvivo.uushow.ui.activity.SiginDetailActivity;
import com.alvivo.uushow.ui.activity.SiginNowActivity;
import com.alvivo.uushow.ui.patanswer.BindPhoneNumActivity;
import com.alvivo.uushow.ui.patanswer.MyPatAnswerActivity;
import com.alvivo.uushow.ui.patanswer.PatAnswerDetailsActivity;
import com.alvivo.uushow.ui.patanswer.PresentPartCularsActivity;
import com.alvivo.uushow.ui.privatemessage.PrivateChatingActivity;
import com.alvivo.uushow.ui.privatemessage.SelectFansActivity;
import com.alvivo.uushow.ui.signup.EditInfoActivity;
import com.alvivo.uushow.ui.signup.PersonHomeActivity;
import com.alvivo.uushow.ui.signup.SignUpActivity;
import com.alvivo.uushow.view.playview.JCFullScreenActivity;

import org.json.JSONException;

/**
 * 跳转工具类
 */

public class JumpUtil {

    // ----------------------------------------跳转方法
    public static void startActivity(Context ctx,Class<?> cls,Bundle b){
        // Copies every entry of b into the intent's own extras, so the target reads them directly
        // rather than from a nested bundle.
        Intent intent=new Intent(ctx,cls);
        intent.putExtras(b);
        ctx.startActivity(intent);
    }

    /**
     * Fragment variant: the Intent is built from the fragment's getActivity(), but the launch goes
     * through the fragment itself.
     */
    public static void startActivity(BaseFragment ctx, Class<?> cls, Bundle b){
        Intent intent=new Intent(ctx.getActivity(),cls);
        intent.putExtras(b);
        ctx.startActivity(intent);
    }

    /**
     * flag becomes the request code handed back with the result, and the launch is made through
     * the fragment rather than its activity.
     */
    public static void startActivityForResult(BaseFragment ctx, Class<?> cls, Bundle b, int flag) {
        Intent intent=new Intent(ctx.getActivity(),cls);
        intent.putExtras(b);
        ctx.startActivityForResult(intent,flag);
    }

    public static void startActivity(Context ctx,Class<?> cls){
        Intent intent=new Intent(ctx,cls);
        ctx.startActivity(intent);
    }





    /**
     * Each SimpleBack helper starts the one SimpleBackActivity and passes page.getValue() under
     * BUNDLE_KEY_PAGE, which is the only thing that tells one SimpleBack page from another here.
     */
    public static void showSimpleBack(Context context, SimpleBackPage page) {
        Intent intent = new Intent(context, SimpleBackActivity.class);
        intent.putExtra("BUNDLE_KEY_PAGE", page.getValue());
        context.startActivity(intent);
    }

    /**
     * Same as the Context overload; Java picks this one when the argument's static type is
     * Activity.
     */
    public static void showSimpleBack(Activity context, SimpleBackPage page) {
        Intent intent = new Intent(context, SimpleBackActivity.class);
        intent.putExtra("BUNDLE_KEY_PAGE", page.getValue());
        context.startActivity(intent);
    }
    /**
     * Starts MessageActivity, not SimpleBackActivity, with five separate int counts, each stored
     * under a key spelled like its parameter.
     */
    public static void showSimpleBackMessage(Activity context, int newinfo, int private_num, int aitCount, int likeCount, int commentCount) {
        Intent intent = new Intent(context, MessageActivity.class);
       intent.putExtra("newinfo",newinfo);
        intent.putExtra("private_num",private_num);
        intent.putExtra("aitCount",aitCount);
        intent.putExtra("likeCount",likeCount);
        intent.putExtra("commentCount",commentCount);
        context.startActivity(intent);
    }


    /**
     * requestCode is passed to startActivityForResult, so the result reaches this Activity's
     * onActivityResult with that code.
     */
    public static void showSimpleBack(Activity context, SimpleBackPage page, int requestCode) {
        Intent intent = new Intent(context, SimpleBackActivity.class);
        intent.putExtra("BUNDLE_KEY_PAGE", page.getValue());
        context.startActivityForResult(intent, requestCode);
    }

    public static void showInstructions(Activity context,String url) {
        Intent intent = new Intent(context, InstructionsActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * args travels as one nested Bundle under BUNDLE_KEY_ARGS, unlike startActivity(Context,
     * Class, Bundle), which flattens its bundle into the extras.
     */
    public static void showSimpleBack(Context context, SimpleBackPage page, Bundle args) {
        Intent intent = new Intent(context, SimpleBackActivity.class);
        intent.putExtra("BUNDLE_KEY_ARGS", args);
        intent.putExtra("BUNDLE_KEY_PAGE", page.getValue());
        context.startActivity(intent);
    }

    /**
     * args is nested as a Bundle under the args key, and code becomes the request code for the
     * PersonHomeActivity result.
     */
    public static void showPersionHome(Activity context,Bundle args,int code) {
        Intent intent = new Intent(context, PersonHomeActivity.class);
        intent.putExtra("args", args);
        context.startActivityForResult(intent,code);
    }

    /**
     * Uses the fixed request code 0; callers that must tell several results apart need the
     * overload that takes requestCode.
     */
    public static void showSimpleBackForResult(BaseFragment fragment, SimpleBackPage page, Bundle args) {
        Intent intent = new Intent(fragment.getActivity(), SimpleBackActivity.class);
        intent.putExtra("BUNDLE_KEY_ARGS", args);
        intent.putExtra("BUNDLE_KEY_PAGE", page.getValue());
        fragment.startActivityForResult(intent, 0);
    }

    /**
     * Activity version of the request-code-0 launch, so the result goes to this Activity rather
     * than a fragment.
     */
    public static void showSimpleBackForResult(Activity activity, SimpleBackPage page, Bundle args) {
        Intent intent = new Intent(activity, SimpleBackActivity.class);
        intent.putExtra("BUNDLE_KEY_ARGS", args);
        intent.putExtra("BUNDLE_KEY_PAGE", page.getValue());
        activity.startActivityForResult(intent, 0);
    }

    /**
     * Same extras as the request-code-0 version, with the request code chosen by the caller.
     */
    public static void showSimpleBackForResult(BaseFragment fragment, SimpleBackPage page, Bundle args, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), SimpleBackActivity.class);
        intent.putExtra("BUNDLE_KEY_ARGS", args);
        intent.putExtra("BUNDLE_KEY_PAGE", page.getValue());
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * This opens BindPhoneNumActivity, not SimpleBackActivity, passing type as an int and
     * phoneNumber as a String.
     */
    public static void showSimpleBackForResultNew(BaseFragment fragment, int requestCode, int type, String phoneNumber) {
        Intent intent = new Intent(fragment.getActivity(), BindPhoneNumActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("phoneNumber", phoneNumber);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * No args bundle and request code 0, so the launched page receives only BUNDLE_KEY_PAGE.
     */
    public static void showSimpleBackForResult(BaseFragment fragment, SimpleBackPage page) {
        Intent intent = new Intent(fragment.getActivity(), SimpleBackActivity.class);
        intent.putExtra("BUNDLE_KEY_PAGE", page.getValue());
        fragment.startActivityForResult(intent, 0);
    }

    public static void showSimpleBackForResult(BaseFragment fragment, SimpleBackPage page, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), SimpleBackActivity.class);
        intent.putExtra("BUNDLE_KEY_PAGE", page.getValue());
        fragment.startActivityForResult(intent, requestCode);
    }

    //  提示信息
    public static void showToastLong(Context ctx, String msg){
        // ctx is unused here and in the three overloads below; each passes the text or string
        // resource id straight to ToastUtils.show.
        ToastUtils.show(msg);
    }

    public static void showToastLong(Context ctx,int resid){
        ToastUtils.show(resid);
    }

    public static void showToastShort(Context ctx, String msg){
        ToastUtils.show(msg);
    }

    public static void showToastShort(Context ctx,int resid){
        ToastUtils.show(resid);
    }

    // 开启下载服务
    public static void openDownLoadService(Context context, String downurl, String tilte) {
        // Receives results from DownloadService; result is cast to int, so the service must report
        // Integer values or the unboxing cast throws ClassCastException.
        ICallbackResult callback = new ICallbackResult() {
            @Override
            public void OnBackResult(Object result) {
                // 可以根据状态，处理界面显示
                LogUtil.d("pcy", "" + result);
                // Each result becomes the what field of a new Message posted to
                // UpdateManager.handle, leaving display handling to that handler.
                Message message=new Message();
                message.what= (int) result;
                UpdateManager.handle.sendMessage(message);
            }
        };
        // Once the bind completes, this connection hands the callback to the service's binder and
        // starts the download.
        ServiceConnection conn = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {

            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The cast to DownloadService.DownloadBinder holds only when the service runs in
                // this process and returns that binder type from onBind.
                DownloadService.DownloadBinder binder = (DownloadService.DownloadBinder) service;
                // The callback is added before start() so it is already registered when the
                // download begins.
                binder.addCallback(callback);
                binder.start();
            }
        };

        // The same intent is used for starting and binding, so download_url and title reach
        // DownloadService both ways.
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("download_url", downurl);
        intent.putExtra("title", tilte);
        // startService keeps the service started on its own, apart from the binding; bindService
        // with BIND_AUTO_CREATE then connects and triggers onServiceConnected above.
        context.startService(intent);
        context.bindService(intent, conn, Context.BIND_AUTO_CREATE);

    }

    /**
     * 跳转到关注列表页面
     * @param context
     */
    public static void jumpFollowActivity(Activity context,int resetCode){
        // resetCode is the request code under which FollowActivity's result comes back.
        Intent intent = new Intent(context, FollowActivity.class);
        context.startActivityForResult(intent,resetCode);
    }

    /**
     * 跳转到选择粉丝详情页面
     * @param context
     */
    public static void jumpSelectFansActivity(Activity context){
        Intent intent = new Intent(context, SelectFansActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到搜索视频页面
     * @param context
     */
    public static void jumpSearchVideoActivity(Activity context,String searchKey){
        // searchKey goes under INTENT_FLAG_KEY as a String.
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("INTENT_FLAG_KEY", searchKey);
        context.startActivity(intent);
    }

    public static void jumpChatingActivity(Activity context,int guest_id,String guest_name){
        // guest_id is sent as an int and guest_name as a String, so the chat screen must read them
        // with those types.
        Intent intent = new Intent(context, PrivateChatingActivity.class);
        intent.putExtra("guest_id",guest_id);
        intent.putExtra("guest_name",guest_name);
        context.startActivity(intent);
    }
    /**
     * type is sent as an int under INTENT_FLAG_TYPE, while jumpRecordingVideoActivity(Context,
     * String) uses the same key with a String, so each target must read the type it is given.
     */
    public static void jumpRegisterActivity(Activity context, int type){
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("INTENT_FLAG_TYPE", type);
        context.startActivity(intent);
    }
    public static void jumpLoginActivity(Activity context){
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    public static void jumpMainActivity(Activity context){
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }
    /**
     * Delegates with an empty search key, so SearchActivity always receives an INTENT_FLAG_KEY
     * extra.
     */
    public static void jumpSearchVideoActivity(Activity context){
        jumpSearchVideoActivity(context,"");
    }

    /**
     * 以非直接全屏方式进入播放页
     * @param context
     * @param url
     * @param videoPlayClass
     * @param obj
     */
    public static void startActivityFromNormal(Context context, int state,String url , boolean isFollow,Class videoPlayClass, Object... obj){

        // Starts JCFullScreenActivity with DIRECT_FULLSCREEN false and the caller's state as
        // CURRENT_STATE; the full-screen variant below fixes these at true and 0.
        Intent intent = new Intent(context, JCFullScreenActivity.class);
        intent.putExtra("CURRENT_STATE", state);
        intent.putExtra("DIRECT_FULLSCREEN", false);//直接全屏
        intent.putExtra("URL", url);
        // videoPlayClass travels as a Serializable Class object.
        intent.putExtra("VIDEO_PLAYER_CLASS", videoPlayClass);
        intent.putExtra("isFollow", isFollow);
        // obj arrives as an Object[] stored under OBJECTS in a nested bundle; every element must
        // be Serializable or parceling the intent throws when it is started.
        Bundle bundle = new Bundle();
        bundle.putSerializable("OBJECTS", obj);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    //跳转到全屏播放
    public static void startActivity(Context context,String url,Class videoPlayClass, Object... obj){
        // CURRENT_STATE is always 0 here and isFollow is never set, unlike
        // startActivityFromNormal.
        Intent i = new Intent(context, JCFullScreenActivity.class);
        i.putExtra("CURRENT_STATE", 0);
        i.putExtra("URL", url);
        i.putExtra("DIRECT_FULLSCREEN", true);//直接全屏
        i.putExtra("VIDEO_PLAYER_CLASS", videoPlayClass);
        Bundle bundle = new Bundle();
        bundle.putSerializable("OBJECTS", obj);
        i.putExtra("bundle", bundle);
        context.startActivity(i);
    }
    /**
     * The String type goes under INTENT_FLAG_TYPE and the screen is started without a result.
     */
    public static void jumpRecordingVideoActivity(Context context,String type){
        Intent intent = new Intent(context, RecordingVideoActivity.class);
        intent.putExtra("INTENT_FLAG_TYPE", type);
        context.startActivity(intent);
    }

    /**
     * The int type is both the INTENT_FLAG_OBJECT extra and the request code, and context must be
     * an Activity because of the cast; Android returns a result only when the request code is 0 or
     * more.
     */
    public static void jumpRecordingVideoActivity(Context context,int type){
        Intent intent = new Intent(context, RecordingVideoActivity.class);
        intent.putExtra("INTENT_FLAG_OBJECT", type);
        ((Activity)context).startActivityForResult(intent,type);
    }

    /**
     * 跳转至一般浏览器
     * @param ctx
     * @param url
     */
    public static void jumpCommonBrowser(Context ctx,String url) {
        Intent intent = new Intent(ctx, BrowserActivity.class);
        intent.setClass(ctx, BrowserActivity.class);
        // The page address is sent under key-url.
        intent.putExtra("key-url",url);
        // A Context that is not an Activity has no task to launch into, so FLAG_ACTIVITY_NEW_TASK
        // is added; Activity callers keep the browser in their own task.
        if(!Activity.class.isInstance(ctx)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Any Throwable from startActivity is caught and dropped, so a failed launch gives the
        // caller no signal.
        try {
            ctx.startActivity(intent);
        } catch(Throwable e) {
        }
    }

    /**
     * type is turned into a String for key_type, e.g. 2 becomes "2"; this version adds no NEW_TASK
     * flag and catches nothing, so a non-Activity ctx can make startActivity throw.
     */
    public static void jumpCommonBrowsers(Context ctx,String url,int type) {
        Intent intent = new Intent(ctx, ActivityBrowserActivity.class);
        intent.putExtra("key-url",url);
        intent.putExtra("key_type",String.valueOf(type));
        ctx.startActivity(intent);
    }



    /**
     * 跳转到视频参赛页面
     * @param context
     */
    public static void jumpEventEntranceActivity(Context context){
        Intent intent = new Intent(context, EventEntranceActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到视频参赛页面
     * @param context
     */
    public static void jumpEventEntranceActivityForData(Context context,String url) {
        // Same pattern as jumpCommonBrowser: url under event_url, NEW_TASK only for non-Activity
        // contexts, and launch errors swallowed.
        Intent intent = new Intent(context, EventEntranceActivity.class);
        intent.setClass(context, EventEntranceActivity.class);
        intent.putExtra("event_url",url);
        if(!Activity.class.isInstance(context)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch(Throwable e) {
        }
    }


    /**
     * 跳转到视频参赛查看详细排行榜页面
     * @param context
     */
    public static void jumpEventDataActivity(Context context){
        Intent intent = new Intent(context, EventDataActivity.class);
        context.startActivity(intent);
    }
    /**
     * 跳转到视频参赛查看详细排行榜页面
     * @param context
     */
    public static void jumpEventDataActivityById(Context context,int activity_id,int user_id,String name){
        // INTENT_FLAG_OBJECT, INTENT_FLAG_KEY and INTENT_FLAG_TYPE carry activity_id, user_id and
        // name; the ById helpers differ only in target screen and in how they launch it.
        Intent intent = new Intent(context, EventDataActivity.class);
        intent.putExtra("INTENT_FLAG_OBJECT", activity_id);
        intent.putExtra("INTENT_FLAG_KEY", user_id);
        // context must be an EventEntranceActivity or the cast below throws ClassCastException;
        // the result comes back with request code 0.
        intent.putExtra("INTENT_FLAG_TYPE", name);
        ((EventEntranceActivity)context).startActivityForResult(intent,0);
    }

    /**
     * 跳转到视频参赛查看详细排行榜页面
     * @param context
     */
    public static void jumpEventDataActivityByIdNew(Context context,int activity_id,int user_id,String name){
        // Targets NewEventDataActivity and needs a NewEventEntranceActivity caller for the cast
        // below, again with request code 0.
        Intent intent = new Intent(context, NewEventDataActivity.class);
        intent.putExtra("INTENT_FLAG_OBJECT", activity_id);
        intent.putExtra("INTENT_FLAG_KEY", user_id);
        intent.putExtra("INTENT_FLAG_TYPE", name);
        ((NewEventEntranceActivity)context).startActivityForResult(intent,0);
    }



    /**
     * 跳转到视频参赛查看详细排行榜页面
     * @param context
     */
    public static void jumpEventDataActivityByIds(Context context,int activity_id,int user_id,String name){
        // Plain startActivity with the same three extras, so any Context works and no result is
        // returned.
        Intent intent = new Intent(context, EventDataActivity.class);
        intent.putExtra("INTENT_FLAG_OBJECT", activity_id);
        intent.putExtra("INTENT_FLAG_KEY", user_id);
        intent.putExtra("INTENT_FLAG_TYPE", name);
        context.startActivity(intent);
    }


    /**
     * 跳转到视频参赛查看详细排行榜页面
     * @param context
     */
    public static void jumpEventDataActivityById2(Context context,int activity_id,int user_id,String name){
        Intent intent = new Intent(context, EventDataActivity.class);
        intent.putExtra("INTENT_FLAG_OBJECT", activity_id);
        intent.putExtra("INTENT_FLAG_KEY", user_id);
        // context must be an EventSearchActivity; request code 1 differs from the 0 used by the
        // other ById helpers.
        intent.putExtra("INTENT_FLAG_TYPE", name);
        ((EventSearchActivity)context).startActivityForResult(intent,1);
    }


    /**
     * 跳转排行榜
     * @param context
     * @param activity_id
     */
    public static void jumpRankingActivity(Context context,int activity_id){
        Intent intent = new Intent(context, EventRankingActivity.class);
        // activity_id goes under INTENT_FLAG_OBJECT as an int.
        intent.putExtra("INTENT_FLAG_OBJECT", activity_id);
        context.startActivity(intent);
    }


    /**
     * 跳转到报名页面
     * @param context
     */
    public static void jumpEventRegistrationActviity(Context context){
        Intent intent = new Intent(context, EventRegistrationActviity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到报名页面
     * @param context
     */
    public static void jumpEventRegistrationActviityById(Context context,int activity_id,String url){
        Intent intent = new Intent(context, EventRegistrationActviity.class);
        intent.putExtra("INTENT_FLAG_OBJECT", activity_id);
        // The url is stored under INTENT_FLAG_COUNT, not a url key, so EventRegistrationActviity
        // must read it from there.
        intent.putExtra("INTENT_FLAG_COUNT", url);
        context.startActivity(intent);
    }


    /**
     * 跳转到活动搜索页面
     * @param context
     */
    public static void jumpSearchActivity(Context context){
        Intent intent = new Intent(context, EventSearchActivity.class);
        context.startActivity(intent);
    }
    
    /**
     * 跳转到活动搜索页面
     * @param context
     */
    public static void jumpSearchActivityById(Context context,String activity_id,String name){
        Intent intent = new Intent(context, EventSearchActivity.class);
        // Both activity_id and name are Strings here, unlike the int activity_id of the event data
        // helpers.
        intent.putExtra("activity_id", activity_id);
        intent.putExtra("name",name);
        context.startActivity(intent);
    }


    public static void jumpPatAnswerDetailsActivityById(Context context,int id,int type,double pixel){
        Intent intent = new Intent(context, PatAnswerDetailsActivity.class);
        intent.putExtra("id",id);
        intent.putExtra("type",type);
        // pixel is a double extra, so the receiver must read it with getDoubleExtra.
        intent.putExtra("pixel",pixel);
        context.startActivity(intent);
    }

    public static void jumpMyPatAnswerActivity(Context context){
        Intent intent = new Intent(context, MyPatAnswerActivity.class);
        context.startActivity(intent);
    }

    public static void jumpAnswerPaActivity(Context context,int start_user_id,int start_id,String title){
        Intent intent = new Intent(context, AnswerPaActivity.class);
        // start_id and start_user_id are ints and title is a String.
        intent.putExtra("start_id",start_id);
        intent.putExtra("start_user_id",start_user_id);
        intent.putExtra("title",title);
        context.startActivity(intent);
    }


    public static void jumpPresentPartCularsActivity(Context context,String paymentDate,String cardNo,String withdrawalAmount){
        Intent intent = new Intent(context, PresentPartCularsActivity.class);
        // All three values, the amount included, are passed as Strings.
        intent.putExtra("paymentDate",paymentDate);
        intent.putExtra("cardNo",cardNo);
        intent.putExtra("withdrawalAmount",withdrawalAmount);
        context.startActivity(intent);
    }

    public static void jumpEditInfoActivity(Context context,String title,String content,int requestCode){
        Intent intent = new Intent(context, EditInfoActivity.class);
        // title goes under INTENT_FLAG_OBJECT, and requestCode is also sent under INTENT_FLAG_KEY
        // so EditInfoActivity can read the same code it is answered with.
        intent.putExtra("INTENT_FLAG_OBJECT", title);
        intent.putExtra("content", content);
        // context must be a SignUpActivity because of the cast on the next line.
        intent.putExtra("INTENT_FLAG_KEY", requestCode);
        ((SignUpActivity)context).startActivityForResult(intent,requestCode);
    }



    /**
     * 跳转到活动支付页面
     * @param context
     * @param typeIdValue
     * @param contestUserId
     * @param type
     */
    public static void  jumpNewActivityPayForActivity(Context context,String typeIdValue,String contestUserId,int type){
        Intent intent = new Intent(context, NewActivityPayForActivity.class);
        // typeIdValue and contestUserId are Strings and type is an int.
        intent.putExtra("typeIdValue",typeIdValue);
        intent.putExtra("contestUserId",contestUserId);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    /**
     * 跳转到签到详情页面
     * @param context
     * @param activity_id
     */
    public static void jumpSiginDetailActivity(Context context, String activity_id, String activity_detail_url,String ativityUrl, String title) {
        Intent intent = new Intent(context, SiginDetailActivity.class);
        // Four String extras; the key ativityUrl is spelled that way and the reader must use the
        // same spelling.
        intent.putExtra("activity_id",activity_id);
        intent.putExtra("activity_detail_url",activity_detail_url);
        intent.putExtra("ativityUrl",ativityUrl);
        intent.putExtra("title",title);
        context.startActivity(intent);

    }

    public static void jumpSiginNowActivity(Context context, String activity_id) {
        Intent intent = new Intent(context, SiginNowActivity.class);
        intent.putExtra("activity_id",activity_id);
        context.startActivity(intent);
    }

    /**
     * 选择活动
     */
    public static void jumpSelectActivityType(Context context,String typeName,int requestCode){
        Intent intent = new Intent(context, SelectActivityTypeActivity.class);
        // context must be a CreateActivity for the cast below, and the result returns under
        // requestCode.
        intent.putExtra("typeName",typeName);
        ((CreateActivity)context).startActivityForResult(intent,requestCode);
    }
    /**
     * 活动说明
     */
    public static void jumpActivityDescription(Context context,int type){
        Intent intent = new Intent(context, ActivityDescription.class);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }
    /**
     * 免费类
     *
     * @param activity
     * @param type
     * @param ativityId
     * @throws JSONException
     */
    public static void jumpCreateFreeActivity(Activity activity,String ativityId,int type) throws JSONException {
        // type goes under activityType and ativityId as a String; the method declares
        // JSONException, so callers must catch or rethrow it.
        Intent intent = new Intent(activity, CreateFreeActivity.class);
        intent.putExtra("activityType", type);
        intent.putExtra("ativityId", ativityId);
        activity.startActivity(intent);

    }
}
