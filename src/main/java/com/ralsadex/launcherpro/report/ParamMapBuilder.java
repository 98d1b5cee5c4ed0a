/*
 * Builds string maps of report parameters from ReportParam varargs, either into a new HashMap or
 * into a map the caller passes in.
 */
package com.ralsadex.launcherpro.report;

import java.util.HashMap;
import java.util.Map;

public class ParamMapBuilder {
	public  static Map<String, String> toMap(ReportParam... params) {
		return fillMap(new HashMap<String, String>(), params); 
	}
	/**
	 * Writes into and returns the given map itself; a param whose key repeats an earlier one
	 * overwrites it, and that includes two empty keys, since both become the same placeholder key.
	 */
	public  static Map<String, String> fillMap(Map<String, String> map, ReportParam... params) {
		for(ReportParam param: params) {
			map.put(param.getKey(), param.getValue());
		}
		return map;
	}
}
