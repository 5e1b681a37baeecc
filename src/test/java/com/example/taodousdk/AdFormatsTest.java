/*
 * Drives each TDSDK ad format through Robolectric against the test ad server from TestAdServer.
 * Loaders and views are built on a plain activity, and FormatEvents records their callbacks.
 * Assertions check views, started activities, dialogs, and the requests the server received. In
 * these tests, code ids beginning with 1 get own ads, ids beginning with 2 the gdt platform, and
 * ids beginning with 3 a platform the SDK doesn't list.
 */
package com.example.taodousdk;

import static com.example.taodousdk.FormatEvents.stats;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.taodousdk.activity.TDPortraitDetailActivity;
import com.example.taodousdk.activity.TDPortraitVideoActivity;
import com.example.taodousdk.activity.TDWebViewActivity;
import com.example.taodousdk.manager.TDFullVideoLoader;
import com.example.taodousdk.manager.TDRewardProperty;
import com.example.taodousdk.manager.TDRewardVideoLoader;
import com.example.taodousdk.manager.draw.TDDrawNativeLoader;
import com.example.taodousdk.manager.draw.TDDrawNativeLoader2;
import com.example.taodousdk.manager.feed.TDFeedNativeLoader;
import com.example.taodousdk.manager.splash.TDSplashAdView;
import com.example.taodousdk.manager.tablescreen.TDTableScreenLoader;
import com.example.taodousdk.model.AdConfig;
import com.example.taodousdk.model.AdInfo;
import com.example.taodousdk.util.ErrorCode;
import com.example.taodousdk.util.UrlOpener;
import com.example.taodousdk.util.VideoDownloader;
import com.example.taodousdk.view.TDBannerAdView;
import com.example.taodousdk.view.TaoDouAdView;
import com.example.taodousdk.view.drawnative.DrawNativeView;
import com.example.taodousdk.view.splash.SplashAdView;
import com.qq.e.ads.nativ.NativeExpressADView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import adserver.AdServer;

/** Each ad format as a host app runs it, against the ad server stand-in ("jw" own ads, "gdt" Tencent). */
@RunWith(RobolectricTestRunner.class)
public class AdFormatsTest {
    private AdServer server;
    private Application app;
    private Activity activity;
    private FrameLayout host;
    /**
     * JUnit builds a new instance for each test, so this recorder starts empty each time; tests
     * that follow several loaders make one recorder per loader.
     */
    private final FormatEvents events = new FormatEvents();

    @Before
    public void setUp() throws Exception {
        // Server and SDK come from TestAdServer and outlive single tests, so request counts are
        // compared with values taken at the start of a test, not with zero.
        server = TestAdServer.get();
        app = TestAdServer.initSdk();
        ApiConfig.cachedResponses.clear(); // downloads that earlier tests left unfinished
        // A plain Activity set up through its lifecycle, with an empty FrameLayout as content,
        // hosts views that need a window.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        host = new FrameLayout(activity);
        activity.setContentView(host);
    }

    /**
     * Pops the next activity start recorded by the application's shadow and fails unless it
     * targets the given class; each call uses up one start, so calls must follow the order in
     * which the code started them.
     */
    private Intent nextStarted(Class<?> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Waits until the server's stat records for the code id include every listed type; extra or
     * repeated types don't fail it, and order doesn't matter.
     */
    private void awaitStats(String codeId, Integer... expected) throws Exception {
        TestAdServer.await(() -> stats(server, codeId).containsAll(Arrays.asList(expected)));
    }

    @Test
    public void splashShowsImageWithSkipCountdownAndCloses() throws Exception {
        TDSplashAdView splash = new TDSplashAdView(activity, "1001", host);
        host.addView(splash);
        splash.setSplashAdCallBack(events);
        splash.loadAd();
        // Waiting for onAdClose lets the whole splash run until it closes by itself, so the skip
        // text has counted down to 0.
        TestAdServer.await(() -> events.has("onAdClose"));
        assertNotNull(((ImageView) splash.findViewById(R.id.img_splash)).getBackground());
        TextView skip = splash.findViewById(R.id.txt_skip);
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertEquals("跳过|0", skip.getText().toString());
        // The callbacks must come in exactly this order, with no click yet.
        assertEquals(Arrays.asList("onAdCached", "onAdShow", "onAdComplete", "onAdClose"), events.names);

        // A click after the close is still reported and makes the SDK fetch app.apk from the
        // server.
        splash.findViewById(R.id.img_splash).performClick();
        assertTrue(events.has("onAdClick"));
        TestAdServer.await(() -> !server.received("app.apk").isEmpty());
        // The splash must have sent stat types 0 and 2 for code 1001.
        awaitStats("1001", 0, 2);
    }

    @Test
    public void gdtSplashShowsInTheViewAndCloses() throws Exception {
        TDSplashAdView splash = new TDSplashAdView(activity, "2001", host);
        host.addView(splash);
        splash.setSplashAdCallBack(events);
        splash.loadAd();
        TestAdServer.await(() -> events.has("onAdShow"));
        // The gdt splash puts its ad in the splash view's first child, so the click goes there.
        splash.getChildAt(0).performClick();
        // Runs the main looper's tasks due within five seconds, after which the close must have
        // been delivered.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(Arrays.asList("onAdCached", "onAdShow", "onAdClick", "onAdClose"), events.names);
        awaitStats("2001", 0, 2);
    }

    @Test
    public void splashViewWithoutCallbackShowsAndFails() throws Exception {
        // Counting first lets the wait tell a new stat from those earlier tests sent for 1001.
        int stats = stats(server, "1001").size();
        SplashAdView view = new SplashAdView(activity, "1001", 0, "");
        host.addView(view);
        view.requestAd();
        TestAdServer.await(() -> stats(server, "1001").size() > stats);
        // This second view has no callback to receive the failure for an unlisted-platform id, so
        // the SDK shows the "没有广告" toast instead.
        new SplashAdView(activity, "3001", 0, "").requestAd();
        TestAdServer.await(() -> "没有广告".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void unlistedPlatformFailsEachLoad() throws Exception {
        TDSplashAdView splash = new TDSplashAdView(activity, "3001", host);
        splash.setSplashAdCallBack(events);
        splash.loadAd();
        FormatEvents feed = new FormatEvents();
        TDFeedNativeLoader feedLoader = new TDFeedNativeLoader(activity, "3004");
        feedLoader.setNativeAdCallBack(feed);
        feedLoader.loadAd();
        FormatEvents draw = new FormatEvents();
        TDDrawNativeLoader2 drawLoader = new TDDrawNativeLoader2(activity, "3005", 1);
        drawLoader.setDrawNativeAdCallBack(draw);
        drawLoader.loadAd();
        FormatEvents screen = new FormatEvents();
        TDTableScreenLoader screenLoader = new TDTableScreenLoader(activity, "3006");
        screenLoader.setTableScreenAdCallBack(screen);
        screenLoader.loadAd();
        // All four loaders fail for ids on the unlisted platform; only the feed loader's code is
        // checked to be ERROR_202.
        TestAdServer.await(() -> events.has("onAdFail") && feed.has("onAdFail") && draw.has("onAdFail") && screen.has("onAdFail"));
        assertEquals(ErrorCode.ERROR_202, feed.failCode);
    }

    @Test
    public void bannerReceivesShowsRefreshesAndCloses() throws Exception {
        TDBannerAdView banner = new TDBannerAdView(activity, "1007");
        // 30 seconds is accepted as the refresh interval, while the next test shows that 20 is
        // refused with ERROR_401.
        banner.setAutoTime(30);
        // The callback attaches the banner when an ad arrives and detaches it on close, as a host
        // app would, so the parent checks follow the callbacks.
        banner.setBannnerAdCallBack(new FormatEvents() {
            @Override
            public void onADReceive() {
                super.onADReceive();
                host.addView(banner);
            }

            @Override
            public void onAdClose() {
                super.onAdClose();
                host.removeView(banner);
            }
        });
        // Baseline of GetBannerAd requests, since earlier tests may have sent some.
        int configs = server.received("GetBannerAd").size();
        banner.loadAD();
        ImageView image = banner.findViewById(R.id.mTaoDouAdImageView);
        TestAdServer.await(() -> image.getDrawable() != null);
        assertEquals(host, banner.getParent());
        banner.performClick();
        assertEquals("https://example.com/", nextStarted(TDWebViewActivity.class).getStringExtra("PARAMS_URL"));
        awaitStats("1007", 0, 2);

        // After 30 seconds of looper time the refresh must have run, making two requests since the
        // baseline: the first load and one refresh.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        TestAdServer.await(() -> server.received("GetBannerAd").size() == configs + 2);

        // The close button removes the banner through onAdClose and must send stat type 5.
        banner.findViewById(R.id.mAdclose).performClick();
        assertNull(banner.getParent());
        awaitStats("1007", 5);
    }

    @Test
    public void bannerRejectsATwentySecondInterval() throws Exception {
        TDBannerAdView banner = new TDBannerAdView(activity, "1007");
        banner.setAutoTime(20);
        banner.setBannnerAdCallBack(events);
        banner.loadAD();
        TestAdServer.await(() -> events.has("onAdFail"));
        assertEquals(ErrorCode.ERROR_401, events.failCode);
    }

    @Test
    public void feedAdShowsImageAndTitleAndOpensItsTarget() throws Exception {
        TDFeedNativeLoader loader = new TDFeedNativeLoader(activity, "1004");
        loader.setNativeAdCallBack(events);
        loader.loadAd();
        TestAdServer.await(() -> events.feedAd != null);
        View view = events.feedAd.getAdView();
        // onAdShow is expected as soon as the view is added to the host, without idling the
        // looper.
        host.addView(view);
        assertTrue(events.has("onAdShow"));
        assertEquals("Feed ad", ((TextView) view.findViewById(R.id.txt_native_name)).getText().toString());
        assertNotNull(view.findViewById(R.id.img_native).getBackground());

        // A click anywhere on the view opens the ad's page in TDWebViewActivity, with the url
        // under PARAMS_URL.
        view.performClick();
        assertEquals("https://example.com/", nextStarted(TDWebViewActivity.class).getStringExtra("PARAMS_URL"));
        assertTrue(events.has("onAdClick"));
        awaitStats("1004", 6, 2);
    }

    @Test
    public void drawLoadersHandOverTheirAds() throws Exception {
        // The third argument matches the number of ads handed over: 1 gives one own ad as a
        // DrawNativeView, and the gdt loader below with 2 gives two NativeExpressADView items.
        TDDrawNativeLoader2 loader2 = new TDDrawNativeLoader2(activity, "1005", 1);
        loader2.setDrawNativeAdCallBack(events);
        loader2.loadAd();
        TestAdServer.await(() -> events.drawAds != null);
        assertTrue(events.drawAds.get(0).getAdView() instanceof DrawNativeView);

        // A new recorder for each loader keeps each loader's drawAds apart from the first.
        FormatEvents jw = new FormatEvents();
        TDDrawNativeLoader loader = new TDDrawNativeLoader(activity, "1005", 1);
        loader.setDrawNativeAdCallBack(jw);
        loader.loadAd();
        TestAdServer.await(() -> jw.drawAds != null);
        assertEquals(1, jw.drawAds.size());

        FormatEvents gdt = new FormatEvents();
        TDDrawNativeLoader2 gdtLoader = new TDDrawNativeLoader2(activity, "2005", 2);
        gdtLoader.setDrawNativeAdCallBack(gdt);
        gdtLoader.loadAd();
        TestAdServer.await(() -> gdt.drawAds != null);
        assertEquals(2, gdt.drawAds.size());
        View view = gdt.drawAds.get(0).getAdView();
        assertTrue(view instanceof NativeExpressADView);
        host.addView(view);
        view.performClick();
        // Once attached and clicked, the gdt view must report cache, show and click in that order.
        assertEquals(Arrays.asList("onAdCached", "onAdShow", "onAdClick"), gdt.names);
        awaitStats("2005", 0, 2);
    }

    @Test
    public void drawViewWithoutActionTypeStillPlaysAndReleases() throws Exception {
        // A hand-built ad with only id, video url and size, so no action type is set.
        AdInfo ad = new AdInfo();
        ad.adId = "15";
        ad.videoUrl = server.host() + "/files/ad.mp4";
        ad.videoWidth = 360;
        ad.videoHeight = 640;
        DrawNativeView view = new DrawNativeView(activity);
        // bindAd gets null as its first argument and an empty JSONArray; the test checks that this
        // sparse ad still binds.
        view.bindAd(null, "1005", new JSONArray(), events, new AdConfig(), ad);
        host.addView(view);
        // Without an action type, the action button's text defaults to "下载".
        assertEquals("下载", ((TextView) view.findViewById(R.id.draw_native_check)).getText().toString());
        // Detaching the view must report onAdClose.
        host.removeView(view);
        assertTrue(events.has("onAdClose"));
    }

    /** Plays the own video of the activity to its end. */
    private void playToEnd(TDPortraitVideoActivity video) {
        // resolvePath gives the local file the SDK plays for that url, which ShadowMediaPlayer
        // needs registered before playback.
        String path = VideoDownloader.resolvePath(video, server.host() + "/files/ad.mp4");
        // MediaInfo(2000, 0) gives the shadow player a 2000 ms clip with no preparation delay, so
        // three seconds of looper time cover the whole clip.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(2000, 0));
        TextureView texture = video.findViewById(R.id.textureview);
        // Robolectric never creates a surface, so the test hands an available one to the
        // activity's listener itself.
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 480);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }

    /**
     * Builds the reward property that the reward loader sends back to the server in threeReport.
     */
    private static TDRewardProperty reward(String userID, int count) {
        TDRewardProperty property = new TDRewardProperty();
        property.userID = userID;
        property.rewardCount = count;
        return property;
    }

    @Test
    public void fullVideoPlaysThenOpensItsEndCard() throws Exception {
        FormatEvents reward = new FormatEvents();
        // A reward callback goes into the static field, to check below that a full video never
        // reports to it.
        TDRewardVideoLoader.mRewardVideoADCallBack = reward;
        TDFullVideoLoader loader = new TDFullVideoLoader(activity, "1002");
        loader.setFullVideoADCallBack(events);
        loader.loadAD();
        TestAdServer.await(() -> events.has("onVideoCached"));
        loader.showAD();
        TDPortraitVideoActivity video = Robolectric.buildActivity(TDPortraitVideoActivity.class,
                nextStarted(TDPortraitVideoActivity.class)).setup().get();
        // Unlike the reward video, the full video shows its close button from the start.
        assertEquals(View.VISIBLE, video.findViewById(R.id.iv_close).getVisibility());
        // The download button opens the ad's page in TDWebViewActivity while the video is still on
        // screen.
        video.findViewById(R.id.tv_apk_download).performClick();
        nextStarted(TDWebViewActivity.class);
        playToEnd(video);

        // When the video ends, the activity starts TDPortraitDetailActivity as the end card,
        // showing the ad's name.
        TDPortraitDetailActivity card = Robolectric.buildActivity(TDPortraitDetailActivity.class,
                nextStarted(TDPortraitDetailActivity.class)).setup().get();
        assertEquals("Full video ad", ((TextView) card.findViewById(R.id.tv_apk_name)).getText().toString());
        assertEquals(Arrays.asList("onVideoCached", "onAdClick", "onAdShow", "onVideoComplete"), events.names);
        assertTrue(reward.names.isEmpty());
        awaitStats("1002", 0, 2, 1);
    }

    @Test
    public void fullVideoCloseButtonClosesAndTellsTheHost() throws Exception {
        TDFullVideoLoader loader = new TDFullVideoLoader(activity, "1002");
        loader.setFullVideoADCallBack(events);
        // Another loader for the same id is destroyed before this one loads, to check that its
        // onDestroy leaves the other loader working.
        new TDFullVideoLoader(activity, "1002").onDestroy();
        loader.loadAD();
        TestAdServer.await(() -> events.has("onVideoCached"));
        loader.showAD();
        TDPortraitVideoActivity video = Robolectric.buildActivity(TDPortraitVideoActivity.class,
                nextStarted(TDPortraitVideoActivity.class)).setup().get();
        // The sound button is pressed first; the close that follows must still work.
        video.findViewById(R.id.iv_sound).performClick();
        video.findViewById(R.id.iv_close).performClick();
        // Close must finish the video activity, tell the host, and send stat type 5.
        assertTrue(video.isFinishing());
        assertTrue(events.has("onAdClose"));
        awaitStats("1002", 5);
    }

    @Test
    public void rewardVideoPlaysAndReportsTheReward() throws Exception {
        TDRewardVideoLoader loader = new TDRewardVideoLoader(activity, "1003", reward("user-1", 10));
        loader.setRewardVideoADCallBack(events);
        // As in the full-video test, another loader, here with id "40", is destroyed before this
        // one loads.
        new TDRewardVideoLoader(activity, "40").onDestroy();
        loader.loadAD();
        TestAdServer.await(() -> events.has("onVideoCached"));
        loader.showAD();
        TDPortraitVideoActivity video = Robolectric.buildActivity(TDPortraitVideoActivity.class,
                nextStarted(TDPortraitVideoActivity.class)).setup().get();
        // The reward video hides its close button from the start.
        assertEquals(View.GONE, video.findViewById(R.id.iv_close).getVisibility());
        playToEnd(video);

        nextStarted(TDPortraitDetailActivity.class);
        assertTrue(events.has("onVideoComplete"));
        // The reward goes out in a threeReport request whose body carries the code id, user id and
        // count from the TDRewardProperty.
        TestAdServer.await(() -> !server.received("threeReport").isEmpty());
        JSONObject report = server.received("threeReport").get(0);
        assertEquals("1003", report.getString("codeId"));
        assertEquals("user-1", report.getString("userID"));
        assertEquals(10, report.getInt("rewardCount"));
        awaitStats("1003", 0, 1);
    }

    @Test
    public void videoLoadersRefuseEmptyIdsAndUncachedShows() throws Exception {
        // Baseline of video config requests, to prove below that none of these calls reached the
        // server.
        int configs = server.received("GetFullVideoAd").size() + server.received("GetRewardVideoAd").size();
        TDFullVideoLoader full = new TDFullVideoLoader(activity, "");
        full.setFullVideoADCallBack(events);
        full.loadAD();
        // An empty code id fails the full-video loader at once with ERROR_PARAMS, with no waiting.
        assertEquals(ErrorCode.ERROR_PARAMS, events.failCode);
        full.showAD();
        // Showing before anything was cached fails with ERROR_414.
        assertEquals(ErrorCode.ERROR_414, events.failCode);

        FormatEvents reward = new FormatEvents();
        TDRewardVideoLoader rewardLoader = new TDRewardVideoLoader(activity, "");
        rewardLoader.setRewardVideoADCallBack(reward);
        rewardLoader.loadAD();
        // The reward loader reports an empty id as ERROR_401 instead.
        assertEquals(ErrorCode.ERROR_401, reward.failCode);
        // A short pause gives any stray request time to arrive before the counts are compared.
        Thread.sleep(200);
        assertEquals(configs, server.received("GetFullVideoAd").size() + server.received("GetRewardVideoAd").size());
    }

    @Test
    public void interstitialShowsAndCloses() throws Exception {
        TDTableScreenLoader loader = new TDTableScreenLoader(activity, "1006");
        loader.setTableScreenAdCallBack(events);
        loader.loadAd();
        TestAdServer.await(() -> events.tsAd != null);
        // show opens a dialog; idling the main looper lets it appear before it is looked up.
        loader.show();
        ShadowLooper.idleMainLooper();
        TextView name = ShadowDialog.getLatestDialog().findViewById(R.id.ts_apk_name);
        assertEquals("Screen ad", name.getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        ShadowLooper.idleMainLooper();
        // Only the first three callbacks are checked, in order.
        assertEquals(Arrays.asList("onAdCached", "onAdShow", "onAdClose"), events.names.subList(0, 3));
        awaitStats("1006", 0);
        // Every StatAd body sent for 1006, from whichever test, must carry the table-screen ad
        // type.
        for (JSONObject body : server.received("StatAd")) {
            if ("1006".equals(body.optString("codeId"))) {
                assertEquals(SdkEnums.OpenAdType.TABLESCREENTYPE.getValue(), body.getInt("adType"));
            }
        }
    }

    @Test
    public void gdtFormatsRunOnTheTencentStandIn() throws Exception {
        TDBannerAdView banner = new TDBannerAdView(activity, "2007");
        banner.setAutoTime(0);
        // The callback only attaches the banner, since this test never closes it.
        banner.setBannnerAdCallBack(new FormatEvents() {
            @Override
            public void onADReceive() {
                host.addView(banner);
            }
        });
        banner.loadAD();
        FrameLayout container = banner.findViewById(R.id.bannerContainer);
        // The gdt banner places its ad as the only child of bannerContainer.
        TestAdServer.await(() -> container.getChildCount() == 1);
        awaitStats("2007", 0);

        TDFeedNativeLoader feed = new TDFeedNativeLoader(activity, "2004");
        feed.setNativeAdCallBack(events);
        feed.loadAd();
        TestAdServer.await(() -> events.feedAd != null);
        host.addView(events.feedAd.getAdView());
        events.feedAd.getAdView().performClick();
        awaitStats("2004", 0, 2);

        FormatEvents screen = new FormatEvents();
        TDTableScreenLoader table = new TDTableScreenLoader(activity, "2006");
        table.setTableScreenAdCallBack(screen);
        table.loadAd();
        TestAdServer.await(() -> screen.tsAd != null);
        table.show();
        ShadowDialog.getLatestDialog().dismiss();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("onAdCached", "onAdShow", "onAdClose"), screen.names);

        FormatEvents full = new FormatEvents();
        TDFullVideoLoader fullLoader = new TDFullVideoLoader(activity, "2002");
        fullLoader.setFullVideoADCallBack(full);
        fullLoader.loadAD();
        TestAdServer.await(() -> full.has("onVideoCached"));
        // For gdt, the full and reward videos run within showAD, so show and completion are
        // checked right after it, with no activity started.
        fullLoader.showAD();
        assertTrue(full.has("onAdShow") && full.has("onVideoComplete"));
        awaitStats("2002", 0, 1);

        FormatEvents reward = new FormatEvents();
        TDRewardVideoLoader rewardLoader = new TDRewardVideoLoader(activity, "2003", reward("user-2", 1));
        rewardLoader.setRewardVideoADCallBack(reward);
        rewardLoader.loadAD();
        TestAdServer.await(() -> reward.has("onVideoCached"));
        rewardLoader.showAD();
        assertTrue(reward.has("onAdShow") && reward.has("onVideoComplete"));
        // Matched by user id, because threeReport bodies from earlier tests stay on the server.
        TestAdServer.await(() -> server.received("threeReport").stream().anyMatch(b -> "user-2".equals(b.optString("userID"))));
    }

    @Test
    public void webViewLoadsPagesAndDownloadsApks() throws Exception {
        AdInfo ad = new AdInfo();
        ad.title = "Landing";
        String page = server.host() + "/files/page.html";
        // open starts TDWebViewActivity from the application with the page url and the ad.
        TDWebViewActivity.open(app, page, ad);
        ActivityController<TDWebViewActivity> controller = Robolectric.buildActivity(TDWebViewActivity.class, nextStarted(TDWebViewActivity.class)).setup();
        TDWebViewActivity web = controller.get();
        WebView webView = web.findViewById(R.id.mWebView);
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
        assertEquals("Landing", ((TextView) web.findViewById(R.id.mTitleView)).getText().toString());
        web.findViewById(R.id.mBackImageView).performClick();
        assertTrue(web.isFinishing());
        // Destroying the activity must destroy its WebView as well.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(webView).wasDestroyCalled());

        // openUrl returns true for a tel: url and starts an activity with that url as its data.
        assertTrue(UrlOpener.openUrl(app, "tel:10086", ad));
        assertEquals("tel:10086", shadowOf(app).getNextStartedActivity().getDataString());

        // An .apk url is not opened as a page: no activity starts, and the file is fetched from
        // the server instead.
        TDWebViewActivity.open(app, server.host() + "/files/app.apk", ad);
        assertNull(shadowOf(app).getNextStartedActivity());
        TestAdServer.await(() -> !server.received("app.apk").isEmpty());
    }

    @Test
    public void taoDouAdViewFromXmlShowsItsFirstAd() throws Exception {
        // The adPosition attribute is given as a layout would give it, with the value "2".
        TaoDouAdView view = new TaoDouAdView(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.adPosition, "2").build());
        host.addView(view);
        // The window visibility change is dispatched by hand after attaching, before waiting for
        // the image.
        host.dispatchWindowVisibilityChanged(View.VISIBLE);
        ImageView image = view.findViewById(R.id.mTaoDouAdImageView);
        TestAdServer.await(() -> image.getDrawable() != null);
        assertEquals(View.VISIBLE, image.getVisibility());
        view.performClick();
        // A click on this ad starts the portrait video activity.
        nextStarted(TDPortraitVideoActivity.class);
    }
}
