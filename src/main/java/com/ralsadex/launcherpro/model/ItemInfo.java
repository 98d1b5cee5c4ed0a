package com.ralsadex.launcherpro.model;

/**
 * Base of every launcher item (1 app, 2 built-in item, 3 folder, 4 widget, 5 shortcut). The id is
 * the value other rows store in their ref_id column.
 */
public abstract class ItemInfo implements Cloneable {

    protected int id;

    public ItemInfo(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * The id that a screen, dock, folder or drawer row stores to point at this item.
     */
    public int getRefId() {
        return id;
    }

    public abstract int getItemType();

    public abstract void cleanup();
}
