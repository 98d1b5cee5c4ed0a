/*
 * Desktop search bar that wraps a search widget child and fades in or out on show and hide
 * messages. Two flags decide visibility: barEnabled follows the key_show_searchbar setting, and
 * barVisible records the last show or hide request. The bar is shown only while both are true. The
 * constructors register the view with MessageDispatcher, ReceiverRegistry and the setting store,
 * and cleanup removes all three registrations.
 */
package com.ralsadex.launcherpro.search;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;

import com.selnorex.engine.animation.AlphaAnimation;
import com.selnorex.engine.view.GLLinearLayout;
import com.selnorex.engine.view.GLView;
import com.ralsadex.launcherpro.LauncherActivity;
import com.ralsadex.launcherpro.common.listener.ItemConstants;
import com.ralsadex.launcherpro.common.message.MessageDispatcher;
import com.ralsadex.launcherpro.common.message.MessageHandler;
import com.ralsadex.launcherpro.common.message.ReceiverRegistry;
import com.ralsadex.launcherpro.folder.Folder;
import com.ralsadex.launcherpro.prowidget.ProSearchWidgetView;
import com.ralsadex.settings.BoolUtils;
import com.ralsadex.settings.SettingStore;
import com.ralsadex.settings.SettingsModule;
import com.ralsadex.settings.SettingsNotInitException;
import com.ralsadex.settings.dialog.DialogFactory;
import com.ralsadex.settings.dialog.SimpleTipDialog;

public class SearchBarView extends GLLinearLayout implements GLView.OnLongClickListener, MessageHandler {
	private boolean barEnabled = true;
	private boolean barVisible = true;
	
	private ProSearchWidgetView searchWidget;

	/** The key_show_searchbar setting (the settings screen, or this bar's long-press) enables the bar. */
	private final SettingStore.SettingChangeListener settingListener = new SettingStore.SettingChangeListener() {
		@Override
		public void onValueChanged(String key, Object oldValue, Object newValue) {
			if (SettingStore.KEY_SHOW_SEARCHBAR.equals(key)) {
				// The setting value arrives as a string, so it is parsed rather than cast to
				// Boolean.
				setBarEnabled(BoolUtils.parseBoolean((String) newValue));
			}
		}
	};

	public SearchBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		registerListeners();
	}
	
	public SearchBarView(Context context) {
		super(context);
		registerListeners();
	}
	
	/**
	 * Called from both constructors. cleanup() must undo the registrations.
	 */
	private void registerListeners() {
		setHasPixelOverlayed(false);
		MessageDispatcher.getInstance().register(this);
		ReceiverRegistry.getInstance().register(this);
		// barEnabled starts true, so this call only changes anything when the launcher reports the
		// bar as disabled, and in that case it hides the bar at once.
		setBarEnabled(LauncherActivity.isSearchBarEnabled());
		try {
			SettingsModule.getSettingStore().addChangeListener(settingListener);
		} catch (SettingsNotInitException e) {
			// If the store is not initialised, the listener is never added, and the bar then
			// ignores later changes to the setting.
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The first child must be the search widget; any other type makes this cast throw.
		searchWidget = (ProSearchWidgetView)getChildAt(0);
		searchWidget.setOnLongClickListener(this);
	}

	@Override
	public boolean onMessage(int from, int action, Message msg) {
		switch(action) {
		case 0: // show search bar
			showSearchBar();
			break;
		case 1: // hide search bar
			hideSearchBar();
			break;
		}
		
		return false;
	}
	
	/**
	 * hide the search bar 
	 */
	public void hideSearchBar() {
		// The request is recorded before the enabled check, so enabling the bar later restores
		// whichever state was last asked for.
		barVisible = false;

		if (!barEnabled)
			return;

		// Visibility is switched off before the 100 ms fade starts; showing mirrors this with a
		// 200 ms fade in.
		setVisible(false);
		AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
		anim.setDuration(100);
		startAnimation(anim);
	}
	
	/**
	 * show the search bar
	 */
	public void showSearchBar() {
		barVisible = true;

		if (!barEnabled)
			return;

		setVisible(true);
		AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
		anim.setDuration(200);
		startAnimation(anim);
	}

	@Override
	public int getType() {
		return 15;
	}
	
	@Override
	public void cleanup() {
		MessageDispatcher.getInstance().unregister(this);
		ReceiverRegistry.getInstance().unregister(this);
		try {
			SettingsModule.getSettingStore().removeChangeListener(settingListener);
		} catch (SettingsNotInitException e) {
			e.printStackTrace();
		}
		
		super.cleanup();
	}

	public void restoreVisibility() {
		// Shows the bar without animation, and only when both flags allow it; a hidden or disabled
		// bar stays as it is.
		if (!barEnabled || !barVisible)
			return;
		setVisible(true);
	}
	
	@Override
	public boolean onLongClick(GLView view) {
		// 9 identifies the folder view
		ItemConstants dock = ReceiverRegistry.getInstance().get(9);
		// While the folder is open, the long press is consumed without showing the dialog.
		if (dock != null && ((Folder) dock).isVisible()) {
			return true;
		}
		
		// The context must be an Activity for the dialog, because of this cast.
		DialogFactory.showDeleteSearchBarTipDialog((Activity) getContext(), new SimpleTipDialog.SimpleTipListener() {
			
			@Override
			public void onConfirm() {
				try {
					// Only the setting is written here; the bar itself changes when the setting
					// listener sees the new value.
					SettingsModule.getInstance().setValue("key_show_searchbar", String.valueOf(false));
				} catch (Exception e) {
					e.printStackTrace();
				}	
			}
			
			@Override
			public void onCancel() {	
			}
		});
		
		return true;
	}

	public void setBarEnabled(boolean enabled) {
		// Acts only on a change. Disabling always hides the bar, while enabling shows it only if
		// the last request was to show.
		if (barEnabled != enabled) {
			
			barEnabled = enabled;
			
			if (!barEnabled) 
				setVisible(false);
			else if (barVisible)
				setVisible(true);
		}
	}
	
	public void cancelPendingLongPress() {
		// searchWidget stays null until onFinishInflate, hence the check.
		if (searchWidget != null) 
			searchWidget.cancelLongPress();
	}
}
