package com.cynelin.android.component.sync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import com.cynelin.android.provider.config.AppConf;

public class SyncAdapter extends AbstractThreadedSyncAdapter {
    public SyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        // Returns early without extras or a context. The extras are passed on to the provider
        // call, which runs before the advert request.
        if (extras == null || getContext() == null) {
            return;
        }
        // 配置
        getContext().getContentResolver().call(AppConf.CONTENT_URI, SyncConstants.SYNC_ADAPTER_APPCONF_METHOD, null, extras);
        /**
         * 广告
         */
        SyncManager.getInstance().syncAdvert();
    }
}
