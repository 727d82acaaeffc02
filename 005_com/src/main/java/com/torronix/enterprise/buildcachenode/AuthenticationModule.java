package com.torronix.enterprise.buildcachenode;

import java.util.Optional;

public final class AuthenticationModule extends BaseModule {

    @Override
    protected void configure() {
        // “Anonymous” authentication context is registered by default.
        GuiceBindings.bindOptional(binder(), AuthenticationContext.class, Optional.of(AuthenticationContext.ANONYMOUS));
    }

}
