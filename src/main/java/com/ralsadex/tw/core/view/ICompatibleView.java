/*
 * Declares the View-like accessors that compatible-UI views expose: position, size, alpha,
 * visibility, row and column numbers, and getNotClipView. It also carries the NoNeedProguard
 * marker.
 */
package com.ralsadex.tw.core.view;

import android.view.View;

import com.ralsadex.tw.core.proguard.NoNeedProguard;

/***
 * View in compatible UI
 *
 * {@link View}
 *
 */
public interface ICompatibleView extends NoNeedProguard {
    public float getX();

    public float getY();

    public int getWidth();

    public int getHeight();

    public void setAlpha(float alpha);

    public int getRowNum();

    public int getColumnNum();

    public void setVisibility(int visibility);

    public View getNotClipView();
}
