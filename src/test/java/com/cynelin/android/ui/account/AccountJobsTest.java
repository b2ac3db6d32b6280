/*
 * Drives LoginActivity, RegisterActivity and FindPasswordActivity as a user would, by typing into
 * fields and clicking buttons, against the stub server. The tests then check the screens started,
 * the toasts, the token in MyApp and what the server accepts afterwards. Codes are read from the
 * server with lastVerifyCode, so a test can type the code that was actually sent. Each screen
 * opened through open is kept and torn down after the test. The server's data is reset before
 * every test, so a changed password or a new account does not carry over.
 */
package com.cynelin.android.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cynelin.android.AppTestSupport;
import com.cynelin.android.R;
import com.cynelin.android.ServerTest;
import com.cynelin.android.account.AccountPresenter;
import com.cynelin.android.account.DataCallback;
import com.cynelin.android.app.MyApp;
import com.cynelin.android.communication.json.MyInfoData;
import com.cynelin.android.ui.homepage.MainActivity;
import com.cynelin.lib.framework.view.NavigationTopView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs through their screens against the server stand-in: password and SMS-code login,
 * register, find password, and the refusals they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends ServerTest {

    private static final String MOBILE = AppTestSupport.MOBILE;

    /**
     * These are the controllers of screens opened through open. closeScreens takes each one down
     * to destroyed, so their registrations and countdowns end with the test.
     */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer();
    }

    @Before
    public void resetServer() {
        // After the first call, startServer only resets the server's data, which gives each test
        // fresh accounts and no recorded codes.
        AppTestSupport.startServer();
    }

    @After
    public void closeScreens() {
        for (ActivityController<? extends Activity> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void passwordLoginStoresTheTokenSendsItAndOpensMain() {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_username, MOBILE);
        type(login, R.id.et_password, AppTestSupport.PASSWORD);
        click(login, R.id.btn_login);

        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertFalse(MyApp.getInstance().getToken().isEmpty());

        AtomicReference<Object> info = new AtomicReference<>();
        // Fetching the profile with the stored token shows that the server accepts it. A failure
        // sets the string failure, which also ends the wait and then fails the cast.
        new AccountPresenter(successTo(info), login).fetchMyInfo(1);
        AppTestSupport.waitFor(() -> info.get() != null);
        assertEquals(MOBILE, ((MyInfoData) info.get()).getMobile());
    }

    @Test
    public void smsCodeLoginWithTheSentCodeOpensMain() {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.rb_login_mode_two);
        type(login, R.id.et_phonenumber, MOBILE);
        click(login, R.id.btn_sendmessage);
        // The server records the code it sends per mobile, so the test waits for that instead of
        // for a toast.
        AppTestSupport.waitFor(() -> AppTestSupport.server().lastVerifyCode(MOBILE) != null);
        assertFalse(login.findViewById(R.id.btn_sendmessage).isEnabled());

        type(login, R.id.et_verification, AppTestSupport.server().lastVerifyCode(MOBILE));
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
        click(login, R.id.btn_login);

        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertFalse(MyApp.getInstance().getToken().isEmpty());
    }

    @Test
    public void registerReturnsToLoginWithTheMobileAndTheAccountLogsIn() {
        String mobile = "13900000001";
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.tv_to_register);
        // The intent that LoginActivity started is passed to RegisterActivity, so register sees
        // whatever extras login put in it.
        Intent toRegister = nextStarted(login);
        RegisterActivity register = open(RegisterActivity.class, toRegister);

        type(register, R.id.et_username, "张三");
        type(register, R.id.et_phonenumber, mobile);
        type(register, R.id.et_password, "abc123");
        click(register, R.id.btn_sendmessage);
        AppTestSupport.waitFor(() -> AppTestSupport.server().lastVerifyCode(mobile) != null);
        type(register, R.id.et_verification, AppTestSupport.server().lastVerifyCode(mobile));
        click(register, R.id.btn_register);

        // Register goes back by starting LoginActivity and finishing. The mobile appearing in the
        // login screen that is already open, and a direct login with the new password, show the
        // account exists.
        assertEquals(LoginActivity.class.getName(), nextStarted(register).getComponent().getClassName());
        assertTrue(register.isFinishing());
        assertEquals(mobile, text(login, R.id.et_username));
        assertFalse(AppTestSupport.login(mobile, "abc123").isEmpty());
    }

    @Test
    public void findPasswordResetsItAndTheNewPasswordLogsIn() {
        FindPasswordActivity find = open(FindPasswordActivity.class);
        type(find, R.id.et_phonenumber, MOBILE);
        click(find, R.id.btn_sendmessage);
        AppTestSupport.waitFor(() -> AppTestSupport.server().lastVerifyCode(MOBILE) != null);
        type(find, R.id.et_verification, AppTestSupport.server().lastVerifyCode(MOBILE));
        click(find, R.id.btn_next);
        // Next shows the new-password fields inside the same activity, so their presence marks the
        // second page.
        AppTestSupport.waitFor(() -> find.findViewById(R.id.et_new_password) != null);

        // The top bar's left button returns to the first page. The same code is typed again
        // without a new send, so it must still be accepted after Next used it once.
        click(find, NavigationTopView.LEFT_BUTTON_ID);
        AppTestSupport.waitFor(() -> find.findViewById(R.id.et_new_password) == null);
        type(find, R.id.et_phonenumber, MOBILE);
        type(find, R.id.et_verification, AppTestSupport.server().lastVerifyCode(MOBILE));
        click(find, R.id.btn_next);
        AppTestSupport.waitFor(() -> find.findViewById(R.id.et_new_password) != null);

        type(find, R.id.et_new_password, "654321");
        type(find, R.id.et_re_new_password, "654321");
        click(find, R.id.btn_change_pwd);
        // Finishing is the sign that the change was accepted. After it, the server is asked
        // directly whether the new password logs in.
        AppTestSupport.waitFor(find::isFinishing);

        assertFalse(AppTestSupport.login(MOBILE, "654321").isEmpty());
    }

    @Test
    public void findPasswordsNextIsOffWhenTheCodeIsClearedOrTheNumberSpoilt() {
        FindPasswordActivity find = open(FindPasswordActivity.class);
        type(find, R.id.et_phonenumber, MOBILE);
        // No code is sent in this test. The button state depends only on the field contents, and a
        // shortened number turns it off even with a code typed.
        type(find, R.id.et_verification, "1234");
        assertTrue(find.findViewById(R.id.btn_next).isEnabled());
        type(find, R.id.et_verification, "");
        assertFalse(find.findViewById(R.id.btn_next).isEnabled());
        type(find, R.id.et_verification, "1234");
        type(find, R.id.et_phonenumber, "1380000");
        assertFalse(find.findViewById(R.id.btn_next).isEnabled());
    }

    @Test
    public void loginAndRegisterLeaveTheBusWhenClosed() {
        for (Class<? extends Activity> type : Arrays.asList(LoginActivity.class, RegisterActivity.class)) {
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type).setup();
            // Each screen registers on the default EventBus when set up and must unregister on
            // destroy, or the bus would keep the destroyed activity.
            assertTrue(EventBus.getDefault().isRegistered(screen.get()));
            screen.destroy();
            assertFalse(EventBus.getDefault().isRegistered(screen.get()));
        }
    }

    @Test
    public void aClosedScreenStopsItsResendCountdown() throws InterruptedException {
        for (Class<? extends Activity> type : Arrays.asList(LoginActivity.class, RegisterActivity.class, FindPasswordActivity.class)) {
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type).setup();
            Activity activity = screen.get();
            if (activity instanceof LoginActivity) {
                click(activity, R.id.rb_login_mode_two);
            }
            // After the SMS-mode click, the login screen's send button may only be found after the
            // looper has run.
            AppTestSupport.waitFor(() -> activity.findViewById(R.id.btn_sendmessage) != null);
            // Register needs a mobile that is not yet registered, because a registered one is
            // refused a code.
            type(activity, R.id.et_phonenumber, activity instanceof RegisterActivity ? "13900000002" : MOBILE);
            click(activity, R.id.btn_sendmessage);
            TextView send = activity.findViewById(R.id.btn_sendmessage);
            AppTestSupport.waitFor(() -> send.getText().toString().equals("重新获取(59)"));
            AppTestSupport.waitForAnswers(); // the code's answer reaches the screen before it closes
            screen.pause().stop().destroy();
            // Real time passes, but waitFor with a condition that already holds only does its
            // final idle, running tasks that are already due. An unchanged label shows the
            // destroyed screen no longer counts down.
            Thread.sleep(1200);
            AppTestSupport.waitFor(() -> true);
            assertEquals(type.getSimpleName(), "重新获取(59)", send.getText().toString());
        }
    }

    @Test
    public void aWrongPasswordOrCodeShowsTheServersMessageAndStays() {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_username, MOBILE);
        type(login, R.id.et_password, "000000");
        click(login, R.id.btn_login);
        assertEquals("手机号或密码错误", toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("", MyApp.getInstance().getToken());

        // This reset makes the next toast() wait for a new toast, instead of returning the
        // password error again.
        ShadowToast.reset();
        click(login, R.id.rb_login_mode_two);
        type(login, R.id.et_phonenumber, MOBILE);
        click(login, R.id.btn_sendmessage);
        AppTestSupport.waitFor(() -> AppTestSupport.server().lastVerifyCode(MOBILE) != null);
        type(login, R.id.et_verification, wrong(AppTestSupport.server().lastVerifyCode(MOBILE)));
        click(login, R.id.btn_login);
        assertEquals("验证码错误", toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aResetWithAWrongCodeKeepsThePageAndTheOldPassword() {
        FindPasswordActivity find = open(FindPasswordActivity.class);
        type(find, R.id.et_phonenumber, MOBILE);
        click(find, R.id.btn_sendmessage);
        AppTestSupport.waitFor(() -> AppTestSupport.server().lastVerifyCode(MOBILE) != null);
        type(find, R.id.et_verification, wrong(AppTestSupport.server().lastVerifyCode(MOBILE)));
        click(find, R.id.btn_next);
        type(find, R.id.et_new_password, "654321");
        type(find, R.id.et_re_new_password, "654321");
        click(find, R.id.btn_change_pwd);
        toast();

        assertFalse(find.isFinishing());
        // The old password still logs in, so the refused reset left it unchanged.
        assertFalse(AppTestSupport.login().isEmpty());
    }

    @Test
    public void aRegisteredMobileIsRefusedACode() {
        RegisterActivity register = open(RegisterActivity.class);
        type(register, R.id.et_phonenumber, MOBILE);
        click(register, R.id.btn_sendmessage);
        assertEquals("该手机号已注册", toast());
        // A refused request leaves no code recorded for the mobile.
        assertNull(AppTestSupport.server().lastVerifyCode(MOBILE));
    }

    @Test
    public void anUnknownTokenLeadsToTheLoginScreen() {
        FindPasswordActivity host = open(FindPasswordActivity.class);
        // The token is set after the screen is open, so only the profile request uses it. The app
        // must start LoginActivity and call neither callback, since a failure would also fill
        // info.
        MyApp.getInstance().setToken("unknown");
        AtomicReference<Object> info = new AtomicReference<>();
        new AccountPresenter(successTo(info), host).fetchMyInfo(1);

        assertEquals(LoginActivity.class.getName(), nextStarted(host).getComponent().getClassName());
        assertNull(info.get());
    }

    private <T extends Activity> T open(Class<T> type) {
        return open(type, null);
    }

    /**
     * Sets the activity up fully and records it for closeScreens. Where the layout has a
     * fragment_root container, it waits until something is placed in it, so views inside can be
     * found.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        T activity = screen.get();
        AppTestSupport.waitFor(() -> activity.findViewById(R.id.fragment_root) == null
                || ((android.view.ViewGroup) activity.findViewById(R.id.fragment_root)).getChildCount() > 0);
        return activity;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // The condition already holds, so the loop is skipped and only the final idle runs the
        // looper tasks that the click made due.
        AppTestSupport.waitFor(() -> true);
    }

    /**
     * Polls the application's shadow until some intent has been started, taking that intent off
     * the queue. Unlike StartTest's helper, it does not skip intents without a component.
     */
    private static Intent nextStarted(Activity activity) {
        AtomicReference<Intent> next = new AtomicReference<>();
        AppTestSupport.waitFor(() -> {
            next.set(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            return next.get() != null;
        });
        return next.get();
    }

    private static String toast() {
        AppTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static String wrong(String code) {
        assertNotNull(code);
        // Returns any code other than the one sent: 0000, or 1111 if the sent code is itself 0000.
        return "0000".equals(code) ? "1111" : "0000";
    }

    /**
     * Puts the data in result on success and the string failure on failure. onLoadMore is ignored.
     */
    private static DataCallback successTo(AtomicReference<Object> result) {
        return new DataCallback() {
            @Override
            public void onSuccess(Object data, int code) {
                result.set(data);
            }

            @Override
            public void onLoadMore(Object data, int code) {
            }

            @Override
            public void onFailure(int err, int code) {
                result.set("failure");
            }
        };
    }
}
