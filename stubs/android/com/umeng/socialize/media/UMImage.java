// Stand-in for the Umeng share SDK's image: an image URL or a drawable (only a URL reaches the share text).
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public UMImage(Context context, int resId) {
        this.url = null;
    }

    public String toUrl() { return url; }
}
