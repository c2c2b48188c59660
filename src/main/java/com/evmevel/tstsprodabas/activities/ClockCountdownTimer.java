/*
 * Uses CountDownTimer ticks to refresh LauncherActivity's date and time labels from the current
 * Calendar. onFinish does nothing, so the clock stops updating once the countdown's total time
 * runs out.
 */
package com.evmevel.tstsprodabas.activities;

import android.os.CountDownTimer;

import com.evmevel.tstsprodabas.R;
import com.evmevel.tstsprodabas.options.ResourceStrings;
import com.evmevel.tstsprodabas.utils.AppConfig;

import java.util.Calendar;

class ClockCountdownTimer extends CountDownTimer {
  final LauncherActivity activity;

  @Override
  public void onFinish() {}

  @Override
  public void onTick(long millisUntilFinished) {
    Calendar cal = Calendar.getInstance();
    // Calendar months are zero-based
    int month = cal.get(Calendar.MONTH) + 1;
    // The label is the date resource followed by day, month and year with decoded separators
    // between them; fields are not zero-padded, so day 5 of month 3 shows the digits 5 and 3, not
    // 05 and 03.
    activity.dateText.setText(activity.getResources().getString(R.string.date).concat(cal.get(Calendar.DAY_OF_MONTH) + AppConfig.xorDecode("") + month + ResourceStrings.decode("") + cal.get(Calendar.YEAR)));
    // The hour comes from HOUR_OF_DAY (0–23); minutes and seconds are also unpadded, so 09:05:07
    // is written with the digits 9, 5 and 7.
    activity.timeText.setText(activity.getResources().getString(R.string.time).concat(cal.get(Calendar.HOUR_OF_DAY) + AppConfig.xorDecode("") + cal.get(Calendar.MINUTE) + ResourceStrings.decode("") + cal.get(Calendar.SECOND)));
  }

  ClockCountdownTimer(LauncherActivity activity, long millisInFuture, long countDownInterval) {
    super(millisInFuture, countDownInterval);
    this.activity = activity;
  }
}
