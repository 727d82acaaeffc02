/*
 * Turns one Gradle configuration resolution result into a ResolutionResult of long keys by a
 * depth-first walk of the resolved component graph from its root. All the work happens while
 * ComponentGraphBuilder is constructed: it keys the root and the requested attributes, visits each
 * component reachable through resolved dependencies once per identity key, and then empties its
 * caches. Each component, dependency, selection reason, attribute, capability and variant is
 * interned through callbacks on the ResolutionEventCollector, which later turns the keys into
 * table positions. AttributeKeyCache memoises these lookups per object instance for the length of
 * one walk, and unresolved dependencies add their failures to a per-dependency map.
 */
package com.torronix.scan.plugin.internal.dependencies.hashing;

import com.torronix.develocity.DevelocityException;
import com.torronix.scan.eventmodel.gradle.dependencies.Attribute_1_0;
import com.torronix.scan.eventmodel.gradle.dependencies.Capability_1_0;
import com.torronix.scan.eventmodel.gradle.dependencies.ComponentDependency_2_1;
import com.torronix.scan.eventmodel.gradle.dependencies.ComponentSelectionDescriptor_1_0;
import com.torronix.scan.eventmodel.gradle.dependencies.Component_2_2;
import com.torronix.scan.eventmodel.gradle.dependencies.Variant_1_0;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.collections.Lists;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.TreeMap;

import org.gradle.api.Named;
import org.gradle.api.artifacts.component.ComponentSelector;
import org.gradle.api.artifacts.result.ComponentSelectionDescriptor;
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

final class ResolutionResultBuilder {
    /**
     * The collector that interns every key and supplies the shuffle setting; one collector serves
     * all results, so keys are shared across configurations.
     */
    private final ResolutionEventCollector dataStore;
    private final ConstraintDetector constraintDetector;
    private final VariantExtractor variantExtractor;

    ResolutionResultBuilder(ResolutionEventCollector store, ConstraintDetector constraintDetector, VariantExtractor variantExtractor) {
        this.dataStore = store;
        this.constraintDetector = constraintDetector;
        this.variantExtractor = variantExtractor;
    }

    /**
     * Runs the whole walk synchronously through ComponentGraphBuilder.build; with an absent result
     * there is no root key, nothing is visited and the root attribute keys are empty. A walk with
     * no failed dependency leaves its failure map null, which becomes an empty map here.
     */
    ResolutionResult buildResult(
        long id,
        Timestamp timestamp,
        Map<String, Long> repositoryMapping,
        EventSink listener,
        Optional<ResolveConfigurationDependenciesBuildOperationType.Result> result,
        Throwable gradleFailure
    ) {
        ComponentGraphBuilder graphBuilder = ComponentGraphBuilder.build(result, repositoryMapping, dataStore, constraintDetector, variantExtractor);
        return new ResolutionResult(
            id,
            timestamp,
            listener,
            graphBuilder.hasUnresolvedDependency,
            graphBuilder.rootComponentKey,
            graphBuilder.visitedIdentities,
            graphBuilder.failuresByDependency == null ? Collections.emptyMap() : graphBuilder.failuresByDependency,
            graphBuilder.rootComponentKeys,
            gradleFailure
        );
    }

    /**
     * Holds the state of one walk: the visited identities, the lazily created failure map and the
     * unresolved flag are filled by visitComponent and read by buildResult afterwards.
     */
    private static final class ComponentGraphBuilder {
        /**
         * Placeholder value marking an identity whose visit has started but whose component key is
         * not yet known.
         */
        private static final Long NULL_KEY = null;
        private final Optional<ResolveConfigurationDependenciesBuildOperationType.Result> resolveResult;
        private final Map<String, Long> repositoryIds;
        private final ResolutionEventCollector dataStore;
        private final Optional<Long> rootComponentKey;
        private final ConstraintDetector constraintDetector;
        private final VariantExtractor variantExtractor;
        /**
         * Identity key to component key for every component reached from the root.
         */
        private final Map<Long, Long> visitedIdentities = new HashMap<>();
        private final List<Long> rootComponentKeys;
        private final AttributeKeyCache attributeKeyCache;
        /**
         * Created on the first unresolved dependency; maps a dependency key to a map from the
         * identity key of the component declaring that dependency to the failure id.
         */
        private Map<Long, Map<Long, Long>> failuresByDependency;
        private boolean hasUnresolvedDependency;

        private ComponentGraphBuilder(
            Optional<ResolveConfigurationDependenciesBuildOperationType.Result> resolveResult,
            Optional<ResolvedComponentResult> rootComponent,
            Map<String, Long> repositoryIds,
            ResolutionEventCollector dataStore,
            ConstraintDetector constraintDetector,
            VariantExtractor variantExtractor
        ) {
            this.resolveResult = resolveResult;
            this.repositoryIds = repositoryIds;
            this.dataStore = dataStore;
            this.attributeKeyCache = new AttributeKeyCache(dataStore, variantExtractor);
            // The root is keyed without an attributes key, unlike selected components, which pass
            // their variant's key.
            this.rootComponentKey = rootComponent.map(component -> dataStore.variantKey(component.getId(), null));
            this.constraintDetector = constraintDetector;
            this.variantExtractor = variantExtractor;
            // Assignment order matters: rootComponentKeys and visitComponent use
            // attributeKeyCache, variantExtractor, resolveResult and constraintDetector, so all of
            // these must be set before these calls.
            this.rootComponentKeys = rootComponentKeys();

            rootComponentKey.ifPresent(rootId -> {
                // a root component should not be `null` if there is a rootComponentKey
                ResolvedComponentResult rootComponentValue = Objects.requireNonNull(rootComponent.get());
                visitComponent(rootId, rootComponentValue, null, 0);
            });
            // Traversal is over, so the identity-keyed caches drop their references to Gradle
            // result objects; keys already interned stay in the collector.
            this.attributeKeyCache.clearCaches();
        }

        private static ComponentGraphBuilder build(Optional<ResolveConfigurationDependenciesBuildOperationType.Result> resolveResult, Map<String, Long> repositoryIds, ResolutionEventCollector dataStore, ConstraintDetector constraintDetector, VariantExtractor variantExtractor) {
            Optional<ResolvedComponentResult> rootComponent = resolveResult.map(ResolveConfigurationDependenciesBuildOperationType.Result::getRootComponent);
            return new ComponentGraphBuilder(resolveResult, rootComponent, repositoryIds, dataStore, constraintDetector, variantExtractor);
        }

        private void visitComponent(Long identity, ResolvedComponentResult component, ResolvedVariantResult selectedVariant, int componentGraphDepth) {
            // Checking and marking before recursing stops cycles: for A depends on B depends on A,
            // the second visit of A finds its placeholder and returns, and A's component key is
            // written only after all its dependencies are keyed.
            if (!visitedIdentities.containsKey(identity)) {
                visitedIdentities.put(identity, NULL_KEY);
                Collection<? extends DependencyResult> shuffleable = variantExtractor.dependencies(selectedVariant, component);
                // Dependencies are visited in the possibly shuffled order from shuffleIfEnabled,
                // but the stored outgoing list is produced by Lists.sortedOfLongs from their keys.
                List<Long> outgoing = Lists.sortedOfLongs(dataStore.shuffleIfEnabled(shuffleable), dependencyOutcome -> {
                    ComponentSelector requested = dependencyOutcome.getRequested();
                    long requestedComponentKey = dataStore.selectorKey(requested);
                    if (dependencyOutcome instanceof ResolvedDependencyResult) {
                        ResolvedDependencyResult resolved = (ResolvedDependencyResult) dependencyOutcome;
                        ResolvedComponentResult selectedComponent = resolved.getSelected();
                        ResolvedVariantResult selectedComponentVariant = variantExtractor.selectedVariant(resolved);
                        // The selected variant's key from the cache, or null when the extractor
                        // reports no variant, goes in as the attributes key of the selected
                        // identity.
                        Long attributeKey = selectedComponentVariant == null ? null : attributeKeyCache.variantKey(selectedComponentVariant);
                        long selectedIdentityKey = dataStore.variantKey(selectedComponent.getId(), attributeKey);
                        // Selector keys and identity keys are compared directly; the requested key
                        // is kept only when it differs from the selected identity key, otherwise
                        // it is null.
                        ComponentDependency_2_1 dependency = new ComponentDependency_2_1(
                            selectedIdentityKey == requestedComponentKey ? null : requestedComponentKey,
                            selectedIdentityKey,
                            null, null,
                            selectorAttributeKeys(requested),
                            capabilityKeys(requested),
                            isConstraint(resolved)
                        );
                        long dependencyKey = dataStore.dependencyKey(dependency);
                        // The selected component is visited before this dependency's key is
                        // returned, so the walk is depth first and each graph level adds a Java
                        // stack frame.
                        visitComponent(selectedIdentityKey, selectedComponent, selectedComponentVariant, componentGraphDepth + 1);
                        return dependencyKey;
                    } else if (dependencyOutcome instanceof UnresolvedDependencyResult) {
                        // Any unresolved dependency anywhere in the graph sets this flag for the
                        // whole result.
                        hasUnresolvedDependency = true;
                        UnresolvedDependencyResult unresolved = (UnresolvedDependencyResult) dependencyOutcome;
                        ComponentSelector attemptedSelector = unresolved.getAttempted();
                        long attemptedAlternativeKey = dataStore.selectorKey(attemptedSelector);
                        // As in the resolved case, the requested key is dropped when it equals the
                        // attempted selector key; there is no selected identity, and the attempted
                        // reasons are keyed.
                        ComponentDependency_2_1 dependency = new ComponentDependency_2_1(
                            attemptedAlternativeKey == requestedComponentKey ? null : requestedComponentKey,
                            null, attemptedAlternativeKey,
                            selectionReasonKeys(unresolved.getAttemptedReason()),
                            selectorAttributeKeys(attemptedSelector),
                            capabilityKeys(attemptedSelector),
                            isConstraint(unresolved)
                        );
                        long dependencyKey = dataStore.dependencyKey(dependency);
                        // The failure id may be null when the exception store gives no id; it is
                        // stored as it is.
                        Long failureId = dataStore.recordFailure(unresolved.getFailure());
                        if (failuresByDependency == null) {
                            failuresByDependency = new TreeMap<>();
                        }
                        // The same dependency key can be reached from several components, so
                        // failures are grouped per dependency and then by the identity of the
                        // component being visited.
                        failuresByDependency
                            .computeIfAbsent(dependencyKey, dependency1 -> new TreeMap<>())
                            .put(identity, failureId);
                        return dependencyKey;
                    } else {
                        // Only resolved and unresolved results are handled; any other
                        // DependencyResult type stops the walk with an exception.
                        throw new DevelocityException(String.format("Unexpected type of DependencyResult '%s'.", dependencyOutcome));
                    }
                });
                // The component record is built after all outgoing dependencies are keyed, then
                // its key replaces the placeholder.
                Component_2_2 componentData = new Component_2_2(identity, outgoing, repositoryKey(component), selectionReasonKeys(component.getSelectionReason()));
                long componentKey = dataStore.componentKey(componentData);
                visitedIdentities.put(identity, componentKey);
            }
        }

        private boolean isConstraint(DependencyResult dependency) {
            return constraintDetector.isConstraint(dependency);
        }

        /**
         * Returns the keys of the attributes the resolution requested, or an empty list when there
         * is no result.
         */
        private List<Long> rootComponentKeys() {
            return resolveResult
                .map(variantExtractor::requestedAttributes)
                .map(this::attributeKeys)
                .orElse(Collections.emptyList());
        }

        private List<Long> selectorAttributeKeys(ComponentSelector selectorValue) {
            return attributeKeys(selectorValue.getAttributes());
        }

        private List<Long> attributeKeys(AttributeContainer attributes) {
            return attributeKeyCache.attributeKeys(attributes);
        }

        /**
         * The capabilities requested by the selector come from the variant extractor; a null list
         * yields null keys.
         */
        private List<Long> capabilityKeys(ComponentSelector selectorValue) {
            return attributeKeyCache.capabilityKeys(variantExtractor.requestedCapabilities(selectorValue));
        }

        /**
         * Null when there is no result, when the result reports no repository id for the
         * component, or when that id is not present in the supplied mapping.
         */
        private Long repositoryKey(ResolvedComponentResult component) {
            return resolveResult
                .map(r -> r.getRepositoryId(component))
                .map(repositoryIds::get)
                .orElse(null);
        }

        /**
         * Each selection descriptor is keyed by its cause name and description; the returned list
         * comes from Lists.sortedOfLongs over those keys.
         */
        private List<Long> selectionReasonKeys(ComponentSelectionReason gradleSelectionReason) {
            Collection<? extends ComponentSelectionDescriptor> shuffleable = dataStore.shuffleIfEnabled(gradleSelectionReason.getDescriptions());
            return Lists.sortedOfLongs(shuffleable, descriptor -> {
                ComponentSelectionDescriptor_1_0 collectable = new ComponentSelectionDescriptor_1_0(
                    descriptor.getCause().name(),
                    descriptor.getDescription()
                );
                return dataStore.selectionDescriptorKey(collectable);
            });
        }
    }

    /**
     * Memoises attribute, variant and capability keys for one walk, keyed by object identity, so
     * two equal but distinct Gradle objects are each computed once.
     */
    private static class AttributeKeyCache {
        private final ResolutionEventCollector dataStore;
        private final VariantExtractor variantExtractor;

        private final IdentityHashMap<AttributeContainer, List<Long>> attributeKeysByContainer = new IdentityHashMap<>();

        private final IdentityHashMap<ResolvedVariantResult, Long> variantKeysByVariant = new IdentityHashMap<>();
        private final IdentityHashMap<ResolvedVariantResult, List<Capability>> capabilitiesByVariant = new IdentityHashMap<>();
        private final IdentityHashMap<Capability, Long> capabilityKeysByCapability = new IdentityHashMap<>();

        AttributeKeyCache(ResolutionEventCollector dataStore, VariantExtractor variantExtractor) {
            this.dataStore = dataStore;
            this.variantExtractor = variantExtractor;
        }

        /**
         * Computed once per container instance; each attribute becomes a name and string value
         * pair interned by the collector.
         */
        List<Long> attributeKeys(AttributeContainer attributes) {
            return attributeKeysByContainer.computeIfAbsent(attributes, container -> {
                Collection<Attribute<?>> shuffleable = dataStore.shuffleIfEnabled(attributes.keySet());
                return Lists.sortedOfLongs(shuffleable, name -> {
                    Attribute_1_0 collectable = new Attribute_1_0(
                        name.getName(),
                        attributeValue(attributes, name)
                    );
                    return dataStore.attributeKey(collectable);
                });
            });
        }

        /**
         * Named values give their name and arrays give Arrays.toString, for example an array of
         * "a" and "b" gives "[a, b]"; anything else uses toString.
         */
        private static String attributeValue(AttributeContainer attributeContainer, Attribute<?> name) {
            Object attribute = attributeContainer.getAttribute(name);
            if (attribute == null) {
                // this should never happen, because we're iterating over attribute keys of the same attributes container.
                throw new IllegalStateException("No attribute value for " + name);
            } else if (attribute instanceof Named) {
                return ((Named) attribute).getName();
            } else if (attribute instanceof Object[]) {
                return Arrays.toString(((Object[]) attribute));
            } else {
                return attribute.toString();
            }
        }

        /**
         * Keyed once per variant instance: the variant record combines its display name, attribute
         * keys and capability keys, and the collector interns it.
         */
        private Long variantKey(ResolvedVariantResult selectedVariant) {
            return this.variantKeysByVariant.computeIfAbsent(
                selectedVariant,
                key -> {
                    List<Capability> capabilities = capabilities(selectedVariant);
                    return dataStore.variantKeyOf(new Variant_1_0(
                        selectedVariant.getDisplayName(),
                        variantAttributeKeys(selectedVariant),
                        capabilityKeys(capabilities)
                    ));
                }
            );
        }

        private List<Capability> capabilities(ResolvedVariantResult selectedVariant) {
            // computeIfAbsent stores nothing when the extractor returns null, so a null capability
            // list is fetched again on each call.
            return this.capabilitiesByVariant.computeIfAbsent(selectedVariant, variant -> variantExtractor.capabilities(selectedVariant));
        }

        private List<Long> variantAttributeKeys(ResolvedVariantResult variant) {
            return attributeKeys(variant.getAttributes());
        }

        private List<Long> capabilityKeys(List<Capability> gradleCapabilities) {
            // A null capability list passes through as null rather than being keyed.
            if (gradleCapabilities == null) {
                return null;
            } else {
                Collection<Capability> shuffleable = dataStore.shuffleIfEnabled(gradleCapabilities);
                // Each capability instance is keyed once via capabilityKeysByCapability.
                return Lists.ofLongs(shuffleable, capability ->
                    capabilityKeysByCapability.computeIfAbsent(capability, c -> capabilityKey(capability)));
            }
        }

        private long capabilityKey(Capability capability) {
            Capability_1_0 collectable = new Capability_1_0(
                capability.getGroup(),
                capability.getName(),
                capability.getVersion()
            );
            return dataStore.capabilityKey(collectable);
        }

        /**
         * Called once after traversal; the caches hold identity mappings only for the Gradle
         * objects of that walk.
         */
        void clearCaches() {
            attributeKeysByContainer.clear();
            variantKeysByVariant.clear();
            capabilitiesByVariant.clear();
            capabilityKeysByCapability.clear();
        }
    }
}
