/*
 * Holds one placement's platform config, read from a JSON object. Several fields are aliases, and
 * parse fills each group from the same single key, so readers may use whichever name they like.
 */
package com.example.taodousdk.model;

import org.json.JSONObject;

/**
 * The platform config a Get* endpoint answers: which platform serves a placement, and its ids.
 */
public class AdConfig {
    public String platform = "";
    public String appId = "";
    public String posId = "", positionId = "";
    public String adId = "", id = "", adSlotId = "", slotId = "";
    public String orderNo = "", reportKey = "", requestId = "", trackId = "", adExtra = "", extraInfo = "", extraData = "", reportId = "";

    public AdConfig parse(JSONObject o) {
        // A null object leaves every field at its initial value and returns the same instance, so
        // calls can be chained.
        if (o == null) {
            return this;
        }
        platform = o.optString("platform");
        appId = o.optString("appID");
        // posId and positionId always end up equal. Every field is overwritten, so a key missing
        // from the JSON replaces any earlier value with optString's fallback.
        posId = positionId = o.optString("posID");
        adId = id = adSlotId = slotId = o.optString("adID");
        // Eight names all carry the value of "orderNo".
        orderNo = reportKey = requestId = trackId = adExtra = extraInfo = extraData = reportId = o.optString("orderNo");
        return this;
    }

    public AdConfig fromJson(JSONObject o) {
        return parse(o);
    }
}
