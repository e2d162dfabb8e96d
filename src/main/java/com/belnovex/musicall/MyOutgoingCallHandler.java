/*
 * Reacts to the outgoing-call broadcast only while MainActivity.check is 1. It sets the shared
 * static x to 6, shows a toast, and launches MainActivity with the broadcast's extras plus an
 * activity3 extra of 3. It then blocks the receiving thread for one second.
 */
package com.belnovex.musicall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class MyOutgoingCallHandler extends BroadcastReceiver {
    public static int x;
    String data;
    Intent i;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL) && MainActivity.check == 1)
        {
            x = 6;
            i = new Intent(context, MainActivity.class);
            i.putExtras(intent);
            data = "okay";
            Toast.makeText(context, "Outgoing call catched bala bala ", Toast.LENGTH_LONG).show();
            // Force the intent to open it as a separate activity
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // With SINGLE_TOP, a MainActivity that is already on top receives this intent through
            // onNewIntent instead of a second copy being created.
            i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            i.putExtra("activity3", 3);
            context.startActivity(i);
            try
            { Thread.sleep(1000);}
            catch(InterruptedException e)
            {
                e.printStackTrace();
            }
        }
    }
}
