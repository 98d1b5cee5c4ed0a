package com.ralsadex.tw.core.common;

import com.ralsadex.hawk.util.DigestUtils;
import com.ralsadex.tw.core.proguard.NoNeedProguard;

import java.util.List;

/**
 * The "sign" field of store requests: the hex MD5 of the signed values joined by '&'.
 */
public class SignUtil implements NoNeedProguard {

    public static String sign(List<String> values) {
        StringBuilder sb = new StringBuilder();
        for (String value : values) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(value);
        }
        return DigestUtils.hexDigestString(sb.toString());
    }
}
