package com.ralsadex.launcherpro.prowidget;

/**
 * The home-screen cell a pro widget is bound to (ProWidgetLifecycle.onWidgetBound).
 */
public interface ProWidgetBinding {
}
