/*
 * Builds an Intent from a string of segments separated by semicolons, each starting with action=,
 * category=, data=, type= or component=, and ignores segments that start any other way. For
 * example action=X;category=Y;component=pkg/pkg.Main sets action X, adds category Y and targets
 * class pkg.Main in package pkg. When no segment sets an action, the result falls back to
 * ACTION_VIEW.
 */
package com.ralsadex.launcherpro.appintent;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

class IntentParser {
    private static final String SEPARATOR = ";";
    private static final String SLASH = "/";
    private static final String ACTION_KEY = "action=";
    private static final String CATEGORY_KEY = "category=";
    private static final String DATA_KEY = "data=";
    private static final String TYPE_KEY = "type=";
    private static final String COMPONENT_KEY = "component=";

    public static Intent parseIntent(String intentData) {
        Intent intent = null;
        String[] splitStr = intentData.split(SEPARATOR);
        if (splitStr != null && splitStr.length != 0) {
            intent = new Intent();
            for (String str : splitStr) {
                if (str.startsWith(ACTION_KEY)) {
                    // A repeated action key overwrites the earlier one, while repeated category
                    // keys add up.
                    intent.setAction(str.substring(ACTION_KEY.length(), str.length()));
                    continue;
                } else if (str.startsWith(CATEGORY_KEY)) {
                    intent.addCategory(str.substring(CATEGORY_KEY.length(), str.length()));
                    continue;
                } else if (str.startsWith(DATA_KEY)) {
                    // Intent.setData and setType each clear the other, so when both keys appear
                    // only the later segment takes effect.
                    intent.setData(Uri.parse(str.substring(DATA_KEY.length(), str.length())));
                    continue;
                } else if (str.startsWith(TYPE_KEY)) {
                    intent.setType(str.substring(TYPE_KEY.length(), str.length()));
                    continue;
                } else if (str.startsWith(COMPONENT_KEY)) {
                    String componentStr = str.substring(COMPONENT_KEY.length(), str.length());
                    // The value is split on the slash into the package name and then the class
                    // name, as in pkg/pkg.Main.
                    String[] names = componentStr.split(SLASH);
                    ComponentName componentName = new ComponentName(names[0], names[1]);
                    intent.setComponent(componentName);
                    continue;
                }
            }
        }

        if (intent.getAction() == null) {
            intent.setAction(Intent.ACTION_VIEW);
        }

        return intent;
    }

}
