/*
 * Settings screen for the web search engine and for showing app and contact results in search.
 * Every choice is saved through PreferenceHelper and announced with a broadcast action, so
 * receivers elsewhere can pick up the change. bindViews looks up all views, then bindListeners
 * wires them, sets the initial switch states and calls initContentView to mark the stored engine.
 */
package com.ralsadex.launcherpro.search;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.ralsadex.mie.launcherpro.R;
import com.ralsadex.launcherpro.data.PreferenceHelper;
import com.ralsadex.settings.base.TitleActivity;

public class SearchSettingActivity extends TitleActivity implements View.OnClickListener {

	private LinearLayout googleEngineLayout;
	private LinearLayout baiduEngineLayout;
	private LinearLayout bingEngineLayout;

	private ImageView googleCheck;
	private ImageView baiduCheck;
	private ImageView bingCheck;

    private Switch appSwitch;
    private Switch contactSwitch;

    private LinearLayout appSwitchLayout;
    private LinearLayout contactSwitchLayout;
    @Override
    protected void bindViews() {
	googleEngineLayout = (LinearLayout) findViewById(R.id.search_engine_google);
	baiduEngineLayout = (LinearLayout) findViewById(R.id.search_engine_baidu);
	bingEngineLayout = (LinearLayout) findViewById(R.id.search_engine_bing);

	googleCheck = (ImageView) findViewById(R.id.search_select_google);
	baiduCheck = (ImageView) findViewById(R.id.search_select_baidu);
	bingCheck = (ImageView) findViewById(R.id.search_select_bing);

        appSwitch = (Switch) findViewById(R.id.search_switch_local_app);
        contactSwitch = (Switch) findViewById(R.id.search_switch_contact);

        appSwitchLayout = (LinearLayout) findViewById(R.id.search_switch_local_app_layout);
        contactSwitchLayout = (LinearLayout) findViewById(R.id.search_switch_contact_layout);

    }

    @Override
    protected void bindListeners() {
	// bindListeners dereferences the fields set in bindViews, so it has to run after bindViews.
	googleEngineLayout.setOnClickListener(this);
	baiduEngineLayout.setOnClickListener(this);
	bingEngineLayout.setOnClickListener(this);
        // The saved state is applied before the listener is attached, so this initial setChecked
        // sends no broadcast; when nothing is saved, the switch defaults to on.
        appSwitch.setChecked(PreferenceHelper.getInstance(this).getBoolean("key_is_show_app",true));
        appSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saves the new state before broadcasting, so receivers read the updated value.
                PreferenceHelper.getInstance(SearchSettingActivity.this).putBoolean("key_is_show_app",isChecked);
                Intent intent = new Intent("com.ralsadex.launcherpro.action.SEARCH_APP_CHANGED");
                sendBroadcast(intent);
            }
        });

        contactSwitch.setChecked(PreferenceHelper.getInstance(this).getBoolean("key_is_show_contact",true));
        contactSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferenceHelper.getInstance(SearchSettingActivity.this).putBoolean("key_is_show_contact",isChecked);
                Intent intent = new Intent("com.ralsadex.launcherpro.action.SEARCH_CONTACT_CHANGED");
                sendBroadcast(intent);
            }
        });
        // Tapping a whole row goes to onClick, which flips that row's switch and so runs its
        // change listener.
        appSwitchLayout.setOnClickListener(this);
        contactSwitchLayout.setOnClickListener(this);
	initContentView();
    }
    
    
    
    private void initContentView() {
	// Falls back to the first engine's URL when none is stored; a stored value that matches no
	// case leaves the check marks as the layout sets them.
	switch (PreferenceHelper.getInstance(this).getString(
			"key_search_engine_url", "http://www.google.com/search?q=")) {
	case "http://www.google.com/search?q=":
	    googleCheck.setVisibility(View.VISIBLE);
	    baiduCheck.setVisibility(View.GONE);
	    bingCheck.setVisibility(View.GONE);
	    break;
	case "http://www.baidu.com/s?wd=":
	    googleCheck.setVisibility(View.GONE);
	    baiduCheck.setVisibility(View.VISIBLE);
	    bingCheck.setVisibility(View.GONE);
	    break;
	case "http://www.bing.com/search?q=":
	    googleCheck.setVisibility(View.GONE);
	    baiduCheck.setVisibility(View.GONE);
	    bingCheck.setVisibility(View.VISIBLE);
	    break;

	default:
	    break;
	}

    }
    
    @Override
    protected int getContentLayoutRes() {
    return R.layout.activity_search_setting;
    }

    @Override
    protected int getTitleRes() {
    return R.string.search_settig;
    }

    @Override
    public void onClick(View v) {
        // One intent is reused, and only the engine cases set its action and send it.
        Intent intent = new Intent();
        switch (v.getId()) {
        // Each engine row shows only its own check mark, stores its search URL and broadcasts the
        // engine change.
        case R.id.search_engine_google:
            googleCheck.setVisibility(View.VISIBLE);
            baiduCheck.setVisibility(View.GONE);
            bingCheck.setVisibility(View.GONE);
            PreferenceHelper.getInstance(this).putString("key_search_engine_url", "http://www.google.com/search?q=");
            intent.setAction("com.ralsadex.launcherpro.action.SEARCH_ENGINE_CHANGED");
            sendBroadcast(intent);
            break;
        case R.id.search_engine_baidu:
            googleCheck.setVisibility(View.GONE);
            baiduCheck.setVisibility(View.VISIBLE);
            bingCheck.setVisibility(View.GONE);
            PreferenceHelper.getInstance(this).putString("key_search_engine_url", "http://www.baidu.com/s?wd=");
            intent.setAction("com.ralsadex.launcherpro.action.SEARCH_ENGINE_CHANGED");
            sendBroadcast(intent);
            break;
        case R.id.search_engine_bing:
            googleCheck.setVisibility(View.GONE);
            baiduCheck.setVisibility(View.GONE);
            bingCheck.setVisibility(View.VISIBLE);
            PreferenceHelper.getInstance(this).putString("key_search_engine_url", "http://www.bing.com/search?q=");
            intent.setAction("com.ralsadex.launcherpro.action.SEARCH_ENGINE_CHANGED");
            sendBroadcast(intent);
            break;
        case R.id.search_switch_local_app_layout:
            // Flipping the switch fires its change listener, which saves the new state and
            // broadcasts it.
            appSwitch.setChecked(appSwitch.isChecked() ? false:true);
            break;
        case R.id.search_switch_contact_layout:
            contactSwitch.setChecked(contactSwitch.isChecked() ? false:true);
            break;

        default:
            break;
        }
    }


}
