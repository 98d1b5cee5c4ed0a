/*
 * Maps "/LT/..." paths to theme objects. The constructor registers four patterns with a
 * PathMatcher under the "LT" prefix. createObject matches a path and builds the all-themes set, a
 * single item, the default set or a combo set from it. A path that matches none of the patterns
 * throws.
 */
package com.ralsadex.tw.tw.theme.local;

import com.ralsadex.tw.core.base.TWEnvHelp;
import com.ralsadex.tw.tw.PathMatcher;
import com.ralsadex.tw.tw.TWDataManager;
import com.ralsadex.tw.tw.TWObject;
import com.ralsadex.tw.tw.TWObjectProvider;
import com.ralsadex.tw.tw.TWPath;
import com.ralsadex.tw.tw.theme.ThemeComboSet;

public class LocalThemeProvider2 extends TWObjectProvider{
    private PathMatcher pathMatcher = new PathMatcher();
    private static final int MSG_ALL = 0;
    private static final int MSG_ITEM = 1;
    private static final int MSG_DEFAULT = 2;
    private static final int MSG_COMBO = 3;
    public LocalThemeProvider2(){
        super("LT");
        pathMatcher.add("/LT/all", MSG_ALL);
        pathMatcher.add("/LT/item/*", MSG_ITEM);
        pathMatcher.add("/LT/default", MSG_DEFAULT);
        pathMatcher.add("/LT/combo/*", MSG_COMBO);
    }
    @Override
    public TWObject createObject(TWPath path) {
        TWObject object;
        int msg = pathMatcher.match(path);
        switch (msg){
            case MSG_ALL:
                object = new LocalThemeSet(path);
                break;
            case MSG_ITEM:
                // getVar(0) reads from the same matcher, so it must follow the match of this very
                // path.
                object = new LocalThemeItem(path,pathMatcher.getVar(0));
                break;
            case MSG_DEFAULT:
                object = new DefaultThemeSet(path);
                break;
            case MSG_COMBO:
                String[] ids = path.split();
                if (ids.length < 2) {
                    throw new RuntimeException("bad path: " + path);
                }
                TWDataManager dataManager = TWEnvHelp.getTWDataManager();
                // The third split segment is handed to the data manager to build the theme sets
                // that the combo wraps.
                object = new ThemeComboSet(path, dataManager.getThemeSetsFromString(ids[2]));
                break;
            default:
                throw new RuntimeException("bad path: " + path);
        }
        return object;
    }
}
