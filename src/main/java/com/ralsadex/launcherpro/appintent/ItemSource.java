/*
 * Builds launch items from resolved activities for an item type.
 */
package com.ralsadex.launcherpro.appintent;

import android.content.pm.ResolveInfo;

import java.util.List;

public interface ItemSource {

    public List<LaunchItem> getItems(List<ResolveInfo> infos, int itemType);

}
