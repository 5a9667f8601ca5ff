/*
 * Asks the user about a new version and follows its download. On confirmation, showUpdateDialog
 * starts the download and keeps the progress dialog in a static field. Progress and result
 * messages then reach handle on the main thread, which moves the bar, or closes the dialog and
 * shows a toast. Only one progress dialog is tracked at a time.
 */
package com.alvivo.uushow.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alvivo.uushow.model.VersionBean;

/**
 * 新版本提示与下载进度。下载服务的结果经 JumpUtil.openDownLoadService 送到 handle：
 * what 为 0-99 时是下载进度，100 为下载完成，负数为下载失败。
 */
public class UpdateManager {

    /**
     * Set when the download starts and cleared by dismissProgress. Progress messages that arrive
     * while it is null are dropped.
     */
    private static ProgressDialog sProgressDialog;

    public static Handler handle = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what < 0) {
                dismissProgress();
                ToastUtils.show("下载失败");
            } else if (msg.what >= 100) {
                dismissProgress();
                ToastUtils.show("下载完成");
            } else if (sProgressDialog != null) {
                // Max is 100, so what = 45 shows 45 %.
                sProgressDialog.setProgress(msg.what);
            }
        }
    };

    private static void dismissProgress() {
        if (sProgressDialog != null) {
            if (sProgressDialog.isShowing())
                sProgressDialog.dismiss();
            // Nulled so that later progress messages do not touch a closed dialog.
            sProgressDialog = null;
        }
    }

    /**
     * 询问是否更新；确认后开始下载并显示进度。强制更新时对话框不能取消。
     */
    public static void showUpdateDialog(final Activity context, final VersionBean versionBean) {
        String description = versionBean.getAppDescription();
        // A null version leaves the title with nothing after it; an empty description falls back
        // to the default question.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + (versionBean.getAppVersion() == null ? "" : versionBean.getAppVersion()))
                .setMessage(TextUtils.isEmpty(description) ? "是否立即更新？" : description)
                .setCancelable(!versionBean.isforce())
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is created and shown before the download starts, so the first
                        // progress message finds it.
                        sProgressDialog = new ProgressDialog(context);
                        sProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        sProgressDialog.setMax(100);
                        sProgressDialog.setTitle("正在下载");
                        sProgressDialog.setCancelable(!versionBean.isforce());
                        sProgressDialog.show();
                        JumpUtil.openDownLoadService(context, versionBean.getDownloadUrl(), "UUShow");
                    }
                });
        // A forced update offers no way to decline: there is no cancel button, and neither dialog
        // closes with back.
        if (!versionBean.isforce()) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }
}
