/*
 * Gathers dependency resolution results for configurations, holds them until the component data
 * store reports its data, then emits them with keys replaced by table positions.
 * addResolutionResult hands each Gradle result to a ResolutionResultBuilder. The builder walks the
 * graph and calls back into the key methods here, interning components, dependencies and selection
 * descriptors in this object's IdStores, and identities, attributes, capabilities, variants and
 * selectors in the component data store. The IdStores, the recorded failure ids and the pending
 * list are state shared between those callbacks and onComponentData. onComponentData, reached
 * through the listener registered in the constructor, commits one finished event per pending
 * result to that result's own sink and then publishes the shared ConfigurationResolutionData_2_0
 * that getResolutionData returns.
 */
package com.torronix.scan.plugin.internal.dependencies.hashing;

import com.torronix.enterprise.java.holder.Holder;
import com.torronix.enterprise.java.holder.ObjectHolderFactory;
import com.torronix.enterprise.version.buildagent.BuildAgentVersion3;
import com.torronix.enterprise.version.releases.BuildFeature;
import com.torronix.scan.eventmodel.gradle.ConfigurationResolutionData_2_0;
import com.torronix.scan.eventmodel.gradle.ConfigurationResolutionFinished_4_0;
import com.torronix.scan.eventmodel.gradle.dependencies.Attribute_1_0;
import com.torronix.scan.eventmodel.gradle.dependencies.Capability_1_0;
import com.torronix.scan.eventmodel.gradle.dependencies.ComponentDependency_2_1;
import com.torronix.scan.eventmodel.gradle.dependencies.ComponentDependency_3_0;
import com.torronix.scan.eventmodel.gradle.dependencies.ComponentIdentity;
import com.torronix.scan.eventmodel.gradle.dependencies.ComponentSelectionDescriptor_1_0;
import com.torronix.scan.eventmodel.gradle.dependencies.Component_2_2;
import com.torronix.scan.eventmodel.gradle.dependencies.Component_3_0;
import com.torronix.scan.eventmodel.gradle.dependencies.ConfigurationResolutionResult_3_0;
import com.torronix.scan.eventmodel.gradle.dependencies.ModuleComponentIdentity_1_1;
import com.torronix.scan.eventmodel.gradle.dependencies.ModuleComponentIdentity_1_2;
import com.torronix.scan.eventmodel.gradle.dependencies.ProjectComponentIdentity_1_2;
import com.torronix.scan.eventmodel.gradle.dependencies.ProjectComponentIdentity_1_3;
import com.torronix.scan.eventmodel.gradle.dependencies.UnknownTypeComponentIdentity_1_1;
import com.torronix.scan.eventmodel.gradle.dependencies.UnknownTypeComponentIdentity_1_2;
import com.torronix.scan.eventmodel.gradle.dependencies.Variant_1_0;
import com.torronix.scan.eventmodel.gradle.dependencies.Variant_2_0;
import com.torronix.scan.plugin.internal.CollectionUtils;
import com.torronix.scan.plugin.internal.capture.exceptions.ExceptionDataStore;
import com.torronix.scan.plugin.internal.dependencies.variant.ComponentDataStore;
import com.torronix.scan.plugin.internal.dependencies.variant.ComponentIdentifierKeyFactory;
import com.torronix.scan.plugin.internal.dependencies.variant.KeyedComponentDataStore;
import com.torronix.scan.plugin.internal.dependencies.variant.LegacyComponentDataStore;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.ids.IdStore;
import com.torronix.scan.plugin.internal.ids.IdStores;
import com.torronix.scan.plugin.internal.ids.IdTable;
import com.torronix.scan.plugin.internal.collections.IntList;
import com.torronix.scan.plugin.internal.collections.Lists;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;

import org.gradle.api.artifacts.component.ComponentIdentifier;
import org.gradle.api.artifacts.component.ComponentSelector;
import org.gradle.api.internal.artifacts.configurations.ResolveConfigurationDependenciesBuildOperationType;

public final class ResolutionEventCollector implements ComponentDataStore.ComponentDataListener {

    /**
     * System property that enables shuffling of the traversed collections.
     */
    public static final String SHUFFLE_MODE_PROPERTY = ResolutionEventCollector.class.getName() + ".shuffleMode";

    /**
     * Supplies exception ids, both for unresolved-dependency failures in recordFailure and for
     * each pending result's own top-level failure when it is committed.
     */
    private final ExceptionDataStore exceptionDataStore;

    /**
     * Stores for the three record kinds this class keys itself; ResolutionResultBuilder obtains
     * keys from them during traversal, and onComponentData converts them into IdTables whose
     * positions replace those keys.
     */
    private final IdStore<Component_2_2> componentLookup = IdStores.create(ComponentHashStrategy.INSTANCE);
    private final IdStore<ComponentDependency_2_1> dependencyLookup = IdStores.create(ComponentDependencyHashStrategy.INSTANCE);
    private final IdStore<ComponentSelectionDescriptor_1_0> selectionDescriptorLookup = IdStores.create(SelectionDescriptorHashStrategy.INSTANCE);
    /**
     * Exception ids collected by recordFailure across every result; onComponentData turns them
     * into the shared failure list that the per-result failure maps index into.
     */
    private final Set<Long> failureIds = new HashSet<>();
    private final ComponentDataStore componentDataStore;
    /**
     * Results from addResolutionResult, kept until onComponentData commits each one to the event
     * sink it came with.
     */
    private final List<ResolutionResult> pendingResults = new ArrayList<>();
    private final ResolutionResultBuilder resultBuilder;
    /**
     * Filled by onComponentData and read back by getResolutionData.
     */
    private final Holder<ConfigurationResolutionData_2_0> resolutionDataSubject = ObjectHolderFactory.create();
    private final boolean shuffleEnabled;
    private final VariantKeyResolver variantResolver;

    public ResolutionEventCollector(
        ComponentDataStore componentDataStore,
        ExceptionDataStore exceptionDataStore,
        BuildAgentVersion3 buildAgentVersion
    ) {
        this.componentDataStore = componentDataStore;
        this.exceptionDataStore = exceptionDataStore;
        // The builder receives this collector so its graph walk can intern keys through the
        // package-private key methods below; the constraint and variant strategies it uses are
        // chosen from the build agent version.
        this.resultBuilder = new ResolutionResultBuilder(this, createConstraintDetector(buildAgentVersion), createVariantExtractor(buildAgentVersion));
        // Boolean.getBoolean reads the system property once here, giving true only when it is set
        // to "true" ignoring case; later changes to the property have no effect on this instance.
        this.shuffleEnabled = Boolean.getBoolean(SHUFFLE_MODE_PROPERTY);
        this.variantResolver = createVariantKeyResolver(buildAgentVersion, componentDataStore);

        // Registering makes this collector the receiver of onComponentData, the only place pending
        // results are emitted.
        componentDataStore.addListener(this);
    }

    private static ConstraintDetector createConstraintDetector(BuildAgentVersion3 buildAgentVersion) {
        // Older agents get a detector that reports no dependency as a constraint, so every
        // dependency recorded through it carries false.
        return buildAgentVersion.isAtLeast(BuildFeature.DEPENDENCY_CONSTRAINT_DETECTION)
               ? new ModernConstraintDetector()
               : dependency -> false;
    }

    private static VariantExtractor createVariantExtractor(BuildAgentVersion3 buildAgentVersion) {
        // The extractor supplies dependencies, selected variants, requested attributes and
        // capabilities to the graph walk; agents without resolved variant details get
        // VariantExtractor.LEGACY.
        return buildAgentVersion.isAtLeast(BuildFeature.RESOLVED_VARIANT_DETAILS)
               ? new DefaultVariantExtractor()
               : VariantExtractor.LEGACY;
    }

    private static VariantKeyResolver createVariantKeyResolver(BuildAgentVersion3 buildAgentVersion, ComponentDataStore componentDataStore) {
        // The component data store must be the subtype matching the agent version, keyed when
        // component identifier keys are supported and legacy otherwise, or the cast throws
        // ClassCastException.
        if (buildAgentVersion.isAtLeast(BuildFeature.COMPONENT_IDENTIFIER_KEYS)) {
            return new StoreVariantKeyResolver(
                (KeyedComponentDataStore) componentDataStore,
                new ComponentIdentifierKeyFactory(buildAgentVersion)
            );
        } else {
            return new LegacyVariantKeyResolver((LegacyComponentDataStore) componentDataStore);
        }
    }

    /**
     * Identity key of a component, refined by an optional attributes key; the graph walk passes
     * null for the root component and a selected variant's key for resolved dependencies.
     */
    long variantKey(ComponentIdentifier id, Long attributesKey) {
        return variantResolver.variantKey(id, attributesKey);
    }

    @Override
    public void onComponentData(ComponentDataStore.ComponentData componentData) {
        // The three tables are built from this collector's stores at notification time; indexOf on
        // a table gives the position that the emitted records use in place of a raw key.
        final IdTable<Component_2_2> sortedComponents = IdTable.create(componentLookup);
        final IdTable<ComponentDependency_2_1> sortedComponentDependencies = IdTable.create(dependencyLookup);
        final IdTable<ComponentSelectionDescriptor_1_0> sortedSelectionReasons = IdTable.create(selectionDescriptorLookup);
        // Identity keys shared by more than one stored component; each per-result event lists
        // which of its components have such an identity.
        Set<Long> repeatedId = findDuplicateIdentities(componentLookup);
        // Each failure id maps to its position in the ordered list: if the list is [7, 42], then 7
        // maps to 0 and 42 to 1, and that position is what the failure maps emit.
        List<Long> sortedFailureIds = Lists.sortedOfLongs(failureIds, failureId -> failureId);
        Map<Long, Integer> failureIdToSortedIdx;
        if (sortedFailureIds.isEmpty()) {
            failureIdToSortedIdx = Collections.emptyMap();
        } else {
            failureIdToSortedIdx = new LinkedHashMap<>(sortedFailureIds.size());
            int idx = 0;
            for (Long sortedFailureId : sortedFailureIds) {
                failureIdToSortedIdx.put(sortedFailureId, idx++);
            }
        }
        // Each pending result is committed to its own sink, in shuffled order when shuffle mode is
        // on; a result without a root component gets a null resolution result, and its top-level
        // failure is looked up in the exception store here.
        this.<ResolutionResult>shuffleIfEnabled(pendingResults).forEach(pendingResult -> {
            pendingResult.eventSink.commit(
                new ConfigurationResolutionFinished_4_0(
                    pendingResult.id,
                    buildResolutionResult(
                        pendingResult,
                        componentData.identities,
                        sortedComponents,
                        sortedComponentDependencies,
                        componentData.attributes,
                        failureIdToSortedIdx,
                        repeatedId
                    ),
                    this.exceptionDataStore.exceptionId(pendingResult.failure)
                )
            );
        });
        // The shared data is built from the same tables as the events above, so indices in the
        // events and in this record refer to the same entries; identities are rewritten to point
        // at variant positions instead of variant keys.
        ConfigurationResolutionData_2_0 resolutionData = new ConfigurationResolutionData_2_0(
            CollectionUtils.map(componentData.identities.values(), identity -> remapIdentity(identity, componentData.variants)),
            CollectionUtils.map(sortedComponents.values(), component -> buildComponent(component, sortedComponentDependencies, sortedSelectionReasons, componentData.identities)),
            CollectionUtils.map(sortedComponentDependencies.values(), dependency -> buildDependency(dependency, componentData.attributes, componentData.capabilities, componentData.identities, sortedSelectionReasons)),
            sortedFailureIds,
            sortedSelectionReasons.values(),
            componentData.attributes.values(),
            componentData.capabilities.values(),
            CollectionUtils.map(componentData.variants.values(), variant -> buildVariant(variant, componentData.attributes, componentData.capabilities))
        );
        resolutionDataSubject.set(resolutionData);
    }

    /**
     * Turns a Gradle component identifier plus an optional attributes key into an identity key;
     * the implementation depends on whether the agent supports component identifier keys.
     */
    interface VariantKeyResolver {
        long variantKey(ComponentIdentifier id, Long attributesKey);
    }

    private static final class StoreVariantKeyResolver implements VariantKeyResolver {
        private final KeyedComponentDataStore componentDataStore;
        private final ComponentIdentifierKeyFactory componentIdentifierKeyFactory;

        StoreVariantKeyResolver(
            KeyedComponentDataStore componentDataStore,
            ComponentIdentifierKeyFactory componentIdentifierKeyFactory
        ) {
            this.componentDataStore = componentDataStore;
            this.componentIdentifierKeyFactory = componentIdentifierKeyFactory;
        }

        @Override
        public long variantKey(ComponentIdentifier id, Long attributesKey) {
            // The identifier is converted by the key factory before lookup, unlike the legacy
            // resolver, which passes the Gradle identifier directly.
            return componentDataStore.identityId(componentIdentifierKeyFactory.create(id), attributesKey);
        }
    }

    private static final class LegacyVariantKeyResolver implements VariantKeyResolver {
        private final LegacyComponentDataStore componentDataStore;

        LegacyVariantKeyResolver(LegacyComponentDataStore componentDataStore) {
            this.componentDataStore = componentDataStore;
        }

        @Override
        public long variantKey(ComponentIdentifier id, Long attributesKey) {
            return componentDataStore.identityId(id, attributesKey);
        }
    }

    /**
     * Key lookups called back by ResolutionResultBuilder during traversal: components,
     * dependencies and selection descriptors go to this collector's IdStores, the rest to the
     * component data store.
     */
    long selectorKey(ComponentSelector gradleSelector) {
        return componentDataStore.selectorId(gradleSelector);
    }

    long componentKey(Component_2_2 component) {
        return componentLookup.idOf(component);
    }

    long dependencyKey(ComponentDependency_2_1 dependency) {
        return dependencyLookup.idOf(dependency);
    }

    long selectionDescriptorKey(ComponentSelectionDescriptor_1_0 selectionDescriptor) {
        return selectionDescriptorLookup.idOf(selectionDescriptor);
    }

    long attributeKey(Attribute_1_0 attribute) {
        return componentDataStore.attributeId(attribute);
    }

    long capabilityKey(Capability_1_0 capability) {
        return componentDataStore.capabilityId(capability);
    }

    long variantKeyOf(Variant_1_0 variant) {
        return componentDataStore.variantId(variant);
    }

    /**
     * Returns the exception id, possibly null; only non-null ids join failureIds, and a null id
     * ends up as a null failure value in the emitted per-dependency failure maps.
     */
    Long recordFailure(Throwable failure) {
        Long failureId = exceptionDataStore.exceptionId(failure);
        if (failureId != null) {
            failureIds.add(failureId);
        }
        return failureId;
    }

    public void addResolutionResult(
        long id,
        Timestamp timestamp, EventSink listener,
        Map<String, Long> repositoryMapping,
        Optional<ResolveConfigurationDependenciesBuildOperationType.Result> result,
        Throwable gradleFailure
    ) {
        // The builder walks and keys the graph immediately; only the emission of the finished
        // event waits for onComponentData.
        pendingResults.add(resultBuilder.buildResult(id, timestamp, repositoryMapping, listener, result, gradleFailure));
    }

    public ConfigurationResolutionData_2_0 getResolutionData() {
        return resolutionDataSubject.get();
    }

    /**
     * Example: stored components with identities 5, 5 and 9 give {5}; an identity is reported only
     * when the Set has already seen it, so 9 is absent.
     */
    private static Set<Long> findDuplicateIdentities(IdStore<Component_2_2> components) {
        Set<Long> duplicateIdentities = new HashSet<>();
        Set<Long> identities = new HashSet<>();
        for (Component_2_2 component : components.asMap().keySet()) {
            if (!identities.add(component.identity)) {
                duplicateIdentities.add(component.identity);
            }
        }
        return duplicateIdentities;
    }

    /**
     * Produces the newer identity version of each of the three known kinds, replacing the variant
     * key with the variant's position in the variants table, or null when there is no variant; any
     * other type throws IllegalArgumentException.
     */
    private static ComponentIdentity remapIdentity(ComponentIdentity in, IdTable<Variant_1_0> sortedVariants) {
        if (in instanceof ModuleComponentIdentity_1_1) {
            ModuleComponentIdentity_1_1 module = (ModuleComponentIdentity_1_1) in;
            Integer variantIndex = module.variant == null ? null : sortedVariants.indexOf(module.variant);
            return new ModuleComponentIdentity_1_2(module.group, module.module, module.version, variantIndex);
        } else if (in instanceof ProjectComponentIdentity_1_2) {
            ProjectComponentIdentity_1_2 pid = (ProjectComponentIdentity_1_2) in;
            Integer variantIndex = pid.variant == null ? null : sortedVariants.indexOf(pid.variant);
            return new ProjectComponentIdentity_1_3(pid.buildPath, pid.projectPath, variantIndex);
        } else if (in instanceof UnknownTypeComponentIdentity_1_1) {
            UnknownTypeComponentIdentity_1_1 u = (UnknownTypeComponentIdentity_1_1) in;
            Integer variantIndex = u.variant == null ? null : sortedVariants.indexOf(u.variant);
            return new UnknownTypeComponentIdentity_1_2(u.displayName, u.className, variantIndex);
        } else {
            throw new IllegalArgumentException("Unexpected ComponentIdentity type: " + in.getClass().getSimpleName());
        }
    }

    private static ConfigurationResolutionResult_3_0 buildResolutionResult(
        ResolutionResult in,
        IdTable<ComponentIdentity> sortedComponentIdentities,
        IdTable<Component_2_2> sortedComponents,
        IdTable<ComponentDependency_2_1> sortedComponentDependencies,
        IdTable<Attribute_1_0> sortedAttributes,
        Map<Long, Integer> failureIdToSortedIdx,
        Set<Long> identitiesWithRepeatedId
    ) {
        // An absent root key means the resolution had no root component, and the whole result is
        // null; otherwise the root identity, the repeated-identity components, the root attribute
        // positions and the failure map are all translated from keys to table positions.
        return in.rootComponentKey.map(
            rootComponentId -> new ConfigurationResolutionResult_3_0(
                in.hasUnresolvedDependency,
                sortedComponentIdentities.indexOf(rootComponentId),
                IntList.collectInts(
                    consumer -> in.components.forEach((component, componentId) -> {
                        // in.components maps each visited identity key to its component key; only
                        // components whose identity is also held by another stored component are
                        // listed, by their component-table position.
                        if (identitiesWithRepeatedId.contains(component)) {
                            consumer.accept(sortedComponents.indexOf(componentId));
                        }
                    })
                ),
                IntList.sortedOfInts(in.rootAttributeKeys, sortedAttributes::indexOf),
                buildDependencyFailureMap(in, sortedComponentIdentities, sortedComponentDependencies, failureIdToSortedIdx)
            )
        ).orElse(null);
    }

    /**
     * Outer keys become dependency positions and inner keys become identity positions; insertion
     * order follows the result's failuresByDependency map, and a result with no failures yields an
     * immutable empty map.
     */
    private static Map<Integer, Map<Integer, Integer>> buildDependencyFailureMap(
        ResolutionResult in,
        IdTable<ComponentIdentity> sortedComponentIdentities,
        IdTable<ComponentDependency_2_1> sortedDependencies,
        Map<Long, Integer> failureIdToSortedIdx
    ) {
        if (in.failuresByDependency.isEmpty()) {
            return Collections.emptyMap();
        } else {
            Map<Integer, Map<Integer, Integer>> out = new LinkedHashMap<>(in.failuresByDependency.size());
            in.failuresByDependency.forEach((dependencyId, identityToFailureMap) -> {
                int dependencyIdx = sortedDependencies.indexOf(dependencyId);
                out.put(dependencyIdx, buildIdentityFailureMap(identityToFailureMap, sortedComponentIdentities, failureIdToSortedIdx));
            });
            return out;
        }
    }

    private static Map<Integer, Integer> buildIdentityFailureMap(
        Map<Long, Long> identityToFailureMap,
        IdTable<ComponentIdentity> sortedComponentIdentities,
        Map<Long, Integer> failureIdToSortedIdx
    ) {
        // TreeMap orders entries by identity position; a failure id absent from the index map,
        // including null, maps to a null value.
        Map<Integer, Integer> out = new TreeMap<>();
        identityToFailureMap.forEach((componentIdentity, failureId) -> {
            int identityIdx = sortedComponentIdentities.indexOf(componentIdentity);
            out.put(identityIdx, failureIdToSortedIdx.get(failureId));
        });
        return out;
    }

    private static Variant_2_0 buildVariant(Variant_1_0 in, IdTable<Attribute_1_0> sortedAttributes, IdTable<Capability_1_0> sortedCapabilities) {
        // Attribute and capability keys of the variant become positions in the shared attribute
        // and capability tables.
        List<Integer> attributes = sortedAttributes.indicesOf(in.attributes);
        List<Integer> capabilities = sortedCapabilities.indicesOf(in.capabilities);
        return new Variant_2_0(
            in.displayName,
            attributes,
            capabilities
        );
    }

    private static ComponentDependency_3_0 buildDependency(
        ComponentDependency_2_1 dependency,
        IdTable<Attribute_1_0> sortedAttributes,
        IdTable<Capability_1_0> sortedCapabilities,
        IdTable<ComponentIdentity> sortedComponentIdentities,
        IdTable<ComponentSelectionDescriptor_1_0> sortedSelectionReasons
    ) {
        // Each field stays null when its source is null; requested, selected and attempted keys
        // are all looked up in the component identity table.
        List<Integer> requestedAttributes = dependency.attributes == null ? null : sortedAttributes.indicesOfOrNull(dependency.attributes);
        List<Integer> requestedCapabilities = dependency.capabilities == null ? null : sortedCapabilities.indicesOfOrNull(dependency.capabilities);
        List<Integer> failedReasons = dependency.attemptedReasons == null ? null : sortedSelectionReasons.indicesOfOrNull(dependency.attemptedReasons);
        Integer selected = dependency.to == null ? null : sortedComponentIdentities.indexOf(dependency.to);
        Integer requested = dependency.requested == null ? null : sortedComponentIdentities.indexOf(dependency.requested);
        Integer attempted = dependency.attempted == null ? null : sortedComponentIdentities.indexOf(dependency.attempted);
        return new ComponentDependency_3_0(
            requested,
            selected,
            attempted,
            failedReasons,
            requestedAttributes,
            requestedCapabilities,
            dependency.constraint
        );
    }

    private static Component_3_0 buildComponent(
        Component_2_2 component,
        IdTable<ComponentDependency_2_1> sortedComponentDependencies,
        IdTable<ComponentSelectionDescriptor_1_0> sortedSelectionReasons,
        IdTable<ComponentIdentity> sortedComponentIdentities
    ) {
        // Outgoing dependency keys and selection reason keys become positions; the component's
        // repository key passes through unchanged.
        List<Integer> dependencies = sortedComponentDependencies.indicesOfOrNull(component.dependencies);
        List<Integer> reasons = sortedSelectionReasons.indicesOfOrNull(component.selectionReasons);
        Integer identity = sortedComponentIdentities.indexOf(component.identity);
        return new Component_3_0(
            identity,
            dependencies,
            component.repositoryId,
            reasons
        );
    }

    <T> Collection<T> shuffleIfEnabled(Collection<T> subjects) {
        // Disabled mode and empty input return the argument itself; otherwise a shuffled copy is
        // returned and the caller's collection is left unmodified.
        if (!shuffleEnabled || subjects.isEmpty()) {
            return subjects;
        }
        List<T> subjectsList = new ArrayList<>(subjects);
        Collections.shuffle(subjectsList);
        return subjectsList;
    }
}
