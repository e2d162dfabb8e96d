/*
 * Bound service that plays one audio file at a time and reports to a Callbacks object stored in
 * activity. A client binds, gets the instance from LocalBinder.getServiceInstance, and sets
 * activity. It then calls playSongwithfile to play a file, progressshit to seek and volumemethod
 * to change volume. onCompletion only stores completed in pegam, and serviceRunnable passes pegam
 * on.
 */
package com.belnovex.musicall;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;


public class myservice extends Service implements MediaPlayer.OnCompletionListener {
    private static final String TAG = "MyService";
    Cursor musiccursor;
    Cursor musiccursor3;
    int musiccolindex;
    int count;
    AudioManager manager3;
    int curv;
    int maxVolume;
    float volume;
    String pegam;
    String filee;
    MediaPlayer player;
    int index;
    @Override
    public IBinder onBind(Intent intent) {


        return mBinder;
    }

    public class LocalBinder extends Binder {
        public myservice getServiceInstance(){
            return myservice.this;
        }
    }

    private final IBinder mBinder = new LocalBinder();
    int posi;
    public interface Callbacks {
        void tellswhatisnext(String s);
        void currentposition(int pos);
    }
    Handler handler = new Handler();
    @Override
    public void onCreate() {

        super.onCreate();
        Log.d(TAG, "onCreate");
        // Starts from the bundled tryy resource. filee has not been assigned yet, so
        // playSongwithfile receives null here.
        player = MediaPlayer.create(this, R.raw.tryy);
        playSongwithfile(filee);




        player.setLooping(false); // Do not loop
        manager3 =(AudioManager)getSystemService(Context.AUDIO_SERVICE);
        curv = manager3.getStreamVolume(AudioManager.STREAM_MUSIC);
        // maxVolume is the music stream's top step, which volumemethod uses for its log curve.
        maxVolume = manager3.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        player.setVolume(50,50);


    }
    Callbacks activity;



    /**
     * When posted to handler, this reruns itself every 1000 ms, storing the play position in posi
     * and sending pegam to activity. activity must be set before the first run.
     */
    Runnable serviceRunnable = new Runnable() {
        @Override
        public void run() {


            posi = player.getCurrentPosition();
            activity.tellswhatisnext(pegam);
            handler.postDelayed(this, 1000);
        }
    };
    @Override
    public void onDestroy() {


        Log.d(TAG, "onDestroy");
        player.stop();
        player.release();


    }

    @Override
    public void onStart(Intent intent, int startid) {

        Log.d(TAG, "onStart");
        player.start();


    }
    public void playsong()
    {
        Log.d(TAG, "onCreate");

    }


    /**
     * Clears pegam so the last song's completed flag is not reported for the new one. The player
     * is reset only when a path is given; it then loads, prepares synchronously and starts the
     * file. A failure in any of these steps is logged, and the completion listener is attached
     * either way.
     */
    void playSongwithfile(String filee)
    {this.filee=filee;
        pegam=null;
        try {
            if (filee != null) {
                player.reset();
            }

            player.setDataSource(filee);
            player.prepare();
            player.start();
            activity.tellswhatisnext("seekvolume");




        } catch (Exception e) {
            Log.e("playsongwithfile", e.toString());
        }
        player.setOnCompletionListener(this);
    }
    @Override
    public void onCompletion(MediaPlayer pl) {

        // Stores "completed" in pegam; serviceRunnable passes it to the callbacks on its next
        // tick. The player stays at the song's end until the next song is loaded.
        pegam="completed";


    }
    public void progressshit(int pos1){
        player.seekTo(pos1);
    }

    /**
     * Example: with maxVolume 15 and progress 70, progress/7 is 10, so log1 = 1 - ln 5 / ln 15,
     * about 0.41, and the stream is set to step 10. Progress 0 gives log1 0. The log argument
     * stays positive only while progress/7 is below maxVolume.
     */
    public void volumemethod(int progress)
    {
        float log1 = (float) (1.0 - Math
                .log(maxVolume - (progress / 7)) / Math.log(maxVolume));
        player.setVolume(log1,log1);
        manager3.setStreamVolume(AudioManager.STREAM_MUSIC, progress / 7, 0);
        manager3.adjustSuggestedStreamVolume(AudioManager.ADJUST_RAISE, AudioManager.STREAM_NOTIFICATION, progress);
    }

    public void postDelayed(Runnable runnable, int delayMillis) {

    }
}
