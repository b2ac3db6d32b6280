/*
 * Receives the bitmap from CropImageView.crop(), which may be null.
 */
package com.cynelin.lib.framework.view.idcardcamera.cropper;

import android.graphics.Bitmap;

public interface CropCallback {
    void onCropFinished(Bitmap bitmap);
}
