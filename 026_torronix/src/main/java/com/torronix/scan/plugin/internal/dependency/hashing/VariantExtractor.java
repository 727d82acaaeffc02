/*
 * Abstracts the variant, attribute and capability lookups the dependency graph collector needs, so
 * the same walk runs with or without variant data. NO_OP keeps only each component's plain
 * dependency list and answers null everywhere else. As a result the collector records no variant
 * ids, an empty configuration attribute list and null capability lists.
 */
package com.torronix.scan.plugin.internal.dependency.hashing;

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

interface VariantExtractor {
    /**
     * With NO_OP, every resolved edge gets a null variant, so identities are requested without a
     * variant id and children are walked through getDependencies.
     */
    VariantExtractor NO_OP = new VariantExtractor() {
        @Nullable
        @Override
        public ResolvedVariantResult selectedVariant(ResolvedDependencyResult dependency) {
            return null;
        }

        @Override
        public Collection<? extends DependencyResult> dependencies(@Nullable ResolvedVariantResult selectedVariant, ResolvedComponentResult componentResult) {
            return componentResult.getDependencies();
        }

        @Nullable
        @Override
        public AttributeContainer requestedAttributes(ResolveConfigurationDependenciesBuildOperationType.Result result) {
            return null;
        }

        @Nullable
        @Override
        public List<Capability> requestedCapabilities(ComponentSelector selector) {
            return null;
        }

        @Nullable
        @Override
        public List<Capability> variantCapabilities(@Nullable ResolvedVariantResult selectedVariant) {
            return null;
        }
    };

    @Nullable
    ResolvedVariantResult selectedVariant(ResolvedDependencyResult dependency);

    /**
     * Unlike the other methods this one is not marked nullable, and the collector iterates
     * whatever it returns.
     */
    Collection<? extends DependencyResult> dependencies(@Nullable ResolvedVariantResult selectedVariant, ResolvedComponentResult componentResult);

    @Nullable
    AttributeContainer requestedAttributes(ResolveConfigurationDependenciesBuildOperationType.Result result);

    @Nullable
    List<Capability> requestedCapabilities(ComponentSelector selector);

    @Nullable
    List<Capability> variantCapabilities(@Nullable ResolvedVariantResult selectedVariant);
}
