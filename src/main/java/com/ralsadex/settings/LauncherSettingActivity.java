/*
 * Settings screen for the launcher. onCreate fetches the shared SettingStore from SettingsModule
 * and starts a HomeWatcher. The TitleActivity hooks bindViews and bindListeners wire up the rows.
 * onResume re-reads each stored flag into its switch and decides whether to show the
 * default-launcher row with its ripple. Row taps in onClick write toggled string values through
 * the store, open other screens, or start the update check; the check's results are posted to the
 * UI thread and acted on only while the window is attached. onDestroy stops the watcher that
 * onCreate started.
 */
package com.ralsadex.settings;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.ralsadex.analytics.StatisticsTracker;
import com.ralsadex.serviceconfiguration.ServiceConfiguration;
import com.ralsadex.settings.about.AboutActivity;
import com.ralsadex.settings.base.TitleActivity;
import com.ralsadex.settings.dialog.CheckUpdateDialog;
import com.ralsadex.settings.dialog.CheckUpdateHolder;
import com.ralsadex.settings.dialog.DialogFactory;
import com.ralsadex.settings.dialog.Dismissible;
import com.ralsadex.settings.dialog.IconSelectDialog;
import com.ralsadex.settings.dialog.NewVersionDialog;
import com.ralsadex.settings.download.ApkDownloader;
import com.ralsadex.settings.feedback.FeedbackActivity;
import com.ralsadex.settings.network.UpdateInfo;
import com.ralsadex.update.UpdateChecker;

public class LauncherSettingActivity extends TitleActivity
                                implements View.OnClickListener,
                                           CompoundButton.OnCheckedChangeListener,
                                           HomeWatcher.OnHomePressListener {
    /**
     * Delay between onResume and the start of the default-launcher ripple animation.
     */
    private static final int ANIMATION_DELAY_MS = 500;
    private Switch switchDefaultLauncher;
    private Switch switchAutoShortcut;
    private Switch switchShowSearchbar;
    private Switch switchDevDebug;
    private TextView settingSwitchText;
    private FrameLayout layoutDefaultLauncher;
    private View defaultLauncherDivider;
    private LinearLayout layoutAutoShortcut;
    private LinearLayout layoutShowSearchbar;
    private LinearLayout layoutIconLayout;
    private LinearLayout layoutGrade;
    private LinearLayout layoutFeedback;
    private LinearLayout layoutUpdate;
    private LinearLayout layoutAbout;
    private LinearLayout layoutDevDebug;
    private SettingStore settingStore;

    /**
     * Length in milliseconds of one pass of the ripple scale animation.
     */
    private int rippleDuration = 500;

    private View ripple;
    private View layoutRipple;
    private View updateSymbol;

    private CheckUpdateHolder loadingDialog;
    /**
     * Result of the last successful update check, read later by showUpdateDialog and
     * startUpdateDownload.
     */
    private UpdateInfo updateInfo;
    private UpdateChecker updateChecker;

    /**
     * True between onAttachedToWindow and onDetachedFromWindow; posted update results check it
     * before they open or close dialogs.
     */
    private boolean attached = false;

    /**
     * Set when the user cancels the checking dialog, so a late result only closes that dialog and
     * shows nothing after it. Reset at the start of each check.
     */
    private boolean updateCancelled = false;

    /**
     * Handle to the checking dialog. It is closed when a result arrives and again before the
     * new-version dialog is shown.
     */
    private Dismissible updateProgress;

    private HomeWatcher homeWatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ServiceConfiguration.getInstance().request();
        // getSettingStore throws until SettingsModule.init has succeeded. In that case a toast is
        // shown and the activity is asked to finish.
        try {
            settingStore = SettingsModule.getSettingStore();
        } catch (SettingsNotInitException e) {
            LauncherUtils.showToastResource(this, R.string.setting_tip_setting_not_init);
            finish();
            e.printStackTrace();
        }
        // The watcher registered here is unregistered in onDestroy, so these two steps must stay
        // paired.
        homeWatcher = new HomeWatcher(this);
        homeWatcher.setListener(this);
        homeWatcher.start();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Log.d("SettingsDebug", "dispatchKeyEvent: event="+event.getKeyCode());
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void bindViews() {
        // Caches every view the screen uses. The casts require the layout to declare these IDs
        // with matching widget types.
        layoutDefaultLauncher = (FrameLayout) findViewById(R.id.layout_defaultlauncher);
        defaultLauncherDivider = findViewById(R.id.default_launcher_divider);
        switchDefaultLauncher = (Switch) findViewById(R.id.switch_default_launcher);
        settingSwitchText = (TextView) findViewById(R.id.tv_setting_switch);
        switchAutoShortcut = (Switch) findViewById(R.id.switch_auto_shortcut);
        switchShowSearchbar = (Switch) findViewById(R.id.switch_show_searchbar);
        switchDevDebug = (Switch) findViewById(R.id.switch_dev_debug);

        layoutAutoShortcut = (LinearLayout) findViewById(R.id.layout_auto_shortcut);
        layoutShowSearchbar = (LinearLayout) findViewById(R.id.layout_show_searchbar);
        layoutIconLayout = (LinearLayout) findViewById(R.id.layout_icon_layout);
        layoutGrade = (LinearLayout) findViewById(R.id.layout_grade);
        layoutFeedback = (LinearLayout) findViewById(R.id.layout_feedback);
        layoutUpdate = (LinearLayout) findViewById(R.id.layout_update);
        layoutAbout = (LinearLayout) findViewById(R.id.layout_about);
        layoutDevDebug = (LinearLayout) findViewById(R.id.layout_dev_debug);

        updateSymbol = findViewById(R.id.tv_update_symbol);

        ripple = findViewById(R.id.ripple);
        layoutRipple = findViewById(R.id.layout_ripple);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The switches are set from the store on every resume, so they show the stored values each
        // time the screen returns.
        switchAutoShortcut.setChecked(isAutoShortcutEnabled());
        switchShowSearchbar.setChecked(isShowSearchbarEnabled());
        switchDevDebug.setChecked(isDevDebugEnabled());
        // The default-launcher row appears only while this app is not the default home. In this
        // branch the second check normally returns false, which leaves the switch off.
        if (!LauncherUtils.isDefaultLauncher(this)) {
            layoutDefaultLauncher.setVisibility(View.VISIBLE);
            defaultLauncherDivider.setVisibility(View.VISIBLE);
            switchDefaultLauncher.setChecked(LauncherUtils.isDefaultLauncher(this));
            ripple.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The ripple grows horizontally from 1x to 2x. The update listener copies each
                    // value to scaleY and sets the layer's alpha to 2 minus the value: 1.5 gives
                    // scale 1.5 and alpha 0.5, and it ends fully transparent at 2.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(ripple, "scaleX", 1f, 2f).setDuration(rippleDuration);
                    animator.start();
                    animator.setRepeatCount(1);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float value = (Float) animation.getAnimatedValue();
                            ripple.setScaleY(value);
                            layoutRipple.setAlpha(2 - (Float) animation.getAnimatedValue());
                        }
                    });
                }
            }, ANIMATION_DELAY_MS);
        } else {
            layoutDefaultLauncher.setVisibility(View.GONE);
            defaultLauncherDivider.setVisibility(View.GONE);
        }
        // Refreshes the update badge from the stored newest version on each resume.
        updateUpdateSymbol();
    }

    @Override
    protected void bindListeners() {
        // The switches themselves get no click listener. Toggling is driven by taps on the rows
        // that contain them, and onCheckedChanged does nothing.
        settingSwitchText.setOnClickListener(this);
        layoutAutoShortcut.setOnClickListener(this);
        layoutShowSearchbar.setOnClickListener(this);
        layoutDefaultLauncher.setOnClickListener(this);
        layoutIconLayout.setOnClickListener(this);
        layoutGrade.setOnClickListener(this);
        layoutFeedback.setOnClickListener(this);
        layoutUpdate.setOnClickListener(this);
        layoutAbout.setOnClickListener(this);
        layoutDevDebug.setOnClickListener(this);
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.content_launcher_settings;
    }

    @Override
    protected int getTitleRes() {
        return R.string.setting_launcher_setting_title;
    }

    // Tapping the title exactly five times within two seconds toggles the developer option row.
    private int devTapCount;
    private static final int DEV_MODE_CLICKS = 5;
    private static final int DEV_MODE_RESET_DELAY_MS = 2000;

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.tv_setting_switch) {
            // Only the first tap of a burst schedules the two-second check; later taps only raise
            // the counter. Six taps in the window leave the row as it was, the same as four. The
            // counter resets either way, so the next tap starts a new window.
            if (devTapCount == 0) {
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (devTapCount == DEV_MODE_CLICKS) {
                            layoutDevDebug.setVisibility(layoutDevDebug.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                        }
                        devTapCount = 0;
                    }
                }, DEV_MODE_RESET_DELAY_MS);
            }
            devTapCount++;
        } else if (id == R.id.layout_defaultlauncher) {
            StatisticsTracker.logEvent(getApplicationContext(), "launcher_settings_default_click");
            // When this app is already the default, only a toast is shown; this screen has no path
            // that clears the default.
            if (!LauncherUtils.isDefaultLauncher(this)) {
                LauncherUtils.setDefaultLauncher(this);
            } else {
                LauncherUtils.showToastResource(this, R.string.setting_tip_cancel_default_launcher);
            }
        }  else if (id == R.id.layout_auto_shortcut) {
            // The toggle reads the stored value rather than the switch, so the switch only
            // displays state. Only switching the option off is logged.
            boolean enabled = isAutoShortcutEnabled();
            boolean toDisable = enabled;
            if (toDisable) {
                StatisticsTracker.logEvent(getApplicationContext(), "launcher_settings_auto_off_click");
            }
            setAutoShortcutEnabled(!enabled);
            switchAutoShortcut.setChecked(!enabled);
        } else if (id == R.id.layout_show_searchbar) {
            boolean enabled = isShowSearchbarEnabled();
            setShowSearchbarEnabled(!enabled);
            switchShowSearchbar.setChecked(!enabled);
        } else if (id == R.id.layout_icon_layout) {
            showIconLayoutDialog();
        } else if (id == R.id.layout_grade) {
            StatisticsTracker.logEvent(getApplicationContext(), "launcher_settings_rate_click");
            openStorePage();
        } else if (id == R.id.layout_feedback) {
            StatisticsTracker.logEvent(getApplicationContext(), "launcher_settings_feedback_click");
            openActivity(FeedbackActivity.class);
        } else if (id == R.id.layout_update) {
            // ClickFilter keeps one static timestamp that openStorePage also uses. A tap here is
            // therefore also ignored within 800 ms of an accepted rate tap or store-page open.
            if (!ClickFilter.isDoubleClick()) {
                StatisticsTracker.logEvent(getApplicationContext(), "launcher_settings_update_click");
                checkForUpdate();
            }
        } else if (id == R.id.layout_about) {
            openActivity(AboutActivity.class);
        } else if (id == R.id.layout_dev_debug) {
            boolean enabled = isDevDebugEnabled();
            setDevDebugEnabled(!enabled);
            switchDevDebug.setChecked(!enabled);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    /**
     * Tries the store app first by passing a market: URI for this package to
     * LauncherUtils.startInStoreApp. If that reports failure or throws, it opens the web store
     * page. If no activity handles that link either, the error is only logged.
     */
    private void openStorePage() {
        if (!ClickFilter.isDoubleClick()) {
            String packageName = getPackageName();
            boolean success = false;
            try {
                Intent launchIntent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName));
                success = LauncherUtils.startInStoreApp(this, launchIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!success) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                } catch (ActivityNotFoundException exception) {
                    exception.printStackTrace();
                }
            }
        }
    }

    /**
     * Preselects the row whose label equals the stored layout name. Position 0 is used when
     * nothing is stored or no label matches. The chosen label string is saved, not its index.
     */
    private void showIconLayoutDialog() {
        final String[] layoutStyles = getResources().getStringArray(R.array.icon_layout_style);
        String temp = getIconLayoutType();
        int selectPosition = 0;
        for (int i = 0; i < layoutStyles.length; i++) {
            if (layoutStyles[i].equals(temp)) {
                selectPosition = i;
                break;
            }
        }
        // The dialog's positions are used directly as indexes into layoutStyles, so the dialog
        // must list the same entries in the same order.
        DialogFactory.showIconSelectDialog(this, selectPosition, new IconSelectDialog.IconSelectListener() {
            @Override
            public void onSelected(int position) {
                saveIconLayoutType(layoutStyles[position]);
            }
        });
    }

    /**
     * With no network, only a toast is shown. Otherwise a new UpdateChecker and a cancellable
     * progress dialog are created, and each result callback is re-posted to the UI thread before
     * it touches any view.
     */
    private void checkForUpdate() {
        // Cleared first so that a cancel from an earlier check does not suppress this check's
        // result.
        updateCancelled = false;
        if (!LauncherUtils.isNetworkConnected(this)) {
            LauncherUtils.showToastResource(this, R.string.setting_check_network);
        } else {
            updateChecker = UpdateChecker.newInstance();
            updateProgress = DialogFactory.showCheckUpdateDialog(this, new CheckUpdateDialog.CancelListener() {
                @Override
                public void onCancel() {
                    updateCancelled = true;
                    updateChecker.cancel();
                }
            });

            updateChecker.addListener(new UpdateChecker.UpdateListener() {
                @Override
                public void onFailure() {
                    postToUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Nothing happens once the window is detached. A cancelled check
                            // closes the progress dialog and stops there instead of showing the
                            // no-new-version dialog.
                            if (attached) {
                                if (updateProgress != null) {
                                    updateProgress.close();
                                    if (updateCancelled) {
                                        return;
                                    }
                                }
                                DialogFactory.showNoNewVersionDialog(LauncherSettingActivity.this, null);
                                updateUpdateSymbol();
                            }
                        }
                    });
                }

                @Override
                public void onSuccess(UpdateInfo updateInfo) {
                    // Stored before posting, so it is kept even when the posted block returns
                    // early because the user cancelled.
                    LauncherSettingActivity.this.updateInfo = updateInfo;
                    postToUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (attached) {
                                // The badge is refreshed before the cancel check, so it updates
                                // even when the dialogs are suppressed.
                                updateUpdateSymbol();
                                if (updateProgress != null) {
                                    updateProgress.close();
                                    if (updateCancelled) {
                                        return;
                                    }
                                }
                                if (!isUpdateAvailable(LauncherSettingActivity.this.updateInfo)) {
                                    DialogFactory.showNoNewVersionDialog(LauncherSettingActivity.this, null);
                                } else {
                                    showUpdateDialog();
                                }
                            }
                        }
                    });
                }

                @Override
                public void onCancel() {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }
            });
        }
    }

    private void postToUiThread(Runnable r) {
        runOnUiThread(r);
    }

    /**
     * Proceeds only with a result whose download URL is non-empty. The MD5 from the same response
     * is given to the downloader before the download starts.
     */
    private void startUpdateDownload() {
        if (updateInfo != null && !TextUtils.isEmpty(updateInfo.dataBody.downloadUrl)) {
            ApkDownloader apkDownloader = new ApkDownloader(this);
            apkDownloader.setSavedMd5(updateInfo.dataBody.md5);
            apkDownloader.startDownload(Uri.parse(updateInfo.dataBody.downloadUrl));
        }
    }

    /**
     * Checks each level for null, so a missing result, a missing body or a missing URL all mean no
     * update.
     */
    private boolean isUpdateAvailable(UpdateInfo updateInfo) {
        return updateInfo != null && updateInfo.dataBody != null && updateInfo.dataBody.downloadUrl != null;
    }

    /**
     * Flags are stored as the strings String.valueOf(boolean) produces and are parsed back with
     * BoolUtils. A store error is logged and reads as false. With SharedPrefsSettingStore, an
     * unset auto-shortcut or search-bar key reads as "true", so those switches start on.
     */
    private boolean isAutoShortcutEnabled() {
        boolean autostatus = false;
        try {
            autostatus = BoolUtils.parseBoolean(settingStore.getString(SettingStore.KEY_AUTO_SHORTCUT));
        } catch (SettingsException e) {
            e.printStackTrace();
        }
        return autostatus;
    }

    private boolean isShowSearchbarEnabled() {
        boolean showSearchbar = false;
        try {
            showSearchbar = BoolUtils.parseBoolean(settingStore.getString(SettingStore.KEY_SHOW_SEARCHBAR));
        } catch (SettingsException e) {
            e.printStackTrace();
        }
        return showSearchbar;
    }

    private boolean isDevDebugEnabled() {
        boolean devDebug = false;
        try {
            devDebug = BoolUtils.parseBoolean(settingStore.getString(SettingStore.KEY_DEV_DEBUG));
        } catch (SettingsException e) {
            e.printStackTrace();
        }
        return devDebug;
    }

    /**
     * Writes "true" or "false" for the matching is...Enabled reader; store errors are only logged.
     */
    private void setAutoShortcutEnabled(boolean enabled) {
        try {
            settingStore.putString(SettingStore.KEY_AUTO_SHORTCUT, String.valueOf(enabled));
        } catch (SettingsException e) {
            e.printStackTrace();
        }
    }

    private void setShowSearchbarEnabled(boolean enabled) {
        try {
            settingStore.putString(SettingStore.KEY_SHOW_SEARCHBAR, String.valueOf(enabled));
        } catch (SettingsException e) {
            e.printStackTrace();
        }
    }

    private void setDevDebugEnabled(boolean enabled) {
        try {
            settingStore.putString(SettingStore.KEY_DEV_DEBUG, String.valueOf(enabled));
        } catch (SettingsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null only when the store throws. Otherwise SharedPrefsSettingStore gives an empty
     * string for an unset layout, and that matches no dialog label, so position 0 is selected.
     */
    private String getIconLayoutType() {
        String layoutName = null;
        try {
            layoutName = settingStore.getString(SettingStore.KEY_ICON_LAYOUT_TYPE);
        } catch (SettingsException e) {
            e.printStackTrace();
        }
        return layoutName;
    }

    private void saveIconLayoutType(String layoutName) {
        try {
            settingStore.putString(SettingStore.KEY_ICON_LAYOUT_TYPE, layoutName);
        } catch (SettingsException e) {
            e.printStackTrace();
        }
    }

    /**
     * The badge shows when the installed version code is below the newest version recorded in
     * SettingInfo. INVISIBLE rather than GONE keeps the badge's space in the layout.
     */
    private void updateUpdateSymbol() {
        boolean shouldShowUpdateSymbol = LauncherUtils.getVersionCode() < SettingInfo.getNewVersion();
        if (shouldShowUpdateSymbol) {
            updateSymbol.setVisibility(View.VISIBLE);
        } else {
            updateSymbol.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Reads updateInfo.dataBody without a null check, so it is reached only after
     * isUpdateAvailable has passed. It closes any progress dialog first and shows nothing once the
     * activity is destroyed.
     */
    private void showUpdateDialog() {
        if (updateProgress != null) {
            updateProgress.close();
        }
        if (!isDestroyed()) {
            DialogFactory.showNewVersionDialog(this, updateInfo.dataBody.description, new NewVersionDialog.NewVersionListener() {
                @Override
                public void onConfirm() {
                    // Confirming downloads the APK directly when LauncherUtils reports that the
                    // download service is used and storage write permission is held. Without that
                    // permission a toast is shown. When the service is not used, the store page
                    // opens.
                    if (LauncherUtils.useDownloadService()) {
                        if (!PermissionUtils2.hasStoragePermission(getApplicationContext())) {
                            LauncherUtils.showToastResource(LauncherSettingActivity.this, R.string.setting_no_write_external_permission);
                        } else {
                            startUpdateDownload();
                        }
                    } else {
                        openStorePage();
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    /**
     * A home press closes this screen only when this app is the default home; otherwise the screen
     * stays.
     */
    @Override
    public void onHomeKey() {
        if(LauncherUtils.isDefaultLauncher(this)){
            finish();
        }
    }

    @Override
    public void onRecentApps() {

    }

    @Override
    protected void onDestroy() {
        // Undoes the registration made in onCreate; the listener is dropped too, so the watcher
        // keeps no reference to this activity.
        homeWatcher.setListener(null);
        homeWatcher.stop();
        super.onDestroy();
    }

    @Override
    public void onAttachedToWindow() {
        // Keeps attached in step with the window, so posted update results can tell whether
        // dialogs may still be shown.
        attached = true;
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }
}
