/*
 * Drives FeedAdController directly, with FormatEvents recording the callbacks a host would get.
 * Each test starts the SDK against the test ad server and uses a real Robolectric activity. The
 * tests cover a load whose ad lacks a summary, the show and click reports of a controller built
 * without an AdConfig, and an image callback that lands after destroy.
 */
package com.example.taodousdk.view.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.FrameLayout;

import com.example.taodousdk.FormatEvents;
import com.example.taodousdk.TestAdServer;
import com.example.taodousdk.model.AdConfig;
import com.example.taodousdk.util.ErrorCode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The own feed ad's controller, as a host drives it directly. */
@RunWith(RobolectricTestRunner.class)
public class FeedAdControllerTest {
    /**
     * JUnit builds a new test object for each method, so every test records into an empty
     * FormatEvents.
     */
    private final FormatEvents events = new FormatEvents();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        TestAdServer.initSdk();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void adWithoutSummaryFailsTheLoad() throws Exception {
        // Placement 3014 gets an ad without a summary from the test server, and the controller
        // reports it as ERROR_202 with no onAdCached.
        FeedAdController controller = new FeedAdController(activity, "3014", new AdConfig());
        controller.setCallBack(events);
        controller.load();
        TestAdServer.await(() -> events.has("onAdFail"));
        assertEquals(ErrorCode.ERROR_202, events.failCode);
        assertFalse(events.has("onAdCached"));
        // pause runs after the failed load, so the test also shows it completes on a controller
        // that never cached an ad.
        controller.pause();
    }

    @Test
    public void controllerWithoutConfigReportsShowAndClick() throws Exception {
        // This constructor takes no AdConfig; the test shows show and click reports still fire
        // without one.
        FeedAdController controller = new FeedAdController(activity, "1004");
        controller.setCallBack(events);
        controller.load();
        TestAdServer.await(() -> events.feedAd != null);
        FrameLayout host = new FrameLayout(activity);
        // The ad view is attached to the activity's content before the click, so it is on screen
        // when onAdShow and onAdClick are checked.
        activity.setContentView(host);
        host.addView(events.feedAd.getAdView());
        events.feedAd.getAdView().performClick();
        assertTrue(events.has("onAdShow") && events.has("onAdClick"));
    }

    @Test
    public void imageArrivingAfterDestroyIsDropped() {
        FeedAdController controller = new FeedAdController(activity, "1004", new AdConfig());
        controller.setCallBack(events);
        // The chain of image callback, load callback and controller is built before destroy, the
        // way a request in flight would hold it.
        FeedImageCallback image = new FeedImageCallback(new FeedLoadCallback(controller));
        controller.destroy();
        image.onImageLoaded(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        // nativeView staying null shows the late bitmap built no view after destroy.
        assertNull(controller.nativeView);
    }
}
