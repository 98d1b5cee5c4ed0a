/*
 * Interface for being notified through onComplete when some work finishes.
 */
package com.ralsadex.settings;

public interface Callback{
    public void onComplete();
}
