package com.ralsadex.launcherpro.iconmenu.builder;

import android.content.Intent;
import android.net.Uri;

import com.ralsadex.launcherpro.iconmenu.ContactItem;
import com.ralsadex.launcherpro.iconmenu.MenuEntry;

/**
 * The menu of the messages icon: the favourite and recent contacts; a tap writes one a message.
 */
public class ShortcutMenuBuilder extends ContactListMenuBuilder {

    @Override
    protected Intent getIntent(MenuEntry entry) {
        return new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + ((ContactItem) entry).getNumber()));
    }
}
