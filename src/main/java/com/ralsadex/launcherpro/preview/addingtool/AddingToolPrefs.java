/*
 * Stores and reads int settings in one private SharedPreferences file.
 */
package com.ralsadex.launcherpro.preview.addingtool;

import android.content.Context;
import android.content.SharedPreferences;

public class AddingToolPrefs
{

	private static final String PREFS_NAME = "adding_tool_data";
	
	public static final String EFFECT_KEY = "adding_tool_effect";

	public static void saveInt(Context context, String key, int value)
	{
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(key, value);
		// commit writes synchronously before returning.
		editor.commit();
	}

	public static int loadInt(Context context, String key)
	{
		// Returns 0 when the key has never been saved.
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
				.getInt(key, 0);
	}
}
