// Stand-in for the Baidu OCR camera's native quality check: there is none, so nothing to set up.
package com.baidu.ocr.ui.camera;

import android.content.Context;

public class CameraNativeHelper {
    public interface CameraNativeInitCallback {
        void onError(int errorCode, Throwable e);
    }

    /**
     * Does nothing and never calls the callback, while the Baidu SDK sets up its native quality
     * check and reports failures through onError.
     */
    public static void init(Context context, String license, CameraNativeInitCallback callback) {
    }

    public static void release() {
    }
}
