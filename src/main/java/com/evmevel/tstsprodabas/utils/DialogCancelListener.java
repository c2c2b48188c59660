/*
 * Dialog button listener that cancels the dialog it was clicked in, holding the tracker given at
 * construction.
 */
package com.evmevel.tstsprodabas.utils;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final GpsTracker tracker;

    DialogCancelListener(GpsTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
