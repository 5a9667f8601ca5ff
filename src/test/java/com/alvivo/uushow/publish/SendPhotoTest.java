package com.alvivo.uushow.publish;

import android.content.Intent;
import android.graphics.Bitmap;

import com.alvivo.uushow.R;
import com.alvivo.uushow.ui.SendPhotoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: a photo is sent and stored; "send" hands the photo back to the caller; no file is refused. */
public class SendPhotoTest extends PublishTestBase {

    private static SendPhotoActivity open(File photo) {
        return Robolectric.buildActivity(SendPhotoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SendPhotoActivity.class)
                        .putExtra("photodata", photo.getPath())).setup().get();
    }

    private static List<Map<String, Object>> pictures(int userId) {
        synchronized (server.store) {
            return server.store.select("interact_picture", r -> Store.num(r.get("user_id")) == userId);
        }
    }

    @Test
    public void photoIsSentAndStored() throws Exception {
        int me = logIn("13750000021", "abc123", "拍照人");
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        SendPhotoActivity a = open(photo);
        a.httpSendPhoto();
        assertTrue(waitFor(a::isFinishing, 5000));
        assertEquals("图片上传成功", lastToast());
        List<Map<String, Object>> stored = pictures(me);
        assertEquals(1, stored.size());
        assertTrue(String.valueOf(stored.get(0).get("pictureUrl")).endsWith(".png"));

        SendPhotoActivity b = open(photo);
        b.findViewById(R.id.right_ok).performClick();
        assertTrue(b.isFinishing());
        assertEquals(200, shadowOf(b).getResultCode());
        assertEquals(photo.getPath(), shadowOf(b).getResultIntent().getStringExtra("pictureuri"));
    }

    @Test
    public void missingPhotoIsRefused() {
        int me = logIn("13750000022", "abc123", "空手人");
        SendPhotoActivity a = open(new File(RuntimeEnvironment.getApplication().getCacheDir(), "none.png"));
        a.httpSendPhoto();
        assertTrue(waitFor(() -> ShadowToast.showedToast("请选择图片"), 5000));
        assertFalse(a.isFinishing());
        assertTrue(pictures(me).isEmpty());
    }
}
