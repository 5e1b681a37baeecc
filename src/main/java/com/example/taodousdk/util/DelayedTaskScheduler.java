/*
 * Runs tasks repeatedly on a Handler by wrapping each task once in a RepeatingTask that reposts
 * itself. pendingTasks maps each caller task to its wrapper, so later calls replace or cancel the
 * same pending post.
 */
package com.example.taodousdk.util;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

public class DelayedTaskScheduler {

    // Handler that executes tasks
    private Handler handler;

    // The pairs of repeating tasks previous scheduled with schedule()
    // Maps owned task -> task observed by handler
    private Map<Runnable, Runnable> pendingTasks = new HashMap<Runnable, Runnable>();

    public DelayedTaskScheduler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Removing before posting keeps at most one pending run per task, so rescheduling restarts the
     * countdown instead of adding a second run.
     */
    final void repost(Runnable target, long delay) {
        Runnable task = pendingTasks.get(target);
        handler.removeCallbacks(task);
        handler.postDelayed(task, delay);
    }

    /**
     * Only the pending post is removed; the map entry stays, so a later schedule reuses the old
     * wrapper.
     */
    public void cancel(Runnable task) {
        if (pendingTasks.containsKey(task)) {
            Runnable repeatingTask = pendingTasks.get(task);
            handler.removeCallbacks(repeatingTask);
        }
    }

    /**
     * Schedule a task for repetitive execution.
     *
     * @param task        the task to schedule
     * @param delayMillis the delay for the next execution of the task
     */
    public void schedule(Runnable task, long delayMillis) {
        scheduleAndMaybeRun(task, delayMillis, false);
    }

    /**
     * Schedule a task for repetitive execution and optionally run it instantly.
     *
     * @param task        the task to run
     * @param delayMillis the delay for the next execution of the task
     * @param runNow      flag if true, run the task immediately in addition to scheduling
     */
    public void scheduleAndMaybeRun(Runnable task, long delayMillis, boolean runNow) {
        if (runNow) {
            task.run();
        }
        // An existing wrapper keeps the delay it was created with. After schedule(t, 1000) and
        // then schedule(t, 500), the next run comes after 500 ms and every later one after 1000
        // ms.
        Runnable repeatingTask = pendingTasks.get(task);
        if (repeatingTask == null) {
            repeatingTask = new RepeatingTask(this, task, delayMillis);
            pendingTasks.put(task, repeatingTask);
        }
        repost(task, delayMillis);
    }
}
