/*
 * Collects dialog settings and turns them into a CommonDialog each time show is called,
 * remembering the last dialog so dismiss can close it. A non-zero layout id picks a custom-layout
 * dialog; otherwise the message dialog is built. The settings stay in the builder, so one builder
 * can show the same dialog again.
 */
package com.cynelin.lib.framework.utils;

import android.content.Context;

import com.cynelin.lib.framework.view.CommonDialog;

/**
 * Collects the settings of a {@link CommonDialog}, then builds and shows it. One builder can show
 * one dialog after another; {@link #dismiss()} closes the last one shown.
 */
public class DialogBuilder {

    private final Context context;
    private String message;
    /**
     * 0 means no custom layout, so show builds the message dialog.
     */
    private int layoutId;
    private CommonDialog.DialogViewBinder binder;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    private boolean singleButton;
    private CommonDialog dialog;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public DialogBuilder setMessage(String message) {
        this.message = message;
        // Clearing the layout lets setMessage switch a builder back from a custom view to a
        // message.
        this.layoutId = 0;
        return this;
    }

    /** The dialog shows this layout; without single button it keeps a cancel button below it. */
    public DialogBuilder setCustomView(int layoutId, CommonDialog.DialogViewBinder binder) {
        this.layoutId = layoutId;
        this.binder = binder;
        return this;
    }

    public DialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public DialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    /** true: no cancel button. */
    public DialogBuilder setSingleButton(boolean singleButton) {
        this.singleButton = singleButton;
        return this;
    }

    public CommonDialog show(CommonDialog.DialogCallback callback) {
        if (layoutId != 0) {
            // A custom layout gets no confirm button, a message dialog gets one; either keeps the
            // cancel button unless singleButton is set.
            dialog = new CommonDialog(context, layoutId, binder).setButtons(false, !singleButton);
        } else {
            dialog = new CommonDialog(context, message).setButtons(true, !singleButton);
        }
        // Cancel behaviour is applied on every show, so later changes to the builder affect the
        // next dialog.
        return dialog.setCancelable(cancelable).setCanceledOnTouchOutside(canceledOnTouchOutside)
                .show(callback);
    }

    /** Shows the layout alone: its own views close it. */
    public CommonDialog showDialog(int layoutId, CommonDialog.DialogViewBinder binder) {
        // None of the builder's settings or any callback are applied here; the dialog is still
        // stored so dismiss() can close it.
        return dialog = new CommonDialog(context, layoutId, binder).show();
    }

    public void dismiss() {
        // Null until a dialog has been shown, in which case there is nothing to close.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
