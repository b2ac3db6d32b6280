/*
 * Small helpers built on the application object MyApp.app: call state, a main-thread check, the
 * storage root, dialling, strings, screen width and dp conversion. Only isBusy goes through the
 * single instance; the other methods are static.
 */
package com.cynelin.android.utils;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.util.TypedValue;

import com.cynelin.android.app.MyApp;
import com.cynelin.lib.framework.utils.ValidateUtils;

public class CallUtils {

    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final CallUtils instance = new CallUtils();

    public static CallUtils getInstance() {
        return instance;
    }

    /**
     * true while the phone is in a call.
     */
    public boolean isBusy() {
        AudioManager audio = (AudioManager) MyApp.app.getSystemService(Context.AUDIO_SERVICE);
        // When the audio service is unavailable, the mode counts as normal and isBusy answers
        // false.
        int mode = audio == null ? AudioManager.MODE_NORMAL : audio.getMode();
        // Both a phone call and an in-app voice or video call count as busy.
        return mode == AudioManager.MODE_IN_CALL || mode == AudioManager.MODE_IN_COMMUNICATION;
    }

    /**
     * true on the main thread, where a toast can be shown.
     */
    public static boolean canShow() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static long getNowTime() {
        return System.currentTimeMillis();
    }

    public static boolean isPhoneNumber(String text) {
        return ValidateUtils.isMobile(text);
    }

    /**
     * The app's storage root (external files dir), ending with "/".
     */
    public static String getRootPath() {
        return MyApp.app.getExternalFilesDir(null).getAbsolutePath() + "/";
    }

    public static String getFileProviderAuthority() {
        return "com.cynelin.android.fileprovider";
    }

    /**
     * Opens the dialler with the number filled in.
     */
    public static void call(Context context, String phone) {
        // ACTION_DIAL only fills in the number; the user still has to press call.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    public static String getString(int resId) {
        return MyApp.app.getString(resId);
    }

    /**
     * The sharer's code put in shared links: the push device token.
     */
    public static String getShareCode() {
        return MyApp.getInstance().getDeviceToken();
    }

    public static int getScreenWidth() {
        // The value is in physical pixels.
        return MyApp.app.getResources().getDisplayMetrics().widthPixels;
    }

    public static float dpToPx(float dp) {
        // For example, 16 dp at density 2.0 gives 32.0 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, MyApp.app.getResources().getDisplayMetrics());
    }
}
