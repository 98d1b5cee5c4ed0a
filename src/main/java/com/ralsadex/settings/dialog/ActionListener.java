/*
 * Callback set for dialog holders: CheckUpdateHolder reports button taps and dismissal through it.
 */
package com.ralsadex.settings.dialog;

public interface ActionListener {
    void onPositive(Object data);
    void onNegative();
    void onCancel(Object data);
    void onDismiss();
}
