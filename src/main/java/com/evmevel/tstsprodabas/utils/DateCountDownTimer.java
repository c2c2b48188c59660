/*
 * Drives a TextView as a clock. On each tick it reads the current time and writes a date prefix
 * from resources, then day, month, year, hour, minute and second joined by decoded separator
 * strings. onFinish is empty, so the text stops updating when the countdown ends.
 */
package com.evmevel.tstsprodabas.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.evmevel.tstsprodabas.R;
import com.evmevel.tstsprodabas.options.ResourceStrings;

import java.util.Calendar;

class DateCountDownTimer extends CountDownTimer {
    final TextView textView;

    @Override
    public void onTick(long millisUntilFinished) {
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1. Fields are appended as plain ints without
        // zero padding, so five minutes past nine gives 9 and 5, not 09 and 05.
        textView.setText(new StringBuilder().insert(0, textView.getResources().getString(R.string.date)).append(c.get(Calendar.DAY_OF_MONTH)).append(ResourceStrings.xorDecode("")).append(c.get(Calendar.MONTH) + 1).append(DeviceStatusUtils.xorDecode("")).append(c.get(Calendar.YEAR)).append(ResourceStrings.xorDecode("")).append(c.get(Calendar.HOUR_OF_DAY)).append(DeviceStatusUtils.xorDecode("")).append(c.get(Calendar.MINUTE)).append(ResourceStrings.xorDecode("")).append(c.get(Calendar.SECOND)).toString());
    }

    @Override
    public void onFinish() {
    }

    DateCountDownTimer(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }
}
