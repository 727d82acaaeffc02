/*
 * Public entry point that passes the sink, listener factory and exception store on to the
 * package-private NetworkDownloadEvents, which attaches the download listeners.
 */
package com.torronix.scan.plugin.internal.c.network;

import com.torronix.scan.plugin.internal.capture.exceptions.ExceptionDataStore;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;

public final class NetworkDownloadReporter {

    public static void register(EventSink eventSink, ListenerFactory operations, ExceptionDataStore exceptionDataStore) {
        NetworkDownloadEvents.register(eventSink, operations, exceptionDataStore);
    }

}
