package com.torronix.scan.plugin.internal.dependencies.variant;

import com.torronix.scan.eventmodel.gradle.dependencies.ComponentIdentity;

/**
 * Extract Component-identity from a component-result
 * @param <T> the component's result type
 */
interface ComponentIdentityFactory<T> {
    /**
     * Create a Component-identity from a component result and variant-id
     * @param resolutionResult the component result to extract the identity from
     * @param variantId        the variant-id to add to the resulting Component-identity
     */
    ComponentIdentity create(T resolutionResult, Long variantId);
}
