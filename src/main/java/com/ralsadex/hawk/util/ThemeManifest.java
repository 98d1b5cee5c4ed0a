/*
 * Reads theme metadata from an XML document, either given as a stream or taken from the entry
 * assets/theme/ThemeManifest.xml inside a zip archive, into an object with public fields. parseZip
 * finds the entry and hands its stream to parse. parse walks the document with a pull parser and
 * copies the text of each recognized element into its field. Both return null when the archive,
 * entry or document cannot be read, and parse closes the stream it is given.
 */
package com.ralsadex.hawk.util;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ThemeManifest implements Marker {
    private static final String TAG = "ThemeManifest";
    /**
     * Element names are matched against the local name of each start tag, since namespace
     * awareness drops any prefix.
     */
    private static final String KEY_NAME_CN = "theme_name_cn";
    private static final String KEY_AUTHOR_CN = "theme_author_cn";
    private static final String KEY_SUMMARY_CN = "theme_summary_cn";
    private static final String KEY_NAME_EN = "theme_name_en";
    private static final String KEY_AUTHOR_EN = "theme_author_en";
    private static final String KEY_SUMMARY_EN = "theme_summary_en";
    private static final String KEY_THUMB_URI = "theme_thumb_uri";
    private static final String KEY_VERSION = "theme_version";
    private static final String KEY_VERSION_NAME = "theme_version_name";
    private static final String KEY_PACKAGE_NAME = "theme_package_name";
    private static final String KEY_PREVIEW_URLS = "theme_preview_urls";
    private static final String KEY_PREVIEW_URL = "theme_preview_url";
    private static final String KEY_UPDATE_TIME = "theme_update_time";
    /**
     * Fields stay null or 0 when their element is absent, and if an element repeats, its last text
     * wins, except preview URLs, which accumulate.
     */
    public String nameCn;
    public String nameEn;
    public String authorCn;
    public String authorEn;
    public String summaryCn;
    public String summaryEn;
    public String thumbUri;
    public int version;
    public String versionName;
    public String packageName;
    public ArrayList<String> previewUrls;
    public long updateTime;

    public static ThemeManifest parseZip(String str) {
        ThemeManifest themeManifest = null;
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(str);
            ZipEntry entry = zipFile.getEntry("assets/theme/ThemeManifest.xml");
            if (entry != null) {
                // parse closes the entry stream and the finally block closes the archive; a
                // missing entry returns null without logging.
                themeManifest = parse(zipFile.getInputStream(entry));
            }
        } catch (IOException e) {
            // Only IOException is caught here, so an unreadable or absent archive is logged and
            // gives null.
            Log.w("ThemeManifest", "error", e);
        } finally {
            IoUtils.closeQuietly(zipFile);
        }
        return themeManifest;
    }

    public static ThemeManifest parse(InputStream inputStream) {
        ThemeManifest themeManifest;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser newPullParser = factory.newPullParser();
            // A null encoding lets the parser detect the encoding from the document.
            newPullParser.setInput(inputStream, null);
            int eventType = newPullParser.getEventType();
            themeManifest = new ThemeManifest();
            for (; eventType != XmlPullParser.END_DOCUMENT; eventType = newPullParser.next()) {
                if (eventType == XmlPullParser.START_TAG) {
                    if (KEY_NAME_CN.equals(newPullParser.getName())) {
                        // nextText reads the element's text and leaves the parser on its end tag,
                        // so the remaining checks see the same name and cannot match another key.
                        themeManifest.nameCn = newPullParser.nextText();
                    }
                    if (KEY_NAME_EN.equals(newPullParser.getName())) {
                        themeManifest.nameEn = newPullParser.nextText();
                    }
                    if (KEY_AUTHOR_CN.equals(newPullParser.getName())) {
                        themeManifest.authorCn = newPullParser.nextText();
                    }
                    if (KEY_AUTHOR_EN.equals(newPullParser.getName())) {
                        themeManifest.authorEn = newPullParser.nextText();
                    }
                    if (KEY_VERSION.equals(newPullParser.getName())) {
                        // A non-numeric version reaches the generic catch below and discards the
                        // whole manifest, not just this field.
                        themeManifest.version = Integer.parseInt(newPullParser.nextText());
                    }
                    if (KEY_VERSION_NAME.equals(newPullParser.getName())) {
                        themeManifest.versionName = newPullParser.nextText();
                    }
                    if (KEY_PACKAGE_NAME.equals(newPullParser.getName())) {
                        themeManifest.packageName = newPullParser.nextText();
                    }
                    if (KEY_SUMMARY_CN.equals(newPullParser.getName())) {
                        themeManifest.summaryCn = newPullParser.nextText();
                    }
                    if (KEY_SUMMARY_EN.equals(newPullParser.getName())) {
                        themeManifest.summaryEn = newPullParser.nextText();
                    }
                    if (KEY_PREVIEW_URLS.equals(newPullParser.getName())) {
                        // Each list tag starts a fresh list, so a second one drops URLs collected
                        // before it.
                        themeManifest.previewUrls = new ArrayList<>(2);
                    }
                    if (KEY_PREVIEW_URL.equals(newPullParser.getName())) {
                        // A preview URL seen before any list tag finds previewUrls null, and the
                        // resulting exception is caught below so parse returns null.
                        themeManifest.previewUrls.add(newPullParser.nextText());
                    }
                    if (KEY_THUMB_URI.equals(newPullParser.getName())) {
                        themeManifest.thumbUri = newPullParser.nextText();
                    }
                    if (KEY_UPDATE_TIME.equals(newPullParser.getName())) {
                        // The update time is parsed as a long, and as with the version, bad text
                        // makes parse return null.
                        themeManifest.updateTime = Long.parseLong(newPullParser.nextText());
                    }
                }
            }
        } catch (XmlPullParserException e) {
            Log.w("ThemeManifest", "error", e);
            return null;
        } catch (IOException e2) {
            Log.w("ThemeManifest", "error", e2);
            return null;
        } catch (Exception e3) {
            Log.w("ThemeManifest", "error", e3);
            return null;
        } finally {
            // Closing here means callers must not reuse the stream after parse.
            IoUtils.closeQuietly(inputStream);
        }
        return themeManifest;
    }
}
