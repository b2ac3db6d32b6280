/*
 * Registers the app's Glide module under the generated name ImageLoader and declares a
 * serializable callback for displaying an image in an ImageView.
 */
package com.cynelin.lib.framework;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

import java.io.Serializable;

@GlideModule(glideName = "ImageLoader")
public class MyAppGlideModule extends AppGlideModule {

    public interface ImageLoader extends Serializable {
        /**
         * 加载图片
         */
        void displayImage(Context context, String url, ImageView imageView);
    }
}
