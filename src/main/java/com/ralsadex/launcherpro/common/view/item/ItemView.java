package com.ralsadex.launcherpro.common.view.item;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.selnorex.engine.graphics.GLCanvas;
import com.selnorex.engine.graphics.GLDrawable;
import com.selnorex.engine.view.GLView;
import com.selnorex.engine.view.GLViewGroup;
import com.selnorex.engine.widget.GLTextView;
import com.ralsadex.launcherpro.common.app.BitmapUtil;
import com.ralsadex.launcherpro.common.appmanager.FakeInfoManager;
import com.ralsadex.launcherpro.common.effect2.Effect;
import com.ralsadex.launcherpro.common.itemeffect.ItemEffect;
import com.ralsadex.launcherpro.common.itemeffect.ItemEffectManager;
import com.ralsadex.launcherpro.common.itemeffect.ScaleItemEffect;
import com.ralsadex.launcherpro.common.view.celllayout.CellGrid;
import com.ralsadex.launcherpro.common.view.celllayout.CellIndexMapper;
import com.ralsadex.launcherpro.common.view.celllayout.CellItemDropView;
import com.ralsadex.launcherpro.folder.FolderItemView;
import com.ralsadex.mie.launcherpro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One launcher item: an icon (the child with id item_icon) above a title (id item_title), with an
 * unread badge. The block of icon and title is centred in the view. A press scales the icon
 * (ScaleItemEffect, through ItemEffectManager); while something is dragged over the item, its
 * drag effect is drawn in place of the icon.
 */
public class ItemView extends GLViewGroup implements CellItemDropView, CellIndexMapper {

	protected ItemIcon icon;
	protected GLTextView mTitle;
	protected ItemInfo info;

	private boolean titleVisible = true;
	private boolean badgeVisible = true;
	private boolean dragging;
	private Effect dragEffect;
	private ItemEffect itemEffect;
	private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Rect tempRect = new Rect();

	public ItemView(Context context) {
		super(context);
	}

	public ItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		icon = (ItemIcon) findViewById(R.id.item_icon);
		mTitle = (GLTextView) findViewById(R.id.item_title);
		if (icon != null) {
			int size = getResources().getDimensionPixelSize(R.dimen.app_icon_size);
			icon.setSize(size, size);
		}
	}

	// ---- item data ----

	public ItemInfo getCurrentItem() {
		return info;
	}

	/** Shows the item: its icon, title and badge. */
	public void setCurrentItem(ItemInfo item) {
		info = item;
		if (item == null) {
			return;
		}
		if (item.getIcon() != null && icon != null) {
			icon.setIconDrawable(toGLDrawable(item.getIcon()));
		}
		if (mTitle != null) {
			mTitle.setText(item.getTitle() != null ? item.getTitle() : "");
		}
		invalidate();
	}

	/**
	 * Shows the current item again (its icon or title may have changed); a built-in item (kind 2)
	 * reads its icon anew, as the theme now gives it.
	 */
	public void refresh() {
		if (info != null && info.getKind() == 2) {
			info.setIcon(FakeInfoManager.getItem(info.getId()).getIcon());
		}
		setCurrentItem(info);
	}

	private GLDrawable toGLDrawable(Drawable d) {
		if (d instanceof GLDrawable) {
			return (GLDrawable) d;
		}
		if (d instanceof BitmapDrawable) {
			return GLDrawable.getDrawable((BitmapDrawable) d);
		}
		return GLDrawable.getDrawable(new BitmapDrawable(getResources(), BitmapUtil.drawableToBitmap(d)));
	}

	public ItemIcon getIconView() {
		return icon;
	}

	public void setTitleVisible(boolean visible) {
		titleVisible = visible;
		if (mTitle != null) {
			mTitle.setVisibility(visible ? VISIBLE : INVISIBLE);
		}
		invalidate();
	}

	public boolean isTitleVisible() {
		return titleVisible;
	}

	public void updateBadge() {
		badgeVisible = true;
		invalidate();
	}

	public void hideBadge() {
		badgeVisible = false;
		invalidate();
	}

	/** Whether this item takes other items dropped on it. */
	public boolean acceptsDrop() {
		return false;
	}

	/** Whether a long press may start a drag of this item. */
	protected boolean canDrag() {
		return true;
	}

	// ---- geometry ----

	/** The icon's rect on the screen. */
	public void getIconBounds(Rect r) {
		computeIconRect(r);
	}

	protected void computeIconRect(Rect r) {
		if (icon != null) {
			icon.getGlobalVisibleRect(r);
		}
	}

	/** Where the icon's centre is in an item of the given size. */
	@Override
	public int[] toCellCoordinates(int width, int height) {
		int iconSize = icon != null ? icon.iconWidth : getResources().getDimensionPixelSize(R.dimen.app_icon_size);
		int top = blockTop(height, iconSize);
		return new int[] {width / 2, top + iconSize / 2};
	}

	/**
	 * The rect of slot index (of 3 x 3) of a folder icon of the given size, as the folder preview
	 * places its member icons.
	 */
	public static void computeCellRect(int width, int height, int index, Rect out) {
		int p = width / 10;
		int w = width - p * 2;
		int h = height - p * 2;
		int dimension = w / 3 - w / 21;
		int x = (index % 3) * w / 3 + p + (w / 3 - dimension) / 2;
		int y = (index / 3) * h / 3 + p + (h / 3 - dimension) / 2;
		out.set(x, y, x + dimension, y + dimension);
	}

	private int textHeight() {
		return getResources().getDimensionPixelSize(R.dimen.app_item_font_height);
	}

	private int textPad() {
		return getResources().getDimensionPixelSize(R.dimen.app_item_icon_text_pad);
	}

	private int blockTop(int height, int iconSize) {
		int block = iconSize + textPad() + textHeight();
		return Math.max(0, (height - block) / 2);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int iconSize = icon != null ? icon.iconWidth : 0;
		int wantW = iconSize + getPaddingLeft() + getPaddingRight();
		int wantH = iconSize + textPad() + textHeight() + getPaddingTop() + getPaddingBottom();
		int width = resolveSize(Math.max(wantW, getSuggestedMinimumWidth()), widthMeasureSpec);
		int height = resolveSize(Math.max(wantH, getSuggestedMinimumHeight()), heightMeasureSpec);
		setMeasuredDimension(width, height);
		if (icon != null) {
			icon.measure(View.MeasureSpec.makeMeasureSpec(iconSize, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(icon.iconHeight, View.MeasureSpec.EXACTLY));
		}
		if (mTitle != null) {
			mTitle.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(textHeight(), View.MeasureSpec.EXACTLY));
		}
		for (int i = 0; i < getChildCount(); i++) {
			GLView child = getChildAt(i);
			if (child != icon && child != mTitle) {
				measureChild(child, widthMeasureSpec, heightMeasureSpec);
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int iconW = icon != null ? icon.getMeasuredWidth() : 0;
		int iconH = icon != null ? icon.getMeasuredHeight() : 0;
		int top = blockTop(b - t, iconH);
		if (icon != null) {
			int left = (width - iconW) / 2;
			icon.layout(left, top, left + iconW, top + iconH);
		}
		if (mTitle != null) {
			int titleTop = top + iconH + textPad();
			mTitle.layout(0, titleTop, width, titleTop + mTitle.getMeasuredHeight());
		}
	}

	// ---- drawing ----

	@Override
	protected void dispatchDraw(GLCanvas canvas) {
		long time = getDrawingTime();
		for (int i = 0; i < getChildCount(); i++) {
			GLView child = getChildAt(i);
			if (child == icon && (dragEffect != null || (itemEffect != null && itemEffect.isAnimating()))) {
				int save = canvas.save();
				canvas.translate(icon.getLeft(), icon.getTop());
				boolean more;
				if (dragEffect != null) {
					more = dragEffect.draw2(canvas);
				} else {
					more = itemEffect.draw(canvas);
				}
				canvas.restoreToCount(save);
				if (more) {
					invalidate();
				}
			} else {
				drawChild(canvas, child, time);
			}
		}
		drawBadge(canvas);
	}

	private void drawBadge(GLCanvas canvas) {
		if (!badgeVisible || info == null || info.getBadgeCount() <= 0 || icon == null) {
			return;
		}
		String text = info.getBadgeCount() > 99 ? "99+" : String.valueOf(info.getBadgeCount());
		float radius = icon.getWidth() / 5f;
		float cx = icon.getRight() - radius / 2;
		float cy = icon.getTop() + radius / 2;
		badgePaint.setColor(Color.RED);
		badgePaint.setAlpha(canvas.getAlpha());
		canvas.getCanvas().drawCircle(cx, cy, radius, badgePaint);
		badgePaint.setColor(Color.WHITE);
		badgePaint.setAlpha(canvas.getAlpha());
		badgePaint.setTextSize(radius * 1.1f);
		badgePaint.setTextAlign(Paint.Align.CENTER);
		canvas.getCanvas().drawText(text, cx, cy - (badgePaint.descent() + badgePaint.ascent()) / 2, badgePaint);
	}

	// ---- press effect ----

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN && icon != null
				&& ItemEffectManager.isGlobalEnabled(this)) {
			if (itemEffect == null || !itemEffect.isAnimating()) {
				itemEffect = new ScaleItemEffect(icon);
			}
			ItemEffectManager.getInstance().setItem(this);
			performAction(ItemEffect.STATE_PRESS);
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Hands a press state or an action (ItemEffect codes) to the press effect. False when the
	 * effect does not hold the action back: the caller then acts at once.
	 */
	public boolean performAction(int action) {
		return itemEffect != null && itemEffect.handleAction(action);
	}

	/** Whether the press effect is still running. */
	public boolean isActionActive() {
		return itemEffect != null && itemEffect.isAnimating();
	}

	public void releaseAction() {
		if (itemEffect != null) {
			itemEffect.stop();
			invalidate();
		}
	}

	// ---- drag effects (CellItemDropView) ----

	@Override
	public void setDragEffect(Effect effect) {
		if (dragEffect != null && dragEffect != effect) {
			dragEffect.release();
		}
		dragEffect = effect;
		invalidate();
	}

	@Override
	public Effect getDragEffect() {
		return dragEffect;
	}

	/** Starts the effect set with setDragEffect. */
	@Override
	public void resetDragEffect() {
		if (dragEffect != null) {
			dragEffect.start();
		}
		invalidate();
	}

	/** Whether a hover effect may be set (none is running). */
	@Override
	public boolean canAddEffect() {
		return dragEffect == null || dragEffect.isIdle();
	}

	@Override
	public BitmapDrawable getDragIcon() {
		if (info != null && info.getIcon() instanceof BitmapDrawable) {
			return (BitmapDrawable) info.getIcon();
		}
		return null;
	}

	@Override
	public List<Drawable> getDragDrawables() {
		List<Drawable> list = new ArrayList<Drawable>();
		if (info != null && info.getIcon() != null) {
			list.add(info.getIcon());
		}
		return list;
	}

	// ---- CellItemHost ----

	/** Whether this item is a folder (items dropped on it go in). */
	@Override
	public boolean isAnimating() {
		return false;
	}

	/** Whether this is a preview item of the adding tools. */
	@Override
	public boolean isItemEnabled() {
		return false;
	}

	/** The cells the item spans; outside a cell grid it takes one. */
	@Override
	public int getCellX() {
		return getLayoutParams() instanceof CellGrid.LayoutParams ? ((CellGrid.LayoutParams) getLayoutParams()).spanX : 1;
	}

	@Override
	public int getCellY() {
		return getLayoutParams() instanceof CellGrid.LayoutParams ? ((CellGrid.LayoutParams) getLayoutParams()).spanY : 1;
	}

	/** Whether the item is being dragged (a drop elsewhere takes it out of its container). */
	@Override
	public boolean isDragging() {
		return dragging;
	}

	public void setDragging(boolean dragging) {
		this.dragging = dragging;
	}

	/** Whether this is a folder item still listed in its folder (a drag has not taken it out). */
	public boolean isInFolder() {
		return info instanceof FolderItemView.FolderItemInfo && ((FolderItemView.FolderItemInfo) info).getFolderInfo() != null
				&& ((FolderItemView.FolderItemInfo) info).getFolderInfo().getItems().contains(info);
	}

	@Override
	public void cleanup() {
		if (dragEffect != null) {
			dragEffect.release();
			dragEffect = null;
		}
		super.cleanup();
	}

	/**
	 * What an item shows and does: the referenced record (id and kind: 1 app, 2 built-in item,
	 * 3 folder, 4 widget, 5 shortcut), its own row id (type), title, icon, the click action, the
	 * unread count and whether the app is newly installed (checked).
	 */
	public static class ItemInfo {
		private int id;
		private int kind;
		private int type;
		private String title;
		private Drawable icon;
		private Runnable action;
		private int badgeCount;
		private boolean checked;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public int getKind() {
			return kind;
		}

		public void setKind(int kind) {
			this.kind = kind;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public Drawable getIcon() {
			return icon;
		}

		public void setIcon(Drawable icon) {
			this.icon = icon;
		}

		public Runnable getAction() {
			return action;
		}

		public void setAction(Runnable action) {
			this.action = action;
		}

		public int getBadgeCount() {
			return badgeCount;
		}

		public void setBadgeCount(int badgeCount) {
			this.badgeCount = badgeCount;
		}

		public boolean isChecked() {
			return checked;
		}

		public void setChecked(boolean checked) {
			this.checked = checked;
		}
	}
}
