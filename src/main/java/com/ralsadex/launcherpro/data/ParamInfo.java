/*
 * Holds one launcher setting as a name, a module id, a type code and a typed value, and turns it
 * into a ContentValues row with name, type, module and value columns, the same columns as the
 * launcher_setting table. The typed constructors and setters take the type from the Java value.
 * The four-argument constructor instead parses a stored string by its type code and checks the
 * result with JUnit assertions. The value is written out in its toString form, so reading it back
 * needs the type code to rebuild it.
 */
package com.ralsadex.launcherpro.data;

import android.content.ContentValues;

import junit.framework.Assert;

public final class ParamInfo {
	/**
	 * TYPE_NONE lies outside the range validate accepts, which runs from TYPE_STRING to
	 * TYPE_BOOLEAN.
	 */
	public static final int TYPE_NONE = -1;
	public static final int TYPE_STRING = 0;
	public static final int TYPE_INT = 1;
	public static final int TYPE_BOOLEAN = 2;
	
	// 版本号
	public static final String KEY_VERSION_CODE = "version_code";
	public static final String KEY_SCREEN_COL = "screen_col";
	public static final String KEY_SCREEN_ROW = "screen_row";
	public static final String KEY_APPDRAWER_COL = "appdrawer_col";
	public static final String KEY_APPDRAWER_ROW = "appdrawer_row";
	public static final String KEY_APPDRAWER_SORT_TYPE = "appdrawer_sort_type";
	public static final String KEY_APPDRAWER_SORT_DIRECTION = "appdrawer_sort_direction";
	// 屏幕导航条设置
	public static final String KEY_SCREEN_NAVIGATION_BAR = "screen_navigation_bar";
	// 屏幕“是否开启无限循环”设置
	public static final String KEY_SCREEN_INFINITE_SCROLLING = "screen_infinite_scrolling";

	private String mName = null;
	private int mType = TYPE_STRING;
	private int mModuleId = -1;
	private Object mValue = null;
	
	public ParamInfo(String name, int moduleId, int value) {
		mName = name;
		mModuleId = moduleId;
		setIntValue(value);
	}
	
	public ParamInfo(String name, int moduleId, String value) {
		mName = name;
		mModuleId = moduleId;
		setStringValue(value);
	}

	public ParamInfo(String name, int moduleId, boolean value) {
		mName = name;
		mModuleId = moduleId;
		setBooleanValue(value);
	}
	
	/**
	 * Rebuilds a parameter from its stored string form; for example, type TYPE_INT with "4" yields
	 * Integer 4. validate then asserts a non-empty name, a type code in range and a value class
	 * that matches the type.
	 */
	public ParamInfo(String name, int moduleId, int type, String value) {
		mName = name;
		mModuleId = moduleId;
		setValue(type, value);
		
		validate();
	}
	
	private void validate() {
		Assert.assertTrue(mName != null && mName.length() > 0);
		Assert.assertTrue(mType >= TYPE_STRING && mType <= TYPE_BOOLEAN);
		Assert.assertTrue(mValue == null
					|| (mType == TYPE_STRING && mValue instanceof java.lang.String)
					|| (mType == TYPE_INT && mValue instanceof java.lang.Integer)
					|| (mType == TYPE_BOOLEAN && mValue instanceof java.lang.Boolean));
	}
	
	public Object getValue() {
		return mValue;
	}
	
	public String getValueString() {
		return mValue.toString();
	}
	
	/**
	 * A null string clears the value but still sets the type. TYPE_INT parses with
	 * Integer.valueOf, which throws NumberFormatException on text such as "4x". TYPE_BOOLEAN gives
	 * true only for "true" in any letter case, so "yes" becomes false. Any other code keeps the
	 * string as it is.
	 */
	public void setValue(int type, String value) {
		mType = type;
		
		if (value == null) {
			mValue = null;
			return;
		}
		
		Object obj = value;
		switch (type) {
		case TYPE_INT:
			obj = Integer.valueOf(value);
			break;
		case TYPE_BOOLEAN:
			obj = Boolean.valueOf(value);
			break;
		}
		
		mValue = obj;
	}
	
	public void setIntValue(int value) {
		mType = TYPE_INT;
		mValue = value;
	}
	
	public void setBooleanValue(boolean value) {
		mType = TYPE_BOOLEAN;
		mValue = value;
	}
	
	public void setStringValue(String value) {
		mType = TYPE_STRING;
		mValue = value;
	}
	
	public int getModuleId() {
		return mModuleId;
	}
	
	public String getName() {
		return mName;	
	}
	
	public int getType() {
		return mType;
	}
	
	/**
	 * The value column gets the toString text, so Boolean true is stored as "true" and is parsed
	 * back later with the stored type code.
	 */
	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		values.put("name", mName);
		values.put("type", mType);
		values.put("module", mModuleId);
		values.put("value", getValueString());

		return values;
	}
	
	@Override
	public String toString() {
		StringBuilder buf = new StringBuilder();
		buf.append("Param[");
		buf.append("mName=").append(mName);
		buf.append(",mType=").append(mType);
		buf.append(",mModuleId=").append(mModuleId);
		buf.append(",mValue=").append(mValue);
		buf.append("]");
		
		return buf.toString();
	}
}
