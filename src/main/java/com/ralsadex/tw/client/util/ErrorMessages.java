/*
 * Maps numeric download error codes to localized toast strings from the app resources, and returns
 * null for any code not listed.
 */
package com.ralsadex.tw.client.util;

import com.ralsadex.launcherpro.ids.ResourceIds;
import com.ralsadex.tw.core.base.TWEnvHelp;

public class ErrorMessages {

    /**
     * Several codes share one message: 100, 101, 103 to 108 and 307 all give the download-failure
     * text, and 303 to 305 give the network text. For example, 304 yields the network exception
     * string, while 200 or 301 fall to default and return null, so callers must handle null.
     */
    public static String getErrorMessage(int errorCode) {
        String message = null;
        switch (errorCode) {
            case 100:
            case 101:
            case 103:
            case 104:
            case 105:
            case 106:
            case 107:
            case 108:
            case 307:
                message = TWEnvHelp.getResources().getString(ResourceIds.ActivityIds.tw_toast_download_fail);
                break;
            case 102:
                message = TWEnvHelp.getResources().getString(ResourceIds.ActivityIds.tw_toast_file_exists);
                break;
            case 302:
                message = TWEnvHelp.getResources().getString(ResourceIds.ActivityIds.tw_toast_insufficient_space);
                break;
            case 303:
            case 304:
            case 305:
                message = TWEnvHelp.getResources().getString(ResourceIds.ActivityIds.tw_toast_network_exception);
                break;
            case 306:
                message = TWEnvHelp.getResources().getString(ResourceIds.ActivityIds.tw_toast_no_permission);
                break;
            default:
                break;
        }
        return message;
    }
}
