/*
 * Edit-mode overlay for the workspace: it shows a strip of screen previews above a bar of four
 * tools and a page indicator, and acts on dispatcher messages by type. Type 0 enters the editor,
 * registering the preview layout with the drag controller and hiding other parts through messages.
 * Type 1 leaves through hideEditor, which undoes the registration and, after the exit animation,
 * restores workspace state. isEditing is true while the enter or exit animation runs, and
 * isSwitching is true while an effect switch runs; either one makes dispatchTouchEvent swallow
 * touches. Long-pressing a preview starts a drag, and onDropCompleted restores the registration.
 */
package com.ralsadex.launcherpro.preview;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.selnorex.engine.animation.AlphaAnimation;
import com.selnorex.engine.animation.AnimationSet;
import com.selnorex.engine.animation.TranslateAnimation;
import com.selnorex.engine.graphics.GLCanvas;
import com.selnorex.engine.view.GLView;
import com.ralsadex.launcherpro.common.drag.DragController;
import com.ralsadex.launcherpro.common.drag.DragPreviewListener;
import com.ralsadex.launcherpro.common.drag.DragSession;
import com.ralsadex.launcherpro.common.listener.ItemConstants;
import com.ralsadex.launcherpro.common.listener.StateChecker;
import com.ralsadex.launcherpro.common.message.MessageDispatcher;
import com.ralsadex.launcherpro.common.message.MessageQueue;
import com.ralsadex.launcherpro.common.message.ReceiverRegistry;
import com.ralsadex.launcherpro.common.view.suppert.ScrollerViewGroup;
import com.ralsadex.launcherpro.folder.Folder;
import com.ralsadex.launcherpro.preview.addingtool.AddingToolItem;
import com.ralsadex.launcherpro.preview.addingtool.effect.EffectAddingTool;
import com.ralsadex.launcherpro.preview.addingtool.settings.SettingAddingTool;
import com.ralsadex.launcherpro.preview.addingtool.wallpaper.WallpaperTool;
import com.ralsadex.launcherpro.preview.addingtool.widget.WidgetTool;
import com.ralsadex.launcherpro.report.StatisticsReporter;
import com.ralsadex.launcherpro.workspace.view.ScreenFragment;
import com.ralsadex.launcherpro.workspace.view.Workspace;
import com.ralsadex.mie.launcherpro.R;

import java.util.ArrayList;
import java.util.List;

public class AddingPreview extends DragPreview implements GLView.OnClickListener,
        DragPreviewListener, StateChecker, GLView.OnLongClickListener {
    public static final int DEFAULT_DURATION = 400;

    private Workspace workspace2;
    private GLView presenter;
    private AddingPreviewIndicator indicator;
    private AddingTool addingTool;
    private AddingPreviewLayout dragLayout;
    private EffectPreviewLayout effectPreview;
    /**
     * True from an effect-switch request until a finishing callback in switchScreenEffect clears
     * it; touches are blocked meanwhile.
     */
    private boolean isSwitching = false;
    /**
     * True only while the enter animation runs (until 360 ms after it starts) or from the start of
     * the exit animation until onHided; isEditing() reports its inverse.
     */
    private boolean isEditing = false;
    private GLView previewLayout2;
    private DragController dragController;

    public AddingPreview(Context context) {
        super(context);
    }

    public AddingPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AddingPreview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        previewLayout2 = findViewById(R.id.preview_layout);
        addingTool = (AddingTool) findViewById(R.id.adding_tools);
        effectPreview = (EffectPreviewLayout) findViewById(R.id.effect_preview);
        indicator = (AddingPreviewIndicator) findViewById(R.id.adding_pre_indicator);
        dragLayout = (AddingPreviewLayout) findViewById(R.id.drag_layout);
    }

    @Override
    public boolean onMessage(int what, int type, Message message) {
        switch (type) {
        case 0: {
            ItemConstants folder = ReceiverRegistry.getInstance().get(9);
            // Enters only when no visible folder is registered under 9, the workspace scroller has
            // stopped, this overlay is hidden and no animation runs; otherwise nothing happens and
            // the message is still answered true.
            if ((folder == null || !((Folder) folder).isVisible()) && workspace2.getScreenScroller().isFinished() && !isVisible()
                    && !isEditing) {
                StatisticsReporter.reportEvent(getContext(), "launcher_screen_edit_click");
                // Set before the animation so touches and hideEditor(true) are blocked until the
                // delayed reset in showEditAnimation.
                isEditing = true;
                ((AddingPreviewLayout) previewLayout).setDragController(dragController);
                // previewLayout must be an AddingPreviewLayout that also implements DragListener
                // and DragSession; hideEditor and onLongClick undo these registrations.
                dragController.addDragListener((DragController.DragListener) previewLayout);
                dragController.addDropTarget((DragSession) previewLayout);
                workspace2.setFragmentAddListener(this);
                setVisible(true);
                previewLayout.populateFromScroller();
                // The list order fixes each tool's index in what setTools receives: wallpaper,
                // effects, widgets, settings.
                List<AddingToolItem> toolItems = new ArrayList<AddingToolItem>();
                AddingToolItem wallpaperItem = new WallpaperTool(getContext());
                wallpaperItem.title = getContext().getResources().getString(R.string.wallpapers);
                wallpaperItem.iconRes = R.drawable.ic_theme_wallpaer;
                toolItems.add(wallpaperItem);
                AddingToolItem effectItem = new EffectAddingTool(getContext());
                effectItem.title = getContext().getResources().getString(R.string.screen_effects);
                effectItem.iconRes = R.drawable.ic_effect;
                toolItems.add(effectItem);
                AddingToolItem widgetItem = new WidgetTool(getContext(), dragController, AddingPreview.this);
                widgetItem.title = getContext().getResources().getString(R.string.widgets);
                widgetItem.iconRes = R.drawable.ic_widget;
                toolItems.add(widgetItem);
                AddingToolItem settingItem = new SettingAddingTool(getContext());
                settingItem.title = getContext().getResources().getString(R.string.hi_settings);
                settingItem.iconRes = R.drawable.ic_settings;
                toolItems.add(settingItem);
                addingTool.setTools(toolItems);
                // Receivers 3, 10 and 15 get their exit counterparts in hideEditor and
                // runAfterDelay.
                // The dock and the indicator only hide with a message (arg1 0: at once).
                Message hide = new Message();
                hide.arg1 = 0;
                MessageDispatcher.getInstance().send(-1, 3,
                        1, hide);
                MessageDispatcher.getInstance().send(-1, 10,
                        2, null);
                Message hideIndicator = new Message();
                hideIndicator.arg1 = 0;
                MessageDispatcher.getInstance().send(-1, 10,
                        1, hideIndicator);
                MessageDispatcher.getInstance().send(-1, 15,
                        1, null);
                // Unless arg1 carries that particular marker, the overlay joins the MessageQueue;
                // onHided removes it again.
                if (message == null || message.arg1 != 17185) {
                    MessageQueue.getInstance().add(this);
                }
                // Drag stays enabled globally until onHided switches it off.
                DragController.sDragEnabled = true;
                showEditAnimation();
            }
        }
            break;
        case 1: {
            if (!isSwitching) {
                // When the current page is the AddPreItemView, prepareSwitch runs first and the
                // hide waits 510 ms. hideEditor(true) returns at once while isEditing is true, so
                // exit requests during an animation are dropped.
                int currentIndex = previewLayout.getCurrentScreenIndex();
                GLView currentView = previewLayout.getChildAt(currentIndex);
                if (currentView instanceof AddPreItemView) {
                    previewLayout.prepareSwitch();
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideEditor(true);
                        }
                    }, 510);
                } else {
                    hideEditor(true);
                }
            }
        }
            break;
        case 11: {
            // Set first so touches are blocked at once. message must be non-null, since arg1 is
            // read.
            isSwitching = true;
            final int effect = message.arg1;

            previewLayout.cancelCurrentLongPress();
            int currentIndex = previewLayout.getCurrentScreenIndex();
            final GLView tagetView = previewLayout.getChildAt(currentIndex);

            // Effects 0, 37 and 34 go straight to switchScreenEffect; any other effect waits 510
            // ms after prepareSwitch when the current page is the add page.
            if (effect == 0 || effect == 37
                    || effect == 34) {
                switchScreenEffect(effect);
            } else {
              if (tagetView instanceof AddPreItemView) {
                  previewLayout.prepareSwitch();
                  postDelayed(new Runnable() {
                      @Override
                      public void run() {
                          switchScreenEffect(effect);
                      }
                  }, 510);
              } else {
                  switchScreenEffect(effect);
              }
          }
        }
            break;
        case 4: {
            addingTool.setVisible(false);
        }
            break;
        case 5: {
            addingTool.setVisible(true);
        }
            break;
        case 16: {
            // After scrolling to the end, the add page is refreshed and the last child made
            // current, e.g. 6 children select index 5.
            previewLayout.scrollToEndAndRun(new Runnable() {
				@Override
				public void run() {
					dragLayout.updateAddScreen();
	                dragLayout.getScreenScroller().setCurrentScreen(dragLayout.getChildCount() - 1);
				}
			});
        }
            break;
        case 15: {
            // obj must be a GLView; AddingPreItemView sends itself when its home toggle is
            // clicked.
            GLView preview = (GLView) message.obj;
            previewLayout.selectPreview(preview);
        }
            break;
        case 14: {
            int toolIndex = message.arg1;
            addingTool.showContent(toolIndex);
        }
            break;

        case 21:
            if (previewLayout != null) {
                previewLayout.resetCurrentItem();
            }
            break;

        default:

            break;
        }

        // Every type, handled or not, reports true.
        return true;
    }

    /**
     * Called for fragments the workspace adds while editing, because type 0 registers this as its
     * listener and onHided clears it; each fragment gets its own preview tile.
     */
    @Override
    public void onFragmentAdded(ScreenFragment fragment) {
        ((AddingPreviewLayout) previewLayout).addPreviewView(fragment);
    }

    private void hideEditor(boolean animate) {
        // The animated path is skipped while an animation runs; dismiss passes false and so
        // bypasses this guard.
        if (animate && isEditing) {
            return;
        }
        ((AddingPreviewLayout) previewLayout).setDragController(null);
        dragController.removeDragListener((DragController.DragListener) previewLayout);
        dragController.removeDropTarget((DragSession) previewLayout);
        // Teardown shared by both paths; it clears isEditing, the static drag flag and the preview
        // bounds, so a later type-0 message can enter again.
        Runnable onHided = new Runnable() {
            @Override
            public void run() {
                setVisible(false);
				workspace2.onFlipIn(0);
                previewLayout.releaseViews();
                addingTool.reset();
				MessageQueue.getInstance().remove(AddingPreview.this);
                DragController.sDragEnabled = false;
                PreviewLayout.sPreviewBounds = null;
                isEditing = false;
                workspace2.setFragmentAddListener(null);
            }
        };
        if (animate) {
            // runAfterDelay also requires the overlay to be visible; if it is hidden, the teardown
            // does not run on this path.
            runAfterDelay(onHided);
        } else {
            Message message = new Message();
            // Immediate path: arg1 0 asks for the instant variants, and the receiver-15 message
            // goes out at once rather than after 200 ms.
            message.arg1 = 0;
            MessageDispatcher.getInstance().send(-1, 3,
                    0, message);
            MessageDispatcher.getInstance().send(-1, 10,
                    3, null);
            Message message2 = new Message();
            message2.arg1 = 0;
            MessageDispatcher.getInstance().send(-1, 10,
                    0, message2);
            MessageDispatcher.getInstance().send(-1, 15,
                    0, null);
            onHided.run();
        }
    }

    private void switchScreenEffect(final int effect) {
        final int currentIndex = previewLayout.getCurrentScreenIndex();
        final GLView tagetView = previewLayout.getChildAt(currentIndex);
        if (effect == 0 || effect == 37
                || effect == 34) {
           // Effects 0, 37 and 34 only scroll the preview strip; both switching flags clear once
           // the scroll finishes.
           previewLayout.isSwitching = true;
           previewLayout.scrollToScreen(effect);    
           Runnable fadeInFinish = new Runnable() {
                @Override
               public void run() {            	   
                   isSwitching = false;
                   previewLayout.isSwitching = false;
               }
           };
           previewLayout.scrollAndRun(fadeInFinish);
        } else {
            // Other effects fade the strip out and show effectPreview for the target page. When
            // that preview's exit completes, the strip fades back in, the effect preview is
            // hidden, the tile's preview is shown again and isSwitching clears.
            previewLayout.fadeOutAndRun(new Runnable() {
                @Override
                public void run() {
                    if (effectPreview != null) {
                        effectPreview.setWorkspaceView(workspace2);
                        effectPreview.setPreviewView(tagetView);
                        Runnable onExit = new Runnable() {
                            @Override
                            public void run() {
                                previewLayout.fadeInAndRun(new Runnable() {
                                    @Override
                                    public void run() {
                                        effectPreview.setVisibility(View.GONE);
                                        if (tagetView instanceof AddingPreItemView) {
                                            ((AddingPreItemView) tagetView).setPreviewVisible(true);
                                        }
                                        isSwitching = false;
                                    }
                                });
                            }
                        };
                        effectPreview.finishPreviewExit(effect, tagetView, onExit);
                        effectPreview.setVisible(true);
                    }
                }
            });
        }
    }

    @Override
    public void setWorkspace(ScrollerViewGroup contentView) {
        super.setWorkspace(contentView);
        // The content view must be a Workspace, or this cast throws ClassCastException.
        workspace2 = (Workspace) contentView;
    }

    public void setTargetView(GLView v) {
        presenter = v;
        indicator.setContent(presenter);
    }

    @Override
    public int getType() {
        // Receiver type for this overlay; AddingPreItemView addresses its home-toggle message with
        // the same 7.
        return 7;
    }

    public PreviewLayout bindViews() {
        return previewLayout;
    }

    @Override
    public boolean canDrop() {
        return true;
    }
    
    public void showEditAnimation() {
        // The tool bar slides up from one bar height below its place, e.g. a 480 px bar starts 480
        // px lower; the indicator rises from half that, 240 px, while fading in.
        TranslateAnimation tbAnim = new TranslateAnimation(0, 0, addingTool.getHeight(), 0);
        tbAnim.setInterpolator(new DecelerateInterpolator());
        tbAnim.setDuration(400);
        addingTool.startAnimation(tbAnim);
        TranslateAnimation aiTranslate = new TranslateAnimation(0, 0, addingTool.getHeight() / 2, 0);
        AlphaAnimation aiAlpha = new AlphaAnimation(0f, 1f);
        AnimationSet indicatorIn = new AnimationSet(false);
        indicatorIn.addAnimation(aiTranslate);
        indicatorIn.addAnimation(aiAlpha);
        indicatorIn.setInterpolator(new DecelerateInterpolator());
        indicatorIn.setDuration(400);
        // The second setDuration replaces the first, so the indicator runs for 350 ms; touches
        // resume 360 ms after the start, when isEditing clears.
        indicatorIn.setDuration(350);
        indicator.setHasPixelOverlayed(false);
        indicator.startAnimation(indicatorIn);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                isEditing = false;
            }
        }, 360);
    }

    @Override
    public void runAfterDelay(final Runnable runnable) {
        // Runs only when the overlay is visible and no animation is running; otherwise the
        // runnable is dropped.
        if (!isEditing && isVisible()) {
            Message message = new Message();
            // arg1 1 is the animated counterpart of the arg1 0 messages that hideEditor sends for
            // an instant hide.
            message.arg1 = 1;
            MessageDispatcher.getInstance().send(-1, 3,
                    0, message);
            MessageDispatcher.getInstance().send(-1, 10,
                    3, null);
            Message message2 = new Message();
            message2.arg1 = 1;
            MessageDispatcher.getInstance().send(-1, 10,
                    0, message2);
            // Receiver 15 is told 200 ms later than the others.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    MessageDispatcher.getInstance().send(-1, 15,
                            0, null);
                }
            }, 200);
            // Blocks touches and further hide requests until onHided clears it.
            isEditing = true;
            dragLayout.animateOut();
            TranslateAnimation tbAnim = new TranslateAnimation(0, 0, 0, addingTool.getHeight());
            tbAnim.setDuration(300);
            tbAnim.setFillAfter(true);
            addingTool.startAnimation(tbAnim);
            TranslateAnimation aiTranslate = new TranslateAnimation(0, 0, 0, addingTool.getHeight() / 2);
            AlphaAnimation aiAlpha = new AlphaAnimation(1f, 0.0f);
            AnimationSet indicatorOut = new AnimationSet(false);
            indicatorOut.addAnimation(aiTranslate);
            indicatorOut.addAnimation(aiAlpha);
            indicatorOut.setDuration(300);
            indicatorOut.setFillAfter(true);
            indicator.setHasPixelOverlayed(false);
            indicator.startAnimation(indicatorOut);
            // The runnable fires 480 ms (400 + 80) after the start, after the 300 ms bar and
            // indicator exits have ended and held their final frames.
            postDelayed(runnable, DEFAULT_DURATION + 80);
        }
    }

    @Override
    protected void dispatchDraw(GLCanvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While an effect is switching or an animation runs, touches are consumed here and never
        // reach the children.
        return isSwitching || isEditing ? true : super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean isLocked() {
        // Side effect: when showTabs returns false, this query sends the (7, 1) message that
        // onMessage treats as leaving the editor. The answer is always true.
        if (!addingTool.showTabs()) {
            MessageDispatcher.getInstance().send(-1, 7,
                    1, null);
        }
        return true;
    }

    public void setDragController(DragController dragController) {
        this.dragController = dragController;
    }

    @Override
    public boolean isFolderOpen() {
        return true;
    }

    @Override
    public boolean canDrag() {
        // Same side effect as isLocked, but only when no drag is in progress; the answer is always
        // true.
        if (!dragController.isDragging()) {
            MessageDispatcher.getInstance().send(-1, 7,
                    1, null);
        }
        return true;
    }

    @Override
    public boolean isEditing() {
        // Reports the inverse of the field, i.e. true when no enter or exit animation is running.
        return !isEditing;
    }
    
    public boolean isDropTargetDisabled() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        // Every call sends the leave-editor message before answering true.
        MessageDispatcher.getInstance().send(-1, 7,
                1, null);
        return true;
    }

    @Override
    public void onClick(GLView v) {
    }

    @Override
    public boolean onLongClick(GLView v) {
        // previewLayout is detached from the drag controller for the whole drag. onDropCompleted
        // reattaches it and clears this static flag, so the two must pair.
        AddingPreviewLayout.dragging = true;
        ((AddingPreviewLayout) previewLayout).setDragController(null);
        dragController.removeDragListener((DragController.DragListener) previewLayout);
        dragController.removeDropTarget((DragSession) previewLayout);
        dragController.startDragWithPreview(v, this, null, 0, null, 1.2f);
        v.setVisible(true);
        AddingPreviewLayout layout = (AddingPreviewLayout) previewLayout;
       	GLView currentView = layout.getChildAt(layout.getCurrentScreenIndex());
       	// Dragging while the add page is current refreshes that page, and prepareSwitch runs only
       	// when updateAddScreen reports false.
       	if (currentView instanceof AddPreItemView) {
       		if (!layout.updateAddScreen()) {
       			layout.prepareSwitch();
       		}
       	}
        return true;
    }

    public void onDragCleanup() {

    }

    @Override
    public void onDropCompleted(GLView target, DragSession.DragInfo d, boolean success, boolean b) {
        ((AddingPreviewLayout) previewLayout).setDragController(dragController);
        dragController.addDragListener((DragController.DragListener) previewLayout);
        dragController.addDropTarget((DragSession) previewLayout);
        AddingPreviewLayout.dragging = false;
        // d must carry a dragView, which is finished here.
        d.dragView.finish();
    }
    
    @Override
	public boolean onTouchEvent(MotionEvent event) {
		// Consumes every touch that reaches this view, so nothing under the overlay receives it.
		return true;
	}

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
       int widthSpecSize = View.MeasureSpec.getSize(widthMeasureSpec);
       int heightSpecSize = View.MeasureSpec.getSize(heightMeasureSpec);
       setMeasuredDimension(widthSpecSize, heightSpecSize);

       // The bar height mixes integer and float maths: for 1080×1920, 1080/4 = 270 plus 1920×0.11
       // = 211.2 gives 481. The top padding is 124, from 1920×0.065 = 124.8 truncated.
       int toolPadding = (int) (widthSpecSize / 4 + (heightSpecSize * 0.11f));
       int topPadding = (int) (heightSpecSize * 0.065f);
       int childWidthSpec = View.MeasureSpec.makeMeasureSpec(widthSpecSize, View.MeasureSpec.EXACTLY);
       int childHeightSpec = View.MeasureSpec.makeMeasureSpec(toolPadding, View.MeasureSpec.EXACTLY);
       addingTool.setPadding(0, topPadding, 0, 0);
       addingTool.measure(childWidthSpec, childHeightSpec);

       childWidthSpec = View.MeasureSpec.makeMeasureSpec(widthSpecSize, View.MeasureSpec.EXACTLY);
       childHeightSpec = View.MeasureSpec.makeMeasureSpec(heightSpecSize, View.MeasureSpec.EXACTLY);
       // The preview layout gets the full size with the bar height as bottom padding, so its
       // content stays clear of the bar's area.
       previewLayout2.setPadding(0, previewLayout2.getPaddingTop(), 0, toolPadding);
       previewLayout2.measure(childWidthSpec, childHeightSpec);

       int indicatorHeight = getResources().getDimensionPixelSize(R.dimen.adding_padding_indicator_h);
       childWidthSpec = View.MeasureSpec.makeMeasureSpec(widthSpecSize, View.MeasureSpec.EXACTLY);
       childHeightSpec = View.MeasureSpec.makeMeasureSpec(indicatorHeight, View.MeasureSpec.EXACTLY);
       ((FrameLayout.LayoutParams) indicator.getLayoutParams()).setMargins(0, 0, 0, toolPadding - topPadding);
       indicator.measure(childWidthSpec, childHeightSpec);
    }

    public void dismiss() {
        // Hides at once, with no exit animation and without the isEditing guard.
        hideEditor(false);
    }
    
    @Override
    public void setPreviewEnabled(boolean enable) {
        super.setPreviewEnabled(enable);
        // The effect preview's fullscreen mode follows the same flag.
        effectPreview.setFullscreen(enable);
    }
}
