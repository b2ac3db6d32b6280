// Stand-in for the Umeng share SDK's share builder: hands text and link to Android's share chooser and reports onStart, then onResult or onError.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private SHARE_MEDIA[] displayList;
    private UMShareListener listener;
    private String text;
    private UMImage image;
    private UMWeb web;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) { this.platform = platform; return this; }
    public ShareAction setDisplayList(SHARE_MEDIA... platforms) { displayList = platforms; return this; }
    public ShareAction setCallback(UMShareListener listener) { this.listener = listener; return this; }
    public ShareAction withText(String text) { this.text = text; return this; }
    public ShareAction withExtra(UMImage image) { this.image = image; return this; }
    public ShareAction withMedia(UMImage image) { this.image = image; return this; }
    public ShareAction withMedia(UMWeb web) { this.web = web; return this; }

    public void share() {
        send(platform);
    }

    public void open() {
        // Umeng's open() shows a board of the listed platforms; here the first listed one is only
        // passed to the listener, and the system chooser opens.
        send(displayList != null && displayList.length > 0 ? displayList[0] : platform);
    }

    private void send(SHARE_MEDIA target) {
        StringBuilder body = new StringBuilder();
        String words = !TextUtils.isEmpty(text) ? text : web != null ? web.getDescription() : null;
        if (!TextUtils.isEmpty(words)) body.append(words);
        String link = web != null ? web.toUrl() : image != null ? image.toUrl() : null;
        if (!TextUtils.isEmpty(link)) body.append(body.length() > 0 ? "\n" : "").append(link);
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, body.toString());
        if (web != null && web.getTitle() != null) send.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onStart(target);
            try {
                activity.startActivity(Intent.createChooser(send, null));
            } catch (ActivityNotFoundException e) {
                if (listener != null) listener.onError(target, e);
                return;
            }
            // Reported once the chooser starts, not after the share completes as in Umeng's SDK.
            if (listener != null) listener.onResult(target);
        });
    }
}
