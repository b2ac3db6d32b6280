/*
 * Robolectric tests of the "me" tab, fragment index 3 of MainActivity, run against the test
 * server. They check that the logged-in driver's phone number shows on the first visit and that an
 * album pick whose image has no file path is passed on by its content Uri. They also check that a
 * clipped avatar is uploaded, stored on the server and shown. The meTab helper taps the tab and
 * waits for the fragment's view. The tests then call onActivityResult directly with prepared
 * Intents instead of going through the picker and clip screens.
 */
package com.cynelin.android.ui.homepage.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynelin.android.AppTestSupport;
import com.cynelin.android.R;
import com.cynelin.android.ServerTest;
import com.cynelin.android.ui.base.AbsPhotoAndAlbumFragment;
import com.cynelin.android.ui.homepage.MainActivity;
import com.cynelin.android.ui.usercenter.ClipActivity;
import com.cynelin.android.ui.usercenter.Photos;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserSpaceFragmentTest extends ServerTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.startServer();
    }

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        AppTestSupport.login();
    }

    @Test
    public void theMeTabShowsTheDriverOnItsFirstVisit() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab index 3 is the "me" page.
        main.navigationView.findViewById(3).performClick();
        Fragment me = main.navigationView.fragments[3];
        // The view is created on the first visit and filled from the server, so the poll checks
        // that the view is not null before reading the phone text.
        AppTestSupport.waitFor(() -> me.getView() != null && AppTestSupport.MOBILE.equals(
                ((TextView) me.getView().findViewById(R.id.tv_phone_number)).getText().toString()));
    }

    @Test
    public void aPickedAvatarWithNoFilePathIsClippedFromItsUri() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment me = meTab(main);
        Uri picked = Uri.parse("content://cloud.photos/image/9");
        RoboCursor noPath = new RoboCursor();
        noPath.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DATA));
        // The single result row has a null DATA value, which stands for a picked image that has no
        // file path.
        noPath.setResults(new Object[][]{{null}});
        // Registering the cursor for this Uri means the fragment's content query for the picked
        // image returns that row.
        shadowOf(main.getContentResolver()).setCursor(picked, noPath);
        me.onActivityResult(AbsPhotoAndAlbumFragment.REQUEST_ALBUM, Activity.RESULT_OK, new Intent().setData(picked));
        // With no file path available, the clip screen started next must get the Uri's own string
        // as its "path" extra.
        assertEquals(picked.toString(), shadowOf(main).getNextStartedActivity().getStringExtra("path"));
    }

    @Test
    public void aClippedAvatarIsSavedAndShownFromTheUpload() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment me = meTab(main);

        Intent clipped = Photos.clip(R.id.user_avatar);
        // The Intent from Photos.clip carries a ClipActivity.ClipPhotoWrapper under "ClipPhoto",
        // which the following lines read back.
        me.onActivityResult(AbsPhotoAndAlbumFragment.REQUEST_CLIP, Activity.RESULT_OK, clipped);
        String key = ((ClipActivity.ClipPhotoWrapper) clipped.getSerializableExtra("ClipPhoto")).serverImgPath;
        // The server's myInfo avatar must end up equal to the wrapper's serverImgPath, which shows
        // the upload key was saved.
        AppTestSupport.waitFor(() -> key.equals(AppTestSupport.post("user/myInfo", "{}")
                .getAsJsonObject("data").get("avatar").getAsString()));
        ImageView avatar = me.getView().findViewById(R.id.user_avatar);
        BitmapFactory.Options upload = new BitmapFactory.Options();
        // inJustDecodeBounds fills only outWidth and outHeight and does not build a bitmap.
        upload.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(((ClipActivity.ClipPhotoWrapper) clipped.getSerializableExtra("ClipPhoto")).imgPath, upload);
        // Aspect ratios are compared rather than sizes because the shown drawable may be scaled.
        // For example, a 400×300 file and a 200×150 drawable both give 1.333, which is well within
        // 0.05.
        AppTestSupport.waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable && Math.abs(
                (float) avatar.getDrawable().getIntrinsicWidth() / avatar.getDrawable().getIntrinsicHeight()
                        - (float) upload.outWidth / upload.outHeight) < 0.05f);
    }

    private static Fragment meTab(MainActivity main) {
        main.navigationView.findViewById(3).performClick();
        Fragment me = main.navigationView.fragments[3];
        // Clicking the tab creates the fragment's view later, so callers get the fragment only
        // once the view exists.
        AppTestSupport.waitFor(() -> me.getView() != null);
        return me;
    }
}
