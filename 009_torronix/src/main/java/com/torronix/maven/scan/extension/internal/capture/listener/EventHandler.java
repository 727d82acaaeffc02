package com.torronix.maven.scan.extension.internal.capture.listener;

import com.torronix.scan.plugin.internal.timestamp.Timestamp;

/**
 * Handles one event, stamped with the time it was received, in the context shared by all handlers.
 */
public interface EventHandler<T> {

    void onEvent(T event, Timestamp timestamp, Attachments context);

}
