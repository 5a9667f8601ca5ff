/*
 * Runs a phone-verified event sign-up in steps that must happen in order. First an SMS code is
 * requested through ActivityEngine, with a 90-second lockout on the button. Then the phone and
 * code are checked by the server, which opens an image picker. The picked files are uploaded on a
 * worker thread, and a successful upload stores a server-issued applicantsId and relabels the
 * photo row through the main-thread Handler. Registration is refused until applicantsId is
 * non-zero; it then submits the event id, applicant id, user id, phone and code, and on success
 * replaces this screen with the event entrance screen.
 */
package com.alvivo.uushow.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.base.BaseImmerToolBarActivity;
import com.alvivo.uushow.network.engine.ActivityEngine;
import com.alvivo.uushow.network.impl.ActivityCallback;
import com.alvivo.uushow.network.resp.BaseResp;
import com.alvivo.uushow.remote.UURemoteApi;
import com.alvivo.uushow.ui.GridImageActivity;
import com.alvivo.uushow.util.Global;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.LoadImageUtil;
import com.alvivo.uushow.util.LogUtil;
import com.alvivo.uushow.util.Options;
import com.alvivo.uushow.util.StringUtils;
import com.alvivo.uushow.util.TitleColorUtils;
import com.alvivo.uushow.util.ToastUtils;
import com.alvivo.uushow.util.UserController;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class NewEventRegistrationActviity extends BaseImmerToolBarActivity {
    private ImageView Images;
    private EditText et_phone;
    private EditText et_code;
    private LinearLayout buttons;
    private ScrollView myScrollView;
    private RelativeLayout rl_title;
    private ImageView iv_back;
    private TextView tv_title;
    private ImageView btn_photo;
    private Button btn_get_code;
    private Button registration_btn;
    private String imageUrls;
    private TextView photo;
    private String title;
    /**
     * A single timer is built when the object is constructed (90000 ms total, 1000 ms ticks), so
     * each code request restarts the same instance.
     */
    private TimeCountFirst timeFirst = new TimeCountFirst(90 * 1000, 1000);
    private MyActivitySub myActivitySub;

    private int activityId;
    private ActivityEngine mActivityEngine;
    /**
     * Holds the file paths returned by the picker; it is cleared and refilled on every accepted
     * result before upload.
     */
    private ArrayList<String> listString = new ArrayList<>();
    private String TAG = "pcy";
     /**
      * Zero means no upload has been accepted. certification writes it on the upload thread and
      * the register click reads it on the UI thread as its gate.
      */
     int applicantsId = 0;

    /**
     * The Handler is created together with the activity, so message 1 sent from the upload thread
     * is handled on the main thread, where touching the photo label is allowed.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    photo.setTextColor(Color.parseColor("#F3BB1C"));
                    photo.setText("已选择图片");
                    break;
            }
        }
    };

    @Override
    protected void initDataBeforeView() {
        // Falls back to -1 when the extra is absent, and that value is passed unchanged to
        // submitActivityInfo.
        activityId = getIntent().getIntExtra("INTENT_FLAG_OBJECT", -1);
        // Used only as the header image URL passed to LoadImageUtil.
        imageUrls = getIntent().getStringExtra("INTENT_FLAG_COUNT");
        title = getIntent().getStringExtra("title");
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_new_event_registration_actviity);
        TitleColorUtils.addStatusBarView(this);
    }

    @Override
    public void findViewById() {
    }

    @Override
    public void initDataAfterView() {
        // The engine and subscriber are created here because onResume registers the subscriber
        // with the engine and onDestroy unregisters it.
        mActivityEngine = new ActivityEngine();
        myActivitySub = new MyActivitySub();
        Images = (ImageView) findViewById(R.id.header_img);
        LoadImageUtil.displayImage(imageUrls, Images, Options.getOtherImageOptions());
        myScrollView = (ScrollView) findViewById(R.id.myscrollview);
        registration_btn = (Button) findViewById(R.id.registration_btn);
        rl_title = (RelativeLayout) findViewById(R.id.title);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        btn_get_code = (Button) findViewById(R.id.btn_get_code);
        et_phone = (EditText) findViewById(R.id.et_column_name);
        et_code = (EditText) findViewById(R.id.et_code);
        photo = (TextView) findViewById(R.id.photo);
        btn_photo = (ImageView) findViewById(R.id.btn_photo);
        // Forces the scroll view to start at the top, showing the header image first.
        myScrollView.smoothScrollTo(0, 0);
        tv_title.setText(title);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 100 matches the startActivityForResult call in submitPhoneAndCode; only a
        // picker result of 200 triggers an upload.
        if (requestCode == 100 && resultCode == 200) {
            listString.clear();
            listString.addAll(data.getStringArrayListExtra("listString"));
            Log.e("listString.size=", String.valueOf(listString.size()));
            LogUtil.d("pcy", listString.size() + "" );
            if (listString != null) {
                // Each accepted selection uploads the whole new list again; the returned
                // applicantsId replaces any earlier one.
                httpSendPhoto();
            }
        }
    }

    public void httpSendPhoto() {

        // Paths are turned into File objects on the UI thread; only the network work runs in the
        // AsyncTask below.
        final List<File> listFile = new ArrayList<File>();
        for (int i = 0; i < listString.size(); i++) {
            File file = new File(listString.get(i));//得到File类型的数据
            listFile.add(file);
            //这个file就是从相册得到的文件，格式是文件格式
        }
        // The task returns null and has no onPostExecute. Results reach the UI only through
        // applicantsId and the Handler message sent inside certification.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... Void) {
                //子线程,耗时等待
                certification(listFile);
                return null;
            }
        }.execute();
    }

    //上传图片的http请求
    public void certification(List<File> listFile) {

        HttpClient httpclient = new DefaultHttpClient();
        httpclient.getParams().setParameter(
                "http.protocol.version", HttpVersion.HTTP_1_1);
        // The upload endpoint is appended to the base URL from Global.getCommonUrl().
        HttpPost httpRequest = new HttpPost(Global.getCommonUrl() + "appActivityAction!uploadPictures.action");//定义HttpPost请求对象
        LogUtil.d("pcy", Global.getCommonUrl() + "appActivityAction!uploadPictures.action");
        httpRequest.getParams().setParameter("http.protocol.content-charset", "UTF-8");
        // Passing null as the boundary lets the multipart entity generate one; UTF-8 is used for
        // part headers such as file names.
        MultipartEntity mpEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, null, Charset.forName("UTF-8"));//文件传输

        try {
            for (int i = 0; i < listFile.size(); i++) {
                File file = listFile.get(i);
                // Every file is added under the same part name, so the server receives the
                // pictures as a repeated "picture_urls" field.
                mpEntity.addPart("picture_urls", new FileBody(file));
                Log.e("akui", "3张图片文件 == " + file);
            }
        } catch (Exception e) {

        }
        // If sending, reading or parsing throws, the exception is swallowed and applicantsId keeps
        // whatever value it had before this upload.
        try {

            httpRequest.setEntity(mpEntity);//设置请求参数
            HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);//发送POST请求
            // Any non-200 status resets applicantsId to 0, which makes the register button refuse
            // to submit.
            if (httpResponse.getStatusLine().getStatusCode() == 200) {       //如果状态码为200,就是正常返回
                String strResult = EntityUtils.toString(httpResponse.getEntity());
                Log.e("------->", "响应结果：true");
                Log.e("------->", "响应结果：" + strResult);

                LogUtil.d("pcy", "strResult == " + strResult);
                JSONObject json = new JSONObject(strResult);
                // A status of 1 marks an accepted upload; any other value carries a "msg" that is
                // toasted.
                int result = json.getInt("status");
                Log.e("------->", "result == " + result);
                LogUtil.d("pcy", "result == " + result);
                if (result == 1) {


                     // For example, a body of {"status":1,"applicantsId":57} sets applicantsId to
                     // 57, and message 1 switches the photo label to its selected text and colour.
                     applicantsId = json.getInt("applicantsId");
                    handler.sendEmptyMessage(1);
                } else {
                    String erro = json.getString("msg");
                     // Cleared so that an id from an earlier successful upload cannot be submitted
                     // after a rejected one.
                     applicantsId = 0;
                    ToastUtils.show(erro);
                }
            } else {
                applicantsId = 0;
                ToastUtils.show("请重新上传图片");
            }
        } catch (Exception e) {

        }
    }


    @Override
    protected void setListener() {
        // The activity is the shared listener, and onClick dispatches on the view id.
        registration_btn.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        btn_get_code.setOnClickListener(this);
        btn_photo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_get_code:
                // A rejected phone number leaves the code button clickable with its normal
                // background, so the user can retry at once.
                if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
                    ToastUtils.show("请输入手机号码");
                    btn_get_code.setClickable(true);
                    btn_get_code.setBackgroundResource(R.drawable.btn_colorprimary_select);
                    return;
                }
                if (!StringUtils.isPhoneNum(et_phone.getText().toString().trim())) {
                    ToastUtils.show("您输入的手机号码有误!");
                    btn_get_code.setClickable(true);
                    btn_get_code.setBackgroundResource(R.drawable.btn_colorprimary_select);
                    return;
                }
                // The button is greyed before the request. The timer's ticks keep it unclickable
                // for 90 s, and onFinish restores it.
                btn_get_code.setBackgroundResource(R.drawable.btn_colorprimary_select_write);
                String phone = et_phone.getText().toString().trim();
                // The request runs through the engine, and its outcome arrives in MyActivitySub
                // only while that subscriber is registered.
                mActivityEngine.getActivityPhoneCode(phone);
                timeFirst.start();
                break;
            case R.id.btn_photo:
                // The photo button needs both phone and code, because the server verifies the pair
                // before the picker is opened.
                if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
                    ToastUtils.show("请输入手机号码");
                    return;
                }
                if (!StringUtils.isPhoneNum(et_phone.getText().toString().trim())) {
                    ToastUtils.show("您输入的手机号码有误!");
                    btn_get_code.setClickable(true);
                    btn_get_code.setBackgroundResource(R.drawable.btn_colorprimary_select);
                    return;
                }
                if (TextUtils.isEmpty(et_code.getText().toString().trim())) {
                    ToastUtils.show("请输入验证码");
                    return;
                }
                submitPhoneAndCode(et_phone.getText().toString().trim(), et_code.getText().toString().trim());
                break;
            case R.id.registration_btn:
                // The button is disabled at once to block double taps. Each early return below
                // re-enables it, and so do the failure paths in submitActivityInfo.
                registration_btn.setClickable(false);
                if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
                    ToastUtils.show("请输入手机号码");
                    registration_btn.setClickable(true);
                    return;
                }
                if (TextUtils.isEmpty(et_code.getText().toString().trim())) {
                    ToastUtils.show("请输入验证码");
                    registration_btn.setClickable(true);
                    return;
                }
                // A non-zero id exists only after certification got status 1, so this enforces the
                // upload step.
                if (applicantsId == 0) {
                    ToastUtils.show("请选择图片");
                    registration_btn.setClickable(true);
                    return;
                }
                // Combines the intent's event id, the uploaded applicant id and the logged-in user
                // id from UserController with the typed phone and code.
                submitActivityInfo(activityId, applicantsId , UserController.getUser_Id(),et_phone.getText().toString().trim(), et_code.getText().toString().trim());
                break;


            default:
                break;
        }
    }

    /**
     * activity_id is final because the anonymous response handler reads it after this method
     * returns.
     */
    void submitActivityInfo(final int activity_id, int applicant_id, int user_id, String phone, String validatecode) {
        UURemoteApi.submitActivityInfo(activity_id,applicant_id,user_id,phone,validatecode,new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // The body is decoded with the platform default charset before being parsed as
                // JSON.
                String result=new String(bytes);
                LogUtil.d(TAG,""+result);
                try {
                    JSONObject obj=new JSONObject(result);
                    int state=obj.getInt("status");
                    if(state==1){
                        ToastUtils.show("资料提交成功");
                        // This screen finishes, and the entrance screen is started with the event
                        // id passed as a string under "event_url".
                        finish();
                        Intent intent = new Intent(NewEventRegistrationActviity.this, NewEventEntranceActivity.class);
                        intent.setClass(NewEventRegistrationActviity.this, NewEventEntranceActivity.class);
                        intent.putExtra("event_url", String.valueOf(activity_id));

                        if (!(NewEventRegistrationActviity.this instanceof Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        try {
                            NewEventRegistrationActviity.this.startActivity(intent);
                        } catch (Throwable e) {
                        }
                    }else{
                        // Both a non-1 status and a JSON parse error re-enable registration so the
                        // user can try again.
                        registration_btn.setClickable(true);
                        JumpUtil.showToastShort(NewEventRegistrationActviity.this,obj.getString("msg"));
                    }
                } catch (JSONException e) {
                    registration_btn.setClickable(true);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                registration_btn.setClickable(true);
                LogUtil.d(TAG,""+throwable);
            }
        });
    }

    void submitPhoneAndCode(String phone, String validatecode) {
        UURemoteApi.submitPhoneAndCode(phone,validatecode,new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String result=new String(bytes);
                LogUtil.d(TAG,result);
                try {
                    JSONObject obj=new JSONObject(result);
                    int state=obj.getInt("status");
                    if(state==1){
                        // A verified phone and code open the image grid with type 1. Its result
                        // comes back with request code 100 to onActivityResult, which starts the
                        // upload.
                        Intent intents = new Intent(NewEventRegistrationActviity.this, GridImageActivity.class);    //跳去选择图片
                        intents.putExtra("title", "选择图片");
                        intents.putExtra("type", 1);
                        startActivityForResult(intents, 100);

                    }else{
                        // A rejected pair shows the server's message and does not open the picker.
                        JumpUtil.showToastShort(NewEventRegistrationActviity.this,obj.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                LogUtil.d(TAG,""+throwable);
            }
        });
    }




    @Override
    protected void onResume() {
        super.onResume();

        // Registration here is paired with unregistration in onDestroy, so engine callbacks stop
        // once the activity is destroyed.
        mActivityEngine.register(myActivitySub);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mActivityEngine.unregister(myActivitySub);
    }


    /**
     * Receives the engine's phone-code callbacks. A success toasts only when the response status
     * is 1, and a failure does nothing beyond the base behaviour.
     */
    class MyActivitySub extends ActivityCallback.Stub {

        @Override
        public void onGetActivityPhoneCodeSuccess(BaseResp rsp) {
            super.onGetActivityPhoneCodeSuccess(rsp);
            if (rsp.getStatus() == 1) {
                ToastUtils.show("验证码发送成功，请注意查收");
            }
        }

        @Override
        public void onGetActivityPhoneCodeFail(int errCode, String msg) {
            super.onGetActivityPhoneCodeFail(errCode, msg);
        }
    }

    /**
     * 获取验证码后的倒计时
     */
    class TimeCountFirst extends CountDownTimer {
        /**
         * Total duration and tick interval go straight to CountDownTimer; the field creates it
         * with 90000 and 1000.
         */
        public TimeCountFirst(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程
            btn_get_code.setClickable(false);//防止计时过程中重复点击
            btn_get_code.setBackgroundResource(R.drawable.btn_colorprimary_select_write);
            // Integer division gives whole seconds: with 45300 ms left the button reads "45s".
            btn_get_code.setText(millisUntilFinished / 1000 + "s");

        }

        @Override
        public void onFinish() {//计时完毕时触发
            // When the countdown ends, the button gets its resend label and normal background and
            // becomes clickable again, so a new code can be requested.
            btn_get_code.setText("重发");
            btn_get_code.setBackgroundResource(R.drawable.btn_colorprimary_select);
            btn_get_code.setClickable(true);
        }
    }


}
