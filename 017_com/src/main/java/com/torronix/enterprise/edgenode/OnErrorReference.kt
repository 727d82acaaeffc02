/*
 * Wraps a gRPC observer as a function forwarding each throwable to onError.
 */
package com.torronix.enterprise.edgenode

import io.grpc.stub.StreamObserver

class OnErrorReference(private val observer: StreamObserver<*>) : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        observer.onError(e)
    }
}
