/*
 * Progress dialog that listens on the default EventBus from construction and dismisses itself when
 * the String event "event_share_closspd" is posted; dismiss also unregisters it.
 */
package com.cynelin.android.view.dialog;

import android.app.Activity;
import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 这种重载方法的意义在于移除分享进度
 *
 */

public class ShareProgressDialog extends ProgressDialog {

    public ShareProgressDialog(Activity activity, String message, boolean cancelable, boolean isPostDelayShow) {
        super(activity, message, cancelable, isPostDelayShow);
        // Registration comes after any show done by the super constructor.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEventMainThread(String message) {
        if (TextUtils.equals("event_share_closspd", message)) {
            this.dismiss();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);
    }
}
