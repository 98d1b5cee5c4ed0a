/*
 * Builds the quick settings panel. After inflation it finds five CheckBoxButtons for data, Wi-Fi,
 * Bluetooth, silent mode and airplane mode, gives each a toggle object as its tag and a pair of on
 * and off bitmaps, and routes their clicks here. A click hands the button to its toggle's toggle
 * method, and each toggle is built with its button and this view. showHint fades a text line in
 * and schedules a fade-out two seconds later, restarting that timer on each call.
 */
package com.ralsadex.launcherpro.iconmenu.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import com.selnorex.engine.animation.AlphaAnimation;
import com.selnorex.engine.graphics.BitmapGLDrawable;
import com.selnorex.engine.view.GLLinearLayout;
import com.selnorex.engine.view.GLView;
import com.selnorex.engine.widget.GLTextView;
import com.ralsadex.launcherpro.iconmenu.toggle.AirplaneToggle;
import com.ralsadex.launcherpro.iconmenu.toggle.BluetoothToggle;
import com.ralsadex.launcherpro.iconmenu.toggle.DataToggle;
import com.ralsadex.launcherpro.iconmenu.toggle.SettingToggleBase;
import com.ralsadex.launcherpro.iconmenu.toggle.SilentToggle;
import com.ralsadex.launcherpro.iconmenu.toggle.WifiToggle;
import com.ralsadex.mie.launcherpro.R;

public class SettingIconMenuView extends GLLinearLayout implements GLView.OnClickListener, IconMenuCallback {
    public SettingIconMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingIconMenuView(Context context) {
        super(context);
    }

    // ******************** handle layout ********************
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // hideHintTask is assigned only after initItems, so it is still null while the toggles are
        // being constructed.
        initItems();
        hideHintTask = new HideHintRunnable();
    }
    
    //******************** hint area ********************
    private GLTextView hintView;
    private HideHintRunnable hideHintTask;
    
    //******************** common logic ********************
    private void initItems() {
        findHintView();
        setupDataItem();
        setupWifiItem();
        setupBluetoothItem();
        setupSilentItem();
        setupAirplaneItem();
    }
    
    private void findHintView() {
        hintView = (GLTextView) findViewById(R.id.setting_menu_hint);
        // The hint starts empty; text appears only through showHint.
        hintView.setText("");
    }

    private void setupDataItem() {
        CheckBoxButton dataItemView = (CheckBoxButton) findViewById(R.id.setting_menu_data_item);
        dataItemView.setOnClickListener(this);
		// onClick later casts this tag to SettingToggleBase.
		dataItemView.setTag(new DataToggle(dataItemView, this));
		// Both resources must be bitmap drawables, because the result of getDrawable is cast to
		// BitmapDrawable before it is wrapped in a BitmapGLDrawable.
		dataItemView.setDrawables(new BitmapGLDrawable((BitmapDrawable) getResources().getDrawable(R.drawable.ic_data_on)),
                new BitmapGLDrawable((BitmapDrawable) getResources().getDrawable(R.drawable.ic_data_off)));
    }

    /**
     * This follows the same order as setupDataItem: click listener, then toggle tag, then on and
     * off bitmaps.
     */
    private void setupWifiItem() {
    	CheckBoxButton wifiItemView = (CheckBoxButton) findViewById(R.id.setting_menu_wifi_item);
        wifiItemView.setOnClickListener(this);
		wifiItemView.setTag(new WifiToggle(wifiItemView, this));
		wifiItemView.setDrawables(new BitmapGLDrawable((BitmapDrawable) getResources().getDrawable(R.drawable.ic_wifi_on)),
        		new BitmapGLDrawable((BitmapDrawable) getResources().getDrawable(R.drawable.ic_wifi_off)));
    }

    private void setupBluetoothItem() {
    	CheckBoxButton bluetoothItemView = (CheckBoxButton) findViewById(R.id.setting_menu_bluetooth_item);
        bluetoothItemView.setOnClickListener(this);
		bluetoothItemView.setTag(new BluetoothToggle(bluetoothItemView, this));
		bluetoothItemView.setDrawables(new BitmapGLDrawable((BitmapDrawable) getResources().getDrawable(R.drawable.ic_bluetooth_on)),
                new BitmapGLDrawable((BitmapDrawable) getResources().getDrawable(R.drawable.ic_bluetooth_off)));
    }

    private void setupSilentItem() {
    	CheckBoxButton silentItemView = (CheckBoxButton) findViewById(R.id.setting_menu_silent_item);
    	silentItemView.setOnClickListener(this);
    	silentItemView.setTag(new SilentToggle(silentItemView, this));
    	silentItemView.setDrawables(new BitmapGLDrawable((BitmapDrawable) getResources().getDrawable(R.drawable.ic_silent_on)),
    			new BitmapGLDrawable((BitmapDrawable) getResources().getDrawable(R.drawable.ic_silent_off)));
    }

    private void setupAirplaneItem() {
    	CheckBoxButton airplaneItemView = (CheckBoxButton) findViewById(R.id.setting_menu_airplane_item);
    	airplaneItemView.setOnClickListener(this);
    	airplaneItemView.setTag(new AirplaneToggle(airplaneItemView, this));
    	airplaneItemView.setDrawables(new BitmapGLDrawable((BitmapDrawable) getResources().getDrawable(R.drawable.ic_airplane_on)),
    			new BitmapGLDrawable((BitmapDrawable) getResources().getDrawable(R.drawable.ic_airplane_off)));
    }

    // ******************** handle interaction ********************
    @Override
    public void onClick(GLView v) {
    	if (v != null) {
    		// Every button wired in the setup methods carries a SettingToggleBase tag, so the cast
    		// holds for them; what changes after that is left to the toggle.
    		SettingToggleBase toggle = (SettingToggleBase) v.getTag();
    		toggle.toggle(v);
    	}
    }
    
    // ******************** cleanup ********************
    @Override
    public void cleanup() {
        super.cleanup();
    }

    // ******************** handle hint area ********************
    public void showHint(int resId) {
    	// hintView is null only before onFinishInflate, and then the call does nothing.
    	if (hintView != null) {
    		hintView.setText(resId);
    		final AlphaAnimation aaIn = new AlphaAnimation(0, 1);
            aaIn.setDuration(250);
            aaIn.setFillEnabled(true);
            // Fill-after keeps the hint at full opacity once the 250 ms fade-in ends, until the
            // fade-out starts.
            aaIn.setFillAfter(true);
            hintView.startAnimation(aaIn);
            // reset hide animation
            removeCallbacks(hideHintTask);
            // Cancelling before posting keeps a single pending fade-out. A hint at 0 ms and
            // another at 1500 ms fades out at 3500 ms, not at 2000 ms.
            postDelayed(hideHintTask, 2000);
    	}
    }
    
    /**
     * Fades the hint out over 250 ms and, with fill-after, leaves it invisible; the text stays
     * until the next showHint replaces it.
     */
    private class HideHintRunnable implements Runnable {
		@Override
		public void run() {
			final AlphaAnimation aaOut = new AlphaAnimation(1, 0);
            aaOut.setDuration(250);
            aaOut.setFillEnabled(true);
            aaOut.setFillAfter(true);
            hintView.startAnimation(aaOut);
		}
	};
}
