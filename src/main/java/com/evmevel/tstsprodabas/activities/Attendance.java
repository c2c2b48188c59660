/*
 * Runs an attendance screen where an on-screen keypad builds an ID string after a stored
 * organisation prefix, and fingerprint, iris or intent-based capture buttons validate that string,
 * check two consent boxes and launch an external capture activity. Capture replies return through
 * onActivityResult, where parseResponseXml or the intent branch builds a request with
 * XmlPayloadCodec, URL-encodes it and posts it through Retrofit in sendAttendance or
 * showOtpProgress. Callback and receiver classes get this activity as their constructor argument
 * to handle replies. State is shared through instance fields (aadhaarNumber, authResult,
 * transactionId, responseId, orgPrefix, deviceId) and static AppConfig fields for location and
 * device data. onStart must have run before any capture path, because it binds the views and loads
 * the preference values those paths read.
 */
package com.evmevel.tstsprodabas.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.InputType;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.evmevel.tstsprodabas.R;
import com.evmevel.tstsprodabas.download.DownloadapkServ;
import com.evmevel.tstsprodabas.download.UpdateApk;
import com.evmevel.tstsprodabas.interfaces.AttendanceApi;
import com.evmevel.tstsprodabas.options.ResourceStrings;
import com.evmevel.tstsprodabas.receivers.ConnectivityReceiver;
import com.evmevel.tstsprodabas.utils.AppConfig;
import com.evmevel.tstsprodabas.utils.AttendanceApplication;
import com.evmevel.tstsprodabas.utils.DeviceStatusUtils;
import com.evmevel.tstsprodabas.utils.DialogHelper;
import com.evmevel.tstsprodabas.utils.HttpClientFactory;
import com.evmevel.tstsprodabas.utils.RdServiceHelper;
import com.evmevel.tstsprodabas.utils.ScannerSelectDialog;
import com.evmevel.tstsprodabas.utils.ScrollTextView;
import com.evmevel.tstsprodabas.utils.XmlPayloadCodec;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;
import org.json.XML;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Implements the connectivity listener so onNetworkConnectionChanged can swap the main and offline
 * layouts; onResume registers this instance with AttendanceApplication each time it returns to the
 * foreground.
 */
public class Attendance extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener{
    /**
     * onStart sets its input type to TYPE_NULL, so only the keypad buttons and the reset calls
     * change its text, and every reset puts orgPrefix back at the front.
     */
    EditText aadhaarInput;
    protected Button leaveButton;
    TextView batteryText;
    protected ImageView fingerprintIcon;
    private ImageView updatesIcon;
    protected ImageView irisIcon;
    protected ImageView rdIcon;
    protected Context dialogContext;
    private ImageView wifiIcon;
    protected ScrollTextView scrollText;
    ProgressDialog progressDialog;
    /**
     * One request code serves two steps: onRequestPermissionsResult launches the capture intent
     * under it once the permission is granted, and onActivityResult then reads the returned bitmap
     * under the same code.
     */
    int imageRequestCode = 101;
    private FusedLocationProviderClient locationProviderClient;
    private LocationCallback locationCallback;
    /**
     * Both transaction fields are filled by parseResponseXml from the capture reply.
     * submitAttendance joins transactionId with responseId to form the transaction id it sends.
     */
    protected String transactionIdPlaceholder = null;
    private String transactionId = null;
    private String deviceModel, deviceId, rdServiceData;

    protected TextView userConsentText, sharedConsentText;
    private CheckBox consentOneBox, consentTwoBox;
    private SharedPreferences prefs;

    /**
     * These protected strings are reloaded from preferences on every onStart and are not otherwise
     * assigned in this class.
     */
    protected String deviceKey;
    protected String aadhaarNumber;
    private String responseId;
    String[] launcherItems;
    String orgPrefix;
    String macAddress;
    /**
     * Both constants hold 1. submitAttendance sends through sendAttendance when authMode is 1 and
     * through showOtpProgress when it is 2. Only showAuthRequestDialog sets 2.
     */
    private static final int FINGERPRINT_MODE = 1;
    private static final int DEFAULT_MODE = 1;
    /**
     * Static, so the value persists across instances of this activity. A mode set by
     * showAuthRequestDialog stays in force until another button sets it again.
     */
    private static int authMode;
    /**
     * Each capture path resets this to the empty string. sendAttendance and the consent dialog's
     * agree button choose their branch by comparing it, so any code that sets another value
     * changes which API call runs.
     */
    private String authResult = "";
    /**
     * Static and only cancelled in this class, never assigned. Cancellation happens on the home
     * button, back press, onPause and any touch-down that reaches onTouchEvent.
     */
    static CountDownTimer countDownTimer;
    /**
     * Created by DeviceStatusUtils.startCountdown in onStart and cancelled in onStop, so each
     * visible period drives the clock text with a fresh timer.
     */
    private CountDownTimer clockTimer;
    private LinearLayout internetLayout, totalLayout;
    TextView updateLinkText;
    protected String deviceBrand;
    private boolean permissionRequested = false;
    public static final String EMPTY_TEXT = "";

    protected String sessionCode;
    /**
     * activeDialog holds the most recent popup from the consent-missing branch, showResultPopup or
     * parseResponseXml. Each new popup replaces the reference, so only the latest can be dismissed
     * through the field. Local variables named dialog in several methods shadow the field.
     */
    AlertDialog dialog, activeDialog;
    MediaPlayer mediaPlayer;
    /**
     * refreshLocation writes these doubles together with the string copies in AppConfig. Request
     * payloads read the AppConfig strings, not these fields.
     */
    double latitude, longitude;
    String sessionToken;
    /**
     * Each receiver is built with this activity. connectivityReceiver is registered in onStart and
     * localReceiver in onCreate, and onDestroy unregisters both.
     */
    private final BroadcastReceiver connectivityReceiver = new AttendanceReceiver(this);
    private final BroadcastReceiver localReceiver = new LocalEventReceiver(this);

    /**
     * Sets up the things needed once per instance: the layout, preferences, the fused location
     * client and the local receiver. prefs must be assigned here before onStart reads it.
     * locationProviderClient must exist before refreshLocation calls getLastLocation. Any
     * exception is printed and swallowed, which leaves later fields null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_attendance);
            // Hands this activity to AttendanceBackgroundTask before the remaining setup steps
            // run.
            new AttendanceBackgroundTask(this).execute();
            DeviceStatusUtils.requestLocationSettings(Attendance.this);
            // Preferences are read from a private file named by a string resource. Every
            // preference lookup in onStart and captureIris goes through this object.
            prefs = getApplicationContext().getSharedPreferences(getResources().getString(R.string.prefrencesName), Context.MODE_PRIVATE);
            // Keeps the display awake for as long as this window is visible.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            locationProviderClient = LocationServices.getFusedLocationProviderClient(this);
            // If the permission is already granted, requestPermissions starts location updates and
            // refreshLocation reads the last fix, then calls requestLocationUpdates again. Both
            // calls share one LocationCallback, so the second call updates the same registration
            // instead of adding another.
            requestPermissions();
            refreshLocation();
            // Register local receiver
            registerLocalReceiver();

        } catch (Exception exception) {

            exception.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        // Binds every view and listener and reloads every preference-backed field each time the
        // activity becomes visible, so values changed by other screens are picked up on return.
        // The whole body runs inside one try block, so a missing view or preference stops the
        // remaining bindings and only prints the exception.
        super.onStart();
        try {
            TextView versionText = findViewById(R.id.txtVersion);
            consentOneBox = findViewById(R.id.chbConsertone);
            consentTwoBox = findViewById(R.id.chbConserttwo);
            Button btnSeven = findViewById(R.id.btnSeven);
            Button btnEight = findViewById(R.id.btnEight);
            Button btnNine = findViewById(R.id.btnNine);
            Button btnFour = findViewById(R.id.btnFour);
            Button btnFive = findViewById(R.id.btnFive);
            Button btnSix = findViewById(R.id.btnSix);
            scrollText = findViewById(R.id.scrolltext);
            Button btnOne = findViewById(R.id.btnOne);
            Button btnTwo = findViewById(R.id.btnTwo);
            Button btnIphan = findViewById(R.id.btniphan);
            Button btnThree = findViewById(R.id.btnThree);
            Button btnZero = findViewById(R.id.btnZero);
            Button btnClear = findViewById(R.id.btnClear);
            ImageView backSpaceIcon = findViewById(R.id.btnbackSpace);
            TextView macAddressText = findViewById(R.id.txtmacaddress);
            TextView timeAndDateText = findViewById(R.id.txttimendate);
            updateLinkText = findViewById(R.id.click_update_link_tv);
            TextView orgNameText = findViewById(R.id.txtorgname);
            ImageView refreshIcon = findViewById(R.id.img_refresh);
            aadhaarInput = findViewById(R.id.edtaadhaarnumber);
            internetLayout = findViewById(R.id.llinternet);
            totalLayout = findViewById(R.id.lltotal);
            ImageView noHomeIcon = findViewById(R.id.imgnoHome);
            updatesIcon = findViewById(R.id.imgUpdates);
            ImageView btnhome = findViewById(R.id.btnhome);
            wifiIcon = findViewById(R.id.wifi);
            ImageView network = findViewById(R.id.network);
            batteryText = findViewById(R.id.battery);
            fingerprintIcon = findViewById(R.id.imgfp);
            irisIcon = findViewById(R.id.imgIris);
            rdIcon = findViewById(R.id.imgrdicon);
            // The update text and the update icon both start DownloadapkServ.
            // loadVersionProperties later decides whether these two views blink or stop responding
            // to clicks.
            updateLinkText.setOnClickListener(v -> startService(new Intent(Attendance.this, DownloadapkServ.class)));
            updatesIcon.setOnClickListener(v -> startService(new Intent(Attendance.this, DownloadapkServ.class)));
            versionText.setText(getResources().getString(R.string.version).concat(AppConfig.versionName));

            userConsentText = findViewById(R.id.txt_userconcent_ID);
            sharedConsentText = findViewById(R.id.txt_sharedconcent_ID);
            leaveButton = findViewById(R.id.btn_leaveID);
            // The button starts hidden. Its listener below runs the same prefix-strip, validity
            // and length checks as the capture methods before it opens showAuthRequestDialog.
            leaveButton.setVisibility(View.GONE);

            timeAndDateText.setTextColor(Color.WHITE);
            // Repeats the onCreate location setup each time the activity starts, so the permission
            // request and the location updates are renewed after every return.
            locationProviderClient = LocationServices.getFusedLocationProviderClient(this);
            requestPermissions();
            refreshLocation();
            // A new player is created on each start; onPause stops, releases and nulls it, so
            // every start gets a fresh instance.
            mediaPlayer = new MediaPlayer();
            // Hidden here; loadVersionProperties may animate it but does not change its
            // visibility.
            updatesIcon.setVisibility(View.GONE);

            // Cancels the shared countdown before opening LauncherActivity so the timer cannot
            // fire against this screen after navigation.
            btnhome.setOnClickListener(v -> {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                startActivity(new Intent(Attendance.this,
                        LauncherActivity.class));
            });

            // Setting custom font
            Typeface typeface = Typeface.createFromAsset(
                    getAssets(),
                    ResourceStrings.lookup(""));
            batteryText.setTypeface(typeface);
            // Registered on every start and unregistered only in onDestroy.
            registerReceiver(
                    connectivityReceiver, new IntentFilter(AppConfig.xorDecode("")));
            DeviceStatusUtils.updateSimStatus(
                    Attendance.this, null, network);

            // Every read falls back to EMPTY_TEXT. A missing preference therefore yields an empty
            // string, which the later calls on these values (orgPrefix.concat,
            // deviceModel.equalsIgnoreCase) can handle.
            orgPrefix = prefs.getString(ResourceStrings.lookup(""), "");
            String status = prefs.getString(
                    AppConfig.xorDecode(""), EMPTY_TEXT);
            deviceModel = prefs.getString(
                    ResourceStrings.lookup(""),
                    EMPTY_TEXT);

            String orgName = prefs.getString(
                    AppConfig.xorDecode(""),
                    EMPTY_TEXT);
            deviceId = prefs.getString(
                    ResourceStrings.lookup(""), EMPTY_TEXT);
            // Stores the session key in the static AppConfig field, where code outside this
            // activity can read it.
            AppConfig.sessionKey = prefs.getString(
                    AppConfig.xorDecode(""),
                    EMPTY_TEXT);
            // Must come after the reads of deviceId and orgPrefix above, since both are passed
            // straight into the getOrgGeo request.
            fetchUserConsent(deviceId, orgPrefix);

            sessionCode = prefs.getString(
                    ResourceStrings.lookup(""),
                    EMPTY_TEXT);
            deviceKey = prefs.getString(
                    AppConfig.xorDecode(""),
                    EMPTY_TEXT);
            deviceBrand = prefs.getString(
                    ResourceStrings.lookup(""),
                    EMPTY_TEXT);

            orgNameText.setText(getResources().getString(
                    R.string.orgname)
                    .concat(orgName));
            noHomeIcon.setOnClickListener(v -> startActivity(
                    new Intent(Attendance.this,
                            LauncherActivity.class)));
            aadhaarInput.setInputType(InputType.TYPE_NULL);
            // Returns the running timer so onStop can cancel it.
            clockTimer = DeviceStatusUtils.startCountdown(timeAndDateText);

            macAddressText.setText(getResources().getString
                    (R.string.mac_id)
                    .concat(AppConfig.macAddress));
            String str_org = prefs.getString(
                    AppConfig.xorDecode(""), EMPTY_TEXT);

            // The scrolling banner text is assembled only when a status is stored. Otherwise
            // scrollText keeps the text from the layout.
            if (!status.isEmpty()) {
                String changedStatus = (ResourceStrings.lookup(""))
                        +
                        orgPrefix + AppConfig.xorDecode("")
                        + str_org
                        + (ResourceStrings.lookup(""))
                        + status;

                scrollText.setText(changedStatus);
            }

            // Copies the static LauncherActivity.deviceNames list into an array sized to the list
            // at this moment; later changes to the list do not reach the array.
            launcherItems = new String[LauncherActivity.deviceNames.size()];
            for (int i = 0;
                 i < LauncherActivity.deviceNames.size();
                 i++) {
                String deviceName = LauncherActivity.deviceNames.get(i);
                launcherItems[i] = deviceName;
            }

            scrollText.setTextColor(Color.BLACK);
            // Restarts the scroll after the colour and text change so the banner runs from the
            // beginning.
            scrollText.restart();
            // Resets the field to orgPrefix followed by a decoded suffix. Every validation failure
            // below uses the same kind of reset.
            refreshIcon.setOnClickListener(view -> aadhaarInput.setText(
                    orgPrefix.concat(AppConfig.xorDecode(""))));

            // Checks the active network first. refreshLocation delivers its fix later through a
            // success listener, not before captureFingerprint runs. authMode is set to
            // FINGERPRINT_MODE so submitAttendance later routes the payload through
            // sendAttendance.
            fingerprintIcon.setOnClickListener(v -> {
                ConnectivityManager connectivityManager
                        = (ConnectivityManager)
                        getSystemService(AppConfig.xorDecode(""));
                NetworkInfo activeNetwork
                        = connectivityManager.getActiveNetworkInfo();

                boolean isConnected = activeNetwork != null
                        && activeNetwork.isConnected();
                if (isConnected) {
                    refreshLocation();

                    authResult = "";
                    authMode = FINGERPRINT_MODE;

                    captureFingerprint();
                } else
                    DialogHelper.showNoInternetDialog(
                            Attendance.this);
            });

            // Unlike the fingerprint button, this reads aadhaarNumber right away and checks a
            // secure system setting. A value of 1 (the default is 0 when the setting is absent)
            // shows an alert instead of starting the intent capture.
            rdIcon.setOnClickListener(v -> {
                ConnectivityManager connectivityManager =
                        (ConnectivityManager)
                                getSystemService(AppConfig.xorDecode(""));
                NetworkInfo activeNetwork
                        = connectivityManager.getActiveNetworkInfo();

                boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
                if (isConnected) {
                    aadhaarNumber = aadhaarInput.getText()
                            .toString()
                            .trim();

                    refreshLocation();

                    boolean isDeveloperMod = (Settings.Secure.getInt(
                            getContentResolver(),
                            ResourceStrings.lookup(""), 0) == 1);
                    if (isDeveloperMod) {
                        DialogHelper.showAlert(
                                Attendance.this,
                                AppConfig.xorDecode(""),
                                ResourceStrings.lookup(""));
                    } else {
                        authResult = "";
                        authMode = DEFAULT_MODE;
                        captureIntentFingerprint();
                    }
                } else
                    DialogHelper.showNoInternetDialog(Attendance.this);
            });

            // Same network gate as the fingerprint button, but the whole handler is wrapped so an
            // exception from the service lookup or from captureIris is printed instead of escaping
            // the click.
            irisIcon.setOnClickListener(v -> {
                try {
                    ConnectivityManager connectivityManager =
                            (ConnectivityManager)
                                    getSystemService(
                                            ResourceStrings.lookup(""));
                    NetworkInfo activeNetwork
                            = connectivityManager.getActiveNetworkInfo();

                    boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
                    if (isConnected) {
                        refreshLocation();

                        authMode = DEFAULT_MODE;
                        authResult = "";
                        captureIris();

                    } else
                        DialogHelper.showNoInternetDialog(Attendance.this);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }


            });

            // Starts the field with the prefix so typed digits are appended after it.
            aadhaarInput.setText(orgPrefix.concat(AppConfig.xorDecode("")));
            // Every keypad button calls DeviceStatusUtils.requestLocationSettings first, so the
            // location-settings check repeats on each key press.
            btnClear.setOnClickListener(view -> {
                DeviceStatusUtils.requestLocationSettings(Attendance.this);
                aadhaarInput.setText(orgPrefix.concat(
                        ResourceStrings.lookup("")));
            });

            // Removes one character from the end, which can reach into the prefix itself. On empty
            // text nothing changes.
            backSpaceIcon.setOnClickListener(view -> {
                DeviceStatusUtils.requestLocationSettings(Attendance.this);
                String str = aadhaarInput.getText().toString();

                if (str.length() > 0) {
                    aadhaarInput.setText(str.substring(0, str.length() - 1));
                    aadhaarInput.setSelection(aadhaarInput.getText().length());
                }
            });

            // Inserting at the current length appends the button's string resource to the
            // Editable. setText then writes that Editable back, and setSelection moves the cursor
            // to the end so the next append follows it. The other digit buttons repeat this
            // pattern.
            btnOne.setOnClickListener(view -> {
                DeviceStatusUtils.requestLocationSettings(Attendance.this);

                aadhaarInput.setText(aadhaarInput.getText().insert(aadhaarInput.getText().length(),
                        getString(R.string._1)));
                aadhaarInput.setSelection(aadhaarInput.getText().length());
            });

            btnTwo.setOnClickListener(view -> {
                DeviceStatusUtils.requestLocationSettings(Attendance.this);

                aadhaarInput.setText(aadhaarInput.getText().insert(aadhaarInput.getText().length(),
                        getString(R.string._2)));
                aadhaarInput.setSelection(aadhaarInput.getText().length());
            });

            // Appends the R.string.iphan text the same way as the digit buttons, so the separator
            // can be typed by hand.
            btnIphan.setOnClickListener(view -> {
                DeviceStatusUtils.requestLocationSettings(Attendance.this);

                aadhaarInput.setText(aadhaarInput.getText().insert(aadhaarInput.getText().length(),
                        getString(R.string.iphan)));
                aadhaarInput.setSelection(aadhaarInput.getText().length());
            });

            btnThree.setOnClickListener(view -> {
                DeviceStatusUtils.requestLocationSettings(Attendance.this);

                aadhaarInput.setText(aadhaarInput.getText().insert(aadhaarInput.getText().length(),
                        getString(R.string._3)));
                aadhaarInput.setSelection(aadhaarInput.getText().length());
            });

            btnFour.setOnClickListener(view -> {
                DeviceStatusUtils.requestLocationSettings(Attendance.this);

                aadhaarInput.setText(aadhaarInput.getText().insert(aadhaarInput.getText().length(),
                        getString(R.string._4)));
                aadhaarInput.setSelection(aadhaarInput.getText().length());
            });

            btnFive.setOnClickListener(view -> {
                DeviceStatusUtils.requestLocationSettings(Attendance.this);

                aadhaarInput.setText(aadhaarInput.getText().insert(aadhaarInput.getText().length(),
                        getString(R.string._5)));
                aadhaarInput.setSelection(aadhaarInput.getText().length());
            });

            btnSix.setOnClickListener(view -> {
                DeviceStatusUtils.requestLocationSettings(Attendance.this);

                aadhaarInput.setText(aadhaarInput.getText().insert(aadhaarInput.getText().length(),
                        getString(R.string._6)));
                aadhaarInput.setSelection(aadhaarInput.getText().length());
            });

            btnSeven.setOnClickListener(view -> {
                DeviceStatusUtils.requestLocationSettings(Attendance.this);

                aadhaarInput.setText(aadhaarInput.getText().insert(aadhaarInput.getText().length(),
                        getString(R.string._7)));
                aadhaarInput.setSelection(aadhaarInput.getText().length());
            });

            btnEight.setOnClickListener(view -> {
                DeviceStatusUtils.requestLocationSettings(Attendance.this);

                aadhaarInput.setText(aadhaarInput.getText().insert(aadhaarInput.getText().length(),
                        getString(R.string._8)));
                aadhaarInput.setSelection(aadhaarInput.getText().length());
            });

            btnNine.setOnClickListener(view -> {
                DeviceStatusUtils.requestLocationSettings(Attendance.this);

                aadhaarInput.setText(aadhaarInput.getText().insert(aadhaarInput.getText().length(),
                        getString(R.string._9)));
                aadhaarInput.setSelection(aadhaarInput.getText().length());
            });

            btnZero.setOnClickListener(view -> {
                DeviceStatusUtils.requestLocationSettings(Attendance.this);

                aadhaarInput.setText(aadhaarInput.getText().insert(aadhaarInput.getText().length(),
                        getString(R.string._0)));
                aadhaarInput.setSelection(aadhaarInput.getText().length());
            });

            // Tapping the consent text fetches details from the server through
            // requestAttendanceDetails when a network is active; DetailsCallback receives the
            // reply.
            userConsentText.setOnClickListener(view -> {
                try {

                    ConnectivityManager connectivityManager =
                            (ConnectivityManager)
                                    getSystemService(
                                            ResourceStrings.lookup(""));
                    NetworkInfo activeNetwork
                            = connectivityManager.getActiveNetworkInfo();

                    boolean isConnected = activeNetwork != null
                            && activeNetwork.isConnected();

                    if (isConnected)
                        requestAttendanceDetails(orgPrefix);
                    else
                        DialogHelper.showNoInternetDialog(
                                Attendance.this);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            });

            // The leave flow applies the same two-step prefix strip as the capture methods. If the
            // text contains orgPrefix, each occurrence of orgPrefix plus a decoded string is
            // removed. replaceAll treats that as a regular expression. Otherwise, if the text
            // contains a looked-up string and a decoded string does not last occur at index 0, the
            // text up to lastIndexOf plus one is removed. If neither case applies, actualAadhaar
            // stays empty and fails the length check.
            leaveButton.setOnClickListener(view -> {
                String aadhaar = aadhaarInput.getText()
                        .toString().trim();
                String actualAadhaar = EMPTY_TEXT;

                if (!aadhaar.isEmpty()) {
                    // Strip the org prefix from the entered number
                    if (aadhaar.contains(orgPrefix))
                        actualAadhaar = aadhaar.replaceAll(orgPrefix
                                + AppConfig.xorDecode(""), EMPTY_TEXT);

                    else if (aadhaar.contains(ResourceStrings.lookup(""))
                            && aadhaar.lastIndexOf(
                            AppConfig.xorDecode("")) != 0)
                        actualAadhaar = aadhaar.replaceAll(aadhaar.substring(0,
                                aadhaar.lastIndexOf(ResourceStrings.lookup(""))
                                        + 1), EMPTY_TEXT);

                    // The validity check gets the full text including the prefix, while the length
                    // rule applies only to the stripped part. For example, a stripped part of 6
                    // characters passes, while 3 or 9 characters show an alert and reset the
                    // field.
                    if (DialogHelper.isValidAadhaar(aadhaar)) {
                        // Aadhaar validation passed
                        if (actualAadhaar.length() >= 4 && actualAadhaar.length() <= 8) {
                            showAuthRequestDialog();
                        } else {
                            DialogHelper.showAlert(Attendance.this,
                                    AppConfig.xorDecode(""),
                                    ResourceStrings.lookup(""));
                            aadhaarInput.setText(orgPrefix.concat(
                                    AppConfig.xorDecode("")));
                        }
                    } else {
                        DialogHelper.showAlert(
                                Attendance.this,
                                ResourceStrings.lookup(""),
                                AppConfig.xorDecode(""));
                        aadhaarInput.setText(orgPrefix.concat(
                                ResourceStrings.lookup("")));
                    }
                } else {
                    DialogHelper.showAlert(
                            Attendance.this,
                            AppConfig.xorDecode(""),
                            ResourceStrings.lookup(""));
                    aadhaarInput.setText(orgPrefix.concat(
                            AppConfig.xorDecode("")));
                }
            });
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Offers fingerprint or iris capture and sets authMode to 2 before either, so submitAttendance
     * later sends the result through showOtpProgress rather than sendAttendance. The dialog cannot
     * be cancelled by back or an outside touch. Each choice dismisses it right after starting the
     * capture.
     */
    private void showAuthRequestDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Attendance.this);
        LayoutInflater layoutInflater = LayoutInflater.from(Attendance.this);
        View dialogView = layoutInflater.inflate(R.layout.layout_auth_request, null);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        // The window size is set after show(), once the dialog window exists, so the dialog spans
        // the full width and wraps its content height.
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        ImageView fingerprintIcon = dialogView.findViewById(R.id.auth_imgfp);
        ImageView btn_iris = dialogView.findViewById(R.id.auth_imgiris);
        Button cancelButton = dialogView.findViewById(R.id.btn_cancleID);
        fingerprintIcon.setOnClickListener(view -> {
            authMode = 2;
            captureFingerprint();
            dialog.dismiss();
        });
        btn_iris.setOnClickListener(view -> {
            authMode = 2;
            captureIris();
            dialog.dismiss();
        });
        cancelButton.setOnClickListener(view -> dialog.dismiss());
    }

    /**
     * Validates the typed text in layers: non-empty, DialogHelper.isValidAadhaar on the whole
     * text, then a stripped length of 4 to 8 characters. Each failed layer opens showResultPopup
     * and resets the field. Past validation, the two consent boxes decide the outcome. With both
     * ticked, a scanner-specific capture starts. With only the first ticked, an information popup
     * appears. With the first unticked, consent details are requested from the server.
     */
    private void captureFingerprint() {

        authResult = "";

        // aadhaarNumber is stored in the field here because submitAttendance reads it after the
        // external capture returns.
        aadhaarNumber = aadhaarInput.getText().toString().trim();
        if (!aadhaarNumber.isEmpty()) {

            String aadhaarExtract = EMPTY_TEXT;

            // Strip the org prefix from the entered number
            if (aadhaarNumber.contains(orgPrefix))
                aadhaarExtract = aadhaarNumber.replaceAll(orgPrefix + AppConfig.xorDecode(""), EMPTY_TEXT);

            else if (aadhaarNumber.contains(ResourceStrings.lookup("")) &&
                    aadhaarNumber.lastIndexOf(AppConfig.xorDecode("")) != 0)
                aadhaarExtract = aadhaarNumber.replaceAll(aadhaarNumber.substring(0, aadhaarNumber.lastIndexOf(ResourceStrings.lookup(""))
                        + 1), EMPTY_TEXT);

            if (DialogHelper.isValidAadhaar(aadhaarNumber)) {
                // Aadhaar validation passed
                if (aadhaarExtract.length() >= 4 && aadhaarExtract.length() <= 8) {
                    // The first consent box gates capture entirely; its else branch at the bottom
                    // makes a server request instead.
                    if (consentOneBox.isChecked()) {

                        if (consentTwoBox.isChecked()) {
                            // Pick the RD service that matches the configured scanner
                            if (deviceModel.equalsIgnoreCase(
                                    getString(R.string.ACPLL1))) {
                                try {
                                    rdServiceData = RdServiceHelper.getL1Option();


                                    RdServiceHelper.startFingerprintCapture(
                                            fingerprintIcon,
                                            getString(R.string.acpll1rdservice),
                                            rdServiceData, Attendance.this);

                                } catch (Exception exception) {
                                    // The error alert is shown only on API level 23 or later. On
                                    // older devices a failed launch leaves no visible message.
                                    if (Build.VERSION.SDK_INT
                                            >= Build.VERSION_CODES.M) {
                                        DeviceStatusUtils.showAlertDialog(
                                                AppConfig.xorDecode("")
                                                    + exception.getMessage(),
                                                ResourceStrings.lookup(""),
                                                Attendance.this);
                                    }
                                }

                            }

                            else if (deviceModel.equalsIgnoreCase(
                                    getString(R.string.Startek))) {
                                try {

                                    rdServiceData = RdServiceHelper
                                            .getStartekMorphoOption();
                                    RdServiceHelper.startFingerprintCapture(
                                            fingerprintIcon,
                                            getString(
                                                    R.string.startekrdservice),
                                            rdServiceData, Attendance.this);

                                } catch (Exception exception) {
                                    if (Build.VERSION.SDK_INT
                                            >= Build.VERSION_CODES.M) {
                                        DeviceStatusUtils.showAlertDialog(
                                                AppConfig.xorDecode("")
                                                    + exception.getMessage(),
                                                ResourceStrings.lookup(""),
                                                Attendance.this);
                                    }
                                }

                            }

                            else if (deviceModel.equalsIgnoreCase(
                                    getString(R.string.Mantra))) {
                                try {

                                    rdServiceData = RdServiceHelper
                                            .getStandardFingerOption();
                                    RdServiceHelper.startFingerprintCapture(
                                            fingerprintIcon,
                                            getString(
                                                    R.string.mantrardservice),
                                            rdServiceData, Attendance.this);

                                } catch (Exception exception) {
                                    if (Build.VERSION.SDK_INT
                                            >= Build.VERSION_CODES.M) {
                                        DeviceStatusUtils.showAlertDialog(
                                                AppConfig.xorDecode("")
                                                    + exception.getMessage(),
                                                ResourceStrings.lookup(""),
                                                Attendance.this);
                                    }
                                }

                            }
                            else if (deviceModel.equalsIgnoreCase(
                                    getString(R.string.MantraL1))) {
                                try {
                                    rdServiceData = RdServiceHelper.getMantraL1Option("");
                                    RdServiceHelper.startFingerprintCapture(
                                            fingerprintIcon,
                                            getString(R.string.mantral1rdservice),
                                            rdServiceData,
                                            Attendance.this
                                    );

                                } catch (Exception exception) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        DeviceStatusUtils.showAlertDialog(
                                                AppConfig.xorDecode("")+ exception.getMessage(),
                                                ResourceStrings.lookup(""),
                                                Attendance.this);
                                    }
                                }
                            }

                            else if (deviceModel.equalsIgnoreCase(
                                    AppConfig.xorDecode(""))) {
                                try {

                                    rdServiceData = RdServiceHelper
                                            .getStandardFingerOption();
                                    RdServiceHelper.startFingerprintCapture(
                                            fingerprintIcon,
                                            getString(
                                                    R.string.precisionRdservice),
                                            rdServiceData, Attendance.this);

                                } catch (Exception exception) {
                                    if (Build.VERSION.SDK_INT
                                            >= Build.VERSION_CODES.M) {
                                        DeviceStatusUtils.showAlertDialog(
                                                ResourceStrings.lookup(
                                                        "") + exception.getMessage(),
                                                AppConfig.xorDecode(""),
                                                Attendance.this);
                                    }
                                }

                            }

                            else if (deviceModel.equalsIgnoreCase(getString(R.string.Secugen))) {
                                try {
                                    rdServiceData = RdServiceHelper.getStandardFingerOption();
                                    RdServiceHelper.startFingerprintCapture(fingerprintIcon, getString(R.string.secugenrdservice), rdServiceData, Attendance.this);
                                } catch (Exception exception) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        DeviceStatusUtils.showAlertDialog(
                                                ResourceStrings.lookup("") + exception.getMessage(),
                                                AppConfig.xorDecode("")
                                                , Attendance.this);
                                    }
                                }
                            } else if (deviceModel.equalsIgnoreCase(getString(R.string.Morpho))) {
                                try {
                                    rdServiceData = RdServiceHelper.getStartekMorphoOption();

                                    RdServiceHelper.startFingerprintCapture(fingerprintIcon, getString(R.string.morphordservice), rdServiceData, Attendance.this);
                                } catch (Exception exception) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        DeviceStatusUtils.showAlertDialog(
                                                ResourceStrings.lookup("") + exception.getMessage(),
                                                AppConfig.xorDecode("")
                                                , Attendance.this);
                                    }
                                }
                            }
                            else if (deviceModel.equalsIgnoreCase(
                                    ResourceStrings.lookup(""))) {
                                try {
                                    rdServiceData = RdServiceHelper.getL1Option();
                                    RdServiceHelper.startFingerprintCapture(
                                            fingerprintIcon,
                                            getString(R.string.morphol1rdservice),
                                            rdServiceData, Attendance.this);
                                } catch (Exception exception) {
                                    if (Build.VERSION.SDK_INT
                                            >= Build.VERSION_CODES.M) {
                                        DeviceStatusUtils.showAlertDialog(
                                                AppConfig.xorDecode("")
                                                        + exception.getMessage(),
                                                ResourceStrings.lookup(""),
                                                Attendance.this);
                                    }
                                }
                            }
                              else {
                                // No known scanner configured: let the user pick one
                                ScannerSelectDialog.showFingerprintScannerDialog(this, fingerprintIcon);
                            }
                        } else {
                            // With the second consent unticked, no capture starts. A popup is
                            // shown and kept in activeDialog, and both of its buttons only dismiss
                            // it.
                            try {
                                AlertDialog.Builder builder
                                        = new AlertDialog.Builder(
                                        Attendance.this);
                                LayoutInflater layoutInflater
                                        = LayoutInflater.
                                        from(Attendance.this);
                                View dialogView = layoutInflater.inflate(
                                        R.layout.aadharotpsendingpopup,
                                        null);
                                builder.setView(dialogView);

                                activeDialog = builder.create();
                                activeDialog.setCancelable(false);
                                activeDialog.setCanceledOnTouchOutside(
                                        false);
                                activeDialog.show();
                                Button ok = dialogView.findViewById(
                                        R.id.btn_ok);
                                ImageView close = dialogView.findViewById(
                                        R.id.imgclose);

                                close.setOnClickListener(
                                        view1 -> activeDialog.dismiss());
                                ok.setOnClickListener(
                                        v -> activeDialog.dismiss());

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // With the first consent unticked, the method asks the server for details
                        // through requestAttendanceDetails if a network is active, instead of
                        // capturing.
                        try {
                            NetworkInfo activeNetwork
                                    = ((ConnectivityManager) getSystemService(AppConfig.xorDecode("")))
                                    .getActiveNetworkInfo();

                            boolean isConnected = activeNetwork != null
                                    && activeNetwork.isConnected();
                            if (isConnected)
                                requestAttendanceDetails(orgPrefix);
                            else
                                DialogHelper.showNoInternetDialog(Attendance.this);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                } else {
                    // These failure branches use showResultPopup, while the other capture methods
                    // report the same failures through DialogHelper.showAlert.
                    showResultPopup(ResourceStrings.lookup(""), AppConfig.xorDecode(""));
                    aadhaarInput.setText(orgPrefix.concat(ResourceStrings.lookup("")));
                }
            } else {
                showResultPopup(AppConfig.xorDecode(""), ResourceStrings.lookup(""));
                aadhaarInput.setText(orgPrefix.concat(AppConfig.xorDecode("")));
            }
        } else {
            showResultPopup(ResourceStrings.lookup(""), AppConfig.xorDecode(""));
            aadhaarInput.setText(orgPrefix.concat(ResourceStrings.lookup("")));
        }
    }

    /**
     * Runs the same validation layers as captureFingerprint, but with both consents ticked it
     * launches an intent instead of choosing a scanner. The intent's extra holds a string built by
     * wrapWithPrefix around the device serial, and the reply returns under request code 123. With
     * only the first consent ticked, it also requests consent details rather than showing the
     * popup used by captureFingerprint.
     */
    private void captureIntentFingerprint() {
        authResult = "";
        aadhaarNumber = aadhaarInput.getText().toString().trim();

        if (!aadhaarNumber.isEmpty()) {

            String actualAadhaar = EMPTY_TEXT;
            // Strip the org prefix from the entered number
            if (aadhaarNumber.contains(orgPrefix))
                actualAadhaar = aadhaarNumber.replaceAll(orgPrefix +
                        ResourceStrings.lookup(""), EMPTY_TEXT);

            else if (aadhaarNumber.contains(AppConfig.xorDecode("")) &&
                    aadhaarNumber.lastIndexOf(ResourceStrings.lookup("")) != 0)
                actualAadhaar = aadhaarNumber.replaceAll(aadhaarNumber.substring(0, aadhaarNumber.lastIndexOf(AppConfig.xorDecode("")) + 1), EMPTY_TEXT);
            if (DialogHelper.isValidAadhaar(aadhaarNumber)) {
                if (actualAadhaar.length() >= 4 && actualAadhaar.length() <= 8) {

                    if (consentOneBox.isChecked()) {

                        if (consentTwoBox.isChecked()) {

                            try {
                                Intent intent = new Intent(
                                        ResourceStrings.lookup(""));
                                String strXml = wrapWithPrefix(
                                        DialogHelper.getDeviceSerial(),
                                        AppConfig.xorDecode(""));

                                intent.putExtra(
                                        ResourceStrings.lookup(""),
                                        strXml);

                                // Request code 123 matches the first branch of onActivityResult,
                                // which parses the returned data and sends it.
                                startActivityForResult(intent, 123);

                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }

                        } else {


                            try {


                                ConnectivityManager connectivityManager
                                        = (ConnectivityManager)
                                        getSystemService(
                                                AppConfig.xorDecode(""));


                                NetworkInfo activeNetwork
                                        =connectivityManager.getActiveNetworkInfo();

                                boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
                                if (isConnected)
                                    requestAttendanceDetails(orgPrefix);
                                else
                                    DialogHelper.showNoInternetDialog(
                                            Attendance.this);
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                    } else {


                        try {

                            ConnectivityManager connectivityManager
                                    = (ConnectivityManager)
                                    getSystemService(
                                            ResourceStrings.lookup(""));
                            NetworkInfo activeNetwork
                                    = connectivityManager.getActiveNetworkInfo();

                            boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
                            if (isConnected)
                                requestAttendanceDetails(orgPrefix);
                            else
                                DialogHelper.showNoInternetDialog(Attendance.this);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                } else {
                    DialogHelper.showAlert(Attendance.this, AppConfig.xorDecode(""), ResourceStrings.lookup(""));
                    aadhaarInput.setText(orgPrefix.concat(AppConfig.xorDecode("")));
                }
            } else {
                DialogHelper.showAlert(Attendance.this, ResourceStrings.lookup(""), AppConfig.xorDecode(""));
                aadhaarInput.setText(orgPrefix.concat(ResourceStrings.lookup("")));
            }
        } else {
            DialogHelper.showAlert(Attendance.this, AppConfig.xorDecode(""), ResourceStrings.lookup(""));
            aadhaarInput.setText(orgPrefix.concat(AppConfig.xorDecode("")));
        }
    }

    /**
     * Chooses an iris capture service from a brand string stored in preferences. It checks that
     * the service package is installed before launching, and otherwise shows a toast. Validation
     * and consent handling follow captureFingerprint, except that failures use
     * DialogHelper.showAlert. The whole body sits in one try block, so any exception is printed
     * instead of surfacing.
     */
    private void captureIris() {
        try {
            authResult = "";
            aadhaarNumber = aadhaarInput.getText().toString().trim();
            String irisBrand = prefs.getString(
                    AppConfig.xorDecode(""),
                    EMPTY_TEXT);
            if (!aadhaarNumber.isEmpty()) {

                String aadhaarExtract = EMPTY_TEXT;
                // Strip the org prefix from the entered number
                if (aadhaarNumber.contains(orgPrefix))
                    aadhaarExtract = aadhaarNumber.replaceAll(orgPrefix +
                            ResourceStrings.lookup(""), EMPTY_TEXT);

                else if (aadhaarNumber.contains(AppConfig.xorDecode("")) &&
                        aadhaarNumber.lastIndexOf(ResourceStrings.lookup("")) != 0)
                    aadhaarExtract = aadhaarNumber.replaceAll(aadhaarNumber.substring(0, aadhaarNumber.lastIndexOf(AppConfig.xorDecode("")) + 1), EMPTY_TEXT);

                if (DialogHelper.isValidAadhaar(aadhaarNumber)) {
                    // Aadhaar validation passed
                    if (aadhaarExtract.length() >= 4 && aadhaarExtract.length() <= 8) {
                        if (consentOneBox.isChecked()) {

                            if (consentTwoBox.isChecked()) {
                                if (irisBrand.equalsIgnoreCase(getString(R.string.MantraMIS100V2))) {
                                    try {
                                        // Disabling the icon blocks repeat taps while the external
                                        // capture is pending. onActivityResult re-enables it for
                                        // any result, and the not-installed branch re-enables it
                                        // at once.
                                        irisIcon.setEnabled(false);

                                        boolean isInstalled =
                                                DialogHelper.isPackageInstalled(
                                                        getString(R.string.mantrairisrdservice), Attendance.this);

                                        if (isInstalled) {
                                            rdServiceData = RdServiceHelper.getMantraIrisOption();
                                            RdServiceHelper.startIrisCapture(
                                                    irisIcon, getString(R.string.mantrairisrdservice), rdServiceData, Attendance.this);
                                        } else {
                                            irisIcon.setEnabled(true);
                                            Toast.makeText(Attendance.this, ResourceStrings.lookup("") , Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (Exception exception) {
                                        exception.printStackTrace();
                                    }
                                } else if (irisBrand.equalsIgnoreCase(getString(R.string.IrishieldMK2120UL))) {
                                    try {
                                        irisIcon.setEnabled(false);

                                        boolean isInstalled = DialogHelper.isPackageInstalled(getString(R.string.irishieldrdservice), Attendance.this);
                                        if (isInstalled) {
                                            rdServiceData = RdServiceHelper.getIrishieldOption();
                                            RdServiceHelper.startIrisCapture(
                                                    irisIcon, getString(R.string.irishieldrdservice), rdServiceData, Attendance.this);
                                        } else {
                                            irisIcon.setEnabled(true);
                                            Toast.makeText(Attendance.this, AppConfig.xorDecode(""), Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (Exception exception) {
                                        exception.printStackTrace();
                                    }
                                } else {
                                    // No known scanner configured: let the user pick one
                                    ScannerSelectDialog.showIrisScannerDialog(this, irisIcon);
                                }
                            } else {

                                // Same information popup as in captureFingerprint for a missing
                                // second consent; nothing is captured.
                                try {
                                    AlertDialog.Builder builder
                                            = new AlertDialog.Builder(
                                            Attendance.this);
                                    LayoutInflater layoutInflater
                                            = LayoutInflater.
                                            from(Attendance.this);
                                    View dialogView = layoutInflater.inflate(
                                            R.layout.aadharotpsendingpopup,
                                            null);
                                    builder.setView(dialogView);

                                    activeDialog = builder.create();
                                    activeDialog.setCancelable(false);
                                    activeDialog.setCanceledOnTouchOutside(
                                            false);
                                    activeDialog.show();
                                    Button ok = dialogView.findViewById(
                                            R.id.btn_ok);
                                    ImageView close = dialogView.findViewById(
                                            R.id.imgclose);

                                    close.setOnClickListener(
                                            view1 -> activeDialog.dismiss());
                                    ok.setOnClickListener(
                                            v -> activeDialog.dismiss());

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        } else {



                            try {
                                ConnectivityManager connectivityManager
                                        = (ConnectivityManager)
                                        getSystemService(
                                                ResourceStrings.lookup(""));
                                NetworkInfo activeNetwork
                                        = connectivityManager.getActiveNetworkInfo();

                                boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
                                if (isConnected)
                                    requestAttendanceDetails(orgPrefix);
                                else
                                    DialogHelper.showNoInternetDialog(Attendance.this);
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                    } else {
                        DialogHelper.showAlert(Attendance.this, AppConfig.xorDecode(""), ResourceStrings.lookup(""));
                        aadhaarInput.setText(orgPrefix.concat(AppConfig.xorDecode("")));
                    }
                } else {
                    DialogHelper.showAlert(Attendance.this, ResourceStrings.lookup(""), AppConfig.xorDecode(""));
                    aadhaarInput.setText(orgPrefix.concat(ResourceStrings.lookup("")));
                }
            } else {
                DialogHelper.showAlert(Attendance.this, AppConfig.xorDecode(""), ResourceStrings.lookup(""));
                aadhaarInput.setText(orgPrefix.concat(AppConfig.xorDecode("")));
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    /**
     * Shows a non-cancellable popup with the given title and message and stores it in activeDialog
     * as well. Both the close icon and the back button of the layout dismiss it without resetting
     * the input field.
     */
    public void showResultPopup(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Attendance.this);
        LayoutInflater layoutInflater = LayoutInflater.from(Attendance.this);
        View dialogView = layoutInflater.inflate(R.layout.popwindowbiometric, null);
        builder.setView(dialogView);
        AlertDialog dialog = activeDialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
        TextView tvMessage = dialogView.findViewById(R.id.txtresult);
        TextView txtTitle = dialogView.findViewById(R.id.txtTitle);
        ImageView close = dialogView.findViewById(R.id.imgclose);
        txtTitle.setText(title);
        close.setOnClickListener(view -> dialog.dismiss());
        tvMessage.setText(message);
        Button btnClose = dialogView.findViewById(R.id.btntgoback);
        btnClose.setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * Handles every returned result. The branches are separate if statements, not else-if, so each
     * request code is tested independently. The icons are re-enabled first, whatever the code, so
     * a cancelled capture does not leave them disabled. Any exception, for example a null data
     * intent or a non-numeric error code, is caught at the bottom and shown through
     * DialogHelper.showAlert with the exception message.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            fingerprintIcon.setEnabled(true);
            irisIcon.setEnabled(true);

            // Intent capture fingerprint
            if (requestCode == 123 && resultCode == RESULT_OK) {

                authResult = "";
                // The returned string is XML. org.json's XML.toJSONObject turns it into nested
                // JSON objects, and two named levels are opened to reach the object that holds the
                // error fields.
                String strPid = data.getStringExtra(ResourceStrings.lookup(""));
                JSONObject object = XML.toJSONObject(strPid)
                        .getJSONObject(AppConfig.xorDecode("")).
                        getJSONObject(ResourceStrings.lookup(""));
                // Integer.parseInt throws on a missing or non-numeric value. The exception ends up
                // in the outer catch and is shown as an alert.
                int errorCode = Integer.parseInt(object.getString(
                        AppConfig.xorDecode("")));

                // An error code of 0 continues to submission. Any other code is shown to the user
                // as text built from the code and the error info.
                if (errorCode == 0) {
                    // authResult was just reset to empty, so sendAttendance takes its first branch
                    // and calls faceAuthenticate. The returned XML is passed whole as the last
                    // argument.
                    String xmlData = new XmlPayloadCodec().buildSignedRequest(aadhaarNumber, orgPrefix, AppConfig.latitude, AppConfig.longitude, AppConfig.macAddress, deviceId, authResult, DialogHelper.getDeviceSerial(), ResourceStrings.lookup(""), AppConfig.xorDecode(""), ResourceStrings.lookup(""), "", AppConfig.xorDecode(""), strPid);

                    // URLEncoder.encode without a charset argument uses the platform default
                    // encoding; the encoded string is what the API receives.
                    xmlData = URLEncoder.encode(xmlData);

                    ConnectivityManager connectivityManager
                            = (ConnectivityManager)
                            getSystemService(ResourceStrings.lookup(""));
                    NetworkInfo activeNetwork
                            = connectivityManager.getActiveNetworkInfo();

                    boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
                    if (isConnected)
                        sendAttendance(xmlData);
                    else
                        DialogHelper.showNoInternetDialog(Attendance.this);
                } else {
                    int errorCodeInt = Integer.parseInt(object.getString(
                            AppConfig.xorDecode("")));
                    String errorInfo = object.getString(
                            AppConfig.xorDecode(""));
                    String errorMessage = new StringBuilder()
                            .insert(0, ResourceStrings.lookup(""))
                            .append(errorCodeInt)
                            .append(ResourceStrings.lookup(""))
                            .append(errorInfo)
                            .toString();
                    DialogHelper.showAlert(Attendance.this,
                            AppConfig.xorDecode(""), errorMessage);

                }
            }

            // A non-OK result under code 1 re-launches the install intent under the same code
            // while UpdateApk.isFromThisApp holds, so each cancel brings the installer back. The
            // location-settings check runs on every such result.
            if (requestCode == 1 && resultCode != RESULT_OK) {
                if (UpdateApk.isFromThisApp(this)) {
                    startActivityForResult(UpdateApk.installIntent(this,
                            ResourceStrings.lookup(""), AppConfig.xorDecode("")), 1);
                }
                DeviceStatusUtils.requestLocationSettings(Attendance.this);
            }
            // The reply from a scanner capture is parsed only when both the intent and its extra
            // are non-null. Parse or submit failures are logged instead of shown.
            if (requestCode == RdServiceHelper.CAPTURE_REQUEST && resultCode == RESULT_OK) {
                try {
                    if (data != null) {
                        String strPidRD = data.getStringExtra(ResourceStrings.lookup(""));
                        if (strPidRD != null) {
                            parseResponseXml(strPidRD);
                        }
                    }
                } catch (Exception e) {
                    Log.e(AppConfig.xorDecode(""), ResourceStrings.lookup(""), e);
                }
            }

            // The photo branch sends the raw input text, with no prefix stripped, and uses
            // buildRequest instead of buildSignedRequest. The bitmap thumbnail from the extras is
            // JPEG-compressed and Base64-encoded into the payload.
            if (requestCode == imageRequestCode &&
                    resultCode == RESULT_OK) {

                Bitmap capturePhoto = (Bitmap)
                        data.getExtras().get(AppConfig.xorDecode(""));
                String encodedImage = encodeBitmapBase64(capturePhoto);
                authResult = "";

                String attendanceXml = new XmlPayloadCodec().buildRequest(
                        aadhaarInput.getText().toString().trim(),
                        orgPrefix, AppConfig.latitude, AppConfig.longitude,
                        AppConfig.macAddress, deviceId, "",
                        DialogHelper.getDeviceSerial(),
                        ResourceStrings.lookup(""),
                        AppConfig.xorDecode(""),
                        ResourceStrings.lookup(""),
                        "", encodedImage);

                attendanceXml = URLEncoder.encode(attendanceXml);

                ConnectivityManager connectivityManager
                        = (ConnectivityManager)
                        getSystemService(AppConfig.xorDecode(""));
                NetworkInfo activeNetwork
                        = connectivityManager.getActiveNetworkInfo();

                boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
                if (isConnected)
                    sendAttendance(attendanceXml);
                else
                    DialogHelper.showNoInternetDialog(Attendance.this);


            }
        } catch (Exception exception) {
            DialogHelper.showAlert(Attendance.this, ResourceStrings.lookup(""), exception.getMessage());
        }
    }

    /**
     * Returns a decoded head, then the value, then a looked-up tail, joined in that order.
     */
    private String wrapWithPrefix(String value, String prefix) {
        return new StringBuilder()
                .insert(0, AppConfig.xorDecode(""))
                .append(value)
                .append(ResourceStrings.lookup(""))
                .toString();
    }

    /**
     * Shows an indeterminate progress dialog, then posts the request XML to attendeeAuthenticate
     * through the Gson-backed service. OtpCallback receives this activity to handle the reply. The
     * progressDialog field is overwritten on each call, so it always refers to the latest dialog.
     */
    private void showOtpProgress(String requestXml) {
        progressDialog = new ProgressDialog(Attendance.this);
        progressDialog.setIndeterminate(true);
        progressDialog.setIndeterminateDrawable(
                ResourcesCompat.getDrawable(
                        getResources(), R.drawable.progress, null));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(AppConfig.xorDecode(""));
        progressDialog.show();

        createGsonApiService().attendeeAuthenticate(
                        requestXml)
                .enqueue(new OtpCallback(Attendance.this));
    }

    /**
     * Swaps between the main and offline layouts and records when the change happened in the
     * static AppConfig connectedTime or disconnectedTime. Calendar.MONTH counts from zero, hence
     * the plus one, so month index 2 is written as 3. The parts are joined as plain ints without
     * padding, so minute 7 appears as 7, not 07.
     */
    @Override
    public void onNetworkConnectionChanged(boolean hasInternet) {
        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH) + 1;

        if (hasInternet) {
            totalLayout.setVisibility(View.VISIBLE);
            internetLayout.setVisibility(View.GONE);
            String connectedTime = calendar.get(Calendar.DATE) +
                    ResourceStrings.lookup("") + month
                    + AppConfig.xorDecode("") +
                    calendar.get(Calendar.YEAR)
                    + ResourceStrings.lookup("") +
                    calendar.get(Calendar.HOUR_OF_DAY)
                    + AppConfig.xorDecode("") +
                    calendar.get(Calendar.MINUTE)
                    + ResourceStrings.lookup("") +
                    calendar.get(Calendar.SECOND);
            AppConfig.connectedTime = connectedTime;
        } else {
            totalLayout.setVisibility(View.GONE);
            internetLayout.setVisibility(View.VISIBLE);
            String disconnectedTime = calendar.get(Calendar.DATE) +
                    AppConfig.xorDecode("") + month
                    + ResourceStrings.lookup("") +
                    calendar.get(Calendar.YEAR)
                    + AppConfig.xorDecode("") +
                    calendar.get(Calendar.HOUR_OF_DAY)
                    + ResourceStrings.lookup("") +
                    calendar.get(Calendar.MINUTE)
                    + AppConfig.xorDecode("") +
                    calendar.get(Calendar.SECOND);
            AppConfig.disconnectedTime = disconnectedTime;
        }
        // Update wifi signal
        DeviceStatusUtils.updateWifiSignal(wifiIcon, this);
    }

    /**
     * Shows a progress dialog and picks the endpoint from authResult. An empty value posts the
     * string through faceAuthenticate. The other matched values wrap it in a RequestBody with a
     * looked-up media type and call punchAttendance. AttendanceCallback receives this activity to
     * handle the reply. Exceptions are printed and the progress dialog stays on screen.
     */
    private void sendAttendance(String xml) {
        try {

            progressDialog = new ProgressDialog(Attendance.this);
            progressDialog.setIndeterminate(true);
            progressDialog.setIndeterminateDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.progress, null));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage(ResourceStrings.lookup(""));
            progressDialog.show();

            // Retrofit
            AttendanceApi apiService = null;
            Call<ResponseBody> response = null;
            if (authResult.equalsIgnoreCase("")) {
                apiService = createApiService();
                response = apiService.faceAuthenticate(xml);
            } else if (authResult.equalsIgnoreCase(AppConfig.xorDecode("")) || authResult.equalsIgnoreCase("") || authResult.equalsIgnoreCase("") || authResult.equalsIgnoreCase("")) {
                apiService = createApiService();
                RequestBody body = RequestBody.create(MediaType.parse((ResourceStrings.lookup(""))), xml);
                response = apiService.punchAttendance(body);
            }
            response.enqueue(new AttendanceCallback(Attendance.this));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Builds and sends the final request after parseResponseXml has stored the transaction fields.
     * It returns silently when no ID was captured or no capture data arrived. The mode set by the
     * last button decides the endpoint. authMode 1 goes to sendAttendance, 2 goes to
     * showOtpProgress, and any other value sends nothing.
     */
    private void submitAttendance(String pidData) {
        try {
            if (aadhaarNumber.length() == 0 || pidData == null)
                return;

            // Joins transactionId and responseId and keeps at most 15 characters; a null part adds
            // the four characters null, as Java concatenation does. For example, 12 characters
            // plus 4 gives 16, and the last character is cut.
            String txnId = transactionId + responseId;
            if (txnId.length() > 15)
                txnId = txnId.substring(0, 15);

            // A null or blank coordinate resets both values to EMPTY_TEXT, so the request never
            // carries one coordinate without the other.
            if (AppConfig.latitude == null || AppConfig.longitude == null
                    || AppConfig.latitude.length() == 0 || AppConfig.longitude.length() == 0) {
                AppConfig.latitude = EMPTY_TEXT;
                AppConfig.longitude = EMPTY_TEXT;
            }

            String authData = new XmlPayloadCodec().buildSignedRequest(aadhaarNumber,
                    orgPrefix, AppConfig.latitude, AppConfig.longitude,
                    AppConfig.macAddress, deviceId, authResult,
                    DialogHelper.getDeviceSerial(),
                    AppConfig.xorDecode(""),
                    ResourceStrings.lookup(""),
                    AppConfig.xorDecode(""),
                    EMPTY_TEXT, txnId, pidData);

            // The whole capture XML from parseResponseXml travels as pidData inside the built
            // request, which is then URL-encoded.
            String deviceXml = URLEncoder.encode(authData);

            ConnectivityManager connectivityManager =
                    (ConnectivityManager) getSystemService(
                            ResourceStrings.lookup(""));
            NetworkInfo activeNetwork
                    = connectivityManager.getActiveNetworkInfo();

            boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
            if (isConnected) {
                if (authMode == FINGERPRINT_MODE) {
                    sendAttendance(deviceXml);
                } else if (authMode == 2) {
                    showOtpProgress(deviceXml);
                }
            } else
                DialogHelper.showNoInternetDialog(Attendance.this);
        } catch (Exception exception) {
            exception.printStackTrace();
            DialogHelper.showAlert(Attendance.this, ResourceStrings.lookup(""), exception.getMessage());
        }
    }

    /**
     * Recreates the location client only if it is missing. It re-registers this instance as the
     * connectivity listener each time the activity returns to the foreground, and shows the
     * no-internet dialog right away when no network is active.
     */
    @Override
    public void onResume() {
        try {
            super.onResume();
            if (locationProviderClient == null) {
                locationProviderClient = LocationServices.
                        getFusedLocationProviderClient(
                                Attendance.this);
                requestPermissions();
            }

            // Register connection status listener
            AttendanceApplication.getInstance()
                    .setConnectivityListener(this);

            ConnectivityManager connectivityManager =
                    (ConnectivityManager) getSystemService(
                            ResourceStrings.lookup(""));
            NetworkInfo activeNetwork
                    = connectivityManager.getActiveNetworkInfo();

            boolean isConnected = activeNetwork != null
                    && activeNetwork.isConnected();
            if (!isConnected) {
                DialogHelper.showNoInternetDialog(
                        Attendance.this);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Builds a new Retrofit instance on every call, using the scalars converter so raw strings go
     * out as bodies, on a client from HttpClientFactory. It returns null if construction throws.
     * createGsonApiService differs only in using the Gson converter.
     */
    private AttendanceApi createApiService() {

        try {
            OkHttpClient httpClient = HttpClientFactory.createClient();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("")
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .client(httpClient)
                    .build();
            return retrofit.create(AttendanceApi.class);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Cancels the clock before the activity stops. onStart creates a new one when the activity
     * becomes visible again.
     */
    @Override
    protected void onStop() {
        if (clockTimer != null) {
            clockTimer.cancel();
        }
        super.onStop();
    }

    /**
     * Undoes the registrations made during the lifecycle. The local receiver from onCreate is
     * removed here. The location updates are removed only if requestLocationUpdates ever created
     * the callback. The connectivity receiver registered in onStart is unregistered.
     * clearActivityState is guarded so a failure there still lets super.onDestroy run. System.gc
     * only asks the runtime for a collection.
     */
    @Override
    protected void onDestroy() {
        // the local receiver that onCreate registered
        LocalBroadcastManager.getInstance(this).unregisterReceiver(localReceiver);
        if (locationCallback != null) {
            locationProviderClient.removeLocationUpdates(
                    locationCallback);
        }
        unregisterReceiver(connectivityReceiver);
        try {
            DeviceStatusUtils.clearActivityState(Attendance.this);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        System.gc();
        super.onDestroy();
    }

    /**
     * Compresses at JPEG quality 100 and encodes with NO_WRAP, so the Base64 text has no line
     * breaks when it is embedded in the XML payload.
     */
    private String encodeBitmapBase64(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new
                ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        byte[] imageBytes = outputStream.toByteArray();
        return Base64.encodeToString(imageBytes, Base64.NO_WRAP);
    }

    /**
     * Parses the scanner reply into a DOM, ignoring comments. Any non-empty value of the first
     * response-code attribute is treated as a failure: a popup shows the code followed directly by
     * the message, the input is reset, and the method returns. On success it stores the
     * transaction fields and passes the unchanged XML to submitAttendance. A missing element or
     * attribute throws NullPointerException, which the multi-catch here does not cover. The
     * exception therefore reaches the catch in onActivityResult, which logs it.
     */
    private void parseResponseXml(String xml) {
        try {
            ByteArrayInputStream inputStream = new ByteArrayInputStream(
                    xml.getBytes());

            DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
            docBuilderFactory.setIgnoringComments(true);
            DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
            Document doc = docBuilder.parse(inputStream);

            String responseCode = doc.getElementsByTagName(ResourceStrings.lookup(""))
                    .item(0).getAttributes()
                    .getNamedItem(AppConfig.xorDecode(""))
                    .getTextContent();

            if (!responseCode.equals("")) {
                String responseMessage = doc.getElementsByTagName(ResourceStrings.lookup(""))
                        .item(0).getAttributes()
                        .getNamedItem(AppConfig.xorDecode(""))
                        .getTextContent();

                try {
                    // Reports a looked-up status before the failure popup is built.
                    reportStatus(ResourceStrings.lookup(""));

                    // Inflate dialog layout
                    AlertDialog.Builder builder =
                            new AlertDialog.Builder(Attendance.this);
                    LayoutInflater inflater =
                            LayoutInflater.from(Attendance.this);
                    View dialogView =
                            inflater.inflate(R.layout.popwindowbiometric, null);
                    builder.setView(dialogView);

                    activeDialog = builder.create();
                    activeDialog.setCanceledOnTouchOutside(false);
                    activeDialog.setCancelable(false);
                    activeDialog.show();

                    // Views
                    Button btnClose = dialogView.findViewById(R.id.btntgoback);
                    ImageView imgClose = dialogView.findViewById(R.id.imgclose);
                    TextView txtResult = dialogView.findViewById(R.id.txtresult);

                    // Set message
                    txtResult.setText(responseCode.concat(responseMessage));

                    // Common dismiss logic
                    View.OnClickListener dismissListener = v -> {
                        activeDialog.dismiss();
                        aadhaarInput.setText(
                                orgPrefix.concat(AppConfig.xorDecode(""))
                        );
                    };

                    imgClose.setOnClickListener(dismissListener);
                    btnClose.setOnClickListener(dismissListener);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                return;
            }

            // Two attributes are read separately, one into transactionIdPlaceholder and one into
            // transactionId. Only transactionId feeds the transaction id built in
            // submitAttendance.
            transactionIdPlaceholder = doc.getElementsByTagName(AppConfig.xorDecode(""))
                    .item(0).getAttributes()
                    .getNamedItem(ResourceStrings.lookup(""))
                    .getTextContent();

            transactionId = doc.getElementsByTagName(AppConfig.xorDecode(""))
                    .item(0).getAttributes()
                    .getNamedItem(ResourceStrings.lookup(""))
                    .getTextContent();

            // If no matching node is found, responseId keeps the value from an earlier capture, or
            // null on the first capture, and that value goes into the transaction id.
            Node responseNode = XmlPayloadCodec.findNodeWithAttribute(
                    doc.getElementsByTagName(AppConfig.xorDecode("")).item(0)
            );
            if (responseNode != null) {
                responseId = responseNode.getAttributes()
                        .getNamedItem(ResourceStrings.lookup(""))
                        .getTextContent();
            }

            submitAttendance(xml);

        } catch (SAXException | ParserConfigurationException | IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Calls getOrgGeo with the device and organisation ids through the Gson-backed service;
     * ConsentCallback receives the reply along with this activity.
     */
    private void fetchUserConsent(String deviceId, String orgId) {
        AttendanceApi apiClient = createGsonApiService();
        try {
            Call<ResponseBody> call = apiClient.getOrgGeo(
                    deviceId, orgId);
            call.enqueue(new ConsentCallback(
                    Attendance.this));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private AttendanceApi createGsonApiService() {
        try {
            OkHttpClient client = HttpClientFactory.createClient();

            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl("")
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client);
            Retrofit retrofit = builder.build();
            return retrofit.create(AttendanceApi.class);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }


    /**
     * super.onBackPressed runs first, and the cleanup follows it. The media player is paused and
     * fully released only when the activity is finishing. LauncherActivity is then started
     * explicitly.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (mediaPlayer != null) {
            mediaPlayer.pause();
            if (Attendance.this.isFinishing()) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }

        if (dialog != null) {
            dialog.dismiss();
        }
        startActivity(
                new Intent(Attendance.this,
                        LauncherActivity.class));
    }

    /**
     * Shows a progress dialog (theme 0 selects the default) and then calls getConsent with the
     * organisation id. DetailsCallback receives this activity to handle the reply.
     */
    private void requestAttendanceDetails(String orgId) {
        progressDialog = new ProgressDialog(Attendance.this, 0);
        progressDialog.setIndeterminate(true);
        progressDialog.setIndeterminateDrawable(ResourcesCompat.getDrawable(
                getResources(), R.drawable.progress, null));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(AppConfig.xorDecode(""));
        progressDialog.show();
        AttendanceApi apiClient = createGsonApiService();
        try {
            Call<ResponseBody> call = apiClient.getConsent(orgId);
            call.enqueue(new DetailsCallback(Attendance.this));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Does nothing without the location permission. The callback is created once and reused, so
     * repeated calls update one registration and onDestroy can remove it with a single call.
     * Updates are requested at high accuracy, and passing a null looper delivers them on the
     * calling thread. A SecurityException, raised if the permission is revoked between the check
     * and the request, is printed.
     */
    private void requestLocationUpdates() {

        // Check permission
        if (ContextCompat.checkSelfPermission(this,
                AppConfig.xorDecode("")) != PackageManager.PERMISSION_GRANTED)
            return;

        if (locationCallback == null)
            locationCallback = new LocationUpdateCallback(Attendance.this);

        LocationRequest locationRequest = LocationRequest.create();

        // Location update every 10 seconds
        locationRequest.setInterval(10000);

        locationRequest.setPriority(LocationRequest.
                PRIORITY_HIGH_ACCURACY);

        try {
            locationProviderClient.requestLocationUpdates(locationRequest,
                    locationCallback, null);
        } catch (SecurityException securityException) {

            securityException.printStackTrace();
        }
    }

    /**
     * With the permission granted, it reads the last known fix and starts continuous updates. A
     * null fix leaves the previous coordinates in place. The success listener is tied to this
     * activity, so it is dropped when the activity stops. Without the permission it requests it
     * under code 1, and onRequestPermissionsResult then starts the updates on a grant.
     */
    final void refreshLocation() {

        // Check permission
        if (ContextCompat.checkSelfPermission(this, AppConfig.xorDecode(""))
                == PackageManager.PERMISSION_GRANTED) {

            // Get last known position
            locationProviderClient.getLastLocation()
                    .addOnSuccessListener(this, location -> {
                        if (location != null) {
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();
                            AppConfig.latitude = String.valueOf(location.getLatitude());
                            AppConfig.longitude = String.valueOf(location.getLongitude());
                        }
                    });

            // Request updates
            requestLocationUpdates();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{ResourceStrings.lookup("")}, 1);
        }
    }

    /**
     * Registers localReceiver for a single action with LocalBroadcastManager, so only broadcasts
     * from within this app reach it; onDestroy unregisters it.
     */
    private void registerLocalReceiver() {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("");

        localBroadcastManager.registerReceiver(localReceiver, intentFilter);
    }

    /**
     * Loads key-value version data and compares the installed versionName with the latest one,
     * both parsed as float. For example, installed 2.3 and latest 2.4 start the blinking
     * animation, while an equal or higher installed version turns off clicks on the update views.
     * A version with two dots fails parseFloat, and the catch leaves the views unchanged.
     */
    private void loadVersionProperties(BufferedReader reader) {
        Properties properties = new Properties();
        try {
            properties.load(reader);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        AppConfig.apkFileName = properties.getProperty(ResourceStrings.lookup(""));
        String latestVersionName = properties.getProperty(AppConfig.xorDecode(""));

        // Update UI if needed
        if (AppConfig.apkFileName.contains(ResourceStrings.lookup(""))) {
            try {
                PackageInfo packageInfo
                        = getApplicationContext()
                        .getPackageManager()
                        .getPackageInfo(getApplicationContext().getPackageName(), 0);
                float installedVersion = Float.parseFloat(packageInfo.versionName);
                float latestVersion = Float.parseFloat(latestVersionName);

                if (installedVersion < latestVersion) {
                    Animation pulseAnimation = AnimationUtils.
                            loadAnimation(
                                    Attendance.this, R
                                            .anim
                                            .blinking_animation);
                    updateLinkText.startAnimation(pulseAnimation);
                    updatesIcon.startAnimation(pulseAnimation);
                } else {
                    // Disable update link
                    updateLinkText.setClickable(false);
                    updatesIcon.setClickable(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requests the location permission with code 1 when it is missing. If the system says a
     * rationale should be shown, it asks on every call. Otherwise it asks once per activity
     * instance, tracked by permissionRequested. When the permission is already granted, it starts
     * updates directly.
     */
    private void requestPermissions() {

        // Check permission
        if (ContextCompat.checkSelfPermission(this,
                AppConfig.xorDecode("")) != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    ResourceStrings.lookup(""))) {
                ActivityCompat.requestPermissions(this, new String[] { AppConfig.xorDecode(
                        "") }, 1);
            } else {

                // Ask only once
                if (!permissionRequested) {
                    ActivityCompat.requestPermissions(this,
                            new String[] { ResourceStrings.lookup(
                                    "") }, 1);
                    permissionRequested = true;
                }
            }
        } else {

            // Already granted: start updates
            requestLocationUpdates();
        }

    }

    /**
     * Stops and releases the media player and nulls it before the activity pauses, so a later
     * onBackPressed finds no player to pause. onStart creates a new one.
     */
    @Override
    protected void onPause() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (dialog != null) {
            dialog.dismiss();
        }

        super.onPause();
    }

    /**
     * Package-visible so other classes can open it with their own context, which is stored in
     * dialogContext. The consent texts replace the layout defaults only when they are non-null and
     * non-empty.
     */
    final void showUserConsentDialog(Context context, String userConsent, String sharedConsent) {

        dialogContext = context;
        // Create AlertDialog builder
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View dialogView = layoutInflater.inflate(R.layout.popup_userconcents_layout, null);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();

        // Set dialog width to match parent and height to wrap content
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // Find views from the inflated layout
        Button btnAgree = dialogView.findViewById(R.id.bnt_agree_ID);
        Button btnDisagree = dialogView.findViewById(R.id.btn_disagree_ID);
        ImageView closeIcon = dialogView.findViewById(R.id.imgclose);
        TextView txtUserConsent = dialogView.findViewById(R.id.txt_userconsents_ID);
        TextView txtSharedConsent = dialogView.findViewById(R.id.txt_sharedconsents_ID);

        if (userConsent != null && !userConsent.equalsIgnoreCase(EMPTY_TEXT)) {
            txtUserConsent.setText(userConsent);
        }
        if (sharedConsent != null && !sharedConsent.equalsIgnoreCase(EMPTY_TEXT)) {
            txtSharedConsent.setText(sharedConsent);
        }
        // Agreeing ticks both consent boxes so that a re-run capture passes the consent checks,
        // then starts captureFingerprint when authResult is empty.
        btnAgree.setOnClickListener(view -> {

            consentOneBox.setChecked(true);
            consentTwoBox.setChecked(true);
            dialog.dismiss();
            if (authResult.equalsIgnoreCase(""))
                captureFingerprint();
            else {
                if (authResult.equalsIgnoreCase(""))
                    captureIris();
            }

        });

        // Disagree button click
        btnDisagree.setOnClickListener(view -> {

            consentOneBox.setChecked(false);
            consentTwoBox.setChecked(false);
            dialog.dismiss();

        });

        closeIcon.setOnClickListener(view -> dialog.dismiss());
    }


    /**
     * Reads the version data over the network with a blocking stream. It must run off the main
     * thread, where Android otherwise throws NetworkOnMainThreadException, which this catch would
     * print. try-with-resources closes the reader even when parsing fails.
     */
    final void fetchVersionInfo() {
        try {
            URL url = new URL(""
                    + AppConfig.networkType +
                    ResourceStrings.lookup(""));
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream()))) {
                loadVersionProperties(reader);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only alerts when the location comes from a mock provider; it does not block capture or
     * discard the coordinates. The location passed in must be non-null.
     */
    public void checkMockLocation(Location location) {
        if (location.isFromMockProvider()) {
            // mock location detected
            DialogHelper.showAlert(this,
                    ResourceStrings.lookup(""),
                    AppConfig.xorDecode(""));
        }
    }

    /**
     * Code 1 is the location request from requestPermissions or refreshLocation: a grant starts
     * updates, and a denial shows a toast. A grant under imageRequestCode launches the capture
     * intent under the same code, so the photo branch of onActivityResult picks up the result. A
     * denial there does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(
                requestCode, permissions, grantResults);
        if (requestCode == 1) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestLocationUpdates();
            } else {
                Toast.makeText(Attendance.this,
                        AppConfig.xorDecode(""),
                        Toast.LENGTH_SHORT).show();
            }
        }
        else if (requestCode == imageRequestCode) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(
                        ResourceStrings.lookup(""));
                startActivityForResult(intent, imageRequestCode);
            }
        }
    }

    /**
     * Activity.onTouchEvent receives only touches that no child view consumed, so taps on the
     * keypad buttons do not reach this cancel.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
    }

    private void reportStatus(String status) {}
}
