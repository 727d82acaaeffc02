/*
 * Walks a resolved dependency graph depth-first from its root and turns it into numeric ids from a
 * ResolutionEventMapper store. Each component, dependency edge, variant, attribute, capability and
 * selection reason becomes an event-model object, and the store maps it to an id. buildResolution
 * creates a ResolutionBuilder, whose constructor performs the whole walk. It then copies the
 * builder's root, identity-to-component map, failure map, unresolved flag and configuration
 * attribute ids into a SerializedResolution. The injected ConstraintDetector and VariantExtractor
 * decide how constraint flags and variant data are read.
 */
package com.torronix.scan.plugin.internal.dependencies.resolution;

import com.torronix.scan.eventmodel.gradle.dependencies.Attribute_1_0;
import com.torronix.scan.eventmodel.gradle.dependencies.Capability_1_0;
import com.torronix.scan.eventmodel.gradle.dependencies.ComponentDependency_2_1;
import com.torronix.scan.eventmodel.gradle.dependencies.ComponentSelectionDescriptor_1_0;
import com.torronix.scan.eventmodel.gradle.dependencies.Component_2_2;
import com.torronix.scan.eventmodel.gradle.dependencies.Variant_1_0;
import com.torronix.scan.plugin.BuildScanException;
import com.torronix.scan.plugin.internal.collections.LongArrayList;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.gradle.api.Named;
import org.gradle.api.artifacts.component.ComponentSelector;
import org.gradle.api.artifacts.result.ComponentSelectionReason;
import org.gradle.api.artifacts.result.DependencyResult;
import org.gradle.api.artifacts.result.ResolvedComponentResult;
import org.gradle.api.artifacts.result.ResolvedDependencyResult;
import org.gradle.api.artifacts.result.ResolvedVariantResult;
import org.gradle.api.artifacts.result.UnresolvedDependencyResult;
import org.gradle.api.attributes.Attribute;
import org.gradle.api.attributes.AttributeContainer;
import org.gradle.api.capabilities.Capability;
import org.gradle.api.internal.artifacts.configurations.ResolveConfigurationDependenciesBuildOperationType;

final class DependencyGraphSerializer {

    private final ResolutionEventMapper store;
    private final ConstraintDetector constraintDetector;
    private final VariantExtractor variantExtractor;

    DependencyGraphSerializer(ResolutionEventMapper store, ConstraintDetector constraintDetector, VariantExtractor variantExtractor) {
        this.store = store;
        this.constraintDetector = constraintDetector;
        this.variantExtractor = variantExtractor;
    }

    SerializedResolution buildResolution(long id, Timestamp timestamp, Map<String, Long> configurationRepositories, ResolveConfigurationDependenciesBuildOperationType.Result result) {
        ResolutionBuilder serialization = ResolutionBuilder.create(result, configurationRepositories, store, constraintDetector, variantExtractor);

        // The failure map is created lazily and stays null when no edge was unresolved, so it is
        // replaced by an empty map here. The builder's unresolved flag becomes the failed flag.
        return new SerializedResolution(id, timestamp, serialization.unresolved, serialization.root, serialization.identityToComponent, serialization.dependencyToFailure == null ? Collections.emptyMap() : serialization.dependencyToFailure, serialization.configurationAttributes);
    }

    /**
     * Single-use state for one walk. All the work happens during construction, so the fields read
     * by buildResolution are complete once create returns.
     */
    private static final class ResolutionBuilder {

        /**
         * Marker stored for a component identity while its dependencies are still being processed.
         * Because it is null, get cannot tell it from a missing entry, but containsKey can.
         */
        private static final Long absentId = null;

        private final ResolveConfigurationDependenciesBuildOperationType.Result result;
        private final Map<String, Long> configurationRepositories;
        private final ResolutionEventMapper store;
        private final Long root;
        private final ConstraintDetector constraintDetector;
        private final VariantExtractor variantExtractor;
        /**
         * Maps each visited component identity id to the id of its stored component. Entries hold
         * absentId until the component's dependencies have been processed.
         */
        private final Map<Long, Long> identityToComponent = new HashMap<>();
        private final List<Long> configurationAttributes;
        /**
         * Maps a dependency id to a second map, from the identity of the component that declared
         * the edge to the recorded exception id. TreeMaps keep both levels ordered by id.
         */
        private Map<Long, Map<Long, Long>> dependencyToFailure;
        /**
         * Set once any unresolved dependency is met anywhere in the graph.
         */
        private boolean unresolved;

        private ResolutionBuilder(
                ResolveConfigurationDependenciesBuildOperationType.Result result,
                ResolvedComponentResult rootComponent,
                Map<String, Long> configurationRepositories,
                ResolutionEventMapper store,
                Long root,
                ConstraintDetector constraintDetector,
                VariantExtractor variantExtractor
        ) {
            this.result = result;
            this.configurationRepositories = configurationRepositories;
            this.store = store;
            this.root = root;
            this.constraintDetector = constraintDetector;
            this.variantExtractor = variantExtractor;
            // Must follow the assignments above, because configurationAttributeIds reads result
            // and variantExtractor.
            this.configurationAttributes = configurationAttributeIds();
            // A null root id leaves the graph empty: identityToComponent stays empty and no
            // dependency is visited.
            if (root != null) {
                addComponent(root, rootComponent, null, 0);
            }
        }

        private static ResolutionBuilder create(
                ResolveConfigurationDependenciesBuildOperationType.Result result,
                Map<String, Long> configurationRepositories,
                ResolutionEventMapper store,
                ConstraintDetector constraintDetector,
                VariantExtractor variantExtractor
        ) {
            ResolvedComponentResult rootComponent = result.getRootComponent();
            // The root identity is looked up without a variant id, unlike the selected components
            // further down.
            Long root = store.componentIdentifierId(rootComponent.getId(), null);
            return new ResolutionBuilder(result, rootComponent, configurationRepositories, store, root, constraintDetector, variantExtractor);
        }

        private void addComponent(Long identity, ResolvedComponentResult componentResult, ResolvedVariantResult selectedVariant, int level) {
            // Stops revisits and cycles. A component reached again, even while it is still in
            // progress higher up the recursion, is not processed a second time, and the edge
            // simply points at the same identity.
            if (identityToComponent.containsKey(identity)) {
                return;
            }

            // placeholder prevents processing the component more than once
            identityToComponent.put(identity, absentId);

            // Each dependency edge becomes a dependency id, in the order shuffleIfEnabled returns
            // the edges. The selected component is walked before the edge id is returned, so the
            // traversal is depth-first.
            List<Long> dependencyIds = LongArrayList.fromCollection(
                    store.shuffleIfEnabled(variantExtractor.dependenciesOf(selectedVariant, componentResult)),
                    dependency -> {
                        ComponentSelector requested = dependency.getRequested();

                        long requestedIdentity = store.componentSelectorId(requested);
                        if (dependency instanceof ResolvedDependencyResult) {
                            ResolvedDependencyResult resolvedDependency = (ResolvedDependencyResult) dependency;
                            ResolvedComponentResult selected = resolvedDependency.getSelected();

                            ResolvedVariantResult resolvedSelectedVariant = variantExtractor.resolvedVariant(resolvedDependency);
                            // When the extractor reports no variant, no Variant_1_0 is stored and
                            // the selected identity is requested with a null variant id.
                            Long variantId = resolvedSelectedVariant == null ? null : variantId(resolvedSelectedVariant);
                            long selectedIdentity = store.componentIdentifierId(selected.getId(), variantId);

                            // The requested selector id is kept only when it differs from the
                            // selected identity: requested 7 with selected 7 stores null, while
                            // requested 7 with selected 9 stores 7. The attempted-identity and
                            // failure-reason slots stay null for a resolved edge.
                            ComponentDependency_2_1 serializedDependency = new ComponentDependency_2_1(
                                    selectedIdentity == requestedIdentity ? null : requestedIdentity,
                                    selectedIdentity,
                                    null,
                                    null,
                                    selectorAttributeIds(requested),
                                    selectorCapabilityIds(requested),
                                    isConstraint(resolvedDependency)
                            );
                            long dependencyId = store.dependencyId(serializedDependency);
                            // The edge is stored before the recursion, and the child's subtree is
                            // complete before the parent's Component_2_2 is built.
                            addComponent(selectedIdentity, selected, resolvedSelectedVariant, level + 1);
                            return dependencyId;
                        }

                        if (dependency instanceof UnresolvedDependencyResult) {
                            unresolved = true;
                            UnresolvedDependencyResult unresolvedDependency = (UnresolvedDependencyResult) dependency;
                            ComponentSelector attempted = unresolvedDependency.getAttempted();

                            long attemptedIdentity = store.componentSelectorId(attempted);
                            // Mirrors the resolved case, with the attempted selector in place of a
                            // selected identity. The requested id is dropped when it equals the
                            // attempted one, and the reason for the attempt is recorded.
                            ComponentDependency_2_1 serializedDependency = new ComponentDependency_2_1(
                                    attemptedIdentity == requestedIdentity ? null : requestedIdentity,
                                    null,
                                    attemptedIdentity,
                                    selectionReasonIds(unresolvedDependency.getAttemptedReason()),
                                    selectorAttributeIds(attempted),
                                    selectorCapabilityIds(attempted),
                                    isConstraint(unresolvedDependency)
                            );
                            long dependencyId = store.dependencyId(serializedDependency);
                            Long exceptionId = store.recordException(unresolvedDependency.getFailure());
                            if (dependencyToFailure == null) {
                                dependencyToFailure = new TreeMap<>();
                            }
                            // Keyed by the current component identity, so if several components
                            // yield the same dependency id, each declaring identity gets its own
                            // exception entry.
                            Map<Long, Long> dependencyFailures = dependencyToFailure.computeIfAbsent(dependencyId, key -> new TreeMap<>());
                            dependencyFailures.put(identity, exceptionId);
                            return dependencyId;
                        }

                        // Any DependencyResult that is neither resolved nor unresolved aborts the
                        // whole serialization.
                        throw new BuildScanException(String.format("Unexpected type of DependencyResult '%s'.", dependency));
                    }
            );

            // Built only after all of this component's dependency ids exist; the placeholder for
            // this identity is then replaced by the stored component id.
            Component_2_2 serializedComponent = new Component_2_2(
                    identity,
                    dependencyIds,
                    repositoryId(componentResult),
                    selectionReasonIds(componentResult.getSelectionReason())
            );
            long component = store.componentId(serializedComponent);
            identityToComponent.put(identity, component);
        }

        private boolean isConstraint(DependencyResult dependency) {
            return constraintDetector.isConstraint(dependency);
        }

        /**
         * Registers the variant's display name, attribute ids and capability ids with the store,
         * and returns null for a null variant.
         */
        private Long variantId(ResolvedVariantResult selectedVariant) {
            if (selectedVariant == null) {
                return null;
            }

            return store.variantId(new Variant_1_0(
                    selectedVariant.getDisplayName(),
                    variantAttributeIds(selectedVariant),
                    capabilityIds(variantExtractor.variantCapabilities(selectedVariant))
            ));
        }

        private List<Long> configurationAttributeIds() {
            AttributeContainer configurationAttributes = variantExtractor.requestedAttributes(result);
            // A null container, as returned by an extractor without attribute support, yields an
            // empty list rather than null.
            if (configurationAttributes == null) {
                return Collections.emptyList();
            }

            return attributeIds(configurationAttributes);
        }

        private List<Long> selectorAttributeIds(ComponentSelector selector) {
            return attributeIds(selector.getAttributes());
        }

        private List<Long> variantAttributeIds(ResolvedVariantResult variant) {
            return attributeIds(variant.getAttributes());
        }

        private List<Long> attributeIds(AttributeContainer attributes) {
            // Produces one id per attribute key, in shuffleIfEnabled order, each built from the
            // attribute name and its value rendered as text by attributeValue.
            return LongArrayList.fromCollection(store.shuffleIfEnabled(attributes.keySet()), attribute -> store.attributeId(new Attribute_1_0(
                    attribute.getName(),
                    attributeValue(attributes, attribute)
            )));
        }

        /**
         * Renders an attribute value as text: Named values by their name, object arrays element by
         * element (for example [a, b]), and anything else through toString. A key with no value
         * throws IllegalStateException.
         */
        private static String attributeValue(AttributeContainer attributeContainer, Attribute<?> attribute) {
            Object attributeValue = attributeContainer.getAttribute(attribute);
            if (attributeValue == null) {
                throw new IllegalStateException("No attribute value for " + attribute);
            }
            if (attributeValue instanceof Named) {
                return ((Named) attributeValue).getName();
            }
            if (attributeValue instanceof Object[]) {
                return Arrays.toString((Object[]) attributeValue);
            }
            return attributeValue.toString();
        }

        private List<Long> selectorCapabilityIds(ComponentSelector selector) {
            return capabilityIds(variantExtractor.requestedCapabilities(selector));
        }

        private List<Long> capabilityIds(List<Capability> capabilities) {
            // Null in gives null out, so a missing capability list stays distinct from an empty
            // one, which gives an empty id list.
            if (capabilities == null) {
                return null;
            }

            return store.shuffleIfEnabled(capabilities).stream()
                .map(cap -> new Capability_1_0(cap.getGroup(), cap.getName(), cap.getVersion()))
                .map(store::capabilityId)
                .collect(Collectors.toList());
        }

        private Long repositoryId(ResolvedComponentResult componentResult) {
            // Null when the result names no repository for the component, or when that repository
            // id is absent from configurationRepositories.
            String sourceRepoId = result.getRepositoryId(componentResult);
            return sourceRepoId == null ? null : configurationRepositories.get(sourceRepoId);
        }

        private List<Long> selectionReasonIds(ComponentSelectionReason gradleSelectionReason) {
            // Each description becomes a descriptor made of its cause's enum constant name and its
            // text, giving one id per description.
            return LongArrayList.fromCollection(store.shuffleIfEnabled(gradleSelectionReason.getDescriptions()), description -> store.selectionDescriptorId(new ComponentSelectionDescriptor_1_0(
                            description.getCause().name(),
                            description.getDescription()
                    ))
            );
        }
    }

}
