/*
 * Read-only holder for the placement id that an ad load requests.
 */
package com.example.taodousdk;

/**
 * A placement request descriptor: the placement id to load ads for.
 */
public class TDAdSlot {
    private String adPlcId = "";

    public String getAdPlcId() {
        return adPlcId;
    }
}
