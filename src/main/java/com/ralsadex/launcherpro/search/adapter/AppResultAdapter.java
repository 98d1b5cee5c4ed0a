/*
 * Backs a GL list of app search results, drawing each SearchItem as its app's icon and label. The
 * list is held by reference and replaced through setItems, which notifies observers. getItem and
 * getView both go through getItemAt, which returns null outside the list bounds.
 */
package com.ralsadex.launcherpro.search.adapter;

import android.content.Context;
import android.text.SpannableString;

import com.selnorex.engine.view.GLLayoutInflater;
import com.selnorex.engine.view.GLView;
import com.selnorex.engine.view.GLViewGroup;
import com.selnorex.engine.widget.GLBaseAdapter;
import com.selnorex.engine.widget.GLImageView;
import com.selnorex.engine.widget.GLTextView;
import com.ralsadex.launcherpro.model.AppInfo;
import com.ralsadex.launcherpro.search.SearchItem;
import com.ralsadex.mie.launcherpro.R;

import java.util.List;

/**
 * App结果展示Adapter，负责展示上方的App搜索结果。
 */
public class AppResultAdapter extends GLBaseAdapter {
	public static final int ACCENT_COLOR = 0xff33B5E5;

	public List<SearchItem> items;
	protected Context context;

    @Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	public AppResultAdapter(List<SearchItem> items, Context context) {
		this.items = items;
		this.context = context;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public SearchItem getItemAt(int position) {
		// A null list or a position outside 0..size-1 gives null instead of throwing.
		if (items == null || position < 0 || position >= items.size()) {
			return null;
		} else {
			return items.get(position);
		}
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public GLView getView(int position, GLView convertView, GLViewGroup parent) {
		SearchItem item = null;
		try {
			item = getItemAt(position);
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}

		// A missing item yields a null view, so the hosting list must tolerate null rows.
		if (item == null) {
			return null;
		} else {
			// A new row is inflated only when none is recycled; recycled rows are refilled below
			// because their image and text belong to an earlier item.
			if (convertView == null) {
				convertView = GLLayoutInflater.from(context).inflate(
						R.layout.search_app_item, parent, false);
			}
		}

		AppInfo app = item.app;

		GLImageView imageView = (GLImageView) convertView
				.findViewById(R.id.imageView);
		imageView.setImageBitmap(app.loadBitmap());

		SpannableString name = new SpannableString(app.getLabel());
		GLTextView textView = (GLTextView) convertView
				.findViewById(R.id.textView);
		textView.setText(name);
		textView.invalidateView();

		return convertView;
	}

	public void setItems(List<SearchItem> items) {
		this.items = items;
		// Observers are told so the list re-queries count and views for the new items.
		this.notifyDataSetChanged();
	}

}
