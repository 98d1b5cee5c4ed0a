/* Stand-in for the GL view engine com.selnorex.engine: a plain view system drawing with Android's 2D canvas, not OpenGL. */
package com.selnorex.engine.view;

/** Attribute arrays of Android's own widgets that are not public in android.R.styleable. */
public final class com_android_internal_R_styleable {
    /** ListView: entries, divider, dividerHeight, headerDividersEnabled, footerDividersEnabled. */
    public static final int[] ListView = {android.R.attr.entries, android.R.attr.divider, android.R.attr.dividerHeight,
            android.R.attr.headerDividersEnabled, android.R.attr.footerDividersEnabled};

    private com_android_internal_R_styleable() {
    }
}
