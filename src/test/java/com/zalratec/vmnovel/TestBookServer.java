package com.zalratec.vmnovel;

import com.blankj.utilcode.util.SPUtils;

import server.BookServer;

/** The book server stand-in shared by the app's tests; get() points the app's hosts at it. */
public final class TestBookServer {
    private static BookServer server;

    public static BookServer get() throws Exception {
        if (server == null) {
            server = new BookServer().start(0);
        }
        for (String host : new String[]{PrefKeys.hostMain, PrefKeys.hostAds, PrefKeys.hostStatistic}) {
            SPUtils.getInstance().put(host, server.url());
        }
        return server;
    }
}
