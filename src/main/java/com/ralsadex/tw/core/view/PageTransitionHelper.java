package com.ralsadex.tw.core.view;

/**
 * Places two adjacent pages side by side for the given scroll progress.
 */
public class PageTransitionHelper {

    public static void positionPages(ViewGroup3D leftPage, ViewGroup3D rightPage,
            float progress, float offset, float pageWidth) {
        // The right page sits one width past the left; for example, progress -0.25 with width 400
        // places them at -100 and 300.
        leftPage.setPosition(progress * pageWidth, 0);
        rightPage.setPosition((1 + progress) * pageWidth, 0);

        leftPage.endEffect();
        rightPage.endEffect();
    }

}
