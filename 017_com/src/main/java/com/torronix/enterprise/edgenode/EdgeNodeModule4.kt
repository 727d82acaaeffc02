/*
 * Installs the service and edge-node modules and adds EdgeAuthInterceptor to the gRPC
 * ServerInterceptor set.
 */
package com.torronix.enterprise.edgenode

import com.google.inject.multibindings.Multibinder
import io.grpc.ServerInterceptor

class EdgeNodeModule4 : BaseModule() {
    override fun configure() {
        install(ServiceModule())
        install(EdgeNodeModule())
        Multibinder.newSetBinder(binder(), ServerInterceptor::class.java)
            .addBinding()
            .to(EdgeAuthInterceptor::class.java)

        // Guice fails injector creation unless another module binds these two types.
        requireBinding(Authenticator2::class.java)
        requireBinding(PermissionChecker::class.java)
    }
}
