/*
 * Activity that only shows the instructions layout and handles no input of its own.
 */
package com.belnovex.musicall;

import android.app.Activity;
import android.os.Bundle;

public class instructions extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.instructions);

    }
}
