package com.ralsadex.launcherpro.common.message;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Dispatcher to dispatch messages to the registered receivers.
 * 
 */
public class MessageDispatcher {
	private static MessageDispatcher instance;

	public static MessageDispatcher getInstance() {
		if (instance == null) {
			synchronized (MessageDispatcher.class) {
				if (instance == null) {
					instance = new MessageDispatcher();
				}
			}
		}
		return instance;
	}

	/**
	 * A special receiver type: all of the available receivers.
	 */
	public static final int RECEIVER_ALL = 0;
	/** The type of the sender */
	public static final String KEY_SENDER = "sender";
	/** The type of the receiver. */
	public static final String KEY_RECEIVER = "receiver";
	/** The type of the event: what to do. */
	public static final String KEY_EVENT = "event";

	public static final int EVENT_TYPE_1 = 1;
	public static final int EVENT_TYPE_2 = 2;
	public static final int EVENT_TYPE_3 = 3;
	public static final int EVENT_TYPE_4 = 4;
	public static final int EVENT_TYPE_5 = 5;
	public static final int EVENT_TYPE_6 = 6;
	public static final int EVENT_TYPE_7 = 7;
	public static final int EVENT_TYPE_8 = 8;

	public static final int EVENT_TYPE_9 = 9;

	public static final int EVENT_TYPE_10 = 10;

	public static final int EVENT_TYPE_11 = 11;

	public static final int EVENT_TYPE_12 = 12;

	public static final int EVENT_TYPE_13 = 13;
	public static final int EVENT_TYPE_14 = 14;

	public static final int EVENT_TYPE_15 = 15;
	public static final int EVENT_TYPE_16 = 16;
	public static final int EVENT_TYPE_17 = 17;

	public static final int EVENT_TYPE_18 = 18;

	public static final int EVENT_TYPE_19 = 19;

	public static final int EVENT_TYPE_20 = 20;

	public static final int EVENT_TYPE_21 = 21;

	private MessageDispatcher() {
	}

	/** Receivers registered. */
	private Map<Integer, MessageHandler> receivers = new HashMap<Integer, MessageHandler>();

	/** Handler to receive messages and dispatch. */
	private DispatchHandler handler = new DispatchHandler();

	/**
	 * Register a message receiver.
	 * 
	 * <p>
	 * Note that one receiver type can only have one receiver, the second
	 * registered receiver will replace the first registered if exists.
	 * </p>
	 * 
	 * @param r
	 *            The receiver to register.
	 */
	public void register(MessageHandler r) {
		// A later receiver with the same type replaces the earlier one. A receiver whose type
		// equals RECEIVER_ALL is stored but can only be reached through broadcasts, since that
		// value always means all receivers.
		if (r != null) {
			int type = r.getType();
			receivers.put(type, r);
		}
	}

	/**
	 * Unregister a receiver.
	 * 
	 * @param r
	 *            The receiver to unregister.
	 */
	public void unregister(MessageHandler r) {
		if (r != null) {
			int type = r.getType();
			// The entry is removed only if it is still this instance, so unregistering a receiver
			// that was already replaced leaves the newer one in place.
			if (r == receivers.get(type)) {
				receivers.remove(type);
			}
		}
	}

	/**
	 * Send message to specified receiver.
	 * 
	 * @param sender
	 *            The type of the sender.
	 * @param event
	 *            The type of the event.
	 * @param receiver
	 *            The type of the receiver. {@link #RECEIVER_ALL} to dispatch to
	 *            all receivers.
	 * @return True if it's sent successfully and may be handled by receiver.
	 */
	public boolean send(int sender, int receiver, int event, Message message) {
		if (message == null) {
			message = Message.obtain();
		}
		// getData creates the bundle when the message has none. The routing keys overwrite any
		// values the caller stored under the same names.
		Bundle b = message.getData();
		b.putInt(KEY_SENDER, sender);
		b.putInt(KEY_RECEIVER, receiver);
		b.putInt(KEY_EVENT, event);
		return handler.sendMessage(message);
	}

	/**
	 * Send a message and set callback to inform the result.
	 * 
	 * @param sender
	 *            The type of the sender.
	 * @param event
	 *            The type of the event.
	 * @param receiver
	 *            The type of the receiver. {@link #RECEIVER_ALL} to dispatch to
	 *            all receivers.
	 * @param message
	 *            The message to send, may be partial or all data.
	 * @param callback
	 *            The callback to inform the result of receivers.
	 * @return True if it's sent successfully and may be handled by receiver.
	 */
	public boolean sendWithCallback(final int sender, final int receiver,
			final int event, final Message message, MessageCallback callback) {
		Message msg;

		if (message == null) {
			msg = Message.obtain();
		} else {
			msg = message;
		}

		Bundle b = msg.getData();
		// Any obj the caller set on the message is replaced by the callback, which handleMessage
		// reads back after dispatch.
		msg.obj = callback;

		return send(sender, receiver, event, msg);
	}

	/**
	 * Send message with delay to specified receiver.
	 * 
	 * @param sender
	 *            The type of the sender.
	 * @param event
	 *            The type of the event.
	 * @param receiver
	 *            The type of the receiver. {@link #RECEIVER_ALL} to dispatch to
	 *            all receivers.
	 * @param delay
	 *            Delay for milliseconds.
	 * @param replace
	 *            True if replace the previous sent ones with the same what.
	 * @return True if it's sent successfully and may be handled by receiver.
	 */
	public boolean sendDelayed(int sender, int receiver, int event,
			Message message, long delay, boolean replace) {
		if (message == null) {
			message = Message.obtain();
		}

		// Removal matches on what alone, not on sender, receiver or event, so every pending
		// message with that what is dropped. A message from Message.obtain() has what 0.
		if (replace && handler.hasMessages(message.what)) {
			handler.removeMessages(message.what);
		}

		Bundle b = message.getData();
		b.putInt(KEY_SENDER, sender);
		b.putInt(KEY_RECEIVER, receiver);
		b.putInt(KEY_EVENT, event);
		return handler.sendMessageDelayed(message, delay);
	}

	/**
	 * Clear all of the receivers.
	 * 
	 * <p>
	 * Note that after clearing the receivers, there will be not any one who
	 * receive the messages.
	 * </p>
	 */
	public void clearReceivers() {
		receivers.clear();
	}

	private class DispatchHandler extends Handler {
		public DispatchHandler() {
			// Bound to the main looper, so receivers and callbacks always run on the main thread,
			// whatever thread sent the message.
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message msg) {
			Bundle b = msg.getData();
			// A missing key reads as 0, so a message without a receiver key goes to every
			// receiver.
			int sender = b.getInt(KEY_SENDER);
			int receiver = b.getInt(KEY_RECEIVER);
			int event = b.getInt(KEY_EVENT);

			boolean handled = false;
			if (receiver == RECEIVER_ALL) {
				Collection<MessageHandler> handlers = receivers.values();
				// A broadcast counts as handled only if at least one receiver exists and every one
				// returned true. The &= does not short-circuit, so later receivers still get the
				// message after one returns false.
				handled = handlers.size() > 0;
				for (MessageHandler r : handlers) {
					// All shall receive the message.
					handled &= r.onMessage(sender, event, msg);
				}
			} else {
				MessageHandler r = receivers.get(receiver);
				if (r != null) {
					handled = r.onMessage(sender, event, msg);
				}
			}

			MessageCallback callback = null;
			// The callback runs after all receivers, and only when obj holds a MessageCallback; it
			// gets the same message the receivers saw.
			if (msg.obj instanceof MessageCallback) {
				callback = (MessageCallback) msg.obj;
			}
			if (callback != null) {
				callback.onResult(sender, receiver, event, msg, handled);
			}
		}
	}

}
