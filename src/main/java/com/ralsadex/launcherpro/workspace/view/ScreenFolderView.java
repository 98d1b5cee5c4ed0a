package com.ralsadex.launcherpro.workspace.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.selnorex.engine.graphics.BitmapTexture;
import com.selnorex.engine.graphics.GLDrawable;
import com.selnorex.engine.util.Log;
import com.selnorex.engine.view.GLView;
import com.ralsadex.launcherpro.common.appmanager.AppManager;
import com.ralsadex.launcherpro.common.appmanager.FakeInfoManager;
import com.ralsadex.launcherpro.common.appmanager.MessageCountMonitor;
import com.ralsadex.launcherpro.common.appmanager.ShortcutManager;
import com.ralsadex.launcherpro.common.view.item.ItemView;
import com.ralsadex.launcherpro.model.AppInfo;
import com.ralsadex.launcherpro.ids.IconThemeManager;
import com.ralsadex.launcherpro.folder.FolderItemView;
import com.ralsadex.launcherpro.folder.FolderItemView.FolderItemInfo;
import com.ralsadex.mie.launcherpro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Folder item whose icon is a preview of up to nine member icons, laid out on the theme's folder
 * background.
 */
public class ScreenFolderView extends ScreenItemView {
	public ScreenFolderView(Context context) {
		super(context);
	}

	public ScreenFolderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	@Override
	public boolean isAnimating() {
		return true;
	}

	@Override
	public void setCurrentItem(ItemView.ItemInfo item) {
		super.setCurrentItem(item);

		// The same preview becomes both the item's icon and the GL icon. The info's owner points
		// back at this view until cleanup.
		Bitmap preview = createPreviewBitmap();
		BitmapDrawable pbd = new BitmapDrawable(preview);
		item.setIcon(pbd);
		icon.setIconDrawable(GLDrawable.getDrawable(pbd));

		((FolderInfo) item).owner = this;
	}

	@Override
	public void refresh() {
		if (info != null) {
			List<FolderItemInfo> items = ((FolderInfo) info).getItems();
			for (int i = 0, N = items.size(); i < N; i++) {
				FolderItemInfo item = items.get(i);

				// 1: installed application, 2: fake application
				int itemType = item.getKind();
				if (itemType == 1) {
					AppInfo itemAppInfo = AppManager.getInstance().getAppById(
							item.getId());

					item.setIcon(itemAppInfo.getIcon());
				} else if (itemType == 2) {
					item.setIcon(FakeInfoManager.getItem(item.getId()).getIcon());
				}

			}

			// The preview is rebuilt only after every member icon is refreshed, so it shows the
			// new icons.
			Bitmap preview = createPreviewBitmap();

			icon.setIconDrawable(GLDrawable
					.getDrawable(new BitmapDrawable(preview)));
		}
	}

	private Bitmap createPreviewBitmap() {
		List<FolderItemInfo> items = ((FolderInfo) info).getItems();
		BitmapDrawable bg = (BitmapDrawable) IconThemeManager.getInstance()
				.getFolderBackground();
		Bitmap bgp = bg.getBitmap();

		int w = bgp.getWidth();
		int h = bgp.getHeight();

		Bitmap preview = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(preview);
		// The background is drawn first so the member icons sit on top of it.
		canvas.drawBitmap(bgp, 0, 0, null);

		// A margin of p = w/10 is kept on each side, and the inner area is a 3x3 grid filled row
		// by row. For example, w = 100 gives p = 10, inner 80, cell 80/3 = 26, dimension 26 -
		// 80/21 = 23, inset (26-23)/2 = 1. Item 4 then lands at x = 80/3 + 10 + 1 = 37.
		int p = w / 10;
		w -= p * 2;
		h -= p * 2;

		for (int i = 0, N = items.size(); i < N && i < 9; i++) {
			BitmapDrawable id = (BitmapDrawable) items.get(i)
					.getIcon();
			Bitmap ip = id.getBitmap();
			// A recycled bitmap is restored into a temporary copy, drawn, and then recycled again.
			// A live bitmap is drawn as is and left alone.
			boolean needToRecycle = ip.isRecycled();
			if (needToRecycle) {
				ip = BitmapTexture.restoreBitmapFromNativeMemory(ip);
			}

			int xx = (i) % 3;
			int yy = (i) / 3;

			int dimension = w / 3 - w / 21;

			int x = xx * w / 3 + p + (w / 3 - dimension) / 2;
			int y = yy * h / 3 + p + (h / 3 - dimension) / 2;

			Drawable d = new BitmapDrawable(ip);
			d.setBounds(x, y, x + dimension, y + dimension);
			d.draw(canvas);

			if (ip != null && !ip.isRecycled() && needToRecycle) {
				ip.recycle();
			}
		}

		return preview;
	}

	/**
	 * Same 3x3 layout as the preview, but without the background, so the empty parts stay
	 * transparent.
	 */
	public Bitmap createIconBitmap() {
		List<FolderItemInfo> items = ((FolderInfo) info).getItems();

		BitmapDrawable bg = (BitmapDrawable) IconThemeManager.getInstance()
				.getFolderBackground();
		Bitmap bgp = bg.getBitmap();

		int w = bgp.getWidth();
		int h = bgp.getHeight();

		Bitmap preview = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(preview);

		int p = w / 10;
		w -= p * 2;
		h -= p * 2;

		for (int i = 0, N = items.size(); i < N && i < 9; i++) {
			BitmapDrawable id = (BitmapDrawable) items.get(i).getIcon();
			Bitmap ip = id.getBitmap();
			boolean needToRecycle = ip.isRecycled();
			if (needToRecycle) {
				ip = BitmapTexture.restoreBitmapFromNativeMemory(ip);
			}

			int xx = (i) % 3;
			int yy = (i) / 3;

			int dimension = w / 3 - w / 21;
			int x = xx * w / 3 + p + (w / 3 - dimension) / 2;
			int y = yy * h / 3 + p + (h / 3 - dimension) / 2;

			Drawable d = new BitmapDrawable(ip);
			d.setBounds(x, y, x + dimension, y + dimension);
			d.draw(canvas);

			if (ip != null && !ip.isRecycled() && needToRecycle) {
				ip.recycle();
			}
		}

		return preview;
	}

	/**
	 * Gives the screen rect of the slot the next item would take: index N while there are fewer
	 * than nine items, otherwise the fixed slot at column 2, row 1. Offsets are in
	 * background-bitmap pixels, added to the icon's visible rect.
	 */
	@Override
	public void computeIconRect(Rect r) {
		if (r == null)
			r = new Rect();

		icon.getGlobalVisibleRect(r);

		List<FolderItemInfo> items = ((FolderInfo) info).getItems();
		BitmapDrawable bg = (BitmapDrawable) IconThemeManager.getInstance()
				.getFolderBackground();
		Bitmap bgp = bg.getBitmap();

		int w = bgp.getWidth();
		int h = bgp.getHeight();

		int p = w / 10;
		w -= p * 2;
		h -= p * 2;

		int N = items.size();
		int xx, yy, dim;
		int x, y;
		if (N < 9) {
			xx = N % 3;
			yy = N / 3;
			dim = w / 3 - w / 21;

			x = xx * w / 3 + p + (w / 3 - dim) / 2;
			y = yy * h / 3 + p + (h / 3 - dim) / 2;

			r.left += x;
			r.top += y;

		} else {
			dim = w / 3 - w / 21;

			x = w * 2 / 3 + p + (w / 3 - dim) / 2;
			y = p + h * 1 / 3 + (h / 3 - dim) / 2;

			r.left += x;
			r.top += y;
		}

		// Right and bottom come from the already shifted left and top.
		r.right = r.left + dim;
		r.bottom = r.top + dim;
	}

	@Override
	public void cleanup() {
		((FolderInfo) info).owner = null;
		super.cleanup();
	}

	/**
	 * Re-runs setCurrentItem with the same info to rebuild the preview.
	 */
	public void updateIcon() {
		setCurrentItem(getCurrentItem());
	}

	/**
	 * Identity used for badge counting. Keys are equal for the same type and id, or when both
	 * carry the same dial or SMS tag, so a real dialer and a fake dial entry count once.
	 */
	public static class ItemKey {
		private static int TAG_DIAL = 123;
		private static int TAG_SMS = 456;
		private static int TAG_NONE = 789;

		private int id;
		private int type;
		private int tag = TAG_NONE;

		public ItemKey(int type, int id) {
			this.type = type;
			this.id = id;

			// Type 1 is an installed app and type 2 a fake one, as in the item types in refresh.
			if (type == 1) {
				AppInfo item = AppManager.getInstance().getAppById(this.id);
				if (item != null) {
					String name = item.getComponentName().getClassName();
					if (MessageCountMonitor.isDialer(name)) {
						tag = TAG_DIAL;
					} else if (MessageCountMonitor.isSmsApp(name)) {
						tag = TAG_SMS;
					}
				}
			} else if (type == 2) {
				String action = FakeInfoManager.getItem(this.id).getAction();
				if ("com.ralsadex.launcherpro.action.fake.dial".equals(action)) {
					tag = TAG_DIAL;
				} else if ("com.ralsadex.launcherpro.action.fake.sms".equals(action)) {
					tag = TAG_SMS;
				}
			}
		}

		@Override
		public boolean equals(Object o) {
			if (this == o)
				return true;
			if (o == null || !(o instanceof ItemKey))
				return false;

			ItemKey item = (ItemKey) o;

			if ((item.getType() == type && item.getId() == id)
					|| (item.getTag() != TAG_NONE && item.getTag() == tag)) {

				Log.i("sjh1", "SameAppInFolder equal.  " + tag);
				return true;
			}

			return false;
		}

		public int getTag() {
			return tag;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}
	}

	/**
	 * totalMsgs is the folder badge: the sum of member badges, with each ItemKey counted once.
	 */
	public static class FolderInfo extends ScreenItemView.ItemBounds {
		private List<FolderItemInfo> items = new ArrayList<FolderItemInfo>();
		public ScreenFolderView owner;
		private int totalMsgs;

		public FolderInfo(List<FolderItemInfo> list, int screen, int x, int y, int spanX,
				int spanY) {
			super(screen, x, y, spanX, spanY);

			// The title comes from the shortcut model's folder type name, or the default folder
			// name if there is no model.
			com.ralsadex.launcherpro.model.FolderInfo itemAppInfo = ShortcutManager.getInstance()
					.getItemById(getId());
			if (itemAppInfo != null) {
				setTitle(itemAppInfo.getFolderTypeName(
						GLView.getApplicationContext(),
						itemAppInfo.getFolderType()));
			} else {
				setTitle(GLView.getApplicationContext().getResources()
						.getString(R.string.foler_default_name));
			}
			if (list != null) {
				this.items.addAll(list);

				recountMsgs();

				for (FolderItemInfo info : items) {
					info.setFolderInfo(this);
				}

			}
		}

		/**
		 * Replaces the list without rebinding or recounting; call rebindItems and recountMsgs
		 * afterwards.
		 */
		public void setItems(List<FolderItemInfo> items) {
			this.items = items;
		}

		public List<FolderItemInfo> getItems() {
			return items;
		}

		public void addItem(FolderItemInfo item) {
			if (item != null) {
				// Checked before the add, since afterwards the item would match itself and never
				// be counted.
				if (item.getBadgeCount() > 0 && !containsSameApp(item)) {
					totalMsgs += item.getBadgeCount();
				}
				items.add(item);
				item.setFolderInfo(this);
				item.setIndex(items.size() - 1);
			}
		}

		public void addItem(FolderItemInfo item, int index) {
			if (item != null) {
				if (item.getBadgeCount() > 0 && !containsSameApp(item)) {
					totalMsgs += item.getBadgeCount();
				}

				int N = items.size();
				int idx = index;
				// An index past the end is clamped to the size, so the item is appended.
				if (index > N)
					idx = N;

				items.add(idx, item);
				item.setFolderInfo(this);
				item.setIndex(items.size() - 1);
			}
		}

		public void removeItem(FolderItemInfo item) {
			if (item != null && items.contains(item)) {
				items.remove(item);
				// Checked after removal, so the count is subtracted only when no remaining item
				// shares the key.
				if (item.getBadgeCount() > 0 && !containsSameApp(item)) {
					totalMsgs -= item.getBadgeCount();
				}
			}
		}

		@Override
		public int getBadgeCount() {
			return totalMsgs;
		}

		@Override
		public void setBadgeCount(int totalMsgs) {
			this.totalMsgs = totalMsgs;
		}

		/**
		 * Recounts from scratch; only the first item with a given key adds its count. For example,
		 * dialer 3, fake dial 3 and SMS 2 give 5.
		 */
		public int recountMsgs() {
			totalMsgs = 0;

			List<ItemKey> countedKey = new ArrayList<ItemKey>();
			FolderItemInfo item;
			for (int i = 0; i < items.size(); i++) {
				item = items.get(i);

				if (item.getBadgeCount() > 0) {
					ItemKey itemKey = new ItemKey(item.getKind(), item.getId());
					if (!countedKey.contains(itemKey)) {
						totalMsgs += items.get(i).getBadgeCount();

						countedKey.add(itemKey);
					}
				}
			}

			Log.i("sjh1", "mTotalItemMsgs = " + totalMsgs);

			return totalMsgs;
		}

		private boolean containsSameApp(FolderItemInfo sameItem) {
			ItemKey key = new ItemKey(sameItem.getKind(), sameItem.getId());
			for (FolderItemInfo item : items) {
				if (new ItemKey(item.getKind(), item.getId()).equals(key)) {
					return true;
				}
			}

			return false;
		}

		public void rebindItems() {
			if (items != null) {
				for (FolderItemInfo i : items) {
					i.setFolderInfo(this);
				}
			}
		}
	}
}
