package com.ralsadex.launcherpro.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The top view of a GL activity's window: holds the GL surface (added beneath the others) and
 * the Android views that overlay it.
 */
public class LauncherTopContainer extends FrameLayout {

    public LauncherTopContainer(Context context) {
        super(context);
    }

    public LauncherTopContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
