/*
 * Runs Attendance.fetchVersionInfo on the AsyncTask worker thread, keeping that call off the UI
 * thread; the string parameters are ignored and no result is returned.
 */
package com.evmevel.tstsprodabas.activities;

import android.os.AsyncTask;

class AttendanceBackgroundTask extends AsyncTask<String, Void, Void> {
    final Attendance attendance;

    AttendanceBackgroundTask(Attendance attendance) {
        this.attendance = attendance;
    }

    @Override
    protected Void doInBackground(String... params) {
        this.attendance.fetchVersionInfo();
        return null;
    }
}
