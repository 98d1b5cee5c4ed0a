/*
 * Empty ActionListener, so callers override only the events they need.
 */
package com.ralsadex.settings.dialog;

public class DefaultListener implements ActionListener{
    @Override
    public void onPositive(Object data) {

    }

    @Override
    public void onNegative() {

    }

    @Override
    public void onCancel(Object data) {

    }

    @Override
    public void onDismiss() {

    }
}
