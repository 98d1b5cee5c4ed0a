/*
 * Merges app and contact results into one list. When the app adapter has rows, position 0 is one
 * row hosting a horizontal AppSearchResultView bound to that adapter. Every later position is
 * shifted down by one and delegated to the contact adapter. getItem, getItemViewType and getView
 * all repeat this same offset rule, so they must change together. Replacing either adapter
 * notifies observers.
 */
package com.ralsadex.launcherpro.search.adapter;

import android.content.Context;

import com.selnorex.engine.view.GLLayoutInflater;
import com.selnorex.engine.view.GLView;
import com.selnorex.engine.view.GLViewGroup;
import com.selnorex.engine.widget.GLAdapterView;
import com.selnorex.engine.widget.GLBaseAdapter;
import com.ralsadex.launcherpro.search.view.AppSearchResultView;
import com.ralsadex.mie.launcherpro.R;

/**
 * 组合展示：有App结果时第一行为App结果，其后为联系人结果。
 */
public class CombinedSearchAdapter extends GLBaseAdapter {
	private static final int VIEW_TYPE_APPS = 0;
	private static final int VIEW_TYPE_CONTACT_HEADER = 1;

    private AppResultAdapter appAdapter;
    private ContactResultAdapter contactAdapter;
    private Context context;

    private GLAdapterView.OnItemClickListener itemClickListener;

    public CombinedSearchAdapter(Context context, AppResultAdapter appAdapter, ContactResultAdapter contactAdapter) {
		this.context = context;
        this.appAdapter = appAdapter;
        this.contactAdapter = contactAdapter;
    }

    public void setAppAdapter(AppResultAdapter adapter) {
        this.appAdapter = adapter;
        notifyDataSetChanged();
    }

	public void setItemClickListener(GLAdapterView.OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	private boolean hasAppResults() {
		return (this.appAdapter != null && this.appAdapter.getCount() > 0);
	}

	public void setContactAdapter(ContactResultAdapter adapter) {
		contactAdapter = adapter;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		int count = 0;
		// Example: with 3 apps and a contact adapter reporting 5 rows (header plus 4 contacts),
		// the count is 1 + 5 = 6.
		if (hasAppResults()) {
			count += 1;
		}
		if (contactAdapter != null) {
			count += contactAdapter.getCount();
		}
		return count;
	}

	@Override
	public Object getItem(int i) {
		if (hasAppResults()) {
			if (i == 0) {
				// The app row has no single item object, so it reports null.
				return null;
			} else {
				i--;
			}
		}
		Object result = null;
		if (contactAdapter != null) {
			result = contactAdapter.getItem(i);
		}
		return result;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	public int getViewTypeCount() {
		// Type 0 is the app row. Contact types are shifted up by one, so the contact header
		// becomes 1 and contact items become 2.
		return 3;
	}

	public int getItemViewType(int i) {
		if (hasAppResults()) {
			if (i == 0) {
				return VIEW_TYPE_APPS;
			} else {
				i--;
			}
		}

		// The contact adapter must be non-null by the time this line is reached. Example: with
		// apps, position 1 maps to contact position 0, the header, so type 0 + 1 = 1.
		return contactAdapter.getItemViewType(i) + 1;
	}

	@Override
	public GLView getView(int i, GLView view, GLViewGroup viewGroup) {
		if (hasAppResults()) {
            if (i == 0) {
                // The listener is attached only when the row is inflated; a recycled view keeps the
                // one it already has. The adapter is set again only when it has changed.
                if (view == null) {
                    view = GLLayoutInflater.from(context).inflate(R.layout.search_apps, viewGroup, false);
                    view.setTag(Integer.valueOf(R.layout.search_apps));
                    AppSearchResultView appSearchResultView = (AppSearchResultView) view.findViewById(R.id.app_search_horizontalview);
                    if (itemClickListener != null) {
                        appSearchResultView.setOnItemClickListener(itemClickListener);
                    }
                }
                AppSearchResultView resultView = (AppSearchResultView) view.findViewById(R.id.app_search_horizontalview);
                if (resultView.getListAdapter() != appAdapter) {
                    resultView.setListAdapter(appAdapter);
                }
                return view;
            }
			i--;
		}

        if ( contactAdapter != null ) {
            // A null contact adapter gives a null row for any position past the app row.
            view = contactAdapter.getView(i, view, viewGroup);
        } else {
            view = null;
        }

		return view;
	}
}
