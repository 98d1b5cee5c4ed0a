/*
 * Finds where a search query occurs in a target string, trying an exact substring match, then a
 * case-insensitive match, then a match against per-character pinyin pieces of the target. The
 * first two steps report a character position in the target. The pinyin step reports a position in
 * a joined pinyin string or in a string of piece initials instead. A single instance is created on
 * the first getInstance call and shared after that.
 */
package com.ralsadex.launcherpro.search;

import android.content.Context;

import com.ralsadex.launcherpro.common.app.PinyinHelper;

import java.util.ArrayList;

/**
 * 负责搜索时匹配目标字符串。
 */
public class SearchMatcher {

	/**
	 * Created on the first getInstance call; later calls return this instance and ignore the
	 * Context they pass.
	 */
	private static SearchMatcher instance = null;
	private Context context = null;

	private SearchMatcher(Context context) {
		this.context = context;
	}

	public static SearchMatcher getInstance(Context context) {
		if (instance == null) {
			instance = new SearchMatcher(context);
		}
		return instance;
	}

	/**
	 * 在目标target中搜索问题query。<br>
	 * 
	 * @param target
	 *            - 可以是英文，汉字或者多种语言混写
	 * @param query
	 *            - 可以是英文，汉字，数字
	 * @return - 如果匹配，则结果中start > -1并且length > 0.
	 */
	public SearchMatch match(String query, String target) {
		if (query == null || "".equals(query) || target == null
				|| "".equals(target)) {
			return null;
		}

		SearchMatch match = null;

		// A step counts as a hit only when it returns a match with a positive length; otherwise
		// the next, looser step runs.
		match = matchExact(query, target);
		if (match != null && match.length > 0) {
			return match;
		}

		match = matchIgnoreCase(query, target);
		if (match != null && match.length > 0) {
			return match;
		}

		ArrayList<String> pinyinList = splitToPinyin(target);
		if (pinyinList == null) {
			return match;
		}
		// This object is returned even if fillMatch finds nothing, so its start and length keep
		// SearchMatch's defaults; callers must check length, not null.
		match = new SearchMatch();
		fillMatch(query, match, pinyinList);

		return match;
	}

	

	private void fillMatch(String query, SearchMatch match,
			ArrayList<String> pinyinList) {
		// Both sides are turned into joined pinyin and compared as strings, so start is an offset
		// into the target's pinyin text, not a character index. Example: target pieces "wei","xin"
		// and query pieces "xin" give index 3 in "weixin", so start = 3 and length = 1.
		if (PinyinHelper.isChinese(query)) { // 问题为全汉字
			StringBuilder pinyinsBuilder = new StringBuilder();
			for (int j = 0; j < pinyinList.size(); j++) {
				pinyinsBuilder.append(pinyinList.get(j));
			}
			StringBuilder sb = new StringBuilder();
			ArrayList<String> queryPinyinList = splitToPinyin(query);
			for (int i = 0; i < queryPinyinList.size(); i++) {
				sb.append(queryPinyinList.get(i));
			}
			int index = pinyinsBuilder.toString().indexOf(sb.toString());
			if (index != -1) {
				match.start = index;
				match.length = query.length();
			}
		} else { // 可能为 全英文，英汉混写，全数字，数字汉字混写
			// 同时搜索全拼、首字母
			String upperQuery = query.toUpperCase();
			// The whole query is first looked for inside single pieces that begin with "A". The
			// last such piece sets start to its piece index with length 1, and the initials check
			// below can then override it.
			if (upperQuery.startsWith("A")) {
				for (int i  = 0; i < pinyinList.size(); i++) {
					String curp = pinyinList.get(i);
					if (curp.startsWith("A") && curp.contains(upperQuery)) {
						match.start = i;
						match.length = 1;
					}
				}
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < pinyinList.size(); i++) {
					// Takes the first letter of each piece. This throws if a piece is empty, so
					// toPinyin must return either null or a non-empty string.
					sb.append(pinyinList.get(i).substring(0, 1));
				}
				if (sb.toString().contains(upperQuery)) {
					// Example: pieces "WEI","XIN" give initials "WX", so query "x" becomes "X" and
					// is found at 1. This is a piece index, which equals a character index only if
					// no character was dropped in splitToPinyin.
					match.start = sb.toString().indexOf(upperQuery);
					match.length = query.length();
				}
			} else {
				// 首字母
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < pinyinList.size(); i++) {
					sb.append(pinyinList.get(i).substring(0, 1));
				}
				if (sb.toString().contains(upperQuery)) {
					match.start = sb.toString().indexOf(upperQuery);
					match.length = query.length();
				}
			}
		}
	}

	/**
	 * 完全等同的匹配
	 * 
	 * @param query
	 *            - 可以是英文，汉字，数字
	 * @param target
	 *            - 可以是英文，汉字
	 * @return - 如果匹配，则结果中start > -1并且length > 0.
	 */
	private SearchMatch matchExact(String query, String target) {
		if (query == null || "".equals(query) || target == null
				|| "".equals(target)) {
			return null;
		}

		// Case-sensitive; start is the first occurrence.
		int start = target.indexOf(query);
		if (start <= -1) {
			return null;
		}

		SearchMatch match = new SearchMatch();
		match.start = start;
		match.length = query.length();

		return match;
	}

	/**
	 * 忽略大小写
	 * 
	 * @param query
	 *            - 可以是英文，汉字，数字
	 * @param target
	 *            - 可以是英文，汉字
	 * @return - 如果匹配，则结果中start > -1并且length > 0.
	 */
	private SearchMatch matchIgnoreCase(String query, String target) {
		if (query == null || "".equals(query) || target == null
				|| "".equals(target)) {
			return null;
		}

		// Lower-case comparison is tried first; the upper-case pass runs only if it fails.
		query = query.toLowerCase();
		target = target.toLowerCase();
		SearchMatch match = matchExact(query, target);

		if (match != null) {
			return match;
		}

		query = query.toUpperCase();
		target = target.toUpperCase();
		match = matchExact(query, target);

		return match;
	}

	/**
	 * 分解成多个元素，每个元素为单个汉字或其他
	 */
	private ArrayList<String> splitToPinyin(String target) {
		if (target == null || "".equals(target)) {
			return null;
		}

		ArrayList<String> splits = new ArrayList<String>();
		char[] chs = target.toCharArray();
		for (int i = 0; i < chs.length; i++) {
			// Characters with no result from toPinyin are skipped, so piece positions shift left
			// of character positions after each skipped character.
			String str = PinyinHelper.toPinyin(chs[i]);
			if (str != null) {
				splits.add(str);
			}
		}
		return splits;
	}

	private boolean isChineseChar(char c) {
		// Range U+4E00 to U+9FA5 of the CJK Unified Ideographs block.
		return c >= 0x4e00 && c <= 0x9fa5;
	}
}
