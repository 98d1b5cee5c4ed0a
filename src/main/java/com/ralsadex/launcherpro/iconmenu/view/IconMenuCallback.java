package com.ralsadex.launcherpro.iconmenu.view;

/**
 * Marker interface implemented by icon menu content views.
 */
public interface IconMenuCallback {
}
