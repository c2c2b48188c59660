/*
 * Onboards a biometric scanner: it reads the chosen scanner name from shared preferences, starts
 * that scanner's service app for a result, and parses the returned XML for make, model and a
 * serial attribute. It then posts those values, with location, app version, MAC address and the
 * typed activation code, as a JSON body through a Retrofit AttendanceApi call. Coordinates come
 * from the fused location client, which writes them into AppConfig; each JSON body reads them from
 * there when it is built. A non-empty stored value read in onCreate skips all of this and opens
 * LauncherActivity. The receiver, clock timer and location updates start in onCreate and are
 * released in onDestroy.
 */
package com.evmevel.tstsprodabas.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.gson.JsonObject;
import com.evmevel.tstsprodabas.R;
import com.evmevel.tstsprodabas.interfaces.AttendanceApi;
import com.evmevel.tstsprodabas.options.ResourceStrings;
import com.evmevel.tstsprodabas.pojo.ActivationCodeBean;
import com.evmevel.tstsprodabas.utils.AppConfig;
import com.evmevel.tstsprodabas.utils.DeviceStatusUtils;
import com.evmevel.tstsprodabas.utils.DialogHelper;
import com.evmevel.tstsprodabas.utils.HttpClientFactory;
import com.evmevel.tstsprodabas.utils.XmlPayloadCodec;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/*
 * VendorDeviceOnBoarding Activity
 * Activity used to on board
 * the devices. Reads the device info (model, make etc details) from the RD service
 * and registers it; returns to Launcher activity
 */

public class VendorDeviceOnBoarding extends AppCompatActivity {
    /**
     * Request code for the runtime location permission; onActivityResult also checks it and
     * repeats the location settings request when the result is not RESULT_OK.
     */
    private static final int REQUEST_LOCATION_PERMISSION = 1;
    TextView batteryView;
    EditText activationCodeInput;
    /**
     * Set together with latitude from the last known location; the JSON bodies read the string
     * copies in AppConfig instead.
     */
    double longitude;
    private TextView modelView;
    ProgressDialog progressDialog;
    TextView orgNameView;
    TextView orgIdView;
    double latitude;
    /**
     * Filled in parseDeviceInfo from the node returned by XmlPayloadCodec.findNodeWithAttribute;
     * it is left unchanged when no node is found.
     */
    String deviceSerial;
    private TextView makeView;
    Button searchButton;
    LinearLayout statusLayout;
    private LinearLayout totalLayout;
    private LinearLayout internetLayout;
    private ImageView wifiIcon;
    /**
     * Assigned in onCreate before any listener is set, so every click handler can use it without a
     * null check.
     */
    SharedPreferences prefs;
    TextView noteView;
    /**
     * Chosen by scanner name in the retry dialog of parseDeviceInfo, then used to look up and open
     * that package.
     */
    private String rdServicePackage;
    /**
     * Created once in startLocationUpdates and reused, so onDestroy removes the same instance that
     * was registered.
     */
    private LocationCallback locationCallback;
    private FusedLocationProviderClient locationClient;
    private CountDownTimer clockTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The whole setup sits in one try, so an exception part way through is only printed and
        // leaves the listeners after it unset.
        try {
            setContentView(R.layout.acitivity_devicevendoronboarding);
            internetLayout = findViewById(R.id.llinternet);
            totalLayout = findViewById(R.id.lltotal);
            activationCodeInput = findViewById(R.id.edtActivationCode);
            final TextView macView = findViewById(R.id.txtmacaddress);
            final TextView scannerNameView = findViewById(R.id.txtScannerName);
            final TextView dateView = findViewById(R.id.txttimendate);
            makeView = findViewById(R.id.txtMake);
            modelView = findViewById(R.id.txtModel);
            TextView networkView = findViewById(R.id.txtNetworkoperatorName);
            TextView scannersView = findViewById(R.id.txtScanners);
            Button button = findViewById(R.id.btnok);
            noteView = findViewById(R.id.txtNote);
            TextView versionView = findViewById(R.id.txtVersion);
            ImageView homeView = findViewById(R.id.home);
            batteryView = findViewById(R.id.battery);
            wifiIcon = findViewById(R.id.wifi);
            ImageView noHomeView = findViewById(R.id.imgnoHome);
            ImageView networkIconView = findViewById(R.id.network);
            searchButton = findViewById(R.id.btnsearch);
            orgNameView = findViewById(R.id.txt_orgname);
            orgIdView = findViewById(R.id.txt_orgId);
            statusLayout = findViewById(R.id.ll_status_displayId);
            Button cancelButton = findViewById(R.id.btnCancelId);

            // Must be created before the next two calls, because both dereference locationClient.
            locationClient = LocationServices.getFusedLocationProviderClient(this);

            // On a first launch without permission, requestLastLocation makes the request, because
            // checkLocationPermission asks only when the rationale flag is set; with permission
            // granted, both calls start updates.
            checkLocationPermission();
            requestLastLocation();

            DeviceStatusUtils.loadAppVersion(this);
            DeviceStatusUtils.requestLocationSettings(this);

            versionView.setText(getResources().getString(R.string.version).concat(AppConfig.versionName));
            prefs = getApplicationContext().getSharedPreferences(getResources().getString(R.string.prefrencesName), Context.MODE_PRIVATE);
            // A missing entry gives "" rather than null, so scannerName is never null. An empty
            // name skips the automatic scanner launch below.
            scannerName = prefs.getString(ResourceStrings.decode(""), "");
            String packageName = prefs.getString(DeviceStatusUtils.xorDecode(""), "");
            Typeface typeface = Typeface.createFromAsset(getAssets(), ResourceStrings.decode(""));
            batteryView.setTypeface(typeface);
            scannerNameView.setText(getResources().getString(R.string.scanner_name).concat(scannerName));

            networkIconView.setOnClickListener(view -> {
                Intent intent = new Intent(DeviceStatusUtils.xorDecode(""));
                startActivity(intent);
            });
            wifiIcon.setOnClickListener(view -> {
                startActivity(new Intent(ResourceStrings.decode("")));
            });
            noHomeView.setOnClickListener(view -> goHome());
            homeView.setOnClickListener(view -> goHome());
            // Clears two stored entries before opening ScannerSelection. apply() writes them in
            // the background, so the removal does not wait on disk.
            scannersView.setOnClickListener(view -> {
                Intent intent = new Intent(VendorDeviceOnBoarding.this, ScannerSelection.class);
                SharedPreferences.Editor editor = prefs.edit();
                editor.remove(DeviceStatusUtils.xorDecode(""));
                editor.remove(ResourceStrings.decode(""));
                editor.apply();
                startActivity(intent);
            });

            // Registered here to pair with unregisterReceiver in onDestroy, which runs inside a
            // try, so a failure before this line is printed there.
            registerReceiver(deviceInfoReceiver, new IntentFilter(DeviceStatusUtils.xorDecode("")));
            DeviceStatusUtils.updateSimStatus(this, networkView, networkIconView);
            clockTimer = DeviceStatusUtils.startCountdown(dateView);

            // Stored in AppConfig because every JSON body built later (OK button, launchScanner,
            // parseDeviceInfo) reads the MAC from there.
            AppConfig.macAddress = DialogHelper.getMacAddress(this);
            macView.setText(getResources().getString(R.string.mac_id).concat(AppConfig.macAddress));

            makeView.setText(getResources().getString(R.string.make).concat(ResourceStrings.decode("")));
            modelView.setText(getResources().getString(R.string.model).concat(DeviceStatusUtils.xorDecode("")));
            try {
                String appVersion = prefs.getString(ResourceStrings.decode(""), "");
                String onboardedDeviceId = prefs.getString(DeviceStatusUtils.xorDecode(""), "");
                AppConfig.batchCode=prefs.getString(ResourceStrings.decode(""),"");
                AppConfig.onboardedDeviceId = onboardedDeviceId;
                // An empty stored value with a chosen scanner starts that scanner at once; a
                // non-empty value goes straight to LauncherActivity and finishes this screen.
                if (appVersion.isEmpty()) {
                    if (scannerName.length() != 0) {
                        // The two iris models use their own service packages with the iris action.
                        // The face scanner uses the stored package with an empty action. Any other
                        // name uses the stored package with the fingerprint action.
                        if (scannerName.equalsIgnoreCase(getString(R.string.MantraMIS100V2))) {
                            launchScanner(getString(R.string.mantrairisrdservice), getString(R.string.irisactioninfo));
                            scanState = 0;

                        } else if (scannerName.equalsIgnoreCase(getString(R.string.IrishieldMK2120UL))) {
                            launchScanner(getString(R.string.irishieldrdservice), getString(R.string.irisactioninfo));
                            scanState = 0;

                        } else if (scannerName.equalsIgnoreCase(getString(R.string.Face_rd))) {
                            // If the stored package equals the facerdservice string, launchScanner
                            // posts the device JSON directly instead of starting an activity, so
                            // no result comes back.
                            launchScanner(packageName, "");
                            scanState = 0;

                        } else {
                            launchScanner(packageName, getString(R.string.fpactioninfo));
                            scanState = 0;
                        }
                    }
                } else {
                    goToLauncher();
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            // Search path: checks that the trimmed code is non-empty and that a network is
            // available, then looks the code up through submitActivationCode.
            searchButton.setOnClickListener(view -> {
                String authenticationCode = activationCodeInput.getText().toString().trim();
                if (authenticationCode == null || authenticationCode.isEmpty() || authenticationCode.length() < 0) {
                    activationCodeInput.setError(getResources().getString(R.string.please_enter_activationcode_error));
                    activationCodeInput.setEnabled(true);
                  } else {
                    if (DialogHelper.isNetworkAvailable(this))
                        submitActivationCode(authenticationCode);
                    else
                        Toast.makeText(VendorDeviceOnBoarding.this, ResourceStrings.decode(""), Toast.LENGTH_SHORT).show();
                }
            });
            // OK path: the face scanner posts its JSON at once, while the fingerprint and iris
            // scanners are started for a result. That result reaches onActivityResult with request
            // code 100, and parseDeviceInfo reads the activation code from the field again at that
            // time.
            button.setOnClickListener(view -> {
                try {

                    String activationCode = activationCodeInput.getText().toString().trim();
                    if (activationCode == null || activationCode.isEmpty() || activationCode.length() < 0) {
                        activationCodeInput.setError(getResources().getString(R.string.please_enter_activationcode_error));
                        return;
                    } else if (scannerName.equalsIgnoreCase(getString(R.string.Face_rd))) {
                        // Stores one extra preference before posting; apply() does not block the
                        // click.
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString(DeviceStatusUtils.xorDecode(""), ResourceStrings.decode(""));
                        editor.apply();
                        // This body holds the typed activation code but no make, since the face
                        // flow has no device-info XML to read it from.
                        JsonObject json= new JsonObject();
                        json.addProperty(DeviceStatusUtils.xorDecode(""), AppConfig.latitude);
                        json.addProperty(ResourceStrings.decode(""), AppConfig.longitude);
                        json.addProperty(DeviceStatusUtils.xorDecode(""), AppConfig.versionName);
                        json.addProperty(ResourceStrings.decode(""), "");
                        json.addProperty(DeviceStatusUtils.xorDecode(""), activationCode);
                        json.addProperty(ResourceStrings.decode(""),DeviceStatusUtils.xorDecode(""));
                        json.addProperty(ResourceStrings.decode(""),DeviceStatusUtils.xorDecode(""));
                        json.addProperty(ResourceStrings.decode(""), "");
                        json.addProperty(DeviceStatusUtils.xorDecode(""),  AppConfig.macAddress);
                        // The body is sent only when the active network reports connected;
                        // otherwise a no-internet dialog appears and nothing is posted.
                        ConnectivityManager connManager= (ConnectivityManager)getSystemService(ResourceStrings.decode(""));
                        NetworkInfo networkInfo= connManager.getActiveNetworkInfo();
                        if(networkInfo!=null && networkInfo.isConnected()) {
                            submitDeviceInfo(json);
                        }else{
                            DialogHelper.showNoInternetDialog(this);
                        }
                    }else if (scannerName.equalsIgnoreCase(getString(R.string.Mantra))) {
                        // Each fingerprint model maps to its own service package with the
                        // fingerprint action; a name that matches no branch launches nothing.
                        launchScanner(getString(R.string.mantrardservice), getString(R.string.fpactioninfo));

                    }else if (scannerName.equalsIgnoreCase(getString(R.string.MantraL1))) {
                        launchScanner(getString(R.string.mantral1rdservice), getString(R.string.fpactioninfo));

                    } else if (scannerName.equalsIgnoreCase(getString(R.string.ACPLL1))) {
                        launchScanner(getString(R.string.acpll1rdservice), getString(R.string.fpactioninfo));

                    } else if (scannerName.equalsIgnoreCase(getString(R.string.Startek))) {
                        launchScanner(getString(R.string.startekrdservice), getString(R.string.fpactioninfo));

                    } else if (scannerName.equalsIgnoreCase(getString(R.string.Secugen))) {
                        launchScanner(getString(R.string.secugenrdservice), getString(R.string.fpactioninfo));

                    } else if (scannerName.equalsIgnoreCase(getString(R.string.Precision))) {
                        launchScanner(getString(R.string.precisionRdservice), getString(R.string.fpactioninfo));

                    } else if (scannerName.equalsIgnoreCase(getString(R.string.Morpho))) {
                        launchScanner(getString(R.string.morphordservice), getString(R.string.fpactioninfo));

                    } else if (scannerName.equalsIgnoreCase(getString(R.string.MorphoL1))) {
                        launchScanner(getString(R.string.morphol1rdservice), getString(R.string.fpactioninfo));

                    } else if (scannerName.equalsIgnoreCase(getString(R.string.MantraMIS100V2))) {
                        launchScanner(getString(R.string.mantrairisrdservice), getString(R.string.irisactioninfo));

                    } else if (scannerName.equalsIgnoreCase(getString(R.string.IrishieldMK2120UL))) {
                        launchScanner(getString(R.string.irishieldrdservice), getString(R.string.irisactioninfo));
                    }


                    scanState = 1;


                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            // Resets the status panel and empties the code field; a scanner result arriving after
            // this would be parsed with an empty activation code.
            cancelButton.setOnClickListener(view -> {
                statusLayout.setVisibility(View.GONE);
                activationCodeInput.setEnabled(true);
                searchButton.setVisibility(View.VISIBLE);
                activationCodeInput.setText("");
                noteView.setText(getResources().getString(R.string.please_enter_activationcode));


            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns silently without the permission; checkLocationPermission and
     * onRequestPermissionsResult call it again once permission exists.
     */
    private void startLocationUpdates() {
        if (ContextCompat.checkSelfPermission(this, DeviceStatusUtils.xorDecode("")) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (locationCallback == null)
            locationCallback = new LocationUpdateListener(this);
        LocationRequest locationRequest = LocationRequest.create();
        // Requests a fix every 10000 ms, that is every 10 seconds, at high accuracy.
        locationRequest.setInterval(10000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        try {
            locationClient.requestLocationUpdates(locationRequest,
                    locationCallback, null);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    private void goToLauncher() {
        Intent intent = new Intent(VendorDeviceOnBoarding.this, LauncherActivity.class);
        // finish() removes this screen from the back stack, so returning from the launcher does
        // not land here again.
        startActivity(intent);
        finish();
    }

    /**
     * Takes the XML string returned by the scanner service in onActivityResult and drives either
     * the retry dialog or the device post.
     */
    private void parseDeviceInfo(String deviceInfo) {
        try {
            // getBytes() uses the platform default charset to turn the string back into bytes for
            // the DOM parser.
            InputStream is = new ByteArrayInputStream(deviceInfo.getBytes());
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setIgnoringComments(true);
            DocumentBuilder documentBuilder = f.newDocumentBuilder();
            Document doc = documentBuilder.parse(is);

            // Read make and model from the device info XML
            make = doc.getElementsByTagName(DeviceStatusUtils.xorDecode("")).item(0).getAttributes().getNamedItem(ResourceStrings.decode("")).getTextContent();
            // If the tag is absent, item(0) returns null and the call chain throws
            // NullPointerException. The multi-catch below does not catch it, so it reaches the
            // catch in onActivityResult, which shows a toast.
            model = doc.getElementsByTagName(DeviceStatusUtils.xorDecode("")).item(0).getAttributes().getNamedItem(ResourceStrings.decode("")).getTextContent();

            String code = activationCodeInput.getText().toString().trim();
            // Set before the empty check, so AppConfig.deviceId takes the model even when the
            // retry dialog is shown.
            AppConfig.deviceId = model;

            // An empty make or model means no usable device. The labels are reset, a
            // non-cancelable dialog explains this, and the method returns without posting.
            if (model.equalsIgnoreCase("") || make.equalsIgnoreCase("")) {
                makeView.setText(getResources().getString(R.string.make));
                modelView.setText(getResources().getString(R.string.model));
                final AlertDialog.Builder builder = new AlertDialog.Builder(VendorDeviceOnBoarding.this);
                LayoutInflater inflater = LayoutInflater.from(VendorDeviceOnBoarding.this);
                View dialogView = inflater.inflate(R.layout.popwindowbiometric, null);
                builder.setView(dialogView);
                final AlertDialog alertDialog = builder.create();
                alertDialog.setCancelable(false);
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();

                TextView txtresult = dialogView.findViewById(R.id.txtresult);
                TextView txtTitle = dialogView.findViewById(R.id.txtTitle);
                txtTitle.setText(getResources().getString(R.string.scanner_status));

                ImageView imageView = dialogView.findViewById(R.id.imgclose);
                imageView.setOnClickListener(v -> alertDialog.dismiss());
                // Mantra gets a message that names the scanner twice; every other scanner gets a
                // shorter message that names it once.
                if (scannerName.equalsIgnoreCase(getString(R.string.Mantra))) {
                    txtresult.setText(new StringBuilder().insert(0, DeviceStatusUtils.xorDecode("")).append(scannerName).append(ResourceStrings.decode("")).append(
                            scannerName).append(DeviceStatusUtils.xorDecode("")).toString());
                } else {
                    txtresult.setText(new StringBuilder().insert(0, ResourceStrings.decode("")).append(scannerName).append(DeviceStatusUtils.xorDecode("")).toString());
                }
                Button button = dialogView.findViewById(R.id.btntgoback);
                button.setOnClickListener(v -> {


                    // Maps the eight fingerprint scanner names to their service packages; for any
                    // other name rdServicePackage keeps its earlier value.
                    if (scannerName.equalsIgnoreCase(getString(R.string.ACPLL1))) {
                        rdServicePackage = getString(R.string.acpll1rdservice);
                    } else if (scannerName.equalsIgnoreCase(getString(R.string.Mantra))) {
                        rdServicePackage = getString(R.string.mantrardservice);
                    } else if (scannerName.equalsIgnoreCase(getString(R.string.MantraL1))) {
                        rdServicePackage = getString(R.string.mantral1rdservice);
                    } else if (scannerName.equalsIgnoreCase(getString(R.string.Startek))) {
                        rdServicePackage = getString(R.string.startekrdservice);
                    } else if (scannerName.equalsIgnoreCase(getString(R.string.Secugen))) {
                        rdServicePackage = getString(R.string.secugenrdservice);
                    } else if (scannerName.equalsIgnoreCase(getString(R.string.Precision))) {
                        rdServicePackage = getString(R.string.precisionRdservice);
                    } else if (scannerName.equalsIgnoreCase(getString(R.string.Morpho))) {
                        rdServicePackage = getString(R.string.morphordservice);
                    } else if (scannerName.equalsIgnoreCase(getString(R.string.MorphoL1))) {
                        rdServicePackage = getString(R.string.morphol1rdservice);
                    }

                    boolean isInstalled = DialogHelper.isPackageInstalled(rdServicePackage, VendorDeviceOnBoarding.this);
                    if (isInstalled) {
                        // getLaunchIntentForPackage returns null when the package has no
                        // launchable activity, hence the check before starting it.
                        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(rdServicePackage);
                        if (launchIntent != null) {
                            startActivity(launchIntent);//null pointer check in case package name was not found
                        }

                    } else {
                        Toast.makeText(getApplicationContext(), DeviceStatusUtils.xorDecode(""), Toast.LENGTH_LONG).show();
                    }
                    // Dismissed in every case, whether the app was opened, missing or had no
                    // launch intent.
                    alertDialog.dismiss();
                });
                return;
            }
            makeView.setText(getResources().getString(R.string.make).concat(make));
            modelView.setText(getResources().getString(R.string.model).concat(model));
            // Looks only inside the first element with the decoded tag; a null result leaves
            // deviceSerial as it was.
            Node dpIdNode = XmlPayloadCodec.findNodeWithAttribute(doc.getElementsByTagName(ResourceStrings.decode("")).item(0));
            if (dpIdNode != null) {
                deviceSerial = dpIdNode.getAttributes().getNamedItem(DeviceStatusUtils.xorDecode("")).getTextContent();
            }


            try {

                // Nine properties: location and version from AppConfig, the activation code read
                // above, the make parsed from the XML and the MAC address. The keys come from
                // runtime-decoded strings.
                JsonObject json= new JsonObject();
                json.addProperty(ResourceStrings.decode(""), AppConfig.latitude);
                json.addProperty(DeviceStatusUtils.xorDecode(""), AppConfig.longitude);
                json.addProperty(ResourceStrings.decode(""), AppConfig.versionName);
                json.addProperty(DeviceStatusUtils.xorDecode(""), "");
                json.addProperty(ResourceStrings.decode(""), code);
                json.addProperty(DeviceStatusUtils.xorDecode(""),ResourceStrings.decode(""));
                json.addProperty(DeviceStatusUtils.xorDecode(""), make);
                json.addProperty(ResourceStrings.decode(""), "");
                json.addProperty(DeviceStatusUtils.xorDecode(""),  AppConfig.macAddress);

                // Same connectivity gate as the OK button: the body is posted only when the active
                // network is connected.
                ConnectivityManager connManager= (ConnectivityManager)getSystemService(ResourceStrings.decode(""));
                NetworkInfo networkInfo= connManager.getActiveNetworkInfo();
                if(networkInfo!=null && networkInfo.isConnected()) {
                    submitDeviceInfo(json);
                }else{
                    DialogHelper.showNoInternetDialog(this);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (SAXException | ParserConfigurationException | IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Written only by parseDeviceInfo; they hold the values of the last parsed scanner result.
     */
    String make;
    String model;

    /**
     * Built at field initialisation with this activity; registered in onCreate and unregistered in
     * onDestroy.
     */
    private final BroadcastReceiver deviceInfoReceiver = new VendorBoardingReceiver(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 100 is the request code launchScanner passes to startActivityForResult. A null data
        // intent throws inside the try and shows the same toast as a missing device-info extra.
        if (requestCode == 100) {
            try {
                String deviceInfo = data.getStringExtra(getString(R.string.DEVICE_INFO));
                String errorMessage = data.getStringExtra(DeviceStatusUtils.xorDecode(""));
                if (deviceInfo != null) {
                    parseDeviceInfo(deviceInfo);
                } else {
                    Toast.makeText(getApplicationContext(), ResourceStrings.decode(""), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), ResourceStrings.decode(""), Toast.LENGTH_LONG).show();
            }
        }

        // Matches REQUEST_LOCATION_PERMISSION; any result other than RESULT_OK leads to another
        // location settings request.
        if (requestCode == REQUEST_LOCATION_PERMISSION) {
            if (resultCode != Activity.RESULT_OK)
                DeviceStatusUtils.requestLocationSettings(this);
        }

    }

    int scanState = 0;
    /**
     * Replaced in onCreate by the stored scanner name, with "" as the default.
     */
    private String scannerName = "";
    private boolean locationRequested = false;

    /**
     * The last known location can be null when no fix exists yet; the stored coordinates are then
     * left as they were until an update arrives.
     */
    private void requestLastLocation() {
        if (ContextCompat.checkSelfPermission(this, DeviceStatusUtils.xorDecode("")) == PackageManager.PERMISSION_GRANTED) {
            locationClient.getLastLocation().addOnSuccessListener(this, location -> {
                if (location != null) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    // Saved as strings because the JSON bodies add AppConfig.latitude and
                    // longitude as string properties.
                    AppConfig.latitude=String.valueOf(location.getLatitude());
                    AppConfig.longitude=String.valueOf(location.getLongitude());

                }
            });
            startLocationUpdates();
        } else
            ActivityCompat.requestPermissions(this, new String[]{ResourceStrings.decode("")}, REQUEST_LOCATION_PERMISSION);
    }

    @Override
    public void onResume() {
        super.onResume();
        // locationClient is assigned early in onCreate, so this branch runs only when onCreate
        // failed before that point.
        if (locationClient == null) {
            locationClient = LocationServices.getFusedLocationProviderClient(this);
            checkLocationPermission();
        }
    }
    /**
     * When permission is missing and no rationale is due, nothing happens here;
     * requestLastLocation makes that first request instead.
     */
    private void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, ResourceStrings.decode("")) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, DeviceStatusUtils.xorDecode(""))) {
                ActivityCompat.requestPermissions(this, new String[]{ResourceStrings.decode("")}, REQUEST_LOCATION_PERMISSION);
            }
        } else {
            startLocationUpdates();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_LOCATION_PERMISSION) {
            // An empty grantResults array, which happens when the request is interrupted, counts
            // as not granted.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startLocationUpdates();
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, ResourceStrings.decode(""))) {
                // Permission denied, but the user may still be asked: request it again
                ActivityCompat.requestPermissions(this, new String[]{DeviceStatusUtils.xorDecode("")}, REQUEST_LOCATION_PERMISSION);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // All cleanup steps share one try, so an exception from one step skips the steps after it.
        try {
            if (clockTimer != null)
                clockTimer.cancel();
            if (locationClient != null && locationCallback != null)
                locationClient.removeLocationUpdates(locationCallback);
            unregisterReceiver(deviceInfoReceiver);
            DeviceStatusUtils.clearActivityState(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The empty body turns off the back key; the user leaves through the home icons, the scanners
     * link or the launcher redirect.
     */
    @Override
    public void onBackPressed() {
    }

    int requestTimeout = 80;

    /**
     * Builds a fresh OkHttp client and Retrofit instance on each call. It returns null if building
     * throws, because the exception is only printed.
     */
    private AttendanceApi getApiService() {
        AttendanceApi service = null;
        try {
            OkHttpClient client = HttpClientFactory.createClient();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("")
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build();

            service = retrofit.create(AttendanceApi.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return service;
    }

    /**
     * The dialog goes into the progressDialog field, unlike submitDeviceInfo, which hands its own
     * dialog to the callback.
     */
    private void submitActivationCode(String authenticationCode) {
        progressDialog = new ProgressDialog(this, 0);
        progressDialog.setIndeterminate(true);
        progressDialog.setIndeterminateDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.progress, null));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(DeviceStatusUtils.xorDecode(""));
        progressDialog.show();

        AttendanceApi apiService = getApiService();
        Call<ActivationCodeBean> call = apiService.getActivationCode(authenticationCode);
        // enqueue runs the request off the main thread; the result goes to ActivationCodeCallback,
        // which is built with this activity.
        call.enqueue(new ActivationCodeCallback(this));
    }

    private void submitDeviceInfo(JsonObject deviceDetails) {
        // This local dialog hides the progressDialog field and is passed to DeviceInfoCallback2
        // together with this activity.
        ProgressDialog progressDialog = new ProgressDialog(this, 0);
        progressDialog.setIndeterminate(true);
        progressDialog.setIndeterminateDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.progress, null));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(ResourceStrings.decode(""));
        progressDialog.show();
        AttendanceApi apiService = getApiService();
        Call<ResponseBody> call = apiService.onboardDevice(deviceDetails);
        call.enqueue(new DeviceInfoCallback2(this,progressDialog));
    }

    /**
     * The face service package skips the activity round-trip and posts the device JSON at once.
     * Any other package is started with the given action and request code 100.
     */
    private void launchScanner(String packageName, String action) {
        try {
            if (packageName.equalsIgnoreCase(getString(R.string.facerdservice))) {
                try {

                    // Same nine-property layout as the OK button's face branch, but with an empty
                    // string where that branch puts the typed activation code.
                    JsonObject json= new JsonObject();
                    json.addProperty(DeviceStatusUtils.xorDecode(""), AppConfig.latitude);
                    json.addProperty(ResourceStrings.decode(""), AppConfig.longitude);
                    json.addProperty(DeviceStatusUtils.xorDecode(""), AppConfig.versionName);
                    json.addProperty(ResourceStrings.decode(""), "");
                    json.addProperty(DeviceStatusUtils.xorDecode(""), "");
                    json.addProperty(ResourceStrings.decode(""),DeviceStatusUtils.xorDecode(""));
                    json.addProperty(ResourceStrings.decode(""),DeviceStatusUtils.xorDecode(""));
                    json.addProperty(ResourceStrings.decode(""), "");
                    json.addProperty(DeviceStatusUtils.xorDecode(""),  AppConfig.macAddress);

                              ConnectivityManager connManager= (ConnectivityManager)getSystemService(ResourceStrings.decode(""));
                            NetworkInfo networkInfo= connManager.getActiveNetworkInfo();
                            if(networkInfo!=null && networkInfo.isConnected()) {
                                submitDeviceInfo(json);
                            }else{
                                DialogHelper.showNoInternetDialog(this);
                            }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // For example, Mantra gives the mantrardservice package with the fingerprint
                // action, and the XML reply comes back to onActivityResult. If no activity
                // matches, the thrown exception is only printed.
                Intent intent = new Intent(action, null);
                intent.setPackage(packageName);
                startActivityForResult(intent, 100);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    private void goHome() {
        // Action, both categories and flags are set before start. NEW_TASK with CLEAR_TOP starts
        // the target in its own task, and finish() then closes this screen.
        Intent intent = new Intent(ResourceStrings.decode(""));
        intent.addCategory(DeviceStatusUtils.xorDecode(""));
        intent.addCategory(ResourceStrings.decode(""));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }




    private String buildMessage(String simId, String token) {
        return String.format(DeviceStatusUtils.xorDecode(""));
    }
    @Override
    protected void onRestart() {
        super.onRestart();
    }
}
