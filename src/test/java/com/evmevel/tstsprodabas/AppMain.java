/*
 * Runs the app under Robolectric the way a device launcher would, then dumps its first screen as
 * text. start asks the package manager for the launcher activity, builds it through its whole
 * start-up lifecycle and prints the activity and application class names. It then passes the
 * window's root view to print, which walks the tree depth first and prints each non-empty text it
 * reaches on a visible path.
 */
package com.evmevel.tstsprodabas;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: runs the app in Robolectric, its host here, opening the activity that the
 * manifest marks as the launcher (with the manifest's application class), and prints each visible text.
 */
@RunWith(RobolectricTestRunner.class)
public class AppMain {

    @Test
    public void start() throws Exception {
        // Limiting the intent to the app's own package stops resolveActivity from matching some
        // other launcher.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // If no launcher activity is declared, resolveActivity returns null and the next line
        // throws NullPointerException.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        // setup() runs create, start, resume and visible, so the layout is inflated before
        // anything is printed; asSubclass throws ClassCastException if the resolved class is not
        // an Activity.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main).setup().get();
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + activity.getApplication().getClass().getSimpleName() + ")");
        // Starting at the decor view rather than the content view means text outside the content
        // layout is printed too.
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // An invisible or gone view ends the walk for its whole subtree, so its children are
        // skipped even if each of them is visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and EditTexts are TextViews too, so their labels and typed text are printed;
        // empty text is skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        // Children are visited in index order, which gives a depth-first, pre-order listing.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
