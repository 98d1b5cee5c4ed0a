/*
 * Declares a unit of work that can be started with execute and stopped with cancel.
 */
package com.ralsadex.mie.launcher.basehttp;

public interface Task {
    boolean execute();

    void cancel();
}
