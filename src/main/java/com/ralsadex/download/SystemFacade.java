package com.ralsadex.download;

import android.net.NetworkInfo;

/**
 * Gathers the system queries the download code needs (permission, network, system flag, free
 * space) behind one interface.
 */
interface SystemFacade {

    /**
     * check if we have permission to write external storage.
     */
    public boolean hasStoragePermission();

    /**
     * get the active network of current system
     */
    public NetworkInfo getActiveNetworkInfo();

    /**
     * check application flag 0x8000000 of this app; always true before API 23.
     */
    public boolean isSystemApp();

    /**
     * Return available bytes of the given path.
     *
     * @param path file path to check
     * @return the number of bytes available, or -1 if any error occurs.
     */
    public long getAvailableBytes(String path);

}
