/*
 * Reads variant, attribute and capability details straight from the Gradle result types for the
 * graph collector. When a selected component has no variant, it falls back to the component's full
 * dependency list. In that case it reports null capabilities, so the collector records
 * component-level data only.
 */
package com.torronix.scan.plugin.internal.dependency.hashing;

import java.util.Collection;
import java.util.List;

import javax.annotation.Nullable;

import org.gradle.api.artifacts.component.ComponentSelector;
import org.gradle.api.artifacts.result.DependencyResult;
import org.gradle.api.artifacts.result.ResolvedComponentResult;
import org.gradle.api.artifacts.result.ResolvedDependencyResult;
import org.gradle.api.artifacts.result.ResolvedVariantResult;
import org.gradle.api.attributes.AttributeContainer;
import org.gradle.api.capabilities.Capability;
import org.gradle.api.internal.artifacts.configurations.ResolveConfigurationDependenciesBuildOperationType;

final class DefaultVariantExtractor implements VariantExtractor {
    @Override
    public ResolvedVariantResult selectedVariant(ResolvedDependencyResult dependency) {
        List<ResolvedVariantResult> variants = dependency.getSelected().getVariants();
        // A selected component that lists no variants yields null, so the collector treats the
        // edge as having no variant and requests the identity without a variant id.
        if (variants == null || variants.isEmpty()) {
            return null;
        }
        return dependency.getResolvedVariant();
    }

    @Override
    public Collection<? extends DependencyResult> dependencies(@Nullable ResolvedVariantResult selectedVariant, ResolvedComponentResult componentResult) {
        // With a variant, only that variant's dependencies are walked; without one, every
        // dependency of the component is walked.
        return selectedVariant != null
            ? componentResult.getDependenciesForVariant(selectedVariant)
            : componentResult.getDependencies();
    }

    @Override
    public AttributeContainer requestedAttributes(ResolveConfigurationDependenciesBuildOperationType.Result result) {
        return result.getRequestedAttributes();
    }

    @Override
    public List<Capability> requestedCapabilities(ComponentSelector selector) {
        return selector.getRequestedCapabilities();
    }

    @Override
    public List<Capability> variantCapabilities(@Nullable ResolvedVariantResult selectedVariant) {
        // Null mirrors an absent variant, and capabilityIds passes that null through instead of
        // producing an empty list.
        return selectedVariant != null ? selectedVariant.getCapabilities() : null;
    }
}
