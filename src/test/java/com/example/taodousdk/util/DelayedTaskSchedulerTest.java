/*
 * Drives DelayedTaskScheduler on a main-looper Handler with Robolectric's paused clock. It shows
 * that a scheduled task first runs after the full delay and then repeats every delay, that
 * scheduleAndMaybeRun with true also runs it at once, and that cancel stops all further runs.
 */
package com.example.taodousdk.util;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DelayedTaskSchedulerTest {
    @Test
    public void repeatsAfterEachDelayRunsNowAndStopsOnCancel() {
        DelayedTaskScheduler scheduler = new DelayedTaskScheduler(new Handler(Looper.getMainLooper()));
        AtomicInteger runs = new AtomicInteger();
        Runnable task = runs::incrementAndGet;
        scheduler.schedule(task, 1000);
        // 999 ms then 1 ms brackets the 1000 ms delay exactly: nothing at 999, the first run at
        // 1000, then the second at 2000.
        ShadowLooper.idleMainLooper(999, TimeUnit.MILLISECONDS);
        assertEquals(0, runs.get());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(1, runs.get());
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(2, runs.get());
        scheduler.scheduleAndMaybeRun(task, 1000, true);
        assertEquals(3, runs.get());
        // Without cancel, 5000 ms at a 1000 ms period would give five more runs; the count staying
        // at 3 shows none are left queued.
        scheduler.cancel(task);
        ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS);
        assertEquals(3, runs.get());
    }
}
