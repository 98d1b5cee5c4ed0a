/*
 * Creates XmlPullParser instances from streams, files, assets and the assets of other packages,
 * reads typed attribute values with fallbacks, and converts characters outside the accepted XML
 * ranges to and from hexadecimal character references. The asset-based creators return null
 * instead of throwing when an asset or package cannot be opened, so callers check for null before
 * calling skipToStartTag or the attribute readers. escapeXml writes references in the form
 * unescapeXml reads back.
 */
package com.ralsadex.launcherpro.common.app;

import android.content.Context;
import android.util.TypedValue;

import com.selnorex.engine.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlUtil {

	public static final String UNIT_PX = "px";
	public static final String UNIT_DP = "dp";

	public static XmlPullParser createParser(InputStream is, String inputEncoding) throws XmlPullParserException {
		XmlPullParser parser = null;
		// A null stream yields a null parser rather than an exception; a null encoding leaves the
		// parser to detect the encoding itself.
		if (is != null) {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			parser = factory.newPullParser();
			parser.setInput(is, inputEncoding);
		}
		return parser;
	}

	public static XmlPullParser createParser(InputStream is) throws XmlPullParserException {
		return createParser(is, null);
	}

	public static XmlPullParser createParser(File folder) throws FileNotFoundException, XmlPullParserException {
		// The opened stream goes into the parser and is not closed here, so it stays open while
		// the caller uses the parser.
		return createParser(new FileInputStream(folder));
	}

	/**
	 * Creates a parser for an asset file. The asset stream is only closed
	 * when creating the parser fails.
	 */
	public static XmlPullParser createAssetsParser(Context context, String file) {
		XmlPullParser parser = null;
		InputStream inputStream = null;
		try {
			inputStream = context.getAssets().open(file);
		} catch (IOException e) {
			e.printStackTrace();
			// A missing or unreadable asset returns null.
			return parser;
		}

		try {
			parser = createParser(inputStream);
		} catch (XmlPullParserException e) {
			Log.e("createAssetsXmlParser", "create XmlPullParser from file[{0}] failed!", e);
			try {
				inputStream.close();
			} catch (IOException e1) {
				Log.e("createAssetsXmlParser", "Close Assets file[{0}] inputStream Exception!", e1);
			}
		}
		return parser;
	}

	/**
	 * Creates a parser for an asset file of another installed package.
	 */
	public static XmlPullParser createPackageParser(Context context, String packageName, String file) {
		Context packageContext = AppUtil.getPackageContext(context, packageName);
		// Null when AppUtil cannot produce a context for the package; otherwise the file is read
		// from that package's assets.
		if (null == packageContext) {
			return null;
		} else {
			return createAssetsParser(packageContext, file);
		}
	}

	public static void skipToStartTag(XmlPullParser parser) throws XmlPullParserException, IOException {
		int type;
		// Advances from the current position, so on return the parser sits on the first start tag
		// reached; reaching the document end first raises an exception.
		do {
			type = parser.next();
			if (type == XmlPullParser.START_TAG) {
				break;
			}
		} while (type != XmlPullParser.END_DOCUMENT);

		if (type != XmlPullParser.START_TAG) {
			throw new XmlPullParserException("No start tag found");
		}
	}

	public static String getStringAttr(XmlPullParser parser,
			String attrName) {
		return parser.getAttributeValue(null, attrName);
	}

	public static int getIntAttr(XmlPullParser parser,
			String attrName, int defatultValue) {
		String attrValue = parser.getAttributeValue(null, attrName);
		if (null != attrValue) {
			// An absent or non-integer value, such as "12px", keeps the default.
			try {
				defatultValue = Integer.parseInt(attrValue);
			} catch (NumberFormatException e) {
			}
		}
		return defatultValue;
	}

	// support "px" and "dp" attribute
	public static int getDimensionAttr(XmlPullParser parser,
			String attrName, int defaultValue) {
		int type = TypedValue.COMPLEX_UNIT_PX;
		String attrValue = parser.getAttributeValue(null, attrName);
		if (null != attrValue) {
			// "16dp" becomes 16 in DIP units and "10px" becomes 10 in pixels; a value with no
			// suffix is taken as pixels. The default is also handed to NumberParser, and its
			// result is converted like any parsed number.
			if (attrValue.endsWith(UNIT_DP)) {
				type = TypedValue.COMPLEX_UNIT_DIP;
				attrValue = attrValue.substring(0, attrValue.length() - UNIT_DP.length());
			} else if (attrValue.endsWith(UNIT_PX)) {
				type = TypedValue.COMPLEX_UNIT_PX;
				attrValue = attrValue.substring(0, attrValue.length() - UNIT_PX.length());
			}
			return (int) DisplayUtil.applyDimension(type,
					NumberParser.parseIntOrDefault(attrValue, defaultValue));
		}
		return defaultValue;
	}

	public static int getDimensionAttr(XmlPullParser parser,
			String attrName, float ratio, int defaultValue) {
		String attrValue = parser.getAttributeValue(null, attrName);
		if (null != attrValue) {
			return parseDimension(ratio, defaultValue, attrValue);
		}
		return defaultValue;
	}

	public static int parseDimension(float ratio, int defaultValue, String attrValue) {
		int type = TypedValue.COMPLEX_UNIT_PX;
		if (attrValue.endsWith(UNIT_DP)) {
			type = TypedValue.COMPLEX_UNIT_DIP;
			attrValue = attrValue.substring(0, attrValue.length() - UNIT_DP.length());
		} else if (attrValue.endsWith(UNIT_PX)) {
			type = TypedValue.COMPLEX_UNIT_PX;
			attrValue = attrValue.substring(0, attrValue.length() - UNIT_PX.length());
		}
		// Same suffix handling as getDimensionAttr, but DisplayUtil.applyScale also receives
		// ratio.
		return (int) DisplayUtil.applyScale(type, NumberParser.parseIntOrDefault(attrValue, defaultValue), ratio);
	}

	public static boolean getBooleanAttr(XmlPullParser parser,
			String attrName, boolean defaultValue) {
		String attrValue = parser.getAttributeValue(null, attrName);
		if (null != attrValue) {
			// Any present value other than "true", ignoring case, yields false rather than the
			// default.
			return Boolean.parseBoolean(attrValue);
		}
		return defaultValue;
	}

	public static float getFloatAttr(XmlPullParser parser,
			String attrName, float defaultValue) {
		String attrValue = parser.getAttributeValue(null, attrName);
		if (null != attrValue) {
			// Unlike getIntAttr, a malformed value throws NumberFormatException to the caller.
			return Float.parseFloat(attrValue);
		}
		return defaultValue;
	}

	/**
	 * Contains invalid xml chars.
	 */
	private final static boolean containsInvalidXmlChar(String str) {
		if (str != null) {
			for (int i = 0; i < str.length(); i++) {
				char c = str.charAt(i);
				if (isInvalidXmlChar(c)) {
					return true;
				}
			}
			return false;
		}
		return false;
	}

	private final static boolean isInvalidXmlChar(char c) {
		// Only 0x20 to 0xD7FF and 0xE000 to 0xFFFD count as valid, so control characters below
		// 0x20 and surrogate code units are treated as invalid.
		return !((c >= 0x20 && c <= 0xD7FF) || (c >= 0xE000 && c <= 0xFFFD));
	}

	private final static String toXmlCharRef(char c) {
		// For example, char 0x1 becomes "&#x1;".
		return "&#x" + Integer.toHexString(c) + ";";
	}

	public final static String escapeXml(String str) {
		// Returns the input itself, including null, when nothing needs escaping; otherwise each
		// invalid char becomes its own reference.
		if (containsInvalidXmlChar(str)) {
			StringBuilder stringBuilder = new StringBuilder();
			for (int i = 0; i < str.length(); i++) {
				char c = str.charAt(i);
				if (isInvalidXmlChar(c))
					stringBuilder.append(toXmlCharRef(c));
				else
					stringBuilder.append(c);
			}
			return stringBuilder.toString();
		}
		return str;
	}

	private final static boolean hasXmlCharRef(String str) {
		if (str != null) {
			return str.matches(".*&#x[0-9a-zA-Z]+;.*");
		}
		return false;
	}

	public final static String unescapeXml(String str) {
		if (hasXmlCharRef(str)) {
			// Splitting removes the marker, so it is put back on every piece: "a&#x1;b" gives
			// "&#xa" and "&#x1;b", and only the second holds a full reference.
			String[] array = str.split("&#x");
			for (int i = 0; i < array.length; i++) {
				array[i] = "&#x" + array[i];
			}
			Pattern pattern = Pattern.compile(".*(&#x[0-9a-fA-F]+;).*");
			// Keyed by the reference text, so a repeated reference is decoded once and then
			// replaced everywhere by the loop below. A piece like "&#xzz;" passes hasXmlCharRef
			// but not this hex pattern, and stays as written.
			HashMap<String, Character> key2Chars = new HashMap<String, Character>();
			for (int i = 0; i < array.length; i++) {
				Matcher matcher = pattern.matcher(array[i]);
				if (matcher.find()) {
					String key = matcher.group(1);
					// Strips "&#x" and ";" before parsing as hex: "&#x1f;" gives 0x1F. The pattern
					// admits only hex digits, so parseInt does not throw on letters.
					int value = Integer.parseInt(key.substring(3, key.length() - 1), 16);
					key2Chars.put(key, (char) value);
				}
			}

			for (String key : key2Chars.keySet()) {
				char c = key2Chars.get(key);
				str = str.replace(key, new String(new char[] { c }));
			}
		}
		return str;
	}
}
