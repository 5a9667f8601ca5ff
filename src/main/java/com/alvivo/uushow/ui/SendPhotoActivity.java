/*
 * Previews a photo whose file path arrives in the "photodata" extra, lets the user retake it with
 * the camera, and returns the path to the caller. showPhoto decodes the file at a reduced size
 * into a zoomable PhotoView; takePhotoAgin points the camera at a new file under the "alvivo"
 * folder, and onActivityResult rebuilds that path from localTempImgFileName and shows the new
 * photo. Confirming sets result code 200 with the path under "pictureuri". httpSendPhoto uploads
 * the current file and reports the server's JSON status with toasts.
 */
package com.alvivo.uushow.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.base.BaseToolBarActivity;
import com.alvivo.uushow.remote.UURemoteApi;
import com.alvivo.uushow.util.ToastUtils;
import com.alvivo.uushow.util.UserController;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.senab.photoview.PhotoView;

public class SendPhotoActivity extends BaseToolBarActivity {

    private PhotoView img;
    private ImageView cancel;
    private ImageView take_agin;
    private ImageView right_ok;
    /**
     * Absolute path of the photo being shown; replaced by the retaken file's path after a
     * successful capture, and the value returned on confirm.
     */
    private String photodata;
    //临时存放照片的文件夹【alvivo】
    private String localTempImgDir = "alvivo";
    //临时存放照片的文件名
    private String localTempImgFileName;

    @Override
    protected void initDataBeforeView() {
        photodata = getIntent().getStringExtra("photodata");
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_send_photo);

    }

    @Override
    public void findViewById() {

    }

    @Override
    public String getTitleString() {
        return "拍摄照片";
    }

    public void showPhoto(String url) {
        // Decodes the file scaled down by powers of two to about screen size. If the file cannot be
        // decoded, bm is null.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first pass only reads the image size into outWidth and outHeight without allocating
        // pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(url, opts);
        int maxSide = Math.max(getResources().getDisplayMetrics().widthPixels,
                getResources().getDisplayMetrics().heightPixels);
        opts.inSampleSize = 1;
        // Example: on a 1080x1920 screen maxSide is 1920; for a 4000x3000 photo, 4000/2 = 2000 >=
        // 1920 so inSampleSize becomes 2, then 4000/4 = 1000 < 1920 stops the loop, giving a
        // 2000x1500 bitmap.
        while (Math.max(opts.outWidth, opts.outHeight) / (opts.inSampleSize * 2) >= maxSide) {
            opts.inSampleSize *= 2;
        }
        // Bounds-only mode must be turned off for the second pass to return pixels.
        opts.inJustDecodeBounds = false;
        Bitmap bm = BitmapFactory.decodeFile(url, opts);
        Drawable bmpDraw = new BitmapDrawable(bm);
        img.setImageDrawable(bmpDraw);
    }

    @Override
    public void initDataAfterView() {
        img = (PhotoView) findViewById(R.id.img);
        // img has to be found before showPhoto, which draws into it.
        showPhoto(photodata);
        cancel = (ImageView) findViewById(R.id.cancel);
        take_agin = (ImageView) findViewById(R.id.take_agin);
        right_ok = (ImageView) findViewById(R.id.right_ok);
        cancel.setOnClickListener(this);
        take_agin.setOnClickListener(this);
        right_ok.setOnClickListener(this);
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.take_agin:
                takePhotoAgin();
                break;
            case R.id.right_ok:
                Intent intent = new Intent(SendPhotoActivity.this, CommunicationActivity.class);
                // setResult only hands these extras and result code 200 to the activity that
                // started this one; the class named in the intent plays no part in that.
                intent.putExtra("pictureuri", photodata);
                setResult(200, intent);
                finish();
                break;
            default:
                break;
        }
    }

    public void takePhotoAgin() {
        // Retaken photos go into the "alvivo" folder on external storage.
        File dir = new File(Environment.getExternalStorageDirectory() + "/" + localTempImgDir);
        if (!dir.exists()) {
            dir.mkdirs();// 创建照片的存储目录
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // 临时文件名，避免同时新建多个文件时命名重复问题
        SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("yyyy_MM_dd_");
        String timeStamp = TIME_FORMAT.format(new Date());
        // The name is a date prefix followed by the current time in milliseconds, with no file
        // extension.
        localTempImgFileName = timeStamp + String.valueOf(System.currentTimeMillis());

        File f = new File(dir, localTempImgFileName);
        Uri u = Uri.fromFile(f);
        intent.putExtra(MediaStore.Images.ImageColumns.ORIENTATION, 0);
        // EXTRA_OUTPUT makes the camera app write the full image to this file, so onActivityResult
        // reads the file and ignores the returned intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
        // Request code 1 is the case onActivityResult handles.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the file name is saved; the folder is fixed, and photodata is reread from the
        // original intent on recreation.
        outState.putString("localTempImgFileName", localTempImgFileName);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        localTempImgFileName = savedInstanceState.getString("localTempImgFileName");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled capture leaves photodata and the preview unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 照相返回图片
                case 1:
                    // Same folder and name that takePhotoAgin built, so this points at the file
                    // the camera wrote.
                    File f = new File(Environment.getExternalStorageDirectory() + "/" + localTempImgDir + "/"
                            + localTempImgFileName);
                    photodata = f.getAbsolutePath();
                    showPhoto(photodata);
                    break;
            }
        }

    }

    public void httpSendPhoto() {
        File file = new File(photodata);

        UURemoteApi.saveSendPhoto("1", String.valueOf(UserController.getInstance().getUserId()), file, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String str = new String(bytes);
                Log.e("uploader", str);
                try {
                    JSONObject json = new JSONObject(str);
                    // Status 1 means success: toast, dismiss the progress dialog and close. Status
                    // -1 shows a fixed system-error toast; any other value shows the server's msg
                    // text.
                    int statusCode = json.getInt("status");
                    String msg = json.getString("msg");
                    if (statusCode == 1) {
                        ToastUtils.show("图片上传成功");
                        dismissProgressDialog();
                        finish();
                    } else if (statusCode == -1) {
                        ToastUtils.show("系统异常");
                    } else {
                        ToastUtils.show(msg);
                    }
                } catch (JSONException e1) {
                    // A body that is not valid JSON or lacks "status" or "msg" only prints the
                    // stack trace, with no toast.
                    e1.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // A network or HTTP failure shows an upload-failed toast and dismisses the
                // progress dialog.
                ToastUtils.show("图片上传失败");
                dismissProgressDialog();
            }
        });
    }
}
