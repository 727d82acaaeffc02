/*
 * An event with no data of its own, dispatched through BindingHelper; dispatch hands this event to
 * the listener's onEvent and returns the Operation that listener produces.
 */
package com.torronix.enterprise.ratpack.filestore.api;

import com.torronix.enterprise.buildcachenode.BindingHelper;

import ratpack.exec.Operation;

public final class FileStoreEvent extends BindingHelper<FileStoreEvent.FileStoreEventListener> {

    @Override
    public Operation dispatch(FileStoreEventListener listener) {
        return listener.onEvent(this);
    }

    public interface FileStoreEventListener {

        Operation onEvent(FileStoreEvent event);
    }
}
