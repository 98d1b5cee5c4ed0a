/*
 * Holds one launchable entry: a grid cell position given as cellX and cellY, together with the
 * ComponentName to start, all read and replaced through plain getters and setters.
 */
package com.ralsadex.launcherpro.appintent;

import android.content.ComponentName;

public class LaunchItem {
    int cellX;
    int cellY;
    ComponentName component;

    public LaunchItem(int cellX, int cellY, ComponentName component) {
        this.cellX = cellX;
        this.cellY = cellY;
        this.component = component;
    }

    public int getCellX() {
        return cellX;
    }

    public void setCellX(int cellX) {
        this.cellX = cellX;
    }

    public int getCellY() {
        return cellY;
    }

    public void setCellY(int cellY) {
        this.cellY = cellY;
    }

    public ComponentName getComponent() {
        return component;
    }

    public void setComponent(ComponentName component) {
        this.component = component;
    }
}
