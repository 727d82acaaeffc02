/*
 * Binds ClientVerifier to DescriptorVerifier and ChallengeResponder to ResponderRouter through
 * Guice optional bindings, where setBinding takes precedence over any default given elsewhere.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.AbstractModule;
import com.google.inject.multibindings.OptionalBinder;

public final class ChallengeModule extends AbstractModule {

    @Override
    protected void configure() {
        OptionalBinder.newOptionalBinder(binder(), ClientVerifier.class)
            .setBinding()
            .to(DescriptorVerifier.class);
        OptionalBinder.newOptionalBinder(binder(), ChallengeResponder.class)
            .setBinding()
            .to(ResponderRouter.class);
    }
}
