/*
 * Declares no members; ThemeHandlerFactory implements it.
 */
package com.ralsadex.hawk.ts.sdk;

interface ThemeComponent {
}
