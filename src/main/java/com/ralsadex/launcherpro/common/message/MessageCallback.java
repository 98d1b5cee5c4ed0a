package com.ralsadex.launcherpro.common.message;

import android.os.Message;

/**
 * Interface to handle result of messages.
 * 
 */
public interface MessageCallback {
	/**
	 * Called when message received and handled by receiver.
	 * 
	 * @param sender
	 *            The sender type.
	 * @param receiver
	 *            The receiver type.
	 * @param event
	 *            The event type.
	 * @param message
	 *            The message delivered.
	 * @param receive
	 *            True if the message handled by receiver, false else.
	 */
	public void onResult(final int sender, final int receiver,
			final int event, final Message message, final boolean receive);
}
