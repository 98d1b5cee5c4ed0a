/*
 * Lifecycle contract for a theme component with start, stop and refresh calls.
 */
package com.ralsadex.hawk.ts.sdk;

public interface IconController extends ThemeComponent {

    void start();

    void stop();

    void refresh();
}
