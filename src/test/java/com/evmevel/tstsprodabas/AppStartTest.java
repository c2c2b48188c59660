/*
 * Checks the app's start-up wiring under Robolectric. One test checks which activity the manifest
 * launches and under which application class. Another checks that each id pinned in public.xml
 * agrees with two generated R classes. A third inflates two layouts and checks that the views code
 * looks up are present. The tests share no state; the id test reads public.xml by a relative path,
 * so it must run with the module root as the working directory.
 */
package com.evmevel.tstsprodabas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.evmevel.tstsprodabas.activities.VendorDeviceOnBoarding;
import com.evmevel.tstsprodabas.utils.AttendanceApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    // The host starts the manifest's launcher activity, the onboarding screen, under the app's class.
    @Test
    public void launcherIntentOpensOnboardingScreen() {
        // The intent is built the way a launcher builds it, so the manifest's intent filter
        // decides the result.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Reading activityInfo.name directly means a missing launcher entry fails here with
        // NullPointerException rather than with an assertion message.
        String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0).activityInfo.name;
        assertEquals(VendorDeviceOnBoarding.class.getName(), name);

        // Building with the same intent mirrors a real launch, and setup() brings the activity to
        // resumed, so its views exist when they are looked up.
        Activity activity = Robolectric.buildActivity(VendorDeviceOnBoarding.class, main).setup().get();
        assertTrue(activity.getApplication() instanceof AttendanceApplication);
        TextView scanners = activity.findViewById(R.id.txtScanners);
        assertEquals(View.VISIBLE, scanners.getVisibility());
        assertEquals("Select scanner", scanners.getText().toString());
    }

    // Every id that public.xml pins is the id aapt gave the resource, and the id the committed R.java holds.
    @Test
    public void pinnedIdsEqualAaptsAndRJava() throws Exception {
        // The path is relative, so running from any other directory fails with
        // NoSuchFileException.
        String pins = new String(Files.readAllBytes(Paths.get("src/main/res/values/public.xml")), "UTF-8");
        // The pattern needs the attributes in exactly the order type, name, id, with single spaces
        // and lowercase hex; an entry written any other way is skipped silently.
        Matcher pin = Pattern.compile("type=\"(\\w+)\" name=\"(\\w+)\" id=\"0x([0-9a-f]+)\"").matcher(pins);
        int count = 0;
        while (pin.find()) {
            // Radix 16 turns the hex digits into the int id, for example 7f0a0012 becomes
            // 2131361810; values of 80000000 or more would overflow parseInt.
            int id = Integer.parseInt(pin.group(3), 16);
            // Resource types are nested classes of R, so type id becomes the binary name suffix
            // $id, as in R$id.
            String type = "$" + pin.group(1);
            // The resource name is the assertion message, so a failure names the resource;
            // getField throws NoSuchFieldException if R lacks the name, and getInt(null) reads the
            // static constant.
            assertEquals(pin.group(2), id, Class.forName("com.evmevel.tstsprodabas.R" + type).getField(pin.group(2)).getInt(null));
            // The same check against the aapt package's R class ties each pinned id to the one
            // aapt assigned.
            assertEquals(pin.group(2), id, Class.forName("com.evmevel.tstsprodabas.aapt.R" + type).getField(pin.group(2)).getInt(null));
            count++;
        }
        // A pattern that matched few or no entries would let the loop pass vacuously, so at least
        // 201 matches are required.
        assertTrue(count > 200);
    }

    // Layouts whose code path stops before them (at a hidden permission) inflate with the views looked up there.
    @Test
    public void unreachedPopupsInflateWithTheirViews() {
        // A plain Activity is enough as the context for inflating; no app screen is started.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A null parent inflates the layout as a detached tree, which is enough here because only
        // view types are checked.
        View addDevice = LayoutInflater.from(activity).inflate(R.layout.popup_add_device_info, null);
        assertTrue(addDevice.findViewById(R.id.btn_cancle_ID) instanceof Button);
        assertTrue(addDevice.findViewById(R.id.btn_submit_ID) instanceof Button);
        assertTrue(addDevice.findViewById(R.id.spr_device_type_list) instanceof Spinner);
        assertTrue(addDevice.findViewById(R.id.spn_device_names_list) instanceof Spinner);
        assertTrue(addDevice.findViewById(R.id.imgclose) instanceof ImageView);
        assertTrue(addDevice.findViewById(R.id.txt_defaultScannerNameID) instanceof TextView);
        assertTrue(addDevice.findViewById(R.id.txt_SerialNoID) instanceof TextView);
        // imgclose is in both layouts, but findViewById searches only the tree it is called on, so
        // the shared id causes no clash.
        View otp = LayoutInflater.from(activity).inflate(R.layout.aadharotpsendingpopup, null);
        assertTrue(otp.findViewById(R.id.btn_ok) instanceof Button);
        assertTrue(otp.findViewById(R.id.imgclose) instanceof ImageView);
    }
}
