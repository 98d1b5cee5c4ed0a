/*
 * Builds a launcher's default home layout and writes it to SQLite. loadApps queries the launchable
 * activities and indexes them. loadFavorites then walks the default_favorite XML resource and
 * hands its global, workspace, dock and appdrawer sections to parsers that fill in-memory lists of
 * settings, screens, screen items, dock items, drawer items and widgets. saveAll inserts each list
 * into its own table. loadApps must run first, because every parser resolves apps through apps,
 * appsByName or resolveInfos. A folder tag blocks until an asynchronous categoriser reports back
 * through FolderLoadListener.
 */
package com.ralsadex.launcherpro.common.appmanager;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.database.sqlite.SQLiteDatabase;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Xml;

import com.ralsadex.launcherpro.R;
import com.ralsadex.launcherpro.appintent.ItemSourceHolder;
import com.ralsadex.launcherpro.appintent.LaunchItem;
import com.ralsadex.launcherpro.common.app.AppComparator;
import com.ralsadex.launcherpro.common.app.AppUtil;
import com.ralsadex.launcherpro.common.app.ItemIdGenerator;
import com.ralsadex.launcherpro.common.app.XmlUtil;
import com.ralsadex.launcherpro.data.ParamInfo;
import com.ralsadex.launcherpro.data.ScreenInfo;
import com.ralsadex.launcherpro.b.item.AppDrawerItem;
import com.ralsadex.launcherpro.b.item.DockItem;
import com.ralsadex.launcherpro.b.item.FolderItem;
import com.ralsadex.launcherpro.b.item.ScreenItem;
import com.ralsadex.launcherpro.model.AppInfo;
import com.ralsadex.launcherpro.model.AppWidgetInfo;
import com.ralsadex.launcherpro.model.FakeInfo;
import com.ralsadex.launcherpro.model.FolderInfo;
import com.ralsadex.launcherpro.model.ItemInfo;
import com.ralsadex.launcherpro.model.ProWidgetInfo;
import com.ralsadex.launcherpro.model.ShortcutInfo;
import com.ralsadex.launcherpro.defaultScreen.DefaultFolderLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import junit.framework.Assert;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Holds the lists parsed so far. Only apps, appsByName, dockItems and appDrawerItems are cleared
 * before refilling. Settings, screens, screen items and widgets keep growing, so a second
 * loadFavorites call appends a second set.
 */
public class FavoriteManager {

	private Context context = null;
	private List<AppInfo> apps = new ArrayList<AppInfo>();
	/**
	 * Each app is stored under two kinds of key: its full ComponentName string, and its bare
	 * package name. Only the first app seen in a package gets the package-name key.
	 */
	private HashMap<String, AppInfo> appsByName = new HashMap<String, AppInfo>();
	private List<DockItem> dockItems = new ArrayList<DockItem>();
	private Map<String, ParamInfo> settings = new HashMap<String, ParamInfo>();
	private List<ScreenInfo> screens = new ArrayList<ScreenInfo>();
	private List<ScreenItem> screenItems = new ArrayList<ScreenItem>();
	private List<AppDrawerItem> appDrawerItems = new ArrayList<AppDrawerItem>();
	private List<FolderInfo> folders = new ArrayList<FolderInfo>();
	private List<ShortcutInfo> shortcuts = new ArrayList<ShortcutInfo>();
	/**
	 * Folder id to its items. saveFolderItems reads it and skips any key whose list is null.
	 */
	HashMap<Integer, List<FolderItem>> folderItems = new HashMap<Integer, List<FolderItem>>();
	private List<ProWidgetInfo> widgets = new ArrayList<ProWidgetInfo>();
	/**
	 * Stays null until loadApps runs. parseApp passes it to ItemSourceHolder so page items can be
	 * matched against the installed activities.
	 */
	private List<ResolveInfo> resolveInfos;

	public FavoriteManager(Context context) {
		this.context = context;
	}

	/**
	 * 读取手机上安装的App信息
	 */
	public void loadApps() {
		resolveInfos = AppUtil.getLauncherActivities(context);
		// Both indexes are cleared together so that apps and appsByName always describe the same
		// set of activities.
		apps.clear();
		appsByName.clear();
		for (ResolveInfo info : resolveInfos) {
			AppInfo item = AppUtil.createAppItem(context, info);
			// addApp ignores a null result, so an activity that AppUtil cannot turn into an
			// AppInfo is simply missing from the lookups.
			addApp(item);
		}
	}

	/**
	 * 保存App信息到数据库
	 */
	public void saveApps(SQLiteDatabase db) {
		try {
			// All rows go in one transaction. endTransaction commits only if
			// setTransactionSuccessful was reached, so an exception rolls back every app. An
			// insert that returns -1 is only logged and does not abort the rest.
			db.beginTransaction();

			for (AppInfo app : apps) {
				long result = db.insert("app", null,
						app.toContentValues());
				if (result <= 0) {
					Log.e(toString(), "Insert {0} to DB error, please check!");
				}
			}

			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 从Xml中读取默认的信息
	 */
	public void loadFavorites() {
		XmlResourceParser defaultFavoriteXml = context.getResources().getXml(
				com.ralsadex.mie.launcherpro.R.xml.default_favorite);
		// An XmlResourceParser is itself an AttributeSet, so attrs always shows the attributes of
		// the tag the parser is on at that moment. Each parse method therefore calls
		// obtainStyledAttributes right after reaching its tag, before it advances.
		AttributeSet attrs = Xml.asAttributeSet(defaultFavoriteXml);

		try {
			XmlUtil.skipToStartTag(defaultFavoriteXml);
			// The root's depth bounds the walk: it stops at the root's end tag or at the end of
			// the document.
			int startDepth = defaultFavoriteXml.getDepth();

			int type = defaultFavoriteXml.next();
			while ((type != XmlPullParser.END_TAG || defaultFavoriteXml
					.getDepth() > startDepth) && type != XmlPullParser.END_DOCUMENT) {
				String currentTag = defaultFavoriteXml.getName();
				// The favorite tag itself and any unknown tag are passed over. Each section parser
				// consumes events up to its own end tag, so the next() below resumes after that
				// section.
				if (!"favorite".equals(currentTag)
						&& type == XmlPullParser.START_TAG) {
					if ("global".equals(currentTag)) {
						parseGlobal(defaultFavoriteXml, attrs);
					} else if ("workspace"
							.equals(currentTag)) {
						parseWorkspace(defaultFavoriteXml, attrs);
					} else if ("dock".equals(currentTag)) {
						parseDock(defaultFavoriteXml, attrs);
					} else if ("appdrawer"
							.equals(currentTag)) {
						parseAppDrawer(defaultFavoriteXml, attrs);
					}
				}
				type = defaultFavoriteXml.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (defaultFavoriteXml != null) {
				defaultFavoriteXml.close();
			}
		}
	}

	/**
	 * 保存配置信息到数据库
	 */
	public void saveAll(SQLiteDatabase db) {
		// Each save uses its own transaction. If one table fails partway through, the tables saved
		// before it stay committed. An exception from any save skips all the later ones.
		saveSettings(db);
		saveDockItems(db);
		saveAppDrawerItems(db);
		saveScreens(db);
		saveFolders(db);
		saveShortcuts(db);
		saveScreenItems(db);
		saveFolderItems(db);
		saveWidgets(db);
	}

	private void saveSettings(SQLiteDatabase db) {
		try {
			db.beginTransaction();
			Collection<ParamInfo> params = settings.values();
			for (ParamInfo param : params) {
				long result = db.insert("launcher_setting", null,
						param.toContentValues());
				if (result <= 0) {
					Log.e(getClass().toString(),
							"saveSettingParam2DB: Insert Param[{0}] to DB error, please check!");
				} else {
					Log.i(getClass().toString(),
							"saveSettingParam2DB: Insert Param[{0}] to DB");
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Writes every list in the folderItems map into folder_item inside one transaction.
	 */
	private void saveFolderItems(SQLiteDatabase db) {
		Log.i(getClass().toString(), "saveFolderItems2DB: ");
		try {
			db.beginTransaction();
			
			for (Integer key : folderItems.keySet()) {
				List<FolderItem> list = folderItems.get(key);
				if (list == null) continue;
				for (FolderItem item : list) {
					long result = db.insert("folder_item",
							null, item.toContentValues());
					if (result <= 0) {
						Log.e(getClass().toString(),
								"saveFolderItems2DB: Insert {0} to DB error, please check!");
					}
				}
			}

			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	private void saveShortcuts(SQLiteDatabase db) {
		try {
			db.beginTransaction();

			for (ShortcutInfo item : shortcuts) {
				long result = db.insert("shortcut", null,
						item.toContentValues());
				if (result <= 0) {
					Log.e(getClass().toString(),
							"saveShortcuts2DB: Insert {0} to DB error, please check!");
				}
			}

			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}

	}

	private void saveFolders(SQLiteDatabase db) {
		try {
			db.beginTransaction();

			for (FolderInfo item : folders) {
				long result = db.insert("folder", null,
						item.toContentValues());
				if (result <= 0) {
					Log.e(getClass().toString(),
							"saveFolders2DB: Insert {0} to DB error, please check!");
				}
			}

			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 保存ScreenItems到数据库
	 */
	private void saveScreenItems(SQLiteDatabase db) {
		try {
			db.beginTransaction();
			for (ScreenItem item : screenItems) {
				long result = db.insert("screen_item",
						null, item.toContentValues(context));
				if (result <= 0) {
					Log.e(getClass().toString(),
							"saveScreenItems2DB: Insert ScreenItem[{0}] to DB error, please check!");
				} else {
					// For a successfully inserted row of item type 4, the ItemInfo is cast to
					// AppWidgetInfo and also written to widget_item. For type 3, it is cast to
					// FolderInfo and written to folder. Any other type writes only the screen_item
					// row.
					if (4 == item.getItemType()) {
						long w_result = db.insert(
								"widget_item", null,
								((AppWidgetInfo) item.getItemInfo())
										.toContentValues());
					} else if (3 == item.getItemType()) {
						// 保存folder info
						long f_result = db.insert("folder",
								null,
								((FolderInfo) item.getItemInfo())
										.toContentValues());
					}
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 保存屏幕信息到数据库
	 */
	private void saveScreens(SQLiteDatabase db) {
		try {
			db.beginTransaction();
			for (ScreenInfo item : screens) {
				long result = db.insert("screen", null,
						item.toContentValues());
				if (result <= 0) {
					Log.e(getClass().toString(),
							"saveScreens2DB: Insert Screen[{0}] to DB error, please check!");
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}

	}

	/**
	 * 保存AppDrawer中的App信息到数据库
	 */
	private void saveAppDrawerItems(SQLiteDatabase db) {
		try {
			db.beginTransaction();
			for (AppDrawerItem item : appDrawerItems) {
				long result = db.insert("appdrawer_item",
						null, item.toContentValues());
				if (result <= 0) {
					Log.e(getClass().toString(),
							"saveAppdraweItems2DB: Insert AppDrawerItem[{0}] to DB error, please check");
				}
			}

			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 保存DockArea中的Item信息到数据库
	 */
	private void saveDockItems(SQLiteDatabase db) {
		try {
			db.beginTransaction();

			for (DockItem item : dockItems) {
				long result = db.insert("dock_item", null,
						item.toContentValues());
				if (result <= 0) {
					Log.e(getClass().toString(),
							"saveDockItems2DB: Insert DockItem[{0}] to DB error, please check!");
				}
			}

			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 保存Widget到数据库
	 */
	private void saveWidgets(SQLiteDatabase db) {
		try {
			db.beginTransaction();

			for (ProWidgetInfo item : widgets) {
				long result = db.insert("widget_item",
						null, item.toContentValues());
				if (result <= 0) {
					Log.e(getClass().toString(),
							"saveProWidgets2DB: Insert DockItem[{0}] to DB error, please check!");
				}
			}

			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 读取Global标签中的值
	 * 
	 * @throws org.xmlpull.v1.XmlPullParserException
	 * @throws java.io.IOException
	 */
	private void parseGlobal(XmlResourceParser parser, AttributeSet attrs)
			throws XmlPullParserException, IOException {
		// Loops until an end tag at or above the global tag's depth. A styled-attribute array is
		// taken for every event, but only param start tags are read.
		int startDepth = parser.getDepth();

		int type = parser.next();
		while (!(type == XmlPullParser.END_TAG && parser.getDepth() <= startDepth)) {
			String currentTag = parser.getName();
			TypedArray a = context.obtainStyledAttributes(attrs,
					R.styleable.launcher);
			if (type == XmlPullParser.START_TAG && a != null) {
				if ("param".equals(currentTag)) {
					String key = a.getString(R.styleable.launcher_key);
					int value_type = a.getInt(R.styleable.launcher_value_type,
							1);
					int value_int = a.getInt(R.styleable.launcher_value_int, -1);
					String value_str = a
							.getString(R.styleable.launcher_value_string);
					ParamInfo param = new ParamInfo(key, value_type, value_int,
							value_str);
					settings.put(key, param);
				}
			}
			a.recycle();
			type = parser.next();
		}
	}

	/**
	 * 读取Dock中的ItemInfo
	 * 
	 * @throws org.xmlpull.v1.XmlPullParserException
	 * @throws java.io.IOException
	 */
	private void parseDock(XmlResourceParser parser, AttributeSet attrs)
			throws XmlPullParserException, IOException {
		// max_item is read from the dock tag before the parser moves on. If it is missing, max is
		// 0 and no child is accepted.
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.launcher);
		int max = a.getInt(R.styleable.launcher_max_item, 0);
		a.recycle();

		int startDepth = parser.getDepth();
		int type;

		dockItems.clear();
		while (((type = parser.next()) != XmlPullParser.END_TAG || parser
				.getDepth() > startDepth)) {

			String currentTag = parser.getName();
			TypedArray ar = context.obtainStyledAttributes(attrs,
					R.styleable.launcher);
			if (type == XmlPullParser.START_TAG && ar != null
					&& dockItems.size() < max) {
				if ("fake".equals(currentTag)) {
					int itemId = ItemIdGenerator.generateId(context);
					int fakeInfoId = ar.getInteger(
							R.styleable.launcher_fake_id, -1);
					// The index is the current list size, so dock indices stay contiguous (0, 1,
					// 2, …) even when an app entry is skipped.
					int index = dockItems.size();
					FakeInfo fakeInfo = FakeInfoManager.getItem(fakeInfoId);

					DockItem item = new DockItem(itemId, fakeInfo, index);
					dockItems.add(item);
				} else if ("app".equals(currentTag)) {
					// An id is generated before the lookup, so an app that isn't found still uses
					// up an id.
					int itemId = ItemIdGenerator.generateId(context);
					String pn = ar.getString(R.styleable.launcher_package_name);
					String cn = ar.getString(R.styleable.launcher_class_name);
					// Only apps whose state is 1 can be placed in the dock. See findDesktopApp.
					AppInfo app = findDesktopApp(new ComponentName(pn, cn));
					if (app != null) {
						int index = dockItems.size();
						DockItem item = new DockItem(itemId, app, index);
						dockItems.add(item);
					}
				}
			}
			ar.recycle();
		}
	}

	/**
	 * 读取Workspace中的ScreenInfo
	 * 
	 * @throws org.xmlpull.v1.XmlPullParserException
	 * @throws java.io.IOException
	 */
	private void parseWorkspace(XmlResourceParser parser, AttributeSet attrs)
			throws XmlPullParserException, IOException {
		TypedArray args = context.obtainStyledAttributes(attrs,
				R.styleable.launcher);
		// Integer resources give the default row and column counts when the workspace tag lacks
		// them. Both counts are stored as settings with value type 1.
		final int default_row = context.getResources().getInteger(
				com.ralsadex.mie.launcherpro.R.integer.def_screen_row);
		final int default_col = context.getResources().getInteger(
				com.ralsadex.mie.launcherpro.R.integer.def_screen_col);
		int screen_row = args.getInt(R.styleable.launcher_row, default_row);
		int screen_col = args.getInt(R.styleable.launcher_column, default_col);

		ParamInfo screen_row_param = new ParamInfo("screen_row",
				1, screen_row);
		ParamInfo screen_col_param = new ParamInfo("screen_col",
				1, screen_col);

		settings.put("screen_row", screen_row_param);
		settings.put("screen_col", screen_col_param);

		int startDepth = parser.getDepth();
		int type;

		while (((type = parser.next()) != XmlPullParser.END_TAG || parser
				.getDepth() > startDepth)) {
			String currentTag = parser.getName();
			if (type == XmlPullParser.START_TAG
					&& "screen".equals(currentTag)) {
				parseScreen(parser, attrs);
			}
		}
		args.recycle();
	}

	/**
	 * 读取屏幕信息
	 * 
	 * @throws org.xmlpull.v1.XmlPullParserException
	 * @throws java.io.IOException
	 */
	private void parseScreen(XmlResourceParser parser, AttributeSet attrs)
			throws XmlPullParserException, IOException {
		TypedArray args = context.obtainStyledAttributes(attrs,
				R.styleable.launcher);
		// The home flag is read from the screen tag before its children move the parser on. It
		// defaults to false.
		boolean isHome = args.getBoolean(R.styleable.launcher_ishome, false);
		args.recycle();

		int screenId = ItemIdGenerator.generateId(context);
		// The sequence is taken before the add, so the first screen is 0, the second is 1, and so
		// on. It is also passed to parseApp as the page index.
		int sequence = screens.size();

		ScreenInfo screen = new ScreenInfo(screenId, sequence);
		screen.setHomeScreen(isHome);

		screens.add(screen);

		// Items inside this screen all receive screenId. Child tags are handled at any depth until
		// the screen's own end tag.
		int startDepth = parser.getDepth();
		int type;

		while (((type = parser.next()) != XmlPullParser.END_TAG || parser
				.getDepth() > startDepth)) {

			String currentTag = parser.getName();
			if (type == XmlPullParser.START_TAG) {
				if ("app".equals(currentTag)) {
					parseApp(parser, attrs, screenId, sequence);
				} else if ("app_widget".equals(currentTag)) {
					parseAppWidget(parser, attrs, screenId);
				} else if ("app_group".equals(currentTag)) {
					parseAppGroup(parser, attrs, screenId);
				}
				else if("folder".equals(currentTag))
				{
					loadFolder(parser,attrs,screenId);
				}
				else if ("auto_app".equals(currentTag)) {
					parseAutoApp(parser, attrs, screenId);
				}
			}
		}
	}

	/**
	 * Receives the result of DefaultFolderLoader's categorisation and turns each category into a
	 * folder on the screen given by screenId.
	 */
	class FolderLoadListener implements DefaultFolderLoader.LoadListener {
		int screenId;
		@Override
		public void onSuccess2() {
			Log.d("xyz","loadListener : onSuccess: ");
			// Success and failure both build folders from whatever DefaultFolderLoader.AppTypeMap
			// holds. Cancel only logs.
			createFolders(DefaultFolderLoader.AppTypeMap);
		}

		@Override
		public void onFailed2() {
			Log.d("xyz", "loadListener : onFailed: ");
			createFolders(DefaultFolderLoader.AppTypeMap);
		}

		@Override
		public void onCancel(int arg0) {
			Log.d("xyz","loadListener : cancel: ");
		}
		/**
		 * Walks the category map and places one folder per category on a four-column grid,
		 * starting at cell (0,0).
		 */
		private void createFolders(HashMap<DefaultFolderLoader.AppType, ArrayList<String>> appmap)
		{

			Iterator ite = appmap.entrySet().iterator();
			int index=0;
			int id=screenId;
			while (ite.hasNext()) { 
				Map.Entry entry = (Map.Entry)ite.next(); 
				DefaultFolderLoader.AppType key = (DefaultFolderLoader.AppType)entry.getKey(); 
				// The Others category never becomes a folder.
				if (key==DefaultFolderLoader.AppType.Others) {
					continue;
				}
				// This id is generated before the size check, so a skipped category still uses one
				// up.
				int itemId = ItemIdGenerator.generateId(context);
				// Position comes from the count of folders placed so far. For example, index 5
				// gives col 5%4=1 and row 5/4=1.
				int col=index % 4;
				int row=index / 4;
				
				ArrayList<FolderItem> folderItemList = new ArrayList<FolderItem>();
				// 保存文件夹-软件关系
				FolderInfo folderInfo=new FolderInfo(itemId, key.ordinal());
				Log.d("xyz", "loadListener : setFolderData: key="+key.toString());
				Log.d("xyz", "loadListener : setFolderData: key,index="+key.ordinal());
				ScreenItem screenItem = new ScreenItem(itemId, id, folderInfo);
				ArrayList<String> values=(ArrayList<String>)entry.getValue();
				// A category with one app or none is skipped, and index does not advance for it.
				if (values.size() > 1) {
					for(String v:values)
					{
						AppInfo info=appsByName.get(v);
						// Each package name is looked up in appsByName by its package-name key.
						// Every folder item gets index 0 and the new folder's id as its parent.
						folderItemList.add(new FolderItem(ItemIdGenerator.generateId(context), itemId, (ItemInfo) appsByName.get(v), 0));
					}
					// The items go to ScreenItemManager under the folder id. The folderItems map
					// is not touched here.
					ScreenItemManager.getInstance().insertItems(folderItemList,
							itemId);
					screenItem.setCellPosition(col, row);
					screenItem.setSpan(1, 1);
					screenItems.add(screenItem);
					index++;
				}

				
			} 
		}
		
		
	}
	private void loadFolder(XmlResourceParser parser, AttributeSet attrs2,
			int screenId) {
		TypedArray a = context.obtainStyledAttributes(attrs2,
				R.styleable.launcher);
		a.recycle();
		
		// Collects the installed packages not already used. The local map serves only as a set,
		// and keys come from earlier screen items' intent strings and dock package names.
		List<AppInfo> appInfos = AppUtil.getAppItems(context);
		ArrayList<String> appnames=new ArrayList<String>();
		HashMap<String,Object> apps=new HashMap<String, Object>();
		for(ScreenItem screenitem:screenItems)
		{
			apps.put(screenitem.getIntentString(), null);
		}
		// Only dock items already parsed are excluded, so this depends on the dock section
		// appearing before the workspace in the XML.
		for(DockItem dockitem:dockItems)
		{
			apps.put(dockitem.getPackageName(), null);
		}
		for (AppInfo appInfo : appInfos) {
			
			// Adding each package to the set as it is seen keeps appnames free of duplicates.
			if (apps.containsKey(appInfo.getPackageName()))
				continue;
			else {
				apps.put(appInfo.getPackageName(), null);
				appnames.add(appInfo.getPackageName());
			}
		}
		// The listener must be registered before jsonLoad starts, so that the completion callback
		// can reach createFolders.
		FolderLoadListener asdf = new FolderLoadListener();
		asdf.screenId=screenId;
		DefaultFolderLoader.setListener(asdf);
		DefaultFolderLoader.jsonLoad(appnames);
		// 等待文件夹分类加载完成
		while (!DefaultFolderLoader.isfinish) {
			try {
				Thread.currentThread().sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		Log.d("xyz","FavoriteManager : loadFolder: end");
	}

	/**
	 * 从Intent系列中获取App
	 */
	private void parseApp(XmlResourceParser parser, AttributeSet attrs,
			int screenId, int screenPageIndex) {
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.launcher);
		// The app tag's own attributes are ignored. Every item that ItemSourceHolder supplies for
		// this page index is placed, so each app tag adds the whole list again.
		List<LaunchItem> items = ItemSourceHolder.getInstance().getItems(
				resolveInfos, screenPageIndex);
		for (LaunchItem item : items) {
			// Items are matched by their full ComponentName string. Any component not in
			// appsByName is dropped without a placeholder.
			AppInfo appInfo = findAppInfo(item.getComponent());
			if (appInfo != null) {
				int itemId = ItemIdGenerator.generateId(context);
				ScreenItem screenItem = new ScreenItem(itemId, screenId,
						appInfo);
				// The cell position comes from the launch item, and the span is always 1x1.
				screenItem.setCellPosition(item.getCellX(), item.getCellY());
				screenItem.setSpan(1, 1);
				screenItems.add(screenItem);
			}
		}

		a.recycle();
	}

	/**
	 * 从配置文件中读取AppWidget
	 */
	private void parseAppWidget(XmlResourceParser parser, AttributeSet attrs,
			int screenId) {
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.launcher);
		// Two separate ids are generated: itemId for the screen item and widgetId for the widget.
		// setScreenItemId links the two.
		int itemId = ItemIdGenerator.generateId(context);
		int cell_x = a.getInt(R.styleable.launcher_cell_x, 0);
		int cell_y = a.getInt(R.styleable.launcher_cell_y, 0);
		// Without attributes, the widget sits at cell (0,0) with a 1x1 span and widget type 1.
		int span_x = a.getInt(R.styleable.launcher_span_x, 1);
		int span_y = a.getInt(R.styleable.launcher_span_y, 1);

		String pn = a.getString(R.styleable.launcher_package_name);
		String cn = a.getString(R.styleable.launcher_class_name);
		int widgetType = a.getInt(R.styleable.launcher_widget_type,
				1);

		int widgetId = ItemIdGenerator.generateId(context);
		ProWidgetInfo widget = new ProWidgetInfo(widgetId, new ComponentName(
				pn, cn));

		widget.cellSpanX = span_x;
		widget.cellSpanY = span_y;
		widget.widgetType = widgetType;

		widget.setScreenItemId(itemId);

		// The widget goes into both widgets and screenItems, so saveAll writes it through
		// saveScreenItems and through saveWidgets.
		widgets.add(widget);

		ScreenItem screenItem = new ScreenItem(itemId, screenId, widget);
		screenItem.setCellPosition(cell_x, cell_y);
		screenItem.setSpan(span_x, span_y);
		screenItems.add(screenItem);

		a.recycle();
	}

	/**
	 * 从配置文件读取自动添加的APP
	 */
	private void parseAutoApp(XmlResourceParser parser, AttributeSet attrs,
			int screenId) {
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.launcher);
		int itemId = ItemIdGenerator.generateId(context);
		int fakeInfoId = a.getInteger(R.styleable.launcher_fake_id, -1);
		int cell_x = a.getInt(R.styleable.launcher_cell_x, 0);
		int cell_y = a.getInt(R.styleable.launcher_cell_y, 0);
		// app_keys names a string-array resource. If it is absent, getResourceId returns 0 and the
		// key list is empty, so the fake item is used.
		int res = a.getResourceId(R.styleable.launcher_app_keys, 0);
		String[] keys;
		if (res > 0)
			keys = this.context.getResources().getStringArray(res);
		else
			keys = new String[0];

		AppInfo app = null;
		// Keys are tried in array order, and the first that resolves wins. A key can be a full
		// component string or a bare package name.
		for (String key : keys) {
			app = findAppInfoByKey(key);
			if (app != null)
				break;
		}

		ScreenItem item;
		if (app != null) {
			item = new ScreenItem(itemId, screenId, app);
			item.setCellPosition(cell_x, cell_y);
			item.setSpan(1, 1);
		} else {
			FakeInfo fakeInfo = FakeInfoManager.getItem(fakeInfoId);
			// If no key resolves and fake_id names no FakeInfo, the assert throws an Error.
			// loadFavorites catches only Exception, so the Error propagates out, though its
			// finally still closes the parser.
			Assert.assertNotNull("fakeInfoId=" + fakeInfoId, fakeInfo);
			item = new ScreenItem(itemId, screenId, fakeInfo);
			item.setCellPosition(cell_x, cell_y);
			item.setSpan(1, 1);
		}

		screenItems.add(item);
		a.recycle();
	}

	/**
	 * 从XML中读取应用组信息
	 * 
	 * @throws org.xmlpull.v1.XmlPullParserException
	 * @throws java.io.IOException
	 */
	private void parseAppGroup(XmlResourceParser parser, AttributeSet attrs,
			int screenId) throws XmlPullParserException, IOException {
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.launcher);
		// The cell comes from the app_group tag, read before the parser descends into its
		// children.
		int cell_x = a.getInt(R.styleable.launcher_cell_x, 0);
		int cell_y = a.getInt(R.styleable.launcher_cell_y, 0);
		a.recycle();

		AppInfo item = null;
		int startDepth = parser.getDepth();
		int type;

		while ((type = parser.next()) != XmlPullParser.END_TAG
				|| parser.getDepth() > startDepth) {

			String currentTag = parser.getName();
			// Only the first app child that resolves is used. Once item is set, later app children
			// are ignored, but the loop still consumes them up to the group's end tag.
			if (type == XmlPullParser.START_TAG && item == null
					&& "app".equals(currentTag)) {

				a = context.obtainStyledAttributes(attrs, R.styleable.launcher);

				String pn = a.getString(R.styleable.launcher_package_name);
				String cn = a.getString(R.styleable.launcher_class_name);

				item = findDesktopApp(new ComponentName(pn, cn));

				a.recycle();
			}
		}

		// A group with no matching app adds nothing to the screen.
		if (item != null) {
			int itemId = ItemIdGenerator.generateId(context);
			ScreenItem screenItem = new ScreenItem(itemId, screenId, item);
			screenItem.setCellPosition(cell_x, cell_y);
			screenItem.setSpan(1, 1);
			screenItems.add(screenItem);
		}
	}

	/**
	 * 根据ComponentName查找AppInfo
	 */
	private AppInfo findAppInfo(ComponentName comp) {
		// Uses the same ComponentName.toString() key format that addApp stores, and returns null
		// for a null component.
		return comp != null ? appsByName.get(comp.toString()) : null;
	}

	/**
	 * 根据ComponentName查找Desktop上的Appinfo
	 */
	private AppInfo findDesktopApp(ComponentName comp) {

		// A linear scan that matches only apps with state 1. A null component never equals an
		// app's component, so it yields null.
		for (AppInfo app : apps) {
			if (app.getState() == 1
					&& app.getComponentName().equals(comp)) {

				return app;
			}
		}

		return null;
	}

	/**
	 * 读取AppDrawer中的AppInfo
	 * 
	 * @throws org.xmlpull.v1.XmlPullParserException
	 * @throws java.io.IOException
	 */
	private void parseAppDrawer(XmlResourceParser parser, AttributeSet attrs)
			throws XmlPullParserException, IOException {
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.launcher);
		final int default_row = context.getResources().getInteger(
				com.ralsadex.mie.launcherpro.R.integer.def_appdrawer_row);
		final int default_col = context.getResources().getInteger(
				com.ralsadex.mie.launcherpro.R.integer.def_appdrawer_col);
		// The drawer's row and column counts are stored with value type 2, while the workspace
		// ones use type 1.
		int row = a.getInt(R.styleable.launcher_row, default_row);
		int col = a.getInt(R.styleable.launcher_column, default_col);

		ParamInfo row_param = new ParamInfo("appdrawer_row",
				2, row);
		ParamInfo col_param = new ParamInfo("appdrawer_col",
				2, col);

		settings.put("appdrawer_row", row_param);
		settings.put("appdrawer_col", col_param);

		int sortKey = a.getInt(R.styleable.launcher_sortkey,
				0);
		int sortType = a.getInt(R.styleable.launcher_sorttype,
				0);

		List<AppInfo> appList = new ArrayList<AppInfo>();
		// Only apps with state 1 enter the drawer. They are sorted by the tag's sortkey and
		// sorttype, both defaulting to 0, and then numbered 0..n-1 in that order.
		for (AppInfo item : apps) {
			if (item.getState() == 1) {
				appList.add(item);
			}
		}

		AppComparator.sort(appList, sortKey, sortType);

		// The drawer list is rebuilt from scratch, so a repeated appdrawer section replaces the
		// earlier one instead of appending.
		appDrawerItems.clear();
		for (int i = 0; i < appList.size(); i++) {
			AppInfo info = appList.get(i);
			int itemId = ItemIdGenerator.generateId(context);

			AppDrawerItem item = new AppDrawerItem(itemId, info);
			item.setIndex(i);

			appDrawerItems.add(item);
		}

		a.recycle();
	}

	/**
	 * A null appInfo is ignored. Adding the same app twice duplicates it in apps, but its map
	 * entries are only overwritten.
	 */
	public void addApp(AppInfo appInfo) {

		if (appInfo != null) {
			apps.add(appInfo);
			appsByName.put(appInfo.getComponentName().toString(), appInfo);
			String pn = appInfo.getComponentName().getPackageName();
			// The first activity of a package keeps the package-name key. For example, with
			// com.x/.A added before com.x/.B, "com.x" resolves to A.
			if (!appsByName.containsKey(pn)) {
				appsByName.put(pn, appInfo);
			}
		}
	}

	/**
	 * 通过Key查找AppInfo
	 */
	public AppInfo findAppInfoByKey(String key) {
		// Accepts either key form that addApp stores. A null key returns null.
		return key != null ? appsByName.get(key) : null;
	}
}
