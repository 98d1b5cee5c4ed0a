/*
 * Settings entry of the edit-mode adding tool. Activation reports a click event and starts
 * LauncherSettingActivity from the stored context; the entry supplies no view and cannot be
 * selected.
 */
package com.ralsadex.launcherpro.preview.addingtool.settings;

import android.content.Context;
import android.content.Intent;

import com.selnorex.engine.view.GLView;
import com.ralsadex.launcherpro.preview.addingtool.AddingToolItem;
import com.ralsadex.launcherpro.report.StatisticsReporter;
import com.ralsadex.settings.LauncherSettingActivity;

public class SettingAddingTool extends AddingToolItem {
  private Context context;

  public SettingAddingTool(Context context) {
    this.context = context;
  }

  @Override
  public void onActivated() {
    StatisticsReporter.reportEvent(context, "launcher_screen_edit_setting_click");
    context.startActivity(new Intent(context, LauncherSettingActivity.class));
  }

  @Override
  public GLView createView(Context context) {
    // No view is created; activation alone opens the settings screen.
    return null;
  }

  @Override
  public boolean isSelectable() {
    return false;
  }
}
