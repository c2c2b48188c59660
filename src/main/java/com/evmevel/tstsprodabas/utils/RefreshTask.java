package com.evmevel.tstsprodabas.utils;

import java.util.TimerTask;

class RefreshTask extends TimerTask {
    final RestartableTimer poller;

    @Override
    public void run() {
        poller.listener.onComplete();
    }

    RefreshTask(RestartableTimer restartableTimer) {
        this.poller = restartableTimer;
    }
}
