/*
 * Pairs a progress listener with the progress details class it accepts, including that class's
 * subclasses.
 */
package com.torronix.scan.plugin.internal.operation;

import com.torronix.scan.plugin.internal.events.api.ProgressListener;

final class ProgressRegistration<D, P> {
    Class<P> progressType;
    ProgressListener<D, P> listener;
}
