/*
 * Fluent registration of start, progress and finish callbacks for one operation key, with each
 * method returning the builder.
 */
package com.torronix.scan.plugin.internal.listeners.operation;

public interface OperationListenerBuilder<D, R> {

    <P> OperationListenerBuilder<D, R> onProgress(Class<P> progressType, ProgressListener<D, P> progressListener);

    OperationListenerBuilder<D, R> onStart(OperationStartedListener<D> startListener);

    /**
     * If specified, will only receive events for successfully executed operations.
     */
    default OperationListenerBuilder<D, R> onFinish(OperationFinishedListener<D, R> finishListener) {
        return onFinish((operationContext, details, result, throwable) -> {
            // A null result covers both a failed operation and a successful one that produced
            // null, so in either case the finish listener is skipped.
            if (result != null) {
                finishListener.finished(operationContext, details, result);
            }
        });
    }

    OperationListenerBuilder<D, R> onFinish(OperationCompletionListener<D, R> completionListener);

}
