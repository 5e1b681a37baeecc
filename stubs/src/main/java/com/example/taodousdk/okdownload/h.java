package com.example.taodousdk.okdownload;

import android.os.Handler;
import android.os.Looper;

import com.example.taodousdk.okdownload.a.a.c_2;
import com.example.taodousdk.okdownload.a.i.g;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the SDK's bundled download library: a download task on HttpURLConnection. It
 * downloads into "<file>.part", resuming from its length with a Range request, and renames it to
 * the file when complete; the listener hears of it on the main thread when a(true) was set.
 */
public class h {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static final Set<String> running = Collections.synchronizedSet(new HashSet<String>());
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final String url;
    private final File file;
    private final int minIntervalMillis;
    private final boolean autoCallbackToUIThread;
    private final boolean preAllocate;
    private final boolean passIfAlreadyCompleted;
    private volatile c_2 info;

    private h(a_2 builder) {
        url = builder.url;
        file = new File(builder.parentDir, builder.filename);
        minIntervalMillis = builder.minIntervalMillis;
        autoCallbackToUIThread = builder.autoCallbackToUIThread;
        preAllocate = builder.preAllocate;
        passIfAlreadyCompleted = builder.passIfAlreadyCompleted;
    }

    public int getId() {
        return (url + "|" + file.getPath()).hashCode();
    }

    /** The file downloaded to. */
    public File g() {
        return file;
    }

    /** The breakpoint info, null before the server answered. */
    public c_2 k() {
        return info;
    }

    /** Enqueues the task. */
    public void a(final g listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                download(listener);
            }
        });
    }

    private void download(g listener) {
        l speed = new l();
        if (passIfAlreadyCompleted && file.exists()) {
            info = new c_2(file.length(), file.length());
            end(listener, com.example.taodousdk.okdownload.a.b.a_2.COMPLETED, null, speed);
            return;
        }
        if (!running.add(file.getPath())) {
            end(listener, com.example.taodousdk.okdownload.a.b.a_2.SAME_TASK_BUSY, null, speed);
            return;
        }
        HttpURLConnection connection = null;
        try {
            call(() -> listener.a(this));
            File part = new File(file.getPath() + ".part");
            long offset = part.length();
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (offset > 0) {
                connection.setRequestProperty("Range", "bytes=" + offset + "-");
            }
            Map<String, List<String>> requestHeaders = connection.getRequestProperties();
            call(() -> listener.b(this, 0, requestHeaders));
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_PARTIAL) {
                offset = 0;
            }
            long length = connection.getContentLengthLong();
            info = new c_2(length < 0 ? -1 : offset + length, offset);
            Map<String, List<String>> responseHeaders = connection.getHeaderFields();
            call(() -> listener.a(this, 0, code, responseHeaders));
            if (code >= 300) {
                throw new java.io.IOException("HTTP " + code);
            }
            boolean fromBreakpoint = offset > 0;
            call(() -> listener.a(this, info, fromBreakpoint, new com.example.taodousdk.okdownload.a.i.a.c_2.b_2()));
            RandomAccessFile out = new RandomAccessFile(part, "rw");
            if (preAllocate && info.h() > 0) {
                out.setLength(info.h());
            }
            out.seek(offset);
            InputStream in = connection.getInputStream();
            byte[] buffer = new byte[8192];
            long last = 0;
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                offset += n;
                info.setOffset(offset);
                speed.downloaded(offset);
                if (System.currentTimeMillis() - last >= minIntervalMillis) {
                    last = System.currentTimeMillis();
                    long current = offset;
                    call(() -> listener.a(this, 0, current, speed));
                    call(() -> listener.a(this, current, speed));
                }
            }
            in.close();
            out.setLength(offset);
            out.close();
            long done = offset;
            call(() -> listener.a(this, done, speed));
            call(() -> listener.a(this, 0, new com.example.taodousdk.okdownload.a.a.a_2(), speed));
            if (!part.renameTo(file)) {
                throw new java.io.IOException("cannot write " + file);
            }
            running.remove(file.getPath());
            end(listener, com.example.taodousdk.okdownload.a.b.a_2.COMPLETED, null, speed);
        } catch (Exception e) {
            running.remove(file.getPath());
            end(listener, com.example.taodousdk.okdownload.a.b.a_2.ERROR, e, speed);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void end(g listener, com.example.taodousdk.okdownload.a.b.a_2 cause, Exception realCause, l speed) {
        call(() -> listener.a(this, cause, realCause, speed));
    }

    private void call(Runnable callback) {
        if (autoCallbackToUIThread) {
            mainHandler.post(callback);
        } else {
            callback.run();
        }
    }

    /** The task builder: a(int) connection count, a(String) file name, c(int) least ms between progress calls, a(boolean) call back on the main thread, b(boolean) pre-allocate the length, d(boolean) pass when the file is already complete, a() build. */
    public static class a_2 {
        private final String url;
        private final File parentDir;
        private String filename;
        private int minIntervalMillis = 3000;
        private boolean autoCallbackToUIThread = true;
        private boolean preAllocate;
        private boolean passIfAlreadyCompleted = true;

        public a_2(String url, File parentDir) {
            this.url = url;
            this.parentDir = parentDir;
            this.filename = url.substring(url.lastIndexOf('/') + 1);
        }

        public a_2 a(int connectionCount) {
            return this;
        }

        public a_2 a(String filename) {
            this.filename = filename;
            return this;
        }

        public a_2 c(int minIntervalMillis) {
            this.minIntervalMillis = minIntervalMillis;
            return this;
        }

        public a_2 a(boolean autoCallbackToUIThread) {
            this.autoCallbackToUIThread = autoCallbackToUIThread;
            return this;
        }

        public a_2 b(boolean preAllocate) {
            this.preAllocate = preAllocate;
            return this;
        }

        public a_2 d(boolean passIfAlreadyCompleted) {
            this.passIfAlreadyCompleted = passIfAlreadyCompleted;
            return this;
        }

        public h a() {
            return new h(this);
        }
    }
}
