/*
 * Integer item-type codes, distinct and running from -1 to 16, plus getType so that implementers
 * report one of them. StateChecker inherits both.
 */
package com.ralsadex.launcherpro.common.listener;

/**
 * All the constants shared by views/resources/.. of launcher go here.
 *
 */
public interface ItemConstants {
	int  TYPE_NONE 		 = -1;
	int  TYPE_SHORTCUT   = 0;
	int  TYPE_APP      = 1;
	int  TYPE_FOLDER 	 = 2;
	int  TYPE_WIDGET 	 = 3;
	int  TYPE_LIVE_FOLDER = 4;
	int  TYPE_WALLPAPER = 5;

	int TYPE_SEARCH = 6;
	int TYPE_DEFAULT = 7;
	int TYPE_BUTTON = 8;
	int TYPE_TOGGLE = 9;
	int TYPE_PAGE 		 = 10;
	int TYPE_GROUP 		 = 11;
	int TYPE_PREVIEW	 = 12;
	int TYPE_SEPARATOR	 = 13;

	int TYPE_BADGE    = 14;
	int TYPE_OVERLAY  = 15;
	int TYPE_HIDDEN 	= 16;

	public int getType();
}
