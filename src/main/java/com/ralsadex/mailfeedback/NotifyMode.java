package com.ralsadex.mailfeedback;

/**
 * Display modes of ACRA UI feedback.
 */
enum NotifyMode {
    /**
     * No feedback via Toast or Notification.
     */
    SILENT,
    /**
     * ACRA status will be displayed with a Notification.
     */
    NOTIFICATION,
    /**
     * ACRA status will be displayed with a Toast.
     */
    TOAST;
}
