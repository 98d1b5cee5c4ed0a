package com.ralsadex.launcherpro.common.message;

import android.os.Message;

import com.ralsadex.launcherpro.common.listener.ItemConstants;

/**
 * Interface to handle message received.
 * 
 */
public interface MessageHandler extends ItemConstants {
	/**
	 * Called when receive message.
	 * 
	 * @param sender
	 *            The unique type of message sender.
	 * @param event
	 *            The unique type of message event.
	 * @param message
	 *            The message from sender.
	 * @return Returns true if the message is intercepted by the receiver.
	 */
	public boolean onMessage(final int sender, final int event,
			final Message message);

}
