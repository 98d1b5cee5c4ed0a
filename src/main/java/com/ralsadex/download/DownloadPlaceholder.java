package com.ralsadex.download;

/**
 * Empty placeholder class.
 */
class DownloadPlaceholder {
}
