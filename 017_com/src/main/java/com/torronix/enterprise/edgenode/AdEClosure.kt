package com.torronix.enterprise.edgenode

import io.grpc.stub.StreamObserver

// Function reference that passes errors on to the wrapped observer
internal class AdEClosure(private val observer: StreamObserver<*>) : (Throwable) -> Unit {
    fun forwardError(e: Throwable) {
        observer.onError(e)
    }

    /**
     * Lets an instance be passed wherever a (Throwable) -> Unit error handler is expected.
     */
    override fun invoke(p1: Throwable): Unit = forwardError(p1)
}
