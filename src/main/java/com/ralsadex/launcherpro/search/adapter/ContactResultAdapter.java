/*
 * Lists contact search results as a header row followed by one row per ContactEntry, with photos
 * from a PhotoLoader built at icon size 24. Position 0 is the header and position i is contacts[i
 * - 1]. An empty list shows no rows at all, not even the header. The call and message buttons
 * share one click listener and carry their row position as a tag. release drops the context and
 * listener and clears the photo cache.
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
import com.selnorex.engine.widget.GLTextViewWrapper;
import com.ralsadex.launcherpro.LauncherApplication;
import com.ralsadex.launcherpro.search.SearchItem;
import com.ralsadex.launcherpro.search.contacts.ContactEntry;
import com.ralsadex.launcherpro.search.contacts.PhotoLoader;
import com.ralsadex.mie.launcherpro.R;

import java.util.ArrayList;

public class ContactResultAdapter extends GLBaseAdapter {
	public static final int VIEW_TYPE_HEAD = 0;
	public static final int VIEW_TYPE_ITEM = 1;
	public static final int VIEW_TYPE_EXTRA = 2;

	private ArrayList<ContactEntry> contacts;
	private Context context;
	private PhotoLoader iconLoader;
	private GLView.OnClickListener clickListener;

    public ContactResultAdapter(Context context, ArrayList<ContactEntry> contacts) {
		this.context = context;
		this.contacts = contacts;

        int iconSize = 24;

        iconLoader = new PhotoLoader(context, iconSize);
    }

	public void setClickListener(GLView.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

    public void setIconLoadListener(PhotoLoader.OnPhotoLoadedListener listener) {
        iconLoader.setListener(listener);
    }

    public void setContacts(ArrayList<ContactEntry> contacts) {
		// A null list is ignored, keeping the previous contacts and sending no notification.
		if (contacts != null) {
			this.contacts = contacts;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		// The list must be non-null from construction. Example: 3 contacts give 4 rows, 1 header
		// plus 3 entries; 0 contacts give 0 rows.
		return contacts.size() == 0 ? 0 : contacts.size() + 1;
	}

	@Override
	public Object getItem(int i) {
		// Position 0 is the header and has no entry; position 1 is contacts[0].
		return i == 0 ? null : contacts.get(i - 1);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	public int getViewTypeCount() {
		return 2;
	}

	public int getItemViewType(int i) {
		return i == 0 ? VIEW_TYPE_HEAD : VIEW_TYPE_ITEM;
	}

	@Override
	public GLView getView(int i, GLView view, GLViewGroup viewGroup) {
		int type = getItemViewType(i);

		if (type == VIEW_TYPE_HEAD) {
			if (view == null) {
				// Inflates with the application context rather than the context field, so it does
				// not rely on that field still being set after release.
				view = GLLayoutInflater.from(
						LauncherApplication.getInstance()
								.getApplicationContext()).inflate(
						R.layout.search_contact_head, viewGroup, false);
				((GLTextViewWrapper) view.findViewById(R.id.text))
						.setText(R.string.search_title_contacts);
			}

		} else {
			if (view == null) {
				view = GLLayoutInflater.from(
						LauncherApplication.getInstance()
								.getApplicationContext()).inflate(
						R.layout.search_contact_item, viewGroup, false);
			}

            ContactEntry ce = (ContactEntry) getItem(i);
            GLImageView imageView = (GLImageView) view.findViewById(R.id.image);
            imageView.setIsClearForUpdate(false);
            imageView.setImageDrawable(iconLoader.getPhoto(ce));

			GLTextView text = (GLTextView) view.findViewById(R.id.text);

			SearchItem match = ce.match;
			text.setText(new SpannableString(ce.displayName));
			// Button tags are rewritten on every bind because rows are recycled. The tag is the
			// adapter position including the header, so the contact index is tag - 1.
			if (clickListener != null) {
				GLView call = view.findViewById(R.id.call);
				call.setOnClickListener(clickListener);
				call.setTag(Integer.valueOf(i));
				GLView message = view.findViewById(R.id.message);
				message.setOnClickListener(clickListener);
				message.setTag(Integer.valueOf(i));
			}

			// The row itself is tagged with its ContactEntry, while its buttons are tagged with
			// Integer positions.
			view.setTag(ce);

			// 最后一项隐藏分隔线（4 = INVISIBLE，0 = VISIBLE）
			if (i == contacts.size()) {
				view.findViewById(R.id.line).setVisibility(4);
				view.setBackgroundResource(R.drawable.bg_search_contact_lower_half);
			} else {
				view.findViewById(R.id.line).setVisibility(0);
				view.setBackgroundResource(R.drawable.bg_search_contact_middle_part);
			}
		}

		return view;
	}

    /**
     * Refreshes the photo on an already bound row without rebinding its text or listeners.
     */
    public void loadContactIcon(GLView convertView, ContactEntry ce) {
        GLImageView imageView = (GLImageView) convertView.findViewById(R.id.image);
        imageView.setImageDrawable(iconLoader.getPhoto(ce));
    }


    public void release() {
		context = null;
		clickListener = null;
        iconLoader.clearCache();
	}
}
