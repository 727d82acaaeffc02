package com.torronix.enterprise.edgenode

import com.google.inject.Inject
import com.torronix.app.grpc.server.ContextPropagation
import io.grpc.Metadata
import io.grpc.ServerCall
import io.grpc.ServerCallHandler
import io.grpc.ServerInterceptor
import io.grpc.Status
import io.netty.handler.codec.http.HttpHeaderNames
import java.util.Optional

/**
 * Intercepts gRPC requests and inspects for an 'authorization' header which identifies the caller.
 * If the `authorization` header is not present, or yields no authentication, the authenticator's default
 * authentication is loaded instead.
 * The resulting authentication is handed to [GrpcAuthentication.setCurrent] before the call is started.
 * Calls to services whose name contains `.edge.` are started without authentication.
 */
class EdgeAuthInterceptor @Inject constructor(private val authenticator: Authenticator2) : ServerInterceptor {

    override fun <ReqT, RespT> interceptCall(
        call: ServerCall<ReqT, RespT>,
        metadata: Metadata,
        handler: ServerCallHandler<ReqT, RespT>
    ): ServerCall.Listener<ReqT> {
        // Edge services skip authentication entirely, so no GrpcAuthentication is set for them.
        if (isEdgeCall(call)) {
            return handler.startCall(call, metadata)
        } else {
            // Authentication may suspend, so the call is started only after it completes, with the
            // result set first.
            val promise = promiseAsync {
                val authMetadata = authenticateMetadata(metadata)
                GrpcAuthentication.setCurrent(authMetadata)
                handler.startCall(call, metadata)
            }
            // Propagation keeps the context in which GrpcAuthentication was set attached to the
            // returned listener.
            return ContextPropagation.fromPromise(promise)
        }
    }

    companion object {
        private val authorizationKey = Metadata.Key.of(HttpHeaderNames.AUTHORIZATION.toString(), Metadata.ASCII_STRING_MARSHALLER)
    }

    private fun <ReqT, RespT> isEdgeCall(call: ServerCall<ReqT, RespT>): Boolean {
        // A descriptor with no service name counts as a non-edge call and is authenticated.
        return call.methodDescriptor.serviceName?.contains(".edge.") ?: false
    }

    private suspend fun authenticateMetadata(metadata: Metadata): GrpcAuthentication? {
        // A present header is authoritative: a failed token never falls back to the default
        // authentication.
        metadata.get(authorizationKey)?.let {
            return authenticateToken(it)
        }
        val deferred = authenticator.load()
        return awaitPromise(deferred)
    }

    private suspend fun authenticateToken(authToken: String): GrpcAuthentication? {
        // Strip a leading `bearer ` (in any case) before handing the token to the authenticator
        val jwt = when {
            // The prefix is seven characters, so "Bearer abc" yields "abc"; a bare "bearer"
            // without the space is passed through unchanged.
            authToken.startsWith("bearer ", ignoreCase = true) -> authToken.substring(7)
            else -> authToken
        }
        val authenticationPromise = authenticator.authenticate(jwt, Optional.empty())
        // A null result from the authenticator means the token was rejected, surfaced to the
        // client as UNAUTHENTICATED.
        return awaitPromise(authenticationPromise) ?: throw Status.UNAUTHENTICATED.withDescription("Invalid credentials specified").asRuntimeException()
    }
}
