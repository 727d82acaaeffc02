package com.torronix.buildcache.bazel

import com.google.inject.Inject
import com.torronix.app.grpc.server.closeWithListener
import com.torronix.enterprise.buildcachenode.BazelCompatibilityGate
import io.grpc.Metadata
import io.grpc.ServerCall
import io.grpc.ServerCallHandler
import io.grpc.ServerInterceptor
import io.grpc.Status

/**
 * Refuses calls to the Bazel services (the remote execution API's and ByteStream; CANCELLED with the reason) while
 * the gate does not accept them.
 */
class BazelCallInterceptor @Inject constructor(
    private val gate: BazelCompatibilityGate,
) : ServerInterceptor {
    override fun <ReqT, RespT> interceptCall(
        call: ServerCall<ReqT, RespT>,
        headers: Metadata,
        next: ServerCallHandler<ReqT, RespT>,
    ): ServerCall.Listener<ReqT> {
        val service = call.methodDescriptor.serviceName.orEmpty()
        if (service.contains(".bazel.") || service.startsWith("google.bytestream.")) {
            val decision = gate.checkCompatibility()
            if (!decision.isAccepted) {
                return closeWithListener(call, Status.CANCELLED.withDescription(decision.reason), Metadata())
            }
        }
        return next.startCall(call, headers)
    }
}
