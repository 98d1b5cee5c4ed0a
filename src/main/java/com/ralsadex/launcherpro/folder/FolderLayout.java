/*
 * Shows the items of one open folder as a paged 3x3 grid and lets the user open, reorder or drag
 * them out. bindFolder inflates one item view per FolderItemInfo and appends an add button as the
 * last child. Clicks and long clicks go first to ItemEffectManager; only when it does not take the
 * action does the layout open the item or start a drag. During a drag, dragIndex carries the
 * target slot from onDragOver to onDrop. onDrop reorders both the child views and the folder's
 * item list, writes every item's new index through ScreenItemManager and refreshes the folder
 * icon. The add button is taken out when a long press starts a drag and appended again after a
 * drop inside the folder.
 */
package com.ralsadex.launcherpro.folder;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.selnorex.engine.util.Log;
import com.selnorex.engine.view.GLLayoutInflater;
import com.selnorex.engine.view.GLView;
import com.ralsadex.launcherpro.LauncherApplication;
import com.ralsadex.launcherpro.common.app.DisplayUtil;
import com.ralsadex.launcherpro.common.appmanager.AppManager;
import com.ralsadex.launcherpro.common.appmanager.ScreenItemManager;
import com.ralsadex.launcherpro.common.drag.DragController;
import com.ralsadex.launcherpro.common.drag.DragHelper;
import com.ralsadex.launcherpro.common.drag.DragPreviewListener;
import com.ralsadex.launcherpro.common.drag.DragSession;
import com.ralsadex.launcherpro.common.itemeffect.ItemActionListener;
import com.ralsadex.launcherpro.common.itemeffect.ItemEffectManager;
import com.ralsadex.launcherpro.common.listener.ItemConstants;
import com.ralsadex.launcherpro.common.message.MessageDispatcher;
import com.ralsadex.launcherpro.common.message.ReceiverRegistry;
import com.ralsadex.launcherpro.common.view.celllayout.CellItemHost;
import com.ralsadex.launcherpro.common.view.item.ItemClickListener;
import com.ralsadex.launcherpro.common.view.item.ItemIcon;
import com.ralsadex.launcherpro.common.view.item.ItemView;
import com.ralsadex.launcherpro.common.view.suppert.AppGridContainer;
import com.ralsadex.launcherpro.dock.view.Dock;
import com.ralsadex.launcherpro.dock.view.DockLayout;
import com.ralsadex.launcherpro.iconmenu.IconMenuView;
import com.ralsadex.launcherpro.ids.IconThemeManager;
import com.ralsadex.launcherpro.model.AppInfo;
import com.ralsadex.launcherpro.b.item.FolderItem;
import com.ralsadex.launcherpro.report.StatisticsReporter;
import com.ralsadex.launcherpro.workspace.view.ScreenFolderView;
import com.ralsadex.launcherpro.workspace.view.Workspace;
import com.ralsadex.mie.launcherpro.R;

import java.util.ArrayList;
import java.util.List;

public class FolderLayout extends AppGridContainer implements GLView.OnClickListener,
		GLView.OnLongClickListener, ItemActionListener, DragController.DragListener,
		DragHelper.DragHelperListener, DragPreviewListener, DragSession {

	/**
	 * Set through setDragController; showIconMenu uses it to start every drag, so it must be set
	 * before the first long press.
	 */
	private DragController dragController;

	/**
	 * Copy of the folder's real global rectangle, saved by getBounds before the bounds are
	 * widened; onDragOver subtracts its left and top, so getBounds must run before drag-over
	 * events arrive.
	 */
	private Rect folderBounds;
	private DragHelper dragHelper;
	private ScreenFolderView.FolderInfo folderInfo;
	private FolderItemView addButton;
	/**
	 * Slot the dragged item should land in: showIconMenu sets it to the item's own index,
	 * onDragOver updates it, and onDrop uses it and then resets it to -1.
	 */
	int dragIndex = -1;
	/**
	 * Reused by findChildAt for each child's hit test so that no Rect is allocated per child on
	 * every move event.
	 */
	private Rect tempRect = new Rect();

	public FolderLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public FolderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FolderLayout(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Fixes the grid at 3 rows by 3 columns whatever the layout attributes say; the DragHelper
		// is built here because it needs this view.
		rows = columns = 3 ;
		dragHelper = new DragHelper(this, getContext());
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The effect manager sees the event before the children handle it and again after
		// dispatch, whatever the dispatch returns.
		ItemEffectManager.getInstance().onDown(this, ev);
		boolean result = super.dispatchTouchEvent(ev);
		ItemEffectManager.getInstance().onUp(this, ev);
		return result;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// A second finger cancels every pending long press, so a multi-touch gesture cannot
			// start a drag.
			if (ev.getPointerCount() > 1) {
				cancelPendingPress(ev);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:
			break;
		case MotionEvent.ACTION_POINTER_UP:
			break;
		case MotionEvent.ACTION_CANCEL:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	/**
	 * A null folder is ignored. Each view is inserted at its list position i, so child indices
	 * match list positions only when the layout starts empty, as clearItems leaves it.
	 */
	public void bindFolder(ScreenFolderView.FolderInfo folderInfo) {
		if (folderInfo != null) {
			this.folderInfo = folderInfo;
			List<FolderItemView.FolderItemInfo> infos = folderInfo
					.getItems();
			GLLayoutInflater inflater = GLLayoutInflater.from(getContext());

			List<ScreenFolderView.ItemKey> list=new ArrayList<ScreenFolderView.ItemKey>();
			for (int i = 0; i < infos.size(); i++) {
				FolderItemView.FolderItemInfo itemInfo = infos.get(i);
				FolderItemView cellItemHost = (FolderItemView) inflater.inflate(
						R.layout.folder_item_view, null);
				cellItemHost.setOnLongClickListener(this);
				cellItemHost.setOnClickListener(FolderLayout.this);
				cellItemHost.setCurrentItem(itemInfo);
				// Among items with a positive badge count, only the first with a given kind and id
				// shows its badge, and later duplicates hide theirs. For example, two entries for
				// the same app each with 3 unread show one badge. The check uses ItemKey's equals.
				if(itemInfo.getBadgeCount()>0){
					ScreenFolderView.ItemKey item=new ScreenFolderView.ItemKey(itemInfo.getKind(), itemInfo.getId());
					if(!list.contains(item)){
						list.add(item);
						cellItemHost.updateBadge();
					}
					else{
						cellItemHost.hideBadge();
					}
				}
				addItemView(cellItemHost, i);
			}
			addButton = (FolderItemView) inflater.inflate(
					R.layout.folder_item_add_view, null);
			addAddButton();
			addButton.setOnClickListener(this);
			// Re-snaps to the current page because the set of children has just changed.
			snapToPage(getCurrentPage());
		}
	}

	public void addAddButton() {
		// Inserting at getChildCount() makes the add button the last child at the time of the
		// call.
		addItemView(addButton , getChildCount());
	}

	public void removeAddButton() {
		removeView(addButton);
	}

	public void clearItems() {
		final int N = getChildCount();
		for (int i = 0; i < N; ++i) {
			// Each child is cleaned up before all of them are detached.
			getChildAt(i).cleanup();
		}
		removeAllViews();
	}

	public boolean isAcceptingDrop() {
		return false;
	}

	public void onDragStart() {
	}

	@Override
	public void onDropCompleted(GLView target, DragInfo dragInfo,
			boolean success, boolean isDragCancel) {
		// When the drop landed anywhere other than this folder, the grid is emptied.
		if (target != this) {
			removeAllViews();
		}
		LauncherApplication.getInstance().getLauncherActivity()
				.lockInput();
		MessageDispatcher.getInstance().send(-1, 6, 1, null);
		MessageDispatcher.getInstance().send(-1, 10, 3,
				null);
		LauncherApplication.getInstance().getLauncherActivity()
				.unlockInput();
		GLView gLView = dragInfo.dragView.getContent();
		// onDragExit removes a dragged item from its FolderInfo when the pointer leaves the
		// folder; for a drag that started in a folder, this puts the item back at its stored index
		// and redraws the folder icon.
		if (dragInfo.fromFolder && gLView instanceof FolderItemView) {
			FolderItemView folderItemView = (FolderItemView) gLView;
			FolderItemView.FolderItemInfo item = (FolderItemView.FolderItemInfo) folderItemView.getCurrentItem();
			ScreenFolderView.FolderInfo folderInfo = item.getFolderInfo();
			folderInfo.getItems().add(item.getIndex(), item);
			folderInfo.owner.updateIcon();
		}
		// 拖拽目标没有保留该 view 时，发送消息将其删除
		if (!dragInfo.keepSlot) {
			postRemoveMessage(gLView);
		}
		IconMenuView deleteZone = (IconMenuView) ReceiverRegistry.getInstance()
				.get(13);
		// The view registered under key 13 is treated as the icon menu and hidden if it is still
		// showing.
		if (deleteZone.isVisible()) {
			deleteZone.hideDeleteZone();
		}
		// A dragged view whose parent is a DockLayout also passes the completion to the dock,
		// which then lays itself out again.
		if (gLView.getGLParent()!=null&&gLView.getGLParent() instanceof DockLayout) {
			Dock dock = (Dock) ReceiverRegistry.getInstance().get(3);
			dock.onDropCompleted(target, dragInfo, success, isDragCancel);
			dock.relayoutDock();
		}
	}

	/** Shows a dragged folder item again in its folder grid. */
	public static void restoreItemView(GLView view) {
		view.setVisibility(View.VISIBLE);
		if (view.getGLParent() instanceof FolderLayout) {
			((FolderLayout) view.getGLParent()).requestLayout();
		}
	}

	// 通过消息通知删除被拖走的 view
	public static void postRemoveMessage(GLView target) {
		Message msg = new Message();
		msg.obj = target;
		MessageDispatcher.getInstance().send(9, 9, 20,
				msg);
	}

	public void setDragController(DragController dragController) {
		this.dragController = dragController;
	}

	@Override
	public boolean onLongClick(GLView view) {
		// Action 101 is the long press. When ItemEffectManager takes it, onAction shows the menu
		// later; either way the event counts as consumed.
		if (!ItemEffectManager.dispatchItemAction(view, 101)) {
			showIconMenu(view);
		}
		return true;
	}

	private void showIconMenu(GLView view) {
		// The add button is removed first so that dragIndex counts only real items, and so that
		// findChildAt's last-child fallback is the last item.
		removeAddButton();
		dragController
				.startDragWithPreview(view, this, null, 0, null, 1);
		dragIndex = indexOfChild(view);
		Message msg = new Message();
		msg.obj = ((CellItemHost) view).getCurrentItem();
		MessageDispatcher.getInstance().send(-1, 6, 0, msg);
		LauncherApplication.getInstance().getLauncherActivity()
				.lockInput();
		MessageDispatcher.getInstance().send(-1, 10, 2,
				null);
		boolean setEffect = false;
		IconMenuView.MenuTarget target = new IconMenuView.MenuTarget();
		ItemView.ItemInfo item = ((CellItemHost) view).getCurrentItem();
		// Apps (kind 1) get a menu only when the icon theme has a preset id for their component,
		// -1 meaning none. Kind 2 ids 0, 1, 2 and 3 map to menu types 0, 2, 5 and 1, so id 1 gives
		// type 2; any other id shows no menu.
		if (item.getKind() == 1) {
			ComponentName componentName = AppManager
					.getInstance().getAppById(item.getId())
					.getComponentName();
			int actId = IconThemeManager.getInstance()
					.getPresetAppId(componentName);
			if (actId != -1) {
				setEffect = true;
				target.setType(actId);
			}
		} else if (item.getKind() == 2) {
			setEffect = true;
			switch (item.getId()) {
			case 0:
				target.setType(0);
				break;
			case 1:
				target.setType(2);
				break;
			case 2:
				target.setType(5);
				break;
			case 3:
				target.setType(1);
				break;
			default:
				setEffect = false;
				break;
			}
		}
		if (setEffect) {
			ItemIcon itemIcon = ((ItemView) view).getIconView();
			target.setView(itemIcon);
			// The menu is anchored at the top-left of the icon's visible rectangle on screen.
			Rect rect = new Rect();
			itemIcon.getGlobalVisibleRect(rect);
			target.setLeft(rect.left);
			target.setTop(rect.top);
			ItemConstants iconMenu = ReceiverRegistry.getInstance().get(13);
			if (iconMenu != null && iconMenu instanceof IconMenuView) {
				IconMenuView deleteZone = (IconMenuView) iconMenu;
				deleteZone.show(target, false);
			}
		}
	}

	@Override
	public void onClick(GLView view) {
		// Action 100 is the click; if an effect takes it, onAction performs the click once the
		// effect ends.
		if (!ItemEffectManager.dispatchItemAction(view, 100)) {
			handleItemClick(view);
		}
	}

	private void handleItemClick(GLView view) {
		// The add button logs a statistics event and sends the folder info in msg.obj; any other
		// view is opened through ItemClickListener.
		if (view instanceof FolderItemAddView) {
			StatisticsReporter.reportEvent(getContext(),
					"launcher_folder_apps_add_plus");
			Message msg = new Message();
			msg.obj = folderInfo;
			MessageDispatcher.getInstance().send(9, 11, 0, msg);
		} else {
			ItemClickListener.openItem(view);
		}
	}

	@Override
	public boolean isActive() {
		return true;
	}

	@Override
	public void onDrop(DragInfo dragInfo) {
		Log.d("DropTarget", "FolderLayout onDrop");
		// 拖到自己更新排序
		// 交换位置
		int dragedIndex = indexOfChild(dragInfo.dragView.getContent());
		moveItem(dragedIndex, dragIndex);

		FolderItemView.FolderItemInfo items = folderInfo.getItems().get(
				dragedIndex);
		// 更新folder
		folderInfo.getItems().remove(items);
		// The target can be past the end of the shortened list. For example, with [A,B,C,D],
		// dragging B to slot 3 removes B to give [A,C,D]; 3 is not greater than the size 3, so B
		// is appended to give [A,C,D,B]. A slot of 4 would be clamped to 3.
		if (dragIndex > folderInfo.getItems().size()) {
			dragIndex = folderInfo.getItems().size();
		}
		folderInfo.getItems().add(dragIndex, items);
		dragIndex = -1;
		// 更新数据库
		List<FolderItem> items2Replace = new ArrayList<FolderItem>();
		int i = 0;
		// Every item is rewritten with its new position i, because setIndex replaces the old index
		// that was passed to the constructor, and the whole folder is stored again in one call.
		for (FolderItemView.FolderItemInfo item : folderInfo.getItems()) {
			FolderItem updateItem = new FolderItem(item.getType(),
					folderInfo.getId(), item.getIndex(),
					item.getKind(), item.getId());
			updateItem.setTitle(item.getTitle());
			updateItem.setIndex(i);
			items2Replace.add(updateItem);
			i++;
		}
		ScreenItemManager.getInstance().replaceFolderItems(items2Replace);

		GLView itemView = dragInfo.dragView.getContent();

		//处理新安装的app
		ItemView.ItemInfo itemParams = ((CellItemHost) itemView).getCurrentItem();
		Log.i("DropTarget", " FolderLayout onDrop  itemParams.getIsNewInstall()   "+itemParams.isChecked());
		// A checked app item counts as newly installed. The flag is cleared on the item, in
		// AppManager, and in the workspace and dock through the same one-element list.
		if (itemParams.isChecked()
				&& itemParams.getKind() == 1) {
			itemParams.setChecked(false);
			if (itemView instanceof FolderItemView) {
				FolderItemView folderItemView = (FolderItemView) itemView;
				folderItemView.setCurrentItem(itemParams);
			}
			AppInfo appInfo = AppManager
					.getInstance()
					.getAppById(itemParams.getId());
			ArrayList<AppInfo> infos = new ArrayList<AppInfo>(1);
			infos.add(appInfo);
			AppManager.getInstance().clearNewInstalledFlags(
					infos);
			((Workspace) ReceiverRegistry.getInstance().get(1))
					.updateAppItems(infos);
			((Dock) ReceiverRegistry.getInstance().get(3)).updateAppInfos(infos);
		}

		folderInfo.owner.updateIcon();

		// The dragged view is shown again, then the add button goes back to the end of the grid.
		resetDragView(dragInfo);
		addAddButton();
	}

	@Override
	public void onDragEnter(DragInfo dragInfo) {
	}

	@Override
	public void onDragOver(DragInfo dragInfo) {
		
		android.util.Log.d("jdoe", "FolderLayout : onDragOver: ");
		Log.d("onDragOver", "x:" + dragInfo.x + " y:" + dragInfo.y);
		// Targets are recomputed only when paging has stopped. Coordinates become local by
		// subtracting folderBounds, set in getBounds, and adding scrollX for the current page.
		if (pageScroller.isFinished()) {
			int index = findChildAt(dragInfo.x - folderBounds.left
					+ getScrollX(), dragInfo.y - folderBounds.top);
			// Items are animated only when the target slot changes, so moving within one cell does
			// not start the animation again.
			if (dragIndex != index) {
				dragIndex = index;
				int currentIndex = indexOfChild(dragInfo.dragView.getContent());
				animateItemMove(currentIndex, dragIndex);
			}
		}
		dragHelper.onMove(dragInfo.x - folderBounds.left, dragInfo.y);
		IconMenuView deleteZone = (IconMenuView) ReceiverRegistry.getInstance()
				.get(13);
		if(deleteZone.isVisible()){
			// Distance in pixels from the press point. For example, down at (100,100) and now at
			// (120,125) gives sqrt(400+625), which truncates to 32, so the message goes to
			// receiver 13.
			int distance = (int) Math.sqrt(Math.pow(dragInfo.downX - dragInfo.x, 2) + Math.pow(dragInfo.downY - dragInfo.y, 2));
			if (distance > 30) {
				MessageDispatcher.getInstance().send(-1, 13, 1, null);
			}
		}
	}
	private void resetDragView(DragInfo dragInfo) {
		// 拖动放回去
		dragInfo.dragView.getContent().setVisibility(View.VISIBLE);
	}

	@Override
	public void onDragExit(DragInfo dragInfo) {
		Rect rect = new Rect();
		// getBounds widens the rectangle to the full window width and keeps the folder's vertical
		// extent, so only leaving above or below counts as exit. With the folder spanning y 300 to
		// 900, a drag at y 200 removes the item from its FolderInfo and updates the owner's icon.
		getBounds(rect);
		if (!rect.contains(dragInfo.x, dragInfo.y)) {
			MessageDispatcher.getInstance().send(-1, 9, 1, null);

			FolderItemView.FolderItemInfo item = (FolderItemView.FolderItemInfo) ((FolderItemView) dragInfo.dragView
					.getContent()).getCurrentItem();
			ScreenFolderView.FolderInfo info = item.getFolderInfo();
			info.removeItem(item);

			info.owner.updateIcon();
		}
	}

	public void onDragMove(DragInfo dragInfo, int x, int y, PointF xOffset) {
	}

	@Override
	public boolean acceptDrop(DragInfo dragInfo) {
		return true;
	}

	@Override
	public void getBounds(Rect bounds) {
		// The real rectangle is saved in folderBounds before left and right are widened.
		getGlobalVisibleRect(bounds);
		folderBounds = new Rect(bounds);
		bounds.left = 0;
		bounds.right = DisplayUtil.getWindowWidth(getContext());
	}

	public void getDropLocation(int[] location) {
	}

	@Override
	public void onDragStart(DragPreviewListener source, Object info,
			int dragAction) {
		dragHelper.start(this);
	}

	@Override
	public void onDragEnd() {
		dragHelper.stop();
	}

	@Override
	public void onPageChanged(int scrollX, boolean finish) {
	}

	@Override
	public void onPageSelected(int index) {
	}

	/**
	 * 根据坐标获取 item 的下标，没有命中时返回最后一个
	 */
	private int findChildAt(int x, int y) {
		// Child rectangles are in content coordinates, which is why callers add getScrollX for
		// later pages. A layout with no children returns -1.
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			GLView view = getChildAt(i);
			int left = view.getLeft();
			int top = view.getTop();
			int right = view.getRight();
			int bottom = view.getBottom();
			tempRect.set(left, top, right, bottom);
			if (tempRect.contains(x, y)) {
				return i;
			}
		}
		return getChildCount() - 1;
	}

	@Override
	public void onAction(GLView item_view, int action) {
		// Runs when an item effect ends. A pending click or a waiting long press is done here
		// once, and its flag is cleared so it cannot run again.
		if (item_view != null
				&& action == 100
				&& ItemEffectManager.getInstance().isPending()) {
			handleItemClick(item_view);
			ItemEffectManager.getInstance().setPending(false);
		}
		if (item_view != null
				&& action == 101
				&& ItemEffectManager.getInstance().isWaiting()) {
			showIconMenu(item_view);
			ItemEffectManager.getInstance().setWaiting(false);
		}
	}

	private void cancelPendingPress(MotionEvent ev) {
		// Stops the effect manager's move state along with each child's long press.
		ItemEffectManager.getInstance().setMoving(false);
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			getChildAt(i).cancelLongPress();
		}
	}

}
