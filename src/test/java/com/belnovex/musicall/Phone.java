package com.belnovex.musicall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.HashSet;
import java.util.Set;

import phone.PhoneProvider;

/**
 * The host's part, which a phone plays for the app: its media and contacts providers with a few
 * rows, a media player that knows only those songs and the app's own sound, and a running myservice
 * that answers bindService (Robolectric creates no bound service by itself).
 */
final class Phone {
    static final String[] PATHS = {"/sdcard/Music/morning.mp3", "/sdcard/Music/noon.mp3", "/sdcard/Music/evening.mp3"};
    static final String[] NAMES = {"Morning", null, "Evening"};
    static final int DURATION = 2000;
    static Uri withNumber, withoutNumber;
    static myservice service;

    static void setUp() {
        // A new start of the app's process gives MainActivity's statics their first values again
        MainActivity.callcheck = false;
        MainActivity.check = 1;
        MainActivity.between = -1;
        MainActivity.hamza = null;
        Application app = RuntimeEnvironment.getApplication();
        ContentResolver resolver = app.getContentResolver();
        Robolectric.setupContentProvider(PhoneProvider.class, "media");
        for (int row = 0; row < PATHS.length; row++) {
            ContentValues song = new ContentValues();
            song.put(MediaStore.Audio.Media.DATA, PATHS[row]);
            song.put(MediaStore.Audio.Media.DISPLAY_NAME, NAMES[row]);
            song.put(MediaStore.Audio.Media.SIZE, 1000);
            resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song);
        }
        Robolectric.setupContentProvider(PhoneProvider.class, ContactsContract.AUTHORITY);
        withNumber = contact(resolver, "Ann", "555-0101");
        withoutNumber = contact(resolver, "Bob", null);
        // the player knows the songs and the app's own sound, and no other file
        Set<DataSource> files = new HashSet<>();
        for (String path : PATHS) {
            files.add(DataSource.toDataSource(path));
        }
        files.add(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.tryy));
        ShadowMediaPlayer.setMediaInfoProvider(source -> files.contains(source) ? new ShadowMediaPlayer.MediaInfo(DURATION, 0) : null);
        service = Robolectric.buildService(myservice.class).create().startCommand(0, 1).get();
        // and answers a call made in the wrong state as a phone's player does
        shadowOf(service.player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, myservice.class), service.onBind(null));
    }

    /** Picks a song as a user does: the song button, then the row in the list it opens. */
    static void pick(MainActivity main, int row) {
        main.findViewById(R.id.butt1).performClick();
        Intent toList = shadowOf(main).getNextStartedActivity();
        music list = Robolectric.buildActivity(music.class, toList).setup().get();
        shadowOf((ListView) list.findViewById(R.id.songslist)).performItemClick(row);
        shadowOf(main).receiveResult(toList, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Uri contact(ContentResolver resolver, String name, String number) {
        ContentValues contact = new ContentValues();
        contact.put(ContactsContract.Contacts.DISPLAY_NAME, name);
        Uri uri = resolver.insert(ContactsContract.Contacts.CONTENT_URI, contact);
        if (number != null) {
            ContentValues phone = new ContentValues();
            phone.put(ContactsContract.CommonDataKinds.Phone.CONTACT_ID, Long.parseLong(uri.getLastPathSegment()));
            phone.put(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, name);
            phone.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number);
            resolver.insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, phone);
        }
        return uri;
    }
}
