// Stand-in for the Tencent ad SDK (com.qq.e): the data bound to an express ad view.
package com.qq.e.comm.pi;

public interface AdData {
    /** 2 is a video ad. */
    int getAdPatternType();
}
