package com.ralsadex.launcherpro.iconmenu.builder;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;

import com.ralsadex.launcherpro.LauncherApplication;
import com.ralsadex.launcherpro.iconmenu.ContactItem;
import com.ralsadex.launcherpro.iconmenu.MenuEntry;
import com.ralsadex.launcherpro.permission.PermissionRequest;

/**
 * The menu of the phone and contacts icons: the favourite and recent contacts; a tap calls one
 * (or opens the dialer with the number, without the call permission).
 */
public class AppMenuBuilder extends ContactListMenuBuilder {

    @Override
    protected Intent getIntent(MenuEntry entry) {
        boolean canCall = PermissionRequest.hasPermission(LauncherApplication.getInstance().getLauncherActivity(),
                Manifest.permission.CALL_PHONE);
        return new Intent(canCall ? Intent.ACTION_CALL : Intent.ACTION_DIAL,
                Uri.parse("tel:" + ((ContactItem) entry).getNumber()));
    }
}
