package com.evmevel.tstsprodabas.utils;

import java.util.TimerTask;

class RefreshTask extends TimerTask {
    final RestartableTimer poller;

    @Override
    public void run() {
        // the task fires once: its timer's thread ends with it
        poller.stopTimer();
        poller.listener.onComplete();
    }

    RefreshTask(RestartableTimer restartableTimer) {
        this.poller = restartableTimer;
    }
}
