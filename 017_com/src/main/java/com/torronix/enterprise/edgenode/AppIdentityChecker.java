/*
 * Reports whether the app identifier from the injected settings equals a fixed identifier,
 * ignoring case, reading the settings again on each call.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

@Singleton
public class AppIdentityChecker {
    private static final String DEVELOCITY_IDENTIFIER = "develocity";

    private final EdgeNodeSettings appContext;

    @Inject
    public AppIdentityChecker(EdgeNodeSettings appContext) {
        this.appContext = appContext;
    }

    public boolean isDevelocityApp() {
        return isDevelocityIdentifier(appContext.appIdentifier());
    }

    private static boolean isDevelocityIdentifier(@Nullable String identifier) {
        // A null identifier yields false, because equalsIgnoreCase returns false for null.
        return DEVELOCITY_IDENTIFIER.equalsIgnoreCase(identifier);
    }
}
