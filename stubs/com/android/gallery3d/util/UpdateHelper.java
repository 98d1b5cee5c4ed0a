/*
 * Stand-in for com.android.gallery3d.util.UpdateHelper (Gallery3D), which no registry serves.
 * Written from its callers: merges new field values into old ones and remembers whether any changed.
 */
package com.android.gallery3d.util;

public class UpdateHelper {

    private boolean updated;

    /** Returns the new value, noting a change when it differs from the old one. */
    public <T> T update(T original, T update) {
        if (original == null ? update != null : !original.equals(update)) {
            updated = true;
        }
        return update;
    }

    public boolean isUpdated() {
        return updated;
    }
}
