/*
 * Hands image loading for the app's ImageLoader interface to Glide, which loads the URL into the
 * given ImageView.
 */
package com.cynelin.lib.framework.apdater;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cynelin.lib.framework.MyAppGlideModule;

public class GlideImageLoader implements MyAppGlideModule.ImageLoader {

	@Override
	public void displayImage(Context context, String url, ImageView imageView) {
		Glide.with(context).load(url).into(imageView);
	}

}
