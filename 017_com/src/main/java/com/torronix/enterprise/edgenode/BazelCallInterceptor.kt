package com.torronix.enterprise.edgenode

import com.google.inject.Inject
import io.grpc.Metadata
import io.grpc.ServerCall
import io.grpc.ServerCallHandler
import io.grpc.ServerInterceptor
import io.grpc.Status

class BazelCallInterceptor @Inject constructor(
    private val accessProvider: BazelCompatibility,
) : ServerInterceptor {
    override fun <ReqT, RespT> interceptCall(
        call: ServerCall<ReqT, RespT>,
        headers: Metadata,
        next: ServerCallHandler<ReqT, RespT>,
    ): ServerCall.Listener<ReqT> {
        val cacheStatus = accessProvider.bazelCache
        // Only calls to the Bazel services (names containing ".bazel.", and ByteStream, which moves
        // the Bazel cache's blobs) are checked; all other services pass regardless of cache status.
        return if (call.isBazelCall() && !cacheStatus.isAccepted()) {
            // Answers with CANCELLED carrying the rejection reason and empty trailers, without
            // starting the real handler.
            rejectCall(call, Status.CANCELLED.withDescription(cacheStatus.reason()), Metadata())
        } else {
            next.startCall(call, headers)
        }
    }

    /**
     * A null service name counts as not a Bazel call.
     */
    private fun <ReqT, RespT> ServerCall<ReqT, RespT>.isBazelCall() = this.methodDescriptor.serviceName
        ?.let { it.contains(".bazel.") || it.startsWith("google.bytestream.") } == true
}
