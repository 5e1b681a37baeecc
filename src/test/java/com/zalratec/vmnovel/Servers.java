/*
 * Shared helpers for the app's tests and for Start. start runs one BookServer per process on a
 * free port and writes its address under the three host preference keys, so the app's requests
 * reach it. The other helpers give a looper-driving wait, a local address where nothing listens,
 * and reflective field access.
 */
package com.zalratec.vmnovel;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import server.BookServer;

/** Test and start helper: the book server in this process, the app's hosts pointed at it, and waiting on the main looper. */
public final class Servers {
    /**
     * Static, so later start calls in the same process reuse the running server; nothing here
     * stops it.
     */
    private static BookServer books;

    /** Starts the book server once and writes its address under the app's host keys. */
    public static BookServer start() throws IOException {
        // Port 0 lets the system pick a free port, which url() reads back.
        if (books == null) books = new BookServer().start(0);
        // Runs on every call, so hosts switched by an earlier pointAt, for example to downUrl, are
        // restored.
        pointAt(books.url());
        return books;
    }

    /** Writes url under the app's host keys. */
    public static void pointAt(String url) {
        for (String key : new String[]{PrefKeys.hostMain, PrefKeys.hostStatistic, PrefKeys.hostAds}) SPUtils.getInstance().put(key, url);
    }

    /** An address on this machine where nothing listens. */
    public static String downUrl() throws IOException {
        // The socket is closed on return, so the port it was given has no listener afterwards.
        try (ServerSocket s = new ServerSocket(0)) {
            return "http://127.0.0.1:" + s.getLocalPort();
        }
    }

    /** Runs the main looper until done holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // The looper is idled before each check so posted callbacks run; the sleep gives
            // background threads time between checks.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            // The deadline is checked only after another look at the condition, so a condition
            // that turns true at the deadline still passes.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(10);
        }
    }

    /** A field of o, whatever its access. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object o, String name) throws ReflectiveOperationException {
        // Walks up the class chain because getDeclaredField sees only fields declared by that
        // exact class; the nearest declaration of the name wins.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
