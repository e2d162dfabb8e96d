/*
 * Tests the screens around the player: the permissions gate that the launcher opens and that goes
 * on to MainActivity only with its permissions, the back key and the menu with their dialogs, the
 * email report, the instructions text, and the banner that follows the screen's lifecycle. Each
 * test builds only the activities it needs after Phone.setUp. Leaving the app is checked the same
 * way from the back key and from the menu.
 */
package com.belnovex.musicall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreenTest {
    Application app;

    @Before
    public void start() {
        Phone.setUp();
        app = RuntimeEnvironment.getApplication();
    }

    private permissions launch() {
        // The gate is built with the launcher's intent for this package, as a start from the home
        // screen would give it.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(permissions.class, launcher).setup().get();
    }

    @Test
    public void grantedStartOpensMainActivityWithItsControls() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_EXTERNAL_STORAGE);
        permissions gate = launch();
        // With both permissions already granted, the gate asks for nothing, finishes and starts
        // MainActivity.
        assertNull(shadowOf(gate).getLastRequestedPermission());
        assertTrue(gate.isFinishing());
        Intent next = shadowOf(gate).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        for (int id : new int[]{R.id.butt1, R.id.butt2, R.id.butt3, R.id.butt4, R.id.butt6, R.id.butt7,
                R.id.soundbar, R.id.volbar, R.id.editText1, R.id.imageView1, R.id.adView}) {
            assertNotNull(main.findViewById(id));
        }
    }

    @Test
    public void ungrantedStartAsksAndOnlyAGrantGoesOn() {
        // contacts alone are not enough: the songs need storage
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        permissions gate = launch();
        // Storage is not granted, so the gate asks, and its request includes contacts as well.
        ShadowActivity.PermissionsRequest asked = shadowOf(gate).getLastRequestedPermission();
        // Requesting permissions queues the system's dialog as a started activity; taking it off
        // here lets the null check below see only the gate's own starts.
        shadowOf(gate).getNextStartedActivity(); // the system's permission dialog
        assertTrue(java.util.Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.READ_CONTACTS));
        // A denial starts nothing and leaves the gate open.
        gate.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(gate).getNextStartedActivity());
        assertFalse(gate.isFinishing());
        // One granted result is enough to start MainActivity and finish the gate.
        gate.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(MainActivity.class.getName(), shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
        assertTrue(gate.isFinishing());
    }

    @Test
    public void backAsksBeforeLeaving() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Back goes to onKeyDown, which opens a dialog instead of closing the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        answer(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog leave = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Leave application?", shadowOf(leave).getTitle().toString());
        // Only the positive answer of the dialog titled Leave application? leaves the app.
        answer(leave, DialogInterface.BUTTON_POSITIVE);
        assertLeft(main);
    }

    private static void answer(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Dialog button clicks are posted to the main looper, so it is idled before the result is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Leaving has four effects that are checked together: the activity finishes, check falls to 0,
     * the outgoing-call handler is disabled and myservice is stopped. CallTest shows that check at
     * 0 keeps an outgoing call from bringing the screen back.
     */
    private void assertLeft(MainActivity main) {
        assertTrue(main.isFinishing());
        assertEquals(0, MainActivity.check);
        ComponentName handler = new ComponentName(main, MyOutgoingCallHandler.class);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, main.getPackageManager().getComponentEnabledSetting(handler));
        assertEquals(myservice.class.getName(), shadowOf(main).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void menuOpensItsScreensAndExits() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // RoboMenu takes the items that onCreateOptionsMenu adds, so each can be found by id and
        // passed to onOptionsItemSelected.
        RoboMenu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        main.onOptionsItemSelected(menu.findItem(R.id.action_settings0));
        assertEquals(writeforus.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.onOptionsItemSelected(menu.findItem(R.id.action_settings1));
        assertEquals(instructions.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // This item asks first, and the positive answer opens the store page for the app's id.
        main.onOptionsItemSelected(menu.findItem(R.id.action_settings3));
        answer(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.example.musicshare", shadowOf(main).getNextStartedActivity().getDataString());
        // This item leaves at once, with no dialog, and has the same effects as leaving through
        // back.
        main.onOptionsItemSelected(menu.findItem(R.id.action_settings2));
        assertLeft(main);
    }

    @Test
    public void reportIsEmailedThroughAChooser() {
        writeforus report = Robolectric.buildActivity(writeforus.class).setup().get();
        ((EditText) report.findViewById(R.id.writer)).setText("It skips");
        report.findViewById(R.id.sendr).performClick();
        Intent chooser = shadowOf(report).getNextStartedActivity();
        // The chooser wraps the email intent in its EXTRA_INTENT, so the email's fields are read
        // from the inner intent.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("reports@mail.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Report from musicshare", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).startsWith("It skips"));
        // The body starts with the typed text and also carries the version name.
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("VersionName:1.0"));
    }

    @Test
    public void reportWithoutAnEmailAppSaysSo() {
        // With activity checks on, a start that no installed activity resolves throws
        // ActivityNotFoundException, and the report screen answers it with a toast.
        shadowOf(app).checkActivities(true);
        writeforus report = Robolectric.buildActivity(writeforus.class).setup().get();
        report.findViewById(R.id.sendr).performClick();
        assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void instructionsShowTheirText() {
        instructions screen = Robolectric.buildActivity(instructions.class).setup().get();
        ViewGroup content = screen.findViewById(android.R.id.content);
        // The screen's text sits in the first child of its content view and must not be empty.
        assertTrue(((TextView) content.getChildAt(0)).getText().length() > 0);
    }

    @Test
    public void bannerFollowsTheScreen() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        AdView banner = screen.get().findViewById(R.id.adView);
        // setup() initialises MobileAds with an application id and loads a request into the
        // banner.
        assertNotNull(MobileAds.applicationId);
        assertNotNull(banner.request);
        screen.pause();
        assertTrue(banner.paused);
        screen.resume();
        assertFalse(banner.paused);
        screen.pause().stop().destroy();
        assertTrue(banner.destroyed);
    }
}
