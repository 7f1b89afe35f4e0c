package com.veltafen.nooralkafeel;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task on the main thread once every period, from start() until stop(), without a
 * background thread.
 */
public class LightweightTimer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable task;
    private final long periodMs;
    private boolean running = false;

    /**
     * Each tick runs the task and then schedules the next one, so a slow task delays the ones
     * after it instead of piling them up.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (running) {
                task.run();
                handler.postDelayed(this, periodMs);
            }
        }
    };

    public LightweightTimer(Runnable task, long periodMs) {
        this.task = task;
        this.periodMs = periodMs;
    }

    /**
     * The first run comes one period after start(). Starting a running timer changes nothing.
     */
    public void start() {
        if (!running) {
            running = true;
            handler.postDelayed(tick, periodMs);
        }
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }
}
