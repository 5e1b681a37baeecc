/*
 * Checks that starting the SDK sends a ReqInit carrying the app id, the key and the application's
 * package name, and that initSdk throws on a null application, an empty id or an empty key.
 */
package com.example.taodousdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class TDSDKTest {
    @Test
    public void initSdkSendsInitAndRejectsMissingArguments() throws Exception {
        AdServer server = TestAdServer.get();
        // The server is shared across tests and keeps earlier init requests, so the count taken
        // first lets the wait see only the request this start causes, and the last entry is read
        // as that request.
        int before = server.received("ReqInit").size();
        Application app = TestAdServer.initSdk();
        TestAdServer.await(() -> server.received("ReqInit").size() > before);
        List<JSONObject> inits = server.received("ReqInit");
        JSONObject init = inits.get(inits.size() - 1);
        assertEquals("td-app", init.getString("appId"));
        assertEquals("td-key", init.getString("appKey"));
        assertEquals(app.getPackageName(), init.getString("packageName"));

        // These calls run on the singleton that was already started above, so each rejection
        // happens after a successful init.
        TDSDK sdk = TDSDK.getInstance();
        assertThrows(RuntimeException.class, () -> sdk.initSdk(null, "a", "k"));
        assertThrows(RuntimeException.class, () -> sdk.initSdk(app, "", "k"));
        assertThrows(RuntimeException.class, () -> sdk.initSdk(app, "a", ""));
    }
}
