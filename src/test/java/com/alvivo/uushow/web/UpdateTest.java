/*
 * Drives the settings page's check-update row against the server's version table. The first test
 * writes a 50000-byte apk into the server's file dir and inserts a version row one versioncode
 * above the app's. It binds a Robolectric-created DownloadService so the app's bindService reaches
 * that instance, confirms the update dialog, and delivers the started intent to the service by
 * hand. Once the completion toast appears, the downloaded file must equal the apk byte for byte.
 * The finally block removes every newer version row, so sameVersionIsCurrent, which expects the
 * up-to-date toast and no dialog, is not affected.
 */
package com.alvivo.uushow.web;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.alvivo.uushow.AppTestBase;
import com.alvivo.uushow.R;
import com.alvivo.uushow.entity.SimpleBackPage;
import com.alvivo.uushow.service.DownloadService;
import com.alvivo.uushow.ui.SimpleBackActivity;
import com.alvivo.uushow.util.Global;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import standin.server.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Check for update from the settings page; a newer version is downloaded by DownloadService. */
public class UpdateTest extends AppTestBase {

    /**
     * Static because it uses no test state; each call builds a fresh settings page.
     */
    private static SimpleBackActivity openSettings() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SimpleBackActivity.class)
                .putExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, SimpleBackPage.PERSON_STE.getValue());
        return Robolectric.buildActivity(SimpleBackActivity.class, i).setup().get();
    }

    @Test
    public void newerVersionIsOfferedAndDownloaded() throws IOException {
        // A fixed non-zero pattern of 50000 bytes, so a truncated, empty or zero-filled download
        // fails the final array comparison.
        byte[] apk = new byte[50000];
        Arrays.fill(apk, (byte) 7);
        Files.write(new File(server.fileDir, "uushow-2.apk").toPath(), apk);
        // versioncode is the app's own plus one, the smallest value that counts as newer.
        // appDescription is the text the dialog must show.
        server.store.insert("version", "version_id", Store.row("appClient", "android", "appVersion", "2.0",
                "versioncode", Global.getVersionCode() + 1, "isforce", false,
                "downloadUrl", server.fileUrl("uushow-2.apk"), "appDescription", "修复问题",
                "updateTime", System.currentTimeMillis()));
        try {
            Application app = RuntimeEnvironment.getApplication();
            // Only create() is run here. The start command comes later, from the intent the app
            // itself starts.
            ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class).create();
            // Robolectric does not bind real services, so this maps bindService for
            // DownloadService to this instance's binder. The app and the test therefore talk to
            // one service.
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                    service.get().onBind(new Intent()));

            openSettings().findViewById(R.id.rlayout_item_check_update).performClick();
            assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("修复问题", shadowOf(dialog).getMessage().toString());
            // Runs the main-thread work still queued after the dialog appeared, before its button
            // is pressed.
            shadowOf(Looper.getMainLooper()).idle();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Runs the click (it starts and binds the service); as the system does, the started
            // intent reaches the service before the binding connects.
            shadowOf(Looper.getMainLooper()).runOneTask();
            // Robolectric only records startService. The intent is fetched here, and the service
            // receives it only when the test calls startCommand below.
            Intent started = shadowOf(app).getNextStartedService();
            assertEquals(server.fileUrl("uushow-2.apk"), started.getStringExtra("download_url"));
            // Arguments are flags 0 and startId 1. This begins the download of the URL from the
            // intent.
            service.withIntent(started).startCommand(0, 1);
            // The service saves into files/download under the name from the URL's last segment,
            // which here is uploads-2... more precisely uushow-2.apk.
            File file = new File(app.getFilesDir(), "download/uushow-2.apk");
            assertTrue(waitFor(() -> ShadowToast.showedToast("下载完成"), 10000));
            assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        } finally {
            // Runs even when an assertion fails, and removes any row newer than the app, not only
            // the one inserted here.
            server.store.delete("version", r -> Store.num(r.get("versioncode")) > Global.getVersionCode());
        }
    }

    @Test
    public void sameVersionIsCurrent() {
        openSettings().findViewById(R.id.rlayout_item_check_update).performClick();
        assertTrue(waitFor(() -> ShadowToast.showedToast("当前已是最新版本"), 10000));
        // With no newer row, the check ends in a toast only; a null latest dialog shows no dialog
        // was opened in this test.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
