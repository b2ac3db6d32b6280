/*
 * Checks that a custom push message, given to the handler that PushComponent installs on
 * PushAgent, updates the auth statuses in the MyInfoData held by MyApp.
 */
package com.cynelin.android.component.startup;

import com.cynelin.android.AppTestSupport;
import com.cynelin.android.ServerTest;
import com.cynelin.android.app.MyApp;
import com.cynelin.android.communication.json.MyInfoData;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PushComponentTest extends ServerTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.startServer();
    }

    @Test
    public void aCustomMessageUpdatesTheCertificationInMyInfo() throws Exception {
        MyInfoData info = new MyInfoData();
        MyApp.getInstance().setMyInfo(info);
        PushAgent agent = PushAgent.getInstance(MyApp.app);
        // The handler may not be set yet when the test starts. The looper runs until it is
        // PushComponent or a class nested in it, which the name-prefix test covers.
        AppTestSupport.waitFor(() -> agent.getMessageHandler() != null
                && agent.getMessageHandler().getClass().getName().startsWith(PushComponent.class.getName()));

        UMessage message = new UMessage(new JSONObject("{\"msg_id\":\"m1\",\"display_type\":\"custom\",\"body\":{}}"));
        // The custom payload carries both statuses as JSON. As the assertions show,
        // driverAuthStatus ends up as the user auth status.
        message.custom = "{\"driverAuthStatus\":3,\"vehicleAuthStatus\":1}";
        ((UmengMessageHandler) agent.getMessageHandler()).dealWithCustomMessage(MyApp.app, message);

        assertEquals(3, MyApp.getInstance().getMyInfo().getUserAuthStatus());
        assertEquals(1, MyApp.getInstance().getMyInfo().getVehicleAuthStatus());
    }
}
