/*
 * DependencyGraphSerializer reads all variant-aware resolution data through this interface, backed
 * either by the Gradle-reading DefaultVariantExtractor or by DEFAULT. The serializer calls
 * requestedAttributes once per resolution and calls dependenciesOf and resolvedVariant while
 * walking each component. It calls requestedCapabilities for each dependency selector and
 * variantCapabilities for each variant it stores.
 */
package com.torronix.scan.plugin.internal.dependencies.resolution;

import com.torronix.nullability.Nullable;

import java.util.Collection;
import java.util.List;

import org.gradle.api.artifacts.component.ComponentSelector;
import org.gradle.api.artifacts.result.DependencyResult;
import org.gradle.api.artifacts.result.ResolvedComponentResult;
import org.gradle.api.artifacts.result.ResolvedDependencyResult;
import org.gradle.api.artifacts.result.ResolvedVariantResult;
import org.gradle.api.attributes.AttributeContainer;
import org.gradle.api.capabilities.Capability;
import org.gradle.api.internal.artifacts.configurations.ResolveConfigurationDependenciesBuildOperationType;

/**
 * Provides access to variant, attribute and capability information of resolution results.
 * {@link #DEFAULT} offers none of it and only reports the component's dependencies.
 */
interface VariantExtractor {

    /**
     * With DEFAULT the serializer stores no variants, records an empty configuration attribute
     * list, and leaves capability id lists null.
     */
    VariantExtractor DEFAULT = new VariantExtractor() {
        @Override
        public ResolvedVariantResult resolvedVariant(ResolvedDependencyResult resolvedDependencyResult) {
            return null;
        }

        @Override
        public Collection<? extends DependencyResult> dependenciesOf(ResolvedVariantResult result, ResolvedComponentResult componentResult) {
            return componentResult.getDependencies();
        }

        @Override
        public AttributeContainer requestedAttributes(ResolveConfigurationDependenciesBuildOperationType.Result result) {
            return null;
        }

        @Override
        public List<Capability> requestedCapabilities(ComponentSelector selector) {
            return null;
        }

        @Override
        public List<Capability> variantCapabilities(ResolvedVariantResult selectedVariant) {
            return null;
        }
    };

    @Nullable
    ResolvedVariantResult resolvedVariant(ResolvedDependencyResult dependency);

    /**
     * selectedVariant may be null, and both implementations here then return the component's full
     * dependency list.
     */
    Collection<? extends DependencyResult> dependenciesOf(ResolvedVariantResult selectedVariant, ResolvedComponentResult componentResult);

    /**
     * May return null, which the serializer treats as having no configuration attributes.
     */
    AttributeContainer requestedAttributes(ResolveConfigurationDependenciesBuildOperationType.Result result);

    /**
     * May return null, which the serializer keeps as a null capability id list.
     */
    List<Capability> requestedCapabilities(ComponentSelector selector);

    @Nullable
    List<Capability> variantCapabilities(ResolvedVariantResult selectedVariant);
}
