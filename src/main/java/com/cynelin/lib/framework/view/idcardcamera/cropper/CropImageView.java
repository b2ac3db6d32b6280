/*
 * Hands the bitmap behind its drawable to a callback, optionally scaled to the view's current
 * size.
 */
package com.cynelin.lib.framework.view.idcardcamera.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows the captured crop; crop() hands back the bitmap shown.
 */
public class CropImageView extends ImageView {

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Calls back on the calling thread with the shown bitmap (null when there is none),
     * stretched to this view's size when needStretch.
     */
    public void crop(CropCallback callback, boolean needStretch) {
        Drawable drawable = getDrawable();
        // Only a BitmapDrawable yields a bitmap; any other drawable, or none, gives null.
        Bitmap bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
        // Scaling is skipped before layout, while the size is still 0. Scaling ignores aspect, so
        // an 800 by 600 bitmap in a 400 by 250 view becomes 400 by 250.
        if (bitmap != null && needStretch && getWidth() > 0 && getHeight() > 0) {
            bitmap = Bitmap.createScaledBitmap(bitmap, getWidth(), getHeight(), true);
        }
        callback.onCropFinished(bitmap);
    }
}
