package com.alpha.knight.activity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs {@link #run()} on a background timer thread, first after {@code delay} ms and then every
 * {@code period} ms. start() stops a running timer first, so there is never more than one.
 */
public abstract class TimerHelper {
    private Timer timer;

    public abstract void run();

    public synchronized void start(long delay, long period) {
        stop();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                TimerHelper.this.run();
            }
        }, delay, period);
    }

    public synchronized void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
