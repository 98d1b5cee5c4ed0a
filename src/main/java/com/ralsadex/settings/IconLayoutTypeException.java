/*
 * Unchecked error thrown by IconLayoutType.parse when a label matches no layout.
 */
package com.ralsadex.settings;

class IconLayoutTypeException extends IllegalArgumentException {
    IconLayoutTypeException() {
        super("IconLayout Type Exception");
    }
}
