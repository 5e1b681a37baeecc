/*
 * Runs the wrapped task, then reposts itself through the scheduler with its fixed delay; if the
 * task throws, it is not reposted.
 */
package com.example.taodousdk.util;

class RepeatingTask implements Runnable {

    final DelayedTaskScheduler scheduler;
    final Runnable task;
    final long delayMillis;

    RepeatingTask(DelayedTaskScheduler parent, Runnable target, long delay) {
        this.scheduler = parent;
        this.task = target;
        this.delayMillis = delay;
    }

    @Override
    public void run() {
        task.run();
        scheduler.repost(task, delayMillis);
    }
}
