/*
 * Installs the bindings that make ChallengeVerifierRouter serve AccessControl and
 * ChallengeResponderRouter serve ChallengeResponder, so both lookups dispatch by client type.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.AbstractModule;
import com.google.inject.multibindings.OptionalBinder;

public final class ChallengeBindingModule extends AbstractModule {

    @Override
    protected void configure() {
        // bind default handling of AccessControl to ChallengeVerifierRouter
        OptionalBinder.newOptionalBinder(binder(), AccessControl.class)
            .setBinding()
            .to(ChallengeVerifierRouter.class);

        // The binding is made with setBinding rather than setDefault, so it takes precedence over
        // any default registered for ChallengeResponder.
        OptionalBinder.newOptionalBinder(binder(), ChallengeResponder.class)
            .setBinding()
            .to(ChallengeResponderRouter.class);
    }

}
