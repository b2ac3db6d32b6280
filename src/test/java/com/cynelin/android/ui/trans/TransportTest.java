/*
 * Robolectric tests of transport monitoring against the test server. They cover
 * TransMonitorActivity, its day fragment in fragment_container, the warehouse and calendar screens
 * it opens, transport photo upload, and the shared Baidu locator in MyApp.mapHelper. The day tests
 * move the running transport through its stages and read the stage count straight from the server.
 * They pick other days either through the calendar screen or through an EventBus post. Tests that
 * start the monitor destroy it at the end so that its track polling does not run on into later
 * tests. setUp grants the location and phone-state permissions the monitor and locator need.
 */
package com.cynelin.android.ui.trans;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.cynelin.android.AppTestSupport;
import com.cynelin.android.R;
import com.cynelin.android.ServerTest;
import com.cynelin.android.app.MyApp;
import com.cynelin.android.communication.json.TransPhotosData;
import com.cynelin.android.component.baidu.receiver.TrackReceiver;
import com.cynelin.android.ui.base.AbsBaiduTrance;
import com.cynelin.android.ui.homepage.fragment.TransMinitorFragment;
import com.cynelin.android.ui.usercenter.ClipActivity;
import com.cynelin.android.ui.usercenter.Photos;
import com.cynelin.android.ui.usercenter.TransMonitorActivity;
import com.cynelin.android.vo.holder.ValueHolder;
import com.cynelin.lib.framework.view.calendar.CalendarUtils;
import com.cynelin.lib.framework.view.calendar.model.CalendarDate;
import com.cynelin.lib.framework.view.calendar.model.Day;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TransportTest extends ServerTest {

    @BeforeClass
    public static void start() {
        AppTestSupport.startServer();
    }

    @Before
    public void server() {
        AppTestSupport.startServer();
        AppTestSupport.login();
        // The permissions are granted before any activity is built, so no permission prompt
        // interrupts the monitor or locator.
        shadowOf(MyApp.app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void theDaysTransportMovesByStageAndAPickedCalendarDayReloadsThatDay() {
        ActivityController<TransMonitorActivity> host = Robolectric.buildActivity(TransMonitorActivity.class).setup();
        // The fragment, its view and its adapter appear one after another, so list(host) is
        // checked for null on every poll. The day has two rows.
        AppTestSupport.waitFor(() -> list(host) != null && list(host).getAdapter() != null && list(host).getAdapter().getCount() == 2);
        ListView day = list(host);
        // Checking in on the first row starts its transport. Once started, the list gains a header
        // and the server records its first stage.
        day.getAdapter().getView(0, null, day).findViewById(R.id.tv_btn_checkin).performClick();
        AppTestSupport.waitFor(() -> day.getHeaderViewsCount() == 1 && stages(today()) == 1);

        header(day).findViewById(R.id.tv_loading_goods).performClick();
        // Loading goods adds the second stage.
        AppTestSupport.waitFor(() -> stages(today()) == 2);

        header(day).findViewById(R.id.tv_detail).performClick();
        ActivityController<TaskWarehouseActivity> warehouses = Robolectric.buildActivity(TaskWarehouseActivity.class,
                shadowOf(host.get()).getNextStartedActivity()).setup();
        RecyclerView rows = warehouses.get().findViewById(R.id.rv_list);
        AppTestSupport.waitFor(() -> rows.getAdapter().getItemCount() > 0);

        monitor(host).getView().findViewById(R.id.iv_calender).performClick();
        ActivityController<TransCalendarActivity> calendar = Robolectric.buildActivity(TransCalendarActivity.class,
                shadowOf(host.get()).getNextStartedActivity()).setup();
        CalendarDate yesterday = CalendarUtils.previousDay(new CalendarDate());
        // The marked dates arrive from the server, and yesterday must be among them before its
        // cell can be picked.
        AppTestSupport.waitFor(() -> CalendarUtils.getMarkedDates().containsKey(yesterday.toString()));
        GridView days = calendar.get().findViewById(R.id.gv_days);
        for (int i = 0; i < days.getAdapter().getCount(); i++) {
            if (yesterday.equals(((Day) days.getAdapter().getItem(i)).getDate())) {
                // The loop looks for yesterday's cell by comparing dates, and the click uses the
                // cell index as both position and id.
                days.performItemClick(null, i, i);
            }
        }
        // Picking a day closes the calendar at once.
        assertTrue(calendar.get().isFinishing());
        // The format pads month and day, so year 2030, month 1, day 5 gives 2030-01-05.
        String date = String.format(Locale.US, "%d-%02d-%02d", yesterday.year, yesterday.month, yesterday.day);
        // The fragment's date label and the header's delivery line must both switch to yesterday.
        // The delivery line is the fixed label followed by that date.
        AppTestSupport.waitFor(() -> date.equals(Photos.text(monitor(host).getView(), R.id.tv_date_of_calender))
                && day.getHeaderViewsCount() == 1 && "配送日期: " .concat(date).equals(Photos.text(header(day), R.id.tv_delivery_time)));
        host.pause().stop().destroy(); // ends the track polling, which would run on into later tests
    }

    @Test
    public void aRecreatedMonitorKeepsOneDayView() {
        ActivityController<TransMonitorActivity> host = Robolectric.buildActivity(TransMonitorActivity.class).setup();
        // recreate restores the activity from its saved state.
        host.recreate();
        int days = 0;
        for (Fragment fragment : host.get().getSupportFragmentManager().getFragments()) {
            // Only TransMinitorFragment instances are counted. A restored copy added on top of a
            // new one would make the count 2.
            days += fragment instanceof TransMinitorFragment ? 1 : 0;
        }
        assertEquals(1, days);
    }

    @Test
    public void anUploadedTransportPhotoIsListed() {
        Intent intent = new Intent(MyApp.getInstance(), TransPhotosUploadActivity.class).putExtra("orderId", "O4");
        ActivityController<TransPhotosUploadActivity> screen = Robolectric.buildActivity(TransPhotosUploadActivity.class, intent).setup();
        ListView groups = screen.get().findViewById(R.id.listview);
        AppTestSupport.waitFor(() -> groups.getAdapter().getCount() > 0);
        TransPhotosData group = (TransPhotosData) groups.getAdapter().getItem(0);
        // The slot id is kept so the upload can be checked against the same slot.
        String slot = group.getOrderTransportSubPhotosList().get(0).getOrderTransportId();
        GridView cells = groups.getAdapter().getView(0, null, groups).findViewById(R.id.graidview);
        cells.getAdapter().getView(0, null, cells).findViewById(R.id.img_photo).performClick();
        // Clicking the photo opens a dialog, which is dismissed because the test feeds the clip
        // result directly.
        ShadowDialog.getLatestDialog().dismiss();

        Intent clipped = Photos.clip(R.id.trans_photo_upload);
        // The clipped result is delivered with request code 2, the code the screen handles for a
        // clipped photo.
        shadowOf(screen.get()).callOnActivityResult(2, Activity.RESULT_OK, clipped);
        String key = ((ClipActivity.ClipPhotoWrapper) clipped.getSerializableExtra("ClipPhoto")).serverImgPath;
        AppTestSupport.waitFor(() -> key.equals(String.valueOf(((TransPhotosData) groups.getAdapter().getItem(0))
                .getOrderTransportSubPhotosList().get(0).getTransportPhotos())));
        // The new photo must land in the slot that was clicked, not in a new one.
        assertEquals(slot, ((TransPhotosData) groups.getAdapter().getItem(0)).getOrderTransportSubPhotosList().get(0).getOrderTransportId());
    }

    @Test
    public void closingTheMonitorWhileItsTraceRunsDropsItsReceiverAndTheLateAnswers() throws InterruptedException {
        ActivityController<TransMonitorActivity> host = Robolectric.buildActivity(TransMonitorActivity.class).setup();
        AppTestSupport.waitFor(() -> list(host) != null && list(host).getAdapter() != null && list(host).getAdapter().getCount() == 2);
        // The query interval is set to one second, so a track query runs during the sleep below.
        MyApp.getInstance().appConfig.setMapQuerySecond("1");
        list(host).getAdapter().getView(0, null, list(host)).findViewById(R.id.tv_btn_checkin).performClick();
        AbsBaiduTrance trace = (AbsBaiduTrance) monitor(host);
        // gatherStarted shows that tracking has begun, so the sleep below measures a running
        // trace.
        AppTestSupport.waitFor(() -> trace.gatherStarted);
        Thread.sleep(1500); // a track query is answered meanwhile
        int toasts = ShadowToast.shownToastCount();
        host.pause().stop().destroy();
        // Idling the main looper runs anything still queued. Any late answer would then show a
        // toast, and the count must stay the same.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toasts, ShadowToast.shownToastCount());
        for (ShadowApplication.Wrapper receiver : shadowOf(MyApp.app).getRegisteredReceivers()) {
            // No TrackReceiver may remain registered after the monitor is destroyed.
            assertFalse(receiver.getBroadcastReceiver() instanceof TrackReceiver);
        }
    }

    @Test
    public void aClosedMonitorLeavesTheSharedLocatorRunningForTheNextScreen() {
        ActivityController<TransMonitorActivity> host = Robolectric.buildActivity(TransMonitorActivity.class).setup();
        AppTestSupport.waitFor(() -> list(host) != null && list(host).getAdapter() != null);
        // The monitor is destroyed before the listener is added, so any fix counted below comes
        // after it closed.
        host.pause().stop().destroy();
        // A one-element array lets the anonymous listener change the count.
        int[] fixes = {0};
        MyApp.getInstance().mapHelper.registerListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                fixes[0]++;
            }
        });
        MyApp.getInstance().mapHelper.start();
        LocationManager manager = MyApp.app.getSystemService(LocationManager.class);
        // The network provider is enabled so simulated fixes from it are delivered.
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 2; i++) {
            Location fix = new Location(LocationManager.NETWORK_PROVIDER);
            fix.setLatitude(31.23);
            fix.setLongitude(121.47);
            // The fix is stamped with the current elapsed time, so it counts as fresh.
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(manager).simulateLocation(fix);
            // Advancing two seconds between fixes lets each one be delivered separately.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        // Both fixes reach the listener, so the locator kept running after the monitor closed.
        assertEquals(2, fixes[0]);
    }

    @Test
    public void aTransportWithFewerStagesShowsNoTimeOfAnEarlierOne() {
        ActivityController<TransMonitorActivity> host = Robolectric.buildActivity(TransMonitorActivity.class).setup();
        AppTestSupport.waitFor(() -> list(host) != null && list(host).getAdapter() != null && list(host).getAdapter().getCount() == 2);
        ListView day = list(host);
        CalendarDate yesterday = CalendarUtils.previousDay(new CalendarDate());
        // The finished day is three days back.
        CalendarDate finished = CalendarUtils.previousDay(CalendarUtils.previousDay(yesterday));
        // The earlier day's transport is shown first and then yesterday's, which has fewer stages.
        // Any time the first one set must not carry over.
        for (CalendarDate shown : new CalendarDate[]{finished, yesterday}) {
            // The day is switched by posting a ValueHolder with code 4097 and the date, without
            // going through the calendar screen.
            EventBus.getDefault().post(new ValueHolder(4097, shown));
            String date = String.format(Locale.US, "%d-%02d-%02d", shown.year, shown.month, shown.day);
            // The header is read for each day until its delivery line ends with that day's date.
            AppTestSupport.waitFor(() -> day.getHeaderViewsCount() == 1 && Photos.text(header(day), R.id.tv_delivery_time).endsWith(date));
        }
        // The in-time field must be empty rather than keep the earlier transport's value.
        assertEquals("", Photos.text(header(day), R.id.tv_delivery_in_time));
        host.pause().stop().destroy();
    }

    private static Fragment monitor(ActivityController<TransMonitorActivity> host) {
        return host.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static ListView list(ActivityController<TransMonitorActivity> host) {
        Fragment fragment = monitor(host);
        // Returns null while the fragment or its view does not exist yet, so polls can call it
        // before the screen is ready.
        return fragment == null || fragment.getView() == null ? null : fragment.getView().findViewById(R.id.list_view);
    }

    private static View header(ListView day) {
        // Once a header is added, ListView.getAdapter returns a HeaderViewListAdapter, and
        // position 0 is the header view itself.
        return day.getAdapter().getView(0, null, day);
    }

    private static String today() {
        // Gives today's date in the same padded format the server's date query uses.
        CalendarDate today = new CalendarDate();
        return String.format(Locale.US, "%d-%02d-%02d", today.year, today.month, today.day);
    }

    /** Stages the server holds for the transport running on that day. */
    private static int stages(String date) {
        JsonObject running = AppTestSupport.post("transportMonitor/list", "{\"date\":\"" + date + "\"}").getAsJsonObject("data");
        // A JSON null transportInVo means nothing is running that day, which counts as 0 stages.
        return running.get("transportInVo").isJsonNull() ? 0
                : running.getAsJsonObject("transportInVo").getAsJsonArray("orderTransportFlowList").size();
    }
}
