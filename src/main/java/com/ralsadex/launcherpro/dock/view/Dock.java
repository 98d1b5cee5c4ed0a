package com.ralsadex.launcherpro.dock.view;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;

import com.selnorex.engine.animation.AlphaAnimation;
import com.selnorex.engine.animation.Animation;
import com.selnorex.engine.animation.AnimationSet;
import com.selnorex.engine.animation.TranslateAnimation;
import com.selnorex.engine.view.GLFrameLayout;
import com.selnorex.engine.view.GLLayoutInflater;
import com.selnorex.engine.view.GLView;
import com.selnorex.engine.view.GLViewGroup;
import com.selnorex.engine.view.GLViewParent;
import com.ralsadex.launcherpro.LauncherApplication;
import com.ralsadex.launcherpro.appwidget.GLWidgetView;
import com.ralsadex.launcherpro.common.app.ItemIdGenerator;
import com.ralsadex.launcherpro.common.appmanager.AppManager;
import com.ralsadex.launcherpro.common.appmanager.FakeInfoManager;
import com.ralsadex.launcherpro.common.drag.DragController;
import com.ralsadex.launcherpro.common.drag.DragPreviewListener;
import com.ralsadex.launcherpro.common.drag.DragSession;
import com.ralsadex.launcherpro.common.drag.DragView;
import com.ralsadex.launcherpro.common.effect2.Effect;
import com.ralsadex.launcherpro.common.effect2.FadeInScaleEffect;
import com.ralsadex.launcherpro.common.effect2.FadeOutScaleEffect;
import com.ralsadex.launcherpro.common.effect2.FolderScaleDownEffect;
import com.ralsadex.launcherpro.common.effect2.FolderScaleUpEffect;
import com.ralsadex.launcherpro.common.effect2.RectMoveEffect;
import com.ralsadex.launcherpro.common.itemeffect.ItemActionListener;
import com.ralsadex.launcherpro.common.itemeffect.ItemEffectManager;
import com.ralsadex.launcherpro.common.listener.ItemConstants;
import com.ralsadex.launcherpro.common.listener.ItemDragListener;
import com.ralsadex.launcherpro.common.message.MessageDispatcher;
import com.ralsadex.launcherpro.common.message.MessageHandler;
import com.ralsadex.launcherpro.common.message.ReceiverRegistry;
import com.ralsadex.launcherpro.common.view.celllayout.CellItemDropView;
import com.ralsadex.launcherpro.common.view.celllayout.CellItemHost;
import com.ralsadex.launcherpro.common.view.celllayout.DragHoverTimer;
import com.ralsadex.launcherpro.common.view.celllayout.DropAction;
import com.ralsadex.launcherpro.common.view.celllayout.CellIndexMapper;
import com.ralsadex.launcherpro.common.view.item.ItemClickListener;
import com.ralsadex.launcherpro.common.view.item.ItemIcon;
import com.ralsadex.launcherpro.common.view.item.ItemView;
import com.ralsadex.launcherpro.folder.Folder;
import com.ralsadex.launcherpro.folder.FolderItemView;
import com.ralsadex.launcherpro.iconmenu.IconMenuView;
import com.ralsadex.launcherpro.ids.IconThemeManager;
import com.ralsadex.launcherpro.model.AppInfo;
import com.ralsadex.launcherpro.prowidget.ProWidgetItemView;
import com.ralsadex.launcherpro.report.StatisticsReporter;
import com.ralsadex.launcherpro.workspace.view.ScreenFolderView;
import com.ralsadex.launcherpro.workspace.view.ScreenFragment;
import com.ralsadex.launcherpro.workspace.view.ScreenItemView;
import com.ralsadex.launcherpro.workspace.view.Workspace;
import com.ralsadex.mie.launcherpro.R;

import java.util.ArrayList;
import java.util.List;

public class Dock extends GLFrameLayout implements GLView.OnLongClickListener, MessageHandler, ItemActionListener,
        DragController.DragListener, DragPreviewListener, DragSession {
    /**
     * The last mode applied by onDragOver; reset to 0 on drop and when the drag really leaves.
     */
    private DragController dragController;
    private int dragMode = 0;
    /**
     * The view currently showing a folder preview effect, reversed when the drag leaves.
     */
    private CellItemDropView pendingFolder;
    /**
     * Delays the create-folder preview until the drag has hovered over the target.
     */
    private DragHoverTimer previewController = new DragHoverTimer();

    /**
     * True only while the slide-in show or the fade-out hide runs; the fade-in show does not set
     * it.
     */
    public boolean animating = false;
    public static final int DOCK_ANIMATION_DURATION = 350;

    private ItemDragListener dockListener;

    public Dock(Context context) {
        super(context);
    }

    public Dock(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Dock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initListeners();
    }

    /**
     * Both registrations are undone in cleanup.
     */
    private void initListeners() {
        ReceiverRegistry.getInstance().register(this);
        MessageDispatcher.getInstance().register(this);
        getDockLayout().setOnLongClickListener(this);
    }

    public void addItems(List<ScreenItemView.ItemBounds> itemInfos) {
        GLLayoutInflater inflater = GLLayoutInflater.from(getContext());

        for (ScreenItemView.ItemBounds itemInfo : itemInfos) {
            ItemView child = inflateItemView(inflater, itemInfo);
            // The rank is used as the index of a child of the dock, and that child must be a
            // DockLayout. Items whose index has no child are silently skipped.
            DockLayout layout = (DockLayout) getChildAt(itemInfo.getRank());

            if (layout != null) {
                layout.addView(child);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While launcher input is locked, which is the case from the start of a drag until the
        // drop completes, every touch is consumed and not dispatched.
        if (!LauncherApplication.getInstance().getLauncherActivity().isInputEnabled()) {
            return true;
        }
        // The item effect manager sees each event before and after normal dispatch, whatever the
        // children return.
        ItemEffectManager.getInstance().onDown(this, ev);
        boolean result = super.dispatchTouchEvent(ev);
        ItemEffectManager.getInstance().onUp(this, ev);
        return result;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();

        switch (action & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_POINTER_DOWN:
            // A second finger cancels pending long presses so a multi-touch gesture does not start
            // a drag.
            if (ev.getPointerCount() > 1) {
                cancelLongPresses(ev);
            }
            break;
        default:
            break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onLongClick(GLView view) {
        // A long press on the layout itself means empty dock space, since the layout has this
        // listener. For items, the effect manager may take the action and start the drag later
        // through onAction.
        if (view instanceof DockLayout) {
            StatisticsReporter.reportEvent(getContext(), "launcher_screen_edit_longpress");
            StatisticsReporter.reportEvent(getContext(), "launcher_icon_edit_desk");
            MessageDispatcher.getInstance().send(-1, 7, 0, null);
        } else {
            if (ItemEffectManager.dispatchItemAction(view, 101) == false) {
                startItemDrag(view);
            }
        }

        return true;
    }

    private void startItemDrag(GLView view) {
        boolean menuVisibility = false;
        // The source is hidden and the layout relaid out before the drag preview is taken from it.
        view.setVisible(false);
        getDockLayout().relayoutChildren();

        dragController.startDragWithPreview(view, this, null, 0, null, 1.1f);

        Message msg = new Message();
        msg.obj = ((CellItemHost) view).getCurrentItem();
        MessageDispatcher.getInstance().send(-1, 6, 0, msg);
        MessageDispatcher.getInstance().send(-1, 10, 2, null); // 2 means show

        // Unlocked again in onDropCompleted, which every drag must reach.
        LauncherApplication.getInstance().getLauncherActivity().lockInput();

        IconMenuView.MenuTarget t = new IconMenuView.MenuTarget();
        int presetAppId = 0;
        ItemView.ItemInfo itemInfo = ((CellItemHost) view).getCurrentItem();

        switch (itemInfo.getKind()) {
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
            StatisticsReporter.reportEvent(getContext(), "launcher_icon_desk_move");
            break;
        default:
            break;
        }

        if (itemInfo.getKind() == 1) {
            // application item
            ComponentName cn = AppManager.getInstance().getAppById(itemInfo.getId()).getComponentName();
            presetAppId = IconThemeManager.getInstance().getPresetAppId(cn);
            // A preset id of -1 means the app gets no icon menu.
            if (presetAppId != -1) {
                t.setType(presetAppId);
                menuVisibility = true;
            }
        } else if (itemInfo.getKind() == 2) {
            // built-in fake item
            switch (itemInfo.getId()) {
            case 0:
                t.setType(0);
                menuVisibility = true;
                break;
            case 1:
                t.setType(2);
                menuVisibility = true;
                break;
            case 2:
                t.setType(5);
                menuVisibility = true;
                break;
            case 3:
                t.setType(1);
                menuVisibility = true;
                break;
            default:
                break;
            }
        }

        if (menuVisibility) {
            ItemIcon icon = ((ItemView) view).getIconView();
            t.setView(icon);

            // The menu is anchored at the icon's top-left corner in screen coordinates.
            Rect r = new Rect();
            icon.getGlobalVisibleRect(r);
            t.setLeft(r.left);
            t.setTop(r.top);

            ItemConstants iM = ReceiverRegistry.getInstance().get(13);
            if (iM != null && iM instanceof IconMenuView) {
                IconMenuView iconMenuView = (IconMenuView) iM;
                iconMenuView.show(t, false);
            }
        }
    }

    // //////////////////////////////////////////////////////////////////////////
    // DragListener
    // //////////////////////////////////////////////////////////////////////////

    @Override
    public void onDragStart(DragPreviewListener preview, Object dragInfo, int dragAction) {
        Log.d("DropTarget", "dock onDragStart");
        getDockLayout().clearDropTarget();
    }

    @Override
    public void onDragEnd() {
        Log.d("DropTarget", "onDragEnd");
    }

    public boolean isDropAllowed() {
        return false;
    }

    public void onDragCancelled() {
    }

    @Override
    public void onDropCompleted(GLView target, DragSession.DragInfo dragInfo, boolean isFlingToDelete, boolean success) {
        Log.d("DropTarget", "onDropCompleted");

        // On a failed drop, the original view is shown again before the drag view is finished.
        if (!success) {
            final DragView dragView = dragInfo.dragView;
            if (dragView != null) {
                GLView content = dragView.getContent();
                content.setVisibility(0);
            }
            dragView.finish();
        } else {
            final DragView dragView = dragInfo.dragView;
            if (dragView != null) {
                GLView content = dragView.getContent();
                ((ItemView) content).getCurrentItem();

                // Only when the dragged view has left every parent does the listener get the
                // dock's current items.
                if (dockListener != null && content.getGLParent() == null) {
                    dockListener.updateItemPositions(collectItems(getDockLayout()), this);
                }
            }
            // Empty slots stay only when the drop asked to keep its slot.
            if (!dragInfo.keepSlot) {
                DockLayout dockLayout = getDockLayout();
                dockLayout.removeEmptySlots();
            }
        }

        MessageDispatcher.getInstance().send(getType(), 6, 1, null);
        MessageDispatcher.getInstance().send(-1, 10, 3, null); // 3 means hide
        LauncherApplication.getInstance().getLauncherActivity().unlockInput();

        // The icon menu must be registered; its delete zone is hidden only while the menu is
        // visible.
        IconMenuView menuView = (IconMenuView) ReceiverRegistry.getInstance().get(13);
        if (menuView.isVisible()) {
            menuView.hideDeleteZone();
        }
    }

    @Override
    public boolean isActive() {
        return this.isVisible();
    }

    @Override
    public void onDrop(DragSession.DragInfo source) {
        // The dock ignores drags that are still inside a folder. The source is restored, and
        // clearing keepSlot lets the empty slot be removed when the drop completes.
        if (source.dragView.getContent() instanceof ItemView
                && ((ItemView) source.dragView.getContent()).isInFolder()) {
            restoreDragSource(source);
            source.keepSlot = false;
            return;
        }

        Log.d("DropTarget", "onDrop");

        if (!(getDockLayout() instanceof DockLayout)) {
            restoreDragSource(source);
            return;
        }

        final GLView dropView = prepareDropView(source);
        if (dropView == null) {
            restoreDragSource(source);
            return;
        }

        float[] xy = source.getPosition(null);
        final DockLayout dockLayout = getDockLayout();
        // Only y is shifted by the layout's top because the drop target search works in dock
        // layout coordinates; x is passed through unchanged.
        final DockLayout.DropTarget target = dockLayout.findDropTarget(xy[0], xy[1] - dockLayout.getTop(),
                source.dragView.getContent());

        // A valid target index means an insert into a slot; otherwise the mode decides between
        // making a folder, adding to a folder, or rejecting the drop.
        if (target.targetIndex != -1) {
            dockLayout.addViewAt(target.targetIndex, dropView, null);
            final GLView dragged = source.dragView.getContent();
            if (dockListener != null) {
                dockListener.updateItemPositions(collectItems(getDockLayout()), this);
            }
            DockLayout.CellLayoutParams layoutParams = (DockLayout.CellLayoutParams) dropView.getLayoutParams();
            // When the dock received a freshly inflated copy, the original view that is still
            // dragging is detached and its folder updated. It is cleaned up only after the
            // animation, in the runnable.
            if (dropView != dragged && ((CellItemHost) dragged).isDragging()) {
                removeDroppedView(dragged, ((CellItemHost) dragged).getCurrentItem());
            }
            // The dropped view stays hidden until the drag view lands on it, so the icon is not
            // shown twice.
            dropView.setVisible(false);
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    dragged.setVisibility(0);
                    dropView.setVisible(true);
                    if (dropView != dragged && ((CellItemHost) dragged).isDragging()) {
                        dragged.cleanup();
                    }
                    // Slots are synced and emptied only after the landing animation, once both
                    // views are in their final state.
                    Dock.this.getDockLayout().syncSlots();
                    Dock.this.getDockLayout().removeEmptySlots();
                }
            };
            CellIndexMapper dropAnchor = (CellIndexMapper) dropView;
            CellIndexMapper draggedAnchor = (CellIndexMapper) dragged;
            int[] dropCenter = dropAnchor.toCellCoordinates(layoutParams.width, layoutParams.height);
            int[] draggedCenter = draggedAnchor.toCellCoordinates(dragged.getWidth(), dragged.getHeight());
            // Lines the dragged icon's centre up with the drop view's icon centre. For example,
            // slot x 100, drop centre 40 and dragged centre 50 give toX 90.
            int toX = layoutParams.x + dropCenter[0] - draggedCenter[0];
            int toY = layoutParams.y + dropCenter[1] - draggedCenter[1];
            GLViewGroup parent = (GLViewGroup) dockLayout.getGLParent();
            float scale = 1.0F;
            // An item dragged out of a folder is drawn with the folder icon size, so it is scaled
            // to the dock icon size and the vertical target is recomputed with that scale.
            if (dragged instanceof FolderItemView) {
                // folder children use a smaller icon, so scale them up to the dock icon size
                int folderIconSize = dragged.getResources().getDimensionPixelSize(R.dimen.folder_icon_size);
                // The ratio of app icon size to folder icon size; 48 px over 32 px would give 1.5.
                scale = (float) dragged.getResources().getDimensionPixelSize(R.dimen.app_icon_size) / folderIconSize;
                float offsetY = (layoutParams.height / 2 - dropCenter[1]) / scale - (dragged.getHeight() / 2 - draggedCenter[1]);
                int top = layoutParams.y;
                toY = (int) ((layoutParams.height - dragged.getHeight()) / 2 + top - offsetY / 2.0F);
            }
            // Slot coordinates are relative to the dock layout, so the parent's left padding and
            // the layout's top are added to reach the drag view's space.
            source.dragView.animateToViewScaled(dropView, 200, parent.getPaddingLeft() + toX, dockLayout.getTop() + toY, scale, runnable);
        } else {
            if (target.mode == 1) {
                // create a folder from the target item and the dragged item
                ((Folder) ReceiverRegistry.getInstance().get(9)).closeWithoutAnimation();
                final GLView dragged = source.dragView.getContent();
                final ItemView.ItemInfo droppedItemInfo = ((CellItemHost) dragged).getCurrentItem();

                // The dragged view is detached from its old parent right away so it does not stay
                // in a layout while the drop animation runs.
                if (((CellItemHost) dragged).isDragging() && dragged != null) {
                    GLViewParent parent = dragged.getGLParent();
                    if (parent != null) {
                        ((GLViewGroup) parent).removeView(dragged);
                    }
                }

                final GLView targetView = target.view;

                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        int targetIndex = target.sourceIndex;
                        ItemView.ItemInfo folderInfo = ((CellItemHost) targetView).getCurrentItem();

                        if (folderInfo != null && folderInfo instanceof ScreenItemView.ItemBounds) {
                            ScreenItemView.ItemBounds folderBounds = (ScreenItemView.ItemBounds) folderInfo;

                            ItemConstants folderModule = ReceiverRegistry.getInstance().get(9);
                            GLView dragSourceView = folderModule != null ? ((Folder) folderModule).getDragSourceView() : null;
                            FolderItemView.FolderItemInfo info;
                            String title;
                            // The title is kept only when the target is the folder's own drag
                            // source view and the dropped item belongs to a screen folder;
                            // otherwise the new folder starts without a title.
                            if (targetView == dragSourceView && droppedItemInfo != null
                                    && droppedItemInfo instanceof FolderItemView.FolderItemInfo
                                    && (info = (FolderItemView.FolderItemInfo) droppedItemInfo).getFolderInfo() != null
                                    && info.getFolderInfo() instanceof ScreenFolderView.FolderInfo) {
                                // keep the title when the only item is dragged out of its folder
                                info.getFolderInfo();
                                title = info.getFolderInfo().getTitle();
                            } else {
                                title = null;
                            }
                            Dock.this.placeItemInDock(targetIndex, folderBounds, targetView, dragged, droppedItemInfo, true, title);
                        }

                        dockLayout.removeEmptySlots();
                        dragged.setVisibility(0);
                    }
                };

                ItemView targetItemView = (ItemView) targetView;
                Rect iconRect = new Rect();
                targetItemView.getIconBounds(iconRect);
                ItemView draggedItemView = (ItemView) dragged;
                int[] targetCenter = {iconRect.width() / 2, iconRect.height() / 2};
                int[] draggedCenter = draggedItemView.toCellCoordinates(dragged.getWidth(), dragged.getHeight());
                GLView parent = (GLView) targetItemView.getGLParent();
                DockLayout.CellLayoutParams layoutParams = (DockLayout.CellLayoutParams) targetItemView.getLayoutParams();
                // The target's icon bounds include the parent's padding, which is taken off here
                // before the slot left is applied.
                int offsetX = iconRect.left + targetCenter[0] - draggedCenter[0] - parent.getPaddingLeft();
                int toX = layoutParams.cellX + offsetX - targetItemView.getLeft();
                int toY = iconRect.top + targetCenter[1] - draggedCenter[1] - parent.getPaddingTop();
                // Shrinks or grows the dragged icon to the target's icon width; 48 over 64 gives
                // 0.75.
                float scale = (float) iconRect.width() / draggedItemView.getIconView().getWidth();
                // Lifts the landing point by 40% of the icon width, so a 60 px icon ends 24 px
                // higher.
                int lift = (int) (iconRect.width() / 2.5F);
                source.dragView.animateToViewScaled(targetItemView, 200, toX, toY - lift, scale, runnable);

                ((ItemView) targetView).setDragEffect(new RectMoveEffect((ItemView) targetView, null, null));
                ((ItemView) targetView).resetDragEffect();
            } else if (target.mode == 2) {
                // add the dragged item to an existing folder
                final GLView dragged = source.dragView.getContent();
                final ItemView.ItemInfo droppedItemInfo = ((CellItemHost) dragged).getCurrentItem();

                if (((CellItemHost) dragged).isDragging() && dragged != null) {
                    GLViewParent parent = dragged.getGLParent();
                    if (parent != null) {
                        ((GLViewGroup) parent).removeView(dragged);
                    }
                }

                final GLView targetView = target.view;
                final ItemView.ItemInfo targetInfo = ((CellItemHost) targetView).getCurrentItem();
                if (targetView instanceof ScreenFolderView) {
                    ScreenFolderView folderView = (ScreenFolderView) targetView;
                    Rect iconRect = new Rect();
                    folderView.getIconBounds(iconRect);
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            // The dropped item is appended to the folder as a new folder item, the
                            // folder icon is redrawn, and the listener gets the item as a
                            // one-element list.
                            if (targetInfo != null && targetInfo instanceof ScreenFolderView.FolderInfo) {
                                ScreenFolderView.FolderInfo touchedFolder = (ScreenFolderView.FolderInfo) targetInfo;
                                FolderItemView.FolderItemInfo folderItemInfo = FolderItemView.FolderItemInfo.fromItemInfo(droppedItemInfo,
                                        touchedFolder);
                                touchedFolder.addItem(folderItemInfo);
                                touchedFolder.owner.updateIcon();

                                if (dockListener != null) {
                                    ArrayList<FolderItemView.FolderItemInfo> originItems = new ArrayList<FolderItemView.FolderItemInfo>();
                                    originItems.add(folderItemInfo);
                                    dockListener.addFolderItems(touchedFolder, originItems, Dock.this);
                                }
                            }

                            // The original source is removed, and its own folder updated, only if
                            // it is still dragging when the animation ends.
                            if (((CellItemHost) dragged).isDragging()) {
                                removeItem(dragged, droppedItemInfo);

                                if (droppedItemInfo instanceof FolderItemView.FolderItemInfo) {
                                    FolderItemView.FolderItemInfo folderItem = (FolderItemView.FolderItemInfo) droppedItemInfo;
                                    folderItem.getFolderInfo().removeItem(folderItem);

                                    if (dockListener != null) {
                                        dockListener.removeFolderItem(folderItem, Dock.this);
                                    }
                                }
                            }

                            if (dockListener != null) {
                                dockListener.updateItemPositions(collectItems(getDockLayout()), Dock.this);
                            }
                            dockLayout.removeEmptySlots();
                        }
                    };

                    ItemView draggedItemView = (ItemView) dragged;
                    int[] targetCenter = {iconRect.width() / 2, iconRect.height() / 2};
                    int[] draggedCenter = draggedItemView.toCellCoordinates(dragged.getWidth(), dragged.getHeight());
                    GLView parent = (GLView) folderView.getGLParent();
                    DockLayout.CellLayoutParams layoutParams = (DockLayout.CellLayoutParams) folderView.getLayoutParams();
                    int offsetX = iconRect.left + targetCenter[0] - draggedCenter[0] - parent.getPaddingLeft();
                    int toX = layoutParams.cellX + offsetX - folderView.getLeft();
                    int toY = iconRect.top + targetCenter[1] - draggedCenter[1] - parent.getPaddingTop();
                    float scale = (float) iconRect.width() / draggedItemView.getIconView().getWidth();
                    int lift = (int) (iconRect.width() / 2.5F);
                    source.dragView.animateToViewScaled(folderView, 200, toX, toY - lift, scale, runnable);
                } else {
                    restoreDragSource(source);
                }
            } else {
                // On a rejected drop, a folder item goes back into its folder at its old index and
                // the folder is rebound.
                if (source.dragView.getContent() instanceof FolderItemView) {
                    // update folderInfo and screenInfo
                    FolderItemView.FolderItemInfo item = (FolderItemView.FolderItemInfo) ((FolderItemView) source.dragView.getContent())
                            .getCurrentItem();
                    ScreenFolderView.FolderInfo folderInfo = item.getFolderInfo();
                    folderInfo.addItem(item, item.getIndex());
                    if (folderInfo.owner != null) {
                        folderInfo.owner.updateIcon();
                    }
                    folderInfo.rebindItems();
                }

                if (source.dragView.getContent() instanceof ScreenFolderView) {
                    ItemView.ItemInfo folderInfo = ((ScreenFolderView) source.dragView.getContent()).getCurrentItem();
                    if (folderInfo instanceof ScreenFolderView.FolderInfo) {
                        ((ScreenFolderView.FolderInfo) folderInfo).rebindItems();
                    }
                }

                restoreDragSource(source);
                source.keepSlot = false;
            }
            // Every non-insert outcome resets the drag mode and removes any folder preview.
            dragMode = 0;
            clearDragPreview(target);
        }
    }

    public void placeItemInDock(int cellIndex, ScreenItemView.ItemBounds info, GLView targetView, GLView draggedView,
            ItemView.ItemInfo touchedInfo, boolean openFolder, String title) {
        // The target's layout params are read before the target is removed so the folder can take
        // over its exact slot.
        GLViewParent group = targetView.getGLParent();
        DockLayout.CellLayoutParams srcLayoutParams = (DockLayout.CellLayoutParams) targetView.getLayoutParams();
        if (group != null) {
            ((GLViewGroup) group).removeView(targetView);
            targetView.cleanup();
        }

        // The dragged source is removed only while it is still dragging; a view already detached
        // or finished is left alone.
        if (((CellItemHost) draggedView).isDragging()) {
            removeItem(draggedView, touchedInfo);
        }

        createFolder(touchedInfo, info, cellIndex, targetView, openFolder, srcLayoutParams, title);
    }

    public void removeItem(GLView view, ItemView.ItemInfo item) {
        if (view != null) {
            view.cleanup();
            GLViewParent groupParent = view.getGLParent();
            if (groupParent != null) {
                ((GLViewGroup) groupParent).removeView(view);
            }
        }
        if (item instanceof FolderItemView.FolderItemInfo) {
            FolderItemView.FolderItemInfo folderItem = (FolderItemView.FolderItemInfo) item;
            ScreenFolderView.FolderInfo folderInfo = folderItem.getFolderInfo();
            folderInfo.removeItem(folderItem);

            if (dockListener != null) {
                dockListener.replaceFolderItems(folderInfo, this);
            }

            // A folder left with one item is dissolved. On a workspace screen the workspace
            // handles it; in the dock the remaining item takes the folder's slot.
            if (folderInfo.getItems().size() == 1) {
                FolderItemView.FolderItemInfo in = folderInfo.getItems().get(0);
                GLViewGroup viewGroupParent = (GLViewGroup) folderInfo.owner.getGLParent();

                if (viewGroupParent instanceof ScreenFragment) {
                    ((Workspace) ReceiverRegistry.getInstance().get(1)).moveFolderItemToScreen(folderInfo, in);
                } else if (viewGroupParent instanceof DockLayout) {
                    convertFolderItemToView(folderInfo, in);
                }

                if (dockListener != null) {
                    dockListener.removeFolderItem(in, this);
                }
            } else {
                folderInfo.owner.updateIcon();
            }
        }

        dockListener.updateItemPositions(collectItems(getDockLayout()), this);
    }

    public void refreshLayout() {
        getDockLayout().syncSlots();
        getDockLayout().removeEmptySlots();
    }

    /**
     * Builds a plain item that reuses the folder's cell, span and rank but gets a fresh type id,
     * then puts it at the folder's index with the folder's layout params.
     */
    public GLView convertFolderItemToView(ScreenFolderView.FolderInfo folderInfo, FolderItemView.FolderItemInfo item) {
        GLLayoutInflater inflater = GLLayoutInflater.from(getContext());
        ScreenItemView.ItemBounds itemInfo = new ScreenItemView.ItemBounds(folderInfo.getRank(), folderInfo.getCellX(),
                folderInfo.getCellY(), folderInfo.getSpanX(), folderInfo.getSpanY());
        itemInfo.setType(ItemIdGenerator.generateId(getContext()));
        itemInfo.setId(item.getId());
        itemInfo.setKind(item.getKind());
        itemInfo.setTitle(item.getTitle());
        itemInfo.setAction(item.getAction());
        itemInfo.setIcon(item.getIcon());
        itemInfo.setBadgeCount(item.getBadgeCount());

        ItemView view = inflateItemView(inflater, itemInfo);
        DockLayout parent = (DockLayout) folderInfo.owner.getGLParent();
        // The folder view is detached first; its layout params are read afterwards and remain
        // usable for the new view.
        parent.removeView(folderInfo.owner);
        DockLayout.CellLayoutParams params = (DockLayout.CellLayoutParams) folderInfo.owner.getLayoutParams();
        parent.addViewAt(params.getIndex(), view, params);

        if (itemInfo != null && dockListener != null) {
            dockListener.updateItemPositions(collectItems(getDockLayout()), this);
        }

        return view;
    }

    /**
     * Unlike removeItem, this does not clean up the view, because the drop animation still uses
     * it; cleanup happens in the drop runnable.
     */
    private void removeDroppedView(GLView dropView, ItemView.ItemInfo item) {
        GLViewParent group = dropView.getGLParent();
        if (group != null) {
            ((GLViewGroup) group).removeView(dropView);
        }
        if (item instanceof FolderItemView.FolderItemInfo) {
            FolderItemView.FolderItemInfo folderItem = (FolderItemView.FolderItemInfo) item;
            ScreenFolderView.FolderInfo folderInfo = folderItem.getFolderInfo();
            folderInfo.removeItem(folderItem);

            if (dockListener != null) {
                dockListener.removeFolderItem(folderItem, this);
            }

            if (folderInfo.getItems().size() == 1) {
                FolderItemView.FolderItemInfo in = folderInfo.getItems().get(0);
                GLViewGroup p = (GLViewGroup) folderInfo.owner.getGLParent();

                if (p instanceof ScreenFragment) {
                    ((Workspace) ReceiverRegistry.getInstance().get(1)).moveFolderItemToScreen(folderInfo, in);
                } else if (p instanceof DockLayout) {
                    convertFolderItemToView(folderInfo, in);
                }

                if (dockListener != null) {
                    dockListener.removeFolderItem(in, this);
                }
            }
        }
    }

    /**
     * The new folder holds two items: the target's item first, then the dropped item. Its type and
     * id are freshly generated, and the title is set only when one is passed in.
     */
    private void createFolder(ItemView.ItemInfo touchedInfo, ScreenItemView.ItemBounds itemBounds, int idx, GLView view,
            boolean openFolder, DockLayout.CellLayoutParams params, String title) {
        ScreenFolderView.FolderInfo folderInfo = new ScreenFolderView.FolderInfo(null, itemBounds.getRank(),
                itemBounds.getCellX(), itemBounds.getCellY(), itemBounds.getSpanX(), itemBounds.getSpanY());
        folderInfo.setType(ItemIdGenerator.generateId(getContext()));
        folderInfo.setKind(3);
        folderInfo.setId(ItemIdGenerator.generateId(getContext()));
        if (title != null) {
            folderInfo.setTitle(title);
        }

        folderInfo.addItem(FolderItemView.FolderItemInfo.fromItemInfo(itemBounds, folderInfo));
        folderInfo.addItem(FolderItemView.FolderItemInfo.fromItemInfo(touchedInfo, folderInfo));

        final ScreenFolderView folderView = (ScreenFolderView) GLLayoutInflater.from(getContext())
                .inflate(R.layout.screen_folder_view, null);

        folderView.setTitleVisible(false);
        folderView.setOnClickListener(new ItemClickListener());
        folderView.setOnLongClickListener(this);
        folderView.setCurrentItem(folderInfo);

        DockLayout dockLayout = getDockLayout();
        // The folder is added at the target's old slot using the target's saved layout params
        // before replaceView runs.
        dockLayout.addViewAt(idx, folderView, params);
        dockLayout.replaceView(view, folderView);

        if (dockListener != null) {
            dockListener.addFolderItems(folderInfo, folderInfo.getItems(), this);
            dockListener.updateItemPositions(collectItems(getDockLayout()), this);
        }

        if (openFolder) {
            // The folder opens 430 ms after creation, or 1000 ms when dragging is enabled, so the
            // drop animation can finish first.
            int delay = 30;
            if (DragController.sDragEnabled) {
                delay = 600;
            }

            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    folderView.performClick();
                }
            };
            delay += 400;
            postDelayed(runnable, delay);
        }
    }

    private void restoreDragSource(DragSession.DragInfo source) {
        source.dragView.finish();
        source.dragView.getContent().setVisibility(0);
        getDockLayout().syncSlots();
    }

    public DockLayout getDockLayout() {
        // The dock layout must always be the first child; every method here depends on that.
        return (DockLayout) getChildAt(0);
    }

    /**
     * Widget views return null, so the dock refuses them. All other views must be CellItemHost.
     */
    private GLView prepareDropView(DragSession.DragInfo source) {
        GLView dropView = source.dragView.getContent();
        if (!(dropView instanceof ProWidgetItemView) && !(dropView instanceof GLWidgetView)) {
            ItemView.ItemInfo itemParams = ((CellItemHost) dropView).getCurrentItem();
            Log.i("DropTarget", "dock readyIconView  itemParams.getIsNewInstall()   " + itemParams.isChecked());
            // Dropping a newly installed app clears its checked flag and pushes the updated app to
            // the app manager, the dock and the workspace.
            if (itemParams.isChecked() && itemParams.getKind() == 1) {
                itemParams.setChecked(false);
                AppInfo info = AppManager.getInstance().getAppById(itemParams.getId());
                ArrayList<AppInfo> list = new ArrayList<AppInfo>(1);
                list.add(info);
                AppManager.getInstance().clearNewInstalledFlags(list);
                updateAppInfos(list);
                ((Workspace) ReceiverRegistry.getInstance().get(1)).updateAppItems(list);
            }
            // items coming from outside the dock get a fresh dock view
            if (!(dropView.getGLParent() instanceof DockLayout)) {
                ItemView.ItemInfo itemInfo = ((CellItemHost) dropView).getCurrentItem();
                GLLayoutInflater inflater = GLLayoutInflater.from(getContext());
                int cellIndex = indexOfChild(getDockLayout());
                ScreenItemView.ItemBounds itemBounds;
                if (itemInfo instanceof ScreenFolderView.FolderInfo) {
                    itemBounds = new ScreenFolderView.FolderInfo(((ScreenFolderView.FolderInfo) itemInfo).getItems(), cellIndex, 0, 0, 1, 1);
                } else {
                    itemBounds = new ScreenItemView.ItemBounds(cellIndex, 0, 0, 1, 1);
                }
                itemBounds.setType(ItemIdGenerator.generateId(mContext));
                itemBounds.setId(itemInfo.getId());
                itemBounds.setKind(itemInfo.getKind());
                itemBounds.setTitle(itemInfo.getTitle());
                itemBounds.setIcon(itemInfo.getIcon());
                itemBounds.setAction(itemInfo.getAction());
                itemBounds.setBadgeCount(itemInfo.getBadgeCount());

                dropView = inflateItemView(inflater, itemBounds);
            }
        } else {
            dropView = null;
        }

        return dropView;
    }

    private ItemView inflateFolderItem(GLLayoutInflater inflater, ScreenItemView.ItemBounds itemBounds) {
        ItemView itemView = (ItemView) inflater.inflate(R.layout.screen_folder_view, null);

        itemView.setOnClickListener(new ItemClickListener());
        itemView.setOnLongClickListener(this);
        itemView.setCurrentItem(itemBounds);

        return itemView;
    }

    private ItemView inflateItemView(GLLayoutInflater inflater, ScreenItemView.ItemBounds itemBounds) {
        ItemView itemView;
        if (itemBounds instanceof ScreenFolderView.FolderInfo) {
            itemView = (ItemView) inflater.inflate(R.layout.screen_folder_view, null);
        } else {
            itemView = (ItemView) inflater.inflate(R.layout.dock_item_view, null);
        }

        itemView.setTitleVisible(false);
        itemView.setOnClickListener(new ItemClickListener());
        itemView.setOnLongClickListener(this);
        itemView.setCurrentItem(itemBounds);

        return itemView;
    }

    @Override
    public void onDragEnter(DragSession.DragInfo source) {
        Log.d("DropTarget", "onDragEnter");
    }

    @Override
    public void onDragOver(DragSession.DragInfo source) {
        if (source.dragView.getContent() instanceof ItemView
                && ((ItemView) source.dragView.getContent()).isInFolder()) {
            return;
        }

        float[] xy = source.getPosition(null);
        DockLayout dockLayout = getDockLayout();
        final DockLayout.DropTarget target = dockLayout.findDropTarget(xy[0], xy[1] - dockLayout.getTop(),
                source.dragView.getContent());
        if (target.mode == 3) {
            // Insert mode opens a gap at the target index and records the dragged view for it;
            // mode 4 records it without inserting a slot.
            Log.d("Drag:", "DRAG_MODE_INSEART");
            dockLayout.insertSlot(target.targetIndex);
            clearDragPreview(target);
            dockLayout.setDragItem(source.dragView.getContent(), target.targetIndex);
        } else if (target.mode == 1) {
            Log.d("Drag:", "DRAG_MODE_CREATE_FOLDER");
            // The create-folder preview is scheduled only once per change of mode and never while
            // a timer is pending; dragMode is set inside the timer, so repeated drag-over events
            // during the 200 ms wait do not reschedule it.
            if (dragMode != target.mode && !previewController.isPending()) {
                previewController.setListener(new DropAction() {
                    @Override
                    public void apply(DragHoverTimer timer) {
                        if (target.view != null && target.view instanceof CellItemDropView) {
                            CellItemDropView targetFolderView = (CellItemDropView) target.view;
                            targetFolderView.setDragEffect(new FadeInScaleEffect(targetFolderView, targetFolderView.getDragIcon()));
                            targetFolderView.resetDragEffect();
                            pendingFolder = targetFolderView;
                        }

                        dragMode = target.mode;
                    }
                });
                previewController.schedule(200L, null);
            }
            // Folder modes reserve no slot for the dragged view.
            dockLayout.setDragItem(null, -1);
        } else if (target.mode == 2) {
            Log.d("Drag:", "DRAG_MODE_ADD_TO_FOLDER");
            // Unlike folder creation, the add-to-folder preview is applied at once, with no hover
            // delay, and only if the folder view accepts another effect.
            if (dragMode != target.mode) {
                if (target.view != null && target.view instanceof CellItemDropView) {
                    CellItemDropView targetFolderView = (CellItemDropView) target.view;
                    if (targetFolderView.canAddEffect()) {
                        targetFolderView.setDragEffect(new FolderScaleUpEffect(targetFolderView, targetFolderView.getDragDrawables(), targetFolderView
                                .getDragIcon()));
                        targetFolderView.resetDragEffect();
                        pendingFolder = targetFolderView;
                    }
                }

                dragMode = target.mode;
            }

            dockLayout.setDragItem(null, -1);
        } else if (target.mode == 4) {
            Log.d("Drag:", "DRAG_MODE_CANADD");
            clearDragPreview(target);
            dragMode = target.mode;
            dockLayout.setDragItem(source.dragView.getContent(), target.targetIndex);
        } else {
            Log.d("Drag:", "DRAG_MODE_NONE");
            clearDragPreview(target);
            dragMode = target.mode;
            dockLayout.setDragItem(null, -1);
        }

        // hide the icon menu once the drag has moved far enough from its start
        if (((IconMenuView) ReceiverRegistry.getInstance().get(13)).isVisible()
                && (int) Math.sqrt(Math.pow(source.downX - source.x, 2.0) + Math.pow(source.downY - source.y, 2.0)) > 30) {
            MessageDispatcher.getInstance().send(-1, 13, 1, null);
        }
    }

    private void clearDragPreview(final DockLayout.DropTarget target) {
        // A preview effect is reversed only when the mode actually changes; the pending timer is
        // cancelled in every case.
        if (dragMode != target.mode) {
            if (target.view != null && target.view instanceof CellItemDropView) {
                CellItemDropView targetFolderView = (CellItemDropView) target.view;
                Effect effect = targetFolderView.getDragEffect();
                if (effect != null) {
                    // Each grow effect is paired with its matching shrink effect; a view with any
                    // other effect keeps it, and pendingFolder is still cleared.
                    if (effect instanceof FadeInScaleEffect) {
                        targetFolderView.setDragEffect(new FadeOutScaleEffect(targetFolderView, targetFolderView.getDragIcon()));
                        targetFolderView.resetDragEffect();
                    } else if (effect instanceof FolderScaleUpEffect) {
                        targetFolderView.setDragEffect(new FolderScaleDownEffect(targetFolderView, targetFolderView.getDragDrawables(),
                                targetFolderView.getDragIcon()));
                        targetFolderView.resetDragEffect();
                    }

                    pendingFolder = null;
                }
            }
        }

        previewController.cancel();
    }

    @Override
    public void onDragExit(DragSession.DragInfo source) {
        Log.d("DropTarget", "onDragExit");

        DockLayout dockLayout = getDockLayout();
        Rect dropRect = new Rect();
        getBounds(dropRect);

        // An exit reported while the point is still inside the dock bounds, and not cancelled,
        // keeps dragMode, the inserted slots and the folder preview; only the drag item and drop
        // target are cleared.
        if (!dropRect.contains(source.x, source.y) || source.cancelled) {
            // source moved out of the drop bounds
            dragMode = 0;
            dockLayout.removeEmptySlots();
            clearPendingFolder();
            previewController.cancel();
        }

        dockLayout.setDragItem(null, -1);
        dockLayout.clearDropTarget();
    }

    private void clearPendingFolder() {
        CellItemDropView pendingFolder = this.pendingFolder;
        if (pendingFolder != null) {
            Effect effect = pendingFolder.getDragEffect();
            if (effect != null) {
                if (effect instanceof FadeInScaleEffect) {
                    pendingFolder.setDragEffect(new FadeOutScaleEffect(pendingFolder, pendingFolder.getDragIcon()));
                    pendingFolder.resetDragEffect();
                } else if (effect instanceof FolderScaleUpEffect) {
                    pendingFolder.setDragEffect(new FolderScaleDownEffect(pendingFolder, pendingFolder.getDragDrawables(), pendingFolder
                            .getDragIcon()));
                    pendingFolder.resetDragEffect();
                }

                this.pendingFolder = null;
            }
        }
    }

    public void onDragPositionChanged(DragSession.DragInfo dragInfo, int x, int y, PointF pushOff) {
    }

    @Override
    public boolean acceptDrop(DragSession.DragInfo source) {
        // Drops are accepted only while the dock is visible.
        return isVisible();
    }

    @Override
    public void getBounds(Rect outRect) {
        GLView layout = getDockLayout();
        outRect.left = layout.getLeft();
        outRect.top = layout.getTop();
        outRect.right = layout.getRight();
        outRect.bottom = layout.getBottom();
    }

    public void getDropLocation(int[] outXY) {
    }

    public void setDragController(DragController dragController) {
        this.dragController = dragController;
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public boolean onMessage(int receiverType, int action, Message msg) {
        switch (action) {
        case 0:
            // The dock is made visible before any show animation; without a message it is only
            // made visible.
            setVisible(true);
            if (msg != null) {
                playShowAnimation(msg.arg1);
            }
            break;

        case 1:
            if (msg != null) {
                playHideAnimation(msg.arg1);
            }
            break;

        case 8:
            // These actions require a message whose obj is the view concerned.
            removeItemView((GLView) msg.obj);
            break;

        case 13: {
            ItemView itemView = (ItemView) msg.obj;
            removeItem(itemView, itemView.getCurrentItem());
            break;
        }
        case 19:
            onAppMessageChanged(msg);
            break;
        default:
            break;
        }
        return true;
    }

    private void playShowAnimation(int mode) {
        if (mode == 1) {
            animating = true;
            DockLayout dock = getDockLayout();
            // Slides the layout up from one full layout height below its resting place while it
            // fades in.
            TranslateAnimation animTranslate = new TranslateAnimation(0, 0, dock.getHeight(), 0);
            AlphaAnimation animAlpha = new AlphaAnimation(0, 1);
            AnimationSet set = new AnimationSet(false);
            set.addAnimation(animTranslate);
            set.addAnimation(animAlpha);
            set.setInterpolator(new DecelerateInterpolator());
            set.setDuration(DOCK_ANIMATION_DURATION);
            set.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animating = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            dock.setHasPixelOverlayed(false);
            dock.startAnimation(set);
        } else if (mode == 2) {
            DockLayout dock = getDockLayout();
            AlphaAnimation animAlpha = new AlphaAnimation(0, 1);
            animAlpha.setDuration(DOCK_ANIMATION_DURATION);
            dock.setHasPixelOverlayed(false);
            dock.startAnimation(animAlpha);
        } else {
            setVisible(true);
        }
    }

    public void playHideAnimation(int mode) {
        if (mode == 2) {
            animating = true;
            DockLayout dock = getDockLayout();
            AlphaAnimation animAlpha = new AlphaAnimation(1, 0);
            // Integer arithmetic: 350 * 4 / 7 is 200 ms, so hiding is shorter than showing.
            animAlpha.setDuration(DOCK_ANIMATION_DURATION * 4 / 7);
            dock.setHasPixelOverlayed(false);
            animAlpha.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The dock becomes invisible only when the fade ends, and animating stays true
                    // until then.
                    Dock.this.setVisible(false);
                    animating = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            dock.startAnimation(animAlpha);
        } else {
            setVisible(false);
        }
    }

    /**
     * Looks at dock apps and at apps one level inside dock folders; the first match wins. Returns
     * null for a null key or when nothing matches.
     */
    public String getTitleForComponent(ComponentName key) {
        if (key == null) {
            return null;
        }

        DockLayout root = getDockLayout();
        int N = root.getChildCount();

        for (int i = 0; i < N; i++) {
            ItemView child = (ItemView) root.getChildAt(i);
            int id = child.getCurrentItem().getId();
            int kind = child.getCurrentItem().getKind();

            if (kind == 1) {
                AppInfo appInfo = AppManager.getInstance().getAppById(id);

                if (appInfo != null) {
                    if (appInfo.getComponentName().equals(key)) {
                        return appInfo.getLabel();
                    }
                }
            } else if (kind == 3) {
                ScreenFolderView.FolderInfo folderInfo = (ScreenFolderView.FolderInfo) child.getCurrentItem();
                List<FolderItemView.FolderItemInfo> items = folderInfo.getItems();

                for (int j = 0; j < items.size(); j++) {
                    int itemId = items.get(j).getId();
                    int itemKind = items.get(j).getKind();
                    if (itemKind == 1) {
                        AppInfo appInfo = AppManager.getInstance().getAppById(itemId);
                        if (appInfo != null) {
                            if (appInfo.getComponentName().equals(key)) {
                                return appInfo.getLabel();
                            }
                        }
                    }
                }
            }
        }

        return null;
    }

    private void onAppMessageChanged(Message msg) {
        Log.i("rroe1", " DOCK onAppMessageChanged ");
        final String packageName = msg.getData().getString("package");
        final String className = msg.getData().getString("class_name");
        final String fakeAction = msg.getData().getString("fake_action");
        final int msgCnt = msg.getData().getInt("msg_count");
        // At least one key must be present. For app items the class name, when given, is the only
        // thing matched; the package name is used only when the class name is empty.
        if (!TextUtils.isEmpty(packageName) || !TextUtils.isEmpty(className) || !TextUtils.isEmpty(fakeAction)) {
            DockLayout root = getDockLayout();
            int N = root.getChildCount();
            for (int i = 0; i < N; i++) {
                ItemView child = (ItemView) root.getChildAt(i);

                int id = child.getCurrentItem().getId();
                int kind = child.getCurrentItem().getKind();

                if (kind == 2) {
                    // Built-in items match when the fake action equals the action registered for
                    // their id.
                    if (!TextUtils.isEmpty(fakeAction) && fakeAction.equals(FakeInfoManager.getItem(id).getAction())) {
                        child.getCurrentItem().setBadgeCount(msgCnt);
                        child.updateBadge();
                    }
                } else if (kind == 1) {
                    if (!TextUtils.isEmpty(packageName) || !TextUtils.isEmpty(className)) {
                        AppInfo appInfo = AppManager.getInstance().getAppById(id);
                        if (appInfo == null) {
                            Log.e("rroe1", " appInfo null ");
                        } else if (!TextUtils.isEmpty(className)) {
                            if (className.equals(appInfo.getComponentName().getClassName())) {
                                child.getCurrentItem().setBadgeCount(msgCnt);
                                child.updateBadge();
                            }
                        } else if (packageName.equals(appInfo.getPackageName())) {
                            child.getCurrentItem().setBadgeCount(msgCnt);
                            child.updateBadge();
                        }
                    }
                } else if (kind == 3) {
                    ScreenFolderView.FolderInfo info = (ScreenFolderView.FolderInfo) child.getCurrentItem();
                    List<FolderItemView.FolderItemInfo> list = info.getItems();
                    // A folder that already shows a positive count is reported even when none of
                    // its items matched this message.
                    boolean isBadgeChanged = info.getBadgeCount() > 0 ? true : false;

                    for (int k = 0; k < list.size(); k++) {
                        int itemId = list.get(k).getId();
                        int itemKind = list.get(k).getKind();

                        if (itemKind == 2) {
                            if (!TextUtils.isEmpty(fakeAction) && fakeAction.equals(FakeInfoManager.getItem(itemId).getAction())) {
                                list.get(k).setBadgeCount(msgCnt);
                                info.recountMsgs();
                                child.updateBadge();
                                isBadgeChanged = true;
                            }
                        } else if (itemKind == 1 && (!TextUtils.isEmpty(packageName) || !TextUtils.isEmpty(className))) {
                            AppInfo appInfo = AppManager.getInstance().getAppById(itemId);
                            if (appInfo == null) {
                                Log.e("rroe1", " appInfo null ");
                            } else if (!TextUtils.isEmpty(className)) {
                                if (className.equals(appInfo.getComponentName().getClassName())) {
                                    list.get(k).setBadgeCount(msgCnt);
                                    info.recountMsgs();
                                    child.updateBadge();
                                    isBadgeChanged = true;
                                }
                            } else if (packageName.equals(appInfo.getPackageName())) {
                                list.get(k).setBadgeCount(msgCnt);
                                info.recountMsgs();
                                child.updateBadge();
                                isBadgeChanged = true;
                            }
                        }
                    }

                    // The folder itself is sent on so other receivers can update their own copy of
                    // its badge.
                    if (isBadgeChanged) {
                        Message message = new Message();
                        message.obj = info;

                        MessageDispatcher.getInstance().send(-1, 9, 19, message);
                    }
                }
            }
        }
    }

    /**
     * Does nothing at all unless a dock listener is set. Otherwise the view is detached, hidden
     * and cleaned up, the layout is tidied, and only then is the listener told.
     */
    private void removeItemView(GLView view) {
        if (dockListener != null) {
            GLViewParent parent = view.getGLParent();
            if (parent != null) {
                ((GLViewGroup) parent).removeView(view);
            }
            view.setVisible(false);
            view.cleanup();
            DockLayout dockLayout = getDockLayout();
            dockLayout.relayoutChildren();
            dockLayout.removeEmptySlots();
            dockListener.updateItemPositions(collectItems(getDockLayout()), this);
            dockListener.removeItem(((CellItemHost) view).getCurrentItem(), this);
        }
    }

    /**
     * Every child of the dock layout must be a CellItemHost whose item is an ItemBounds, or the
     * casts here throw; the result follows child order and is empty for an empty dock.
     */
    public List<ItemView.ItemInfo> collectItems(DockLayout dock) {
        List<ItemView.ItemInfo> items = new ArrayList<ItemView.ItemInfo>();
        int N = dock.getChildCount();
        for (int i = 0; i < N; i++) {
            CellItemHost itemView = (CellItemHost) dock.getChildAt(i);
            ScreenItemView.ItemBounds info = (ScreenItemView.ItemBounds) itemView.getCurrentItem();
            // The slot index comes from the layout params, not from the item, so the stored
            // position follows the current on-screen order after every insert, removal or folder
            // change.
            int cellX = ((DockLayout.CellLayoutParams) ((GLView) itemView).getLayoutParams()).getIndex();
            int folderId = dock.getId();
            // The dock position is written into cellX, with spanX 0, spanY 1, rank 1 and the
            // layout id as extra; these fields are overwritten in place on the live item objects
            // handed to the listener.
            info.setCellX(cellX);
            info.setSpanX(0);
            info.setSpanY(1);
            info.setRank(1);
            info.setExtra(folderId);
            items.add(info);
        }
        return items;
    }

    public void setDockListener(ItemDragListener dockListener) {
        this.dockListener = dockListener;
    }

    public void onAppDeleted(List apps) {
        List<GLView> dropViews = new ArrayList<GLView>();
        List<FolderItemView.FolderItemInfo> dropItems = new ArrayList<FolderItemView.FolderItemInfo>();
        List<GLView> dropWidgetViews = new ArrayList<GLView>();

        // Views are collected first and removed after the scan, so the child lists are not changed
        // while they are being indexed. Each app in the list causes a full scan of the dock.
        for (AppInfo app : (List<AppInfo>) apps) {
            int size = getChildCount();
            for (int i = 0; i < size; i++) {
                GLView child = getChildAt(i);
                if (child instanceof GLViewGroup) {
                    GLViewGroup numbers = (GLViewGroup) child;
                    int childCount = numbers.getChildCount();

                    for (int j = 0; j < childCount; j++) {
                        final GLView view = numbers.getChildAt(j);
                        if (view instanceof CellItemHost) {
                            ItemView.ItemInfo itemInfo = ((CellItemHost) view).getCurrentItem();
                            if (itemInfo.getKind() == 1) {
                                if (itemInfo.getId() == app.getId()) {
                                    dropViews.add(view);
                                }
                            } else if (itemInfo.getKind() == 3) {
                                List<FolderItemView.FolderItemInfo> folderItems = ((ScreenFolderView.FolderInfo) itemInfo).getItems();
                                Log.d("jdoe", "onAppDelete: ITEM_TYPE_FOLDER");
                                List<FolderItemView.FolderItemInfo> removeItems = new ArrayList<FolderItemView.FolderItemInfo>();
                                // A folder whose items all belong to the deleted app, including a
                                // folder with no items, is removed as a whole; otherwise only the
                                // matching items are removed.
                                boolean allDeleted = true;
                                for (FolderItemView.FolderItemInfo folderItem : folderItems) {
                                    if (folderItem.getId() == app.getId()) {
                                        removeItems.add(folderItem);
                                    } else {
                                        allDeleted = false;
                                    }
                                }
                                if (!allDeleted) {
                                    dropItems.addAll(removeItems);
                                } else {
                                    Runnable exec = new Runnable() {
                                        @Override
                                        public void run() {
                                            Log.d("jdoe", "run: IModule.DOCK");
                                            Message msg1 = new Message();
                                            msg1.obj = view;
                                            MessageDispatcher.getInstance().send(-1, 3, 8, msg1);
                                        }
                                    };

                                    // The runnable is run at once on this thread, not posted, so
                                    // the folder removal message goes out during the scan.
                                    exec.run();
                                }
                            } else if (itemInfo.getKind() == 4
                                    && ((GLWidgetView.WidgetItem) itemInfo).getProviderInfo().provider.getPackageName()
                                            .equals(app.getPackageName())) {
                                dropWidgetViews.add(view);
                            }
                        }
                    }
                }
            }
        }

        for (GLView dropView : dropViews) {
            removeItemView(dropView);
        }

        for (GLView dropWidgetView : dropWidgetViews) {
            removeItemView(dropWidgetView);
        }

        for (FolderItemView.FolderItemInfo dropItem : dropItems) {
            // A null view means only the folder model changes; the folder's own view is updated or
            // dissolved inside removeItem.
            removeItem(null, dropItem);
        }
    }

    public void updateIcons() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            GLViewGroup group = (GLViewGroup) getChildAt(i);
            int count = group.getChildCount();
            for (int j = 0; j < count; j++) {
                GLView child = group.getChildAt(j);
                if (child instanceof ItemView) {
                    ItemView itemView = (ItemView) child;
                    itemView.refresh();
                }
            }
        }
    }

    @Override
    public void cleanup() {
        // Undoes both registrations made in initListeners.
        super.cleanup();
        MessageDispatcher.getInstance().unregister(this);
        ReceiverRegistry.getInstance().unregister(this);
    }

    public void updateAppInfos(List infos) {
        for (AppInfo app : (List<AppInfo>) infos) {
            int size = getChildCount();
            for (int i = 0; i < size; i++) {
                GLView child = getChildAt(i);
                if (child instanceof GLViewGroup) {
                    GLViewGroup numbers = (GLViewGroup) child;
                    int childCount = numbers.getChildCount();

                    for (int j = 0; j < childCount; j++) {
                        GLView view = numbers.getChildAt(j);
                        if (view instanceof CellItemHost) {
                            CellItemHost cellView = (CellItemHost) view;
                            ItemView.ItemInfo itemInfo = cellView.getCurrentItem();

                            if (itemInfo.getKind() == 1) {
                                if (itemInfo.getId() == app.getId()) {
                                    itemInfo.setTitle(app.getLabel());
                                    itemInfo.setIcon(app.getIcon());
                                    ItemView itemView = (ItemView) view;
                                    itemInfo.setChecked(app.isNewInstalled());
                                    itemView.setCurrentItem(itemInfo);
                                }
                            } else if (itemInfo.getKind() == 3) {
                                List<FolderItemView.FolderItemInfo> items = ((ScreenFolderView.FolderInfo) itemInfo).getItems();
                                for (FolderItemView.FolderItemInfo item : items) {
                                    if (item.getId() == app.getId()) {
                                        item.setTitle(app.getLabel());
                                        item.setIcon(app.getIcon());
                                        item.setChecked(app.isNewInstalled());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onAction(GLView container, int action) {
        // Each deferred action runs at most once: the open or drag runs only while its flag is
        // set, and the flag is cleared right after.
        if (container != null && action == 100 && ItemEffectManager.getInstance().isPending()) {
            ItemClickListener.openItem(container);
            ItemEffectManager.getInstance().setPending(false);
        }

        if (container != null && action == 101 && ItemEffectManager.getInstance().isWaiting()) {
            startItemDrag(container);
            ItemEffectManager.getInstance().setWaiting(false);
        }
    }

    private void cancelLongPresses(MotionEvent ev) {
        ItemEffectManager.getInstance().setMoving(false);

        DockLayout dockLayout = getDockLayout();
        if (dockLayout instanceof GLViewGroup) {
            GLViewGroup child = (GLViewGroup) dockLayout;
            if (child != null) {
                child.cancelLongPress();
                int childCount = child.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    GLView widget = child.getChildAt(i);
                    widget.cancelLongPress();
                }
            }
        }
    }

    public void relayoutDock() {
        getDockLayout().resetSlots();
    }
}
