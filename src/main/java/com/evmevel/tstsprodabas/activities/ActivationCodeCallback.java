/*
 * Handles the server reply to an activation-code lookup for the VendorDeviceOnBoarding screen. On
 * HTTP 200 it either stores the organisation name and id in the screen's SharedPreferences and
 * shows them, or shows the server's description. In both 200 cases it then reveals the status
 * layout and locks the code input and search button. Any other status, an exception or a transport
 * failure raises an alert instead, and the screen's progress dialog is dismissed on every path.
 */
package com.evmevel.tstsprodabas.activities;

import android.content.SharedPreferences;
import android.view.View;

import com.evmevel.tstsprodabas.pojo.ActivationCodeBean;
import com.evmevel.tstsprodabas.options.ResourceStrings;
import com.evmevel.tstsprodabas.utils.AppConfig;
import com.evmevel.tstsprodabas.utils.DialogHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ActivationCodeCallback implements Callback<ActivationCodeBean> {
    /**
     * Screen whose progress dialog, preferences and views this callback updates; set once at
     * construction.
     */
    final VendorDeviceOnBoarding boarding;

    @Override
    public void onResponse(Call<ActivationCodeBean> call, Response<ActivationCodeBean> response) {
        // Closed before any outcome is shown, so neither the result nor an alert sits behind it.
        if (boarding.progressDialog.isShowing()) {
            boarding.progressDialog.dismiss();
        }
        try {
            if (response.code() == 200) {
                // Only a response code matching the decoded value, ignoring case, counts as
                // success; any other code falls through to showing the server's description.
                if (response.body().getRespcode().equalsIgnoreCase(AppConfig.xorDecode(""))) {
                    // Each stored and shown value is a decoded prefix followed by the matching
                    // field from the body.
                    String orgName = new StringBuilder().append(ResourceStrings.decode("")).append(response.body().getOrgname()).toString();
                    String orgId = new StringBuilder().append(AppConfig.xorDecode("")).append(response.body().getOrgid()).toString();
                    SharedPreferences.Editor editor = this.boarding.prefs.edit();
                    editor.putString(ResourceStrings.decode(""), orgName);
                    editor.putString(AppConfig.xorDecode(""), orgId);
                    // commit writes synchronously, so both values are saved before the views
                    // change.
                    editor.commit();
                    this.boarding.orgNameView.setText(orgName);
                    this.boarding.orgIdView.setText(orgId);
                } else {
                    String respdesc = response.body().getRespdesc();
                    this.boarding.orgNameView.setText(respdesc);
                    this.boarding.orgIdView.setText("");
                }
                // Both 200 branches lock the input and hide search, so a new lookup needs the
                // screen reset.
                this.boarding.statusLayout.setVisibility(View.VISIBLE);
                this.boarding.activationCodeInput.setEnabled(false);
                this.boarding.searchButton.setVisibility(View.GONE);
                return;
            }
            // A non-200 status shows the HTTP reason phrase and leaves the input editable.
            DialogHelper.showAlert(this.boarding, ResourceStrings.decode(""), response.message());
            return;
        } catch (Exception e) {
            e.printStackTrace();
            DialogHelper.showAlert(this.boarding, AppConfig.xorDecode(""), e.getMessage());
        }
    }

    @Override
    public void onFailure(Call<ActivationCodeBean> call, Throwable e) {
        if (this.boarding.progressDialog.isShowing()) {
            this.boarding.progressDialog.dismiss();
        }
        DialogHelper.showAlert(this.boarding, ResourceStrings.decode(""), e.getMessage());
    }

    ActivationCodeCallback(VendorDeviceOnBoarding boarding) {
        this.boarding = boarding;
    }
}
