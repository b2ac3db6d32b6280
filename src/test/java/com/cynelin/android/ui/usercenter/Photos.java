/*
 * Helpers that make a picture file, run it through ClipActivity the way the photo menu does, and
 * return ClipActivity's result intent. clip first copies the upload token from the server's config
 * into the app config, then writes the picture, builds ClipActivity, presses OK and waits for it
 * to finish. forField re-addresses one uploaded photo to other fields, so a screen with several
 * photo fields needs only one upload. The text helpers read and write TextViews by id.
 */
package com.cynelin.android.ui.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cynelin.android.AppTestSupport;
import com.cynelin.android.R;
import com.cynelin.android.app.MyApp;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import static org.robolectric.Shadows.shadowOf;

/**
 * A photo the driver picked, run through ClipActivity as the photo menu does (crop, upload to the
 * stand-in's Qiniu form); other screens get the clip result as their onActivityResult would.
 */
public final class Photos {

    /**
     * The class has only static helpers and is never instantiated.
     */
    private Photos() {
    }

    /** The upload token the app takes from common/getConfig at start. */
    private static void useServerToken() {
        // The token must be set before ClipActivity starts, because it is what the upload uses.
        String token = AppTestSupport.post("common/getConfig", "{}").getAsJsonObject("data")
                .get("qiNiuUploadToken").getAsString();
        MyApp.getInstance().appConfig.setQiNiuUploadToken(token);
    }

    public static File picked() {
        // The file has a fixed name in the app cache and is overwritten on every call.
        File photo = new File(MyApp.getInstance().getCacheDir(), "picked.png");
        BufferedImage image = new BufferedImage(400, 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.ORANGE);
        g.fillRect(0, 0, 400, 240);
        g.setColor(Color.BLUE);
        // A 100×120 blue block at (150, 60) on a 400×240 orange ground sits centred: it spans x
        // 150–250 and y 60–180, around the midpoint (200, 120).
        g.fillRect(150, 60, 100, 120);
        g.dispose();
        try {
            ImageIO.write(image, "png", photo);
        } catch (IOException e) {
            // The IOException becomes an AssertionError, so callers need no checked exception and
            // the test fails.
            throw new AssertionError(e);
        }
        return photo;
    }

    public static ActivityController<ClipActivity> clipActivity(File photo, int clickFlag) {
        Intent intent = new Intent(MyApp.getInstance(), ClipActivity.class)
                .putExtra("path", photo.getPath()).putExtra("clickFlag", clickFlag);
        return Robolectric.buildActivity(ClipActivity.class, intent).setup();
    }

    /** Crops and uploads a picked photo; the Intent ClipActivity answers with. */
    public static Intent clip(int clickFlag) {
        useServerToken();
        ActivityController<ClipActivity> clip = clipActivity(picked(), clickFlag);
        clip.get().findViewById(R.id.btn_clip_ok).performClick();
        // The upload is asynchronous, and ClipActivity finishes only once it is done, so the
        // result is read after that.
        AppTestSupport.waitFor(() -> clip.get().isFinishing());
        return shadowOf(clip.get()).getResultIntent();
    }

    /** The same uploaded photo, answered for another field. */
    public static Intent forField(Intent clipped, int clickFlag) {
        ClipActivity.ClipPhotoWrapper photo = (ClipActivity.ClipPhotoWrapper) clipped.getSerializableExtra("ClipPhoto");
        // The new wrapper keeps the local and server paths but carries the new field's flag.
        return new Intent().putExtra("ClipPhoto", new ClipActivity.ClipPhotoWrapper(photo.imgPath, photo.serverImgPath, clickFlag));
    }

    public static void setText(Activity activity, int id, String text) {
        ((android.widget.TextView) activity.findViewById(id)).setText(text);
    }

    public static String text(View root, int id) {
        // The view must be a TextView, or the cast throws.
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }
}
