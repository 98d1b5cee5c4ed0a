/*
 * Tracks downloads by a string key mapped to download-manager ids. Manager calls run on a
 * background HandlerThread, and results are delivered to the listener on the main looper. enqueue
 * posts to the worker, which reuses a matching history download or enqueues a new one. The main
 * handler then records the id, notifies onStarted and schedules a query. Each query checks every
 * tracked id, verifies completed files through the listener, and returns the results to the main
 * handler. The main handler dispatches progress or status and polls again every 500 ms while any
 * item has status 2 or 4. pause, resume, remove and cancel notify the listener at once on the
 * caller's thread, drop pending list results, post the operation and query again.
 */
package com.ralsadex.settings.download;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.ralsadex.download.DownloadManager;
import com.ralsadex.download.DownloadManager.DownloadItem;
import com.ralsadex.download.DownloadManager.Request2;

import java.util.Collection;
import java.util.HashMap;
import java.util.Set;

public class DownloadStateTracker {

	/**
	 * Guards the listener, because the worker thread calls verifyFile and onHistoryStatus while
	 * other threads may set or clear it.
	 */
	private Object lock = new Object();
	private DownloadManager downloadManager;
	private HandlerThread worker;
	private Handler workHandler;
	private Handler mainHandler;
	private StateListener listener;
	/**
	 * Codes for workHandler messages. Result codes below reuse the same numbers but only go to
	 * mainHandler, so the two sets never meet.
	 */
	private static final int MSG_ADD_TASK = 1;
	private static final int MSG_PAUSE = MSG_ADD_TASK + 1;
	private static final int MSG_RESUME = MSG_PAUSE + 1;
	private static final int MSG_REMOVE = MSG_RESUME + 1;
	private static final int MSG_CANCEL = MSG_REMOVE + 1;

	private static final int MSG_QUERY = MSG_CANCEL + 1;

	// response.
	private static final int MSG_SINGLE_RESULT = 1;
	private static final int MSG_LIST_RESULT = MSG_SINGLE_RESULT + 1;

	/**
	 * Maps each key to its download id. putId, removeId and idOf synchronize on the map itself.
	 */
	private HashMap<String, Long> downloadIds;

	public DownloadStateTracker(Context context) {

		downloadManager = new DownloadManager(context);

		worker = new HandlerThread("download state",
				android.os.Process.THREAD_PRIORITY_BACKGROUND);
		worker.start();
		workHandler = new Handler(worker.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				handleWorkMessage(msg);
			}
		};

		mainHandler = new Handler(context.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				handleMainMessage(msg);
			}
		};

		downloadIds = new HashMap<String, Long>(2);
	}

	private void handleWorkMessage(Message msg) {
		switch (msg.what) {
		case MSG_ADD_TASK:
			DownloadRequest requestData = (DownloadRequest) msg.obj;
			// If a history download is reused, its id is taken from the map; otherwise a new id
			// comes from enqueue.
			if (!tryResumeFromHistory(requestData.key)) {
				requestData.id = downloadManager.enqueue(requestData.request);
			} else {
				requestData.id = idOf(requestData.key);
			}

			mainHandler.obtainMessage(MSG_SINGLE_RESULT, requestData)
					.sendToTarget();
			break;
		case MSG_RESUME:
			long resumeId = (Long) msg.obj;

			downloadManager.resume(resumeId);
			break;
		case MSG_PAUSE:
			long pauseId = (Long) msg.obj;
			downloadManager.pause(new long[] { pauseId });
			break;
		case MSG_REMOVE:
			long removeId = (Long) msg.obj;
			downloadManager.remove(new long[] { removeId });
			break;

		// Cancel is carried out as a restart of the same id, not as a removal.
		case MSG_CANCEL:
			long cancelId = (Long) msg.obj;
			downloadManager.restart(cancelId);
			break;

		case MSG_QUERY:
			long[] queryIds = (long[]) msg.obj;

			// Completed downloads whose file fails verification are reported as stopped.
			DownloadItem[] responses = downloadManager.query(queryIds);
			for (DownloadItem response : responses) {
				// Status 5 stands only if the listener confirms the file. Without a listener, or
				// if the check fails, the item is rewritten to status 1 with reason 103 before it
				// reaches the main thread.
				if (response.status == 5) {
					boolean pass = false;

					synchronized (lock) {
						if (listener != null) {
							pass = listener.verifyFile(response.id,
									response.localFilepath);
						}
					}

					if (!pass) {
						response.status = 1;
						response.reason = 103;
					}
				}
			}

			mainHandler.obtainMessage(MSG_LIST_RESULT, responses).sendToTarget();
			break;
		default:
			new UnsupportedOperationException();
		}
	}

	public void registerId(String key, long available) {
		putId(key, available);
	}

	private void scheduleIdsQuery() {
		// Any query already queued is dropped first, so at most one immediate query is pending.
		workHandler.removeMessages(MSG_QUERY);
		workHandler.obtainMessage(MSG_QUERY, collectIds()).sendToTarget();
	}

	/**
	 * Returns null when no ids are tracked. Null map values are skipped, which leaves trailing
	 * zeros in the array.
	 */
	private long[] collectIds() {
		HashMap<String, Long> idsMap = downloadIds;
		long[] ids = null;
		if (idsMap != null && idsMap.size() != 0) {
			ids = new long[idsMap.size()];
			Collection<Long> idsCollection = idsMap.values();
			int index = 0;
			for (Long id : idsCollection) {
				if (id != null) {
					ids[index] = id;
					index++;
				}
			}
		}

		return ids;
	}

	private void handleMainMessage(Message msg) {
		switch (msg.what) {
		case MSG_SINGLE_RESULT:
			DownloadRequest data = (DownloadRequest) msg.obj;
			long id = data.id;
			// The id is recorded before notifying, so the listener and the following query see it.
			putId(data.key, id);

			notifyStarted(data.key, id);

			scheduleIdsQuery();
			break;
		case MSG_LIST_RESULT:
			boolean reschedule = false;
			DownloadItem[] responses = (DownloadItem[]) msg.obj;

			for (DownloadItem response : responses) {
				long id2 = response.id;
				// Ids removed after this query was sent are skipped.
				if (!downloadIds.containsValue(id2)) {
					continue;
				}

				// Statuses 2 and 4 report progress and keep polling. Statuses 1, 3 and 5 report a
				// status change and, if no other item is in 2 or 4, end the polling.
				switch (response.status) {
				case 2:
				case 4:
					reschedule = true;
					notifyProgress(keyOf(id2), id2, response.currentBytes,
							response.totalBytes);
					break;
				case 1:
				case 5:
				case 3:
					notifyStatusChanged(keyOf(id2), id2, response.status,
							response.reason);
					break;
				}
			}

			if (reschedule) {
				workHandler.sendMessageDelayed(
						workHandler.obtainMessage(MSG_QUERY, collectIds()), 500);
			}
			break;
		default:
			new UnsupportedOperationException();
		}
	}

	private String keyOf(long id) {
		HashMap<String, Long> map = downloadIds;
		Set<String> keySet = map.keySet();
		for (String key : keySet) {
			// Throws if no key maps to the id. The containsValue check before each call keeps this
			// from happening for list results.
			if (map.get(key) != null && map.get(key) == id) {
				return key;
			}
		}

		throw new RuntimeException("Can not appear, appear to be investigated.");
	}

	/**
	 * @return true if available.
	 */
	private boolean tryResumeFromHistory(String key) {
		// idOf gives -1 for an unknown key, which skips the history lookup and forces a new
		// enqueue.
		long historyId = idOf(key);
		System.out.println("historyDownloadId: "+ historyId);
		if (historyId > 0) {
			DownloadItem[] resumeResponse = downloadManager.query(historyId);

			System.out.println("responses: "+ resumeResponse);
			if (resumeResponse != null && resumeResponse.length > 0) {
				System.out.println("responses.length: : "+ resumeResponse.length);
				int originStatus = resumeResponse[0].status;
				System.out.println("status: "+ originStatus);
				// A history download with status 4 is reused as is. Any other status is left to
				// the listener, and with no listener the method returns false.
				if (originStatus == 4) {
					return true;
				} else {
					synchronized (lock) {
						if (listener != null) {
							return listener
									.onHistoryStatus(key, historyId, originStatus);
						}
					}
				}
			}
		}

		return false;
	}

	private void notifyStarted(String key, long id) {
		putId(key, id);
		if (listener != null) {
			listener.onStarted(key, id);
		}
	}

	private void notifyProgress(String key, long id, long currentBytes, long bytes) {
		if (listener != null) {
			listener.onProgress(key, id, currentBytes, bytes);
		}
	}

	private void notifyStatusChanged(String key, long id, int status, int reason) {
		if (listener != null) {
			listener.onStatusChanged(key, id, status, reason);
		}
	}

	public void setListener(StateListener listener) {
		synchronized (lock) {
			this.listener = listener;
		}
	}

	public void removeListener(StateListener listener) {
		synchronized (lock) {
			this.listener = null;
		}
	}

	public void pause(String key) {
		// Pending list results are dropped so that a progress report already queued cannot follow
		// the immediate status-3 notification.
		mainHandler.removeMessages(MSG_LIST_RESULT);

		long id = idOf(key);
		notifyStatusChanged(key, id, 3, 300);
		workHandler.obtainMessage(MSG_PAUSE, id).sendToTarget();

		scheduleIdsQuery();
	}

	public void enqueue(String key, Request2 request) {
		DownloadRequest data = new DownloadRequest();
		data.key = key;
		data.request = request;
		workHandler.obtainMessage(MSG_ADD_TASK, data).sendToTarget();
	}

	public void resume(String key) {
		mainHandler.removeMessages(MSG_LIST_RESULT);

		long id = idOf(key);
		notifyStarted(key, id);
		workHandler.obtainMessage(MSG_RESUME, id).sendToTarget();

		scheduleIdsQuery();
	}

	public void remove(String key) {
		mainHandler.removeMessages(MSG_LIST_RESULT);

		long id = idOf(key);
		// The id is removed from the map before the next query, so any result for it that still
		// arrives is skipped by the containsValue check.
		notifyStatusChanged(key, id, 6, 600);
		removeId(key);
		workHandler.obtainMessage(MSG_REMOVE, id).sendToTarget();

		scheduleIdsQuery();
	}

	public void cancel(String key) {
		mainHandler.removeMessages(MSG_LIST_RESULT);

		long id = idOf(key);
		notifyStarted(key, id); // state = restart.

		workHandler.obtainMessage(MSG_CANCEL, id).sendToTarget();

		scheduleIdsQuery();
	}

	public void release() {
		// Pending work is cleared before the thread quits. The tracker cannot be used after this,
		// since its worker looper is gone.
		workHandler.removeCallbacksAndMessages(null);
		worker.quit();
		mainHandler.removeCallbacksAndMessages(null);
		listener = null;
	}

	public interface StateListener {
		void onStarted(String key, long id);

		void onProgress(String key, long id, long currentBytes, long bytes);

		void onStatusChanged(String key, long id, int status, int reason);

		boolean onHistoryStatus(String key, long id, int historyStatus);

		boolean verifyFile(long id, String localPath);
	}

	private void putId(String key, long id) {
		synchronized (downloadIds) {
			downloadIds.put(key, id);
		}
	}

	private void removeId(String key) {
		synchronized (downloadIds) {
			downloadIds.remove(key);
		}
	}

	public boolean containsId(String key) {
		return downloadIds.containsKey(key);
	}

	private long idOf(String key) {
		synchronized (downloadIds) {
			// Unknown keys give -1, which callers treat as having no download.
			return downloadIds.get(key) != null ? downloadIds.get(key) : -1;
		}
	}

	private class DownloadRequest {
		String key;
		Request2 request;
		long id;
	}

}
