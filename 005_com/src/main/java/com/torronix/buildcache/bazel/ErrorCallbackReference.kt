/*
 * Adapts a StreamObserver into a function that forwards any Throwable to its onError.
 */
package com.torronix.buildcache.bazel

import io.grpc.stub.StreamObserver

internal class ErrorCallbackReference(private val observer: StreamObserver<*>) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) = observer.onError(error)
}
