/*
 * Installs the coroutine scope and gRPC server modules and adds AuthInterceptor to the server
 * interceptor set. It also requires some other module to bind the authentication service and the
 * resource authorizer.
 */
package com.torronix.enterprise.buildcachenode

import com.google.inject.multibindings.Multibinder
import com.torronix.app.grpc.server.GrpcServerModule
import io.grpc.ServerInterceptor

class ServerInterceptorModule : BaseModule() {
    override fun configure() {
        install(CoroutineScopeModule())
        install(GrpcServerModule())
        Multibinder.newSetBinder(binder(), ServerInterceptor::class.java)
            .addBinding()
            .to(AuthInterceptor::class.java)
        requireBinding(AuthenticationService::class.java)
        requireBinding(ResourceAuthorizer::class.java)
    }
}
