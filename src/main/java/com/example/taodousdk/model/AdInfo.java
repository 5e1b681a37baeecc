/*
 * Holds one own ad parsed from JSON and sends its statistics through TDSDK. parse fills only the
 * content fields. The placement, type and platform ids that reportEvent needs must be set on the
 * instance by the caller before reporting. Any of those left unset fall back to their paired
 * alternative, or to zero.
 */
package com.example.taodousdk.model;

import android.text.TextUtils;

import com.example.taodousdk.TDSDK;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One own ("jw") ad of a Req* list. Holds Strings and ints only, as it travels in Intent extras.
 */
public class AdInfo implements Serializable {
    public String adId = "", id = "", slotId = "";
    public String title = "", appName = "", description = "";
    public String imageUrl = "", iconUrl = "", videoUrl = "";
    public String clickUrl = "", landingUrl = "";
    public String type = "", actionType = "", clickType = "", interactionType = "";
    public String packageName = "", slot = "";
    public int videoWidth, videoHeight;
    public int platId, platformId, rewardType;
    public int adType, openAdType, videoType;
    public String posId = "", adPlcId = "", rewardToken = "";
    public String reportKey = "", requestId = "";

    /**
     * Overwrites the content fields from o and returns this. A null o changes nothing.
     */
    public AdInfo parse(JSONObject o) {
        if (o == null) {
            return this;
        }
        // adId, id and slotId are aliases of the same "adID" value.
        adId = id = slotId = o.optString("adID");
        title = appName = o.optString("name");
        description = o.optString("summary");
        imageUrl = o.optString("imgUrl");
        // Prefers "iconUrl", and uses "icon" only when "iconUrl" is absent.
        iconUrl = o.optString("iconUrl", o.optString("icon"));
        clickUrl = landingUrl = o.optString("clickUrl");
        type = actionType = clickType = interactionType = o.optString("type");
        packageName = slot = o.optString("package");
        videoUrl = o.optString("videoUrl");
        // optInt gives 0 when a size is missing or not numeric.
        videoWidth = o.optInt("videoWidth");
        videoHeight = o.optInt("videoHeight");
        return this;
    }

    public AdInfo fromJson(JSONObject o) {
        return parse(o);
    }

    /**
     * Builds one stat report from whichever field of each pair is set. It uses posId unless empty,
     * else adPlcId; adType unless 0, else openAdType; platId unless 0, else platformId; reportKey
     * unless empty, else requestId.
     */
    public void reportEvent(int event, String msg) {
        int id = 0;
        // A non-numeric adId, such as "abc", is reported as id 0 rather than failing.
        try {
            id = Integer.parseInt(adId);
        } catch (NumberFormatException ignored) {
        }
        TDSDK.getInstance().reportStat(TextUtils.isEmpty(posId) ? adPlcId : posId,
                adType != 0 ? adType : openAdType, id, event, null,
                platId != 0 ? platId : platformId, TextUtils.isEmpty(reportKey) ? requestId : reportKey, msg);
    }

    /**
     * Same as reportEvent; kept as a second entry point.
     */
    public void report(int event, String msg) {
        reportEvent(event, msg);
    }
}
