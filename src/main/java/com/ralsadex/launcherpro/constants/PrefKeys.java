package com.ralsadex.launcherpro.constants;

/**
 * 
 * Used to store preference tag keys.
 * 
 */
public final class PrefKeys {

	public static final String idSequence = "id_sequence";

	/**
	 * The stored key reads "flag_storage_enable"; changing it orphans values already saved.
	 */
	public static final String flagStorageEnabled = "flag_storage_enable";

}
