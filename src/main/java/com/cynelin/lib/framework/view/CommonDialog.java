/*
 * Wraps a platform Dialog built from one layout holding a title, content text, a custom container
 * and a button row. The public constructors choose message or custom mode on top of the private
 * one that inflates the layout and wires the listeners. Button clicks and cancels both go through
 * answer, which calls the callback at most once per show.
 */
package com.cynelin.lib.framework.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.cynelin.lib.framework.R;

/**
 * A dialog showing either a message (title, optional content, confirm and cancel buttons) or a
 * custom layout handed to a {@link DialogViewBinder}. The callback answers once:
 * {@code onResult(true)} for the confirm button, {@code onResult(false)} for the cancel button
 * and for a dialog cancelled by the back key or a touch outside.
 */
public class CommonDialog implements View.OnClickListener, DialogInterface.OnCancelListener {

    /** Receives the answer: true = confirmed, false = cancelled. */
    public interface DialogCallback {
        void onResult(boolean ok);
    }

    /** Gets the content view of a layout dialog once it is inflated. */
    public interface DialogViewBinder {
        void onView(View content);
    }

    /** What a screen wants from its dialog when back is pressed at the root. */
    public interface OnBackListener {
    }

    private final Dialog dialog;
    private final TextView titleView;
    private final TextView contentView;
    private final Button confirmButton;
    private final Button cancelButton;
    private DialogCallback callback;
    /**
     * Set by the first answer and cleared on each new show; it stops a click and a cancel from
     * both reaching the callback.
     */
    private boolean answered;

    /** A message dialog with both buttons. */
    public CommonDialog(Context context, String message) {
        this(context);
        // The message goes into the title view, and an empty message hides it.
        titleView.setText(message);
        titleView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    /** A dialog showing the given layout, without the buttons. */
    public CommonDialog(Context context, int layoutId, DialogViewBinder binder) {
        this(context);
        titleView.setVisibility(View.GONE);
        ViewGroup custom = dialog.findViewById(R.id.dialog_custom);
        // Inflating with the container as parent but not attaching keeps the layout's own size
        // params; then it is added by hand.
        View content = LayoutInflater.from(context).inflate(layoutId, custom, false);
        custom.addView(content);
        custom.setVisibility(View.VISIBLE);
        // Custom dialogs start with no buttons; DialogBuilder turns the cancel button back on if
        // needed.
        setButtons(false, false);
        if (binder != null) {
            // The binder sees the content before the dialog is shown, so views can be set up
            // first.
            binder.onView(content);
        }
    }

    private CommonDialog(Context context) {
        dialog = new Dialog(context);
        // Must come before setContentView, as a window feature cannot be requested once content is
        // set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dlg_common);
        titleView = dialog.findViewById(R.id.dialog_title);
        contentView = dialog.findViewById(R.id.dialog_content);
        confirmButton = dialog.findViewById(R.id.dialog_confirm);
        cancelButton = dialog.findViewById(R.id.dialog_cancel);
        // Both buttons share one listener; onClick tells them apart by the view.
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // Back-key and outside-touch cancels arrive here unless setCancelable(false) or
        // setCanceledOnTouchOutside(false) turns them off.
        dialog.setOnCancelListener(this);
    }

    public CommonDialog setCallback(DialogCallback callback) {
        this.callback = callback;
        return this;
    }

    public CommonDialog setContent(String content) {
        contentView.setText(content);
        contentView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        return this;
    }

    public CommonDialog setConfirmText(String text) {
        confirmButton.setText(text);
        return this;
    }

    public CommonDialog setCancelText(String text) {
        cancelButton.setText(text);
        return this;
    }

    /** Which of the two buttons show. */
    public CommonDialog setButtons(boolean confirm, boolean cancel) {
        confirmButton.setVisibility(confirm ? View.VISIBLE : View.GONE);
        cancelButton.setVisibility(cancel ? View.VISIBLE : View.GONE);
        // When neither button shows, the whole button row is hidden too.
        dialog.findViewById(R.id.dialog_buttons).setVisibility(confirm || cancel ? View.VISIBLE : View.GONE);
        return this;
    }

    public CommonDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public CommonDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public CommonDialog build() {
        return this;
    }

    /** Shows the dialog; nothing happens when it already shows. */
    public CommonDialog show() {
        if (!dialog.isShowing()) {
            // Clearing the flag lets a dialog shown again answer its new callback.
            answered = false;
            dialog.show();
        }
        return this;
    }

    public CommonDialog show(DialogCallback callback) {
        setCallback(callback);
        return show();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // dismiss() does not fire the cancel listener, so a click leads to exactly one answer.
        dismiss();
        answer(v == confirmButton);
    }

    @Override
    public void onCancel(DialogInterface d) {
        // Reached only through a cancel, never through a button, so the answer is always false.
        answer(false);
    }

    private void answer(boolean ok) {
        if (!answered) {
            answered = true;
            if (callback != null) {
                callback.onResult(ok);
            }
        }
    }
}
