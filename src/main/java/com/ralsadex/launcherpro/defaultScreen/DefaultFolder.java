/*
 * Holds a shared map from app category to package names; getData runs initData, which does
 * nothing, and returns that same map each time.
 */
package com.ralsadex.launcherpro.defaultScreen;

import java.util.ArrayList;
import java.util.HashMap;

public class DefaultFolder {
    private static HashMap<DefaultFolderLoader.AppType,ArrayList<String>> AppTypeMap = new HashMap<DefaultFolderLoader.AppType,ArrayList<String>>();


    public static void initData() {
    }

    public static HashMap<DefaultFolderLoader.AppType,ArrayList<String>> getData() {
        initData();

        return AppTypeMap;
    }

}
