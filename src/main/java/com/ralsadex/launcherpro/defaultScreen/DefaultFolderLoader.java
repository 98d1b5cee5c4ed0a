/*
 * Sends the caller's package names as one POST parameter to a category endpoint and files each
 * returned package under an AppType in the static AppTypeMap. ParsedTask runs the request: parse
 * Base64-decodes the reply's data field, decrypts it with CryptoUtils.KEY, cuts out the JSON array
 * and groups its entries. The onSuccess, onFailed and cancel callbacks forward the outcome to the
 * single static listener and set isfinish. The listener is read when a callback fires, so it must
 * be set before the task ends to hear about it.
 */
package com.ralsadex.launcherpro.defaultScreen;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ralsadex.mie.launcher.basehttp.Base64Util;
import com.ralsadex.mie.launcher.basehttp.CryptoUtils;
import com.ralsadex.mie.launcher.basehttp.ParsedTask;
import com.ralsadex.mie.launcher.basehttp.ParsingRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DefaultFolderLoader {
    private static final String FOLD_TYPE_URL_TEST = "http://test-api.example/launcher-api/api/app/categories";
    private static final String FOLD_TYPE_URL = "http://api.example/launcher-api/api/app/categories";
    /**
     * One shared slot; each setListener call replaces the previous listener for every pending and
     * future load.
     */
    private static LoadListener listener = null;
    /**
     * Set true by any of the three outcome callbacks; nothing in this class resets it, so after
     * the first load it stays true.
     */
    public static boolean isfinish = false;
    /**
     * Accumulates across loads and is never cleared here, so a second load adds to the lists from
     * the first.
     */
    public static HashMap<AppType, ArrayList<String>> AppTypeMap = new HashMap<AppType, ArrayList<String>>();

    public static void setListener(LoadListener listener) {
        DefaultFolderLoader.listener = listener;
    }


    public static void jsonLoad(final List<String> packageNames) {
        ParsedTask task = new ParsedTask(new ParsingRequest() {
            boolean enabled = true;

            @Override
            public boolean parse(String json) {
                try {
                    // An empty or null reply counts as a failed parse.
                    if (TextUtils.isEmpty(json))
                        return false;
                    FolderItemPackageInfo resource = null;
                    resource = JSON.parseObject(json, FolderItemPackageInfo.class);
                    if (resource != null) {
                        // The payload is Base64 text of encrypted bytes; it is decoded, then
                        // decrypted before it can be read as JSON.
                        byte b[] = Base64Util.decode(resource.data);
                        b = CryptoUtils.decrypt(b, CryptoUtils.KEY);
                        String data_result = new String(b);
                        // The first ']' ends the category array; any text after it is dropped. For
                        // example, "[{..},{..}]xyz" becomes {"categories":[{..},{..}]} on the next
                        // line. If there is no ']', index_start is -1 and substring(0, 0) is
                        // empty.
                        int index_start = data_result.indexOf("]");

                        FolderItemPackageInfo.DataBean resource1 = JSON.parseObject("{\"categories\":" + data_result.substring(0, index_start + 1) + "}", FolderItemPackageInfo.DataBean.class);

                        for (FolderItemPackageInfo.DataBean.CategoriesBean normalData : resource1.getCategories()) {

                            // Unknown category names map to AppType.def, so they share one list. A
                            // null category name throws inside getAppType, and the catch below
                            // turns that into false.
                            if (AppTypeMap.containsKey(getAppType(normalData.getCategoryName()))) {
                                AppTypeMap.get(getAppType(normalData.getCategoryName())).add(normalData.getPackageName());
                            } else {
                                ArrayList<String> strings = new ArrayList<String>();
                                strings.add(normalData.getPackageName());
                                AppTypeMap.put(getAppType(normalData.getCategoryName()), strings);
                            }
                        }

                        // Logs every entry in the map, including ones left from earlier loads, not
                        // only this reply's.
                        Set<Map.Entry<AppType, ArrayList<String>>> entrySet = AppTypeMap.entrySet();
                        for (Map.Entry<AppType, ArrayList<String>> entry : entrySet) {

                            AppType key = entry.getKey();
                            ArrayList<String> value = entry.getValue();
                            for (String packageName:value) {
                                Log.d("DefaultFolderLoader","hashMap : key = "+key+"packageName="+packageName);
                            }

                        }

                        return true;
                    }

                } catch (Exception e) {
                    // Any decode, decrypt or parse error ends here and parse returns false.
                    e.printStackTrace();
                }
                return false;
            }


            @Override
            public String getUrl() {
                return FOLD_TYPE_URL_TEST ;
            }


            @Override
            public HashMap<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                // List.toString gives "[a, b]". Dropping the first and last characters leaves "a,
                // b", and an empty list gives "".
                params.put("packageNames", packageNames.toString().substring(1, packageNames.toString().length() - 1));
                return params;
            }


            @Override
            public boolean isSupportPost() {
                return true;
            }

            @Override
            public void onSuccess() {
                if (listener != null)
                    listener.onSuccess2();
                isfinish = true;
            }

            @Override
            public void onFailed() {
                if (listener != null)
                    listener.onFailed2();
                isfinish = true;
            }

            @Override
            public void cancel(int reason) {
                if (listener != null)
                    listener.onCancel(reason);
                isfinish = true;
            }

        });
        task.execute();
    }


    /**
     * Implemented by the caller to hear how the load ended; set it with setListener.
     */
    public interface LoadListener {

        void onSuccess2();

        void onCancel(int reason);

        void onFailed2();
    }

    /**
     * def is the fallback for category names that getAppType does not recognise.
     */
    public enum AppType {
        def, Travel, Tools, Themes, Strategy, Sports, Social, Shopping, Racing, Others, Lifestyle, Game, Entertainment, Education, Casual, Cards,Adventure
    }
    
    /**
     * Matches case-insensitively. "Personalization" maps to Themes, and both "Adventure" and
     * "Action" map to Adventure. Any other name gives def.
     */
    private static AppType getAppType(String type){
        if(type.equalsIgnoreCase("Travel"))
            return AppType.Travel;
        else if(type.equalsIgnoreCase("Tools"))
            return AppType.Tools;
        else if(type.equalsIgnoreCase("Personalization"))
            return AppType.Themes;
        else if(type.equalsIgnoreCase("Strategy"))
            return AppType.Strategy;
        else if(type.equalsIgnoreCase("Sports"))
            return AppType.Sports;
        else if(type.equalsIgnoreCase("Social"))
            return AppType.Social;
        else if(type.equalsIgnoreCase("Shopping"))
            return AppType.Shopping;
        else if(type.equalsIgnoreCase("Racing"))
            return AppType.Racing;
        else if(type.equalsIgnoreCase("Others"))
            return AppType.Others;
        else if(type.equalsIgnoreCase("Lifestyle"))
            return AppType.Lifestyle;
        else if(type.equalsIgnoreCase("Game"))
            return AppType.Game;
        else if(type.equalsIgnoreCase("Entertainment"))
            return AppType.Entertainment;
        else if(type.equalsIgnoreCase("Education"))
            return AppType.Education;
        else if(type.equalsIgnoreCase("Casual"))
            return AppType.Casual;
        else if(type.equalsIgnoreCase("Cards"))
            return AppType.Cards;
        else if(type.equalsIgnoreCase("Adventure") || type.equalsIgnoreCase("Action"))
            return AppType.Adventure;
        else
            return  AppType.def;
    }
}
