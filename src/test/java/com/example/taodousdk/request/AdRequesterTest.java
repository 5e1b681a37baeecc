/*
 * Exercises the SDK's request and reporting paths against the in-process test ad server. Each test
 * starts the SDK through TestAdServer, fires calls through the TDSDK singleton, then polls with
 * TestAdServer.await until the expected callbacks or server records arrive. Recorder keeps
 * listener results in arrival order and tracks whether every callback ran on the main looper. The
 * last test reads the StatAd posts the server recorded instead of a listener.
 */
package com.example.taodousdk.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.example.taodousdk.TDSDK;
import com.example.taodousdk.TestAdServer;
import com.example.taodousdk.model.AdConfig;
import com.example.taodousdk.model.AdInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class AdRequesterTest {

    /** Records what reaches the listener, and whether it came on the main thread. */
    static class Recorder implements AdRequester.AdLoadListener {
        final List<Object> results = new ArrayList<>();
        /**
         * Starts true and is ANDed on every callback, so one callback off the main thread makes it
         * false for good; with no callbacks at all it stays true, which is why the tests also
         * check the results.
         */
        boolean onMain = true;

        @Override
        public void onSuccess(Object... data) {
            onMain &= Looper.myLooper() == Looper.getMainLooper();
            // Only the first varargs element is kept; the first test casts it to JSONObject for
            // the config request and to JSONArray for the ad list request.
            results.add(data[0]);
        }

        @Override
        public void onFail(int code, String msg) {
            onMain &= Looper.myLooper() == Looper.getMainLooper();
            // The failure code goes into the same list as a boxed Integer, so a test compares it
            // with assertEquals against an int literal.
            results.add(code);
        }

        @Override
        public void onOtherAd(String raw) {
        }
    }

    @Test
    public void configAndAdListReachTheListenerOnTheMainThread() throws Exception {
        Application app = TestAdServer.initSdk();
        Recorder config = new Recorder();
        Recorder list = new Recorder();
        TDSDK.getInstance().requestSplashAd(app, "1001", 1, config);
        TDSDK.getInstance().loadSplashAd(app, "1001", 1, list);
        // Both requests run at once; waiting on the combined count of 2 relies on each recorder
        // getting exactly one callback.
        TestAdServer.await(() -> config.results.size() + list.results.size() == 2);

        AdConfig adConfig = new AdConfig().parse((JSONObject) config.results.get(0));
        assertEquals("jw", adConfig.platform);
        assertEquals("1001", adConfig.posId);
        assertEquals("ord-1001", adConfig.orderNo);
        AdInfo ad = new AdInfo().fromJson(((JSONArray) list.results.get(0)).getJSONObject(0));
        assertEquals("11", ad.adId);
        assertTrue(ad.imageUrl.endsWith("/files/ad.png"));
        assertTrue(config.onMain && list.onMain);
    }

    @Test
    public void unknownPlacementReachesOnFail() throws Exception {
        Application app = TestAdServer.initSdk();
        Recorder recorder = new Recorder();
        TDSDK.getInstance().requestFeedPlatInfo(app, "no-such-placement", 1, recorder);
        TestAdServer.await(() -> recorder.results.size() == 1);
        // The test pins 301 as the code passed to onFail for a placement the server does not know.
        assertEquals(301, recorder.results.get(0));
        assertTrue(recorder.onMain);
    }

    @Test
    public void statsAndAdEventsArriveWithTheirFields() throws Exception {
        AdServer server = TestAdServer.get();
        TestAdServer.initSdk();
        // Taking a baseline count lets the assertions skip any StatAd posts already recorded by
        // earlier tests on the same server.
        int before = server.received("StatAd").size();
        TDSDK sdk = TDSDK.getInstance();
        // The five report methods share codeId, adType, adID, platId and orderNo; only the event
        // number and msg differ, and those pairs are what the loop collects, for example 0 and m0
        // as "0m0".
        sdk.reportStat("p1", 2, 21, 0, null, 3, "o1", "m0");
        sdk.reportAdEvent("p1", 2, 21, 2, null, 3, "o1", "m2");
        sdk.reportAdStat("p1", 2, 21, 4, null, 3, "o1", "m4");
        sdk.reportAdState("p1", 2, 21, 5, null, 3, "o1", "m5");
        sdk.reportEvent("p1", 2, 21, 6, null, 3, "o1", "m6");
        AdInfo ad = new AdInfo().parse(new JSONObject().put("adID", 13).put("package", "com.example.adapp"));
        ad.posId = "1003";
        ad.openAdType = 3;
        ad.platId = 1;
        ad.requestId = "ord-1003";
        // The sixth post comes from the AdInfo itself, whose fields set above supply codeId,
        // adType, adID, platId and orderNo; its msg "done" is how the loop tells it apart.
        ad.reportEvent(1, "done");
        TestAdServer.await(() -> server.received("StatAd").size() == before + 6);

        List<String> events = new ArrayList<>();
        JSONObject adEvent = null;
        // No order among the six posts is assumed, hence containsAll for the event list and a msg
        // match for the ad event.
        for (JSONObject stat : server.received("StatAd").subList(before, before + 6)) {
            if (stat.getString("msg").equals("done")) {
                adEvent = stat;
                continue;
            }
            events.add(stat.getInt("event") + stat.getString("msg"));
            assertEquals("p1 2 21 3 o1", stat.getString("codeId") + " " + stat.getInt("adType") + " " + stat.getInt("adID")
                    + " " + stat.getInt("platId") + " " + stat.getString("orderNo"));
        }
        assertTrue(events.containsAll(List.of("0m0", "2m2", "4m4", "5m5", "6m6")));
        // appId is the one field in this string that the test never sets.
        assertEquals("1003 3 13 1 1 ord-1003 done td-app", adEvent.getString("codeId") + " " + adEvent.getInt("adType") + " "
                + adEvent.getInt("adID") + " " + adEvent.getInt("event") + " " + adEvent.getInt("platId") + " "
                + adEvent.getString("orderNo") + " " + adEvent.getString("msg") + " " + adEvent.getString("appId"));
    }
}
