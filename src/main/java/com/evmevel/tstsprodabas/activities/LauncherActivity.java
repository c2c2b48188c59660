/*
 * An attendance device's home screen. On creation it fills labels with Wi-Fi, mobile network type,
 * app version and device details stored in shared preferences, picks the biometric service package
 * for the saved device type, and asks the backend for device details when a network is connected.
 * Image buttons for punching, registering, the user manual and the attendance summary only act
 * when authMode is set (where a button checks it) and a connection is live. Location permission
 * and updates, a clock timer, a network receiver and a signal listener are started in lifecycle
 * methods and undone in their matching ones. The add-device dialog and setDeviceType launch a
 * biometric service for request code 100, and onActivityResult hands its XML reply to
 * parseDeviceInfo, which reads a serial number, model and device code.
 */
package com.evmevel.tstsprodabas.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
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
import com.evmevel.tstsprodabas.R;
import com.evmevel.tstsprodabas.interfaces.AttendanceApi;
import com.evmevel.tstsprodabas.options.ResourceStrings;
import com.evmevel.tstsprodabas.receivers.ConnectivityReceiver;
import com.evmevel.tstsprodabas.utils.AppConfig;
import com.evmevel.tstsprodabas.utils.AttendanceApplication;
import com.evmevel.tstsprodabas.utils.DeviceStatusUtils;
import com.evmevel.tstsprodabas.utils.DialogHelper;
import com.evmevel.tstsprodabas.utils.HttpClientFactory;
import com.evmevel.tstsprodabas.utils.XmlPayloadCodec;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import okhttp3.OkHttpClient;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LauncherActivity extends AppCompatActivity implements
		ConnectivityReceiver.ConnectivityReceiverListener {

	TextView dateText, timeText;
	ProgressDialog progressDialog;
	/**
	 * Built once with this activity. onResume registers it and onPause unregisters it, so those
	 * two calls must stay paired or the system raises an error on an unregistered or leaked
	 * receiver.
	 */
	private BroadcastReceiver networkChangeReceiver = new NetworkChangeReceiver(this);
	SharedPreferences   prefs;
	private TextView serialNoText;
	/**
	 * Request code for location permission requests, matched in onRequestPermissionsResult. The
	 * phone-state request uses the literal 102 instead.
	 */
	private static final int permissionRequestCode = 1;
	String[] scannerNames;
	private ArrayAdapter<String> deviceTypeAdapter;
	ArrayAdapter<String> scannerNameAdapter;
	/**
	 * Static, so it is shared by every instance of this activity; onCreate replaces it with a new
	 * empty list each time.
	 */
	public static ArrayList<String> deviceNames;
	/**
	 * deviceCode is filled by parseDeviceInfo and deviceMake by setDeviceType; the add-device
	 * submit check and parseDeviceInfo's messages read them later.
	 */
	String deviceCode,deviceMake,authMode,deviceId,registrationCode;
	ImageView deviceMgmtImage,addonDeviceImage,logoutImage,attendanceSummaryImage;
	private TextView networkTypeText;
	private String  deviceSerialNo;
	TextView batteryText;
	/**
	 * Created in onCreate before checkLocationPermission and fetchLastLocation run, because both
	 * can reach startLocationUpdates, which uses it.
	 */
	private FusedLocationProviderClient locationClient;
	/**
	 * Created lazily on the first startLocationUpdates call and reused afterwards, so onDestroy
	 * can remove exactly the callback that was registered.
	 */
	private LocationCallback locationCallback;
	double latitude,longitude;
	ImageView punchImage,registerImage;
	AlertDialog alertDialog;
	protected Context dialogContext;
	String savedDeviceCode;
	ImageView userManualImage;
	/**
	 * Chosen in onCreate from the saved device type and overwritten by setDeviceType. It stays
	 * null when no known type matches.
	 */
	private String rdServicePackage;
	/**
	 * Makes sure the request without a rationale is made at most once for each activity instance.
	 */
	private boolean permissionRationaleShown = false;
	/**
	 * Kept so onDestroy can cancel the long-running timer started in onCreate.
	 */
	private CountDownTimer clockTimer;
	/**
	 * Holds the listener registered in onResume so onPause can unregister that same instance.
	 */
	private SignalStrengthListener signalListener;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView and every other view call.
		super.onCreate(savedInstanceState);
		
		// The whole setup runs in one try block. An exception at any step skips all later steps,
		// including the click listeners, and is only printed.
		try {
			
			setContentView(R.layout.activity_launcher);

			DeviceStatusUtils.requestLocationSettings(LauncherActivity.this);

			TextView macAddressText = findViewById(R.id.txtmacAddress);
			networkTypeText= findViewById(R.id.txtwnetworkname);
			batteryText = findViewById(R.id.txtBattery);
			TextView wifiSSIDText = findViewById(R.id.tvwifiname);
			dateText = findViewById(R.id.txtDate);
			timeText = findViewById(R.id.txtTime);
			TextView displayLocationIdText = findViewById(R.id.tvlocId);
			TextView displayOrgNameText = findViewById(R.id.txtorgname);
			TextView displayAppVersionText = findViewById(R.id.txtVersion);
			TextView displayDeviceModelText = findViewById(R.id.tvmodel);
			TextView displayDeviceMakeText = findViewById(R.id.tvmake);
			registerImage= findViewById(R.id.imgRegAtt);
			deviceMgmtImage= findViewById(R.id.imgDevMgmt);
			ImageView rdServiceImage= findViewById(R.id.imgRdservice);
			punchImage= findViewById(R.id.imgAttpunch);
			ImageView activationImage= findViewById(R.id.imgAttActivation);
			ImageView settingImage= findViewById(R.id.imgsettings);
			TextView displaySerialNoText = findViewById(R.id.tvserialno);
			TextView displayBatchCodeText = findViewById(R.id.txtbc);
			TextView displayDeviceIdText = findViewById(R.id.txtdid);

			 // Stored in AppConfig before it is shown, so other code can read the same value.
			 AppConfig.macAddress = DialogHelper.getMacAddress(this);
			macAddressText.setText(getResources().getString(R.string.mac_id).concat(AppConfig.macAddress));
			addonDeviceImage= findViewById(R.id.img_addon_device);
			logoutImage= findViewById(R.id.img_logout);

			registerImage.setVisibility(View.GONE);
			deviceMgmtImage.setVisibility(View.GONE);
			addonDeviceImage.setVisibility(View.GONE);
			settingImage.setVisibility(View.GONE);
			rdServiceImage.setVisibility(View.GONE);
			activationImage.setVisibility(View.GONE);
			attendanceSummaryImage= findViewById(R.id.img_attendace_summary);
			userManualImage= findViewById(R.id.imgAttusermanual);
			Context context= getApplicationContext();

			String ssid = null;
			int signalStrength = 0;
			// Runs in its own try block. A failure leaves ssid null and signalStrength 0, which
			// falls through to the plain Wi-Fi label below.
			try {
				final WifiManager wifiManager = ((WifiManager)context.getSystemService(DeviceStatusUtils.decodeStrings("")));
				if(wifiManager == null || !wifiManager.isWifiEnabled()){
					ssid = null;
				}else{
					WifiInfo connectionInfo = wifiManager.getConnectionInfo();
					ssid = connectionInfo.getSSID();
					// calculateSignalLevel buckets the RSSI into 5 levels, 0 to 4. For example, a
					// strong reading such as -50 dBm yields 4.
					signalStrength = WifiManager.calculateSignalLevel(connectionInfo.getRssi(), 5);
				}
			} catch(final Exception e) {
				Log.e(ResourceStrings.get(""), DeviceStatusUtils.decodeStrings(""),e);
			}
			// AppConfig.signalStrength is only updated when an SSID was read. Otherwise it keeps
			// whatever value it held before.
			if (ssid != null) {
				AppConfig.signalStrength =signalStrength;
                AppConfig.networkType = "";
				// An SSID containing the looked-up marker is not shown, and the label text stays
				// bare.
				if (ssid.contains(ResourceStrings.get(""))) {
					wifiSSIDText.setText(getResources().getString(R.string.wifi));
				} else {
					wifiSSIDText.setText(getResources().getString(R.string.wifi).concat(ssid));
				}
			} else {
				wifiSSIDText.setText(getResources().getString(R.string.wifi));
			}
			 locationClient = LocationServices.getFusedLocationProviderClient(this);
			// Both calls can prompt for permission. fetchLastLocation requests again whenever the
			// permission is still missing.
			checkLocationPermission();
			fetchLastLocation();
			updateNetworkType();

			deviceNames = new ArrayList<String>();

			// The total of 1,000,000,000 ms is about 11.6 days (1e9 / 86,400,000), so the timer
			// ticks every 1000 ms for practical purposes indefinitely.
			clockTimer = new ClockCountdownTimer(this, 1000000000L, 1000L).start();

			displayAppVersionText.setText(getResources().getString(R.string.version).concat(AppConfig.versionName));

			// All device settings come from this private preferences file, whose name is a string
			// resource.
			prefs= getApplicationContext().getSharedPreferences(getResources().getString(R.string.prefrencesName), Context.MODE_PRIVATE);
			// Each case-insensitive comparison maps a saved type to its service package, and the
			// first match wins. Only some types also swap the service icon. With no match,
			// rdServicePackage stays null and the image is hidden.
			String savedDeviceType=prefs.getString(DeviceStatusUtils.decodeStrings(""), "");
			if(savedDeviceType.equalsIgnoreCase(getString(R.string.ACPLL1))){
				rdServicePackage =getString(R.string.acpll1rdservice);
			}
			else if(savedDeviceType.equalsIgnoreCase(getString(R.string.Mantra))){
				rdServicePackage =getString(R.string.mantrardservice);
			}
			else if(savedDeviceType.equalsIgnoreCase(getString(R.string.MantraL1))){
				rdServicePackage =getString(R.string.mantral1rdservice);
			}
			else if(savedDeviceType.equalsIgnoreCase(getString(R.string.Startek))){
				rdServicePackage =getString(R.string.startekrdservice);
				rdServiceImage.setImageResource(R.drawable.access);
			}else if(savedDeviceType.equalsIgnoreCase(getString(R.string.Secugen))){
				rdServicePackage =getString(R.string.secugenrdservice);
				rdServiceImage.setImageResource(R.drawable.secugenrd);
			}else if(savedDeviceType.equalsIgnoreCase(getString(R.string.Precision))){
				rdServicePackage =getString(R.string.precisionRdservice);
				rdServiceImage.setImageResource(R.drawable.pb);
			}else if(savedDeviceType.equalsIgnoreCase(getString(R.string.Morpho))){
				rdServicePackage =getString(R.string.morphordservice);
				rdServiceImage.setImageResource(R.drawable.morphord);
			}else if(savedDeviceType.equalsIgnoreCase(getString(R.string.MorphoL1))){
				rdServicePackage =getString(R.string.morphol1rdservice);
				rdServiceImage.setImageResource(R.drawable.morphord);
			}else if(savedDeviceType.equalsIgnoreCase(getString(R.string.MantraMIS100V2))){
				rdServicePackage =getString(R.string.mantrairisrdservice);
				rdServiceImage.setImageResource(R.drawable.mantra_iris_icon);
			}else if(savedDeviceType.equalsIgnoreCase(getString(R.string.IrishieldMK2120UL))){
				rdServicePackage =getString(R.string.irishieldrdservice);
				rdServiceImage.setImageResource(R.drawable.irishield);
			}
			else{
				rdServiceImage.setVisibility(View.GONE);

			}

			// Every value defaults to an empty string, so the concat calls below never receive
			// null.
			String displayLocationId = prefs.getString(ResourceStrings.get(""), "");
			String displayOrganizationName = prefs.getString(DeviceStatusUtils.decodeStrings(""), "");
			deviceId = prefs.getString(ResourceStrings.get(""), "");
			String displayDeviceMake = prefs.getString(DeviceStatusUtils.decodeStrings(""), "");
			AppConfig.deviceModel = prefs.getString(ResourceStrings.get(""), "");
			deviceSerialNo = prefs.getString(DeviceStatusUtils.decodeStrings(""), "");
			 AppConfig.batchCode = prefs.getString(ResourceStrings.get(""), "");
			 // The onboarded device id is the same preference value as deviceId.
			 AppConfig.onboardedDeviceId = deviceId;

			displayDeviceIdText.setText(getResources().getString(R.string.device_id).concat(deviceId));

			// The backend is only queried when a connection is up. onNetworkConnectionChanged
			// calls fetchDeviceDetails again later when connectivity returns.
			ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(DeviceStatusUtils.decodeStrings(""));
			NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
			if (activeNetwork != null && activeNetwork.isConnected()) {
				fetchDeviceDetails(deviceId);
			}else{
				DialogHelper.showNoInternetDialog(LauncherActivity.this);
			}

			displayDeviceMakeText.setText(getResources().getString(R.string.device_make).concat(displayDeviceMake));
			displayDeviceModelText.setText(getResources().getString(R.string.device_model).concat( AppConfig.deviceModel));
			// The model label text is filled in but the view is hidden.
			displayDeviceModelText.setVisibility(View.GONE);
			displaySerialNoText.setText(getResources().getString(R.string.device_serial_no).concat(deviceSerialNo));
			displayLocationIdText.setText(getResources().getString(R.string.location_id).concat(displayLocationId));
			displayOrgNameText.setText(getResources().getString(R.string.organization).concat(displayOrganizationName));
			displayBatchCodeText.setText(getResources().getString(R.string.batch_code).concat( AppConfig.batchCode));

			// Tapping the serial number builds an intent with extras and queries every activity
			// that can handle it. It then pins the intent to the last activity whose package name
			// or class name matches, because the loop never breaks. With no match, the intent
			// stays implicit and the system resolves it.
			displaySerialNoText.setOnClickListener(view -> {
				Intent intent = new Intent(DeviceStatusUtils.decodeStrings(""));
				intent.putExtra(ResourceStrings.get(""), DeviceStatusUtils.decodeStrings(""));
				intent.putExtra(ResourceStrings.get(""), DeviceStatusUtils.decodeStrings(""));
				intent.setType(ResourceStrings.get(""));
				intent.putExtra(DeviceStatusUtils.decodeStrings(""), ResourceStrings.get("")+deviceSerialNo);

				List<ResolveInfo> availableActivities = getPackageManager().queryIntentActivities(intent, 0);

				ResolveInfo detailsActivity = null;

				for (ResolveInfo activity : availableActivities) {
					if (activity.activityInfo.packageName.endsWith(DeviceStatusUtils.decodeStrings("")) ||
							activity.activityInfo.name.toLowerCase().contains(ResourceStrings.get(""))) {
						detailsActivity = activity;
					}
				}

				if (detailsActivity != null) {
					intent.setClassName(detailsActivity.activityInfo.packageName,
							detailsActivity.activityInfo.name);
				}

				startActivity(intent);
			});

			// Registering needs authMode to be set and a connected network. A matching mode closes
			// this screen, and any other mode shows an alert. Any exception falls back to the
			// no-internet dialog.
			registerImage.setOnClickListener(view -> {
				try {
					if (authMode != null) {
						ConnectivityManager connMgr = (ConnectivityManager) getSystemService(ResourceStrings.get(""));
						NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
						if (networkInfo != null && networkInfo.isConnected()) {
							if (authMode.equalsIgnoreCase(DeviceStatusUtils.decodeStrings(""))) {
								finish();
							}else{
								DialogHelper.showAlert(LauncherActivity.this,ResourceStrings.get(""), DeviceStatusUtils.decodeStrings(""));
							}
						}else{
							DialogHelper.showNoInternetDialog(LauncherActivity.this);
						}
					}else{
						DialogHelper.showNoInternetDialog(LauncherActivity.this);
					}
				}catch (Exception e){
					e.printStackTrace();
					DialogHelper.showNoInternetDialog(LauncherActivity.this);
				}
			});

			// Unlike the other buttons, this one accepts a connecting network as well as a
			// connected one, through isConnectedOrConnecting.
			punchImage.setOnClickListener(view -> {
				try {
					if (authMode != null) {
						ConnectivityManager connMgr = (ConnectivityManager) getSystemService(DeviceStatusUtils.decodeStrings(""));
						NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
						if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
							if (authMode.equalsIgnoreCase(ResourceStrings.get(""))) {
								// Reads a secure system setting that defaults to 0. A value of 1
								// blocks the punch with an alert.
								int status = Settings.Secure.getInt(getContentResolver(), DeviceStatusUtils.decodeStrings(""), 0);
								if (status == 1) {
									DialogHelper.showAlert(LauncherActivity.this, ResourceStrings.get(""), DeviceStatusUtils.decodeStrings(""));
								} else {
									// The location refresh is asynchronous, so punchAttendance is
									// sent without waiting for a new fix.
									fetchLastLocation();
									// displayLocationId was captured from preferences during
									// onCreate, so later preference changes are not seen until the
									// activity is recreated.
									punchAttendance(deviceId, displayLocationId);
								}
							}else{
								DialogHelper.showAlert(LauncherActivity.this, ResourceStrings.get(""),DeviceStatusUtils.decodeStrings(""));
							}
						}else{
							DialogHelper.showNoInternetDialog(LauncherActivity.this);
						}
					}else{
						DialogHelper.showNoInternetDialog(LauncherActivity.this);
					}
				}catch(Exception e){
					e.printStackTrace();
					DialogHelper.showNoInternetDialog(LauncherActivity.this);
				}
			});

			userManualImage.setOnClickListener(view -> {
				ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(DeviceStatusUtils.decodeStrings(""));
				NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
				boolean isConnected = networkInfo != null && networkInfo.isConnected();
				if (isConnected) {
					Intent webviewIntent = new Intent(LauncherActivity.this, WebviewActivity.class);
					startActivity(webviewIntent);
				} else {
					DialogHelper.showNoInternetDialog(LauncherActivity.this);
				}
			});

			// A null launch intent does nothing. When the package is missing, isPackageInstalled
			// shows its own toast before this one appears.
			rdServiceImage.setOnClickListener(view -> {
				if (isPackageInstalled(rdServicePackage)) {
					Intent intent = getPackageManager().getLaunchIntentForPackage(rdServicePackage);
					if (intent != null) {
						startActivity(intent);
					}
				} else {
					Toast.makeText(getApplicationContext(), ResourceStrings.get(""), Toast.LENGTH_LONG).show();
				}
			});
			// Settings are reached only through the password dialog.
			settingImage.setOnClickListener(view -> showSettingsDialog(LauncherActivity.this));

			// Logout reuses the back-press confirmation dialog.
			logoutImage.setOnClickListener(view -> onBackPressed());

			addonDeviceImage.setOnClickListener(view -> showAddDeviceDialog(LauncherActivity.this));

			// The summary request needs a connected network. A missing network shows the
			// no-internet dialog instead.
			attendanceSummaryImage.setOnClickListener(view -> {
				ConnectivityManager connMgr = (ConnectivityManager) getSystemService(ResourceStrings.get(""));
				NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
				boolean isConnected = networkInfo != null && networkInfo.isConnected();
				if (isConnected) {
					fetchAttendanceSummary(deviceId);
				} else {
					DialogHelper.showNoInternetDialog(LauncherActivity.this);
				}
			});

		}catch (Exception e){
			e.printStackTrace();
		}
	 }

	/**
	 * Static, so it only uses the context passed in. The dialog cannot be cancelled by touch or
	 * back; it closes through the close image, the cancel button or a correct password.
	 */
	private static void showSettingsDialog(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.popup_layoutforsettings, null);
		builder.setView(view);
		AlertDialog mAlertDialog = builder.create();
		mAlertDialog.setCanceledOnTouchOutside(false);
		mAlertDialog.setCancelable(false);
		mAlertDialog.show();
		// The window size is set after show(), once the dialog window has been laid out.
		mAlertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		Button btn_gobackID = view.findViewById(R.id.btntgoback);
		Button btn_cancel = view.findViewById(R.id.btncancel);
		EditText et_password = view.findViewById(R.id.edtPassword);
		ImageView imgclear = view.findViewById(R.id.imgclose);
		TextView txtresult = view.findViewById(R.id.txtresult);

		imgclear.setOnClickListener(v -> mAlertDialog.dismiss());

		btn_gobackID.setOnClickListener(str -> {
			try{
				String password = et_password.getText().toString().trim();
				// An empty trimmed entry shows a prompt and keeps the dialog open.
				if(password.equals("")){
					txtresult.setText(context.getResources().getString(R.string.please_enter_text));
				}
				else
				{
					// A matching password starts the activity for the looked-up action and closes
					// the dialog. A wrong password shows an error and leaves the dialog open for
					// another try.
					if(password.equals(DeviceStatusUtils.decodeStrings(""))){
						context.startActivity(new Intent(ResourceStrings.get("")));
						mAlertDialog.dismiss();
					}else{
						txtresult.setText(context.getResources().getString(R.string.please_enter_valid_text));
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		});

		btn_cancel.setOnClickListener(str -> {
			mAlertDialog.dismiss();
		});
	}

	/**
	 * With permission granted, it requests the last known location asynchronously and also starts
	 * periodic updates. Passing the activity to addOnSuccessListener ties the listener to the
	 * activity lifecycle. Without permission it requests it with permissionRequestCode; a grant
	 * then starts updates but does not fetch the last location.
	 */
	@SuppressLint("MissingPermission")
	final void fetchLastLocation() {
		if (ContextCompat.checkSelfPermission(this, DeviceStatusUtils.decodeStrings("")) == PackageManager.PERMISSION_GRANTED) {
			locationClient.getLastLocation()
					.addOnSuccessListener(this, new LastLocationListener(this));
			startLocationUpdates();
		} else {
			ActivityCompat.requestPermissions(this,
					new String[]{ResourceStrings.get("")},
					permissionRequestCode);
		}
	}

	@SuppressLint("SwitchIntDef")
	private void updateNetworkType() {
		// Without phone-state permission it requests it with code 102 and returns, leaving the
		// network label unset.
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(ResourceStrings.get(""));
		if (ActivityCompat.checkSelfPermission(this, DeviceStatusUtils.decodeStrings(""))
				!= PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this,
					new String[]{ResourceStrings.get("")}, 102);
			return;
		}
		int networkType = telephonyManager.getNetworkType();
		// The array is indexed by the raw TelephonyManager constant, so it needs an entry at each
		// handled value. For example, NETWORK_TYPE_LTE is 13, so entry 13 must hold the LTE label.
		String[] networkTypes = getResources().getStringArray(R.array.network_types);
		// A type not listed here, such as a newer radio type, matches no case and leaves both the
		// label and AppConfig.networkType unchanged.
		switch (networkType) {
			case TelephonyManager.NETWORK_TYPE_UNKNOWN:
				networkTypeText.setText(networkTypes[networkType]);
                AppConfig.networkType = "";
				break;
			case TelephonyManager.NETWORK_TYPE_GPRS:
				networkTypeText.setText(networkTypes[networkType]);
                AppConfig.networkType = "";
				break;
			case TelephonyManager.NETWORK_TYPE_EDGE:
				networkTypeText.setText(networkTypes[networkType]);
                AppConfig.networkType = "";
				break;
			case TelephonyManager.NETWORK_TYPE_UMTS:
				networkTypeText.setText(networkTypes[networkType]);
                AppConfig.networkType = "";
				break;
			case TelephonyManager.NETWORK_TYPE_CDMA:
				networkTypeText.setText(networkTypes[networkType]);
                AppConfig.networkType = "";
				break;
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
				networkTypeText.setText(networkTypes[networkType]);
                AppConfig.networkType = "";
				break;
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
				networkTypeText.setText(networkTypes[networkType]);
                AppConfig.networkType = "";
				break;
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
				networkTypeText.setText(networkTypes[networkType]);
                AppConfig.networkType = "";
				break;
			case TelephonyManager.NETWORK_TYPE_1xRTT:
				networkTypeText.setText(networkTypes[networkType]);
                AppConfig.networkType = "";
				break;
			case TelephonyManager.NETWORK_TYPE_HSDPA:
				networkTypeText.setText(networkTypes[networkType]);
                AppConfig.networkType = "";
				break;
			case TelephonyManager.NETWORK_TYPE_HSUPA:
				networkTypeText.setText(networkTypes[networkType]);
                AppConfig.networkType = "";
				break;
			case TelephonyManager.NETWORK_TYPE_HSPA:
				networkTypeText.setText(networkTypes[networkType]);
                AppConfig.networkType = "";
				break;
			case TelephonyManager.NETWORK_TYPE_LTE:
				networkTypeText.setText(networkTypes[networkType]);
                // LTE is the only case that records a named type in AppConfig.
                AppConfig.networkType = "LTE";
				break;
			case TelephonyManager.NETWORK_TYPE_IDEN:
				networkTypeText.setText(networkTypes[networkType]);
                AppConfig.networkType = "";
				break;
			case TelephonyManager.NETWORK_TYPE_EHRPD:
				networkTypeText.setText(networkTypes[networkType]);
                AppConfig.networkType = "";
				break;
			case TelephonyManager.NETWORK_TYPE_HSPAP:
				networkTypeText.setText(networkTypes[networkType]);
                AppConfig.networkType = "";
				break;
		}
	}

	/**
	 * Checks the permission again because this is reached from several paths, including the
	 * permission result callback.
	 */
	@SuppressLint("MissingPermission")
	private void startLocationUpdates() {
		if (ContextCompat.checkSelfPermission(this, DeviceStatusUtils.decodeStrings("")) != PackageManager.PERMISSION_GRANTED) {
			return;
		}
		// Reusing one callback means a repeated call replaces the earlier request instead of
		// adding a second stream of updates.
		if (locationCallback == null) {
			locationCallback = new LocationUpdateCallback2(this);
		}

		LocationRequest locationRequest = LocationRequest.create();
		// Asks for updates every 10,000 ms at high accuracy.
		locationRequest.setInterval(10000);  // Update every 10 seconds
		locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

		try {
			// A null looper makes the updates arrive on the calling thread's looper, which is the
			// main thread here.
			locationClient.requestLocationUpdates(locationRequest, locationCallback, null);
		} catch (SecurityException e) {
			e.printStackTrace();
		}
	}



	/**
	 * Builds a new OkHttp client and Retrofit instance on every call. It returns null when
	 * building fails, and each caller uses the result inside its own try block.
	 */
	private AttendanceApi createDeviceApi() {
		try {
			OkHttpClient client = HttpClientFactory.createClient();
			Retrofit retrofit = new Retrofit.Builder()
					.baseUrl("")
					.addConverterFactory(GsonConverterFactory.create())
					.client(client)
				.build();

			return retrofit.create(AttendanceApi.class);
		}catch (Exception e){
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Cancels the clock timer and removes location updates so neither keeps running after the
	 * activity is gone.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (clockTimer != null) {
			clockTimer.cancel();
		}
		try {
			if (locationCallback != null) {
				locationClient.removeLocationUpdates(locationCallback);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		System.gc();
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Code 1 is the location request. A grant starts updates, and a denial or an empty result
		// array, which happens when the request is interrupted, shows a toast.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == permissionRequestCode) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				startLocationUpdates();
			} else {
				// Permission denied
				Toast.makeText(this, ResourceStrings.get(""), Toast.LENGTH_SHORT).show();
			}
		}else if (requestCode == 102) {
			// For code 102 it requests again only when the permission was denied and the system
			// says a rationale should be shown.
			if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED
					&& ActivityCompat.shouldShowRequestPermissionRationale(this, ResourceStrings.get(""))) {
				ActivityCompat.requestPermissions(this,
						new String[]{DeviceStatusUtils.decodeStrings("")}, 102);
			}
		}

	}
	/**
	 * When a rationale should be shown, it requests every time. Otherwise it asks only once,
	 * guarded by permissionRationaleShown. If the permission is already held, it starts updates
	 * directly.
	 */
	private void checkLocationPermission() {
		if (ContextCompat.checkSelfPermission(this, DeviceStatusUtils.decodeStrings("")) != PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, ResourceStrings.get(""))) {
				ActivityCompat.requestPermissions(this,
						new String[]{DeviceStatusUtils.decodeStrings("")}, permissionRequestCode);
			} else if (!permissionRationaleShown) {
				// Show the system permission request dialog (only the first time)
				ActivityCompat.requestPermissions(this, new String[]{ResourceStrings.get("")}, permissionRequestCode);
				permissionRationaleShown = true;
			}
		} else {
			startLocationUpdates();
		}
	}

	/**
	 * Replaces the default back behaviour with a non-cancelable confirmation. Confirming starts
	 * the activity for the looked-up action and category with CLEAR_TOP, then finishes this one.
	 */
	@Override
	public void onBackPressed() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(false);
		builder.setTitle(ResourceStrings.get(""));
		builder.setMessage(DeviceStatusUtils.decodeStrings(""));
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setInverseBackgroundForced(true);
		builder.setPositiveButton(ResourceStrings.get(""),
				(dialogInterface, i) -> {
					Intent intent = new Intent(ResourceStrings.get(""));
					intent.addCategory(DeviceStatusUtils.decodeStrings(""));
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();
				});
		builder.setNegativeButton(DeviceStatusUtils.decodeStrings(""),
				(dialogInterface, i) -> dialogInterface.cancel());

		AlertDialog alertDialog = builder.create();
		alertDialog.show();

		// getButton only returns the buttons after show(), so the colours must be set after that
		// call.
		Button nbutton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
		nbutton.setTextColor(Color.BLUE);

		Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
		pbutton.setTextColor(Color.BLUE);

	}

	/**
	 * Returns true only when the package manager finds the package. A NameNotFoundException shows
	 * a toast and returns false.
	 */
	private boolean isPackageInstalled(String packageName) {
		PackageManager packageManager = getPackageManager();
		boolean isInstalled = false;
		try {
			packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			isInstalled = true;
		} catch (PackageManager.NameNotFoundException e) {
			Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
		}
		return isInstalled;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Request code 1 is checked here for the location-settings result. A non-OK result asks
		// for location settings again, which repeats until the user enables them.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				// Location services were enabled
			} else {
				// Location services were not enabled
				DeviceStatusUtils.requestLocationSettings(LauncherActivity.this);
			}
		} else if (requestCode == 100) {
			try{
				String deviceInfoTag = getString(R.string.DEVICE_INFO);
				String providersList = intent.getStringExtra(deviceInfoTag);
				if (providersList!=null)
					parseDeviceInfo(providersList);
				else
					Toast.makeText(getApplicationContext(), DeviceStatusUtils.decodeStrings(""),Toast.LENGTH_LONG).show();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	/**
	 * The progress dialog is stored in the shared field, replacing any earlier one.
	 * fetchAttendanceSummary writes the same field. The request is asynchronous and its result
	 * goes to DeviceInfoCallback along with this activity and the device id.
	 */
	private void fetchDeviceDetails(String deviceId) {
		progressDialog = new ProgressDialog(LauncherActivity.this, 0);
		progressDialog.setIndeterminate(true);
		progressDialog.setIndeterminateDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.progress, null));
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage(DeviceStatusUtils.decodeStrings(""));
		progressDialog.show();
		AttendanceApi deviceApi = createDeviceApi();
		try {
			deviceApi.getDeviceStatus(deviceId).enqueue(new DeviceInfoCallback(LauncherActivity.this, deviceId));
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Opens a non-cancelable dialog with a spinner of four device types. The names spinner stays
	 * invisible until the type listener, which receives it, acts. The context is saved in
	 * dialogContext, and the previously saved device code and make are read for comparison on
	 * submit.
	 */
	private void showAddDeviceDialog(Context context) {

		String[] deviceTypes = new String[] { ResourceStrings.get(""),DeviceStatusUtils.decodeStrings(""),ResourceStrings.get(""),DeviceStatusUtils.decodeStrings("") };
		dialogContext=context;
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.popup_add_device_info, null);
		builder.setView(view);
		AlertDialog addDeviceAlertDialog = builder.create();
		addDeviceAlertDialog.setCanceledOnTouchOutside(false);
		addDeviceAlertDialog.setCancelable(false);
		addDeviceAlertDialog.show();
		addDeviceAlertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		Button btn_cancleID = view.findViewById(R.id.btn_cancle_ID);
		Button btn_submitID = view.findViewById(R.id.btn_submit_ID);
		Spinner spn_device_type_list = view.findViewById(R.id.spr_device_type_list);
		Spinner spn_device_names_list =  view.findViewById(R.id.spn_device_names_list);
		ImageView imgclose = view.findViewById(R.id.imgclose);
		TextView txt_defaultScannerNameID=view.findViewById(R.id.txt_defaultScannerNameID);
		// Kept as a field so parseDeviceInfo can later write the scanner status into this dialog's
		// label.
		serialNoText = view.findViewById(R.id.txt_SerialNoID);

		deviceTypeAdapter = new ArrayAdapter<String>(LauncherActivity.this,android.R.layout.simple_spinner_item,deviceTypes);
		deviceTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spn_device_type_list.setAdapter(deviceTypeAdapter);
		spn_device_names_list.setVisibility(View.INVISIBLE);

		savedDeviceCode=prefs.getString(ResourceStrings.get(""), "");
		String savedDevice=prefs.getString(DeviceStatusUtils.decodeStrings(""), "");
		txt_defaultScannerNameID.setText(ResourceStrings.get("")+savedDevice);

		imgclose.setOnClickListener(str -> addDeviceAlertDialog.dismiss());

		btn_cancleID.setOnClickListener(str -> addDeviceAlertDialog.dismiss());

		spn_device_type_list.setOnItemSelectedListener(new DeviceTypeSelectListener(this,spn_device_names_list,context));

		spn_device_names_list.setOnItemSelectedListener(new DeviceNameSelectListener(this,context));

		// The placeholder text is only set when no device code has been read yet.
		if(deviceCode ==null){
			serialNoText.setText(DeviceStatusUtils.decodeStrings(""));
		}

		btn_submitID.setOnClickListener(view1 -> {
			try {
				// Submit needs deviceId and non-empty registrationCode and deviceCode, then a
				// connected network. A code and make equal to the saved ones show an alert. Any
				// exception, such as an unset deviceMake, is only printed.
				if (deviceId != null && registrationCode !=null && !registrationCode.equalsIgnoreCase("") && deviceCode !=null && !deviceCode.equalsIgnoreCase("")) {
					ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(DeviceStatusUtils.decodeStrings(""));
					NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
					if (activeNetwork != null && activeNetwork.isConnected()) {
						if (savedDeviceCode.equalsIgnoreCase(deviceCode) && deviceMake.equalsIgnoreCase(savedDevice)) {
							DialogHelper.showAlert(this, ResourceStrings.get(""),DeviceStatusUtils.decodeStrings(""));
						}
					}else {
						DialogHelper.showNoInternetDialog(LauncherActivity.this);
					}
				}else{
					Toast.makeText(context, ResourceStrings.get(""), Toast.LENGTH_SHORT).show();
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		});
	}

	/**
	 * Runs on every resume. It registers the network receiver, makes this activity the
	 * application-wide connectivity listener, and starts a new signal-strength listener that
	 * onPause removes.
	 */
	@Override
	public void onResume() {
		super.onResume();
		try {
			registerReceiver(networkChangeReceiver, new IntentFilter(DeviceStatusUtils.decodeStrings("")));
			AttendanceApplication.getInstance().setConnectivityListener(this);
			SignalStrengthListener mPhoneStatListener = new SignalStrengthListener(LauncherActivity.this);
			TelephonyManager mTelephonyManager = (TelephonyManager) getSystemService(ResourceStrings.get(""));
			mTelephonyManager.listen(mPhoneStatListener, SignalStrengthListener.LISTEN_SIGNAL_STRENGTHS);
			signalListener = mPhoneStatListener;
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onNetworkConnectionChanged(boolean isConnected) {
		Calendar c = Calendar.getInstance();
		int month = c.get(Calendar.MONTH)+1;
		if (isConnected){
			fetchDeviceDetails(deviceId);
			AppConfig.connectedTime = c.get(Calendar.DATE) + ResourceStrings.get("") + month+DeviceStatusUtils.decodeStrings("") +
					+ c.get(Calendar.YEAR) + ResourceStrings.get("") + c.get(Calendar.HOUR_OF_DAY)+DeviceStatusUtils.decodeStrings("") +c.get(Calendar.MINUTE)
					+ ResourceStrings.get("") + c.get(Calendar.SECOND);
		}else {
			AppConfig.disconnectedTime = c.get(Calendar.DATE) + DeviceStatusUtils.decodeStrings("") + month + ResourceStrings.get("") +
					+ c.get(Calendar.YEAR) + DeviceStatusUtils.decodeStrings("") + c.get(Calendar.HOUR_OF_DAY)+ResourceStrings.get("") +c.get(Calendar.MINUTE)
					+ DeviceStatusUtils.decodeStrings("") + c.get(Calendar.SECOND);
		}
		AppConfig.region = "";
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Undoes the registration from onResume, keeping the two calls paired.
		unregisterReceiver(networkChangeReceiver);
		// LISTEN_NONE stops callbacks for that listener. Clearing the field afterwards makes a
		// repeated pause skip this step.
		if (signalListener != null) {
			((TelephonyManager) getSystemService(ResourceStrings.get(""))).listen(signalListener, SignalStrengthListener.LISTEN_NONE);
			signalListener = null;
		}
	}

	/**
	 * Shows four pre-formatted counts in a non-cancelable dialog that closes through either the
	 * close image or the cancel button.
	 */
	final void showAttendanceSummary(Context context, String attendeeCount, String markedCount, String notMarkedCount, String totalAttempts) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.attendance_summary, null);
		builder.setView(view);
		AlertDialog mAlertDialog = builder.create();
		mAlertDialog.setCanceledOnTouchOutside(false);
		mAlertDialog.setCancelable(false);
		mAlertDialog.show();
		mAlertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		Button cancle_alert_id = view.findViewById(R.id.btn_cancleID);
		ImageView img_close = view.findViewById(R.id.imgclose);
		TextView txt_attendee_countID = view.findViewById(R.id.txt_attendee_countID);
		TextView txt_marked_attendaceID = view.findViewById(R.id.txt_marked_attendaceID);
		TextView txt_not_markedID = view.findViewById(R.id.txt_not_markedID);
		TextView txt_total_attemptsID = view.findViewById(R.id.txt_total_attemptsID);
		txt_attendee_countID.setText(attendeeCount);
		txt_marked_attendaceID.setText(markedCount);
		txt_not_markedID.setText(notMarkedCount);
		txt_total_attemptsID.setText(totalAttempts);
		img_close.setOnClickListener(str -> mAlertDialog.dismiss());
		cancle_alert_id.setOnClickListener(str -> mAlertDialog.dismiss());
	}

	private void parseDeviceInfo(String rdServiceXmlResponse){
		try {
			// getBytes() uses the platform default charset. A missing tag or attribute gives null
			// from item(0) or getNamedItem, and the resulting NullPointerException is not in this
			// catch list, so it reaches the caller's handler.
			ByteArrayInputStream xmlInputStream = new ByteArrayInputStream(rdServiceXmlResponse.getBytes());
			DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
			documentBuilderFactory.setIgnoringComments(true);
			DocumentBuilder builder = documentBuilderFactory.newDocumentBuilder();
			Document xmlDocument = builder.parse(xmlInputStream);
			String mSrno =xmlDocument.getElementsByTagName(ResourceStrings.get("")).item(0)
					.getAttributes().getNamedItem(DeviceStatusUtils.decodeStrings("")).getTextContent();
			 // The model is written to AppConfig before it is checked, so an empty value replaces
			 // any earlier model.
			 AppConfig.deviceModel =xmlDocument.getElementsByTagName(ResourceStrings.get("")).item(0)
					.getAttributes().getNamedItem(DeviceStatusUtils.decodeStrings("")).getTextContent();
			// A non-empty model and serial number mean the scanner answered. deviceCode is then
			// read from the node XmlPayloadCodec finds, and it keeps its old value if no node is
			// found.
			if (! AppConfig.deviceModel.equalsIgnoreCase("") && !mSrno.equalsIgnoreCase("")) {
				Node deviceInfo = XmlPayloadCodec.findNodeWithAttribute(xmlDocument.getElementsByTagName(DeviceStatusUtils.decodeStrings("")).item(0));
				if(deviceInfo != null) {
					deviceCode =deviceInfo.getAttributes().getNamedItem(ResourceStrings.get("")).getTextContent();
				}
			} else {
				AlertDialog.Builder builder1 = new AlertDialog.Builder(LauncherActivity.this);
				LayoutInflater inflater = LayoutInflater.from(this);
				View mAlertDialogView = inflater.inflate(R.layout.popwindowbiometric, null);
				builder1.setView(mAlertDialogView);
				AlertDialog mAlertDialog = builder1.create();
				mAlertDialog.setCancelable(false);
				mAlertDialog.setCanceledOnTouchOutside(false);
				mAlertDialog.show();
				TextView textView = mAlertDialogView.findViewById(R.id.txtresult);
				TextView textViewText = mAlertDialogView.findViewById(R.id.txtTitle);
				textViewText.setText(getResources().getString(R.string.scanner_status));
				ImageView imageView = mAlertDialogView.findViewById(R.id.imgclose);
				imageView.setOnClickListener(str -> mAlertDialog.dismiss());
				if (deviceMake.equalsIgnoreCase(getString(R.string.Mantra))) {
					textView.setText(ResourceStrings.get("").concat(deviceMake).concat(DeviceStatusUtils.decodeStrings("")).
							concat(deviceMake).concat(ResourceStrings.get("")));
				} else {
					textView.setText(DeviceStatusUtils.decodeStrings("").concat(deviceMake).
							concat(ResourceStrings.get("")));
				}
				Button btntgoback = mAlertDialogView.findViewById(R.id.btntgoback);
				btntgoback.setOnClickListener(str->{
					// The back button only warns when the service package is missing, and closes
					// the dialog either way.
					if (!DialogHelper.isPackageInstalled(rdServicePackage,this)){
						Toast.makeText(getApplicationContext(),ResourceStrings.get(""),Toast.LENGTH_LONG).show();
					}
					mAlertDialog.dismiss();
				});
				DialogHelper.showAlert(this,DeviceStatusUtils.decodeStrings(""),ResourceStrings.get(""));
				serialNoText.setText(DeviceStatusUtils.decodeStrings("").concat(deviceMake).concat(ResourceStrings.get("")));
			}
		}catch(SAXException | ParserConfigurationException | IOException e){
			e.printStackTrace();
		}
	}

	/**
	 * Records the chosen make and returns early on an empty one. For an empty device name, it maps
	 * fingerprint makes to their service package and launches it with the fingerprint info action.
	 * A make with no mapping keeps the previous rdServicePackage.
	 */
	final void setDeviceType(String devicetype,String devicename){
		this.deviceMake =devicetype;
		if(devicetype.length()==0) {
			return;
		}else {
			if (devicename.equalsIgnoreCase("")) {
				if (deviceMake.equalsIgnoreCase(getString(R.string.Mantra))) {
					rdServicePackage = getString(R.string.mantrardservice);
				} else if (deviceMake.equalsIgnoreCase(getString(R.string.MantraL1))) {
					rdServicePackage = getString(R.string.mantral1rdservice);
				} else if (deviceMake.equalsIgnoreCase(getString(R.string.Startek))) {
					rdServicePackage = getString(R.string.startekrdservice);
				} else if (deviceMake.equalsIgnoreCase(getString(R.string.ACPLL1))) {
					rdServicePackage = getString(R.string.acpll1rdservice);
				} else if (deviceMake.equalsIgnoreCase(getString(R.string.Secugen))) {
					rdServicePackage = getString(R.string.secugenrdservice);
				} else if (deviceMake.equalsIgnoreCase(getString(R.string.Precision))) {
					rdServicePackage = getString(R.string.precisionRdservice);
				} else if (deviceMake.equalsIgnoreCase(getString(R.string.Morpho))) {
					rdServicePackage = getString(R.string.morphordservice);
				} else if (deviceMake.equalsIgnoreCase(getString(R.string.MorphoL1))) {
					rdServicePackage = getString(R.string.morphol1rdservice);
				}
				launchRdService(rdServicePackage, getString(R.string.fpactioninfo));

			} else if (devicename.equalsIgnoreCase("")) {
				if (deviceMake.equalsIgnoreCase(getString(R.string.MantraMIS100V2))) {
					rdServicePackage = getString(R.string.mantrairisrdservice);
				} else if (deviceMake.equalsIgnoreCase(getString(R.string.IrishieldMK2120UL))) {
					rdServicePackage = getString(R.string.irishieldrdservice);
				}
				launchRdService(rdServicePackage, getString(R.string.irisactioninfo));
			}
		}
	}

	/**
	 * Sends the punch asynchronously. AttendanceSubmitCallback receives this activity to handle
	 * the reply.
	 */
	private void punchAttendance(String deviceId, String locationId) {
		AttendanceApi deviceApi = createDeviceApi();
		try {
			deviceApi.punchAttendance(deviceId, locationId).enqueue(new AttendanceSubmitCallback(LauncherActivity.this));
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Requests the exception attendance list for a device serial number asynchronously.
	 */
	private void fetchDeviceStatus(String deviceSerialNo) {
		AttendanceApi deviceApi = createDeviceApi();
		try {
			deviceApi.getExceptionAttendanceList(deviceSerialNo).enqueue(new DeviceStatusCallback(LauncherActivity.this));
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Shows a progress dialog in the shared field, then requests the summary for the device id
	 * asynchronously.
	 */
	private void fetchAttendanceSummary(String deviceId) {
		progressDialog = new ProgressDialog(LauncherActivity.this, 0);
		progressDialog.setIndeterminate(true);
		progressDialog.setIndeterminateDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.progress, null));
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage(ResourceStrings.get(""));
		progressDialog.show();
		AttendanceApi deviceApi = createDeviceApi();
		try {
			deviceApi.getAttendanceSummary(deviceId).enqueue(new AttendanceSummaryCallback(LauncherActivity.this));
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Starts the service with the given action, restricted to the given package, for request code
	 * 100, which onActivityResult handles. A launch failure such as a missing handler is caught
	 * and only printed.
	 */
	private void launchRdService(String packageName, String intentAction) {
		try{
			Intent intent = new Intent(intentAction, null);
			intent.setPackage(packageName);
			startActivityForResult(intent, 100);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
