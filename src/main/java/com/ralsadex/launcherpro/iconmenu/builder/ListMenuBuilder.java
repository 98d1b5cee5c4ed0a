/*
 * Base of the list-style icon menus. Subclasses supply the entries and the intent for a tap, and
 * build wraps them in a GLListView. getEntries is called once per build, and the adapter and the
 * click listener read that same list, so a position means the same entry in both. A tap starts the
 * entry's intent from the application context as a new task, then dismisses the enclosing
 * IconMenuView when the list's parent is one.
 */
package com.ralsadex.launcherpro.iconmenu.builder;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.selnorex.engine.view.GLLayoutInflater;
import com.selnorex.engine.view.GLView;
import com.selnorex.engine.view.GLViewGroup;
import com.selnorex.engine.view.GLViewParent;
import com.selnorex.engine.widget.GLAdapterView;
import com.selnorex.engine.widget.GLBaseAdapter;
import com.selnorex.engine.widget.GLImageView;
import com.selnorex.engine.widget.GLListView;
import com.selnorex.engine.widget.GLTextView;
import com.ralsadex.launcherpro.LauncherApplication;
import com.ralsadex.launcherpro.iconmenu.IconMenuView;
import com.ralsadex.launcherpro.iconmenu.MenuEntry;
import com.ralsadex.mie.launcherpro.R;

import java.util.List;

/**
 * A list menu: one row (icon and title) for each entry; a tap starts the entry's intent and
 * closes the menu. IconMenuView sizes the list by its count.
 */
abstract class ListMenuBuilder {

    /**
     * Starting an activity from this non-activity context needs FLAG_ACTIVITY_NEW_TASK, which the
     * click listener adds.
     */
    protected final Context context = LauncherApplication.getInstance().getApplicationContext();

    /** The rows of the menu. */
    protected abstract List<MenuEntry> getEntries();

    /** What a tap on the entry starts. */
    protected abstract Intent getIntent(MenuEntry entry);

    public GLView build() {
        final List<MenuEntry> entries = getEntries();
        GLListView list = new GLListView(context);
        list.setAdapter(new GLBaseAdapter() {
            @Override
            public int getCount() {
                return entries.size();
            }

            @Override
            public Object getItem(int position) {
                return entries.get(position);
            }

            @Override
            public long getItemId(int position) {
                // The position doubles as the row id.
                return position;
            }

            @Override
            public GLView getView(int position, GLView convertView, GLViewGroup parent) {
                // A recycled row is reused when given, and both new and reused rows are rebound
                // below, so no icon or title from an earlier entry stays behind.
                GLView row = convertView != null ? convertView
                        : GLLayoutInflater.from(context).inflate(R.layout.icon_menu_list_item, parent, false);
                MenuEntry entry = entries.get(position);
                ((GLImageView) row.findViewById(R.id.icon_menu_item_icon)).setImageDrawable(entry.getIcon());
                ((GLTextView) row.findViewById(R.id.icon_menu_item_title)).setText(entry.getTitle());
                return row;
            }
        });
        list.setOnItemClickListener(new GLAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(GLAdapterView<?> parent, GLView view, int position, long id) {
                try {
                    // The flag is added to the intent that getIntent returns for this tap. A
                    // missing handler or a denied permission is only logged, and the menu still
                    // closes below.
                    context.startActivity(getIntent(entries.get(position)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (ActivityNotFoundException | SecurityException e) {
                    e.printStackTrace();
                }
                // The parent is checked, not assumed: if the list sits in anything other than an
                // IconMenuView, the tap starts the intent without closing anything.
                GLViewParent menu = parent.getGLParent();
                if (menu instanceof IconMenuView) {
                    ((IconMenuView) menu).dismiss();
                }
            }
        });
        return list;
    }
}
