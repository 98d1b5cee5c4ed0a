package com.ralsadex.launcherpro.iconmenu.builder;

import com.ralsadex.launcherpro.iconmenu.MenuEntry;
import com.ralsadex.launcherpro.iconmenu.RecentContactsLoader;

import java.util.List;

/**
 * A list menu of the favourite and recently called contacts (RecentContactsLoader), loaded on
 * first use.
 */
abstract class ContactListMenuBuilder extends ListMenuBuilder {

    @Override
    protected List<MenuEntry> getEntries() {
        RecentContactsLoader loader = RecentContactsLoader.getInstance();
        if (!loader.isLoaded()) {
            loader.loadContacts();
        }
        return loader.getContacts();
    }
}
