/*
 * Shows a removal bar along the top of this view while something is dragged, and acts on whatever
 * is dropped on it. Dispatcher messages choose one of three bars from the dragged object's type: a
 * plain delete bar, a bar split between uninstall and app details, or an app-details-only bar.
 * Each bar fades and slides in or out over 350 ms. Which child bar is VISIBLE is the only state
 * the drag callbacks share, and getBounds, onDragOver, onDragExit, onDragEnd and onDrop all test
 * the three in the same order and act on the first one visible. A drop on the delete bar sends
 * removal messages to the workspace or the dock, often after a dialog; a drop on an app bar posts
 * an uninstall or app-details call for a drawer app.
 */
package com.ralsadex.launcherpro.deletezone;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.selnorex.engine.animation.AlphaAnimation;
import com.selnorex.engine.animation.Animation;
import com.selnorex.engine.animation.AnimationSet;
import com.selnorex.engine.animation.TranslateAnimation;
import com.selnorex.engine.util.Log;
import com.selnorex.engine.view.GLFrameLayout;
import com.selnorex.engine.view.GLLayoutInflater;
import com.selnorex.engine.view.GLLinearLayout;
import com.selnorex.engine.view.GLView;
import com.selnorex.engine.view.GLViewParent;
import com.selnorex.engine.widget.GLImageView;
import com.selnorex.engine.widget.GLTextView;
import com.ralsadex.launcherpro.appdrawer.view.DrawerItemView;
import com.ralsadex.launcherpro.common.app.AppUtil;
import com.ralsadex.launcherpro.common.appmanager.AppManager;
import com.ralsadex.launcherpro.common.drag.DragController;
import com.ralsadex.launcherpro.common.drag.DragPreviewListener;
import com.ralsadex.launcherpro.common.drag.DragSession;
import com.ralsadex.launcherpro.common.drag.DragSession.DragInfo;
import com.ralsadex.launcherpro.common.message.MessageDispatcher;
import com.ralsadex.launcherpro.common.message.MessageHandler;
import com.ralsadex.launcherpro.common.message.ReceiverRegistry;
import com.ralsadex.launcherpro.common.view.celllayout.CellItemHost;
import com.ralsadex.launcherpro.common.view.item.ItemView.ItemInfo;
import com.ralsadex.launcherpro.common.view.suppert.EffectorButton;
import com.ralsadex.launcherpro.model.AppInfo;
import com.ralsadex.launcherpro.dock.view.Dock;
import com.ralsadex.launcherpro.dock.view.DockLayout;
import com.ralsadex.launcherpro.folder.FolderItemView;
import com.ralsadex.launcherpro.folder.FolderItemView.FolderItemInfo;
import com.ralsadex.launcherpro.folder.FolderLayout;
import com.ralsadex.launcherpro.iconmenu.IconMenuView;
import com.ralsadex.launcherpro.prowidget.ProWidgetItemView.ProWidgetItem;
import com.ralsadex.launcherpro.report.StatisticsReporter;
import com.ralsadex.launcherpro.workspace.view.ScreenFolderView.FolderInfo;
import com.ralsadex.launcherpro.workspace.view.ScreenFragment;
import com.ralsadex.launcherpro.workspace.view.ScreenItemView;
import com.ralsadex.launcherpro.workspace.view.Workspace;
import com.ralsadex.mie.launcherpro.R;
import com.ralsadex.settings.dialog.DialogFactory;
import com.ralsadex.settings.dialog.SimpleTipDialog;

import java.util.ArrayList;

/**
 * Serves three roles at once: a dispatcher message handler (onMessage shows and hides bars), a
 * drag listener (onDragStart and onDragEnd) and a drop target (bounds, hover and drop callbacks).
 */
public class DeleteZone extends GLFrameLayout
        implements MessageHandler, DragController.DragListener, DragSession {

    /**
     * The three bars below are children of this layout. Their visibility, not a separate mode
     * field, decides how every drag callback behaves.
     */
    private GLFrameLayout    deleteZoneView;
    private GLLinearLayout    appZoneView;
    private GLLinearLayout    systemAppZoneView;
    /**
     * Set by message type 0 and cleared by message type 1 or onDragEnd; isActive reports it.
     */
    private boolean    dragActive;

    /**
     * Every constructor ends in initViews, so each instance registers with the dispatcher exactly
     * once and must be paired with cleanup.
     */
    public DeleteZone(Context context) {
        super(context);

        initViews();
    }

    public DeleteZone(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    public DeleteZone(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initViews();
    }

    /**
     * Builds the three bars, adds them as full-width, content-height children and hides them all.
     * None counts as visible until onMessage shows one.
     */
    private void initViews() {
        // Registration comes first, so this instance starts getting messages as soon as it is
        // constructed; cleanup undoes it.
        MessageDispatcher.getInstance().register(this);

        GLLayoutInflater inflater = GLLayoutInflater.from(getContext());

        // Inflated with no root, so the layout params passed to addView on the next lines are the
        // ones the bar uses.
        deleteZoneView = (GLFrameLayout) inflater.inflate(R.layout.delete_zone_layout,null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        addView(deleteZoneView, params);
        // GONE keeps the bar out of every VISIBLE check and out of getBounds until a drag message
        // shows it.
        deleteZoneView.setVisibility(GONE);

        appZoneView = (GLLinearLayout) inflater.inflate(R.layout.delete_app_zone_layout,null);
        FrameLayout.LayoutParams appZoneParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        addView(appZoneView, appZoneParams);

        // Both the app bar and the system-app bar hold a view with the id info_btn, and each gets
        // the same effect background.
        EffectorButton infoBtn = (EffectorButton) appZoneView.findViewById(R.id.info_btn);
        infoBtn.setEffectBackground(R.drawable.bg_info);

        appZoneView.setVisibility(GONE);


        // The system-app bar is built the same way as the app bar but from its own layout.
        systemAppZoneView = (GLLinearLayout) inflater.inflate(R.layout.delete_system_app_zone_layout,null);
        FrameLayout.LayoutParams systemAppZoneParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        addView(systemAppZoneView, systemAppZoneParams);

        EffectorButton systemInfoBtn = (EffectorButton) systemAppZoneView.findViewById(R.id.info_btn);
        systemInfoBtn.setEffectBackground(R.drawable.bg_info);
        systemAppZoneView.setVisibility(GONE);
    }

    @Override
    public int getType() {
        // Returns the fixed value 6; nothing in this class reads it.
        return 6;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Consumes every touch that reaches this view, whether or not a bar is showing.
        return true;
    }

    @Override
    public boolean onMessage(int sender, int type, Message msg) {
        // Only message types 0 and 1 are handled; any other type is ignored.
        switch (type) {
        case 0: {
            // Set before the null checks, so a type 0 message with no object, or with an object of
            // another type, still marks the session active even though no bar appears and
            // getBounds stays empty.
            dragActive = true;
            if (msg != null && msg.obj != null) {
                Object obj = msg.obj;
                if (obj instanceof DrawerItemView.AppInfo) {
                    DrawerItemView.AppInfo appInfo = (DrawerItemView.AppInfo) msg.obj;
                    // A system package, or the one fixed package name compared here, gets the
                    // details-only bar; any other drawer app gets the uninstall and details bar.
                    if (AppUtil.isSystemPackage(getContext(), appInfo.getPackageName())
                            || "com.ralsadex.mie_launcherpro".equals(appInfo.getPackageName())) {
                        showSystemAppZone();
                    } else {
                        showAppZone();
                    }
                } else if (obj instanceof ScreenItemView.ItemBounds
                        || obj instanceof FolderItemInfo) {
                    // Workspace item bounds and folder items both use the plain delete bar.
                    showDeleteZone();
                }
            }
        }
            break;
        case 1: {
            // Each bar is checked on its own, so if more than one was shown, all of them get
            // hidden.
            if (deleteZoneView.getVisibility() == VISIBLE) {
                hideDeleteZone();
            }
            if (appZoneView.getVisibility() == VISIBLE) {
                hideAppZone();
            }
            if (systemAppZoneView.getVisibility() == VISIBLE) {
                hideSystemAppZone();
            }
            // Cleared after the hides start. Each bar stays VISIBLE until its animation ends.
            dragActive = false;
        }
            break;
        }
        // Returns false for every message type.
        return false;
    }

    /**
     * The fade and slide run on this whole layout, not on the child, because startAnimation is
     * called on this. For example, if delete_zone_height were 120 px, the layout would start 120
     * px above its place at alpha 0 and reach its place at alpha 1 after 350 ms.
     */
    public void showDeleteZone() {
        deleteZoneView.setVisibility(VISIBLE);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        int height = getContext().getResources().getDimensionPixelSize(R.dimen.delete_zone_height);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -height, 0);
        AnimationSet animationSet = new AnimationSet(false);

        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet.setDuration(350);

        // Needed because a previous hide leaves this layout INVISIBLE.
        setVisibility(VISIBLE);
        startAnimation(animationSet);
    }

    public void showAppZone() {
        appZoneView.setVisibility(VISIBLE);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        int height = getContext().getResources().getDimensionPixelSize(R.dimen.delete_app_zone_height);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -height, 0);
        AnimationSet animationSet = new AnimationSet(false);

        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet.setDuration(350);

        setVisibility(VISIBLE);
        startAnimation(animationSet);
    }


    /**
     * Uses the app bar's height dimension, so both app bars slide the same distance.
     */
    public void showSystemAppZone() {
        systemAppZoneView.setVisibility(VISIBLE);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        int height = getContext().getResources().getDimensionPixelSize(R.dimen.delete_app_zone_height);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -height, 0);
        AnimationSet animationSet = new AnimationSet(false);

        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet.setDuration(350);

        setVisibility(VISIBLE);
        startAnimation(animationSet);
    }

    /**
     * Reverses the show animation, sliding up by the bar height while fading out. The child stays
     * VISIBLE for the 350 ms, so bounds, hover and drop still route to this bar until the
     * animation ends.
     */
    public void hideDeleteZone() {
        int height = getContext().getResources().getDimensionPixelSize(R.dimen.delete_zone_height);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -height);

        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet.setDuration(350);

        animationSet.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // INVISIBLE rather than GONE, so the bar keeps its layout space but fails every
                // VISIBLE check from now on.
                deleteZoneView.setVisibility(INVISIBLE);
                setVisibility(INVISIBLE);
            }
        });
        startAnimation(animationSet);
    }

    /**
     * Same as hideDeleteZone but for the uninstall and details bar, using the app bar's height.
     */
    public void hideAppZone() {
        int height = getContext().getResources().getDimensionPixelSize(R.dimen.delete_app_zone_height);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -height);

        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet.setDuration(350);

        animationSet.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                appZoneView.setVisibility(INVISIBLE);
                setVisibility(INVISIBLE);
            }
        });
        startAnimation(animationSet);
    }

    /**
     * Same as hideAppZone but for the details-only bar, which shares the app bar's height
     * dimension.
     */
    public void hideSystemAppZone() {
        int height = getContext().getResources().getDimensionPixelSize(R.dimen.delete_app_zone_height);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -height);

        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet.setDuration(350);

        animationSet.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                systemAppZoneView.setVisibility(INVISIBLE);
                setVisibility(INVISIBLE);
            }
        });
        startAnimation(animationSet);
    }

    /**
     * Left empty; bars are shown from onMessage, not here.
     */
    @Override
    public void onDragStart(DragPreviewListener previewer, Object dragInfo, int source) {

    }

    /**
     * Only the first visible bar, in the order delete, app, system, has its label text set back to
     * white.
     */
    @Override
    public void onDragEnd() {
        dragActive = false;
        if (deleteZoneView.getVisibility() == VISIBLE) {
            GLTextView dragHandleText = (GLTextView) deleteZoneView.findViewById(R.id.delete_text);
            dragHandleText.setTextColor(Color.WHITE);
            GLImageView dragHandleImage = (GLImageView) deleteZoneView.findViewById(R.id.delete_image);
        } else if (appZoneView.getVisibility() == VISIBLE) {
            GLTextView dragHandleUninstallText = (GLTextView) appZoneView.findViewById(R.id.uninstall_text);
            GLImageView dragHandleUninstallImage = (GLImageView) appZoneView.findViewById(R.id.uninstall_image);
            dragHandleUninstallText.setTextColor(Color.WHITE);
            GLTextView dragHandleInfoText = (GLTextView) appZoneView.findViewById(R.id.info_text);
            GLImageView dragHandleInfoImage = (GLImageView) appZoneView.findViewById(R.id.info_image);
            dragHandleInfoText.setTextColor(Color.WHITE);
        } else if (systemAppZoneView.getVisibility() == VISIBLE) {
            GLTextView dragHandleInfoText = (GLTextView) systemAppZoneView.findViewById(R.id.info_text);
            GLImageView dragHandleInfoImage = (GLImageView) systemAppZoneView.findViewById(R.id.info_image);
            dragHandleInfoText.setTextColor(Color.WHITE);
        }
    }

    /**
     * Reflects only the message- and drag-end-driven flag, not whether any bar is actually
     * visible.
     */
    @Override
    public boolean isActive() {
        return dragActive;
    }

    /**
     * Routes by the first visible bar. Afterwards, whatever bar was hit, it clears the item's
     * checked flag when it applies.
     */
    @Override
    public void onDrop(final DragInfo dragInfo) {
        Log.d("DropTarget", "deleteZone onDrop");
        // The dragged content must be a CellItemHost, since it is cast without a check on the next
        // lines.
        final GLView view = dragInfo.dragView.getContent();
        // The parent is captured here, and the delete runnable routes on this captured value, not
        // on the view's parent at the time it runs.
        final GLViewParent parent = view.getGLParent();
        final ItemInfo itemInfo = ((CellItemHost)view).getCurrentItem();
        // Only the delete branch finishes the drag view. The app bar branches leave it alone.
        if (deleteZoneView.getVisibility() == VISIBLE) {
            // The zone takes the item, so the drag image goes, as other targets end theirs.
            dragInfo.dragView.finish();
            // Receiver 1 is the workspace, 3 the dock.
            Runnable deleteRunnable = new Runnable() {

                @Override
                public void run() {
                    // If the captured parent is neither a ScreenFragment nor a DockLayout, the
                    // runnable sends nothing.
                    if(parent instanceof ScreenFragment) {
                        Message doubleCheckMsg = new Message();
                        doubleCheckMsg.obj = view;
                        MessageDispatcher.getInstance().send(-1, 1, 8, doubleCheckMsg);
                    } else if (parent instanceof DockLayout) {
                        Message doubleCheckMsg = new Message();
                        doubleCheckMsg.obj = view;
                        MessageDispatcher.getInstance().send(-1, 3, 8, doubleCheckMsg);
                    }
                };
            };
            // Workspace items go through this block, and folder children go through the
            // FolderItemInfo block below. Any other item type on the delete bar gets no action
            // here.
            if (itemInfo instanceof ScreenItemView.ItemBounds) {
                // Kind 3 is tested before canDeleteItem, so a kind 3 item always gets the
                // delete-folder dialog and never the delete tip dialog.
                if (itemInfo.getKind() == 3) {
                    // The cast requires the context to be an Activity.
                    DialogFactory.showDeleteFolderTipDialog((Activity)getContext(), new SimpleTipDialog.SimpleTipListener() {

                        @Override
                        public void onConfirm() {
                            deleteRunnable.run();
                        }

                        @Override
                        public void onCancel() {
                            // Cancel undoes the drag by showing the view again. Unlike the delete
                            // runnable, it reads the view's parent at the time it runs.
                            view.setVisible(true);
                            // Only dock children are re-laid out after a cancel.
                            if(view.getGLParent( )instanceof DockLayout) {
                                ((DockLayout) view.getGLParent()).relayoutChildren();
                            }
                        }
                    });
                } else if (canDeleteItem(itemInfo)) {
                    // canDeleteItem returning true means a confirmation dialog is shown first;
                    // confirm runs the same delete runnable.
                    DialogFactory.showDeleteTipDialog((Activity)getContext(), new SimpleTipDialog.SimpleTipListener() {

                        @Override
                        public void onConfirm() {
                            deleteRunnable.run();
                        }

                        @Override
                        public void onCancel() {
                            view.setVisible(true);
                            if(view.getGLParent( )instanceof DockLayout) {
                                ((DockLayout) view.getGLParent()).relayoutChildren();
                            }
                        }
                    });
                } else {
                    // Items that match neither case are removed at once, with no dialog.
                    deleteRunnable.run();
                }
            } else if (itemInfo instanceof FolderItemInfo) {
                // For a folder child, routing uses the parent of the folder's owner view, not the
                // parent of the dragged view.
                final FolderItemInfo folderItem = (FolderItemInfo) itemInfo;
                // Read once at drop time, so both the dialog callbacks and the direct sends below
                // use this value.
                final GLViewParent folderParent = folderItem.getFolderInfo().owner.getGLParent();

                // Folder children use message type 13 rather than 8, sent to receiver 1 or 3 by
                // where the owning folder sits.
                if (canDeleteItem(folderItem)) {
                    DialogFactory.showDeleteTipDialog((Activity)getContext(), new SimpleTipDialog.SimpleTipListener() {
                        @Override
                        public void onConfirm() {
                            Message doubleCheckMsg = new Message();
                            doubleCheckMsg.obj = view;
                            if (folderParent instanceof ScreenFragment) {
                                MessageDispatcher.getInstance().send(-1, 1, 13, doubleCheckMsg);
                            } else if (folderParent instanceof DockLayout) {
                                MessageDispatcher.getInstance().send(-1, 3, 13, doubleCheckMsg);
                            }
                        }

                        @Override
                        public void onCancel() {
                            view.setVisible(true);
                            // The item is re-read from the view, not taken from the folderItem
                            // captured at drop time.
                            FolderItemInfo newItem = (FolderItemInfo) ((FolderItemView)view).getCurrentItem();
                            FolderInfo folderInfo = newItem.getFolderInfo();
                            // Puts the item back into its folder at its recorded index before the
                            // item view is restored and the folder icon is redrawn.
                            folderInfo.addItem(newItem, newItem.getIndex());
                            FolderLayout.restoreItemView(view);
                            folderInfo.owner.updateIcon();
                            if(view.getGLParent( )instanceof DockLayout) {
                                ((DockLayout) view.getGLParent()).relayoutChildren();
                            }
                        }
                    });
                } else if (folderParent instanceof ScreenFragment) {
                    // No dialog here: the item is removed as soon as it is dropped, when the
                    // owning folder is on a workspace screen.
                    Message doubleCheckMsg = new Message();
                    doubleCheckMsg.obj = view;
                    MessageDispatcher.getInstance().send(-1, 1, 13, doubleCheckMsg);
                } else if (folderParent instanceof DockLayout) {
                    Message doubleCheckMsg = new Message();
                    doubleCheckMsg.obj = view;
                    MessageDispatcher.getInstance().send(-1, 3, 13, doubleCheckMsg);
                }
            }
        } else if (appZoneView.getVisibility() == VISIBLE) {
            // Only drawer apps act on the app bars; other item types dropped there do nothing in
            // these branches.
            if (itemInfo instanceof DrawerItemView.AppInfo) {
                final DrawerItemView.AppInfo appInfo = (DrawerItemView.AppInfo) itemInfo;
                // The action runs 50 ms after the drop instead of inside the drop callback.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (itemInfo != null) {
                            // Left half uninstalls, right half opens the app details.
                            if (dragInfo.x < getWidth() / 2) {
                                StatisticsReporter.reportEvent(getContext(), "launcher_icon_drawer_uninstall");
                                AppUtil.uninstallPackage(getContext(), appInfo.getPackageName());
                            } else {
                                StatisticsReporter.reportEvent(getContext(), "launcher_icon_drawer_info");
                                AppUtil.openAppDetailsSettings(getContext(), appInfo.getPackageName());
                            }
                        }
                    };
                }, 50);
            }
        } else if (systemAppZoneView.getVisibility() == VISIBLE) {
            // The details-only bar ignores the drop position.
            if (itemInfo instanceof DrawerItemView.AppInfo) {
                final DrawerItemView.AppInfo appInfo = (DrawerItemView.AppInfo) itemInfo;
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppUtil.openAppDetailsSettings(getContext(), appInfo.getPackageName());
                    }
                }, 50);
            }
        }

        // Reads the same current item again; this step runs for every drop, even when no bar was
        // visible.
        ItemInfo itemParams = ((CellItemHost)view).getCurrentItem();

        Log.i("DropTarget", " deleteZone onDrop  itemParams.getIsNewInstall()   " + itemParams.isChecked());
        // Only kind 1 items with the checked flag are touched, and the flag is cleared before the
        // refresh so this runs once per item.
        if (itemParams.isChecked() && itemParams.getKind() == 1) {
            itemParams.setChecked(false);
            
            // Reload the app's record and hand it to the workspace and the dock.
            AppInfo rawAppInfo = AppManager.getInstance().getAppById(itemParams.getId());
            // A one-element list, because the manager, workspace and dock calls all take lists.
            ArrayList<AppInfo> replaceInfos = new ArrayList<AppInfo>(1);
            replaceInfos.add(rawAppInfo);
            // The workspace (receiver 1) and dock (receiver 3) receive the same list right after
            // the manager's flags are cleared.
            AppManager.getInstance().clearNewInstalledFlags(replaceInfos);
            ((Workspace) ReceiverRegistry.getInstance().get(1)).updateAppItems(replaceInfos);
            ((Dock) ReceiverRegistry.getInstance().get(3)).updateAppInfos(replaceInfos);

        }
    }

    /**
     * Decides only whether a confirmation dialog is shown: true for kind 2 with id 2, or for a
     * ProWidgetItem whose widget type is 3. False means the item is removed without asking.
     */
    private boolean canDeleteItem(ItemInfo info) {
        return (info.getKind() == 2 && info.getId() == 2)
                || (info instanceof ProWidgetItem && ((ProWidgetItem)info).getWidgetType() == 3);
    }

    @Override
    public void onDragEnter(DragInfo dragInfo) {
    }

    @Override
    public void onDragOver(DragInfo dragInfo) {
        // Called repeatedly during hover, so activate and deactivate must be safe to call again
        // with the same state.
        if (deleteZoneView.getVisibility() == VISIBLE) {
            EffectorButton dragHandle = (EffectorButton) deleteZoneView.findViewById(R.id.delete_btn);
            dragHandle.activate();
        } else if (appZoneView.getVisibility() == VISIBLE) {
            // The right half activates info and the left half, including the exact midpoint,
            // activates uninstall; only one of the two buttons is active at a time.
            if (dragInfo.x > getWidth() / 2) {
                EffectorButton dragHandleUninstall = (EffectorButton) appZoneView.findViewById(R.id.uninstall_btn);
                dragHandleUninstall.deactivate();
                EffectorButton dragHandleInfo = (EffectorButton) appZoneView.findViewById(R.id.info_btn);
                dragHandleInfo.activate();
            } else {
                EffectorButton dragHandleUninstall = (EffectorButton) appZoneView.findViewById(R.id.uninstall_btn);
                dragHandleUninstall.activate();
                EffectorButton dragHandleInfo = (EffectorButton) appZoneView.findViewById(R.id.info_btn);
                dragHandleInfo.deactivate();
            }

        } else if (systemAppZoneView.getVisibility() == VISIBLE) {
            EffectorButton dragHandleInfo = (EffectorButton) systemAppZoneView.findViewById(R.id.info_btn);
            dragHandleInfo.activate();
        }
        
        // Requires receiver 13 to be registered as an IconMenuView, since it is cast and used
        // without a null check.
        IconMenuView iconMenu = (IconMenuView) ReceiverRegistry.getInstance().get(13);
        if (iconMenu.isVisible()) {
            // Sends message type 1 to receiver 13 on every hover call for as long as the icon menu
            // reports it is visible.
            MessageDispatcher.getInstance().send(-1, 13, 1, null);
            
        }

    }

    @Override
    public void onDragExit(DragInfo dragInfo) {
        // Deactivates the buttons of the first visible bar only, mirroring onDragOver.
        if (deleteZoneView.getVisibility() == VISIBLE) {
            EffectorButton dragHandle = (EffectorButton) deleteZoneView.findViewById(R.id.delete_btn);
            dragHandle.deactivate();
        } else if (appZoneView.getVisibility() == VISIBLE) {
            EffectorButton dragHandleUninstall = (EffectorButton) appZoneView.findViewById(R.id.uninstall_btn);
            dragHandleUninstall.deactivate();
            EffectorButton dragHandleInfo = (EffectorButton) appZoneView.findViewById(R.id.info_btn);
            dragHandleInfo.deactivate();

        } else if (systemAppZoneView.getVisibility() == VISIBLE) {
            EffectorButton dragHandleInfo = (EffectorButton) systemAppZoneView.findViewById(R.id.info_btn);
            dragHandleInfo.deactivate();
        }
    }

    /**
     * Left empty; hover feedback comes from onDragOver.
     */
    public void onDragMove(DragInfo dragInfo, int dragWidth, int dragHeight, PointF point) {
    }

    @Override
    public boolean acceptDrop(DragInfo dragInfo) {
        // Accepts every drop, even with no bar visible. onDrop then does no bar-specific work and
        // only handles the checked-item refresh.
        return true;
    }

    @Override
    public void getBounds(Rect bounds) {
        // The child coordinates are relative to this layout. Because the bars are full width, the
        // rectangle spans the whole width at the bar's height.
        if (deleteZoneView.getVisibility() == VISIBLE) {
            bounds.set(
                    deleteZoneView.getLeft(),
                    deleteZoneView.getTop(),
                    deleteZoneView.getRight(),
                    deleteZoneView.getBottom());
        } else if (appZoneView.getVisibility() == VISIBLE) {
            bounds.set(
                    appZoneView.getLeft(),
                    appZoneView.getTop(),
                    appZoneView.getRight(),
                    appZoneView.getBottom());
        } else if (systemAppZoneView.getVisibility() == VISIBLE) {
            bounds.set(
                    systemAppZoneView.getLeft(),
                    systemAppZoneView.getTop(),
                    systemAppZoneView.getRight(),
                    systemAppZoneView.getBottom());
        } else {
            // An empty rectangle when no bar is VISIBLE, including after a hide animation has
            // finished.
            bounds.set(0, 0, 0, 0);
        }
    }

    /**
     * Left empty; the coordinate array is not written.
     */
    public void getDropLocation(int[] coordinate) {
    }

    @Override
    public void cleanup() {
        super.cleanup();
        // Ends the registration made in initViews, so the dispatcher stops calling onMessage on
        // this view.
        MessageDispatcher.getInstance().unregister(this);
    }
}
