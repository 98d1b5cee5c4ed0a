/*
 * Watches the call log and the contact list for changes and, on either change, asks the
 * recent-contacts loader to reload later. Both observers post their callbacks through a Handler
 * bound to the thread that constructs this object, so that thread needs a Looper.
 * registerObservers and unregisterObservers are paired by the registered flag, so repeated calls
 * in either direction do nothing extra.
 */
package com.ralsadex.launcherpro.search.contacts;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.CallLog;
import android.provider.ContactsContract;

import com.ralsadex.launcherpro.iconmenu.RecentContactsLoader;

public class ContactChangeWatcher {
	private Context context;
	private Handler handler;
	private static final int MSG_CLEAR_PENDING = 10000;
	private static final int MSG_REFRESH = 10000;

	/**
	 * On a contact change, any pending timed message is dropped and a new one is queued ten
	 * seconds out, so a burst of changes leaves just one message, sent ten seconds after the last
	 * change.
	 */
	private ContentObserver contactObserver = new ContentObserver(
			new Handler()) {
		@Override
		public void onChange(boolean selfChange) {
			handler.removeMessages(MSG_CLEAR_PENDING);
			handler.sendEmptyMessageDelayed(MSG_CLEAR_PENDING, 10000);
			RecentContactsLoader.getInstance().reloadLater();
		}
	};
	
    private ContentObserver callLogObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {           
        	// This cancels any pending message on the shared handler but, unlike the contact
        	// observer, queues no new one.
        	handler.removeMessages(MSG_REFRESH);
        	RecentContactsLoader.getInstance().reloadLater();
             
        }
    };
    
	private boolean registered = false;
	
	public ContactChangeWatcher(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}
	
	/**
	 * Registration covers descendant URIs too (the true argument), so edits to a single contact or
	 * call row also fire the observers.
	 */
	public synchronized void registerObservers() {
		if (!registered) {
            context.getContentResolver().registerContentObserver(
                    CallLog.Calls.CONTENT_URI, true, callLogObserver);
			context.getContentResolver().registerContentObserver(
					ContactsContract.Contacts.CONTENT_URI, true, contactObserver);
			registered = true;
		}
	}
	
	public synchronized void unregisterObservers() {
		if (registered) {
            context.getContentResolver().unregisterContentObserver(callLogObserver);
			context.getContentResolver().unregisterContentObserver(contactObserver);
			registered = false;
		}
	}
}
