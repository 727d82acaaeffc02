/*
 * Pairs a progress listener with the progress details class it accepts, so listeners can be
 * selected by progress type.
 */
package com.torronix.scan.plugin.internal.operations;

import com.torronix.scan.plugin.internal.operations.listener.ProgressListener;

final class ProgressRegistration<D, P> {

    final Class<P> progressType;
    final ProgressListener<D, P> listener;

    ProgressRegistration(Class<P> progressType, ProgressListener<D, P> listener) {
        this.progressType = progressType;
        this.listener = listener;
    }

}
