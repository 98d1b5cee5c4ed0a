/*
 * Loads the saved dock, workspace and drawer contents through LauncherDataLoader callbacks, turns
 * them into view models and pushes them into the views, then writes user edits from those views
 * back to the item managers. Each load stores a pending Runnable and posts it to the main thread,
 * either at once if its view is already attached or later from the matching setter, so loading and
 * attaching can happen in either order. Each Runnable raises one loaded flag, and onLoadFinished
 * reports completion once all three are raised. App add, delete and update events are forwarded to
 * whichever views are attached.
 */
package com.ralsadex.launcherpro.loader;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.selnorex.engine.view.GLView;
import com.ralsadex.launcherpro.LauncherApplication;
import com.ralsadex.launcherpro.LauncherDataLoader;
import com.ralsadex.launcherpro.appdrawer.fastsearch.FastSearchView;
import com.ralsadex.launcherpro.appdrawer.view.DrawerItemView.DrawerItemData;
import com.ralsadex.launcherpro.appwidget.GLWidgetView.WidgetItem;
import com.ralsadex.launcherpro.common.appmanager.AppManager;
import com.ralsadex.launcherpro.common.appmanager.DockItemManager;
import com.ralsadex.launcherpro.common.appmanager.ItemInfoManager;
import com.ralsadex.launcherpro.common.appmanager.ItemManager;
import com.ralsadex.launcherpro.common.appmanager.ScreenItemManager;
import com.ralsadex.launcherpro.common.appmanager.ScreenManager;
import com.ralsadex.launcherpro.common.appmanager.ShortcutManager;
import com.ralsadex.launcherpro.common.appmanager.TaskRunner;
import com.ralsadex.launcherpro.common.event.ItemChangeType;
import com.ralsadex.launcherpro.common.listener.ChangeListener;
import com.ralsadex.launcherpro.common.listener.ListCallback;
import com.ralsadex.launcherpro.common.listener.ObservableSource;
import com.ralsadex.launcherpro.common.listener.ScreenDragListener;
import com.ralsadex.launcherpro.common.view.item.ItemClickListener.ClickAction;
import com.ralsadex.launcherpro.common.view.item.ItemView;
import com.ralsadex.launcherpro.data.ScreenInfo;
import com.ralsadex.launcherpro.b.item.AppDrawerItem;
import com.ralsadex.launcherpro.b.item.DockItem;
import com.ralsadex.launcherpro.b.item.FolderItem;
import com.ralsadex.launcherpro.b.item.LauncherItem;
import com.ralsadex.launcherpro.b.item.ScreenItem;
import com.ralsadex.launcherpro.model.AppInfo;
import com.ralsadex.launcherpro.model.AppWidgetInfo;
import com.ralsadex.launcherpro.model.FolderInfo;
import com.ralsadex.launcherpro.model.ItemInfo;
import com.ralsadex.launcherpro.model.ProWidgetInfo;
import com.ralsadex.launcherpro.model.ShortcutInfo;
import com.ralsadex.launcherpro.dock.view.Dock;
import com.ralsadex.launcherpro.folder.FolderItemView.FolderItemInfo;
import com.ralsadex.launcherpro.prowidget.ProWidgetItemView.ProWidgetItem;
import com.ralsadex.launcherpro.workspace.view.ScreenFolderView;
import com.ralsadex.launcherpro.workspace.view.ScreenFragment.CellState;
import com.ralsadex.launcherpro.workspace.view.ScreenItemView.ItemBounds;
import com.ralsadex.launcherpro.workspace.view.Workspace;
import com.ralsadex.settings.BoolUtils;
import com.ralsadex.settings.SettingsException;
import com.ralsadex.settings.SettingsModule;
import com.ralsadex.settings.SettingsNotInitException;

import java.util.ArrayList;
import java.util.List;

/**
 * 负责加载数据到界面和更新界面
 */
public class LauncherBinder implements ChangeListener, ScreenDragListener
{

	/**
	 * Null until setWorkspace. Drag callbacks tell the workspace apart from the dock by comparing
	 * their target with this reference.
	 */
	private Workspace workspace;

	/**
	 * Null until setDock. Like workspace, it is compared by identity with drag targets.
	 */
	private Dock dock;

	/**
	 * Null until setFastSearchView. The drawer list and the drawer change events go to this view.
	 */
	private FastSearchView fastSearchView;

	/**
	 * Built by the dock load callback. setDock reposts it when the load finished before the dock
	 * was attached, and the Runnable clears this field once it has run.
	 */
	private Runnable pendingDockUpdate;

	/**
	 * Built once both the screen query and the item query have returned. It is not cleared after
	 * running, so every later setWorkspace call posts it again.
	 */
	private Runnable pendingWorkspaceUpdate;

	/**
	 * Built by the drawer load. It also stays set after running, so each setFastSearchView call
	 * posts it again.
	 */
	private Runnable pendingDrawerUpdate;
	
	/**
	 * Only the pending Runnables set these three flags, and nothing resets them. isAllDataLoaded
	 * needs all three to be true.
	 */
	private boolean drawerLoaded = false;
	
	private boolean workspaceLoaded = false;
	
	private boolean dockLoaded = false;

	/**
	 * Kept in a field so unregister can remove the same instance that the constructor added to
	 * ItemManager.
	 */
	private final DrawerDataListener drawerDataListener = new DrawerDataListener();

	public LauncherBinder(Context context)
	{
		// Registers this for app-level changes and the drawer listener for ItemManager changes.
		// unregister removes both, so these calls and that method must stay paired.
		AppManager.getInstance().addListener(this);
		ItemManager.getInstance().addListener(drawerDataListener);

		LauncherDataLoader dataLoader = new LauncherDataLoader(context);

		// 先加载界面的数据，再加载抽屉里面的。
		dataLoader.queryFolderItemsAsync(null);
		// The three loads run independently and their callbacks can finish in any order. For that
		// reason, completion is tracked by separate flags rather than by call order.
		loadDockItems(context, dataLoader);
		loadWorkspaceItems(context, dataLoader);
		loadDrawerItems(context, dataLoader);
	}

	/**
	 * Registers this as the dock's drag listener. It then replays a dock load that completed
	 * before the dock existed; if the load is still running, its callback posts the Runnable
	 * itself.
	 */
	public void setDock(Dock dock)
	{
		this.dock = dock;
		this.dock.setDockListener(this);
		if (pendingDockUpdate != null)
		{
			TaskRunner.postToMain(pendingDockUpdate);
		}
	}

	/**
	 * Registers this as the workspace's drag listener and replays any workspace load that has
	 * already been built.
	 */
	public void setWorkspace(Workspace workspace)
	{
		this.workspace = workspace;
		this.workspace.setWorkspaceListener(this);
		if (pendingWorkspaceUpdate != null)
		{
			TaskRunner.postToMain(pendingWorkspaceUpdate);
		}
	}

	/**
	 * Unlike the other setters, this one registers no listener, because the drawer view only
	 * receives data.
	 */
	public void setFastSearchView(FastSearchView view)
	{
		fastSearchView = view;
		if (pendingDrawerUpdate != null)
		{
			TaskRunner.postToMain(pendingDrawerUpdate);
		}
	}

	private void loadDrawerItems(final Context context, final LauncherDataLoader dataLoader)
	{
		// Flattens the reorganized drawer list into DrawerItemData whose index is the list
		// position. For example, the third item gets index 2.
		dataLoader.reorganizeItemsAsync(new ListCallback<AppDrawerItem>()
		{

			@Override
			public void onListLoaded(List<AppDrawerItem> appDrawerItems)
			{
				final List<DrawerItemData> savedDrawerItems = new ArrayList<DrawerItemData>();
				if (appDrawerItems != null)
				{
					int index = 0;
					int size = appDrawerItems.size();
					for (int i = 0; i < size; i++)
					{
						index = i;
						final AppDrawerItem item = appDrawerItems.get(i);
						DrawerItemData info = new DrawerItemData(index);
						info.setId(item.getItemInfo().getId());
						info.setKind(item.getItemType());
						info.setPackageName(item.getPackageName());
						info.setTitle(item.getTitle());
						info.setIcon(item.getDrawable(context));
						// Clicking a drawer entry launches the captured AppDrawerItem through
						// ItemManager.
						info.setAction(new Runnable()
						{
							@Override
							public void run()
							{
								ItemManager.getInstance().launchItem(item);
							}
						});
						// Item type 1 is treated as an app. Its ItemInfo is cast to AppInfo, and
						// the checked mark shows whether the app is newly installed. Other types
						// keep the DrawerItemData default.
						if (item.getItemType() == 1)
						{
							info.setChecked(((AppInfo)item.getItemInfo()).isNewInstalled());
						}
						savedDrawerItems.add(info);
					}

				}

				// Runs on the main thread. dataLoader.startLoading starts only after the drawer
				// list has been set, and the flag is raised before onLoadFinished checks all
				// three.
				pendingDrawerUpdate = new Runnable()
				{
					@Override
					public void run()
					{
						fastSearchView.setItems(savedDrawerItems);
						dataLoader.startLoading(context);
						drawerLoaded = true;
						onLoadFinished();
					}
				};

				// If the view is not attached yet, the Runnable waits in the field until
				// setFastSearchView posts it.
				if (fastSearchView != null)
				{
					TaskRunner.postToMain(pendingDrawerUpdate);
				}
			}
		});
	}

	private void loadWorkspaceItems(final Context context, final LauncherDataLoader dataLoader)
	{
		// Screens are queried first, and the item query starts from inside their callback, so
		// savedScreens is available for placing each item.
		dataLoader.queryScreensAsync(new ListCallback<ScreenInfo>()
		{

			@Override
			public void onListLoaded(final List<ScreenInfo> savedScreens)
			{

				// Each CellState keeps the screen's index as its position, the screen's id as its
				// extra, and the home flag.
				final List<CellState> screens = new ArrayList<CellState>();
				if (savedScreens != null)
				{
					for (ScreenInfo item : savedScreens)
					{
						CellState cellState = new CellState(item.getIndex());
						cellState.setExtra(item.getId());
						cellState.setHome(item.isHomeScreenFlag());
						screens.add(cellState);
					}
				}

				dataLoader.queryScreenItemsAsync(new ListCallback<ScreenItem>()
				{
					@Override
					public void onListLoaded(List<ScreenItem> screenItems)
					{
						final List<ItemBounds> workspaceItems = new ArrayList<ItemBounds>();
						if (screenItems != null)
						{
							for (ScreenItem screenItem : screenItems)
							{
								// 找到所在屏幕的位置，找不到时都为0。
								int screenPosition = 0;
								int screenId = 0;
								if (savedScreens != null)
								{
									// Each item does a linear search over all saved screens. For
									// example, an item with screen id 7 and a saved screen with id
									// 7 and index 2 gets position 2 and screenId 7.
									for (ScreenInfo data : savedScreens)
									{
										if (screenItem.getScreenId() == data.getId())
										{
											screenPosition = data.getIndex();
											screenId = screenItem.getScreenId();
											break;
										}
									}
								}

								// Items whose ItemInfo is null are skipped and never reach the
								// workspace.
								ItemInfo info = screenItem.getItemInfo();
								if (info != null)
								{
									if (info instanceof AppWidgetInfo)
									{
										// ProWidgetInfo is only tested for items that have already
										// passed the AppWidgetInfo check.
										if (info instanceof ProWidgetInfo)
										{
											com.ralsadex.launcherpro.prowidget.ProWidgetItemView.ProWidgetItem item = ProWidgetItemFactory
													.create(screenItem, screenPosition, screenId, (ProWidgetInfo)info);

											workspaceItems.add(item);
										} else
										{
											// Field mapping used throughout: extra holds the
											// screen id, type the persisted screen item id, id the
											// ItemInfo id, and kind the item type.
											// toWorkspaceItemData reads them back the same way.
											WidgetItem item = new WidgetItem(screenPosition, screenItem.getCellX(), screenItem.getCellY(),
													screenItem.getSpanX(), screenItem.getSpanY());
											item.setExtra(screenId);
											item.setId(info.getId());
											item.setType(screenItem.getId());
											item.setKind(screenItem.getItemType());
											workspaceItems.add(item);
										}

									} else if (info instanceof FolderInfo)
									{
										ScreenFolderView.FolderInfo folder = new ScreenFolderView.FolderInfo(null, screenPosition, screenItem.getCellX(), screenItem.getCellY(),
												screenItem.getSpanX(), screenItem.getSpanY());
										folder.setExtra(screenId);
										folder.setType(screenItem.getId());
										folder.setId(info.getId());
										folder.setKind(screenItem.getItemType());
										folder.setTitle(screenItem.getTitle());

										List<FolderItemInfo> items = new ArrayList<FolderItemInfo>();
										// Folder contents are read synchronously from
										// ScreenItemManager by folder id. Each child is
										// constructed with the folder view model.
										List<FolderItem> folderItems = ScreenItemManager.getInstance().getItemsByFolder(info.getId());

										if (folderItems != null)
										{
											for (FolderItem folderItem : folderItems)
											{
												FolderItemInfo item = new FolderItemInfo(folder);

												item.setType(folderItem.getId());
												item.setIndex(folderItem.getIndex());
												item.setTitle(folderItem.getTitle());
												item.setIcon(folderItem.getDrawable(context));

												item.setId(folderItem.getItemInfo().getId());
												item.setKind(folderItem.getItemType());
												if (folderItem.getItemType() == 1)
												{
													item.setChecked(((AppInfo)folderItem.getItemInfo()).isNewInstalled());
												}

												// createClickAction receives a FolderItem here, so a
												// click goes to ScreenItemManager.handleItemClick.
												item.setAction(createClickAction(folderItem, item));
												items.add(item);
											}
										}
										folder.setItems(items);
										workspaceItems.add(folder);
									} else
									{
										// 产生应用图标
										ItemBounds item = new ItemBounds(screenPosition, screenItem.getCellX(), screenItem.getCellY(),
												screenItem.getSpanX(), screenItem.getSpanY());
										item.setExtra(screenId);
										item.setType(screenItem.getId());
										item.setTitle(screenItem.getTitle());

										// Workspace icons use createDrawable, while dock, drawer
										// and folder icons use getDrawable.
										item.setIcon(screenItem.createDrawable(context));
										item.setId(info.getId());
										item.setKind(screenItem.getItemType());
										item.setAction(createClickAction(screenItem, item));
										
										// Unlike drawer and folder entries, non-app icons here are
										// explicitly set to false.
										if(screenItem.getItemType() == 1)
										{
											item.setChecked(((AppInfo)screenItem.getItemInfo()).isNewInstalled());
										}
										else
										{
											item.setChecked(false);
										}
										workspaceItems.add(item);
									}
								}
							}
						}

						// The Runnable adds the screens first and then the items, which are placed
						// on them by screen position.
						pendingWorkspaceUpdate = new Runnable()
						{
							@Override
							public void run()
							{
								workspace.addScreens(screens);
								workspace.addItems(workspaceItems);
								workspaceLoaded = true;
								onLoadFinished();
							}
						};

						if (workspace != null)
						{
							TaskRunner.postToMain(pendingWorkspaceUpdate);
						}
					}
				});
			}
		});
	}

	private void loadDockItems(final Context context, final LauncherDataLoader dataLoader)
	{
		dataLoader.queryDockItemsAsync(new ListCallback<DockItem>()
		{
			@Override
			public void onListLoaded(List<DockItem> dockItems)
			{
				final List<ItemBounds> savedDockItems = new ArrayList<ItemBounds>();
				if (dockItems != null)
				{
					for (DockItem dockItem : dockItems)
					{
						if (dockItem.getItemInfo() instanceof FolderInfo)
						{
							ScreenFolderView.FolderInfo info = new ScreenFolderView.FolderInfo(null, 0, dockItem.getIndex(), 0, 1, 1);

							info.setType(dockItem.getId());
							info.setId(dockItem.getItemInfo().getId());
							info.setKind(dockItem.getItemType());
							info.setTitle(dockItem.getTitle());

							List<FolderItemInfo> items = new ArrayList<FolderItemInfo>();

							List<FolderItem> folderItems = ScreenItemManager.getInstance().getItemsByFolder(dockItem.getItemInfo().getId());

							if (folderItems != null)
							{
								for (FolderItem item : folderItems)
								{
									FolderItemInfo folderItem = new FolderItemInfo(info);

									folderItem.setType(item.getId());
									folderItem.setIndex(item.getIndex());
									folderItem.setTitle(item.getTitle());

									folderItem.setIcon(item.getDrawable(context));

									folderItem.setId(item.getItemInfo().getId());
									folderItem.setKind(item.getItemType());
									if (item.getItemType() == 1)
									{
										folderItem.setChecked(((AppInfo)item.getItemInfo()).isNewInstalled());
									}
									folderItem.setAction(createClickAction(item, folderItem));
									items.add(folderItem);
								}
							}
							info.setItems(items);
							savedDockItems.add(info);
						} else
						{
							ItemBounds info = new ItemBounds(0, dockItem.getIndex(), 0, 1, 1);
							info.setType(dockItem.getId());
							info.setTitle(dockItem.getTitle());
							info.setIcon(dockItem.getDrawable(context));
							info.setId(dockItem.getItemInfo().getId());
							info.setKind(dockItem.getItemType());
							
							if(dockItem.getItemType() == 1)
							{
								info.setChecked(((AppInfo)dockItem.getItemInfo()).isNewInstalled());
							}
							info.setAction(createClickAction(dockItem, info));
							savedDockItems.add(info);
						}
					}
				}

				// This Runnable sets its own field to null when it runs, so a later setDock does
				// not post it again.
				pendingDockUpdate = new Runnable()
				{
					@Override
					public void run()
					{
						dock.addItems(savedDockItems);
						pendingDockUpdate = null;
						dockLoaded = true;
						onLoadFinished();
					}
				};

				if (dock != null)
				{
					TaskRunner.postToMain(pendingDockUpdate);
				}
			}
		});
	}
	
	/**
	 * Each of the three pending Runnables calls this method. Only the call that finds all flags
	 * set sends the statistics broadcast and notifies the launcher activity. Because the flags are
	 * never reset, a Runnable that runs again afterwards triggers both again.
	 */
	private void onLoadFinished()
	{
		if(isAllDataLoaded())
		{
			Log.i("sjh2", " Data Load Finish. ");
			//数据加载完成后，发送统计广播
			LauncherApplication.getInstance().getApplicationContext().sendBroadcast(new Intent("StatisticsBroadcast"));
			LauncherApplication.getInstance().getLauncherActivity().onDataLoaded();
		}
	}
	
	public boolean isAllDataLoaded()
	{
		return workspaceLoaded && dockLoaded && drawerLoaded;
	}
	
	/**
	 * Returns a ClickAction whose onItemClick dispatches, with the clicked view, to the manager
	 * that owns the item's kind. Its run() does nothing. Any LauncherItem that is not a
	 * ScreenItem, DockItem or FolderItem yields null.
	 */
	private @Nullable Runnable createClickAction(final LauncherItem item, ItemView.ItemInfo icon)
	{
		Runnable action = null;
		if (item instanceof ScreenItem)
		{
			action = new ClickAction()
			{
				
				@Override
				public void onItemClick(GLView view)
				{
					ItemInfoManager.getInstance().launchItem((ScreenItem)item, view);
				}
				
				@Override
				public void run()
				{
					
				}
			};
		} else if (item instanceof DockItem)
		{
			action = new ClickAction()
			{
				
				@Override
				public void onItemClick(GLView view)
				{
					DockItemManager.getInstance().openItem((DockItem)item, view, 0);
				}
				
				@Override
				public void run()
				{
					
				}
			};
		} else if (item instanceof FolderItem)
		{
			action = new ClickAction()
			{
				
				@Override
				public void onItemClick(GLView view)
				{
					ScreenItemManager.getInstance().handleItemClick((FolderItem)item, view);
				}
				
				@Override
				public void run()
				{
					
				}
			};
		}
		return action;
	}

	/**
	 * Removes the same two listeners the constructor added. The view fields are left as they are.
	 */
	public void unregister()
	{
		AppManager.getInstance().removeListener(this);
		ItemManager.getInstance().removeListener(drawerDataListener);
	}

	@Override
	public void onScreenAdded(CellState screen, GLView target)
	{
		// The CellState's extra carries the screen id and its position carries the screen index,
		// matching how loadWorkspaceItems filled them.
		ScreenInfo data = new ScreenInfo(screen.getExtra(), screen.getPosition());
		ScreenManager.getInstance().addScreen(data);
	}

	@Override
	public void onScreenRemoved(CellState screen, GLView view)
	{
		ScreenInfo data = new ScreenInfo(screen.getExtra(), screen.getPosition());
		ScreenManager.getInstance().removeScreen(data);
	}

	@Override
	public void saveScreenOrder(List<CellState> screens, GLView view)
	{
		// Every screen is converted, then the whole list is passed in one call.
		List<ScreenInfo> data = new ArrayList<ScreenInfo>();
		for (CellState state : screens)
		{
			data.add(new ScreenInfo(state.getExtra(), state.getPosition()));
		}
		ScreenManager.getInstance().updateScreenPositions(data);
	}

	@Override
	public void saveHomeScreen(CellState cell, Workspace target)
	{
		ScreenInfo data = new ScreenInfo(cell.getExtra(), cell.getPosition());
		// The cell's home flag carries the home-screen marker.
		data.setHomeScreenFlag(cell.isHome());
		ScreenManager.getInstance().updateScreen(data);
	}

	@Override
	public void saveItem(ItemView.ItemInfo itemInfo, GLView target)
	{
		// Targets are told apart by reference against the attached views. A drop on any other
		// target does nothing.
		if (target == workspace)
		{// we have dropped to workspace
			ScreenItem data = null;
			if (itemInfo instanceof ScreenFolderView.FolderInfo)
			{
				// 找到新的文件夹信息。
				FolderInfo origin = ShortcutManager.getInstance().getItemById(itemInfo.getId());
				// When ShortcutManager does not know the folder, a new FolderInfo built from the
				// view's id and 0 is used instead.
				if (origin == null)
				{
					origin = new FolderInfo(itemInfo.getId(), 0);
				}
				data = toWorkspaceItemData(itemInfo, origin);
			} else if (itemInfo instanceof WidgetItem)
			{
				WidgetItem widgetInfo = (WidgetItem)itemInfo;

				// The widget's ComponentName is rebuilt from its provider info before it is
				// persisted.
				String packageName = widgetInfo.getProviderInfo().provider.getPackageName();
				String className = widgetInfo.getProviderInfo().provider.getClassName();
				ComponentName componName = new ComponentName(packageName, className);
				AppWidgetInfo origin = new AppWidgetInfo(widgetInfo.getId(), componName);
				data = toWorkspaceItemData(itemInfo, origin);
			} else if (itemInfo instanceof ProWidgetItem)
			{
				ProWidgetItem proWidgetItem = (ProWidgetItem)itemInfo;
				String packageName = proWidgetItem.getPackageName();
				String className = proWidgetItem.getClassName();
				ComponentName componentName = new ComponentName(packageName, className);
				ProWidgetInfo info = new ProWidgetInfo(proWidgetItem.getId(), componentName);
				// Pro widgets also carry the screen item id (the view model's type) and the widget
				// type into ProWidgetInfo.
				info.setScreenItemId(proWidgetItem.getType());
				info.widgetType = ((ProWidgetItem)itemInfo).getWidgetType();
				data = toWorkspaceItemData(itemInfo, info);
			} else
			{
				// 产生应用图标或者是用户自定义的快捷方式。
				data = toWorkspaceItemData(itemInfo);
			}
			// Every workspace drop, whatever its kind, ends in a single addItem call on
			// ItemInfoManager.
			ItemInfoManager.getInstance().addItem(data);
		} else if (target == dock)
		{
			if (itemInfo instanceof ScreenFolderView.FolderInfo)
			{
				// 找到新的文件夹信息。
				FolderInfo origin = ShortcutManager.getInstance().getItemById(itemInfo.getId());
				if (origin == null)
				{
					origin = new FolderInfo(itemInfo.getId(), 0);
				}
				toDockItemData(itemInfo, origin);
			} else
			{
				// 产生应用图标或者是用户自定义的快捷方式。
				toDockItemData(itemInfo);
			}
		}
	}

	@Override
	public void deleteItem(ItemView.ItemInfo itemInfo, GLView target)
	{
		if (target == workspace)
		{// started from workspace
			final ScreenItem data = toWorkspaceItemData(itemInfo);
			// The choice depends on the ItemInfo of the rebuilt ScreenItem. Folders and shortcuts
			// go through deleteItem, and all other kinds go through removeItem.
			if (data.getItemInfo() instanceof FolderInfo || data.getItemInfo() instanceof ShortcutInfo)
			{
				ItemInfoManager.getInstance().deleteItem(data);
			} else
			{
				ItemInfoManager.getInstance().removeItem(data);
			}
		} else if (target == dock)
		{
			// Only dock entries that ShortcutManager knows by id are deleted, and that deletion
			// runs on a background thread.
			FolderInfo data = ShortcutManager.getInstance().getItemById(itemInfo.getId());
			if (data != null)
			{
				final FolderInfo folderInfo = data;
				// 通知到后台进行删除。
				TaskRunner.runInBackground(new Runnable()
				{
					@Override
					public void run()
					{
						ShortcutManager.getInstance().deleteItem(folderInfo);
					}
				});
			}
		}
	}

	@Override
	public void removeItem(ItemView.ItemInfo itemInfo, GLView target)
	{
		if (target == workspace)
		{
			ScreenItem data = toWorkspaceItemData(itemInfo);
			ItemInfoManager.getInstance().removeItem(data);
		} else if (target == dock)
		{
			toDockItemData(itemInfo);

		}
	}

	@Override
	public void updateItemPositions(List<ItemView.ItemInfo> items, GLView target)
	{
		if (target == workspace)
		{
			// Each view model is converted, and the whole list is sent in one call.
			List<ScreenItem> datas = new ArrayList<ScreenItem>();
			for (ItemView.ItemInfo item : items)
			{
				ScreenItem data = toWorkspaceItemData(item);
				datas.add(data);
			}
			ItemInfoManager.getInstance().updateItemPositions(datas);
		} else if (target == dock)
		{
			List<DockItem> datas = new ArrayList<DockItem>();

			for (ItemView.ItemInfo item : items)
			{
				DockItem data;
				if (item instanceof ScreenFolderView.FolderInfo)
				{
					// 找到新的文件夹信息。
					FolderInfo origin = ShortcutManager.getInstance().getItemById(item.getId());
					if (origin == null)
					{
						origin = new FolderInfo(item.getId(), 0);
					}
					data = toDockItemData(item, origin);
				} else
				{
					data = toDockItemData(item);
				}
				datas.add(data);
			}
			// The converted dock list is passed to replaceItems as a whole.
			DockItemManager.getInstance().replaceItems(datas);
		}
	}

	@Override
	public void addFolderItems(ItemView.ItemInfo folder, List<FolderItemInfo> items, GLView target)
	{
		// Drops onto anything other than a ScreenFolderView.FolderInfo are ignored.
		if (folder instanceof ScreenFolderView.FolderInfo)
		{
			List<FolderItem> data = new ArrayList<FolderItem>();
			for (FolderItemInfo item : items)
			{
				// FolderItem is built from the view's type as the persisted id, the folder's id,
				// the index, the kind and the ItemInfo id.
				FolderItem folderData = new FolderItem(item.getType(), folder.getId(), item.getIndex(), item.getKind(), item.getId());
				folderData.setTitle(item.getTitle());
				data.add(folderData);
			}
			ScreenItemManager.getInstance().addItems(data, folder.getId());
		}
	}

	@Override
	public void removeFolderItem(FolderItemInfo item, GLView target)
	{
		// The folder id comes from the item's own folder view model, not from target.
		FolderItem data = new FolderItem(item.getType(), item.getFolderInfo().getId(), item.getIndex(), item.getKind(), item.getId());
		ScreenItemManager.getInstance().removeItem(data);
	}

	@Override
	public void replaceFolderItems(ScreenFolderView.FolderInfo info, GLView target)
	{
		List<FolderItem> datas = new ArrayList<FolderItem>();

		// Stored indexes are replaced by list order. For example, children with indexes 3, 5 and 9
		// are saved as 0, 1 and 2.
		int position = 0;
		for (ItemView.ItemInfo item : info.getItems())
		{
			// Every child of the folder is cast to FolderItemInfo.
			FolderItemInfo i = (FolderItemInfo) item;
			FolderItem data = new FolderItem(i.getType(), info.getId(), i.getIndex(), i.getKind(), i.getId());
			data.setTitle(i.getTitle());
			data.setIndex(position);
			datas.add(data);
			position++;
		}
		ScreenItemManager.getInstance().replaceFolderItems(datas);
	}

	private ScreenItem toWorkspaceItemData(ItemView.ItemInfo item)
	{
		// Reverses the mapping from loadWorkspaceItems: type, extra, kind and id go back into the
		// ScreenItem, and cell and span are copied. The argument must be an ItemBounds.
		ItemBounds bounds = (ItemBounds)item;
		ScreenItem data = new ScreenItem(bounds.getType(), bounds.getExtra(), bounds.getKind(), bounds.getId());
		data.setCellPosition(((ItemBounds)item).getCellX(), ((ItemBounds)item).getCellY());
		data.setSpan(((ItemBounds)item).getSpanX(), ((ItemBounds)item).getSpanY());
		data.setTitle(item.getTitle());
		return data;
	}

	private ScreenItem toWorkspaceItemData(ItemView.ItemInfo el, ItemInfo item)
	{
		ItemBounds bounds = (ItemBounds)el;
		// Same as the one-argument form, but attaches the given ItemInfo instead of kind and id.
		ScreenItem data = new ScreenItem(bounds.getType(), bounds.getExtra(), item);
		data.setCellPosition(((ItemBounds)el).getCellX(), ((ItemBounds)el).getCellY());
		data.setSpan(((ItemBounds)el).getSpanX(), ((ItemBounds)el).getSpanY());
		data.setTitle(el.getTitle());
		return data;
	}

	private @NonNull DockItem toDockItemData(ItemView.ItemInfo item)
	{
		ItemBounds bounds = (ItemBounds)item;
		// The dock position is taken from cellX, matching how loadDockItems stored the dock index.
		DockItem data = new DockItem(bounds.getType(), bounds.getCellX(), bounds.getKind(), bounds.getId());
		data.setTitle(item.getTitle());
		return data;
	}

	private @NonNull DockItem toDockItemData(ItemView.ItemInfo itemInfo, FolderInfo info)
	{
		ItemBounds bounds = (ItemBounds)itemInfo;
		// Folder entries keep the passed FolderInfo and, as with other dock entries, use cellX as
		// the dock position.
		DockItem data = new DockItem(bounds.getType(), info, bounds.getCellX());
		data.setTitle(itemInfo.getTitle());
		return data;
	}

	@Override
	public void onDrop(ObservableSource source, ItemChangeType type, List changes)
	{
		// ADD only reaches the workspace, and only when the key_auto_shortcut setting parses as
		// true. Settings errors are printed and the add is skipped.
		if (type == ItemChangeType.ADD)
		{
			if (workspace != null)
			{
				try
				{
					if (BoolUtils.parseBoolean(SettingsModule.getSettingStore().getString("key_auto_shortcut")))
					{
						workspace.addNewApps(changes);
					}
				} catch (SettingsException e)
				{
					e.printStackTrace();
				} catch (SettingsNotInitException e)
				{
					e.printStackTrace();
				}
			}
		} else if (type == ItemChangeType.DELETE)
		{
			// DELETE and UPDATE are passed to every attached view. Views that are not attached yet
			// are skipped and do not receive the change later.
			if (workspace != null)
			{
				workspace.removeAppItems(changes);
			}
			
			if(dock != null)
			{
				dock.onAppDeleted(changes);
			}
			
			if(fastSearchView != null)
			{
				fastSearchView.removeItems(changes);
			}
		} else if (type == ItemChangeType.UPDATE)
		{
			if (workspace != null)
			{
				workspace.updateAppItems(changes);
			}
			
			if(dock != null)
			{
				dock.updateAppInfos(changes);
			}
			
			if(fastSearchView != null)
			{
				fastSearchView.updateItems(changes);
			}
		}
	}

	/**
	 * Rebuilds the whole drawer list from ItemManager on any change whose source is an
	 * ItemManager, ignoring the change type and list. Icons use the application context, because
	 * this class keeps no Context.
	 */
	class DrawerDataListener implements ChangeListener
	{

		@Override
		public void onDrop(ObservableSource source, ItemChangeType type, List changes)
		{
			if (fastSearchView != null)
			{
				if (source instanceof ItemManager)
				{
					List<AppDrawerItem> appDrawerItems = ItemManager.getInstance().getItems();
					final List<DrawerItemData> savedDrawerItems = new ArrayList<DrawerItemData>();
					if (appDrawerItems != null)
					{
						int index = 0;
						int size = appDrawerItems.size();
						for (int i = 0; i < size; i++)
						{
							index = i;
							final AppDrawerItem item = appDrawerItems.get(i);
							DrawerItemData info = new DrawerItemData(index);
							info.setId(item.getItemInfo().getId());
							info.setKind(item.getItemType());
							info.setPackageName(item.getPackageName());
							info.setTitle(item.getTitle());
							info.setIcon(item.getDrawable(LauncherApplication.getInstance().getApplicationContext()));
							info.setAction(new Runnable()
							{
								@Override
								public void run()
								{
									ItemManager.getInstance().launchItem(item);
								}
							});
							// Here, non-app entries are explicitly unchecked.
							if (item.getItemType() == 1)
							{
								info.setChecked(((AppInfo)item.getItemInfo()).isNewInstalled());
							}
							else
							{
								info.setChecked(false);
							}
							savedDrawerItems.add(info);
						}
					}

					// setItemsOnly and then refreshResults both receive the same rebuilt list.
					fastSearchView.setItemsOnly(savedDrawerItems);

					fastSearchView.refreshResults(savedDrawerItems);
				}
			}
		}
	}
}
