/*
 * Callback for the end of an operation, receiving its details plus a result and a failure that may
 * each be null.
 */
package com.torronix.scan.plugin.internal.listeners.operation;

import com.torronix.scan.eventmodel.Nullable;

public interface OperationCompletionListener<D, R> {

    void finished(OperationContext operationContext, D details, @Nullable R result, @Nullable Throwable failed);

}
