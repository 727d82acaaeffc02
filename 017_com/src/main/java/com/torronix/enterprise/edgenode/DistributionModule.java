/*
 * Wires the upload-token, agent-token and access-gate services with replaceable defaults.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.AbstractModule;
import com.google.inject.multibindings.OptionalBinder;

public class DistributionModule extends AbstractModule {
    @Override
    protected void configure() {
        // Random in-memory key by default; another module can set its own SigningKeySource.
        OptionalBinder.newOptionalBinder(binder(), SigningKeySource.class).setDefault().to(RandomSigningKeySource.class);
        bind(FileUploadTokens.class);

        bind(TokenVerifier.class);
        // No default, so TokenVerifier gets an empty Optional<AgentLocation> and skips the
        // location check unless some module binds one.
        OptionalBinder.newOptionalBinder(binder(), AgentLocation.class);

        bind(AccessGate.class);
        // Defaults to the RPC-based authorizer; replaceable through the optional binding.
        OptionalBinder.newOptionalBinder(binder(), ProjectAuthorizer2.class).setDefault().to(RpcProjectAuthorizer.class);
    }
}
