package com.torronix.buildcache.bazel

import io.grpc.stub.StreamObserver

/**
 * Forwards an error to the observer's onError.
 */
private class ErrorForwardReference(private val observer: StreamObserver<*>) : (Throwable) -> Unit {
    /**
     * Passes the error unchanged to the observer, which terminates the stream.
     */
    override fun invoke(error: Throwable) {
        observer.onError(error)
    }
}
