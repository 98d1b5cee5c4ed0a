/*
 * An activity with no behavior beyond what Activity itself provides.
 */
package com.ralsadex.settings;

import android.app.Activity;

public class TestResolverActivity2 extends Activity {
}
