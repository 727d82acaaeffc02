/*
 * Supplies the equality test and hash identity that DefaultingProvider applies to its default
 * provider.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Provider;
import com.google.inject.spi.ProviderWithDependencies;

/**
 * Compares providers by their dependencies when they are {@link ProviderWithDependencies},
 * otherwise by the providers themselves.
 */
public final class ProviderEquality {

    private ProviderEquality() {
    }

    public static boolean equivalent(Provider<?> lhs, Provider<?> rhs) {
        if (lhs instanceof ProviderWithDependencies && rhs instanceof ProviderWithDependencies) {
            // Dependency sets are compared only when both sides expose them. If just one side
            // does, the check falls back to lhs.equals(rhs).
            return ((ProviderWithDependencies<?>) lhs).getDependencies().equals(((ProviderWithDependencies<?>) rhs).getDependencies());
        } else {
            return lhs.equals(rhs);
        }
    }

    /**
     * Returns the dependency set when the provider exposes one, and otherwise the provider itself,
     * following the two branches of equivalent.
     */
    public static Object identityOf(Provider<?> provider) {
        if (provider instanceof ProviderWithDependencies) {
            return ((ProviderWithDependencies<?>) provider).getDependencies();
        } else {
            return provider;
        }
    }

}
