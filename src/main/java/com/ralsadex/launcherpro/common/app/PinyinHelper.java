package com.ralsadex.launcherpro.common.app;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Pinyin of labels for grouping and matching: a Chinese character becomes its upper-case
 * syllable without tone (pinyin4j), any other character itself in upper case.
 */
public class PinyinHelper {

	private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

	static {
		FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	/**
	 * The syllable of a Chinese character, or the character itself in upper case; null for white
	 * space, which matching skips.
	 */
	public static String toPinyin(char c) {
		if (Character.isWhitespace(c)) {
			return null;
		}
		if (isChinese(c)) {
			try {
				String[] all = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
				if (all != null && all.length > 0) {
					return all[0];
				}
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				// the format above is a valid combination
			}
		}
		return String.valueOf(c).toUpperCase();
	}

	/**
	 * The syllables of every character joined; a text of white space only comes back as it is.
	 */
	public static String toPinyin(String text) {
		if (text == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			String p = toPinyin(text.charAt(i));
			if (p != null) {
				sb.append(p);
			}
		}
		return sb.length() > 0 ? sb.toString() : text;
	}

	public static String getPinyin(String text) {
		return toPinyin(text);
	}

	/**
	 * True when the text is not empty and every character is Chinese.
	 */
	public static boolean isChinese(String text) {
		if (text == null || text.length() == 0) {
			return false;
		}
		for (int i = 0; i < text.length(); i++) {
			if (!isChinese(text.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	private static boolean isChinese(char c) {
		return c >= 0x4e00 && c <= 0x9fa5;
	}

	/**
	 * Joins items[start] to items[end - 1] with the separator.
	 */
	public static String join(String[] items, String separator, int start, int end) {
		StringBuilder sb = new StringBuilder();
		for (int i = start; i < end; i++) {
			if (i > start) {
				sb.append(separator);
			}
			sb.append(items[i]);
		}
		return sb.toString();
	}
}
