/*
 * Holds one static Camera shared by every caller: open() creates it lazily and reuses it, and
 * release() stops and frees it.
 */
package com.cynelin.lib.framework.view.idcardcamera.camera;

import android.hardware.Camera;

/**
 * Holds the one open back camera.
 */
public class CameraManager {

    private static Camera camera;

    public static Camera getCamera() {
        return camera;
    }

    static Camera open() {
        if (camera == null) {
            camera = Camera.open();
        }
        return camera;
    }

    static void release() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            // Cleared so that a later open() opens the camera anew.
            camera = null;
        }
    }
}
