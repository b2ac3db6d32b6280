/*
 * Checks that cancelling by context stops only that context's answers. Two identical getConfig
 * requests go out, one under the application and one under a ContextWrapper, and the wrapper's
 * requests are cancelled at once, so only the application's answer may arrive. The server starts
 * once for the class.
 */
package com.cynelin.lib.framework.net.request;

import android.content.Context;
import android.content.ContextWrapper;

import com.cynelin.android.AppTestSupport;
import com.cynelin.android.ServerTest;
import com.cynelin.lib.framework.BaseApplication;
import com.cynelin.lib.framework.net.callback.ResponseCallback;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CancelByTagTest extends ServerTest {

    private final List<String> answered = new ArrayList<>();

    @BeforeClass
    public static void server() {
        AppTestSupport.startServer();
    }

    private ResponseCallback record(final String name) {
        return new ResponseCallback() {
            @Override
            public void onSuccess(RequestBuilder info) {
                answered.add(name + ":" + info.isSuccess());
            }

            @Override
            public void onFailure(RequestBuilder info) {
                answered.add(name + ":failed");
            }
        };
    }

    @Test
    public void cancelledTagGetsNoAnswerWhileOtherTagsDo() {
        BaseApplication.Helper helper = BaseApplication.helper;
        // This is a separate object over the same application, so the two requests differ only in
        // the context they are cancelled by.
        Context screen = new ContextWrapper(RuntimeEnvironment.getApplication());
        helper.sendRequest(RuntimeEnvironment.getApplication(), helper.buildRequest(1, "common/getConfig", "{}", null),
                record("app"), false);
        helper.sendRequest(screen, helper.buildRequest(1, "common/getConfig", "{}", null), record("screen"), false);
        BaseApplication.requestManager.cancel(screen);

        AppTestSupport.waitFor(() -> answered.contains("app:true"));
        try {
            // Gives the cancelled request time to answer if cancelling did not stop it, so that a
            // late screen entry would be counted.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        AppTestSupport.waitFor(() -> true);
        // Only app:true may be present; any screen entry, or a second app entry, makes the size
        // larger than one.
        assertEquals(1, answered.size());
    }
}
