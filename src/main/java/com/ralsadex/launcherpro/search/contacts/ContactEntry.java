/*
 * Holds one contact row (ids, name, lookup key and first phone number) together with the search
 * match last attached to it. It can also build a masked photo drawable. The drawable is read from
 * the contacts provider, scaled to the size of the cover image and cut to that image's shape
 * before it is wrapped for GL drawing.
 */
package com.ralsadex.launcherpro.search.contacts;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.ContactsContract;

import com.selnorex.engine.graphics.BitmapGLDrawable;
import com.ralsadex.launcherpro.common.app.BitmapUtil;
import com.ralsadex.launcherpro.search.SearchItem;
import com.ralsadex.mie.launcherpro.R;

import java.io.InputStream;

public class ContactEntry {
	public long contactId;
	public long photoId;
	public String displayName;
	public String lookupKey;
	public String phoneNumber;
	/**
	 * Set by ContactsManager.search on every hit and overwritten by the next search that matches
	 * this entry.
	 */
	public SearchItem match;
	public ContactEntry(long contactId, long photoId, String displayName, String lookupKey, String phoneNumber) {
		this.contactId = contactId;
		this.photoId = photoId;
		this.displayName = displayName;
		this.lookupKey = lookupKey;
		this.phoneNumber = phoneNumber;
	}
	/**
	 * A photo id of zero or less means the provider has no photo row for the contact.
	 */
	public boolean hasPhoto() {
		return photoId > 0;
	}
	
	/**
	 * Returns null if anything along the way throws, including a missing or undecodable photo
	 * stream. Because the catch swallows every Throwable, a failure after the drawable is built
	 * still returns that drawable.
	 */
	public BitmapGLDrawable loadPhotoDrawable(Context ctx) {
		BitmapGLDrawable result = null;
		ContentResolver cr = ctx.getContentResolver();
		Uri contactUri = ContentUris
				.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
		InputStream input = null;
		try {
			input = ContactsContract.Contacts.openContactPhotoInputStream(cr, contactUri);
			Bitmap photo = BitmapFactory.decodeStream(input);
			Bitmap mask = ((BitmapDrawable)ctx.getResources().getDrawable(R.drawable.ic_search_contact_cover)).getBitmap();

			// The photo is scaled to exactly the mask's pixel size, so both layers line up at the
			// origin when drawn.
			Bitmap s = BitmapUtil.scaleBitmapSafely(photo, mask.getWidth(), mask.getHeight());
			
			Bitmap r = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(r);
			
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			// DST_IN keeps the already drawn photo only where the mask has alpha. Photo pixels
			// under transparent parts of the mask are cleared, which gives the photo the mask's
			// outline.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
			
			c.drawBitmap(s, 0, 0, null);
			c.drawBitmap(mask, 0, 0, paint);
			
			paint.setXfermode(null);
			
			result = new BitmapGLDrawable(ctx.getResources(), r);
			
			// The scaled copy and the decoded photo are no longer needed once composited into r,
			// so they are recycled. Only r lives on inside the drawable.
			s.recycle();
			photo.recycle();
		} catch (Throwable t) {
			// any failure leaves the drawable built so far (possibly null)
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (Exception e) {};
			}
		}
		return result;
	}
}
