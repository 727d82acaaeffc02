/*
 * Turns one configuration's resolution result into a ConfigurationResolutionRecord by walking the
 * resolved graph depth-first from the root component. A per-call ResolutionGraphBuilder asks the
 * store for ids of selectors, identities, variants, attributes, capabilities, selection reasons,
 * dependencies and components, and maps each visited identity to its component id. Unresolved
 * edges set a failure flag and fill a nested map keyed by dependency id, then by the identity that
 * declared the edge. The constraint detector and variant extractor decide how constraints,
 * variants and capabilities are read, so the same walk runs with or without variant data.
 */
package com.torronix.scan.plugin.internal.dependency.hashing;

import com.torronix.nullability.Nullable;
import com.torronix.scan.eventmodel.gradle.dependencies.Attribute_1_0;
import com.torronix.scan.eventmodel.gradle.dependencies.Capability_1_0;
import com.torronix.scan.eventmodel.gradle.dependencies.ComponentDependency_2_1;
import com.torronix.scan.eventmodel.gradle.dependencies.ComponentSelectionDescriptor_1_0;
import com.torronix.scan.eventmodel.gradle.dependencies.Component_2_2;
import com.torronix.scan.eventmodel.gradle.dependencies.Variant_1_0;
import com.torronix.scan.plugin.BuildScanException;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.collections.LongList;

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

/**
 * Holds only the shared store and the two strategy objects; each collect call builds its own
 * builder, so no graph state carries over between calls.
 */
final class DependencyGraphCollector {

    private final ConfigurationResolutionCollector store;
    private final ConstraintDetector constraintDetector;
    private final VariantExtractor variantExtractor;

    DependencyGraphCollector(ConfigurationResolutionCollector store, ConstraintDetector constraintDetector, VariantExtractor variantExtractor) {
        this.store = store;
        this.constraintDetector = constraintDetector;
        this.variantExtractor = variantExtractor;
    }

    ConfigurationResolutionRecord collect(long id, Timestamp timestamp, Map<String, Long> configurationRepositories, EventSink eventSink, ResolveConfigurationDependenciesBuildOperationType.Result result) {

        ResolutionGraphBuilder builder = ResolutionGraphBuilder.create(result, configurationRepositories, store, constraintDetector, variantExtractor);
        // The builder has already walked the whole graph inside create. dependencyFailures is
        // created only on the first unresolved edge, so a fully resolved graph gets an empty map
        // here instead of null.
        return new ConfigurationResolutionRecord(
            id,
            timestamp,
            eventSink,
            builder.hasUnresolved,
            builder.root,
            builder.componentIds,
            builder.dependencyFailures == null
                ? Collections.emptyMap()
                : builder.dependencyFailures,
            builder.configurationAttributes
        );
    }

    /**
     * Carries the walk state for one collect call, and all of the work happens in the constructor.
     * componentIds doubles as the visited set.
     */
    private static final class ResolutionGraphBuilder {
        /**
         * Value stored for an identity whose visit has started but whose component id is not yet
         * known.
         */
        private static final Long NULL_ID = null;

        private final ResolveConfigurationDependenciesBuildOperationType.Result result;
        private final Map<String, Long> configurationRepositories;
        private final ConfigurationResolutionCollector store;
        private final Long root;
        private final ConstraintDetector constraintDetector;
        private final VariantExtractor variantExtractor;

        /**
         * Maps identity id to component id; an entry with a null value marks a visit still in
         * progress further up the recursion.
         */
        private final Map<Long, Long> componentIds = new HashMap<>();
        private final List<Long> configurationAttributes;
        /**
         * Sorted by dependency id, then by the identity of the declaring component, with the
         * failure id as the value; stays null until an unresolved edge is seen.
         */
        private Map<Long, Map<Long, Long>> dependencyFailures;
        private boolean hasUnresolved;

        private ResolutionGraphBuilder(ResolveConfigurationDependenciesBuildOperationType.Result result,
                                       ResolvedComponentResult rootComponent,
                                       Map<String, Long> configurationRepositories,
                                       ConfigurationResolutionCollector store,
                                       Long root,
                                       ConstraintDetector constraintDetector,
                                       VariantExtractor variantExtractor) {
            this.result = result;
            this.configurationRepositories = configurationRepositories;
            this.store = store;
            this.root = root;
            this.constraintDetector = constraintDetector;
            this.variantExtractor = variantExtractor;
            // Computed before the walk because it depends only on the result, not on any visited
            // component.
            this.configurationAttributes = configurationAttributeIds();
            // If the store returned no root identity, nothing is visited, componentIds stays empty
            // and hasUnresolved stays false.
            if (root != null) {
                visitComponent(root, rootComponent, null, 0);
            }
        }

        private static ResolutionGraphBuilder create(ResolveConfigurationDependenciesBuildOperationType.Result result, Map<String, Long> configurationRepositories, ConfigurationResolutionCollector store, ConstraintDetector constraintDetector, VariantExtractor variantExtractor) {
            ResolvedComponentResult rootComponent = result.getRootComponent();
            // The root identity is requested with a null variant id, whereas child identities
            // carry the selected variant id when one exists.
            Long rootId = store.identityFor(rootComponent.getId(), null);
            return new ResolutionGraphBuilder(result, rootComponent, configurationRepositories, store, rootId, constraintDetector, variantExtractor);
        }

        /**
         * Depth-first: each edge gets its dependency id and its selected component is visited
         * before the next edge is handled. The component id for this identity is computed only
         * after all its edges, because Component_2_2 needs the complete list of dependency ids.
         */
        private void visitComponent(Long identity, ResolvedComponentResult componentResult, @Nullable ResolvedVariantResult selectedVariant, int level) {
            // A repeat visit of an identity, finished or still in progress, adds nothing, but the
            // caller's edge still gets its own dependency id.
            if (componentIds.containsKey(identity)) {
                return;
            }
            // Temporarily record the visit in order to break cycles
            componentIds.put(identity, NULL_ID);
            // The lambda returns one dependency id per edge result, and those ids become this
            // component's dependency list.
            List<Long> dependencies = LongList.of(
                store.maybeShuffle(variantExtractor.dependencies(selectedVariant, componentResult)),
                result -> {
                    ComponentSelector requested = result.getRequested();
                    long requestedId = store.selectorId(requested);
                    if (result instanceof ResolvedDependencyResult) {
                        // A resolved dependency
                        ResolvedDependencyResult result1 = (ResolvedDependencyResult) result;
                        ResolvedComponentResult selected = result1.getSelected();
                        ResolvedVariantResult variant = variantExtractor.selectedVariant(result1);
                        Long selectedVariantId = variant == null
                            ? null
                            : variantId(variant);
                        long selectedId = store.identityFor(selected.getId(), selectedVariantId);
                        // The requested selector id is kept only when it differs from the selected
                        // identity id. For example, requestedId 7 with selectedId 7 stores null,
                        // while 7 with 9 stores 7.
                        ComponentDependency_2_1 dependency = new ComponentDependency_2_1(
                            selectedId == requestedId
                                ? null
                                : requestedId,
                            selectedId,
                            null,
                            null,
                            selectorAttributeIds(requested),
                            requestedCapabilityIds(requested),
                            isConstraint(result1)
                        );
                        long dependencyId = store.dependencyId(dependency);
                        // Record the dependency, then visit the selected component
                        visitComponent(selectedId, selected, variant, level + 1);
                        return dependencyId;
                    } else if (result instanceof UnresolvedDependencyResult) {
                        // A single unresolved edge anywhere in the walk marks the whole record as
                        // failed.
                        hasUnresolved = true;
                        UnresolvedDependencyResult result1 = (UnresolvedDependencyResult) result;
                        ComponentSelector attempted = result1.getAttempted();
                        long attemptedId = store.selectorId(attempted);
                        // Same rule as the resolved case, but compared against the attempted
                        // selector: the requested id is kept only if it differs from attemptedId.
                        ComponentDependency_2_1 dependency = new ComponentDependency_2_1(
                            attemptedId == requestedId
                                ? null
                                : requestedId,
                            null,
                            attemptedId,
                            selectionReasonIds(result1.getAttemptedReason()),
                            selectorAttributeIds(attempted),
                            requestedCapabilityIds(attempted),
                            isConstraint(result1)
                        );
                        long dependencyId = store.dependencyId(dependency);
                        Long failureId = store.exceptionId(result1.getFailure());
                        if (dependencyFailures == null) {
                            dependencyFailures = new TreeMap<>();
                        }
                        // The failure is keyed under the identity being visited, the component
                        // that declared the failing edge. If one dependency id fails from several
                        // components, it keeps one entry per declaring identity.
                        dependencyFailures.computeIfAbsent(dependencyId, l -> new TreeMap<>()).put(identity, failureId);
                        return dependencyId;
                    }
                    // Any other DependencyResult subtype aborts the whole walk.
                    throw new BuildScanException(String.format("Unexpected type of DependencyResult '%s'.", result));
                }
            );
            Component_2_2 component = new Component_2_2(
                identity,
                dependencies,
                repositoryId(componentResult),
                selectionReasonIds(componentResult.getSelectionReason())
            );
            // Only now, after every edge is processed, is the in-progress marker replaced by the
            // real component id.
            long componentId = store.componentId(component);
            componentIds.put(identity, componentId);
        }

        private boolean isConstraint(DependencyResult dependency) {
            return constraintDetector.isConstraint(dependency);
        }

        @Nullable
        private Long variantId(@Nullable ResolvedVariantResult selectedVariant) {
            if (selectedVariant == null) {
                return null;
            }
            // Builds a Variant_1_0 from the display name, attribute ids and capability ids, then
            // asks the store for its id.
            return store.variantId(new Variant_1_0(
                selectedVariant.getDisplayName(),
                variantAttributeIds(selectedVariant),
                capabilityIds(variantExtractor.variantCapabilities(selectedVariant)))
            );
        }

        private List<Long> configurationAttributeIds() {
            AttributeContainer container = variantExtractor.requestedAttributes(result);
            // A null container, such as the one NO_OP returns, gives an empty list rather than
            // null, so the record's attribute list is never null.
            if (container == null) {
                return Collections.emptyList();
            }
            return attributeIds(container);
        }

        private List<Long> selectorAttributeIds(ComponentSelector selector) {
            return attributeIds(selector.getAttributes());
        }

        private List<Long> variantAttributeIds(ResolvedVariantResult variant) {
            return attributeIds(variant.getAttributes());
        }

        /**
         * Produces one attribute id per key of the container, each built from the attribute name
         * and its rendered value.
         */
        private List<Long> attributeIds(AttributeContainer attributes) {
            return LongList.of(
                store.maybeShuffle(attributes.keySet()),
                attribute -> store.attributeId(new Attribute_1_0(attribute.getName(), attributeValue(attributes, attribute)))
            );
        }

        private static String attributeValue(AttributeContainer attributeContainer, Attribute<?> attribute) {
            Object attribute1 = attributeContainer.getAttribute(attribute);
            // A key listed in keySet but with no value is treated as a broken container and
            // throws.
            if (attribute1 == null) {
                throw new IllegalStateException("No attribute value for " + attribute);
            }
            // Named values have nicer attribute value here
            if (attribute1 instanceof Named) {
                return ((Named) attribute1).getName();
            }
            // Arrays are rendered element by element, so a String array holding a and b becomes
            // [a, b] rather than the array's identity string.
            if (attribute1 instanceof Object[]) {
                return Arrays.toString((Object[]) attribute1);
            }
            return attribute1.toString();
        }

        @Nullable
        private List<Long> requestedCapabilityIds(ComponentSelector selector) {
            return capabilityIds(variantExtractor.requestedCapabilities(selector));
        }

        @Nullable
        private List<Long> capabilityIds(@Nullable List<Capability> capabilities) {
            if (capabilities == null) {
                return null;
            }
            return store.maybeShuffle(capabilities).stream()
                .map(capability -> new Capability_1_0(capability.getGroup(), capability.getName(), capability.getVersion()))
                .map(store::capabilityId)
                .collect(Collectors.toList());
        }

        @Nullable
        private Long repositoryId(ResolvedComponentResult componentResult) {
            // A component with no repository id, or with one absent from
            // configurationRepositories, gets a null repository.
            String repositoryId = result.getRepositoryId(componentResult);
            return repositoryId == null
                ? null
                : configurationRepositories.get(repositoryId);
        }

        private List<Long> selectionReasonIds(ComponentSelectionReason gradleSelectionReason) {
            // Produces one descriptor id per selection reason description, built from the cause
            // enum's name and the description text.
            return LongList.of(
                store.maybeShuffle(gradleSelectionReason.getDescriptions()),
                descriptor -> store.selectionDescriptorId(new ComponentSelectionDescriptor_1_0(
                    descriptor.getCause().name(),
                    descriptor.getDescription())
                )
            );
        }
    }
}
