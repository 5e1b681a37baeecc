/*
 * Exercises AdManagerTD with ad configuration fetched from the book server and ads served by
 * TestAdServer. Before each test, setup clears the stored config, reruns the application start so
 * the config is loaded again, and waits until merchant 13 has an app_id. The banner check covers
 * placement, size, the callback result and click reports. The feed check covers the two
 * per-position view queues, the events posted for empty queues, and the reports sent on
 * preloading. The last check covers releasing the banner when its screen is destroyed.
 */
package com.zalratec.vmnovel.utils.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.SPUtils;
import com.example.taodousdk.TestAdServer;
import com.example.taodousdk.view.TDBannerAdView;
import com.zalratec.vmnovel.PrefKeys;
import com.zalratec.vmnovel.Servers;
import com.zalratec.vmnovel.data.entity.JWFeedEvent;
import com.zalratec.vmnovel.utils.FunUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import me.goldze.mvvmhabit.d.b_2;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import rx.Subscription;
import server.BookServer;

/** The app's Taodou ads, with the ad configuration that the start loads from the book server. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTDTest {
    /**
     * The manager is a single shared instance, so its feed queues are emptied in setup to keep
     * tests independent.
     */
    private final AdManagerTD ads = AdManagerTD.INSTANCE;
    private BookServer books;
    private Activity activity;

    @Before
    public void startWithTheServers() throws Exception {
        // The ad server has to exist before the start loads the config, so it is obtained first.
        TestAdServer.get();
        books = Servers.start();
        SPUtils.getInstance(PrefKeys.adConfigKey).clear();
        // Rerunning the application start after the prefs are cleared makes it fetch the ad config
        // from the book server again.
        RuntimeEnvironment.getApplication().onCreate();
        Servers.waitFor(() -> !FunUtils.getAdMerchantCodeId("app_id", "13").isEmpty());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ads.getJwReadFeed().clear();
        ads.getJwReadFeedEnd().clear();
    }

    private boolean reported(String position, int type, int count) {
        // Matches one exact report path, so the position, type and count must all be equal and the
        // merchant must be 13.
        return books.reports().contains("/report/ad?position=" + position + "&type=" + type + "&count=" + count + "&merchant=13");
    }

    @Test
    public void bannerIsAddedFullWidthLessMarginsAndReported() throws Exception {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        List<Boolean> shown = new ArrayList<>();
        // The callback receives whether a banner was shown.
        ads.loadBanner(container, "1", 60, ok -> {
            shown.add(ok);
            return Unit.INSTANCE;
        });
        Servers.waitFor(() -> !shown.isEmpty());
        assertEquals(List.of(true), shown);
        TDBannerAdView banner = ads.getBannerView();
        assertEquals(1, container.getChildCount());
        assertSame(banner, container.getChildAt(0));
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        // The margin is 12 dp converted to pixels and rounded. A 480-pixel-wide screen at density
        // 1 gives a margin of 12, a width of 480 - 24 = 456 and a height of round(480 / 6.4) = 75.
        int margin = (int) (12 * activity.getResources().getDisplayMetrics().density + 0.5f);
        ViewGroup.LayoutParams params = banner.getLayoutParams();
        assertEquals(size.x - 2 * margin, params.width);
        // The height is derived from the full screen width, not from the width left after the
        // margins.
        assertEquals(Math.round(size.x / 6.4f), params.height);

        banner.performClick();
        // After the click, position 1 must have reported types 2, 0 and 1, each with a count of 1.
        Servers.waitFor(() -> reported("1", 2, 1) && reported("1", 0, 1) && reported("1", 1, 1));

        ads.loadBanner(new FrameLayout(activity), "2", 60, ok -> {
            shown.add(ok);
            return Unit.INSTANCE;
        });
        Servers.waitFor(() -> shown.size() == 2);
        // A second request, for position 2, reports false to its callback, and the list records
        // both results in order.
        assertEquals(List.of(true, false), shown);
    }

    @Test
    public void feedViewsAreHandedOutOnceOldestFirstAndACountOfZeroTurnsLoadingOff() throws Exception {
        List<String> emptyQueues = new ArrayList<>();
        Subscription bus = b_2.d().toObservable(JWFeedEvent.class).subscribe(e -> emptyQueues.add(e.getAdPosition()));
        try {
            assertFalse(ads.hasFeedViewAd("3"));
            assertFalse(ads.hasFeedViewAd("9"));
            // Asking about an empty queue posts a JWFeedEvent carrying the position, once per
            // call.
            assertEquals(List.of("3", "9"), emptyQueues);

            ads.preloadFeed(activity, "5");
            // Preloading position 5 yields no view, so a request for position 3 made before its
            // own preload returns null.
            assertNull(ads.getReadFeedAdView(activity, "3"));
            ads.preloadFeed(activity, "3");
            ads.preloadFeed(activity, "9");
            // Position 3 fills the read feed queue with two views, and position 9 fills the end
            // queue with one.
            Servers.waitFor(() -> ads.getJwReadFeed().size() == 2 && ads.getJwReadFeedEnd().size() == 1);
            View first = ads.getJwReadFeed().get(0);
            View second = ads.getJwReadFeed().get(1);
            assertTrue(ads.hasFeedViewAd("3"));
            assertSame(first, ads.getReadFeedAdView(activity, "3"));
            // Each request removes the oldest view, so two requests return the two preloaded views
            // in order.
            assertSame(second, ads.getReadFeedAdView(activity, "3"));
            View end = ads.getJwReadFeedEnd().get(0);
            assertSame(end, ads.getReadFeedAdView(activity, "9"));
            // Taking views from the queues posts no further events.
            assertEquals(List.of("3", "9"), emptyQueues);

            Servers.waitFor(() -> reported("3", 2, 5) && reported("3", 0, 1) && reported("9", 0, 1));
            // Position 5 never sends a report.
            assertFalse(books.reports().stream().anyMatch(r -> r.contains("position=5&")));
        } finally {
            bus.unsubscribe();
        }
    }

    @Test
    public void closingTheScreenReleasesItsBanner() throws Exception {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        FrameLayout container = new FrameLayout(screen.get());
        screen.get().setContentView(container);
        List<Boolean> shown = new ArrayList<>();
        ads.loadBanner(container, "1", 60, ok -> {
            shown.add(ok);
            return Unit.INSTANCE;
        });
        Servers.waitFor(() -> !shown.isEmpty());
        // The banner sits in the screen's container until the screen is destroyed.
        assertSame(container, ads.getBannerView().getParent());
        screen.pause().stop().destroy();
        assertNull(ads.getBannerView());
    }
}
