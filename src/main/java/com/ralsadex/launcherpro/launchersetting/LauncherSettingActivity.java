/*
 * Activity with no state or input handling of its own; on creation it only inflates the launcher
 * settings layout.
 */
package com.ralsadex.launcherpro.launchersetting;

import android.app.Activity;
import android.os.Bundle;

import com.ralsadex.mie.launcherpro.R;

public class LauncherSettingActivity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_launcher_setting);
	}
	
}
