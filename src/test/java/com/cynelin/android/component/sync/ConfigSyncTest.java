/*
 * Tests config sync from SyncAccountHelper to SyncAdapter. The adapter fetches config from the
 * stub server and writes it through the AppConf content provider, replacing older rows on each
 * run. The test plays the sync framework's part: it reads the requested extras from
 * ShadowContentResolver and calls onPerformSync itself with them.
 */
package com.cynelin.android.component.sync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentValues;
import android.content.SyncResult;
import android.database.Cursor;
import android.os.Bundle;

import com.cynelin.android.AppTestSupport;
import com.cynelin.android.ServerTest;
import com.cynelin.android.app.MyApp;
import com.cynelin.android.provider.config.AppConf;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConfigSyncTest extends ServerTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.startServer();
    }

    /**
     * Flattens each provider row to type|queryId|confContent so it can be found with contains. An
     * empty queryId gives two bars in a row, as in the ||10 row.
     */
    private static List<String> rows() {
        List<String> rows = new ArrayList<>();
        try (Cursor cursor = MyApp.app.getContentResolver().query(AppConf.CONTENT_URI, null, null, null, null)) {
            while (cursor.moveToNext()) {
                AppConf conf = new AppConf();
                conf.readFromCursor(cursor);
                rows.add(conf.type + "|" + conf.queryId + "|" + conf.confContent);
            }
        }
        return rows;
    }

    @Test
    public void syncWritesTheServersConfigThroughTheProviderAndReplacesOldRows() {
        // startSync must both add the account and request a sync carrying the request code in its
        // extras, and the next lines check both.
        SyncAccountHelper.startSync(MyApp.app, SyncConstants.SYNC_REQUEST_CODE);
        Account account = new Account(SyncAccountHelper.ACCOUNT_NAME, SyncAccountHelper.ACCOUNT_TYPE);
        assertTrue(Arrays.asList(AccountManager.get(MyApp.app).getAccountsByType(SyncAccountHelper.ACCOUNT_TYPE))
                .contains(account));
        Bundle extras = ShadowContentResolver.getStatus(account, SyncAccountHelper.AUTHORITY).syncExtras;
        assertEquals(SyncConstants.SYNC_REQUEST_CODE, extras.getInt(SyncConstants.SYNC_TYPE_KEY));

        // what the sync framework does with that request
        new SyncAdapter(MyApp.app, true).onPerformSync(account, extras, SyncAccountHelper.AUTHORITY, null, new SyncResult());
        // The adapter's writes may land after onPerformSync returns, so the provider is polled
        // instead of read once.
        AppTestSupport.waitFor(() -> !rows().isEmpty());
        List<String> first = rows();
        assertTrue(first.contains(AppConf.MAP_QUERY_SECOND_TYPE + "||10"));
        assertTrue(first.contains(AppConf.TYPE_TRUCK + "|冷藏车|冷藏车"));
        assertTrue(first.contains(AppConf.TYPE_PRICE_MODE + "|3|INQUIRY_MODE"));
        assertTrue(first.contains("4|W2|5-15吨"));

        // This extra truck row is not in the server's config, so the second sync has to remove it.
        ContentValues stale = new AppConf(AppConf.TYPE_TRUCK, "old", "old").toContentValues();
        MyApp.app.getContentResolver().insert(AppConf.CONTENT_URI, stale);
        new SyncAdapter(MyApp.app, true).onPerformSync(account, extras, SyncAccountHelper.AUTHORITY, null, new SyncResult());
        AppTestSupport.waitFor(() -> !rows().contains(AppConf.TYPE_TRUCK + "|old|old"));
        // Equal lists, in the same order, show that the second sync replaced the rows instead of
        // adding to them.
        assertEquals(first, rows());
    }

    @Test
    public void aRestartedAppSyncsTheAccountMadeInAnEarlierRun() throws Exception {
        Account account = new Account(SyncAccountHelper.ACCOUNT_NAME, SyncAccountHelper.ACCOUNT_TYPE);
        AccountManager.get(MyApp.app).addAccountExplicitly(account, null, null);
        // The account stays registered in AccountManager while the helper's private static field
        // is cleared by reflection, so startSync must work from the existing account.
        java.lang.reflect.Field held = SyncAccountHelper.class.getDeclaredField("account");
        held.setAccessible(true);
        held.set(null, null); // a new process holds no account object yet

        SyncAccountHelper.startSync(MyApp.app, SyncConstants.SYNC_REQUEST_CODE);
        Bundle extras = ShadowContentResolver.getStatus(account, SyncAccountHelper.AUTHORITY).syncExtras;
        assertEquals(SyncConstants.SYNC_REQUEST_CODE, extras.getInt(SyncConstants.SYNC_TYPE_KEY));
    }
}
