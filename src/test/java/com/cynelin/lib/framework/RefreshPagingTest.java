/*
 * Robolectric tests of a list screen's refresh and load-more paging, of back at a root screen, and
 * of SimpleListAdapter's row rebinding. Before each test listServer starts a loopback HTTP server
 * that records each page number asked in pagesAsked and answers with that page's slice of five
 * items; stop shuts it down afterwards. Answers arrive asynchronously, so the paging test waits on
 * the answers counter before each check. pagesAsked is written on the server's thread and read by
 * the test, so both sides lock on it.
 */
package com.cynelin.lib.framework;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cynelin.android.AppTestSupport;
import com.cynelin.lib.framework.apdater.SimpleListAdapter;
import com.cynelin.lib.framework.net.request.RequestBuilder;
import com.cynelin.lib.framework.utils.ActivityUtils;
import com.cynelin.lib.framework.view.CommonDialog;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RefreshPagingTest {

    /** A list screen of the framework: the last query is repeated by refresh and load-more. */
    public static class ListActivity extends BaseActivity {
        /**
         * Counts handled answers; the paging test waits for it to reach the number of requests
         * sent so far.
         */
        int answers;

        @Override
        protected void initView(Bundle savedInstanceState) {
            attachContent(new TextView(this), this, true, -1, null);
        }

        @Override
        protected void initData(Bundle savedInstanceState) {
        }

        @Override
        public void onSuccess(RequestBuilder body) {
            // The count rises only after the base class has handled the answer, so a test that
            // sees the new count also sees the updated isNoMoreData.
            super.onSuccess(body);
            answers++;
        }
    }

    /** A root screen with a popup layout for back and a back listener that binds no view. */
    public static class BackActivity extends ListActivity {
        @Override
        protected void initView(Bundle savedInstanceState) {
            attachContent(new TextView(this), this, false, -1, new CommonDialog.OnBackListener() {
            });
            setPopupLayoutId(R.layout.default_loading);
        }
    }

    private HttpServer server;
    private final List<String> pagesAsked = new ArrayList<>();
    /**
     * Set only after start, since the port is chosen when the server binds.
     */
    private String url;

    /** Five items, served in pages as the stand-in pages its lists. */
    @Before
    public void listServer() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 leaves the queue length to
        // the system.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/list", ex -> {
            Map<String, String> form = new HashMap<>();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Each pair is split at its first =, pairs without = are dropped and only values are
            // URL-decoded, so currentPage=2&pageSize=2 gives page 2 with size 2.
            for (String pair : body.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) form.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
            }
            int page = Integer.parseInt(form.getOrDefault("currentPage", "1"));
            int size = Integer.parseInt(form.getOrDefault("pageSize", "20"));
            synchronized (pagesAsked) {
                pagesAsked.add(String.valueOf(page));
            }
            List<String> items = new ArrayList<>();
            // With size 2, page 1 gives item0 and item1, page 2 gives item2 and item3, page 3
            // gives only item4, and page 4 would start at 6 and be empty.
            for (int i = (page - 1) * size; i < Math.min(5, page * size); i++) items.add("\"item" + i + "\"");
            byte[] out = ("{\"code\":200,\"message\":\"\",\"data\":{\"page\":" + page + ",\"bookList\":["
                    + String.join(",", items) + "]}}").getBytes(StandardCharsets.UTF_8);
            // Headers with the exact body length must go out before the body; closing the stream
            // in try-with-resources ends the exchange.
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        url = "http://localhost:" + server.getAddress().getPort() + "/list";
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void loadMoreAsksTheNextPagesUntilAShortOneAndRefreshStartsAgain() {
        ListActivity activity = Robolectric.buildActivity(ListActivity.class).setup().get();
        HashMap<String, String> params = new HashMap<>();
        // Every page must carry this size, because with the server's default of 20 the first page
        // would already be the short last one.
        params.put("pageSize", "2");
        activity.requestData(url, params, false);
        AppTestSupport.waitFor(() -> activity.answers == 1);

        assertTrue(activity.refreshView.loadMore());
        AppTestSupport.waitFor(() -> activity.answers == 2);
        // Page 2 was full (2 of 2 items), so more data is still expected.
        assertFalse(activity.refreshView.isNoMoreData());
        assertTrue(activity.refreshView.loadMore());
        AppTestSupport.waitFor(() -> activity.answers == 3);
        // Page 3 held one item, fewer than the page size, so the list counts as finished and the
        // next loadMore refuses without asking the server; the expected list therefore has no page
        // 4.
        assertTrue(activity.refreshView.isNoMoreData());
        assertFalse(activity.refreshView.loadMore());

        // Refresh restarts at page 1 and clears the finished mark, so load-more then asks for page
        // 2 again.
        assertTrue(activity.refreshView.refresh());
        AppTestSupport.waitFor(() -> activity.answers == 4);
        assertFalse(activity.refreshView.isNoMoreData());
        assertTrue(activity.refreshView.loadMore());
        AppTestSupport.waitFor(() -> activity.answers == 5);
        synchronized (pagesAsked) {
            assertEquals(Arrays.asList("1", "2", "3", "1", "2"), pagesAsked);
        }
    }

    @Test
    public void backAtTheRootShowsThePopupOfItsType() {
        // Empties ActivityUtils' list so activities from earlier tests do not count and this
        // screen is the root when back is pressed.
        ActivityUtils.getActivities().clear();
        Robolectric.buildActivity(BackActivity.class).setup().get().onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aListAdapterRebindsAVisibleRowAndTakesNewItemsAfterClear() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(activity);
        activity.setContentView(list);
        List<String> items = new ArrayList<>(Arrays.asList("a", "b"));
        SimpleListAdapter<String> adapter = new SimpleListAdapter<String>(activity, items, android.R.layout.simple_list_item_1) {
            @Override
            protected void bindView(int position, View v, String item) {
                ((TextView) v).setText(item);
            }
        };
        list.setAdapter(adapter);
        AppTestSupport.waitFor(() -> list.getChildCount() == 2);
        // The list is changed in place without notifying the adapter, so only refreshItem can
        // bring c onto the visible row, and the check after it does not wait.
        items.set(1, "c");
        adapter.refreshItem(list, 1);
        assertEquals("c", ((TextView) list.getChildAt(1)).getText().toString());

        adapter.clear();
        adapter.addItems(Arrays.asList("d"));
        // The count changes at once, but the list view drops its second row only in a later layout
        // pass, hence the wait.
        assertEquals(1, adapter.getCount());
        AppTestSupport.waitFor(() -> list.getChildCount() == 1);
    }
}
