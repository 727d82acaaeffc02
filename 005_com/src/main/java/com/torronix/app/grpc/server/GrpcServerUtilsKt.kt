/*
 * Helpers for gRPC server handlers: one suspends until a result is ready and sends it as the
 * single response, the other closes a call and returns a listener that ignores further input.
 */
package com.torronix.app.grpc.server

import io.grpc.ForwardingServerCallListener
import io.grpc.Metadata
import io.grpc.ServerCall
import io.grpc.Status
import io.grpc.stub.StreamObserver

suspend fun <T> awaitAndEmit(
    observer: StreamObserver<T>,
    await: suspend () -> T
) {
    // If await throws, the exception reaches the caller and the observer gets neither onNext nor
    // onCompleted.
    val res = await()
    observer.onNext(res)
    observer.onCompleted()
}

fun <ReqT, RespT> closeWithListener(
    call: ServerCall<ReqT, RespT>,
    status: Status,
    trailers: Metadata
): ServerCall.Listener<ReqT> {
    // Closes the call right away; any messages that still arrive are ignored.
    call.close(status, trailers)
    return object : ForwardingServerCallListener<ReqT>() {
        override fun delegate(): ServerCall.Listener<ReqT> = EmptyListener()
    }
}
