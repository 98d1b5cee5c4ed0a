/*
 * Base for a page-like state object whose resume and pause calls reach the subclass hooks only on
 * a real state change.
 */
package com.ralsadex.tw.core.base;

import android.app.Activity;
import android.view.View;

import com.ralsadex.tw.core.proguard.NoNeedProguard;

public abstract class TActivityState implements NoNeedProguard {
    
    private boolean mIsResume;
    
    public void create(Activity activity) {
        onCreate(activity);
    }
    public abstract View getView();
    public abstract void onCreate(Activity activity);
    public abstract void onDestroy();
    public abstract void onResume();
    public abstract void onPause();
    /**
     * The flag starts false, so a pause before any resume does nothing, and a second resume in a
     * row is skipped.
     */
    public void resume() {
        if(!mIsResume) {
            mIsResume = true;
            onResume();
        }
    }
    
    public void pause() {
        if(mIsResume) {
            mIsResume = false;
            onPause();
        }
    }
    
    public void destroy() {
        onDestroy();
    }
    
}
