/*
 * Wraps a VODUploadClient supplied by the caller. addUpLoadTask queues a local file for the
 * configured endpoint and bucket under vodPath plus this instance's alipath, with fixed VodInfo
 * metadata, and returns the public address built from the newest queue entry. The start, pause,
 * resume, cancel and clear methods each show a toast and then forward to the client. Files must be
 * added before start; both addUpLoadTask and cancelUpLoadTask read the last queue entry.
 */
package com.alvivo.uushow.video.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class UpLoadUtils {
    private Context context;
    private Random random = new Random();
    private VODUploadClient uploader;
    private String alipath;

    /**
     * Every file added through this instance goes to the same object key, because alipath never
     * changes.
     */
    public UpLoadUtils(Context context, VODUploadClient uploader, String alipath) {
        this.context = context;
        this.uploader = uploader;
        this.alipath = alipath;
    }

    /**
     * Before queuing, a filler file is written at the path, but only if nothing exists there yet.
     */
    public String addUpLoadTask(String locaPath) {
        String fineName = locaPath;
        String ossName = Config.vodPath + alipath;
        // nextInt(300000) gives 0 to 299999, so the filler size is 100000 to 399999 bytes.
        generateTempFile(fineName, random.nextInt(300000) + 100000);
        uploader.addFile(fineName, Config.endpoint, Config.bucket, ossName, getVodInfo());
        Log.e("UpLoadUtils", "添加了一个文件：" + fineName);

        // Takes the last element, relying on addFile having appended the new entry to the end of
        // listFiles.
        UploadFileInfo uploadFileInfo = (UploadFileInfo) uploader.listFiles().get(uploader.listFiles().size() - 1);
        ItemInfo itemInfo = new ItemInfo();
        itemInfo.setFile(uploadFileInfo.getFilePath());
        itemInfo.setProgress(0);
        itemInfo.setOss("http://" + uploadFileInfo.getBucket() + "." + uploadFileInfo.getEndpoint().substring(7) + "/" + uploadFileInfo.getObject());
        itemInfo.setStatus(uploadFileInfo.getStatus().toString());
        return "http://" + uploadFileInfo.getBucket() + "." + uploadFileInfo.getEndpoint().substring(7) + "/" + uploadFileInfo.getObject();
    }

    /**
     * 开始上传任务
     */
    public void startUpLoadTask() {
        // Toast.makeText needs a thread with a Looper, so call these control methods from the main
        // thread.
        Toast.makeText(context, "开始上传", Toast.LENGTH_SHORT).show();
        uploader.start();
    }

    /**
     * 停止上传任务
     */
    public void stopUpLoadTask() {
        Toast.makeText(context, "停止上传", Toast.LENGTH_SHORT).show();
        uploader.pause();
    }

    /**
     * 恢复上传任务
     */
    public void reStareUpLoadTask() {
        Toast.makeText(context, "恢复上传", Toast.LENGTH_SHORT).show();
        uploader.resume();
    }

    /**
     * 取消最后添加的任务
     */
    public void cancelUpLoadTask() {
        Toast.makeText(context, "取消文件上传", Toast.LENGTH_SHORT).show();
        // Needs at least one queued file; with an empty list, get(-1) throws
        // IndexOutOfBoundsException.
        UploadFileInfo uploadFileInfo = (UploadFileInfo) uploader.listFiles().get(uploader.listFiles().size() - 1);
        uploader.cancelFile(uploadFileInfo.getFilePath());
    }

    /**
     * 清除数据
     */
    public void cleanUpLoad() {
        Toast.makeText(context, "清除上传文件列表", Toast.LENGTH_SHORT).show();
        List listSize = uploader.listFiles();
        // clearFiles is called only when the queue holds something.
        if (listSize.size() > 0) {
            uploader.clearFiles();
        }
    }

    public Bitmap getBitMap(String fineName) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        // Nothing here catches the IllegalArgumentException that setDataSource throws for a path
        // it cannot open.
        mmr.setDataSource(fineName);
        Bitmap bitmap = mmr.getFrameAtTime();
        return bitmap;
    }

    /**
     * Writes one "1" byte per loop pass until fileSize bytes are written, so 100000 passes give a
     * 100000-byte file. An existing path is left untouched, and any exception is printed and
     * swallowed.
     */
    private void generateTempFile(String filePath, long fileSize) {
        String chunk = "1";
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                file.createNewFile();
                file.mkdir();
                File f = new File(filePath);
                f.createNewFile();
                FileOutputStream ffis = new FileOutputStream(f);
                long length = chunk.length();
                long writed = 0;
                while (fileSize > writed) {
                    ffis.write(chunk.getBytes());
                    writed += length;
                }
                ffis.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every queued file gets the same title, description, category 0, processing flag, user data,
     * cover and single tag.
     */
    private VodInfo getVodInfo() {
        VodInfo vodInfo = new VodInfo();
        vodInfo.setTitle("标题");
        vodInfo.setDesc("描述.");
        vodInfo.setCateId(0);
        vodInfo.setIsProcess(true);
        vodInfo.setUserData("自定义数据");
        vodInfo.setCoverUrl("http://www.taobao.com/0.jpg");
        List<String> tagList = new ArrayList<String>();
        tagList.add("标签0");
        vodInfo.setTags(tagList);
        return vodInfo;
    }
    //获取当前手机的IMEI码

    public String getIMEI() {
        // getDeviceId requires the READ_PHONE_STATE permission.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String IMEIstr = tm.getDeviceId();
        return IMEIstr;
    }
}
