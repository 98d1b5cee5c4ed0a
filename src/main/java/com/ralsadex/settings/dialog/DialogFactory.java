/*
 * Static entry points that each build a dialog, attach its listener, show it and return it as a
 * Dismissible so the caller can close it later. Every call creates a new instance and nothing is
 * cached, so calling twice shows two dialogs. The tip variants resolve their title and message
 * from string resources before constructing the dialog.
 */
package com.ralsadex.settings.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.StringRes;

import com.ralsadex.settings.AppResources;

public class DialogFactory {


    public static Dismissible showNewVersionDialog(Activity context, String description, NewVersionDialog.NewVersionListener newVersionListener) {
        NewVersionDialog newVersionDialog = new NewVersionDialog(context, description);
        newVersionDialog.setListener(newVersionListener);
        newVersionDialog.show();
        return newVersionDialog;
    }

    public static Dismissible showCheckUpdateDialog(Activity context, CheckUpdateDialog.CancelListener listener){
        CheckUpdateDialog dialog = new CheckUpdateDialog(context);
        dialog.setListener(listener);
        dialog.show();
        return dialog;
    }

    public static Dismissible showIconSelectDialog(Activity context, int selected, IconSelectDialog.IconSelectListener listener){
        IconSelectDialog dialog = new IconSelectDialog(context, selected);
        dialog.setListener(listener);
        dialog.show();
        return dialog;
    }

    public static Dismissible showNoNewVersionDialog(Activity activity, NoNewVersionDialog.NoNewVersionListener listener) {
        NoNewVersionDialog dialog = new NoNewVersionDialog(activity);
        dialog.setListener(listener);
        dialog.show();
        return dialog;
    }

    public static Dismissible showDeleteTipDialog(Activity activity, SimpleTipDialog.SimpleTipListener listener) {
        // Both strings are read from the activity's resources here, so SimpleTipDialog receives
        // plain text rather than resource ids.
        SimpleTipDialog dialog = new SimpleTipDialog(activity, getString(activity, AppResources.StringIds.setting_tip), activity.getResources().getString(AppResources.StringIds.setting_drawer_delete_tip));
        dialog.setListener(listener);
        dialog.show();
        return dialog;
    }

    public static Dismissible showDeleteFolderTipDialog(Activity activity, SimpleTipDialog.SimpleTipListener listener) {
        // Same title as the delete tip; only the message resource differs.
        SimpleTipDialog dialog = new SimpleTipDialog(activity, getString(activity, AppResources.StringIds.setting_tip), activity.getResources().getString(AppResources.StringIds.setting_drawer_delete_folder_tip));
        dialog.setListener(listener);
        dialog.show();
        return dialog;
    }

    public static Dismissible showDeleteSearchBarTipDialog(Activity activity, SimpleTipDialog.SimpleTipListener listener) {
        // Typed as SimpleTipDialog but built as HideTipDialog, which keeps the tip behaviour and
        // swaps in its own layout.
        SimpleTipDialog dialog = new HideTipDialog(activity, getString(activity, AppResources.StringIds.setting_tip_delete_searchbar), activity.getResources().getString(AppResources.StringIds.setting_tip_delete_searchbar_content));
        dialog.setListener(listener);
        dialog.show();
        return dialog;
    }

    /**
     * No listener is set; the caller ends this dialog through the returned Dismissible.
     */
    public static Dismissible showLoadingDialog(Activity context) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.show();
        return dialog;
    }

    public static Dismissible showResetLauncherDialog(Activity activity, ResetLauncherDialog.ResetLauncherListener listener){
        // The listener goes in through the constructor here, while the other dialogs take it
        // through setListener.
        ResetLauncherDialog dialog = new ResetLauncherDialog(activity, listener);
        dialog.show();
        return dialog;
    }

    /**
     * Shorthand for resolving a string resource against the given context.
     */
    private static String getString(Context context, @StringRes int id) {
        return context.getResources().getString(id);
    }

}
