/*
 * Authenticates incoming gRPC calls before their handler starts, except calls to services whose
 * name contains ".edge.", which start directly. For other calls, the steps run inside an
 * asynchronous promise whose result is handed to fromPromise to get the call listener. The steps
 * are: read the Authorization header, strip an optional bearer prefix, ask the
 * AuthenticationService for a principal, bind it with GrpcPrincipal, and only then start the next
 * handler. With no header, the service's header-less authenticate is used instead.
 */
package com.torronix.enterprise.buildcachenode

import com.google.inject.Inject
import io.grpc.Metadata
import io.grpc.ServerCall
import io.grpc.ServerCallHandler
import io.grpc.ServerInterceptor
import io.grpc.Status
import io.netty.handler.codec.http.HttpHeaderNames
import com.torronix.app.grpc.server.ContextPropagation.fromPromise
import java.util.Optional

class AuthInterceptor @Inject constructor(
    private val authService: AuthenticationService
) : ServerInterceptor {
    override fun <ReqT : Any, RespT : Any> interceptCall(
        call: ServerCall<ReqT, RespT>,
        requestHeaders: Metadata,
        next: ServerCallHandler<ReqT, RespT>
    ): ServerCall.Listener<ReqT> {
        // Calls to edge services are passed on without authentication
        return if (isEdgeCall(call)) {
            next.startCall(call, requestHeaders)
        } else {
            fromPromise(
                promiseAsync {
                    // Runs before startCall so the principal is bound when the handler gets the
                    // call; if this throws, the next handler is never started.
                    val grpcPrincipal = authenticateMetadata(requestHeaders)
                    GrpcPrincipal.bind(grpcPrincipal)
                    next.startCall(call, requestHeaders)
                }
            )
        }
    }

    /**
     * A null service name counts as not an edge call, so such calls are authenticated.
     */
    private fun <ReqT : Any, RespT : Any> isEdgeCall(call: ServerCall<ReqT, RespT>): Boolean =
        call.methodDescriptor.serviceName?.contains(".edge.") ?: false

    private suspend fun authenticateMetadata(requestHeaders: Metadata): GrpcPrincipal? {
        val authHeader = requestHeaders.get(AUTHORIZATION_KEY)
        return when (authHeader) {
            null -> authService.authenticate().awaitPromise()
            else -> authenticateToken(authHeader)
        }
    }

    private suspend fun authenticateToken(authScheme: String): GrpcPrincipal {
        val bearerPrefix = "bearer "
        val token = when {
            // The prefix match ignores case, so "Bearer abc" and "BEARER abc" both give "abc"; a
            // value without the prefix is used whole as the token.
            authScheme.startsWith(bearerPrefix, ignoreCase = true) -> {
                authScheme.substring(bearerPrefix.length)
            }
            else -> authScheme
        }
        val promise = authService.authenticate(
            token,
            Optional.empty()
        )
        // A null principal becomes an UNAUTHENTICATED gRPC status error carrying the shared
        // invalid-credentials message.
        return promise.awaitPromise()
            ?: throw Status.UNAUTHENTICATED.withDescription(AuthenticationService.INVALID_CREDENTIALS_MESSAGE)
                .asRuntimeException()
    }

    companion object AuthInterceptorCompanion {
        private val AUTHORIZATION_KEY =
            Metadata.Key.of(HttpHeaderNames.AUTHORIZATION.toString(), Metadata.ASCII_STRING_MARSHALLER)
    }
}
