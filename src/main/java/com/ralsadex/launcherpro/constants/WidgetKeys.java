/*
 * String constants for widget attribute names. minWidth and minHeight keep camel case while the
 * list keys are all lowercase, so lookups must match each value's case exactly.
 */
package com.ralsadex.launcherpro.constants;

/**
 * 
 * Store keys of widget. eg. minHeight, minWidth...
 * 
 */
public class WidgetKeys {

	public static final String widgetPackage = "com.ralsadex.launcherpro.widget";

	public static final String stylePreviewList = "stylepreviewlist";
	public static final String rowList = "rowlist";
	public static final String columnList = "columnlist";
	public static final String layoutIdList = "layoutidlist";
	public static final String styleTypeList = "styletypelist";
	public static final String minWidth = "minWidth";
	public static final String minHeight = "minHeight";

}
