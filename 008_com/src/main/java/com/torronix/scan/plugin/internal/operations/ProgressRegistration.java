/*
 * Pairs a progress detail class with the listener to call for it; the fields are read directly
 * within the package.
 */
package com.torronix.scan.plugin.internal.operations;

import com.torronix.scan.plugin.internal.listeners.operation.ProgressListener;

final class ProgressRegistration<D, P> {
    final Class<P> progressType;
    final ProgressListener<D, P> listener;

    ProgressRegistration(Class<P> progressType, ProgressListener<D, P> listener) {
        this.progressType = progressType;
        this.listener = listener;
    }
}
