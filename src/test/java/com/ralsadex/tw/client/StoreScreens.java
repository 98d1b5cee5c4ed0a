package com.ralsadex.tw.client;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsadex.launcherpro.ids.ResourceIds;

import java.util.ArrayList;
import java.util.List;

/**
 * Lookups in the store's screens.
 */
final class StoreScreens {

    private StoreScreens() {
    }

    /**
     * The first view of this type in the tree, or null.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The texts of the name views (tv_name) in the tree: the themes a grid shows.
     */
    static List<String> names(View view) {
        List<String> names = new ArrayList<>();
        if (view.getId() == ResourceIds.Id2.tv_name) {
            names.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                names.addAll(names(((ViewGroup) view).getChildAt(i)));
            }
        }
        return names;
    }
}
