package com.torronix.enterprise.edgenode

import io.grpc.ForwardingServerCallListener
import io.grpc.Metadata
import io.grpc.ServerCall
import io.grpc.Status
import io.grpc.stub.StreamObserver

/**
 * Sends exactly one value and then completes. If function throws, neither onNext nor onCompleted
 * runs, so the caller must end the stream.
 */
suspend fun <T> StreamObserver<T>.sendSuspendResult(function: suspend () -> T) {
    val result = function()
    this.onNext(result)
    this.onCompleted()
}

// Closes the call right away and hands back a listener that ignores anything still arriving.
fun <ReqT, RespT> rejectCall(call: ServerCall<ReqT, RespT>, status: Status, metadata: Metadata): ServerCall.Listener<ReqT> {
    call.close(status, metadata)

    return object : ForwardingServerCallListener<ReqT>() {
        // Each call to delegate() builds a new listener, which holds no state.
        override fun delegate() = NoOpListener<ReqT>()
    }
}
