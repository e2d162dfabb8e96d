/*
 * Activity that calls finish during onCreate, so starting it shows nothing and closes at once.
 */
package com.belnovex.musicall;

import android.app.Activity;
import android.os.Bundle;

public class borntodie extends Activity{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        finish();
    }
}
