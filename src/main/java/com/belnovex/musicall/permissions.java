/*
 * Checks runtime permissions before opening MainActivity. onCreate calls requestPermission, which
 * from Lollipop on checks the contacts and external-storage read permissions. If either is
 * missing, it asks for a list of permissions. If both are held, or on older versions, it opens
 * MainActivity and finishes. onRequestPermissionsResult decides whether to move on after the
 * system dialog.
 */
package com.belnovex.musicall;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class permissions extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermission();
        Toast.makeText(getApplicationContext(),"start",Toast.LENGTH_LONG).show();

    }
    /**
     * Every request here uses code 0, and code 0 is the only case onRequestPermissionsResult
     * handles, so any other code would be ignored.
     */
    private static final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 0;
    private static final int REQUEST_WRITE_PERMISSION = 786;
    private static final int REQUEST_CODE = 7;

    private void requestPermission() {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Toast.makeText(getApplicationContext(),"start",Toast.LENGTH_LONG).show();
                    // Asks when READ_CONTACTS or READ_EXTERNAL_STORAGE is ungranted. Only when both
                    // are granted does it move on to MainActivity without asking.
                    if (ContextCompat.checkSelfPermission(permissions.this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(permissions.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(permissions.this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {

                        // Should we show an explanation?
                        if (ActivityCompat.shouldShowRequestPermissionRationale(permissions.this,
                                Manifest.permission.READ_CONTACTS)) {
                            // When a rationale is due for contacts, this only shows a toast of 1.
                            // It then asks for a shorter list that leaves out phone state, network
                            // state and outgoing-call processing.
                            Toast.makeText(getApplicationContext(),"1",Toast.LENGTH_LONG).show();
                            ActivityCompat.requestPermissions(permissions.this,
                                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET, Manifest.permission.READ_CONTACTS},
                                    MY_PERMISSIONS_REQUEST_READ_CONTACTS);

                        } else {


                            // No explanation needed, we can request the permission.
                            ActivityCompat.requestPermissions(permissions.this,
                                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.PROCESS_OUTGOING_CALLS, Manifest.permission.READ_CONTACTS},
                                    MY_PERMISSIONS_REQUEST_READ_CONTACTS);


                            // MY_PERMISSIONS_REQUEST_READ_CONTACTS is an
                            // app-defined int constant. The callback method gets the
                            // result of the request.

                        }
                    } else {
                        //open the next activity

                        Intent i=new Intent(this,MainActivity.class);
                        // Both checked permissions are already held. Finishing removes this
                        // activity, so pressing back from MainActivity does not return to it.
                        startActivity(i);
                        finish();


                    }
                } else if (Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP) {

                    // Below Lollipop no check is made, and MainActivity opens at once.
                    Intent i=new Intent(this,MainActivity.class);
                    startActivity(i);
                    finish();
                }

    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_CONTACTS: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Only grantResults[0] decides, and in both request arrays that entry is
                    // READ_EXTERNAL_STORAGE. If it is denied, this activity stays open and does
                    // nothing further, even when the other permissions were granted.
                    Intent i=new Intent(this,MainActivity.class);
                    startActivity(i);
                    finish();
                }
                return;
            }
        }
    }
}
