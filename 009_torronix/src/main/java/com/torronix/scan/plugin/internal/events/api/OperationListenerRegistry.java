package com.torronix.scan.plugin.internal.events.api;

/**
 * Registers callbacks for an operation type.
 *
 * @param <D> the operation details type
 * @param <R> the operation result type
 */
public interface OperationListenerRegistry<D, R> {

    OperationListenerRegistry<D, R> onStart(StartedListener<D> listener);

    /**
     * Built on onFailure: the listener runs only when a result is present, so failed operations
     * with a null result are skipped.
     */
    default OperationListenerRegistry<D, R> onFinish(FinishListener<D, R> listener) {
        // only invoked for operations that produced a result
        return onFailure((ctx, details, result, failure) -> {
            if (result != null) {
                listener.finished(ctx, details, result);
            }
        });
    }

    OperationListenerRegistry<D, R> onFailure(FinishedListener<D, R> listener);

}
