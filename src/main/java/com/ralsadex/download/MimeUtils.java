package com.ralsadex.download;

import android.content.Intent;
import android.os.Build;

import java.util.Locale;

/**
 * Utility class to apply API compatibility to MIME type handling API.
 */
final class MimeUtils {

    /**
     * Normalize a MIME data type.
     * <p/>
     * <p>A normalized MIME type has white-space trimmed,
     * content-type parameters removed, and is converted to lower case.
     *
     * @param mimeType The MIME data type to normalize
     * @return Normalized MIME data type, or null if the input was null
     */
    static String normalizeMimeType(String mimeType) {
        // From API 16 the platform method performs this normalization.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return Intent.normalizeMimeType(mimeType);
        }
        if (mimeType == null) {
            return null;
        }

        // Trim, lower-case and strip the content-type parameters
        String type = mimeType.trim().toLowerCase(Locale.ROOT);
        // " Text/HTML; charset=UTF-8" becomes "text/html". Locale.ROOT keeps the lower-casing
        // independent of the device locale.
        int semicolon = type.indexOf(';');
        if (semicolon != -1) {
            type = type.substring(0, semicolon);
        }
        return type;
    }
}
