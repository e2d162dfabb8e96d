/*
 * Lists every audio row in external media storage and returns the picked one to whichever activity
 * started this one. onCreate sets the earpiece layout and calls musiclistingmethod, which queries
 * MediaStore for id, path, display name and size. It keeps that cursor and its row count, which
 * MusicAdapter uses to build the list. Tapping a row reads that row's file path, sets result code
 * 2 with the path, position and row count as extras, and finishes. The cursor stays open for the
 * adapter and the click listener until onDestroy closes it.
 */
package com.belnovex.musicall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

public class music extends Activity implements SeekBar.OnSeekBarChangeListener, AbsListView.OnScrollListener
{
    public static final String ACTION_PAUSE = "com.example.finalworking.PAUSE";

    private myservice musicSrv;
    private boolean musicBound = false;


    /**
     * These are static, so all instances share them; musiclistingmethod releases them and assigns
     * new players.
     */
    static MediaPlayer mplayer = new MediaPlayer();
    static MediaPlayer mplayer2=new MediaPlayer();
    Cursor musiccursor;
    ListView musiclistview;
    int musiccolindex;
    int count;
    String id = null;
    int maxVolume;
    int curv;
    int medium;
    float volume;
    Parcelable state;
    String filename = null;
    int lastposition;
    private Intent playIntent;
    private int mListViewScrollY;
    int position=0;
    ImageView pic;
    String proj;
    String[] title={"jordan"};
    String message1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = getIntent();

        if (i.hasExtra("message")) {
            String message = i.getStringExtra("message");
            getIntent().getExtras().getString("message");


        }
        // The layout must be set before musiclistingmethod runs, because that method looks up
        // songslist in it.
        setContentView(R.layout.earpiece);


        musiclistingmethod();
    }

    private void musiclistingmethod() {

        System.gc();

        String[] colmn = { MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.SIZE };

        // Null selection, arguments and sort order select every row of the external audio table,
        // in the provider's default order.
        musiccursor = getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, colmn, null, null,
                null);

        // count must be set before setAdapter, because MusicAdapter.getCount returns this field
        // rather than asking the cursor.
        count = musiccursor.getCount();
        musiclistview = findViewById(R.id.songslist);
        musiclistview.setAdapter(new MusicAdapter(getApplicationContext()));
        musiclistview.setOnItemClickListener(musiclistclick);
        // Releases the static players left by any earlier instance and replaces them with new
        // ones, so each new list starts with unprepared players.
        mplayer.release();
        mplayer2.release();
        mplayer = new MediaPlayer();
        mplayer2=new MediaPlayer();


        musiclistview.setFastScrollEnabled(true);
        musiclistview.setScrollingCacheEnabled(true);
        musiclistview.setOnScrollListener(this);

    }
    static class ViewHolder {
        protected TextView itemName;
        protected ImageView pic;

    }
    /**
     * Adapter backed by the activity's shared cursor. Both item and id are just the row position,
     * and each row's text is the display name at that position.
     */
    public class MusicAdapter extends BaseAdapter {

        Context mcontext;
        private LayoutInflater mLayoutInflater;
        String[] Title;

        MusicAdapter() {
            Title = null;
        }

        /**
         * The application context is kept only to get the layout inflater that getView uses.
         */
        public MusicAdapter(Context applicationContext) {

            mcontext = applicationContext;
            mLayoutInflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public int getCount() {

            return count;
        }

        @Override
        public Object getItem(int position) {

            return position;
        }

        @Override
        public long getItemId(int position) {

            return position;
        }


        @Override
        public View getView(int pos, View view, ViewGroup parent) {
            ViewHolder viewHolder = new ViewHolder();

            view = mLayoutInflater.inflate(R.layout.custom, parent, false);
            viewHolder.itemName = view.findViewById(R.id.customtextView1);
            viewHolder.pic = view.findViewById(R.id.imageView1);

            {
                musiccolindex = musiccursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME);
                musiccursor.moveToPosition(pos);
                id = musiccursor.getString(musiccolindex);
                view.setTag(viewHolder);

                viewHolder.itemName.setText(id);
                ViewHolder holder = (ViewHolder) view.getTag();
                if(musiccursor.getString(musiccolindex)!=null) {
                    holder.itemName.setText(musiccursor.getString(musiccolindex));
                }
                else{
                    holder.itemName.setText("Unknown");
                }



            }
            return view;
        }
    }

    private AdapterView.OnItemClickListener musiclistclick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView parent, View v, int pos, long id) {
            System.gc();

            musiccolindex = musiccursor
                    .getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
            musiccursor.moveToPosition(pos);
            filename = musiccursor.getString(musiccolindex);
            medium = pos;

            // For example, tapping the third of 40 rows gives pos 2, so day2 is 2, lastpos is 40
            // and day holds that row's file path.
            int lastpos = musiccursor.getCount();
            Intent iotapassingmeg = new Intent();
            // setResult keeps a reference to this Intent, so the extras added on the next lines
            // still reach the caller when finish runs.
            setResult(2, iotapassingmeg);
            iotapassingmeg.putExtra("activity", 1);

            iotapassingmeg.putExtra("day", filename);
            iotapassingmeg.putExtra("day2", pos);
            iotapassingmeg.putExtra("lastpos", lastpos);
            finish();
        }

    };

    /**
     * Uses the same log curve as myservice.volumemethod, but applies it only to the static
     * mplayer.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        float log1 = (float) (1.0 - Math.log(maxVolume - (progress / 7)) / Math
                .log(maxVolume));
        mplayer.setVolume(log1, log1);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

            @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {

}

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Closes the cursor opened in musiclistingmethod; the adapter and the click listener read from
     * it until this point.
     */
    @Override
    protected void onDestroy() {
        musiccursor.close();
        super.onDestroy();
    }

}
