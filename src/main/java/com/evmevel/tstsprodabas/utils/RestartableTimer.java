/*
 * Wraps a one-shot java.util.Timer that runs a RefreshTask after delayMillis; restart cancels the
 * current timer and schedules the task again from the beginning.
 */
package com.evmevel.tstsprodabas.utils;

import java.util.Timer;

public class RestartableTimer {
    private final int delayMillis;
    final ScannerCallback listener;
    private Timer timer;
    private boolean running;

    public RestartableTimer(int delayMillis, ScannerCallback listener) {
        this.delayMillis = delayMillis;
        this.listener = listener;
    }

    public void start() {
        // A new Timer is made on each start because a cancelled Timer cannot schedule again.
        timer = new Timer();
        timer.schedule(new RefreshTask(this), delayMillis);
        running = true;
    }

    public boolean isRunning()
    {
        return running;
    }

    public void restart() {
        // start must have run first; until then timer is null and stopTimer throws
        // NullPointerException.
        stopTimer();
        start();
    }

    void stopTimer() {
        timer.cancel();
        running = false;
    }
}
