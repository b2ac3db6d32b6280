/*
 * Runs AppUpdater against the shared StubServer. Before each test, offerUpdate puts an update
 * record and its file into the server's store by reflection, and a connected Wi-Fi network is made
 * the active one. The test then opens the update dialog on a plain activity, clicks its button,
 * waits for the installer intent and compares the saved download with the served bytes.
 * @BeforeClass starts the server before offerUpdate reaches it.
 */
package com.cynelin.lib.framework.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.cynelin.android.AppTestSupport;
import com.cynelin.android.ServerTest;
import com.cynelin.lib.framework.R;
import com.cynelin.stub.server.StubServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppUpdaterTest extends ServerTest {

    /**
     * 300 * 1024 = 307200 bytes, all set to 7 before each test, so the byte-for-byte check at the
     * end fails on any truncated or altered download.
     */
    private final byte[] apk = new byte[300 * 1024];

    @BeforeClass
    public static void server() {
        AppTestSupport.startServer();
    }

    @Before
    public void offerUpdate() throws Exception {
        Arrays.fill(apk, (byte) 7);
        // The record's url path ends in the file key app-2.0.apk, and its version and content text
        // are what the dialog is expected to show.
        offerUpdate("{\"url\":\"/files/app-2.0.apk\",\"content\":\"修复问题\",\"version\":\"2.0\",\"status\":0}",
                "app-2.0.apk", apk);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // Sets the type name field directly so that getTypeName on this network answers WIFI.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(cm).setActiveNetworkInfo(wifi);
    }

    @Test
    public void offeredUpdateShowsTheDialogDownloadsTheFileAndOpensTheInstaller() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new AppUpdater(activity).checkUpdateDefault();
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本 2.0", ((TextView) dialog.findViewById(R.id.updateTitle)).getText().toString());
        assertEquals("修复问题", ((TextView) dialog.findViewById(R.id.updateDes)).getText().toString());

        CusButton button = (CusButton) dialog.findViewById(R.id.updateBtn);
        button.performClick();
        // Peeking leaves the started intent queued, so getNextStartedActivity below still returns
        // it.
        AppTestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // By the time the installer starts, the button is expected to show the download at 100%.
        assertEquals("正在下载：100%", button.getText().toString());
        // The download is saved under AppUpdater.UPDATE_FILE_NAME, not under the server's file
        // key.
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(
                android.os.Environment.DIRECTORY_DOWNLOADS), AppUpdater.UPDATE_FILE_NAME);
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
    }

    /** Makes the stand-in offer an update and serve its file (it has no call for this yet). */
    @SuppressWarnings("unchecked")
    private static void offerUpdate(String res, String key, byte[] data) throws Exception {
        // Reaches private fields by name: StubServer's store, then the store's db JSON object and
        // its files map. Renaming any of these fields makes this throw NoSuchFieldException.
        StubServer server = AppTestSupport.server();
        Field storeField = StubServer.class.getDeclaredField("store");
        storeField.setAccessible(true);
        Object store = storeField.get(server);
        // Gson's JsonObject.add replaces a member of the same name, and the map's put replaces
        // earlier bytes, so running this before every test still leaves one update record and one
        // file.
        Field db = store.getClass().getDeclaredField("db");
        db.setAccessible(true);
        ((JsonObject) db.get(store)).add("update", JsonParser.parseString(res));
        Field files = store.getClass().getDeclaredField("files");
        files.setAccessible(true);
        ((Map<String, byte[]>) files.get(store)).put(key, data);
    }
}
