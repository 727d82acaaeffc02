/*
 * Reads the Bazel remote-execution RequestMetadata that a client may send as a binary gRPC header
 * and records its tool invocation id through ExecutionMdc under the besid key; the call is always
 * started with its headers unchanged.
 */
package com.torronix.enterprise.edgenode

import build.bazel.remote.execution.v2.RequestMetadata
import io.grpc.Metadata
import io.grpc.ServerCall
import io.grpc.ServerCallHandler
import io.grpc.ServerInterceptor

class RequestMetadataInterceptor : ServerInterceptor {
    override fun <ReqT : Any, RespT : Any> interceptCall(
        call: ServerCall<ReqT, RespT>,
        headers: Metadata,
        next: ServerCallHandler<ReqT, RespT>,
    ): ServerCall.Listener<ReqT> {
        val requestMetadata = headers.get(REQUEST_METADATA_KEY)
        // Calls without this header leave the MDC as it is.
        if (requestMetadata != null) {
            ExecutionMdc.putMdc(BES_ID_KEY, requestMetadata.toolInvocationId)
        }
        return next.startCall(call, headers)
    }

    companion object {
        /**
         * gRPC requires the -bin suffix on keys with a binary marshaller; the value travels as raw
         * protobuf bytes.
         */
        @JvmStatic
        val REQUEST_METADATA_KEY: Metadata.Key<RequestMetadata> =
            Metadata.Key.of(
                "build.bazel.remote.execution.v2.requestmetadata-bin",
                object : Metadata.BinaryMarshaller<RequestMetadata> {
                    override fun parseBytes(bytes: ByteArray): RequestMetadata = RequestMetadata.parseFrom(bytes)

                    override fun toBytes(value: RequestMetadata): ByteArray = value.toByteArray()
                },
            )

        @JvmStatic
        val BES_ID_KEY = "besid"
    }
}
