package com.ralsadex.launcherpro.prowidget;

import android.os.Bundle;

import com.selnorex.engine.view.GLView;

/**
 * A widget of the launcher's own (a pro widget) as its host cell on the home screen drives it:
 * bound once to the host, started, shown and hidden with its screen, detached when removed.
 */
public interface ProWidgetLifecycle {

    int getType();

    int getDefaultIndex();

    GLView getWidgetView();

    GLView getContent();

    void onWidgetBound(ProWidgetBinding binding);

    boolean isEditable();

    void onRestore(Bundle bundle);

    boolean saveState(Bundle bundle);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onReset();

    void onDetach();

    void onShow();

    void onHide();

    void cleanup();

    Object invokeCommand(int command, int arg0, boolean arg1, Object... args);

    boolean handleEvent(boolean arg0, Bundle bundle);

    boolean handleOption(boolean arg0, Bundle bundle);

    /** The host's listener for a long press on the widget (which starts moving it). */
    void setOnLongClickListener(GLView.OnLongClickListener listener);
}
