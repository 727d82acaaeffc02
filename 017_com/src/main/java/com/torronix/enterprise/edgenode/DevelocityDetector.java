/*
 * Decides whether the node runs as Develocity by comparing the edge identifier from
 * EdgeNodeSettings with "develocity", ignoring case. The instance method uses the injected
 * settings, while the static method accepts any settings object.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

@Singleton
public class DevelocityDetector {

    private static final String DEVELOCITY_IDENTIFIER = "develocity";

    private final EdgeNodeSettings appContext;

    @Inject
    public DevelocityDetector(EdgeNodeSettings appContext) {
        this.appContext = appContext;
    }

    public boolean isDevelocity() {
        return isDevelocityApp(appContext);
    }

    public static boolean isDevelocityApp(EdgeNodeSettings appContext) {
        return matchesDevelocity(appContext.getEdgeIdentifier());
    }

    /**
     * Calling equalsIgnoreCase on the constant makes a null identifier return false instead of
     * throwing; "Develocity" and "DEVELOCITY" both match.
     */
    private static boolean matchesDevelocity(@Nullable String identifier) {
        return DEVELOCITY_IDENTIFIER.equalsIgnoreCase(identifier);
    }
}
