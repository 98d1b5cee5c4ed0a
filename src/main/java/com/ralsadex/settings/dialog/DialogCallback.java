/*
 * Content and click hooks that MessageDialog's panel queries once, while binding views in
 * onCreate, and calls on button taps.
 */
package com.ralsadex.settings.dialog;

import android.view.ViewStub;

public interface DialogCallback {

    public String getTitle();

    public int getIconRes();

    public void inflateContent(ViewStub contentStub);

    public String getPositiveText();

    public String getNegativeText();

    public void onPositiveClick();

    public void onNegativeClick();
}
