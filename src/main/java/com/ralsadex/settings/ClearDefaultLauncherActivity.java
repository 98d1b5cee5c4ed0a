/*
 * An activity that finishes as soon as it is created, so it shows no screen of its own.
 */
package com.ralsadex.settings;

import android.app.Activity;
import android.os.Bundle;

public class ClearDefaultLauncherActivity extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
