/*
 * A CountDownTimer tied to an AttendanceCallback whose ticks do nothing. When the countdown ends,
 * it dismisses the owning activity's active dialog and resets aadhaarInput to the activity's
 * orgPrefix followed by a decoded suffix.
 */
package com.evmevel.tstsprodabas.activities;

import android.os.CountDownTimer;

import com.evmevel.tstsprodabas.options.ResourceStrings;

class ResendCountdownTimer extends CountDownTimer {
  final AttendanceCallback owner;

  @Override
  public void onFinish() {
    this.owner.activity.activeDialog.dismiss();
    this.owner.activity.aadhaarInput.setText(this.owner.activity.orgPrefix.concat(ResourceStrings.decode("")));
  }

  @Override
  public void onTick(long millisUntilFinished) {}

  ResendCountdownTimer(AttendanceCallback owner, long millisInFuture, long countDownInterval) {
    super(millisInFuture, countDownInterval);
    this.owner = owner;
  }
}
