/*
 * Walks the app's start one screen per pass: it grants each screen's permission request, follows
 * that screen's next start and stops at the first MainActivity. It then prints the screen it
 * reached as a depth-first tree of its identified views, giving each one's resource name, class,
 * text if it shows any, and whether it is visible.
 */
package com.belnovex.musicall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The start, kept out of the default test run: launches `permissions` as the launcher does, answers
 * its permission request as a user who allows it, follows the started intents to MainActivity and
 * prints that screen's controls. Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Phone.setUp();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = Robolectric.buildActivity(permissions.class, intent).setup().get();
        while (!(screen instanceof MainActivity)) {
            ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
            if (asked != null) {
                System.out.println("asked for: " + String.join(", ", asked.requestedPermissions));
                // The permission request queued the system's dialog as a start; dropping it leaves
                // the gate's own next start for the read below.
                shadowOf(screen).getNextStartedActivity(); // the system's permission dialog
                shadowOf(app).grantPermissions(asked.requestedPermissions);
                // A new int array is all zeros, and PERMISSION_GRANTED is 0, so every requested
                // permission is answered as granted.
                int[] granted = new int[asked.requestedPermissions.length];
                screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
            }
            // A screen that starts nothing leaves intent null, and the walk ends with an exception
            // on the next line.
            intent = shadowOf(screen).getNextStartedActivity();
            System.out.println(screen.getLocalClassName() + " opens " + intent.getComponent().getShortClassName());
            // The next screen's class comes from the started intent's component, and the screen is
            // built with that intent so that its extras arrive.
            screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        }
        print(screen.getWindow().getDecorView().findViewById(android.R.id.content));
    }

    private static void print(View view) {
        // Only views with an id of their own are printed; the content root itself is skipped, but
        // its children are still walked.
        if (view.getId() > 0 && view.getId() != android.R.id.content) {
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            // Anything not VISIBLE, GONE included, prints as hidden.
            String shown = view.getVisibility() == View.VISIBLE ? "visible" : "hidden";
            System.out.println(view.getResources().getResourceEntryName(view.getId()) + " ("
                    + view.getClass().getSimpleName() + ")" + text + ", " + shown);
        }
        if (view instanceof ViewGroup) {
            for (int child = 0; child < ((ViewGroup) view).getChildCount(); child++) {
                print(((ViewGroup) view).getChildAt(child));
            }
        }
    }
}
