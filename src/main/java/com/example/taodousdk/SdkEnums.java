/*
 * Two enums map platform channels and ad types to fixed integer codes, which callers read through
 * getValue.
 */
package com.example.taodousdk;

public interface SdkEnums {
    enum PlatformId {
        /**
         * 第三方广告modules 渠道Id
         */
        TDPLATID(0),GDTPLATID(1);
        private final int  value;

        PlatformId(int value) {
            this.value = value;
        }
        public   int getValue() {
            return value;
        }
    }

    enum OpenAdType {
        /**
         * 开屏广告
         */
        OPENSCREENTYPE(1),

        /**
         * The ad type codes skip numbers (1, 4, 5, 7), so use getValue and not ordinal() when a
         * numeric code is needed.
         */
        DRAWNATURALTYPE(4),

        /**
         * Feed 广告
         */
        FEEDNATURALTYPE(5),

        /**
         * 插屏广告
         */
        TABLESCREENTYPE(7);

        private final int  value;

        OpenAdType(int i) {
            this.value = i;
        }
        public   int getValue() {
            return value;
        }
    }
}
