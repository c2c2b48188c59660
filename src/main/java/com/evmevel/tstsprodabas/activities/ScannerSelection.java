/*
 * Lists the supported scanners with their icons. Tapping one saves its scannersRDServices entry
 * and display name in the app's preferences, then returns to VendorDeviceOnBoarding.
 */
package com.evmevel.tstsprodabas.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.evmevel.tstsprodabas.R;
import com.evmevel.tstsprodabas.options.ResourceStrings;
import com.evmevel.tstsprodabas.utils.DeviceStatusUtils;
import com.evmevel.tstsprodabas.utils.ScannerListAdapter;

// The scanner list of the onboarding screen; the choice is kept where VendorDeviceOnBoarding reads it.
public class ScannerSelection extends AppCompatActivity {
    // One entry a scanner, in the order of R.array.scannersDescription and R.array.scannersRDServices.
    static final int[] SCANNER_IMAGES = {R.drawable.mantra, R.drawable.mantral1, R.drawable.startek,
            R.drawable.acpl_startek_l1, R.drawable.secugen, R.drawable.precision510, R.drawable.morphord,
            R.drawable.mrd, R.drawable.mantra_iris_icon, R.drawable.irishield, R.drawable.android_face_rd_icon};
    /**
     * Display names, index-aligned with SCANNER_IMAGES; both arrays hold eleven entries. The two
     * resource arrays must keep the same order and length, or a tap saves the wrong scanner or
     * reads past the end. For example, position 9 is the irishield image, IrishieldMK2120UL and
     * the tenth RD service entry.
     */
    static final int[] SCANNER_NAMES = {R.string.Mantra, R.string.MantraL1, R.string.Startek, R.string.ACPLL1,
            R.string.Secugen, R.string.Precision, R.string.Morpho, R.string.MorphoL1, R.string.MantraMIS100V2,
            R.string.IrishieldMK2120UL, R.string.Face_rd};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.li_scanner_selection);
        ListView scanners = findViewById(R.id.lstScanners);
        scanners.setAdapter(new ScannerListAdapter(this, SCANNER_IMAGES));
        scanners.setOnItemClickListener((parent, view, position, id) -> {
            // The file name comes from R.string.prefrencesName, so any reader must open that same
            // name.
            SharedPreferences.Editor editor = getSharedPreferences(getString(R.string.prefrencesName), Context.MODE_PRIVATE).edit();
            editor.putString(DeviceStatusUtils.xorDecode(""), getResources().getStringArray(R.array.scannersRDServices)[position]);
            editor.putString(ResourceStrings.decode(""), getString(SCANNER_NAMES[position]));
            // apply saves in the background, but the in-memory preferences already hold the values
            // when the next screen reads them.
            editor.apply();
            // If an onboarding screen is already in the task, CLEAR_TOP closes the activities
            // above it instead of stacking another copy. finish then closes this list.
            startActivity(new Intent(this, VendorDeviceOnBoarding.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        });
    }
}
