package com.ralsadex.tw.tw;

/**
 * Base of every theme and wallpaper set and item. An object registers itself on its path, so
 * TWDataManager.peekTWObject finds it while something still holds it. mDataVersion changes
 * whenever the object's content changes.
 */
public abstract class TWObject {

    private static long sVersionSerial = 0;

    protected long mDataVersion;

    protected final TWPath mPath;

    public TWObject(TWPath path, long version) {
        path.setObject(this);
        mPath = path;
        mDataVersion = version;
    }

    public TWPath getPath() {
        return mPath;
    }

    public long getDataVersion() {
        return mDataVersion;
    }

    public void delete() {
        throw new UnsupportedOperationException("cannot delete " + mPath);
    }

    public static synchronized long nextVersionNumber() {
        return ++sVersionSerial;
    }
}
