/*
 * Maps between stored image paths and their URLs under the server's "files/" prefix, and turns
 * camera frames and bitmaps into images. getImageUrl and getImagePath undo each other for paths
 * under that prefix.
 */
package com.cynelin.lib.framework.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.text.TextUtils;

import com.cynelin.lib.framework.BaseApplication;
import com.cynelin.lib.framework.component.log.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    private static String getPrefix() {
        // Built on each call from the current base URL, so a changed base URL is picked up.
        return BaseApplication.baseUrl + "files/";
    }

    /**
     * URL of a stored image: the image prefix + path; a path that is already a URL stays as it is.
     */
    public static String getImageUrl(String path) {
        // Null, empty and absolute http(s) values pass through. "a/b.jpg" becomes the base URL +
        // "files/a/b.jpg".
        if (TextUtils.isEmpty(path) || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return getPrefix() + path;
    }

    /**
     * The stored path (upload key) of an image: a URL under the image prefix loses the prefix.
     */
    public static String getImagePath(String serverImgPath) {
        String prefix = getPrefix();
        // Only URLs under the current prefix are shortened; other URLs and null come back
        // unchanged.
        if (serverImgPath != null && serverImgPath.startsWith(prefix)) {
            return serverImgPath.substring(prefix.length());
        }
        return serverImgPath;
    }

    /**
     * Decodes an NV21 camera preview frame.
     */
    public static Bitmap decodePreviewFrame(byte[] data, int width, int height) {
        // data must hold a full NV21 frame of width × height; null strides mean rows are packed.
        YuvImage image = new YuvImage(data, ImageFormat.NV21, width, height, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The whole frame is encoded at quality 100 and then decoded again, which may return null
        // for bad data.
        image.compressToJpeg(new Rect(0, 0, width, height), 100, out);
        byte[] jpeg = out.toByteArray();
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }

    public static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            // Returns what compress reports; the stream is closed by try-with-resources. A file
            // that cannot be opened is logged and gives false.
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            LogUtils.error("saveBitmap", e);
            return false;
        }
    }
}
