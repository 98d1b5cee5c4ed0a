/*
 * Holds the metadata of one network wallpaper. mergeFrom copies every field except wallpaperId
 * from another instance and returns whether UpdateHelper saw any value change.
 * NetworkWallpaperItem uses that result to decide whether to bump its data version.
 */
package com.ralsadex.tw.tw.wallpaper.network;

import com.android.gallery3d.util.UpdateHelper;

public class NetworkWallpaperData {
    public int index;
    public String wallpaperId;
    public String downloadUrl;
    public String thumbUrl;
    public String previewUrl;
    public String author;
    public String type;
    public String md5;

    public boolean mergeFrom(NetworkWallpaperData data) {
        UpdateHelper u = new UpdateHelper();
        index = u.update(index, data.index);
        downloadUrl = u.update(downloadUrl, data.downloadUrl);
        thumbUrl = u.update(thumbUrl, data.thumbUrl);
        previewUrl = u.update(previewUrl, data.previewUrl);
        author = u.update(author, data.author);
        md5 = u.update(md5, data.md5);
        type = u.update(type, data.type);
        return u.isUpdated();
    }
}
