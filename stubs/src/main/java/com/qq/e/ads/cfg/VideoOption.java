// Stand-in for the Tencent ad SDK (com.qq.e): video options; the stand-in plays no video.
package com.qq.e.ads.cfg;

public class VideoOption {
    public static class Builder {
        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        /**
         * The options are dropped: build always gives a VideoOption holding nothing, whatever was
         * set on the builder.
         */
        public VideoOption build() {
            return new VideoOption();
        }
    }
}
