/*
 * Bottom-anchored dialog whose cancel behaviour, content and height come from the constructor and
 * are applied in onCreate. It keeps its own contentView field, so BaseDialog.onCreate sees none
 * and this class installs the content itself, still wrapped by BaseDialog.setContentView. The
 * window sits at the bottom, full width, and either fills the screen or wraps its content,
 * animated with the BookShelf_bottom_DialogAnimation style.
 */
package com.cynelin.android.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cynelin.android.R;

public class BottomDialog extends BaseDialog {

    private boolean cancelable = false;
    private View contentView = null;
    private boolean canceledOnTouchOutside = false;
    private boolean fullScreen = false;

    public BottomDialog(Context context, View contentView,
                        boolean cancelable, boolean canceledOnTouchOutside, boolean fullScreen) {
        super(context);
        this.cancelable = cancelable;
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        this.fullScreen = fullScreen;
        this.contentView = contentView;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs first so that the cancel settings below replace the false value BaseDialog.onCreate
        // sets for outside touches.
        super.onCreate(savedInstanceState);

        setCanceledOnTouchOutside(canceledOnTouchOutside);
        setCancelable(cancelable);

        if (contentView != null) {
            setContentView(contentView);
        }
        // Window layout is applied after the content is in place.
        setWindowStyle(this, fullScreen);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && contentView != null) {
            contentView.getId();
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Width is always MATCH_PARENT; only the height follows fullScreen.
     */
    private void setWindowStyle(BottomDialog dialog,
                                boolean fullScreen) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        // 全屏时铺满，否则高度自适应
        if (fullScreen) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
        } else {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }

        window.setAttributes(lp);
        window.setWindowAnimations(R.style.BookShelf_bottom_DialogAnimation);
    }
}
