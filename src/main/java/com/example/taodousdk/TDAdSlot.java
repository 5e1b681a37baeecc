package com.example.taodousdk;

/**
 * A placement request descriptor: the placement id and how many ads to load.
 */
public class TDAdSlot {
    private String adPlcId = "";
    private int adCount = 1;

    public String getAdPlcId() {
        return adPlcId;
    }

    public int getAdCount() {
        return adCount;
    }

    public static class Builder {
        private final TDAdSlot slot = new TDAdSlot();

        public Builder setAdPlcId(String adPlcId) {
            slot.adPlcId = adPlcId;
            return this;
        }

        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        public TDAdSlot build() {
            return slot;
        }
    }
}
