/*
 * Progress dialog with a message line, built on BaseDialog with the TANCStyle theme. Outside
 * touches never cancel it, and the back key does so only when cancelable is true. With
 * isPostDelayShow it shows itself from the constructor, but only while the activity exists and is
 * not finishing. The message text view exists only after onCreate, which runs on the first show.
 */
package com.cynelin.android.view.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cynelin.android.R;

public class ProgressDialog extends BaseDialog {

    private String message = null;
    private TextView messageText;
    private boolean cancelable = false;

    private Activity activity;
    private boolean flag;

    public ProgressDialog(Activity activity, String message,
                          boolean cancelable, boolean isPostDelayShow) {
        super(activity, R.style.TANCStyle);

        this.message = message;
        this.cancelable = cancelable;
        this.activity = activity;

        if (isPostDelayShow && activity != null && !activity.isFinishing()) {
            show();
        }
    }

    @Override
    public void show() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        super.show();//show之前设置不可获取焦点标志，show之后再清除
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setCancelable(cancelable);

        // setContentView wraps this layout in BaseDialog's root view, and the message view is
        // looked up afterwards.
        View contentView = View.inflate(getContext(),
                R.layout.dialog_progress_layout, null);
        setContentView(contentView);

        messageText = findViewById(R.id.dialog_progress_layout_tv_message);
        if (message != null || "" != message) {
            messageText.setText(message);
        }
    }

    public void setMessage(CharSequence message) {
        // Empty text is ignored, so the current message stays. messageText must already exist,
        // which means the dialog has been shown once.
        if (!TextUtils.isEmpty(message)) {
            messageText.setText(message);
        }
    }

}
