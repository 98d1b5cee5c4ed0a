/*
 * Checked exception for settings errors, created from either a message or a wrapped cause.
 */
package com.ralsadex.settings;

public class SettingsException extends Exception {

    private static final long serialVersionUID = 1L;

    public SettingsException(String message) {
        super(message);
    }

    public SettingsException(Throwable cause) {
        super(cause);
    }

}
