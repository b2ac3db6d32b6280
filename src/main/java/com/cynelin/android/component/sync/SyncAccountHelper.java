/*
 * Registers the app's sync account with AccountManager and drives syncs for it through
 * ContentResolver. startSync makes sure the account exists, requests an immediate manual sync that
 * carries the sync type, then schedules a follow-up in SyncManager. The account is kept in a
 * static field set by ensureAccount, and requestSync and cancelSync read it.
 */
package com.cynelin.android.component.sync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.cynelin.android.provider.config.AppConf;
import com.cynelin.lib.framework.component.log.LogUtils;

/**
 * 同步账户
 */
public class SyncAccountHelper {

    /**
     * The authority for the sync adapter's content provider
     */
    public static final String AUTHORITY = "com.cynelin.android.provider";
    /**
     * An account type, in the form of a domain name
     */
    public static final String ACCOUNT_TYPE = "com.cynelin.android.component.sync";
    /**
     * The account name
     */
    public static final String ACCOUNT_NAME = "示例账户";
    /**
     * 账户
     */
    private static Account account;

    /**
     * 广告_单次请求_sync
     */
    public static void requestAppConfStatus(Context context) {
        // Calls the AppConf provider method directly, without the sync framework or an account.
        context.getContentResolver().call(AppConf.CONTENT_URI, SyncConstants.SYNC_APPCONF_METHOD, null, null);
    }

    public static void cancelSync() {
        // Does nothing until ensureAccount has set the account.
        if (account != null) {
            ContentResolver.cancelSync(account, AUTHORITY);
        }
    }

    public static void startSync(Context context, int syncType) {
        // Must run first, because requestSync reads the static account.
        ensureAccount(context);
        requestSync(syncType);
        // About 5 seconds later, the follow-up cancels this sync and runs syncAdvert itself.
        SyncManager.getInstance().scheduleDelayedSync(syncType);
    }

    public static void requestSync(int syncType) {
        Bundle settingsBundle = new Bundle();
        // Expedited plus manual asks the framework to run the sync now, regardless of the
        // auto-sync setting or backoff.
        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        // SyncAdapter passes these extras on to the provider call, where the type can be read
        // under SYNC_TYPE_KEY.
        settingsBundle.putInt(SyncConstants.SYNC_TYPE_KEY, syncType);
        ContentResolver.requestSync(account, AUTHORITY, settingsBundle);
    }

    public static void ensureAccount(Context context) {
        addAccount(context, ACCOUNT_NAME, ACCOUNT_TYPE, null);
    }

    private static void addAccount(Context context, String name, String type, String password) {
        AccountManager am = AccountManager.get(context);
        // The field is set before the existence check, so it holds the account even when it was
        // already registered.
        account = new Account(name, type);
        if (hasAccount(am, name, type)) {
            return;
        }
        LogUtils.info("Creating account %s %s", name, type);
        try {
            // A failure here is only logged, and the static account stays set, so later sync
            // requests still use it.
            am.addAccountExplicitly(account, password, null);
        } catch (Exception e) {
            LogUtils.error("Add account error: %s %s", name, type);
        }
    }

    private static boolean hasAccount(AccountManager am, String name, String type) {
        boolean hasAccount = false;
        // An account counts only when both its name and its type match.
        Account[] accounts = am.getAccountsByType(type);
        if (accounts != null) {
            for (Account account : accounts) {
                if (TextUtils.equals(account.name, name)
                        && TextUtils.equals(account.type, type)) {
                    hasAccount = true;
                    break;
                }
            }
        }
        return hasAccount;
    }
}
