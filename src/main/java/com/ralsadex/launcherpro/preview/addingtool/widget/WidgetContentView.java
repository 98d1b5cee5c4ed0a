/*
 * Horizontally scrolling strip of items that can be added: app widgets, custom pro widgets,
 * activities given as ResolveInfo and one entry from FakeInfoManager. loadWidgets clears the old
 * items, builds WidgetItemViews on a background thread through createWidgetViews, and adds them on
 * the UI thread with fresh WidgetLayoutParams. onMeasure gives each visible child a slot a quarter
 * of the view wide, onLayout places the children at those slots and tells the scroller the total
 * strip width, and drawChild skips children outside the visible window. A tap sends the item's
 * source object through MessageDispatcher, behind a short click lockout.
 */
package com.ralsadex.launcherpro.preview.addingtool.widget;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.selnorex.engine.graphics.GLCanvas;
import com.selnorex.engine.view.GLLayoutInflater;
import com.selnorex.engine.view.GLView;
import com.ralsadex.launcherpro.appdrawer.fastsearch.ScrollerGroupView;
import com.ralsadex.launcherpro.common.AppDirs;
import com.ralsadex.launcherpro.common.FileUtils;
import com.ralsadex.launcherpro.common.app.AppWidgetUtil;
import com.ralsadex.launcherpro.common.app.BitmapUtil;
import com.ralsadex.launcherpro.common.appmanager.FakeInfoManager;
import com.ralsadex.launcherpro.common.appmanager.TaskRunner;
import com.ralsadex.launcherpro.common.drag.DragController;
import com.ralsadex.launcherpro.common.message.MessageDispatcher;
import com.ralsadex.launcherpro.common.message.ReceiverRegistry;
import com.ralsadex.launcherpro.data.WidgetGroupInfo;
import com.ralsadex.launcherpro.model.FakeInfo;
import com.ralsadex.launcherpro.model.ProWidgetInfo;
import com.ralsadex.launcherpro.preview.AddPreItemView;
import com.ralsadex.launcherpro.preview.AddingPreview;
import com.ralsadex.launcherpro.preview.AddingPreviewLayout;
import com.ralsadex.mie.launcherpro.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WidgetContentView extends ScrollerGroupView implements
        GLView.OnClickListener {

    private DragController dragSource;
    /**
     * Read only when loaded items are added on the UI thread, so it must be set before a load
     * reaches that step; items already added keep the listener they got.
     */
    private GLView.OnLongClickListener longClickListener;

    /**
     * Cleared by onClick and restored 300 ms later by a posted runnable; while it is false, taps
     * do nothing.
     */
    boolean clickEnabled = true;

    public WidgetContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller.setOrientation(0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Places each child at the rectangle its WidgetLayoutParams got in onMeasure and takes the
     * last such child's right edge as the content width. Example: eight children 270 px wide end
     * at 2160, so the scroller gets a 2160 px strip inside a 1080 px view. Children with other
     * layout params are neither placed nor counted.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {

        final int childCount = getChildCount();
        int offset = 0;
        for (int index = 0; index < childCount; index++) {
            GLView child = getChildAt(index);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params instanceof WidgetLayoutParams) {
                final WidgetLayoutParams lp = (WidgetLayoutParams) params;
                child.layout(lp.left, lp.top, lp.right, lp.bottom);
                offset = lp.right;
            }
        }

        scroller.setSize(right - left, bottom - top, offset, 0);

        // Called with the scroller's current position after setSize has taken the new sizes.
        updateScroll(scroller.getScroll(),
                scroller.getScroll());

    }

    /**
     * Takes the full size from both specs whatever their mode and splits the width into four equal
     * slots. Example: a width of 1082 gives itemWidth 270 and leaves 2 px unused, so visible
     * children start at 0, 270, 540 and so on. GONE children get no slot and take no space, and
     * their params keep whatever slot they had before.
     */
    @Override

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        int count = getChildCount();
        setMeasuredDimension(width, height);
        int itemWidth = width / 4;

        int offset = 0;
        for (int index = 0; index < count; index++) {
            GLView child = getChildAt(index);
            if (child.getVisibility() != View.GONE) {
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                if (lp instanceof WidgetLayoutParams) {
                    ((WidgetLayoutParams) lp).setSlot(itemWidth, height, offset);
                    measureChild(child, itemWidth, height);
                    offset += itemWidth;
                }
            }
        }
    }

    /**
     * Both comparisons are strict, so a child that just touches the window edge is still drawn.
     * Example: with scrollX 540 and width 1080, a child whose right is 539 or whose left is 1621
     * is skipped, while one starting at 1620 is drawn.
     */
    @Override
    protected boolean drawChild(GLCanvas canvas, GLView child, long drawingTime) {

        // 非当前屏幕的item没必要draw
        if (child.getRight() < getScrollX()
                || child.getLeft() > getScrollX() + getWidth()) {
            return true;
        } else {
            return super.drawChild(canvas, child, drawingTime);
        }
    }

    /**
     * Clears the current items at once on the calling thread, then builds the new ones on a
     * background thread. The order in the strip is fixed: the entry from FakeInfoManager.getItem
     * first, then the widget entries of every group in group order, then the app widget providers
     * of every group. A group's entries and its providers therefore do not sit next to each other.
     */
    public void loadWidgets(final List<WidgetGroupInfo> groups) {
        clearWidgets();
        TaskRunner.runInBackground(new Runnable() {
            @Override
            public void run() {
                final List<GLView> itemViews = new ArrayList<GLView>();
                List<Object> fakeList = new ArrayList<Object>();
                fakeList.add(FakeInfoManager.getItem(2));
                itemViews.addAll(createWidgetViews(fakeList));

                for (WidgetGroupInfo group : groups) {
                    itemViews.addAll(createWidgetViews(group
                            .getWidgetEntries()));
                }
                for (WidgetGroupInfo group : groups) {
                    itemViews.addAll(createWidgetViews(group
                            .getAppWidgetProviders()));
                }

                TaskRunner.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < itemViews.size(); i++) {
                            GLView child = itemViews.get(i);
                            // Each child gets new params here, and onMeasure later fills in its
                            // slot.
                            child.setLayoutParams(new WidgetLayoutParams());

                            child.setOnClickListener(WidgetContentView.this);
                            child.setOnLongClickListener(longClickListener);
                            WidgetContentView.this.addView(child);
                        }
                    }
                });
            }
        });
    }

    /**
     * Turns a raw list of mixed info objects into WidgetItemViews, one per usable entry, each with
     * a title, a span label, an icon and exactly one source object that onClick reads back. It
     * handles AppWidgetProviderInfo, ProWidgetInfo, ResolveInfo and FakeInfo and skips any other
     * element; a null list gives an empty result. It runs on the background thread of loadWidgets,
     * so its file, decoding and PackageManager work stays off the UI thread.
     */
    private List<GLView> createWidgetViews(List infos) {
        GLLayoutInflater inflater = GLLayoutInflater.from(getContext());
        PackageManager packMngr = mContext.getPackageManager();

        List<GLView> widgetViews = new ArrayList<GLView>();
        if (infos == null) {
            return widgetViews;
        }
        String title;
        for (int i = 0; i < infos.size(); i++) {
            Object info = infos.get(i);
            if (info instanceof AppWidgetProviderInfo) {
                AppWidgetProviderInfo widgetInfo = (AppWidgetProviderInfo) info;
                int[] spans = AppWidgetUtil.getWidgetSpan(mContext, widgetInfo);
                // Providers whose span comes back zero or negative in either direction are left
                // out of the strip.
                if (spans[0] <= 0 || spans[1] <= 0) {
                    continue;
                }
                WidgetItemView itemView = (WidgetItemView) inflater.inflate(
                        R.layout.adding_widget_item, null);
                title = widgetInfo.label;
                itemView.setTitle(title);
                BitmapDrawable drawable = null;

                // cached preview file, named after the provider component
                String localDir = AppDirs.DRAWABLE_DIR_PATH + File.separator
                        + widgetInfo.provider.getPackageName() + "|"
                        + widgetInfo.provider.getClassName();
                File localDrawableFile = new File(localDir);
                Bitmap bitmap = null;
                // A file that exists but cannot be decoded leaves bitmap null, and the code falls
                // through to the resource path below.
                if (localDrawableFile.exists()) {
                    bitmap = BitmapFactory.decodeFile(localDir);
                }
                if (bitmap != null) {
                    drawable = new BitmapDrawable(getResources(), bitmap);
                    itemView.setIcon(drawable);
                } else {
                    // Without a cached bitmap, a preview id of 0 means there is no preview, so the
                    // provider's icon is used unscaled. Otherwise the preview is scaled to
                    // widget_preview_size and also written to a file named after the provider
                    // component.
                    int previewResID = AppWidgetUtil.getPreviewImage(widgetInfo);
                    if (previewResID == 0) {
                        int iconResID = widgetInfo.icon;
                        bitmap = BitmapUtil.drawableToBitmap(packMngr.getDrawable(
                                widgetInfo.provider.getPackageName(), iconResID, null));
                        drawable = new BitmapDrawable(getResources(), bitmap);
                        itemView.setIcon(drawable);
                    } else {
                        bitmap = BitmapUtil.drawableToScaledBitmap(
                                packMngr.getDrawable(widgetInfo.provider.getPackageName(),
                                        previewResID, null), getResources()
                                        .getDimensionPixelSize(R.dimen.widget_preview_size));
                        drawable = new BitmapDrawable(getResources(), bitmap);
                        itemView.setIcon(drawable);
                        FileUtils.saveBitmap(bitmap, new File(FileUtils.getLauncherDrawableDir(),
                                widgetInfo.provider.getPackageName() + "|"
                                        + widgetInfo.provider.getClassName()));

                    }
                }

                itemView.setSize(spans);
                itemView.setProviderInfo(widgetInfo);
                widgetViews.add(itemView);
            }

            else if (info instanceof ProWidgetInfo) {
                ProWidgetInfo proWidgetItem = (ProWidgetInfo) info;
                // Pro widgets of type 1 are not listed. Every other type uses its own cell spans
                // and takes its preview drawable from its own Resources.
                if (proWidgetItem.widgetType != 1) {
                    WidgetItemView itemView = (WidgetItemView) inflater
                            .inflate(R.layout.adding_widget_item, null);
                    title = proWidgetItem.layoutName;
                    itemView.setTitle(title);
                    itemView.setSize(new int[] {
                            proWidgetItem.cellSpanX, proWidgetItem.cellSpanY
                    });

                    Drawable drawable = proWidgetItem.resources
                            .getDrawable(proWidgetItem.previewResId);
                    itemView.setIcon(drawable);
                    itemView.setExtraInfo(proWidgetItem);

                    widgetViews.add(itemView);
                }

            } else if (info instanceof ResolveInfo) {
                // Activity entries always show as 1*1, with label and icon loaded through the
                // PackageManager.
                ResolveInfo resolveInfo = (ResolveInfo) info;
                WidgetItemView itemView = (WidgetItemView) inflater.inflate(
                        R.layout.adding_widget_item, null);
                title = String.valueOf(resolveInfo.activityInfo.loadLabel(packMngr));
                itemView.setTitle(title);
                itemView.setSize(new int[] {
                        1, 1
                });
                Drawable drawable = resolveInfo.activityInfo.loadIcon(packMngr);
                itemView.setIcon(drawable);
                itemView.setResolveInfo(resolveInfo);
                widgetViews.add(itemView);
            } else if (info instanceof FakeInfo) {
                // The fake entry is also 1*1, with its name and icon taken from the FakeInfo
                // itself.
                FakeInfo fakeInfo = (FakeInfo) info;
                WidgetItemView itemView = (WidgetItemView) inflater.inflate(
                        R.layout.adding_widget_item, null);
                title = fakeInfo.getName();
                itemView.setTitle(title);
                itemView.setSize(new int[] {
                        1, 1
                });
                Drawable drawable = fakeInfo.getIcon();
                itemView.setIcon(drawable);
                itemView.setCellInfo(fakeInfo);
                widgetViews.add(itemView);
            }
        }
        return widgetViews;

    }

    /**
     * Every tap that gets past the lockout starts a new 300 ms lockout, even when nothing is sent.
     * The preview dialog comes from ReceiverRegistry, and its workspace's current screen decides
     * whether to go on: a screen that is not an AddPreItemView passes, while an AddPreItemView
     * passes only if updateAddScreen returns true, and updateAddScreen is called only in that
     * case. After that, the item's first non-null source object, taken in the order provider, pro
     * widget, resolve info, fake info, is sent as the message object with the same dispatcher
     * arguments for every kind.
     */
    @Override
    public void onClick(GLView view) {
        if (clickEnabled) {
            // ignore further clicks for a short while
            clickEnabled = false;
            postDelayed(new Runnable() {

                @Override
                public void run() {
                    clickEnabled = true;

                }
            }, 300);
            final AddingPreview dialog = (AddingPreview) ReceiverRegistry.getInstance().get(7);
            AddingPreviewLayout workspace = (AddingPreviewLayout) dialog.bindViews();
            GLView view1 = workspace.getChildAt(workspace.getCurrentScreenIndex());
            if (!(view1 instanceof AddPreItemView) || (view1 instanceof AddPreItemView)
                    && (workspace.updateAddScreen())) {
                if (view instanceof WidgetItemView) {
                    WidgetItemView itemView = (WidgetItemView) view;
                    AppWidgetProviderInfo providerInfo = itemView.getProviderInfo();
                    ProWidgetInfo extraInfo = itemView.getExtraInfo();
                    ResolveInfo resolveInfo = itemView.getResolveInfo();
                    FakeInfo fakeInfo = itemView.getCellInfo();
                    if (providerInfo != null) {
                        Message msg = new Message();
                        msg.obj = providerInfo;
                        MessageDispatcher.getInstance().send(-1, 1, 6, msg);
                    } else if (extraInfo != null) {
                        Message msg = new Message();
                        msg.obj = extraInfo;
                        MessageDispatcher.getInstance().send(-1, 1, 6, msg);
                    } else if (resolveInfo != null) {
                        Message msg = new Message();
                        msg.obj = resolveInfo;
                        MessageDispatcher.getInstance().send(-1, 1, 6, msg);
                    } else if (fakeInfo != null) {
                        Message msg = new Message();
                        msg.obj = fakeInfo;
                        MessageDispatcher.getInstance().send(-1, 1, 6, msg);
                    }
                }

            }
        }
    }

    /**
     * Cleans up each child while getChildAt can still reach it, and only then do removeAllViews
     * detach them.
     */
    public void clearWidgets() {
        final List<GLView> itemViews = new ArrayList<GLView>();
        int size = getChildCount();
        for (int i = 0; i < size; i++) {
            GLView view = getChildAt(i);
            view.cleanup();
        }
        this.removeAllViews();
    }

    public void setDragSource(DragController dragSource) {
        this.dragSource = dragSource;
    }

    @Override
    public void cleanup() {
        super.cleanup();
        dragSource = null;
    }

    public void setLongClickListener(GLView.OnLongClickListener listener) {
        this.longClickListener = listener;
    }

    /**
     * Holds the slot rectangle that onMeasure assigns, and onLayout reads its private fields
     * directly, which the nesting allows. Until setSlot runs, the rectangle is all zeros and width
     * and height are MATCH_PARENT.
     */
    public static class WidgetLayoutParams extends ViewGroup.MarginLayoutParams {
        private int left;
        private int top;
        private int right;
        private int bottom;

        public WidgetLayoutParams() {
            super(MATCH_PARENT, MATCH_PARENT);
        }

        /**
         * Overwrites width and height with the cell size and pins the slot to the top edge.
         * Example: setSlot(270, 400, 540) gives left 540, right 810, top 0, bottom 400.
         */
        public void setSlot(int cellWidth, int cellHeight, int xOffset) {

            this.width = cellWidth;
            this.height = cellHeight;
            left = xOffset;
            right = left + width;
            top = 0;
            bottom = top + height;
        }
    }
}
