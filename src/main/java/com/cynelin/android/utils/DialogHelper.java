/*
 * Builds a two-button confirm dialog and reports the user's choice to a Converter2 as a boolean.
 */
package com.cynelin.android.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.cynelin.android.callback.Converter2;

public class DialogHelper {

    /**
     * Shows msg with two buttons: the negative one answers false, the positive one true.
     */
    public static AlertDialog showConfirmDialog(Context context, String msg, String negativeText, String positiveText,
                                                final Converter2 converter) {
        // The dialog is already showing when it is returned, so the caller can dismiss it. Closing
        // it with back or an outside touch calls neither listener, so the converter is not called
        // at all.
        return new AlertDialog.Builder(context)
                .setMessage(msg)
                .setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        converter.convert(false);
                    }
                })
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        converter.convert(true);
                    }
                })
                .show();
    }
}
