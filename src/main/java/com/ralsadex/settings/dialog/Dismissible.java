/*
 * Minimal handle the factory returns so callers can close a shown dialog without knowing its type.
 */
package com.ralsadex.settings.dialog;

public interface Dismissible {
    void close();
}
