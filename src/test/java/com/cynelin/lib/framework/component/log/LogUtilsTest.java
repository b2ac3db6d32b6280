/*
 * Checks that LogUtils.describeUri writes a URI that has an authority but no path with a trailing
 * slash after the authority.
 */
package com.cynelin.lib.framework.component.log;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LogUtilsTest {

    @Test
    public void aUriWithoutPathIsDescribed() {
        assertEquals("content://com.cynelin.android/", LogUtils.describeUri(Uri.parse("content://com.cynelin.android")));
    }
}
