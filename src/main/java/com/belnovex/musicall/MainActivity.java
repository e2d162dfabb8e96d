/*
 * Main screen of a music player that can also dial a number. Audio rows come from a MediaStore
 * cursor opened at startup. The music activity returns a chosen row index and an upper bound,
 * which drive next and previous, and playback runs in myservice, which this activity starts and
 * binds. Once the service connects, it plays hamza and starts a 500 ms loop that moves the seek
 * bar and advances when the service reports completion. A PhoneStateListener brings this screen
 * forward on call changes and swaps the call buttons. The views must be found before any listener
 * is attached, so initalizesomevariables runs first in onCreate.
 */
package com.belnovex.musicall;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

/**
 * Implements click and seek-bar listeners and myservice.Callbacks; onServiceConnected stores this
 * activity in the service so the service can call tellswhatisnext and currentposition.
 */
public class MainActivity extends Activity implements View.OnClickListener,SeekBar.OnSeekBarChangeListener,myservice.Callbacks {

	
	private static final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 0;
	/**
	 * Raw bytes of the last embedded cover picture read from a song; they are decoded into a
	 * Bitmap for pictureofsong.
	 */
	byte[] data2;
	float volume;
	static float volbarvalue;
	AudioManager manager2;
	/**
	 * Path of the last song read from the cursor by nextsongmethod or by a song pick result.
	 */
	static String filename;
	public static final String myprefs="lala";
	static int x;
	 static boolean callcheck;
	/**
	 * Default for the day2 extra in onActivityResult; at -1 a missing extra moves the cursor
	 * before its first row.
	 */
	static int position =-1;
	static boolean method;
	 View topLevelLayout;
	 int mCurrentPosition;
	 int lastpositionofsong ;
	 Handler seekHandler =new Handler();
    Intent i;
	/**
	 * Set true only in onServiceConnected. It guards every use of servicee in onClick,
	 * nextsongmethod and onProgressChanged, and decides whether onDestroy unbinds.
	 */
	public boolean knowservice;
	 static int positionofsong=-1;
	 myservice servicee;
	int lastsongpos ;
	static String message1,pegam,messagee;
     ImageView pictureofsong;
     Intent serviceintent;
	/**
	 * Path of the current song, handed to playSongwithfile; butt4 compares it with hamzacheck by
	 * reference.
	 */
	static String hamza;
	 private static final int REQUEST_CODE = 7;
		static String path;
	 EditText insertno;
	 private Handler mHandler = new Handler();
	 String no ="";
	 String number = null;
	 int maxVolume;
	 int maxlength;
	 int medium;
	 int curv;
	 static int check=1;
	 ImageButton getcontact,next,playthesong,prev,endcall1,any1, callcontact;
	 Button getsong;
		String hamzacheck;
     TelephonyManager  tm;
	 int callvol;
    /**
     * Cursor row of the current song: -1 until a song is picked, then stepped by next and previous
     * and wrapped using lastsongpos.
     */
    static int between=-1;
	 ContentResolver conres;
	/**
	 * Opened in initalizesomevariables and closed in onDestroy; the song index values used here
	 * are row positions in this cursor.
	 */
	Cursor musiccursor2;
	/**
	 * Reused for two columns: DATA (the file path) and then DISPLAY_NAME, so it is looked up again
	 * before each read.
	 */
	int musiccolindex;
	
	SeekBar progressu,volbarr;
	
	
	int position1;
	 int condition ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		topLevelLayout = findViewById(R.id.butt2);



		// Ads are initialised before the ad view loads its first request.
		MobileAds.initialize(this,
				"ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
		mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		mAdView.setAdListener(new AdListener());

		// Used by the first of the two bindService calls in strattheservice.
		serviceintent = new Intent(MainActivity.this,  myservice.class);

		// Assigns every view field and opens the cursor; the setOnClickListener calls below would
		// fail on null views if this ran later.
		initalizesomevariables();
		tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// An inner-class instance, so its callbacks can change this activity's buttons and
		// prev_state.
		phonelistener = new CustomPhoneStateListener(getApplicationContext());
		tm.listen(phonelistener, PhoneStateListener.LISTEN_CALL_STATE);




	
		getsong.setOnClickListener(this);
		getsong.setSelected(true);
		getcontact.setOnClickListener(this);
		callcontact.setOnClickListener(this);
		playthesong.setOnClickListener(this);
		any1.setOnClickListener(this);
		next.setOnClickListener(this);
		prev.setOnClickListener(this);
		endcall1.setOnClickListener(this);
		progressu.setOnSeekBarChangeListener(this);
		insertno.setOnClickListener(this);
		
		
		
		volbarr.setOnSeekBarChangeListener(this);
		
		getIntent();
		Bundle bundle = getIntent().getExtras();
	
		// Extras come only when another activity launches this one with them. An activity3 value
		// of 3 starts the service at once and registers the same listener object again; songlist
		// fills recevicedlist.
		if(bundle!=null){
			int completedbc = bundle.getInt("activity3");
			position1=bundle.getInt("position1");
			recevicedlist= bundle.getStringArrayList("songlist");
			if(completedbc==3){

				 strattheservice();
				tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
				tm.listen(phonelistener, PhoneStateListener.LISTEN_CALL_STATE);

			}
		
		}
		
		
	}
/**
 * Reacts to phone call states by bringing MainActivity forward and switching between the call
 * button and the end-call buttons.
 */
public class CustomPhoneStateListener extends PhoneStateListener{
	Context context;
	
	public CustomPhoneStateListener(Context context){
		this.context=context;
		
	}

	
	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		super.onCallStateChanged(state, incomingNumber);
		
				// Every report first restores the no-call layout; the OFFHOOK and RINGING cases
				// then show their own buttons again.
				endcall1.setVisibility(View.INVISIBLE);
				any1.setVisibility(View.INVISIBLE);
				callcontact.setVisibility(View.VISIBLE);
		
		    switch(state){
		    case TelephonyManager.CALL_STATE_IDLE:
		    	
		        Toast.makeText(context, " ended ", Toast.LENGTH_LONG).show();
                // prev_state holds the last TelephonyManager state. Going idle after off-hook
                // means a call ended.
                if(prev_state==TelephonyManager.CALL_STATE_OFFHOOK)
                {
                    // Idle after off-hook: a call ended. NEW_TASK is needed because the context
                    // may not be an activity. SINGLE_TOP reuses the instance already on top
                    // instead of stacking a new one.
                    i=new Intent(context,MainActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    context.startActivity(i);
                    // Updated before returning, so a later idle report is not taken as another
                    // call end.
                    prev_state=state;
                    Toast.makeText(context, " ended ", Toast.LENGTH_LONG).show();
                    return;
                }
                if(prev_state==TelephonyManager.CALL_STATE_RINGING)
                {
                    prev_state=state;
                    Toast.makeText(context, "Rejected or Missed call ", Toast.LENGTH_LONG).show();
                    // Ringing followed by idle opens borntodie, using the outer activity's
                    // context.
                    Intent e = new Intent(getApplicationContext(),borntodie.class);
                    startActivity(e);


                    return;
                }




                // Idle after idle only shows the first toast.
                break;
		    // A call is active: the screen comes forward with the end-call and any buttons
		    // showing, and the call button is hidden.
		    case TelephonyManager.CALL_STATE_OFFHOOK:
		    	
					i=new Intent(context,MainActivity.class);
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					context.startActivity(i);
                    prev_state=state;

                    endcall1.setVisibility(View.VISIBLE);
					any1.setVisibility(View.VISIBLE);
					callcontact.setVisibility(View.INVISIBLE);	    
				
		        break;
		    // Only endcall1 is shown here; any1 stays hidden from the reset at the top of the
		    // method.
		    case TelephonyManager.CALL_STATE_RINGING:
                i=new Intent(context,MainActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				context.startActivity(i);
                prev_state=state;

				endcall1.setVisibility(View.VISIBLE);
		    	 Toast.makeText(context, "Phone state Ringing", Toast.LENGTH_LONG).show();
		    	
		    	break;
			    	
		        
		    }
		   
		}
	
		}
	
	
	AdView mAdView;
	CustomPhoneStateListener phonelistener;
	@Override
	public void onPause() {
		if (mAdView != null) {
			mAdView.pause();
		}
		super.onPause();
	}

	/** Called when returning to the activity */
	@Override
	public void onResume() {
		super.onResume();
		if (mAdView != null) {
			mAdView.resume();
		}
		if(prev_state==TelephonyManager.CALL_STATE_IDLE)
		callcontact.setVisibility(View.VISIBLE);

		}



	/** Called before the activity is destroyed */
	@Override
	public void onDestroy() {
		// Removing the handler callbacks stops the 500 ms loop from touching servicee and the
		// views after teardown. The service is unbound only if onServiceConnected ever ran.
		if (mAdView != null) {
			mAdView.destroy();
		}
		mHandler.removeCallbacksAndMessages(null);
		tm.listen(phonelistener, PhoneStateListener.LISTEN_NONE);
		musiccursor2.close();
		if(knowservice)
			unbindService(mConnection);
		super.onDestroy();
	}


	/**
	 * Finds the views, hides the two in-call buttons and queries audio rows; count keeps the row
	 * total.
	 */
	private void initalizesomevariables() {
		any1=findViewById(R.id.any);
		
		getsong=findViewById(R.id.butt1);	
		getcontact=findViewById(R.id.butt2);
		callcontact=findViewById(R.id.butt3);
		playthesong=findViewById(R.id.butt4);
		prev=findViewById(R.id.butt7);
		next=findViewById(R.id.butt6);
		progressu=findViewById(R.id.soundbar);
		endcall1=findViewById(R.id.endcallo);
		endcall1.setVisibility(View.INVISIBLE);
		
		any1.setVisibility(View.INVISIBLE);
		insertno =findViewById(R.id.editText1);
		volbarr=findViewById(R.id.volbar);
		pictureofsong=findViewById(R.id.imageView1);
		String[] musicprojection = {

		        MediaStore.Audio.AudioColumns._ID,
		        MediaStore.Audio.AudioColumns.DATA,
		        MediaStore.Audio.AudioColumns.DISPLAY_NAME,
		        MediaStore.Audio.AudioColumns.SIZE
		};

		// With no selection, every external audio row is returned, in the provider's default
		// order.
		musiccursor2 = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, musicprojection, null, null, null);

		 count= musiccursor2.getCount();

		// The keyboard shows a Done action for the number field.
		insertno.setImeOptions(EditorInfo.IME_ACTION_DONE);
	
	}

	
	@SuppressLint("ResourceType")
	@Override
	public void onClick(View v) {
	switch(v.getId())
	{
		
	// Opens the music picker with request code 2; onActivityResult matches its reply on result
	// code 2, not on the request code.
	case R.id.butt1:{
	
			Intent i=new Intent(MainActivity.this, music.class);
			startActivityForResult(i,2);
		
		} 
	break;
	// Opens the contacts picker; its RESULT_OK reply fills insertno with the contact's number.
	case R.id.butt2:
		
		try {
		            // Start an activity for the user to pick a phone number from contacts
		            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
		            startActivityForResult(intent, 1);
		        } catch (Exception e) {
		            e.printStackTrace();
		            Log.e("Error in intent : ", e.toString());
		             
		        }
		
			break;
	case R.id.butt3:{
		// Enables the MyOutgoingCallHandler component and stops both services before the dial
		// screen opens.
		getPackageManager().setComponentEnabledSetting (new ComponentName(this,  MyOutgoingCallHandler.class), PackageManager.COMPONENT_ENABLED_STATE_ENABLED,  PackageManager.DONT_KILL_APP);
		
		this.stopService(new Intent(getApplication(), myservice.class));
		this.stopService(new Intent(getApplication(), MyOutgoingCallHandler.class));
		number=insertno.getText().toString();
		Intent ange = new Intent(Intent.ACTION_DIAL);
		// ACTION_DIAL only opens the dialer with the number filled in; for example, "555" becomes
		// the URI tel:555.
		ange.setData(Uri.parse("tel:"+ number));
		startActivity(ange);

		callcontact.setVisibility(View.INVISIBLE);
         // onServiceConnected reads this flag and, while it is true, does not replace the song
         // label.
         callcheck=true;
		any1.setVisibility(View.VISIBLE);


         Toast.makeText(this,"Tap icon to adjust volume of song and othe features",Toast.LENGTH_LONG).show();
	}
	
		break;
	// Toggles pause and play on the bound service's player; without a binding it only asks for a
	// song.
	case R.id.butt4:

		if(knowservice)
		{
			
			if(servicee.player.isPlaying()&&knowservice==true)
					{
				// Kept so that resuming can tell whether hamza was reassigned while paused.
				hamzacheck=hamza;
				
			servicee.player.pause();
			
			playthesong.setImageResource(R.layout.play);
			
		}
		
		else
		{
			
			servicee.player.start();
			// A different song was chosen while paused, so start it from the beginning
			if(hamzacheck!=hamza)
			servicee.playSongwithfile(hamza);
		
			// Cleared so the next pause stores a fresh value.
			hamzacheck=null;
			playthesong.setImageResource(R.layout.pause);
		}
			
		}
		else{
			
			getsong.setText("select the song first");
		}
	
		break;
	case R.id.butt6:
		
		nextsongmethod();

		break;
	
	case R.id.butt7:
// Previous song. between is decreased; for example, at between 3 row 2 plays. Below 0 it wraps to
// row lastsongpos-1, so with lastsongpos 10, row 9 plays and between becomes 9.
if(knowservice)
{
	

	between --;


	if(between>=0)
	{
		musiccolindex =musiccursor2.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DATA);
		musiccursor2.moveToPosition(between);

		String filePath = musiccursor2.getString(musiccolindex);
		path=filePath;

		// Shows the path briefly; the display name replaces it a few steps later.
		getsong.setText(filePath);


		hamza=filePath;
		servicee.playSongwithfile(hamza);
		musiccolindex =musiccursor2.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DISPLAY_NAME);
		musiccursor2.moveToPosition(between);
		getsong.setText(musiccursor2.getString(musiccolindex));

		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		retriever.setDataSource(filePath);
		// Without an embedded picture the previous cover stays, unlike nextsongmethod, which shows
		// the launcher icon.
		if(retriever.getEmbeddedPicture()!=null){
			data2=retriever.getEmbeddedPicture();


			Bitmap bitmap2=BitmapFactory.decodeByteArray(data2, 0, data2.length);
			pictureofsong.setImageBitmap(bitmap2);
		}




	}
	else if(between< 0)
	{

		// Wrap around to the last song
		musiccolindex =musiccursor2.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DATA);
		musiccursor2.moveToPosition(lastsongpos-1);

		String filePath = musiccursor2.getString(musiccolindex);
		hamza=filePath;
		servicee.playSongwithfile(hamza);
		musiccolindex =musiccursor2.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DISPLAY_NAME);
		musiccursor2.moveToPosition(lastsongpos-1);
		getsong.setText(musiccursor2.getString(musiccolindex));
		between=lastsongpos-1;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		retriever.setDataSource(filePath);
		if (retriever.getEmbeddedPicture()!=null) {
			data2 = retriever.getEmbeddedPicture();

			Bitmap bitmap2 = BitmapFactory.decodeByteArray(data2, 0, data2.length);
			pictureofsong.setImageBitmap(bitmap2);


		}
	}
}
	break;

		// Only swaps the buttons back and opens the home screen.
		case R.id.endcallo:

		    endcall1.setVisibility(View.INVISIBLE);
			callcontact.setVisibility(View.VISIBLE);
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.addCategory(Intent.CATEGORY_HOME);
            startActivity(i);

		
		break;

    // Opens the home screen and leaves this activity in the background.
    case R.id.any:

        Intent i1 = new Intent(Intent.ACTION_MAIN);
        i1.addCategory(Intent.CATEGORY_HOME);
        startActivity(i1);

        break;


}
		
	
	}


	
	/**
	 * WrongConstant is suppressed because 2000 is passed as the Toast duration rather than a
	 * LENGTH_ constant.
	 */
	@SuppressLint("WrongConstant")
    private void nextsongmethod() {
		 
		
// Called by butt6 and by the completion loop. between steps forward; at lastsongpos it wraps to
// row 0, so with lastsongpos 5 and between 4 the next step plays row 0 and sets between to 0.
if(knowservice){
		

    	between ++;
    	String filePath;

    	if(between < lastsongpos)
    {
    		
    	musiccolindex =musiccursor2.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DATA);
    	musiccursor2.moveToPosition(between);
    	filename=musiccursor2.getString(musiccolindex);                 
    	filePath = filename;
    	path=filePath;

    	hamza=filePath;
    	servicee.playSongwithfile(hamza);
    	musiccolindex =musiccursor2.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DISPLAY_NAME);
    	musiccursor2.moveToPosition(between);
    	getsong.setText(musiccursor2.getString(musiccolindex));
    	
    	
    	MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    	retriever.setDataSource(filename);
    	if(retriever.getEmbeddedPicture()!=null){
    		data2 = retriever.getEmbeddedPicture();
    		
    		
    		Bitmap bitmap2=BitmapFactory.decodeByteArray(data2, 0, data2.length);
    		pictureofsong.setImageBitmap(bitmap2);
    	}
    	else
    		pictureofsong.setImageResource(R.drawable.ic_launcher);
	      }
    	else if(between >= lastsongpos){
    		// Wrap around to the first song
    		musiccolindex =musiccursor2.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DATA);
    		musiccursor2.moveToPosition(0);
    		
    		filePath = musiccursor2.getString(musiccolindex);
    		hamza=filePath;
    			servicee.playSongwithfile(hamza);
    			musiccolindex =musiccursor2.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DISPLAY_NAME);
	    		musiccursor2.moveToPosition(0);
	    		getsong.setText(musiccursor2.getString(musiccolindex));
	    		between=0;
	    		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
	    		retriever.setDataSource(filePath);
	    		if(retriever.getEmbeddedPicture()!=null){
		    		data2 = retriever.getEmbeddedPicture();
		    		
		    		
		    		Bitmap bitmap2=BitmapFactory.decodeByteArray(data2, 0, data2.length);
		    		pictureofsong.setImageBitmap(bitmap2);
	    		}
	    		else
	    			pictureofsong.setImageResource(R.drawable.ic_launcher);
    	}
		
    		
    }
else{
	Toast.makeText(this, "play song first", 2000).show();
}
    
		
	}


	/**
	 * Filled from the songlist extra in onCreate.
	 */
	ArrayList<String> recevicedlist= new  ArrayList<String>();
	int count;
	

	@Override
	@SuppressLint("LongLogTag")
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        
        try {
                if (resultCode == Activity.RESULT_OK) {
                	
					Uri contactData = data.getData();
                    // Reads the picked contact's _ID so its phone rows can be queried.
                    Cursor c = getContentResolver().query(contactData, null, null, null, null);
                 
                    ContentResolver cr = getContentResolver();
                    
                    if (c.moveToFirst()) {
                        String id = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                        String phoneNumber = "";
                        // Look up the phone number of the picked contact
                        Cursor names = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID	+" = ?", new String[]{id}, null);
                        if(names.moveToFirst()) {
                            names.getString(names.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                             // With several numbers, only the first phone row returned is used.
                             phoneNumber = names.getString(names.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    }
                    names.close();
                    
                    number=phoneNumber;
                    insertno.setText(number, TextView.BufferType.EDITABLE);
                      
                 }
                    c.close();
                
        	}
                else if(resultCode==2){

					// Only the second half of day is shown: a 9-character value gives 9/2 = 4 and
					// shows characters 4 to 8.
					String r=data.getStringExtra("day");
					int c= data.getIntExtra("day2", position);
					// Upper bound for the next and previous wrap; it is 0 when the extra is
					// absent.
					lastsongpos= data.getIntExtra("lastpos",0);
					r=r.substring(r.length() / 2);
					getsong.setText(r);





					musiccolindex =musiccursor2.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DATA);
					musiccursor2.moveToPosition(c);
					filename=musiccursor2.getString(musiccolindex);
					// Next and previous then step from the picked row.
					between=c;
					hamza=filename;
					// servicee is only assigned in onServiceConnected, which also plays hamza. The
					// first pick therefore depends on hamza being set above before the bind
					// completes; later picks play it here.
					if(!knowservice)
						 strattheservice();




					else
					servicee.playSongwithfile(hamza);
					MediaMetadataRetriever retriever = new MediaMetadataRetriever();
					retriever.setDataSource(filename);
					if(retriever.getEmbeddedPicture()!=null) {
						data2 = retriever.getEmbeddedPicture();


						Bitmap bitmap2 = BitmapFactory.decodeByteArray(data2, 0, data2.length);
						pictureofsong.setImageBitmap(bitmap2);
					}



				}
            
        }
        catch (IllegalArgumentException e) {
            e.printStackTrace();
            Log.e("IllegalArgumentException :: ", e.toString());
        }
        catch (Exception e) {
            e.printStackTrace();
            Log.e("Error :: ", e.toString());
         
        }
        
    }
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch(keyCode){
        
      
           case  KeyEvent.KEYCODE_HOME: 
        {
        	
        	check=0;
        	
        }
        
        return true;
        
      
        case KeyEvent.KEYCODE_BACK: {
        	 AlertDialog.Builder builder = new AlertDialog.Builder(this);
             builder.setTitle("Leave application?");
             builder.setMessage("Are you sure you want to leave the application?");
             builder.setIcon(R.drawable.ic_launcher);
             builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Disables the outgoing call component, stops both services and closes the
					// activity.
					check=0;
					getPackageManager().setComponentEnabledSetting (new ComponentName(MainActivity.this,  MyOutgoingCallHandler.class), PackageManager.COMPONENT_ENABLED_STATE_DISABLED,  PackageManager.DONT_KILL_APP);
					stopService(new Intent(getApplication(), myservice.class));
					stopService(new Intent(getApplication(), MyOutgoingCallHandler.class));


					MainActivity.this.finish();
					
				}
			}
             		
             		);
             
             // Associating Negative button with Alert Dialog
             builder.setNegativeButton("goto Home", new DialogInterface.OnClickListener() {
 				
 				@Override
 				public void onClick(DialogInterface dialog, int which) {
 					Intent i = new Intent(Intent.ACTION_MAIN);
					i.addCategory(Intent.CATEGORY_HOME);
					startActivity(i);
 					
 					
 				}
 			}
              		
              		);
             
             builder.show();
             
        }
        return true;
        
        
		}

        return false;
    }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		super.onCreateOptionsMenu(menu);

		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId())
		{
		case R.id.action_settings0:
		{

			Intent ins = new Intent(this,writeforus.class);
			startActivity(ins);


		}
		break;
		case R.id.action_settings1:
		{
			Intent in = new Intent(this,instructions.class);
		startActivity(in);}
		break;
		
		case R.id.action_settings2:
		{	
			check=0;
			getPackageManager().setComponentEnabledSetting (new ComponentName(this,  MyOutgoingCallHandler.class), PackageManager.COMPONENT_ENABLED_STATE_DISABLED,  PackageManager.DONT_KILL_APP);
			this.stopService(new Intent(getApplication(), myservice.class));
			stopService(new Intent(getApplication(), MyOutgoingCallHandler.class));
			this.finish();
		}
			break;
		case R.id.action_settings3:
			showdailogfornewapp();
			break;

			
		}
		return super.onOptionsItemSelected(item);
	}

	private void showdailogfornewapp()
	{
		AlertDialog.Builder builder;
		// From Lollipop on, AppTheme is applied through a ContextThemeWrapper; earlier versions
		// pass the theme id to the builder.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AppTheme));
		} else {
			builder = new AlertDialog.Builder(this , R.style.AppTheme);
		}
		builder.setTitle("Musicshare")
				.setIcon(R.drawable.launchertwo)
				.setMessage("You can listen song with your freind through musicshare app.Musicall is a basic app,only you can listen song with this app. But if you want to enjoy with your freind try musicshare with better controls. ")
				.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Opens the store listing of another app through ACTION_VIEW.
						Intent  fr= new Intent(Intent.ACTION_VIEW);
						fr.setData(Uri.parse("market://details?id=" + "com.example.musicshare"));
						startActivity(fr);
					}
				})


				.setCancelable(true)
				.show();



	}


	
	
	/**
	 * Starting the service before binding means unbinding in onDestroy does not stop it; the exit
	 * paths and butt3 stop it with stopService.
	 */
	private void strattheservice() {
		
		startService(new Intent(this, myservice.class)); 
		bindService(serviceintent, mConnection, Context.BIND_AUTO_CREATE);

		bindService(new Intent(this, myservice.class),mConnection, BIND_AUTO_CREATE);


	}
	

	
	private ServiceConnection mConnection = new ServiceConnection() {
		
	    
	    @Override
	    public void onServiceConnected(ComponentName className,IBinder service)
	    {
	    	 // The cast holds only for the in-process LocalBinder that myservice returns.
	    	 myservice.LocalBinder binder = (myservice.LocalBinder) service;
		    	servicee = binder.getServiceInstance(); 
		    	servicee.activity = MainActivity.this;

		    	// Skips the label while callcheck is set, or when no song has been picked yet.
		    	if(!callcheck && hamza!=null)
                {

                    // Only the second half of hamza is shown: a 10-character value gives half = 5
                    // and shows characters 5 to 9.
                    int half = hamza.length() / 2;
                    String[] tokens = {hamza.substring(0, half), hamza.substring(half)};
                    getsong.setText(tokens[1]);
                }
                // Set before playback so the handlers may use servicee from this point on.
                knowservice=true;


		    	servicee.player.getDuration();

		    	// Both branches restart hamza; when the player is idle, getsong then shows the
		    	// full path instead of the half set above.
		    	if(servicee.player.isPlaying())
		    	{
				if(hamza!=null)
				{
					
					servicee.playSongwithfile(hamza);

					playthesong.setImageResource(R.drawable.ic_action_playback_pause);

				}
		    
		    	}else{
		    		servicee.playSongwithfile(hamza);
		    		playthesong.setImageResource(R.drawable.ic_action_playback_pause);
		    	
		    	getsong.setText(hamza);
		    	}

                // Refresh the seek bar every 500 ms and move on when the song has finished
                mHandler.removeCallbacksAndMessages(null);
                // This callback already runs on the main thread, so runOnUiThread runs the
                // Runnable at once. It then reposts itself on mHandler, and the removal just above
                // drops any loop left by an earlier connection, so only one loop runs.
                MainActivity.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (servicee.player != null) {
                            // Current position in milliseconds, the same unit as the seek bar's
                            // max, which onProgressChanged sets to getDuration.
                            mCurrentPosition = servicee.player.getCurrentPosition() ;

                            progressu.setProgress(mCurrentPosition);
                            // The song advances once the service reports it completed.
                            if("completed".equals(servicee.pegam))
                            {
                                // This text is replaced by the display name that nextsongmethod
                                // sets.
                                getsong.setText("hahahahahah");

                                nextsongmethod();
                            }


                        }
				
                        // Keeps looping until onDestroy removes the handler's callbacks.
                        mHandler.postDelayed(this, 500);
                    }
                });
		    	
	    }

		@Override
		public void onServiceDisconnected(ComponentName name) {
			
		}
	};

	@Override
	public void onProgressChanged(SeekBar sk, int progress, boolean user) {
		int av= sk.getId();
		switch(av)
		{
		case R.id.soundbar:
			if(knowservice ){
				progressu.setMax(servicee.player.getDuration());
				if(user)
				{
					
				servicee.progressshit(progress);
				
				}  
			}
			break;
		case R.id.volbar:
			if(knowservice)
			{

				servicee.volumemethod(progress);
			
			}
			break;
		

		}

	}

	@Override
	public void onStartTrackingTouch(SeekBar sk) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar sk) {
		
	}
	/**
	 * This starts at CALL_STATE_IDLE, so onResume shows the call button until a call is seen.
	 */
	int prev_state=TelephonyManager.CALL_STATE_IDLE; 
	public static boolean wasRinging;
	  private static final int REQUEST_WRITE_PERMISSION =786;

	@Override
	public void tellswhatisnext(String action) {
		
		// Only the seekvolume action is acted on, and only by a log line.
		if(action.contentEquals("seekvolume"))
		{
			Log.e("tellswhatis..", "method");

		}
	}

	@Override
	public void currentposition(int a) {
		
	}

	/**
	 * The checks are joined with &&, so the request runs only when every checked permission is
	 * missing. If storage is granted but contacts is not, the else branch opens the picker
	 * directly.
	 */
	private void requestPermission(){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			if (ContextCompat.checkSelfPermission(this,
					Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
					Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
					Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){

				// Should we show an explanation?
				if (ActivityCompat.shouldShowRequestPermissionRationale(this,
						Manifest.permission.READ_EXTERNAL_STORAGE )) {
					// This branch shows a toast and opens nothing.
					Toast.makeText(getApplicationContext(),"done",Toast.LENGTH_LONG).show();

				} else {

					// No explanation needed, we can request the permission.

					ActivityCompat.requestPermissions(this,
							new String[]{
									Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE},

							MY_PERMISSIONS_REQUEST_READ_CONTACTS);

					// requestPermissions does not wait for the user's answer, so the picker opens
					// while the prompt is still pending.
					Intent i=new Intent(MainActivity.this, music.class);
					startActivityForResult(i,2);


				}
			} else {
				// Permission has already been granted
				Intent i=new Intent(MainActivity.this, music.class);
				startActivityForResult(i,2);
			}
		}else if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
		{
			// Below Lollipop the picker opens without any permission check.
			Intent i=new Intent(MainActivity.this, music.class);
			startActivityForResult(i,2);

		}



	}


}
