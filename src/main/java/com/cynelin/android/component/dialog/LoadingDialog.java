/*
 * An Action carrying String content that stands for a loading dialog, with the fixed id 4096, no
 * options and an empty execute. cancel dismisses the dialog only when one is set and showing.
 */
package com.cynelin.android.component.dialog;

import android.content.Context;

import com.cynelin.android.view.dialog.BaseDialog;
import com.cynelin.lib.framework.component.action.Action;
import com.cynelin.lib.framework.component.action.Options;

public class LoadingDialog extends Action<String> {

    private BaseDialog dialog;

    public LoadingDialog(Context context, String content) {
        super(context, content);
    }

    @Override
    public void execute() {

    }

    @Override
    public int createId() {
        return 4096;
    }

    @Override
    public Options createOptions() {
        return null;
    }

    @Override
    public void cancel() {
        // A null or already hidden dialog makes cancel a no-op.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
