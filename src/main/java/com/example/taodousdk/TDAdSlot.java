package com.example.taodousdk;

/**
 * A placement request descriptor: the placement id to load ads for.
 */
public class TDAdSlot {
    private String adPlcId = "";

    public String getAdPlcId() {
        return adPlcId;
    }

    public static class Builder {
        private final TDAdSlot slot = new TDAdSlot();

        public Builder setAdPlcId(String adPlcId) {
            slot.adPlcId = adPlcId;
            return this;
        }

        public TDAdSlot build() {
            return slot;
        }
    }
}
