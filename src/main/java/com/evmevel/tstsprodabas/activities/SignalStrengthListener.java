/*
 * Phone-state listener that copies each reported GSM signal strength into the static
 * AppConfig.signalStrength, so other code can read the latest value; the stored activity is not
 * used here.
 */
package com.evmevel.tstsprodabas.activities;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

import com.evmevel.tstsprodabas.utils.AppConfig;

class SignalStrengthListener extends PhoneStateListener {
  final LauncherActivity activity;

  @Override
  public void onSignalStrengthsChanged(SignalStrength strength) {
    super.onSignalStrengthsChanged(strength);
    // getGsmSignalStrength gives the 0–31 ASU scale, with 99 meaning unknown.
    AppConfig.signalStrength = strength.getGsmSignalStrength();
  }
  
  SignalStrengthListener(LauncherActivity activity) {
    this.activity = activity;
  }
}
