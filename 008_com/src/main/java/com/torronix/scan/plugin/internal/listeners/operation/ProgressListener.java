/*
 * Receives a progress event of type P for an operation, together with its details and a timestamp.
 */
package com.torronix.scan.plugin.internal.listeners.operation;

import com.torronix.scan.plugin.internal.timestamp.Timestamp;

public interface ProgressListener<D, P> {

    void progress(ProgressContext progressContext, D details, Timestamp timestamp, P progress);

}
