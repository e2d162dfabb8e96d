/*
 * Tests the music side: the song list that returns the tapped row, playback in the bound
 * myservice, the play, next and previous buttons, the seek and volume bars, and the ticker that
 * moves the song bar and goes on to the next song at the end. Songs come from the three rows that
 * Phone.setUp puts in the media provider. Phone.pick goes through the list screen as a user would,
 * so nothing plays until a test picks.
 */
package com.belnovex.musicall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import java.time.Duration;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    ActivityController<MainActivity> screen;
    MainActivity main;

    @Before
    public void start() {
        Phone.setUp();
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        main = screen.get();
    }

    private String title() {
        return ((Button) main.findViewById(R.id.butt1)).getText().toString();
    }

    @Test
    public void songListShowsEveryRowAndReturnsTheTappedOne() {
        music list = Robolectric.buildActivity(music.class).setup().get();
        ListView songs = list.findViewById(R.id.songslist);
        assertEquals(3, songs.getAdapter().getCount());
        TextView noName = songs.getAdapter().getView(1, null, songs).findViewById(R.id.customtextView1);
        // Row 1 has no display name, and the list shows Unknown in its place.
        assertEquals("Unknown", noName.getText().toString());
        shadowOf(songs).performItemClick(2);
        Intent result = shadowOf(list).getResultIntent();
        // The result code is the tapped position, the same number as day2, while lastpos holds the
        // row count, 3.
        assertEquals(2, shadowOf(list).getResultCode());
        assertEquals(Phone.PATHS[2], result.getStringExtra("day"));
        assertEquals(2, result.getIntExtra("day2", -1));
        assertEquals(3, result.getIntExtra("lastpos", 0));
        assertTrue(list.isFinishing());
    }

    @Test
    public void pickedSongPlaysInTheBoundService() {
        Phone.pick(main, 0);
        // The button shows the second half of the path: the first path has 25 characters, 25 / 2
        // is 12, and substring(12) keeps c/morning.mp3.
        assertEquals(Phone.PATHS[0].substring(Phone.PATHS[0].length() / 2), title());
        assertEquals(myservice.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
        assertEquals(DataSource.toDataSource(Phone.PATHS[0]), shadowOf(Phone.service.player).getDataSource());
        assertTrue(Phone.service.player.isPlaying());
        assertFalse(ShadowLog.getLogsForTag("tellswhatis..").isEmpty());
    }

    private int imageOf(int id) {
        return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void playButtonPausesAndResumes() {
        main.findViewById(R.id.butt4).performClick();
        assertEquals("select the song first", title());
        Phone.pick(main, 0);
        main.findViewById(R.id.butt4).performClick();
        assertFalse(Phone.service.player.isPlaying());
        // The image is checked by the resource it was made from: the play image while paused and
        // the pause image while playing.
        assertEquals(R.layout.play, imageOf(R.id.butt4));
        main.findViewById(R.id.butt4).performClick();
        assertTrue(Phone.service.player.isPlaying());
        assertEquals(R.layout.pause, imageOf(R.id.butt4));
        // next while paused loads the next song
        main.findViewById(R.id.butt4).performClick();
        // Next while paused loads row 1 and starts it playing rather than leaving it paused.
        main.findViewById(R.id.butt6).performClick();
        assertEquals(DataSource.toDataSource(Phone.PATHS[1]), shadowOf(Phone.service.player).getDataSource());
        assertTrue(Phone.service.player.isPlaying());
        // a screen made again, as on turning the phone, has no song until one is picked
        main = screen.recreate().get();
        main.findViewById(R.id.butt4).performClick();
        assertEquals("select the song first", title());
    }

    @Test
    public void callFromTheScreenBringsBackTheSongPrevChose() {
        Phone.pick(main, 0);
        main.findViewById(R.id.butt7).performClick();
        // Previous from row 0 wraps to row 2, and play then pauses it, so the checks below prove
        // that the relaunch resumes it.
        main.findViewById(R.id.butt4).performClick();
        // a call from this screen brings it up again with the service
        main.findViewById(R.id.butt3).performClick();
        // The extra activity3 = 3 is what the outgoing-call receiver sends; once the looper has
        // run, the service plays row 2 again and the title shows its full path rather than its
        // name.
        main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("activity3", 3)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DataSource.toDataSource(Phone.PATHS[2]), shadowOf(Phone.service.player).getDataSource());
        assertTrue(Phone.service.player.isPlaying());
        assertEquals(Phone.PATHS[2], title());
    }

    @Test
    public void nextAndPreviousWrapAtBothEnds() {
        main.findViewById(R.id.butt6).performClick();
        assertEquals("play song first", ShadowToast.getTextOfLatestToast());
        Phone.pick(main, 0);
        main.findViewById(R.id.butt7).performClick();
        // Previous from the first row wraps to the last, and next from the last wraps back to the
        // first; the title takes each row's display name.
        assertEquals("Evening", title());
        assertEquals(DataSource.toDataSource(Phone.PATHS[2]), shadowOf(Phone.service.player).getDataSource());
        main.findViewById(R.id.butt6).performClick();
        assertEquals("Morning", title());
        assertEquals(DataSource.toDataSource(Phone.PATHS[0]), shadowOf(Phone.service.player).getDataSource());
        assertEquals(R.drawable.ic_launcher, imageOf(R.id.imageView1));
    }

    @Test
    public void barsSeekAndSetTheVolume() {
        Phone.pick(main, 0);
        SeekBar song = main.findViewById(R.id.soundbar);
        // The listener is called directly with fromUser true, as a drag would call it, and the
        // seek lands once the looper has run.
        shadowOf(song).getOnSeekBarChangeListener().onProgressChanged(song, 1500, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Phone.DURATION, song.getMax());
        assertEquals(1500, Phone.service.player.getCurrentPosition());
        SeekBar volume = main.findViewById(R.id.volbar);
        shadowOf(volume).getOnSeekBarChangeListener().onProgressChanged(volume, 70, true);
        int max = Phone.service.maxVolume;
        // The player's left volume is 1 - ln(max - 10) / ln(max) for the service's max; if max
        // were 100 that is 1 - 4.500 / 4.605, about 0.023. The bar at 70 leaves the stream volume
        // at 10.
        assertEquals(1 - Math.log(max - 10) / Math.log(max), shadowOf(Phone.service.player).getLeftVolume(), 0.0001);
        assertEquals(10, ((AudioManager) main.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void tickerFollowsThePlayerAndMovesOnAtTheEnd() {
        Phone.pick(main, 1);
        SeekBar song = main.findViewById(R.id.soundbar);
        // Row 1 plays from 0, and 1200 ms later the bar reads 1000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertEquals(1000, song.getProgress());
        // Another 1000 ms passes the 2000 ms end, and the ticker moves on to row 2, which plays
        // and is titled with its name.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("Evening", title());
        assertEquals(DataSource.toDataSource(Phone.PATHS[2]), shadowOf(Phone.service.player).getDataSource());
        assertTrue(Phone.service.player.isPlaying());
        // a closed screen's ticker stops, and the song stays at its end
        screen.destroy();
        int shown = song.getProgress();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(shown, song.getProgress());
        assertEquals(Phone.DURATION, Phone.service.player.getCurrentPosition());
    }
}
