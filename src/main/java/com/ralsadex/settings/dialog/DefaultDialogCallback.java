/*
 * No-op DialogCallback to subclass. Its null texts and zero icon make MessageDialog hide the
 * title, both buttons and the icon, and its taps do nothing.
 */
package com.ralsadex.settings.dialog;

import android.view.ViewStub;

public class DefaultDialogCallback implements  DialogCallback{


    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public int getIconRes() {
        return 0;
    }

    @Override
    public void inflateContent(ViewStub contentStub) {

    }

    @Override
    public String getPositiveText() {
        return null;
    }

    @Override
    public String getNegativeText() {
        return null;
    }

    @Override
    public void onPositiveClick() {

    }

    @Override
    public void onNegativeClick() {

    }
}
