// Stand-in for the Tencent ad SDK (com.qq.e, not served by any registry): an ad error.
package com.qq.e.comm.util;

public class AdError {
    private int code;
    private String msg;

    public int getErrorCode() {
        return code;
    }

    public String getErrorMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return code + "-" + msg;
    }
}
