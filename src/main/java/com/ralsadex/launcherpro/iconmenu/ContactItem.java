/*
 * Menu entry for a contact that adds a phone number, a sort key, a photo id and a call counter,
 * which RecentContactsLoader uses to rank recent contacts.
 */
package com.ralsadex.launcherpro.iconmenu;

public class ContactItem extends MenuEntry{
    
    private long photoId;
    
    public int callCount;
    
    private String number;
    private String sortKey;
    
    public String getNumber() {
        return number;
    }
    public void setNumber(String aNumber) {
        number = aNumber;
    }
    public String getSortKey() {
        return sortKey;
    }
    public void setSortKey(String aSortKey) {
        sortKey = aSortKey;
    }
    public long getPhotoId() {
        return photoId;
    }
    public void setPhotoId(long aPhotoId) {
        photoId = aPhotoId;
    }

    /**
     * Called once for each outgoing call-log row that maps to the same number, so the count orders
     * history contacts by how often they were called.
     */
    public void incrementCallCount() {
        callCount++;
    }
}
