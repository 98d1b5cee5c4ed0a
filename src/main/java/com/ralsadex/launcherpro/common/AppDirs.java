/*
 * Builds fixed paths under external storage: a data root, a res folder inside it and a drawable
 * folder inside that. Each path is computed once, when the class loads.
 */
package com.ralsadex.launcherpro.common;

import java.io.File;

public final class AppDirs {
    //App data root dirs
    public static final String DATA_DIR_NAME = "LauncherPro_Data";
    public static final String DATA_DIR_PATH = FileUtils.getExternalStoragePath() + File.separator + DATA_DIR_NAME;

	public static final String RES_DIR_NAME = "res";
	public static final String RES_DIR_PATH = DATA_DIR_PATH + File.separator + RES_DIR_NAME;

	//Sub dirs
	public static final String DRAWABLE_DIR_NAME = "drawable";
	public static final String DRAWABLE_DIR_PATH = RES_DIR_PATH + File.separator + DRAWABLE_DIR_NAME;
}
