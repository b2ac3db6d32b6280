/*
 * Shared test helpers that start one StubServer per JVM on a free port, put its URL in the
 * cynelin.baseUrl system property, log a driver in through it and drive Robolectric's main looper
 * until a condition holds. Tests call startServer first, because login and post read the base URL
 * from that property. post sends the token that login stored in MyApp, so state read back is seen
 * as the logged-in driver.
 */
package com.cynelin.android;

import android.os.Looper;

import com.cynelin.android.app.MyApp;
import com.cynelin.stub.server.StubServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: the server stand-in on a free port of this machine, a driver login, and a main
 * looper that runs until what a test waits for has happened.
 */
public final class AppTestSupport {

    public static final String MOBILE = "13800000000";
    public static final String PASSWORD = "123456";

    private static StubServer server;

    private AppTestSupport() {
    }

    /** Starts the stand-in once (later calls reset its state) and points the base-URL setting at it. */
    public static StubServer startServer() {
        if (server == null) {
            server = new StubServer("stubs/server/data.json");
            // Port 0 lets the server pick a free port, and the URL below must use the port it
            // actually bound.
            int port = server.start(0);
            System.setProperty("cynelin.baseUrl", "http://localhost:" + port + "/");
        } else {
            // Later calls keep the same server and port, so the base URL set earlier stays valid
            // and only the data is reset.
            server.reset();
        }
        return server;
    }

    public static StubServer server() {
        return server;
    }

    /** Runs the main looper (and its clock) until the condition holds; fails after 15 s. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is wall-clock time, not looper time. Each round also advances the looper's
        // clock by 50 ms, so waiting moves scheduled app work forward as well.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until no request of the app is under way (OkHttp names a thread after the call it runs). */
    public static void waitForAnswers() {
        // Both parts must hold in the same check: a finished request thread may have posted its
        // answer to the looper, and an idle looper may still be waiting on a running call.
        waitFor(() -> shadowOf(Looper.getMainLooper()).isIdle() && Thread.getAllStackTraces().keySet().stream()
                .noneMatch(thread -> thread.getName().startsWith("OkHttp http")));
    }

    /** Logs the test driver in through the server's auth endpoint and stores the token as the app does. */
    public static String login() {
        return login(MOBILE, PASSWORD);
    }

    public static String login(String mobile, String password) {
        JsonObject body = new JsonObject();
        body.addProperty("appType", 1);
        body.addProperty("loginType", 1);
        body.addProperty("mobile", mobile);
        body.addProperty("password", password);
        JsonObject answer = post("auth", body.toString());
        String token = answer.getAsJsonObject("data").get("token").getAsString();
        MyApp.getInstance().setToken(token);
        return token;
    }

    /** A direct request to the stand-in, as the app's token, to read back the server's state. */
    public static JsonObject post(String path, String json) {
        Request request = new Request.Builder()
                .url(System.getProperty("cynelin.baseUrl") + path)
                .header("Authorization", MyApp.getInstance().getToken())
                .post(RequestBody.create(MediaType.parse("application/json"), json))
                .build();
        // Each call builds a new client and runs synchronously on the test thread. Any failure,
        // including an answer that is not a JSON object, becomes an AssertionError.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
