/*
 * Computes a usable page width and passes both pages to PageTransitionHelper for side-by-side
 * placement; it also holds a static enabled flag.
 */
package com.ralsadex.tw.core.view;

public class ViewEffectHelper {
    public static boolean enabled = false;

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static void transitionPages(
            ViewGroup3D viewFrom, ViewGroup3D viewTo, float progress, float offset, int animId) {
        float pageW = viewFrom.getWidth();
        // Falls back to the target page's width. If both are 0, nothing is moved, because each
        // position is progress times width.
        if (pageW == 0) {
            pageW = viewTo.getWidth();
            if (pageW == 0)
                return;
        }

        PageTransitionHelper.positionPages(viewFrom, viewTo, progress, offset, pageW);
    }
}
