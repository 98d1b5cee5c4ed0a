/*
 * Collects up to three contacts for the quick-touch contact menu and caches them for the UI.
 * loadContacts first takes starred phone entries, most recently contacted first. If there are
 * fewer than three, it counts outgoing calls from the last seven days per number, ranks the
 * numbers by count, drops any already starred and fills the remaining slots. Each chosen contact
 * gets a photo masked by a cover image, or a default icon. The list is replaced under a lock and
 * getContacts hands out copies, so loading can run on a TaskRunner thread while readers take
 * snapshots.
 */
package com.ralsadex.launcherpro.iconmenu;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.util.Log;

import com.selnorex.engine.graphics.BitmapGLDrawable;
import com.ralsadex.launcherpro.LauncherApplication;
import com.ralsadex.launcherpro.common.app.BitmapUtil;
import com.ralsadex.launcherpro.common.app.PinyinHelper;
import com.ralsadex.launcherpro.common.appmanager.TaskRunner;
import com.ralsadex.launcherpro.permission.PermissionRequest;
import com.ralsadex.mie.launcherpro.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 查找收藏的联系人和最近的通话记录
 */
public class RecentContactsLoader  {
    
    /**
     * Application context taken at construction; after release sets it to null, loadContacts
     * returns without querying.
     */
    private Context context;
    private Resources resources;
    
    /**
     * Set only when a query returns at least one row; resetLoaded clears it.
     */
    private boolean loaded;
    
    /**
     * Upper limit for both the starred pass and the final list size.
     */
    private final int maxCount = 3;
    private static RecentContactsLoader instance;
    
    /** 当前显示的3个联系人的item列表 */
    private List<MenuEntry> contacts = new ArrayList<MenuEntry>();
    
    public RecentContactsLoader() {
        context = LauncherApplication.getInstance().getApplicationContext();
        resources = context.getResources();
    }
    
    /**
     * Lazily creates the shared loader; after release clears it, the next call builds a fresh one.
     */
    public static RecentContactsLoader getInstance() {
        if (null == instance) {
            instance = new RecentContactsLoader();
        }
        
        return instance;
    }

    public void loadContacts() {
        // Without the contacts permission it returns at once and leaves the cached list unchanged.
        if (!PermissionRequest.hasPermission(LauncherApplication.getInstance().getLauncherActivity(), Manifest.permission.READ_CONTACTS)){
            return;
        }
        /* 首先从已收藏的联系人中取3个显示，
         * 不足3个时再查询最近1个星期的通话记录，然后根据每个联系人的通话次数排序，
         * 优先显示通话次数多的联系人。
         */
        
        List<ContactItem> tempContacts = new ArrayList<ContactItem>();
        
        String[] PROJECTION = new String[] {
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.LAST_TIME_CONTACTED,
                ContactsContract.CommonDataKinds.Phone.STARRED,
                ContactsContract.CommonDataKinds.Phone.PHOTO_ID,
                ContactsContract.CommonDataKinds.Phone.NUMBER
        };
        
        if (null != context) {
            ContentResolver contentResolver = context.getContentResolver();
            Cursor phones;
            // A failed query counts as no rows instead of stopping the load.
            try {
                phones = contentResolver.query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        PROJECTION,
                        ContactsContract.CommonDataKinds.Phone.STARRED + " = 1",
                        null,
                        ContactsContract.CommonDataKinds.Phone.LAST_TIME_CONTACTED + " DESC");
            } catch (Exception e) {
                e.printStackTrace();
                phones = null;
            }
            
            if (null != phones && phones.getCount() > 0) {
                phones.moveToFirst();
                // Reads at most maxCount rows in sort order and stops early when the cursor runs
                // out, so 2 starred phones give 2 items.
                for (int i = 0; i < maxCount; i++) {
                    ContactItem entry = new ContactItem();
                    // 这一行的列顺序必须跟PROJECTION定义的一样
                    entry.setPhotoId(phones.getLong(3));
                    entry.setTitle(phones.getString(0));
                    entry.setNumber(phones.getString(4));
                    // The sort key is the PinyinHelper form of the number, not of the name; it is
                    // compared later to remove history duplicates.
                    entry.setSortKey(PinyinHelper.toPinyin(phones.getString(4)));
                    
                    entry.setIcon(loadPhoto(entry));                    
                    tempContacts.add(entry);

                    if (!phones.moveToNext()) {
                        break;
                    }
                }
                phones.close();
                loaded = true;
            } else if (null != phones) {
                phones.close();
            }
            
            // For example, 1 starred entry leaves 2 slots for call history, while 3 starred
            // entries skip the call log entirely.
            int starredSize = tempContacts.size();
            if (starredSize < maxCount) {
                // 如果已收藏数量不足，则从通话记录中取满
                String[] fields = new String[] {
                        CallLog.Calls.CACHED_NAME,
                        CallLog.Calls.NUMBER,
                        CallLog.Calls.CACHED_PHOTO_ID,
                        CallLog.Calls.DATE,
                        CallLog.Calls.TYPE
                };
                String selection = CallLog.Calls.TYPE + " = ? and " + CallLog.Calls.DATE + " > ? and "
                        + CallLog.Calls.NUMBER + " is not null and " + CallLog.Calls.CACHED_NAME + " is not null";
                // The cutoff is the current time minus 7 × 24 × 3600 × 1000 = 604,800,000 ms; the
                // trailing long literal makes the last multiplication use long arithmetic.
                String[] args = new String[]{String.valueOf(CallLog.Calls.OUTGOING_TYPE), 
                        String.valueOf(System.currentTimeMillis() - 7 * 24 * 3600 * 1000l)};
                
                Cursor cursor;
                try {
                    // 最近7天内的外拨通话记录
                    cursor = contentResolver.query(CallLog.Calls.CONTENT_URI, 
                            fields,
                            selection,
                            args,
                            null);
                } catch (Exception e) {
                    e.printStackTrace();
                    cursor = null;
                }
                
                // Keyed by the number that findNumberByName returns, so repeated calls to one
                // number merge into a single item whose callCount grows by one per row.
                Map<String, ContactItem> historyMap = new HashMap<String, ContactItem>(); // number => contact
                try {
                if (null != cursor && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    
                    do {
                        String number = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
                        String name = cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME));
                        //查找联系人姓名对应的电话号码
                        number = findNumberByName(number, name);
                        
                        // The first row for a number sets its title and photo id; later rows only
                        // add to the count.
                        ContactItem contact = historyMap.get(number);
                        if (null == contact) {
                            contact = new ContactItem();
                            historyMap.put(number, contact);
                            
                            contact.setTitle(
                                    cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME)));
                            contact.setPhotoId(cursor.getLong(cursor.getColumnIndex(CallLog.Calls.CACHED_PHOTO_ID)));
                            contact.setNumber(number);
                            contact.setSortKey(PinyinHelper.toPinyin(number));
                        }
                        
                        contact.incrementCallCount();
                    } while (cursor.moveToNext());
                    
                    loaded = true;
                    cursor.close();
                    
                    // Sorted by callCount, highest first; equal counts keep the order of the map's
                    // values, which HashMap does not define.
                    ArrayList<ContactItem> contactsList = new ArrayList<ContactItem>(historyMap.values());
                    // 对contactsList按CallCount降序排序
                    Collections.sort(contactsList, new Comparator(){
                        @Override
                        public int compare(Object lhs, Object rhs) {
                            return compareByCallCount((ContactItem)lhs, (ContactItem)rhs);
                        }
                        
                        public int compareByCallCount(ContactItem lhs, ContactItem rhs) {
                            if (lhs.callCount > rhs.callCount) {
                                return -1;
                            } else if (lhs.callCount < rhs.callCount) {
                                return 1;
                            } else {
                                return 0;
                            }
                        }
                    });
                    
                    // 如果收藏里包括某个联系人，则过滤掉历史记录中相同联系人
                    for (int i = 0; i < tempContacts.size(); i++) {
                        ContactItem contact = tempContacts.get(i);
                        Iterator<ContactItem> iterator = contactsList.iterator();
                        while (iterator.hasNext()) {
                            ContactItem compared = iterator.next();
                            if (compared.getSortKey().equals(contact.getSortKey())) {
                                iterator.remove();
                            }
                        }
                    }
                    
                    // 填满tempContacts
                    for (int i = 0; i < contactsList.size() && i < maxCount - starredSize; i++) {
                        ContactItem contact = contactsList.get(i);
                        
                        contact.setIcon(loadPhoto(contact));
                        
                        tempContacts.add(contact);
                    }
                }
                } finally {
                    if (null != cursor) {
                        cursor.close();
                    }
                }
            }
            
            // The list is replaced as a whole under its lock, so getContacts never sees it half
            // filled; when both queries find nothing, the cached list ends up empty.
            synchronized (contacts) {
                contacts.clear();
                contacts.addAll(tempContacts);
            }
        }
    }
    
    /**
     * With a positive photo id, it finds the contact id by an exact match on the number, uses 0
     * when nothing matches, and opens that contact's photo stream; a photo id of zero or below, a
     * photo that cannot be decoded, or any Exception or Throwable gives the default contact icon.
     */
    private BitmapGLDrawable loadPhoto(ContactItem contact) {
        BitmapGLDrawable result = null;
        InputStream input = null;
        if (contact.getPhotoId() > 0) {
            
            ContentResolver contentResolver = context.getContentResolver();
            Cursor phoneCursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, 
                    new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID},
                    ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?",
                    new String[]{String.valueOf(contact.getNumber())}, null);
            long contactid =0;
            if (phoneCursor != null && phoneCursor.getCount() > 0) {
                phoneCursor.moveToFirst();
                contactid = phoneCursor.getLong(0);
            }
            if (phoneCursor != null) {
                phoneCursor.close();
            }

            Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactid);
            
            try {
                input = ContactsContract.Contacts.openContactPhotoInputStream(contentResolver, uri);
                // 用cover图片做遮罩裁剪头像
                Bitmap rawBitmap = BitmapFactory.decodeStream(input);
                if (rawBitmap == null) {
                    result = new BitmapGLDrawable((BitmapDrawable) resources
                            .getDrawable(R.drawable.ic_quicktouch_contact));
                    Log.e("csc", "loadPhoto: " + "获取头像失败！");
                } else {
                    BitmapDrawable coverDrawable = (BitmapDrawable) context.getResources().getDrawable(
                            R.drawable.ic_quicktouch_contact_cover);
                    Bitmap cover = coverDrawable.getBitmap();
                    // The photo is scaled to the cover's size and drawn first, then the cover is
                    // drawn with DST_IN, which keeps photo pixels only where the cover is opaque,
                    // so the cover's shape becomes the avatar's outline.
                    Bitmap scaledBitmap = BitmapUtil.scaleBitmapSafely(rawBitmap, cover.getWidth(), cover.getHeight());
                    
                    Bitmap resultBitmap = Bitmap.createBitmap(cover.getWidth(), cover.getHeight(),
                            Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(resultBitmap);
                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                    canvas.drawBitmap(scaledBitmap , 0 , 0 , null);
                    canvas.drawBitmap(cover, 0, 0, paint);
                    paint.setXfermode(null);
                    
                    result = new BitmapGLDrawable(resources, resultBitmap); 
                    
                    // Both source bitmaps are recycled once they are copied into resultBitmap,
                    // which is the only bitmap the drawable keeps.
                    rawBitmap.recycle();
                    scaledBitmap.recycle();
                }
                
            } catch (Exception e) {
                e.printStackTrace();
                result = new BitmapGLDrawable((BitmapDrawable) resources
                        .getDrawable(R.drawable.ic_quicktouch_contact));
            }  catch (Throwable t) {
                t.printStackTrace();
                result = new BitmapGLDrawable((BitmapDrawable) resources
                        .getDrawable(R.drawable.ic_quicktouch_contact));
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (Exception e) {
                    }
                }
            }
        } else {
            result = new BitmapGLDrawable((BitmapDrawable) resources
                    .getDrawable(R.drawable.ic_quicktouch_contact));
        }
        
        return result;
    }

    /**
     * Looks up phone rows by display name and checks only the first one; if its PinyinHelper form
     * equals that of the call-log number, it returns the contact's stored number, otherwise it
     * keeps the call-log number unchanged.
     */
    private String findNumberByName(String number, String name) {
        // 查找联系人姓名对应的电话号码
        String finalNum = number;
        String[] PROJECTION = new String[] {
                ContactsContract.CommonDataKinds.Phone.NUMBER
                };
        ContentResolver contentResolver = context.getContentResolver();
        String selection = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " = ?";
        String args[] = {name};
        Cursor cursor;
        try {
            cursor = contentResolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                PROJECTION,
                selection,
                args, null);
        } catch (Exception e) {
            e.printStackTrace();
            cursor = null;
        }
        if (null != cursor && cursor.getCount() > 0) {
            cursor.moveToFirst();
            String contactNumber = cursor.getString(0);
            if (PinyinHelper.toPinyin(contactNumber).equals(PinyinHelper.toPinyin(number))) {
                finalNum = contactNumber;
                cursor.close();
                return finalNum;
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return finalNum;
    
    }

    /**
     * Returns a new list copied under the lock, so callers can change it freely while a reload
     * runs.
     */
    public List<MenuEntry> getContacts() {
        List<MenuEntry> result = new ArrayList<MenuEntry>();
        synchronized (contacts) {
            result.addAll(contacts);
        }
        
        return result;
    }
    
    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Schedules loadContacts on TaskRunner with a 2000 ms delay.
     */
    public void reloadLater() {
        TaskRunner.executeDelayed(new Runnable() {
            @Override
            public void run() {
                loadContacts();
            }}, 2000);
    }
    
    public void resetLoaded() {
        loaded = false;
    }
    /**
     * Clears the singleton and the cached list and drops the context and resources; getInstance
     * afterwards builds a fresh loader.
     */
    public void release(){
        instance = null;
        resources = null;
        synchronized (contacts) {
            contacts.clear();
        }
        context = null;
    }
}
