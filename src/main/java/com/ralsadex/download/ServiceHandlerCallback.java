package com.ralsadex.download;

import android.os.Handler;
import android.os.Message;
import android.os.Process;

/**
 * Service handler callback implementation
 */
class ServiceHandlerCallback implements Handler.Callback {
    final TDownloadService service;

    ServiceHandlerCallback(TDownloadService service) {
        this.service = service;
    }

    /**
     * Updates the downloads and stops the service when nothing is active.
     */
    @Override
    public boolean handleMessage(Message msg) {
        // Lowers the handler thread to background priority on every message.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        final int startId = msg.arg1;
        final boolean hasTasks;
        // updateLocked must be called while holding service.lock.
        synchronized (service.lock) {
            hasTasks = service.updateLocked();
        }

        if (hasTasks) {
            service.scheduleNextUpdate();
        } else {
            // stopSelfResult stops only when startId is still the latest start. After a newer
            // start the service keeps running, and the observer and thread are kept.
            if (service.stopSelfResult(startId)) {
                // unregister the contentObserver if we have no task waiting in the queue
                service.getContentResolver().unregisterContentObserver(service.observer);
                service.updateThread.quit();
            }
        }
        return true;
    }
}
