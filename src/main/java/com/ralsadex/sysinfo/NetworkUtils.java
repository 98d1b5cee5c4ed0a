/*
 * Classifies the active connection reported by ConnectivityManager into a NetworkType, then turns
 * that into a label or a boolean. getNetworkType is the single path behind getNetworkName, isWifi
 * and isConnected. Mobile subtypes are grouped into 2G, 3G or 4G by TelephonyManager constants,
 * and anything unlisted becomes NET_UNKNOWN. getSubtypeName and getOperator are instance methods,
 * so they need a NetworkUtils object, unlike the static checks.
 */
package com.ralsadex.sysinfo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/***************************************
 * @ClassName: NetworkUtils
 * @explain 定义网络的类型
 * NET_NO:没有连接网络 0
 * NET_2G:2G网络 1
 * NET_3G:3G网络   2
 * NET_4G:4G网络   3
 * NET_WIFI:无线WIFI    4
 * NET_UNKNOWN:未知网络    5
 ***************************************/
public class NetworkUtils {


    /**
     * @param context
     * @return 识别当前网络类型
     */
    public static String getNetworkName(Context context) {
        // Every NetworkType constant has a case, so the result is never null; NET_UNKNOWN maps to
        // the label "UNKNOW" exactly as spelled.
        String name = null;
        NetworkType type = getNetworkType(context);
        switch (type) {
            case NET_NO:
                name = "NO_NET";
                break;
            case NET_2G:
                name = "2G";
                break;
            case NET_3G:
                name = "3G";
                break;
            case NET_4G:
                name = "4G";
                break;
            case NET_WIFI:
                name = "WIFI";
                break;
            case NET_UNKNOWN:
                name = "UNKNOW";
                break;
        }
        return name;
    }

    private static NetworkType getNetworkType(Context context) {
        // NET_NO is kept both when there is no active network and when the active one is neither
        // connected nor connecting.
        NetworkType type = NetworkType.NET_NO;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        // A network that is still connecting is already classified as if it were up.
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            int networkType = networkInfo.getType();
            switch (networkType) {
                case ConnectivityManager.TYPE_MOBILE:     // 移动网络
                    // For example, HSPAP gives NET_3G, LTE is the only subtype giving NET_4G, and
                    // any subtype not listed gives NET_UNKNOWN.
                    switch (networkInfo.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            type = NetworkType.NET_2G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                            type = NetworkType.NET_3G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            type = NetworkType.NET_4G;
                            break;
                        default: {
                            type = NetworkType.NET_UNKNOWN;
                            break;
                        }
                    }
                    break;
                case ConnectivityManager.TYPE_WIFI:
                    type = NetworkType.NET_WIFI;
                    break;
                // Connection types other than mobile and wifi, such as ethernet, are reported as
                // NET_UNKNOWN.
                default:
                    type = NetworkType.NET_UNKNOWN;
            }
        }
        return type;
    }

    /**
     * These fields are read only by getSubtypeName.
     */
    private int evdo0Type = 5;
    private int evdoAType = 6;
    private int hsdpaType = 8;
    private int hsupaType = 9;
    private int hspaType = 10;

    /**
     * Works on a raw subtype int, independent of getNetworkType. It returns "3G" when subtype is 3
     * or equals one of the five fields above, and "2G" for every other value.
     */
    private String getSubtypeName(int subtype) {
        return subtype != 3 && subtype != hsdpaType && subtype != hsupaType && subtype != hspaType
                && subtype != evdo0Type && subtype != evdoAType ? "2G" : "3G";
    }

    /**
     * 判断网络是否是WIFI
     *
     * @param context
     * @return
     */
    public static boolean isWifi(Context context) {
        // True only for NET_WIFI; a connecting wifi network also counts.
        if (getNetworkType(context) == NetworkType.NET_WIFI) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断网络是否正常
     *
     * @param context
     * @return
     */
    public static boolean isConnected(Context context) {
        NetworkType type = getNetworkType(context);
        // NET_NO and NET_UNKNOWN both give false, so a connected network of unrecognised type
        // reports as not connected.
        if (type == NetworkType.NET_WIFI || type == NetworkType.NET_2G
                || type == NetworkType.NET_3G || type == NetworkType.NET_4G) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取当前网络运营商代码
     */
    public String getOperator(Context ctx) {
        String operator;
        TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        // TelephonyManager gives the numeric code of the operator the device is registered on.
        operator = telephonyManager.getNetworkOperator();
        return operator;
    }

}
