/*
 * Public entry point that passes the sink, the listener factory and the exception store to
 * NetworkActivityListeners.registerAll, which does all the listener wiring; the class itself holds
 * no state.
 */
package com.torronix.scan.plugin.internal.network;

import com.torronix.scan.plugin.internal.capture.exception.ExceptionDataStore;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;

/**
 * Publishes network activity started and finished events.
 */
public final class NetworkActivityFacade {

    public static void registerNetworkListeners(
        final EventSink eventSink,
        final ListenerFactory operations,
        final ExceptionDataStore exceptionDataStore
    ) {
        NetworkActivityListeners.registerAll(eventSink, operations, exceptionDataStore);
    }

}
