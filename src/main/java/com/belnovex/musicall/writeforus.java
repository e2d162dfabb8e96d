/*
 * Screen where the user types a report and sends it by email with device and app version details
 * added. onCreate loads the layout, registers the activity as the button's click listener and
 * reads the device details once into fields. onClick joins the typed text with those fields and
 * passes the result to sendemail, which opens an email chooser.
 */
package com.belnovex.musicall;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class writeforus extends Activity implements View.OnClickListener {

	Button sendreport;
	EditText write;

	String versionName;
	String manufacturer;
	String model;
	int version;
	String versionRelease;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report);

		sendreport = findViewById(R.id.sendr);
		write = findViewById(R.id.writer);

		sendreport.setOnClickListener(this);

		// Runs here so the fields are filled before any click reads them.
		getversion();
	}

	// Collects device and app version details appended to the report
	private void getversion() {
		manufacturer = android.os.Build.MANUFACTURER;
		model = android.os.Build.MODEL;
		version = android.os.Build.VERSION.SDK_INT;
		versionRelease = android.os.Build.VERSION.RELEASE;

		PackageManager manager = getApplicationContext().getPackageManager();
		if (manager != null) {
			try {
				versionName = manager.getPackageInfo(
						getApplicationContext().getPackageName(), 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				// If the lookup fails or the manager is null, versionName stays null, and string
				// concatenation prints it as "null".
				versionName = null;
			}
		}

	}

	@Override
	public void onClick(View v) {
		sendemail(write.getText().toString()
				+ "              Manufacturer:" + manufacturer + " Model:"
				+ model + " VersionName:" + versionName + " Version:" + version
				+ " VersionRelease" + versionRelease);
	}

	public void sendemail(String text) {
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		// The message/rfc822 type steers the chooser toward email apps.
		emailIntent.setType("message/rfc822");
		emailIntent.putExtra(Intent.EXTRA_EMAIL,
				new String[] { "reports@mail.example" });
		emailIntent
				.putExtra(Intent.EXTRA_SUBJECT, "Report from musicshare");
		emailIntent.putExtra(Intent.EXTRA_TEXT, text);
		try {
			startActivity(Intent.createChooser(emailIntent,
					"Send report by email..."));
		} catch (android.content.ActivityNotFoundException ex) {
			Toast.makeText(this, "There are no email clients installed.",
					Toast.LENGTH_SHORT).show();
		}
	}

}
