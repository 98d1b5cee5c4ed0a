/*
 * Keeps an in-memory list of all contacts and searches their display names for a query. reload
 * runs the provider query on the calling thread and swaps the list contents under a lock on that
 * list, so search sees either the old list or the new one. The instance is a lazily created
 * singleton on the application context. release drops both the context and the singleton, so the
 * next getInstance builds a fresh manager.
 */
package com.ralsadex.launcherpro.search.contacts;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.widget.Toast;

import com.ralsadex.launcherpro.LauncherApplication;
import com.ralsadex.launcherpro.common.app.ToastUtil;
import com.ralsadex.launcherpro.common.appmanager.TaskRunner;
import com.ralsadex.launcherpro.data.PreferenceHelper;
import com.ralsadex.launcherpro.search.SearchItem;
import com.ralsadex.launcherpro.search.SearchMatch;
import com.ralsadex.launcherpro.search.SearchMatcher;
import com.ralsadex.mie.launcherpro.R;

import java.util.ArrayList;
import java.util.List;

public class ContactsManager {
	private Context context;
	/**
	 * Always the same list object. Every read and write of its contents holds a lock on it, and
	 * reload replaces the contents rather than the reference.
	 */
	private ArrayList<ContactEntry> contacts = new ArrayList<ContactEntry>();
	private boolean enabled = true;
	private boolean contactsLoaded = false;

	private static ContactsManager instance;
	
	private ContactsManager() {
		context = LauncherApplication.getInstance().getApplicationContext();
	}
	
	public static synchronized ContactsManager getInstance() {
		if (instance == null) {
			instance = new ContactsManager();
		}
		
		return instance;
	}
	
	/**
	 * When the query returns null (no context), the current contents are kept. When it returns an
	 * empty list, for example after a permission failure, the list is emptied.
	 */
	public void reload() {
		if (enabled) {
			ArrayList<ContactEntry> contacts = queryContacts();
			if (contacts != null) {
				synchronized(this.contacts) {
					this.contacts.clear();
					this.contacts.addAll(contacts);
				}
			}
		}
	}
	
	public boolean isLoaded() {
		return contactsLoaded;
	}
	
	public  boolean isEnabled() {
		return enabled;
	}
	
	/**
	 * Unlike reload, this empties the list first. Searches made during the query find nothing, and
	 * if the manager is disabled the list stays empty.
	 */
	public void refresh() {
		synchronized (contacts) {
			contacts.clear();
		}
		
		reload();
	}

	private ArrayList<ContactEntry> queryContacts() {
		ArrayList<ContactEntry> result = new ArrayList<ContactEntry>();
		if( null == context){
		    return null;
		}

		String[] projection = new String[]{
				Contacts._ID,
				Contacts.PHOTO_ID,
				Contacts.DISPLAY_NAME,
				Contacts.LOOKUP_KEY,
				Contacts.HAS_PHONE_NUMBER};
		
		Cursor c = null;
        try {
            // Rows come back sorted by display name in the device locale's collation, and later
            // searches report hits in that order.
            c = context.getContentResolver().query(Contacts.CONTENT_URI, projection, null, null, Contacts.DISPLAY_NAME + " COLLATE LOCALIZED ASC");
        } catch (final Exception ex) {
            // querying fails without the contacts permission
            TaskRunner.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(context, R.string.search_permission_hint, Toast.LENGTH_SHORT);
                }
            });
        }

        if (c != null) {
            if (c.moveToFirst()) {
                do {
                    // Column indexes 0 to 4 follow the order of the projection array above.
                    long contactId = c.getLong(0);
                    long photoId = c.getLong(1);
                    String displayName = c.getString(2);
                    String lookupKey = c.getString(3);
                    int hasNumber = c.getInt(4);
                    String number = null;
                    // Each contact that has a number costs one extra provider query, and only the
                    // first non-empty number kept is stored.
                    if (hasNumber > 0) {
                        ArrayList<String> ns = queryPhoneNumbers(contactId);
                        if (ns != null && ns.size() > 0) {
                            number = ns.get(0);
                        }
                    }

                    ContactEntry entry = new ContactEntry(contactId, photoId, displayName, lookupKey, number);
                    result.add(entry);
                } while (c.moveToNext());
                // The loaded flag and the permission preference are set only when at least one
                // contact row came back. An empty contact list leaves both as they were.
                contactsLoaded = true;
                PreferenceHelper.getInstance(context).putBoolean("key_is_contact_permission_granted", true);
            }

            c.close();
        }

		return result;
	}
	
	private ArrayList<String> queryPhoneNumbers(long contactId) {
		if( null == context){
		    return null;
		}
		
		ArrayList<String> numbers = null;
		String[] projectoin = new String[] {Phone.NUMBER};
		numbers = new ArrayList<String>();
		try {
			// The numeric contact id is concatenated straight into the selection string. On any
			// exception, the numbers collected so far are returned, which may be none.
			Cursor c = context.getContentResolver().query(Phone.CONTENT_URI, projectoin, Phone.CONTACT_ID + " = " + contactId, null, null);
			if (c != null) {
				if (c.moveToFirst()) {
					do {						
						String number = c.getString(0);
						if (number != null && !number.equals("")) {
							numbers.add(number);
						}
					} while (c.moveToNext());
				}
				
				c.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return numbers;
	}
	
	/**
	 * Returns null, not an empty list, for a null or empty query. For each hit the entry's shared
	 * match field is overwritten with the match start and length. For example, a match with start
	 * 2 and length 3 gives position 2 and matchCount 3.
	 */
	public ArrayList<ContactEntry> search(String query) {
		ArrayList<ContactEntry> result = null;
		if (query != null && query.length() > 0) {
			int i, size;
			synchronized (contacts) {
				size = contacts.size();
				result = new ArrayList<ContactEntry>();
				for (i = 0; i < size; ++i) {
					ContactEntry c = contacts.get(i);
					if (c.displayName != null) {
						SearchMatch m = SearchMatcher.getInstance(context).match(query, c.displayName);
						if (m != null && m.length > 0) {
							SearchItem si = new SearchItem(null);
							si.position = m.start;
							si.matchCount = m.length;
							si.query = query;
							c.match = si;
							result.add((c));
						}
					}
				}
			}
		}
		
		return result;
	}
    
    /**
     * True when at least one activity can handle the intent.
     */
    private boolean hasActivityFor(Intent call) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> list = pm.queryIntentActivities(call, 0);
        return list.size() > 0;
    }
	
	public void markUnloaded() {
		contactsLoaded = false;
	}
	
	/**
	 * After this, queries on this old instance return null because the context is gone, so reload
	 * leaves its list empty.
	 */
	public void release() {
		context = null;
		instance = null;
		synchronized (contacts) {
			contacts.clear();
		}
	}
}
