/*
 * Registers listeners for build operations with details type D and result type R. withFilter
 * applies a start filter, and each method returns a registry so that calls can be chained.
 */
package com.torronix.scan.plugin.internal.m.listener;

import java.io.Serializable;

public interface ListenerRegistry<D, R> {
  ListenerRegistry<D, R> withFilter(OperationStartedListener<D> filter);

  default ListenerRegistry<D, R> addFinishedListener(OperationResultListener<D, R> listener) {
    // only operations that produced a result are passed on
    return addListener((OperationFinishedListener<D, R> & Serializable) (operation, details, result, failure) -> {
      // The failure argument is not checked, so an operation that has both a result and a failure
      // still reaches the listener.
      if (result != null) {
        listener.finished(operation, details, result);
      }
    });
  }

  <P> ListenerRegistry<D, R> addTypedListener(Class<P> operationResultType, OperationProgressListener<D, P> typedListener);

  ListenerRegistry<D, R> addListener(OperationFinishedListener<D, R> listener);
}
