/*
 * Shows an opened launcher folder as a fading overlay with an editable title, and coordinates
 * opening, renaming and closing with the workspace and dock through the message dispatcher.
 * onMessage is the entry point. Message 0 binds the FolderInfo carried in msg.obj, sends the
 * opening broadcasts, registers the folder layout with the drag controller and fades in. Message 1
 * runs closeFolder, which saves the title, resolves folders left with one or zero items,
 * unregisters from the drag controller and fades out. The animating flag is set on open and close
 * and cleared after animDuration; while it is set, touches are swallowed and repeated open or
 * close requests are ignored.
 */
package com.ralsadex.launcherpro.folder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.selnorex.engine.animation.AlphaAnimation;
import com.selnorex.engine.animation.Animation;
import com.selnorex.engine.graphics.GLCanvas;
import com.selnorex.engine.view.GLRelativeLayout;
import com.selnorex.engine.view.GLView;
import com.selnorex.engine.view.GLViewGroup;
import com.selnorex.engine.widget.GLEditText;
import com.selnorex.engine.widget.GLTextView;
import com.ralsadex.launcherpro.b.item.DockItem;
import com.ralsadex.launcherpro.b.item.FolderItem;
import com.ralsadex.launcherpro.b.item.ScreenItem;
import com.ralsadex.launcherpro.common.appmanager.ItemInfoManager;
import com.ralsadex.launcherpro.common.appmanager.DockItemManager;
import com.ralsadex.launcherpro.common.appmanager.MessageCountMonitor;
import com.ralsadex.launcherpro.common.appmanager.ScreenItemManager;
import com.ralsadex.launcherpro.common.appmanager.ShortcutManager;
import com.ralsadex.launcherpro.common.drag.DragController;
import com.ralsadex.launcherpro.common.drag.DragSession;
import com.ralsadex.launcherpro.common.listener.StateChecker;
import com.ralsadex.launcherpro.common.itemeffect.ItemEffectManager;
import com.ralsadex.launcherpro.common.message.MessageDispatcher;
import com.ralsadex.launcherpro.common.message.MessageHandler;
import com.ralsadex.launcherpro.common.message.MessageQueue;
import com.ralsadex.launcherpro.common.message.ReceiverRegistry;
import com.ralsadex.launcherpro.common.view.celllayout.CellItemHost;
import com.ralsadex.launcherpro.common.view.suppert.ScrollerViewGroup;
import com.ralsadex.launcherpro.dock.view.Dock;
import com.ralsadex.launcherpro.dock.view.DockLayout;
import com.ralsadex.launcherpro.folder.adding.AppListView;
import com.ralsadex.launcherpro.indicator.IndicatorView;
import com.ralsadex.launcherpro.report.StatisticsReporter;
import com.ralsadex.launcherpro.toast.ToastManager;
import com.ralsadex.launcherpro.workspace.view.ScreenFolderView;
import com.ralsadex.launcherpro.workspace.view.ScreenFragment;
import com.ralsadex.launcherpro.workspace.view.ScreenItemView;
import com.ralsadex.launcherpro.workspace.view.Workspace;
import com.ralsadex.mie.launcherpro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件夹
 */
public class Folder extends GLRelativeLayout implements TextWatcher, GLView.OnClickListener, MessageHandler, StateChecker {
    /**
     * True from the start of an open or close until animDuration milliseconds later; while set,
     * dispatchTouchEvent consumes every event, and both message 0 and closeFolder return early.
     */
    public boolean animating;
    /**
     * Length of both fades and of the delays that clear animating, in milliseconds.
     */
    final int animDuration = 350;
    /**
     * Weighted limit checked in onTextChanged: a character in the range U+0391 to U+FFE5 counts
     * two and any other counts one, so 13 allows six such characters plus one other.
     */
    final int maxNameLength = 13; // 能输入的文件夹字符最大数目，支持中英文混合排列
    private GLView contentView;
    private GLEditText nameEdit;
    private GLTextView nameText;
    private GLView nameEditBg;
    private GLView cleanTitle;
    private Animation hideAnimation;
    private Animation showAnimation;
    private IndicatorView indicatorView;

    private FolderLayout folderLayout;
    /**
     * Folder currently bound; set by message 0, cleared by closeFolder and cleanup, and read by
     * the rename logic and by message cases 12 and 19.
     */
    private ScreenFolderView.FolderInfo folderInfo;
    /**
     * Set by show() and cleared when message 0 opens the folder; while true, dispatchDraw draws
     * nothing and isLocked sends no reset message.
     */
    private boolean pendingClose = false;
    /**
     * Supplied through setDragController; it must be set before message 0 or any close, because
     * both register or unregister the folder layout with it.
     */
    private DragController dragController;
    /**
     * Item view a drag began from, set by callers through setDragSourceView; message 20 consumes
     * and clears it, and closeFolder replaces it with the standalone view made from a lone
     * remaining item.
     */
    private GLView dragSourceView;

    public Folder(Context mContext) {
        super(mContext);
    }

    public Folder(Context mContext, AttributeSet attrs) {
        super(mContext, attrs);
    }

    public Folder(Context mContext, AttributeSet attrs, int defStyle) {
        super(mContext, attrs, defStyle);
    }

    /**
     * Registers with both the receiver registry and the message dispatcher, which cleanup later
     * undoes, then wires the inflated children: the indicator follows the folder layout's page
     * changes, and the title editor has its selection menu and long press disabled.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        setClipChildren(true);
        ReceiverRegistry.getInstance().register(this);
        MessageDispatcher.getInstance().register(this);

        this.folderLayout = (FolderLayout) findViewById(R.id.folder_layout);

        this.contentView = findViewById(R.id.folder_content);
        this.indicatorView = (IndicatorView) findViewById(R.id.folder_indicator);
        this.indicatorView.setOnLongClickListener(null);
        // The indicator view must implement ScrollerViewGroup.ScreenChangeListener, or this cast
        // throws during inflation.
        this.folderLayout.addScreenChangeListener((ScrollerViewGroup.ScreenChangeListener) indicatorView);

        this.nameEditBg = findViewById(R.id.folder_name_edit_bg);
        this.cleanTitle = findViewById(R.id.folder_clean_title);
        this.cleanTitle.setOnClickListener(this);

        nameText = (GLTextView) findViewById(R.id.folder_name);
        nameText.setHasPixelOverlayed(false);

        this.nameEdit = (GLEditText) findViewById(R.id.folder_name_edit);
        // Returning false from onCreateActionMode cancels the selection action mode, so no copy or
        // paste bar opens over the title.
        nameEdit.getEditText().setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });
        // Disallow long click. Use to disallow the context menu.
        nameEdit.setLongClickable(false);
        nameEdit.getEditText().setLongClickable(false);
        nameEdit.getEditText().setTextIsSelectable(false);

        // The editor and its background start hidden; only the static title shows until a tap on
        // the title area in dispatchTouchEvent reveals them.
        nameEdit.setVisible(false);
        nameEditBg.setVisible(false);

        nameEdit.addTextChangedListener(this);
        nameEdit.setOnFocusChangeListener(new GLView.OnFocusChangeListener() {

            @Override
            public void onFocusChange(GLView v, boolean hasFocus) {
                // On gaining focus, a title that still equals the default name is cleared so
                // typing starts from empty. The default name is the folder type's name when the
                // model is found, and otherwise the generic string. Any remaining text is then
                // selected, so the first keystroke replaces it.
                if (hasFocus) {
                    nameEditBg.setVisible(true);
                    nameEdit.getTextView().setCursorVisible(true);
                    String defaultName = getResources().getString(R.string.foler_default_name);
                    com.ralsadex.launcherpro.model.FolderInfo folderModel = ShortcutManager.getInstance().getItemById(folderInfo.getId());
                    if (folderModel != null) {
                        defaultName = folderModel.getFolderTypeName(getContext(), folderModel.getFolderType());
                    }

                    if (defaultName.equals(nameEdit.getText().toString())) {
                        nameEdit.setText("");
                    }

                    nameText.setText(nameEdit.getText());
                    Selection.selectAll(nameEdit.getText());
                } else {
                    // Losing focus commits the edit in the same way a close does.
                    saveFolderName2();
                }
            }
        });

        // showAnimation holds the fade-out from 1 to 0 that hideFolder runs on close, and
        // hideAnimation holds the fade-in from 0 to 1 that openFolder runs.
        this.showAnimation = createFadeOutAnimation();
        this.hideAnimation = createFadeInAnimation();
    }

    /**
     * 文件夹重命名
     */
    private void saveFolderName2() {
        // Commits the edited title and does nothing while no folder is bound. An empty entry
        // reverts to the stored title. A title that differs is written to the FolderInfo and the
        // shortcut model. It is also written to whichever of the screen item or the dock item has
        // the id folderInfo.getType(), with the screen item taking precedence, and then the
        // owner's icon is redrawn.
        if (folderInfo != null) {
            if (nameEdit.getText().toString().equals("")) {
                nameEdit.setText(folderInfo.getTitle());
            }

            // Example: stored title Games and typed text Play give isChanged true; if the text was
            // cleared, it was first restored to Games, so isChanged is false and nothing is
            // persisted.
            boolean isChanged = !folderInfo.getTitle().equals(nameEdit.getText().toString()) ? true : false;
            nameEdit.setText(nameEdit.getText().toString());
            nameText.setText(nameEdit.getText());
            nameEditBg.setVisible(false);
            if (isChanged) {
                String newTitle = nameEdit.getText().toString();
                folderInfo.setTitle(newTitle);

                com.ralsadex.launcherpro.model.FolderInfo folderModel = ShortcutManager.getInstance().getItemById(
                        folderInfo.getId());
                folderModel.setFolderName(newTitle);
                ScreenItem _item = ItemInfoManager.getInstance().getItemById(folderInfo.getType());
                DockItem _dockItem = DockItemManager.getInstance().findItemById(folderInfo.getType());
                if (_item != null) {
                    _item.setTitle(newTitle);
                    _item.setTitleChanged(true);

                    // The model is flagged dirty only when a matching screen or dock item was
                    // found and updated as well.
                    folderModel.setTitleDirty(true);

                    ItemInfoManager.getInstance().updateItem(_item);
                } else if (_dockItem != null){
                    _dockItem.setTitle(newTitle);
                    _dockItem.setTitleChanged(true);

                    folderModel.setTitleDirty(true);
                    DockItemManager.getInstance().updateItem(_dockItem);
                }

                Log.i("sjh2", " saveFolderName()  new title  = " + newTitle);
                folderInfo.owner.updateIcon();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While hidden or animating, the folder consumes every event without passing it to its
        // children.
        if (!this.isVisible() || animating) {
            return true;
        }
        final int x = (int) ev.getX();
        final int y = (int) ev.getY();
        Rect frame = new Rect();

        switch (ev.getAction()) {
            // A press outside the title background closes the keyboard; if it also lands inside
            // the grid, title editing ends and the static title returns.
            case MotionEvent.ACTION_DOWN:
                this.nameEditBg.getGlobalVisibleRect(frame);
                if (!frame.contains(x, y)) {
                    hideInput();
                    this.folderLayout.getGlobalVisibleRect(frame);
                    if (frame.contains(x, y)) {
                        nameEdit.setVisible(false);
                        nameText.setVisible(true);
                        nameEditBg.setVisible(false);
                        nameEdit.getTextView().setCursorVisible(false);
                    }
                }
                break;
            // A release or cancel inside the title background switches to the editor, focuses it
            // and opens the keyboard; the focus listener then clears a default name and selects
            // the text.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                this.nameEditBg.getGlobalVisibleRect(frame);
                if (frame.contains(x, y)) {
                    StatisticsReporter.reportEvent(getContext(), "launcher_folder_name_edit");
                    nameEdit.setVisible(true);
                    nameText.setVisible(false);
                    nameEditBg.setVisible(true);
                    nameEdit.requestFocus();
                    showInput();
                }
                break;
        }
        // Any event that is not swallowed above still reaches the children after these checks.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Hides the soft keyboard for whichever view in the activity has focus; the context must be an
     * Activity or the cast throws, and with no focused view nothing happens.
     */
    private void hideInput() {
        InputMethodManager imm = (InputMethodManager) this.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = ((Activity) getContext()).getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Mirror of hideInput: it opens the keyboard for the focused view and needs the same Activity
     * context.
     */
    private void showInput() {
        InputMethodManager imm = (InputMethodManager) this.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = ((Activity) getContext()).getCurrentFocus();
        if (view != null) {
            imm.showSoftInput(view, 0);
        }
    }

    /**
     * 设置folderInfo
     */
    public void setFolderInfo(ScreenFolderView.FolderInfo folderInfo) {
        // Only fills the grid; the caller keeps its own reference, as message 0 does by storing
        // folderInfo first.
        this.folderLayout.bindFolder(folderInfo);
    }

    /**
     * Stores the controller for use on open and close, and hands it to the folder layout found by
     * id.
     */
    public void setDragController(DragController drag) {
        dragController = drag;
        ((FolderLayout) findViewById(R.id.folder_layout)).setDragController(drag);
    }

    /**
     * These StateChecker answers are fixed regardless of state: drops are allowed and the folder
     * counts as open, editing and empty.
     */
    @Override
    public boolean canDrop() {
        return true;
    }

    /**
     * Unless show() has left a close pending, sends a dispatcher message whose Runnable calls
     * resetFolderState. It returns true in every case, and canDrag and onTouchEvent call it for
     * that side effect.
     */
    @Override
    public boolean isLocked() {
        if (!pendingClose) {
            Message msg = new Message();
            msg.obj = new Runnable() {
                @Override
                public void run() {
                    resetFolderState();
                }
            };
            MessageDispatcher.getInstance().send(-1, 9, 1, msg);
        }
        return true;
    }

    @Override
    public boolean isFolderOpen() {
        return true;
    }

    /**
     * Besides answering true, starting a drag sends the same reset message as isLocked and closes
     * the keyboard.
     */
    @Override
    public boolean canDrag() {
        isLocked();
        hideInput();
        return true;
    }

    @Override
    public boolean isEditing() {
        return true;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    /**
     * Dispatches by message code and always reports the message as handled; codes other than 0, 1,
     * 12, 19 and 20 are ignored.
     */
    @Override
    public boolean onMessage(int from, int message, Message msg) {
        switch (message) {
            // Open, ignored while a fade runs. Three of the four broadcasts sent here carry arg1 2
            // and the fourth carries no message; closeFolder sends the same four codes with 0 in
            // place of the 1 used here.
            case 0:
                if (animating) {
                    return true;
                }
                animating = true;
                pendingClose = false;
                nameText.setVisible(true);
                Message openGridMessage = new Message();
                openGridMessage.arg1 = 2;

                MessageDispatcher.getInstance().send(-1, 1, 1, openGridMessage);

                Message hideBarMessage = new Message();
                hideBarMessage.arg1 = 2;
                MessageDispatcher.getInstance().send(-1, 3, 1, hideBarMessage);

                Message lockScreenMessage = new Message();
                lockScreenMessage.arg1 = 2;
                MessageDispatcher.getInstance().send(-1, 10, 1, lockScreenMessage);

                MessageDispatcher.getInstance().send(-1, 15, 1, null);
                // msg.obj must be a ScreenFolderView.FolderInfo; with a null msg no folder is
                // bound and the title is left as it was.
                if (msg != null) {
                    ScreenFolderView.FolderInfo tmp = (ScreenFolderView.FolderInfo) msg.obj;
                    this.folderInfo = tmp;
                    setFolderInfo(folderInfo);
                    nameEdit.setText(folderInfo.getTitle());
                    nameText.setText(nameEdit.getText());
                }
                // The folder layout is a drag listener and drop target only while open;
                // closeFolder removes both, and it also pairs the MessageQueue removal with the
                // add below.
                dragController.addDragListener(this.folderLayout);
                dragController.addDropTarget(this.folderLayout);

                MessageQueue.getInstance().add(this);

                openFolder();
                break;
            // Close with the fade; the from value decides whether the closing broadcasts are sent.
            case 1:
                this.closeFolder(from, msg, true);
                break;
            // Rebuilds the grid from the FolderInfo in msg.obj. Each entry becomes a FolderItem
            // keyed by the folder's id and the item's type, index, kind and id, and these are
            // written back through ScreenItemManager. The bound folder's icon and the message
            // counts are refreshed afterwards.
            case 12:
                if (msg != null) {
                    folderLayout.clearItems();
                    ScreenFolderView.FolderInfo dataInfo = (ScreenFolderView.FolderInfo) msg.obj;
                    setFolderInfo(dataInfo);
                    List<FolderItem> debugInfos = new ArrayList<FolderItem>();
                    for (FolderItemView.FolderItemInfo itemInfo : dataInfo.getItems()) {
                        FolderItem debugItem = new FolderItem(itemInfo.getType(),
                                dataInfo.getId(),
                                itemInfo.getIndex(),
                                itemInfo.getKind(),
                                itemInfo.getId());
                        debugItem.setTitle(itemInfo.getTitle());
                        debugInfos.add(debugItem);
                    }
                    ScreenItemManager.getInstance().replaceFolderItems(debugInfos);
                }
                folderInfo.owner.updateIcon();
                MessageCountMonitor.getInstance(mContext).refresh();
                break;
            // Redraws the grid only when msg.obj equals the bound folder, under whatever equality
            // FolderInfo defines; otherwise it only logs.
            case 19:
                if (folderInfo != null && msg != null) {
                    ScreenFolderView.FolderInfo tmp = (ScreenFolderView.FolderInfo) msg.obj;
                    if (tmp.equals(this.folderInfo)) {
                        folderLayout.clearItems();
                        setFolderInfo(folderInfo);
                        Log.i("sjh2", " Folder handleMessage setData ");
                    } else {
                        Log.w("sjh2", " Folder handleMessage folderViewInfo = " + this.folderInfo);
                    }
                }
                break;
            // Finishes a drop of dragSourceView onto the view in msg.obj, which must be a
            // CellItemHost. If the target holds a folder item, that folder's title is passed on as
            // the name. A source in a screen fragment is merged by the workspace, and a source in
            // the dock layout is placed by the dock at its cell index. dragSourceView is cleared
            // afterwards in every case.
            case 20: {
                final GLView target = (GLView) msg.obj;
                if (dragSourceView != null && target != null) {
                    CellItemHost host = (CellItemHost) target;
                    String folderName = null;
                    if (host.getCurrentItem() != null && host.getCurrentItem() instanceof FolderItemView.FolderItemInfo) {
                        FolderItemView.FolderItemInfo tmpInfo = (FolderItemView.FolderItemInfo) host.getCurrentItem();
                        if (tmpInfo.getFolderInfo() != null && tmpInfo.getFolderInfo() instanceof ScreenFolderView.FolderInfo) {
                            tmpInfo.getFolderInfo();
                            folderName = tmpInfo.getFolderInfo().getTitle();
                        }
                    }
                    GLViewGroup parent = (GLViewGroup) dragSourceView.getGLParent();
                    // The source must be a ScreenItemView whose current item is an ItemBounds, or
                    // these casts throw.
                    ScreenItemView.ItemBounds sourceInfo = (ScreenItemView.ItemBounds) ((ScreenItemView) dragSourceView).getCurrentItem();
                    if (parent instanceof ScreenFragment) {
                        Workspace workspace = (Workspace) ReceiverRegistry.getInstance().get(1);
                        workspace.mergeIntoFolder(sourceInfo, dragSourceView, target,
                                host.getCurrentItem(),
                                sourceInfo, false, folderName);
                    } else if (parent instanceof DockLayout) {
                        DockLayout.CellLayoutParams lp = (DockLayout.CellLayoutParams) dragSourceView.getLayoutParams();
                        Dock dock = (Dock) ReceiverRegistry.getInstance().get(3);
                        dock.placeItemInDock(lp.getIndex(), sourceInfo, dragSourceView, target,
                                host.getCurrentItem(), false, folderName);
                    }
                }
                dragSourceView = null;
                break;
            }
            default:
                break;
        }
        return true;
    }

    public GLView getDragSourceView() {
        return dragSourceView;
    }

    public void setDragSourceView(GLView dragSourceView) {
        this.dragSourceView = dragSourceView;
    }

    /**
     * 关闭文件夹
     */
    private void closeFolder(int from, Message msg, boolean savingChange) {
        // Ignored while a fade runs, so a second close during the animation does nothing.
        if (animating) {
            return;
        }

        // 保存文件夹
        this.saveFolderName2();

        nameEdit.setVisible(false);
        nameText.setVisible(false);
        nameEditBg.setVisible(false);
        // From here the close is committed; animating stays true until hideFolder clears it.
        animating = true;
        if (folderInfo != null) {
            // A folder left with one item is dissolved into that item. The workspace or the dock,
            // chosen by the owner's parent, turns the item back into a standalone view, which is
            // kept in dragSourceView.
            if (folderInfo.getItems().size() == 1) {
                FolderItemView.FolderItemInfo itemInfo = folderInfo.getItems().get(0);
                GLViewGroup parent = (GLViewGroup) folderInfo.owner.getGLParent();
                if (parent instanceof ScreenFragment) {
                    Workspace workspace = (Workspace) ReceiverRegistry.getInstance().get(1);
                    dragSourceView = workspace.moveFolderItemToScreen(folderInfo, itemInfo);
                } else if (parent instanceof DockLayout) {
                    Dock dock = (Dock) ReceiverRegistry.getInstance().get(3);
                    dragSourceView = dock.convertFolderItemToView(folderInfo, itemInfo);
                }
            } else if (folderInfo.getItems().size() == 0) {
                GLViewGroup parent = (GLViewGroup) folderInfo.owner.getGLParent();
                if (parent instanceof ScreenFragment) {
                    Workspace workspace = (Workspace) ReceiverRegistry.getInstance().get(1);
                    if (dragController != null && dragController.isDragging()) {
                        DragSession.DragInfo dragInfo = dragController.getDragInfo();
                        if (dragInfo.dragView != null) {
                            GLView view = dragInfo.dragView.getContent();
                            if (view != null && view instanceof FolderItemView) {
                                FolderItemView.FolderItemInfo itemInfo = (FolderItemView.FolderItemInfo) ((FolderItemView) view)
                                        .getCurrentItem();
                                view = workspace.moveFolderItemToScreen(folderInfo, itemInfo);
                                view.setVisible(false);
                                dragInfo.dragView.setContent(view);
                            }
                        }
                    } else {
                        workspace.removeItem(folderInfo.owner, folderInfo);
                    }
                } else if (parent instanceof DockLayout) {
                    final Dock dock = (Dock) ReceiverRegistry.getInstance().get(3);
                    if (dragController != null && dragController.isDragging()) {
                        DragSession.DragInfo dragInfo = dragController.getDragInfo();
                        if (dragInfo.dragView != null) {
                            GLView view = dragInfo.dragView.getContent();
                            if (view != null && view instanceof FolderItemView) {
                                FolderItemView.FolderItemInfo itemInfo = (FolderItemView.FolderItemInfo) ((FolderItemView) view)
                                        .getCurrentItem();
                                view = dock.convertFolderItemToView(folderInfo, itemInfo);
                                view.setVisible(false);
                                // In the dock path the drag is also marked as not accepted, and
                                // the dock is laid out again at once.
                                dragInfo.accepted = false;
                                dragInfo.dragView.setContent(view);
                                dock.relayoutDock();
                            }
                        }
                    } else {
                        dock.removeItem(folderInfo.owner, folderInfo);
                        // After a dock removal, the dock layout is refreshed 200 ms later rather
                        // than immediately.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dock.refreshLayout();
                            }
                        }, 200);
                    }
                }
                dragSourceView = null;
            } else {
                dragSourceView = null;
            }
        }
        // From here until the next open, title saves and message 19 do nothing because no folder
        // is bound.
        folderInfo = null;
        // 移除监听器
        MessageQueue.getInstance().remove(this);
        dragController.removeDragListener(this.folderLayout);
        dragController.removeDropTarget(this.folderLayout);

        // A from value of 2 skips the four closing broadcasts and only clears the grid. Every
        // other sender, including closeWithoutAnimation with 9, sends them; when savingChange is
        // false, the bar and lock messages carry arg1 0 instead of 2.
        if (from != 2) {
            Message openGridMessage = new Message();
            openGridMessage.arg1 = 2;
            MessageDispatcher.getInstance().send(-1, 1, 0, openGridMessage);

            Message hideBarMessage = new Message();
            hideBarMessage.arg1 = 2;
            if (!savingChange) {
                hideBarMessage.arg1 = 0;
            }
            MessageDispatcher.getInstance().send(-1, 3, 0, hideBarMessage);

            Message lockScreenMessage = new Message();
            lockScreenMessage.arg1 = 2;
            if (!savingChange) {
                lockScreenMessage.arg1 = 0;
            }
            MessageDispatcher.getInstance().send(-1, 10, 0, lockScreenMessage);

            MessageDispatcher.getInstance().send(-1, 15, 0, null);
        } else {
            folderLayout.clearItems();
        }
        // A Runnable in msg.obj runs before the fade starts; closeWithoutAnimation uses this to
        // reset the folder.
        if (msg != null && msg.obj instanceof Runnable) {
            ((Runnable) msg.obj).run();
        }

        // savingChange doubles as the animation flag: true fades out, false hides at once.
        this.hideFolder(null, savingChange);
    }

    /**
     * 显示文件夹
     */
    public void show() {
        // Makes the folder visible with a close pending, so dispatchDraw draws nothing until
        // message 0 clears pendingClose; the queue registration matches the one made on open.
        setVisible(true);
        pendingClose = true;
        MessageQueue.getInstance().add(this);
    }

    @Override
    protected void dispatchDraw(GLCanvas canvas) {
        // Children are not drawn while a close is pending.
        if (pendingClose || this.pendingClose) {
            return;
        }
        super.dispatchDraw(canvas);

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While the closing fade is not running, a press outside both the content area and the
        // title background closes the keyboard and sends isLocked's reset message. Every event is
        // consumed here either way.
        if (getAnimation() != this.showAnimation && this.isVisible()) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                Rect frame = new Rect();
                this.contentView.getGlobalVisibleRect(frame);
                boolean inView = frame.contains((int) ev.getX(), (int) ev.getY());
                if (!inView) {
                    this.nameEditBg.getGlobalVisibleRect(frame);
                    inView = frame.contains((int) ev.getX(), (int) ev.getY());
                    if (!inView) {
                                                hideInput();
                        isLocked();
                    }
                }
                return true;
            }
        }
        return true;
    }

    /**
     * 打开文件夹动画
     */
    private void openFolder() {
        // Starts the fade-in and clears animating after animDuration through a posted task rather
        // than an animation listener.
        this.setVisible(true);
        setHasPixelOverlayed(false);
        this.startAnimation(hideAnimation);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                animating = false;
            }
        }, this.animDuration);
    }

    /**
     * 淡入动画
     */
    @NonNull
    private AlphaAnimation createFadeInAnimation() {
        // Fades from transparent to opaque over animDuration, with no fill after, so the view
        // simply stays at full opacity.
        AlphaAnimation anim = new AlphaAnimation(0, 1);
        anim.setDuration(this.animDuration);
        return anim;
    }

    /**
     * 关闭文件夹动画
     */
    private void hideFolder(final Runnable action, final boolean animation) {
        // With animation, visibility, animating, the action and the item-effect pending flag are
        // settled after animDuration, and the finished fade is cleared. Without animation,
        // visibility, animating and the action are settled at once, and the item-effect flag is
        // left unchanged.
        if (animation) {
            setHasPixelOverlayed(false);
            this.startAnimation(showAnimation);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    setVisible(false);
                    animating = false;
                    if (null != action) {
                        action.run();
                    }
                    clearAnimation();
                    ItemEffectManager.getInstance().setPending(false);
                }
            }, this.animDuration);
        } else {
            setVisible(false);
            animating = false;
            if (null != action) {
                action.run();
            }
        }
    }

    /**
     * 淡出动画
     */
    @NonNull
    private AlphaAnimation createFadeOutAnimation() {
        AlphaAnimation anim = new AlphaAnimation(1, 0);
        anim.setDuration(this.animDuration);
        // Fill-after keeps the last transparent frame in place until hideFolder's delayed task
        // hides the view and clears the animation.
        anim.setFillAfter(true);
        return anim;
    }

    @Override
    public int getType() {
        return 9;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Walks the text, adding two per character in the range U+0391 to U+FFE5 and one per other
        // character, and cuts the text at the first character that pushes the total past
        // maxNameLength. Example: six such characters total 12; a seventh makes 14, so the text is
        // cut to its first six characters and a toast explains why.
        String str = s.toString();
        int length = 0;
        for (int i = 0; i < str.length(); i++) {
            String temp = str.substring(i, i + 1);
            if (temp.matches("[\u0391-\uffe5]")) {
                length += 2;
            } else {
                length += 1;
            }
            if (length > maxNameLength) {
                // Keeps the characters before the one that crossed the limit and places the cursor
                // at the cut, so the shortened text fits within the limit.
                nameEdit.setText(str.substring(0, i));
                nameEdit.getEditText().setSelection(i, i);
                ToastManager.getInstance().show(getContext(),
                        getResources().getString(R.string.foler_title_too_long));
                return;
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Undoes onFinishInflate's registrations with the dispatcher and the registry, and unbinds the
     * folder.
     */
    @Override
    public void cleanup() {
        folderInfo = null;
        super.cleanup();
        MessageDispatcher.getInstance().unregister(this);
        ReceiverRegistry.getInstance().unregister(this);
    }

    @Override
    public void onClick(GLView v) {
        // The clear button empties both the editor and the title; if it is left empty, the next
        // save reverts to the stored title.
        if (v == cleanTitle) {
            // do clean
            nameEdit.setText("");
            nameText.setText(nameEdit.getText());
        }
    }

    /** Lets the folder's items be long-pressed into a drag, or not (the app picker is open). */
    public void setDragEnabled(boolean enabled) {
        // Applies only to the children present now; items added later keep their own long-click
        // setting.
        for (int i = 0; i < folderLayout.getChildCount(); i++) {
            folderLayout.getChildAt(i).setLongClickable(enabled);
        }
    }

    public void setFolderLayoutVisible(boolean visible) {
        folderLayout.setVisible(visible);
    }

    /**
     * Closes with no fade. The closing broadcasts are sent with arg1 0 for the bar and lock
     * messages, and the grid and app list cache are reset through the Runnable before the folder
     * hides.
     */
    public void closeWithoutAnimation() {
        Message message = new Message();
        message.obj = new Runnable() {
            @Override
            public void run() {
                resetFolderState();
            }
        };
        this.closeFolder(9, message, false);
    }

    /**
     * reset folder state
     */
    public void resetFolderState() {
        // Empties the grid and the AppListView cache, so the next open rebuilds both.
        folderLayout.clearItems();
        AppListView.clearCache();
    }
}
