/*
 * Supplies variant, attribute and capability data for the serialized dependency graph by reading
 * it straight from the resolution results. A null selected variant means no variant is known:
 * dependenciesOf then falls back to all of the component's dependencies, and variantCapabilities
 * returns null.
 */
package com.torronix.scan.plugin.internal.dependencies.resolution;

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

final class DefaultVariantExtractor implements VariantExtractor {
    @Override
    public ResolvedVariantResult resolvedVariant(ResolvedDependencyResult dependency) {
        List<ResolvedVariantResult> variants = dependency.getSelected().getVariants();

        // the resolved variant is only reported when the selected component has variants
        return (variants == null || variants.isEmpty()) ? null : dependency.getResolvedVariant();
    }

    @Override
    public Collection<? extends DependencyResult> dependenciesOf(ResolvedVariantResult selectedVariant, ResolvedComponentResult componentResult) {
        // With a variant, only that variant's dependencies are listed. Without one, the
        // component's full dependency list is used, so a component reached without variant data
        // still has its edges recorded.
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
    public List<Capability> variantCapabilities(ResolvedVariantResult selectedVariant) {
        // Returns null rather than an empty list, and capabilityIds in the serializer passes that
        // null on unchanged.
        return selectedVariant != null
            ? selectedVariant.getCapabilities()
            : null;
    }
}
