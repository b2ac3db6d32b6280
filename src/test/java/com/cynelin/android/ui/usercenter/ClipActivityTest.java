/*
 * Checks the photo clipping screen end to end against the test server. A successful clip crops the
 * picked image, uploads it and returns the server key in the result intent. A bad upload token
 * instead leaves the screen open with a toast and a cancelled result. readAll drains a stream so
 * the uploaded file can be compared byte for byte with the local crop.
 */
package com.cynelin.android.ui.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;

import com.cynelin.android.AppTestSupport;
import com.cynelin.android.R;
import com.cynelin.android.ServerTest;
import com.cynelin.android.app.MyApp;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClipActivityTest extends ServerTest {

    @BeforeClass
    public static void start() {
        AppTestSupport.startServer();
    }

    @Before
    public void server() {
        AppTestSupport.startServer();
        AppTestSupport.login();
    }

    @Test
    public void aPickedPhotoIsCroppedUploadedAndItsKeyReturned() throws Exception {
        Intent result = Photos.clip(R.id.iv_insurance_of_car);

        // The result carries a serializable wrapper under "ClipPhoto" with the local path, a
        // server key of digits plus .jpg, and the view id that was passed in, echoed back as
        // clickFlg.
        ClipActivity.ClipPhotoWrapper photo = (ClipActivity.ClipPhotoWrapper) result.getSerializableExtra("ClipPhoto");
        assertTrue(photo.serverImgPath, photo.serverImgPath.matches("\\d+\\.jpg"));
        assertEquals(R.id.iv_insurance_of_car, photo.clickFlg);
        BitmapFactory.Options size = new BitmapFactory.Options();
        // Decoding bounds only fills outWidth and outHeight without allocating pixels; the crop
        // must be 240 high and narrower than 400.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photo.imgPath, size);
        assertEquals(240, size.outHeight);
        assertTrue(size.outWidth < 400);
        byte[] cropped = Files.readAllBytes(Paths.get(photo.imgPath));
        // The URL is the cynelin.baseUrl system property plus files/ and the key, and the bytes
        // served there must equal the local crop.
        try (InputStream served = new URL(System.getProperty("cynelin.baseUrl") + "files/" + photo.serverImgPath).openStream()) {
            assertArrayEquals(cropped, readAll(served));
        }
    }

    @Test
    public void aRefusedUploadSaysSoAndAnswersNothing() {
        // An invalid upload token makes the upload fail, which must produce a toast, keep the
        // screen open and leave RESULT_CANCELED.
        MyApp.getInstance().appConfig.setQiNiuUploadToken("not-a-token");
        ActivityController<ClipActivity> clip = Photos.clipActivity(Photos.picked(), R.id.iv_receipt);
        clip.get().findViewById(R.id.btn_clip_ok).performClick();
        AppTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals("图片上传失败", ShadowToast.getTextOfLatestToast());
        assertFalse(clip.get().isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(clip.get()).getResultCode());
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // read returns -1 at the end of the stream, which ends the loop; with a non-empty buffer
        // it never returns 0 before then.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
