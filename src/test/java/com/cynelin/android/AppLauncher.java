/*
 * Drives the app under Robolectric one step at a time. start() builds the launcher activity, and
 * perform() applies a step to whatever is on top. settle() then runs the main looper until five
 * seconds pass with nothing new: it grants permission requests, builds each activity the app
 * starts, and returns to the one below when the top finishes. The controller plus a stack of
 * stopped ones mirror the task's back stack.
 */
package com.cynelin.android;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cynelin.android.ui.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its host would: the manifest's launcher activity under Robolectric, the main
 * looper running, permissions granted when the app asks, each screen reached printed with its class
 * and visible texts. Run by the README's start command (-Dtaps=a,b,... taps views by id name, types
 * with id=text, text:label taps what shows that label, in a showing popup or dialog first, "swipe"
 * turns to the next page, "back" presses back; a screen that finishes with a result hands it to the
 * one below); tests drive it the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    /**
     * The activity on top; replaced by moveTo() and by popping backStack in settle().
     */
    private ActivityController<? extends Activity> controller;
    private final List<String> screens = new ArrayList<>();
    /**
     * The permission request last answered, compared by identity so each request is granted once.
     */
    private Object lastAsked;
    /**
     * Activities left stopped beneath the top, most recent first; activities that finished are
     * destroyed instead of pushed.
     */
    private final Deque<ActivityController<? extends Activity>> backStack = new ArrayDeque<>();

    @BeforeClass
    public static void server() {
        // Runs once before any test in the class.
        AppTestSupport.startServer();
        System.out.println("server stand-in at " + System.getProperty("cynelin.baseUrl"));
    }

    @Test
    public void launch() {
        start();
        // Without -Dtaps the default path runs; blank entries, such as from a trailing comma, are
        // skipped.
        for (String step : System.getProperty("taps", "btn_confirm,swipe,swipe,btn_entry").split(",")) {
            if (!step.trim().isEmpty()) {
                perform(step.trim());
            }
        }
    }

    /** Starts the launcher activity and follows the screens it opens. */
    public Activity start() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        controller = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        show();
        return settle();
    }

    public Activity current() {
        return controller.get();
    }

    public List<String> screens() {
        return screens;
    }

    /** A tap on the view with that id name (in the dialog on top, else the screen), a swipe or back. */
    public Activity perform(String step) {
        if ("swipe".equals(step)) {
            // Uses the first ViewPager found depth-first and jumps without animation; on a screen
            // with none, this throws NullPointerException.
            ViewPager pager = find(current().getWindow().getDecorView(), ViewPager.class);
            pager.setCurrentItem(pager.getCurrentItem() + 1, false);
        } else if ("back".equals(step)) {
            current().onBackPressed();
        } else if (step.startsWith("text:")) {
            View view = null;
            for (View root : roots()) {
                // Keeps the first hit in roots() order, so a label in a popup or dialog wins over
                // one on the screen behind it.
                view = view == null && root != null ? withText(root, step.substring(5)) : view;
            }
            if (view == null) {
                throw new AssertionError("no text " + step + " on " + current().getClass().getSimpleName());
            }
            // Climbs from the matched label until it reaches a view that is clickable or holds a
            // clickable descendant. It stops below an AdapterView so list rows stay rows.
            while (!view.isClickable() && clickableIn(view) == null && view.getParent() instanceof View
                    && !(view.getParent() instanceof AdapterView)) {
                view = (View) view.getParent();
            }
            // If the climb ended on a container that isn't clickable, the first clickable view
            // inside it is tapped instead.
            if (!view.isClickable() && clickableIn(view) != null) {
                view = clickableIn(view);
            }
            // Rows of a list or grid are tapped through performItemClick, so the item listener
            // fires with the row's position and id.
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
            } else {
                view.performClick();
            }
        } else {
            // The limit of 2 keeps any further = in the text, so note=a=b types a=b into the view
            // with id note.
            String[] typed = step.split("=", 2);
            int id = current().getResources().getIdentifier(typed[0], "id", current().getPackageName());
            View view = null;
            for (View root : roots()) {
                view = view == null && root != null ? root.findViewById(id) : view;
            }
            if (view == null) {
                throw new AssertionError("no view " + step + " on " + current().getClass().getSimpleName());
            }
            // The cast throws ClassCastException if the id names something other than a TextView
            // or a subclass such as EditText.
            if (typed.length > 1) {
                ((TextView) view).setText(typed[1]);
            } else {
                view.performClick();
            }
        }
        // If the same activity is still on top after settling, its changed screen is printed
        // again; moveTo and a return already print their own.
        Activity before = current();
        settle();
        if (current() == before) {
            show();
        }
        return current();
    }

    /** Where a step looks, first to last: a showing popup, a showing dialog, the screen. */
    private View[] roots() {
        // A popup or dialog counts only while showing; otherwise its slot is null, and callers
        // skip null slots.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return new View[]{popup != null && popup.isShowing() ? popup.getContentView() : null,
                dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null,
                current().getWindow().getDecorView()};
    }

    /** Runs the looper a while, grants what the app asks, and moves to each activity it starts. */
    public Activity settle() {
        Application app = RuntimeEnvironment.getApplication();
        // Restarted whenever something happens, so the loop ends only after five wall-clock
        // seconds with no new activity or return.
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 5000) {
            // Advances the main looper's clock by 100 ms and runs whatever falls due, so a task
            // posted with a 2 s delay runs after 20 rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            grantAsked();
            // Only intents naming a component are followed; implicit ones are taken from the queue
            // and dropped.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                moveTo(next);
                quietSince = System.currentTimeMillis();
            } else if (current().isFinishing() && !backStack.isEmpty()) {
                Activity finished = current();
                controller.pause().stop().destroy();
                controller = backStack.pop();
                // A result is delivered when the finished screen set data or any code other than
                // RESULT_CANCELED. The intent that started it is passed so the result is matched
                // to that start.
                if (shadowOf(finished).getResultIntent() != null || shadowOf(finished).getResultCode() != Activity.RESULT_CANCELED) {
                    shadowOf(current()).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
                }
                // Takes the stopped activity back through onRestart, onStart and onResume.
                controller.restart().resume();
                show();
                quietSince = System.currentTimeMillis();
            } else {
                // A quiet round costs 20 ms of real time, which is what moves the five-second
                // window forward.
                sleep();
            }
        }
        return current();
    }

    private void grantAsked() {
        Object request = shadowOf(current()).getLastRequestedPermission();
        // No request, or the same request object as last time, means there is nothing new to
        // answer.
        if (request == null || request == lastAsked) {
            return;
        }
        lastAsked = request;
        String[] asked = shadowOf(current()).getLastRequestedPermission().requestedPermissions;
        int code = shadowOf(current()).getLastRequestedPermission().requestCode;
        // The permissions are granted on the shadow so later permission checks pass. The
        // activity's callback is then told that every one was granted.
        shadowOf(current()).grantPermissions(asked);
        int[] results = new int[asked.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        current().onRequestPermissionsResult(code, asked, results);
    }

    @SuppressWarnings("unchecked")
    private void moveTo(Intent intent) {
        ActivityController<? extends Activity> previous = controller;
        try {
            // Robolectric only records started intents, so the target class is loaded by name and
            // built with that intent, which its getIntent() then returns.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            controller = Robolectric.buildActivity(cls, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        // A screen that finished while starting the next is destroyed; otherwise it is stopped and
        // pushed to return to later.
        if (previous.get().isFinishing()) {
            previous.pause().stop().destroy();
        } else {
            previous.pause().stop();
            backStack.push(previous);
        }
        show();
    }

    private void show() {
        List<String> texts = new ArrayList<>();
        collect(current().getWindow().getDecorView(), texts);
        // The simple class name is followed by the visible texts in depth-first order, such as
        // [Next, Skip].
        String line = current().getClass().getSimpleName() + " " + texts;
        screens.add(current().getClass().getSimpleName());
        System.out.println("screen: " + line);
    }

    private static void collect(View view, List<String> texts) {
        // A view that isn't VISIBLE excludes its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The whole text must match exactly, case included.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View clickableIn(View view) {
        if (view.isClickable() && view.getVisibility() == View.VISIBLE) {
            return view;
        }
        // Doesn't descend into lists or grids, whose rows perform() taps through performItemClick.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickableIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first match depth-first, or null; visibility is not checked, so a hidden view
     * can be returned.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
