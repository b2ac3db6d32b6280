/*
 * Ties the static CameraManager camera to this SurfaceView. onStart() opens the camera and
 * registers the surface callback, surfaceCreated() binds the holder and starts the preview,
 * surfaceDestroyed() only stops the preview, and onStop() unregisters the callback and releases
 * the camera. focus() and switchFlashLight() act on whatever camera is open and do nothing without
 * one.
 */
package com.cynelin.lib.framework.view.idcardcamera.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.cynelin.lib.framework.component.log.LogUtils;

import java.io.IOException;

/**
 * Shows the back camera's preview; the camera opens in onStart() and is released in onStop().
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Tracked here rather than read back from the camera; it is reset in onStop so a reopened
     * camera starts with the torch counted as off.
     */
    private boolean flashOn;

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onStart() {
        CameraManager.open();
        addCallback();
        startPreview();
    }

    public void onStop() {
        // Unregistered before the release so surface callbacks stop reaching the camera being
        // freed.
        getHolder().removeCallback(this);
        flashOn = false;
        CameraManager.release();
    }

    public void addCallback() {
        // Removing first keeps repeated onStart calls from registering this callback twice.
        getHolder().removeCallback(this);
        getHolder().addCallback(this);
    }

    public void startPreview() {
        Camera camera = CameraManager.getCamera();
        if (camera != null) {
            camera.startPreview();
        }
    }

    public void focus() {
        Camera camera = CameraManager.getCamera();
        if (camera != null) {
            try {
                camera.autoFocus(null);
            } catch (RuntimeException e) {
                LogUtils.error("focus", e);
            }
        }
    }

    /**
     * Toggles the torch; returns whether it is now on.
     */
    public boolean switchFlashLight() {
        Camera camera = CameraManager.getCamera();
        if (camera == null) {
            return false;
        }
        Camera.Parameters parameters = camera.getParameters();
        // Flipped before it is applied, so the first call sets TORCH and the second sets OFF.
        flashOn = !flashOn;
        parameters.setFlashMode(flashOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
        return flashOn;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // open() reuses the camera from onStart, or opens one if none is held. An IOException from
        // binding is logged, and the preview is then not started.
        Camera camera = CameraManager.open();
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            LogUtils.error("preview", e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Camera camera = CameraManager.getCamera();
        if (camera != null) {
            camera.stopPreview();
        }
    }
}
