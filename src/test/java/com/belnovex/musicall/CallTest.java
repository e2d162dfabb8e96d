/*
 * Tests MainActivity's calling side: the contact picker that fills the number field, the call
 * button that hands that number to the dialler, the phone-state listener that reacts to ringing,
 * off-hook and idle, and the outgoing-call broadcast that brings the screen back. Call states are
 * pushed through the shadow TelephonyManager, and the starts they cause are read back one per
 * read, in the order they happened.
 */
package com.belnovex.musicall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CallTest {
    ActivityController<MainActivity> screen;
    MainActivity main;

    @Before
    public void start() {
        // Runs before the activity is built, so that setup() creates and resumes MainActivity with
        // the statics reset and with the registered providers and the bound service already in
        // place.
        Phone.setUp();
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        main = screen.get();
    }

    private EditText number() {
        return main.findViewById(R.id.editText1);
    }

    /**
     * Reads the application's queue rather than main's, so it also sees starts made by the
     * receiver or by the phone-state listener; each call takes one intent off the queue and gives
     * null once none is left.
     */
    private Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void pickedContactFillsTheNumber() {
        main.findViewById(R.id.butt2).performClick();
        Intent picker = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, picker.getData());
        // receiveResult returns to onActivityResult with the picker's own request code, and a
        // contact that has a phone row gives its number.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Phone.withNumber));
        assertEquals("555-0101", number().getText().toString());
        // A contact with no phone row empties the field instead of keeping the number from the
        // earlier pick.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Phone.withoutNumber));
        assertEquals("", number().getText().toString());
    }

    @Test
    public void callDialsTheTypedNumber() {
        number().setText("555-0199");
        // One click enables the outgoing-call handler, stops myservice, opens the dialler with the
        // typed number and swaps the call button for the view named any.
        main.findViewById(R.id.butt3).performClick();
        ComponentName handler = new ComponentName(main, MyOutgoingCallHandler.class);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, main.getPackageManager().getComponentEnabledSetting(handler));
        assertEquals(myservice.class.getName(), shadowOf(main).getNextStoppedService().getComponent().getClassName());
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:555-0199", dial.getDataString());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.butt3).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.any).getVisibility());
    }

    @Test
    public void callWithAnEmptyNumberDialsNothingInIt() {
        main.findViewById(R.id.butt3).performClick();
        // The field's text follows the tel: scheme as it stands, so an empty field still dials,
        // with only the bare scheme.
        assertEquals("tel:", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void offHookShowsEndCallAndIdleBringsTheScreenBack() {
        TelephonyManager phone = (TelephonyManager) main.getSystemService(Context.TELEPHONY_SERVICE);
        // The shadow notifies the activity's listener at once, so the views can be checked with no
        // looper idle.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertEquals(View.VISIBLE, main.findViewById(R.id.endcallo).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.any).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.butt3).getVisibility());
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        // Idle after off-hook brings MainActivity up again; the state before idle decides the
        // path, as the next test shows.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.endcallo).getVisibility());
    }

    @Test
    public void ringingThenIdleIsAMissedCall() {
        TelephonyManager phone = (TelephonyManager) main.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertEquals(View.VISIBLE, main.findViewById(R.id.endcallo).getVisibility());
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        // Idle straight after ringing, with no off-hook between, counts as missed or rejected: a
        // toast, and then a start of borntodie instead of MainActivity.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertEquals("Rejected or Missed call ", ShadowToast.getTextOfLatestToast());
        Intent missed = started();
        assertEquals(borntodie.class.getName(), missed.getComponent().getClassName());
        assertTrue(Robolectric.buildActivity(borntodie.class, missed).create().get().isFinishing());
    }

    @Test
    public void outgoingCallBringsTheScreenUpAndStartsTheService() {
        // dialled from the phone's own dialler, before any song is picked
        Context app = RuntimeEnvironment.getApplication();
        Intent call = new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "555-0101");
        app.sendBroadcast(call);
        // sendBroadcast only queues delivery on the main looper; idling it runs the receiver
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        Intent up = started();
        assertEquals(3, up.getIntExtra("activity3", 0));
        assertEquals("555-0101", up.getStringExtra(Intent.EXTRA_PHONE_NUMBER));
        ActivityController<MainActivity> relaunched = Robolectric.buildActivity(MainActivity.class, up).setup();
        MainActivity again = relaunched.get();
        assertEquals(myservice.class.getName(), shadowOf(again).getNextStartedService().getComponent().getClassName());
        // the relaunched screen follows a call once, and a closed screen no more
        started();
        // With the first screen closed, off-hook gives exactly one MainActivity start, which comes
        // from the relaunched screen's listener.
        screen.destroy();
        TelephonyManager phone = (TelephonyManager) again.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        assertNull(started());
        relaunched.destroy();
        // Once the relaunched screen is destroyed too, ringing starts nothing, so a destroyed
        // screen's listener no longer acts.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertNull(started());
        // check gates the outgoing-call path: at 0, the value that leaving the app sets in
        // ScreenTest, the same broadcast brings nothing up.
        MainActivity.check = 0;
        app.sendBroadcast(call);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(started());
    }

    @Test
    public void homeButtonsOpenTheHomeScreen() {
        main.findViewById(R.id.endcallo).performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertEquals(View.VISIBLE, main.findViewById(R.id.butt3).getVisibility());
        main.findViewById(R.id.any).performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }
}
