package com.cynelin.android.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.cynelin.android.callback.Converter2;

public class DialogHelper {

    /**
     * Shows msg with two buttons: button1 answers false, button2 answers true.
     */
    public static AlertDialog showConfirmDialog(Context context, String msg, String button1, String button2,
                                                final Converter2 converter) {
        return new AlertDialog.Builder(context)
                .setMessage(msg)
                .setNegativeButton(button1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        converter.convert(false);
                    }
                })
                .setPositiveButton(button2, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        converter.convert(true);
                    }
                })
                .show();
    }
}
