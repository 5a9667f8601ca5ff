/*
 * Collects a nickname, a sex choice and an optional avatar image, then sends them to
 * UURemoteApi.login with the user id taken from the launching intent. Tapping the avatar shows a
 * picker that starts the camera or the gallery. The camera writes into a timestamped file whose
 * Uri is kept in photoUri. Both routes pass the image to crop, and the cropped bitmap that comes
 * back is shown in the avatar view and saved to mFile. The tv_right_btn view finishes with
 * RESULT_OK without sending anything; the save button finishes only after the server reports
 * status 1.
 */
package com.alvivo.uushow.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.alvivo.uushow.R;
import com.alvivo.uushow.base.BaseImmerToolBarActivity;
import com.alvivo.uushow.remote.UURemoteApi;
import com.alvivo.uushow.util.FileUtils;
import com.alvivo.uushow.util.ImageUtils;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.LogUtil;
import com.alvivo.uushow.util.StringUtils;
import com.alvivo.uushow.util.TDevice;
import com.alvivo.uushow.util.TitleColorUtils;
import com.alvivo.uushow.widget.CircleImageView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class CompleteDataActivity extends BaseImmerToolBarActivity implements View
        .OnClickListener {

    private CircleImageView mAvatar;
    private EditText mNickName;
    private RadioGroup mSexRadioGroup;
    private Button mLogin;

    /**
     * Read from the "user_id" extra in initDataAfterView; stays 0 when the extra is missing, and
     * that 0 is then sent to the server as is.
     */
    private int mUserId;

    /**
     * Null until the picker is first shown; showPictureSelect treats null as the sign that the
     * stub still needs inflating, since a ViewStub can be inflated only once.
     */
    private ViewStub mPhotoSelectView;
    /**
     * Request codes that onActivityResult switches on; they must stay distinct so camera, gallery
     * and crop results can be told apart.
     */
    private static final int PHOTO_REQUEST_CAMERA = 1;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    private static final int PHOTO_REQUEST_CUT = 3;// 结果

    /**
     * Replaced on each successful crop and passed to login as is, so it is null when no avatar was
     * chosen.
     */
    private File mFile;     //头像
    /**
     * Set just before the camera starts; used as the fallback source when the camera result
     * carries no Intent or no data Uri.
     */
    private Uri photoUri;


    @Override
    protected void initDataBeforeView() {
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_completedata);
        TitleColorUtils.addStatusBarView(this, R.color.c_e7e7e7);
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void findViewById() {
        mAvatar = (CircleImageView) findViewById(R.id.iv_avatar);
        mNickName = (EditText) findViewById(R.id.nick_name_text);
        mSexRadioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        mLogin = (Button) findViewById(R.id.btn_login);
    }

    @Override
    public void initDataAfterView() {

        // The same id is sent unchanged with the profile in login.
        mUserId = getIntent().getIntExtra("user_id", 0);
        mAvatar.setOnClickListener(this);
        // Tapping either sex button only hides the keyboard; the chosen sex is read from the group
        // later, in login.
        findViewById(R.id.man).setOnClickListener(this);
        findViewById(R.id.woman).setOnClickListener(this);
        findViewById(R.id.tv_right_btn).setOnClickListener(this);
        mLogin.setOnClickListener(this);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each case starts the next step of the avatar flow: a camera or gallery result goes to
        // crop, and a crop result becomes the avatar.
        switch (requestCode) {
            case PHOTO_REQUEST_CAMERA:// 当选择拍照时调用
                // Prefers the Uri in the returned Intent and falls back to photoUri; the else
                // branch covers a camera that returns OK with no Intent at all.
                if (data != null && resultCode == Activity.RESULT_OK) {
                    Uri uri = data.getData();
                    if (uri != null)
                        crop(uri);
                    else if (photoUri != null)
                        crop(photoUri);
                } else if (photoUri != null && resultCode == Activity.RESULT_OK) {
                    crop(photoUri);
                }
                break;
            case PHOTO_REQUEST_GALLERY:// 当选择从本地获取图片时
                // Unlike the camera case, resultCode is not checked here, so any non-null Intent
                // is passed to crop.
                if (data != null) {
                    Uri uri = data.getData();
                    crop(uri);
                }
                break;
            case PHOTO_REQUEST_CUT:// 返回的结果
                if (data != null) {
                    try {
                        // The bitmap comes back inline under "data" because crop sets return-data
                        // to true.
                        Bitmap bitmap = data.getParcelableExtra("data");
                        if (bitmap != null) {
                            Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                            mAvatar.setImageDrawable(drawable);
                            // The file name is the current time in milliseconds; since mFile is
                            // overwritten here, only the latest cropped avatar is uploaded.
                            mFile = FileUtils.saveBitmap(bitmap,null,System.currentTimeMillis() + "",this);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // A null crop result returns early and skips super.onActivityResult, unlike
                    // every other path through this method.
                    return;
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only builds the path, in the album directory, named "uu_" plus the local time as
     * yyyyMMdd_HHmmss plus ".jpg"; the file itself is not created here.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String timeStamp = format.format(new Date());
        String imageFileName = "uu_" + timeStamp + ".jpg";
        File image = new File(ImageUtils.getAlbumDir(), imageFileName);

        return image;
    }

    private boolean hasSdcard() {
        // Only MEDIA_MOUNTED counts as usable, so read-only or absent storage both make the camera
        // option show a toast instead.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }


    public void showPictureSelect() {
        // The stub is inflated and its listeners wired only on the first call; later calls just
        // make the same view visible again.
        if (mPhotoSelectView == null) {
            mPhotoSelectView = (ViewStub) findViewById(R.id.photo_select);
            View inflatedView = mPhotoSelectView.inflate();
            LinearLayout photo = (LinearLayout) inflatedView.findViewById(R.id.photo);
            LinearLayout picture = (LinearLayout) inflatedView.findViewById(R.id.picture);
            ImageView close = (ImageView) inflatedView.findViewById(R.id.close_window);
            RelativeLayout backarea = (RelativeLayout) inflatedView.findViewById(R.id.black_area);
            // The dark backdrop, the close icon and both actions only hide the picker, never
            // remove it, which is what lets the next call reuse it.
            backarea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPhotoSelectView.setVisibility(View.GONE);
                }
            });
            photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (hasSdcard()) {
                        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        File f = null;
                        try {
                            f = createImageFile();
                            // The same file Uri goes to the camera as EXTRA_OUTPUT and into
                            // photoUri, so the result handler can crop the saved photo when no Uri
                            // is returned.
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
                            photoUri = Uri.fromFile(f);
                            startActivityForResult(takePictureIntent, PHOTO_REQUEST_CAMERA);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        JumpUtil.showToastShort(CompleteDataActivity.this, "未找到存储卡，无法存储照片！");
                    }
                    // Runs on every tap, including when storage is missing.
                    mPhotoSelectView.setVisibility(View.GONE);
                }
            });
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPhotoSelectView.setVisibility(View.GONE);
                }
            });
            picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The gallery result arrives under PHOTO_REQUEST_GALLERY with the picked image
                    // Uri in the Intent data.
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
                    mPhotoSelectView.setVisibility(View.GONE);
                }
            });
        }
        mPhotoSelectView.setVisibility(View.VISIBLE);
    }

    /**
     * Asks an external crop activity for a square JPEG (aspect 1:1) of 250 by 250 pixels, returned
     * inline as a bitmap extra; the result arrives in onActivityResult under PHOTO_REQUEST_CUT.
     */
    private void crop(Uri uri) {
        // 裁剪图片意图
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true);// 取消人脸识别
        intent.putExtra("return-data", true);
        // 开启一个带有返回值的Activity，请求码为PHOTO_REQUEST_CUT
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Leaves with RESULT_OK without sending any profile data.
            case R.id.tv_right_btn:
                TDevice.hide(this);
                setResult(Activity.RESULT_OK);
                finish();
                break;
            case R.id.iv_avatar:
                showPictureSelect();
                break;
            case R.id.man:
                TDevice.hide(this);
                break;
            case R.id.woman:
                TDevice.hide(this);
                break;
            case R.id.btn_login:
                TDevice.hide(this);
                login();
                break;
        }
    }


    /**
     * Checks the network, derives the sex code from the checked radio button, rejects an empty
     * nickname, then uploads id, nickname, sex and avatar file and finishes with RESULT_OK when
     * the server returns status 1.
     */
    public void login() {

        if (!TDevice.hasInternet()) {
            JumpUtil.showToastLong(this, R.string.tip_network_error);
        } else {
            // Relies on one button of the group being checked, since the id of the checked button
            // is looked up directly.
            RadioButton mRadioButton = (RadioButton) findViewById(mSexRadioGroup
                    .getCheckedRadioButtonId());
            int sex;
            String rb_sex = mRadioButton.getText().toString();
            // The sex is decided by the button's label text: the label 男 maps to 1 and any other
            // label to 0, so changing the label strings changes what is sent.
            if (rb_sex.equals("男")) {
                sex = 1;
            } else {
                sex = 0;
            }
            String nick = mNickName.getText().toString();
            // An empty nickname stops here, before the progress dialog or any request.
            if (StringUtils.isEmpty(nick)) {
                JumpUtil.showToastLong(this, "昵称不能为空！");
            } else {
                showProgressDialog("保存中，请稍后....");
                // The button is made unclickable so a second request cannot start while one is
                // running; both callbacks make it clickable again.
                mLogin.setClickable(false);
                UURemoteApi.login(mUserId, nick, sex, mFile, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String result = new String(responseBody);
                        dismissProgressDialog();
                        mLogin.setClickable(true);
                        try {
                            JSONObject object = new JSONObject(result);
                            int code = object.getInt("status");
                            // Status 1 means success; any other status shows the server's "msg"
                            // text and keeps the screen open for another try.
                            if (code == 1) {
                                setResult(Activity.RESULT_OK);
                                CompleteDataActivity.this.finish();
                            } else {
                                JumpUtil.showToastLong(CompleteDataActivity.this, object.getString
                                        ("msg"));
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON with a status field is only logged; the
                            // dialog and the button were already restored above.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                          Throwable error) {
                        dismissProgressDialog();
                        mLogin.setClickable(true);
                        // The error itself goes only to the debug log; the user sees a generic
                        // failure toast.
                        JumpUtil.showToastLong(CompleteDataActivity.this, "请求服务失败！");
                        LogUtil.d("error" , error+"");
                    }
                });
            }
        }
    }
}
