/*
 * Collects dependency-resolution results from Gradle, stores each distinct identity, component,
 * dependency, selection descriptor, attribute, capability and variant once under a numeric id, and
 * then turns everything into one indexed output record. The serializer created in the constructor
 * receives this mapper and calls back into its id methods while it builds each resolution, so the
 * stores fill as addResolution is called. buildResolutionOutput must come after all addResolution
 * calls: it sorts each store into an index table and rewrites every id reference as a position in
 * those tables. Exception ids seen during resolution are gathered the same way and emitted as a
 * separate failure list.
 */
package com.torronix.scan.plugin.internal.dependencies.resolution;

import com.torronix.enterprise.version.buildagent.BuildToolVersion;
import com.torronix.enterprise.version.known.Versions;
import com.torronix.scan.eventmodel.gradle.ConfigurationResolutionData_2_0;
import com.torronix.scan.eventmodel.gradle.ConfigurationResolutionFinished_3_0;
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
import com.torronix.scan.plugin.internal.capture.exception.ExceptionDataStore;
import com.torronix.scan.plugin.internal.collections.IntArrayList;
import com.torronix.scan.plugin.internal.collections.LongArrayList;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.hashing.HashBasedIdStore;
import com.torronix.scan.plugin.internal.hashing.IdStore;
import com.torronix.scan.plugin.internal.hashing.IndexTable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.gradle.api.artifacts.component.ComponentIdentifier;
import org.gradle.api.artifacts.component.ComponentSelector;
import org.gradle.api.artifacts.component.ModuleComponentIdentifier;
import org.gradle.api.artifacts.component.ModuleComponentSelector;
import org.gradle.api.artifacts.component.ProjectComponentIdentifier;
import org.gradle.api.artifacts.component.ProjectComponentSelector;
import org.gradle.api.internal.artifacts.configurations.ResolveConfigurationDependenciesBuildOperationType;

public final class ResolutionEventMapper {

    /**
     * Name of the JVM system property that turns on shuffling of the finished events; it is the
     * fully qualified class name followed by ".shuffleMode".
     */
    public static final String shuffleModeProperty = ResolutionEventMapper.class.getName() + ".shuffleMode";
    /**
     * Each store hands out one id per distinct value, judged by its hasher; the ids only become
     * output positions later, through IndexTable.create in buildResolutionOutput.
     */
    private final IdStore<ComponentIdentity> identities = HashBasedIdStore.create(ComponentIdentityHasher.INSTANCE);
    private final IdStore<Component_2_2> components = HashBasedIdStore.create(ComponentHasher.INSTANCE);
    private final IdStore<ComponentDependency_2_1> dependencies = HashBasedIdStore.create(ComponentDependencyHasher.INSTANCE);
    private final IdStore<ComponentSelectionDescriptor_1_0> selectionDescriptors = HashBasedIdStore.create(ComponentSelectionDescriptorHasher.INSTANCE);
    private final IdStore<Attribute_1_0> attributes = HashBasedIdStore.create(AttributeHasher.INSTANCE);
    private final IdStore<Capability_1_0> capabilities = HashBasedIdStore.create(CapabilityHasher.INSTANCE);
    private final IdStore<Variant_1_0> variants = HashBasedIdStore.create(VariantHasher.INSTANCE);
    /**
     * Exception ids reported through recordException, kept as a set so an exception that several
     * dependencies share is listed once in the output.
     */
    private final Set<Long> failureIds = new HashSet<Long>();
    /**
     * Maps a source object plus variant to its identity id, so a selector or identifier already
     * seen skips createIdentity.
     */
    private final Map<CacheKey, Long> cacheKeyIds = new HashMap<CacheKey, Long>();
    /**
     * The selector mapper is an inner class because it reads gradleVersion to decide how to render
     * version strings.
     */
    private final IdentityFactory<ComponentSelector> selectorIdentityFactory = new ComponentSelectorMapper();
    private final IdentityFactory<ComponentIdentifier> identifierIdentityFactory = new ComponentIdentifierMapper();
    private final ExceptionDataStore exceptionDataStore;
    private final BuildToolVersion gradleVersion;
    /**
     * Serialized resolutions in the order addResolution received them; they still hold raw store
     * ids until output time.
     */
    private final List<SerializedResolution> resolutionEvents = new ArrayList<SerializedResolution>();
    private final DependencyGraphSerializer eventFactory;
    private final boolean shuffleEnabled;

    /**
     * The serializer is handed a partly built mapper, so it must only use the id methods, which
     * depend on fields that are already set.
     */
    public ResolutionEventMapper(ExceptionDataStore exceptionDataStore, BuildToolVersion gradleVersion) {
        this.exceptionDataStore = exceptionDataStore;
        this.gradleVersion = gradleVersion;
        this.eventFactory = new DependencyGraphSerializer(this, createConstraintDetector(gradleVersion), createVariantExtractor(gradleVersion));
        // Boolean.getBoolean reads the system property once, so changing it after construction has
        // no effect on this instance.
        shuffleEnabled = Boolean.getBoolean(shuffleModeProperty);
    }

    private static ConstraintDetector createConstraintDetector(BuildToolVersion gradleVersion) {
        // On Gradle below 5.1 the detector is a lambda that answers false for every dependency, so
        // no dependency is marked as a constraint.
        return gradleVersion.isAtLeast(Versions.VERSION_5_1) ? new DefaultConstraintDetector() : ignored -> false;
    }

    private static VariantExtractor createVariantExtractor(BuildToolVersion gradleVersion) {
        // Below Gradle 5.6 the shared default extractor is used in place of the full variant
        // extractor.
        return gradleVersion.isAtLeast(Versions.VERSION_5_6) ? new DefaultVariantExtractor() : VariantExtractor.DEFAULT;
    }

    long componentIdentifierId(ComponentIdentifier identifier, Long variant) {
        // The variant may be null; null and a given variant id produce separate cache entries and
        // can yield different identity ids.
        return idFor(identifier, identifierIdentityFactory, variant);
    }

    long componentSelectorId(ComponentSelector selector) {
        // Selectors are always mapped without a variant.
        return idFor(selector, selectorIdentityFactory, null);
    }

    // Identities are cached per source object and variant, so each is built only once
    private <T> long idFor(T selector, IdentityFactory<T> transform, Long variant) {
        // On a cache miss the identity is built and passed to the identity store, so two different
        // source objects that produce equal identities still end up with the same id.
        return cacheKeyIds.computeIfAbsent(new CacheKey(selector, variant), key -> identities.getOrAssignId(transform.createIdentity(selector, variant))).longValue();
    }

    long componentId(Component_2_2 component) {
        return components.getOrAssignId(component);
    }

    long dependencyId(ComponentDependency_2_1 dependency) {
        return dependencies.getOrAssignId(dependency);
    }

    long selectionDescriptorId(ComponentSelectionDescriptor_1_0 componentSelectionDescriptor) {
        return selectionDescriptors.getOrAssignId(componentSelectionDescriptor);
    }

    long attributeId(Attribute_1_0 attribute) {
        return attributes.getOrAssignId(attribute);
    }

    long capabilityId(Capability_1_0 capability) {
        return capabilities.getOrAssignId(capability);
    }

    long variantId(Variant_1_0 variant) {
        return variants.getOrAssignId(variant);
    }

    /**
     * Exceptions that the store cannot convert give a null id; that null is returned unchanged and
     * is not added to failureIds.
     */
    Long recordException(Throwable t) {
        Long exceptionId = exceptionDataStore.toId(t);
        if (exceptionId != null) {
            failureIds.add(exceptionId);
        }
        return exceptionId;
    }

    /**
     * The repository map and the result are turned into a serialized form right away, and every id
     * they need is registered in the stores during this call.
     */
    public void addResolution(long id, Timestamp timestamp, Map<String, Long> configurationRepositories, ResolveConfigurationDependenciesBuildOperationType.Result result) {
        resolutionEvents.add(eventFactory.buildResolution(id, timestamp, configurationRepositories, result));
    }

    public ConfigurationResolutionRecord buildResolutionOutput() {
        // Each index table fixes an order for one store, and every later indexOf call turns a
        // store id into a position in that order.
        IndexTable<ComponentIdentity> sortedIdentities = IndexTable.create(identities);
        IndexTable<Component_2_2> sortedComponents = IndexTable.create(components);
        IndexTable<ComponentDependency_2_1> sortedDependencies = IndexTable.create(dependencies);
        IndexTable<ComponentSelectionDescriptor_1_0> sortedSelectionDescriptors = IndexTable.create(selectionDescriptors);
        IndexTable<Attribute_1_0> sortedAttributes = IndexTable.create(attributes);
        IndexTable<Capability_1_0> sortedCapabilities = IndexTable.create(capabilities);
        IndexTable<Variant_1_0> sortedVariants = IndexTable.create(variants);
        // Looks only at the components stored so far; events added after this call would not be
        // counted.
        Set<Long> identitiesWithMoreThanOneComponent = findDuplicateIdentities(components);

        final List<Long> failureIdsList = LongArrayList.fromCollection(failureIds, Long::longValue);
        final Map<Long, Integer> failureIdToIndex;
        // Failure positions follow the iteration order of failureIdsList; for example, a list of
        // 42 then 17 maps 42 to 0 and 17 to 1, and those positions are what the dependency result
        // maps carry.
        if (failureIdsList.isEmpty()) {
            failureIdToIndex = Collections.emptyMap();
        } else {
            failureIdToIndex = new LinkedHashMap<Long, Integer>(failureIdsList.size());
            int index = 0;
            for (Long failureId : failureIdsList) {
                failureIdToIndex.put(failureId, index++);
            }
        }
        // Sized to the event count because exactly one finished event is produced per stored
        // resolution.
        List<ConfigurationResolutionRecord.FinishedEvent> finishedEventList = new ArrayList<ConfigurationResolutionRecord.FinishedEvent>(resolutionEvents.size());
        // With shuffling on, events are emitted in random order while their ids and timestamps
        // stay the same.
        for (SerializedResolution resolution : shuffleIfEnabled(resolutionEvents)) {
            finishedEventList.add(new ConfigurationResolutionRecord.FinishedEvent(resolution.timestamp,
                new ConfigurationResolutionFinished_3_0(resolution.id, toResolutionResultData(resolution, sortedIdentities, sortedComponents, sortedDependencies, sortedAttributes,
                    failureIdToIndex, identitiesWithMoreThanOneComponent))));
        }

        // The shared tables are written once for all events, and each entry has its id references
        // replaced by positions in the sorted tables built above.
        ConfigurationResolutionData_2_0 resolutionData = new ConfigurationResolutionData_2_0(
            CollectionUtils.map(sortedIdentities.objects(), identity -> toVariantIndexedIdentity(identity, sortedVariants)),
            CollectionUtils.map(sortedComponents.objects(), component -> toComponentData(component, sortedDependencies, sortedSelectionDescriptors, sortedIdentities)),
            CollectionUtils.map(sortedDependencies.objects(), dependency -> toDependencyData(dependency, sortedAttributes, sortedCapabilities, sortedIdentities, sortedSelectionDescriptors)),
            failureIdsList,
            sortedSelectionDescriptors.objects(),
            sortedAttributes.objects(),
            sortedCapabilities.objects(),
            CollectionUtils.map(sortedVariants.objects(), variant -> toVariantData(variant, sortedAttributes, sortedCapabilities))
        );
        // Pairs the shared tables with the list of finished events in a single record.
        return new ConfigurationResolutionRecord(resolutionData, finishedEventList);
    }

    // Collects the identity ids that are shared by more than one stored component
    private static Set<Long> findDuplicateIdentities(IdStore<Component_2_2> components) {
        // An identity id is added here the second time it is met; for components with identities
        // 7, 7 and 9 the result is {7}.
        Set<Long> identitiesWithMoreThanOneComponent = new HashSet<Long>();
        Set<Long> identities = new HashSet<Long>();
        for (Component_2_2 component : components.asMap().keySet()) {
            // Set.add returns false when the id was already present, which marks a repeat.
            if (!identities.add(component.identity)) {
                identitiesWithMoreThanOneComponent.add(component.identity);
            }
        }
        return identitiesWithMoreThanOneComponent;
    }

    /**
     * Upgrades each identity type to its next format, replacing the raw variant id with that
     * variant's position in the sorted table, and keeping null when no variant was set.
     */
    private static ComponentIdentity toVariantIndexedIdentity(ComponentIdentity identity, IndexTable<Variant_1_0> sortedVariants) {
        if (identity instanceof ModuleComponentIdentity_1_1) {
            ModuleComponentIdentity_1_1 moduleIdentity = (ModuleComponentIdentity_1_1) identity;
            Integer variantIdx = moduleIdentity.variant == null ? null : sortedVariants.indexOf(moduleIdentity.variant);
            return new ModuleComponentIdentity_1_2(moduleIdentity.group, moduleIdentity.module, moduleIdentity.version, variantIdx);
        }
        if (identity instanceof ProjectComponentIdentity_1_2) {
            ProjectComponentIdentity_1_2 projectIdentity = (ProjectComponentIdentity_1_2) identity;
            Integer variantIdx = projectIdentity.variant == null ? null : sortedVariants.indexOf(projectIdentity.variant);
            return new ProjectComponentIdentity_1_3(projectIdentity.buildPath, projectIdentity.projectPath, variantIdx);
        }
        if (identity instanceof UnknownTypeComponentIdentity_1_1) {
            UnknownTypeComponentIdentity_1_1 unknownIdentity = (UnknownTypeComponentIdentity_1_1) identity;
            Integer variantIdx = unknownIdentity.variant == null ? null : sortedVariants.indexOf(unknownIdentity.variant);
            return new UnknownTypeComponentIdentity_1_2(unknownIdentity.displayName, unknownIdentity.className, variantIdx);
        }
        // Only the three identity kinds built by the mappers in this class are handled; anything
        // else fails fast.
        throw new IllegalArgumentException("Unexpected ComponentIdentity type: " + identity.getClass().getSimpleName());
    }

    private static ConfigurationResolutionResult_3_0 toResolutionResultData(SerializedResolution result,
                                                                            IndexTable<ComponentIdentity> identitySorting,
                                                                            IndexTable<Component_2_2> componentSorting,
                                                                            IndexTable<ComponentDependency_2_1> dependencySorting,
                                                                            IndexTable<Attribute_1_0> sortedAttributes,
                                                                            Map<Long, Integer> failureIdToIndex,
                                                                            Set<Long> identitiesWithMoreThanOneComponent) {
        // The root identity and the configuration attributes are written as table positions, and
        // attribute positions come out sorted.
        return new ConfigurationResolutionResult_3_0(result.failed,
            identitySorting.indexOf(result.root),
            IntArrayList.fromConsumer(consumer -> result.identityToComponent.forEach((key, value) -> {
                // Only identities that map to more than one stored component get a component
                // entry, so the per-event list stays short when every identity has a single
                // component.
                if (identitiesWithMoreThanOneComponent.contains(key)) {
                    consumer.accept(componentSorting.indexOf(value));
                }
            })),
            IntArrayList.fromCollectionSorted(result.configurationAttributes, sortedAttributes::indexOf),
            toDependencyResultMap(result, identitySorting, dependencySorting, failureIdToIndex));
    }

    private static Map<Integer, Map<Integer, Integer>> toDependencyResultMap(SerializedResolution result,
                                                                             IndexTable<ComponentIdentity> identitySorting, IndexTable<ComponentDependency_2_1> dependencySorting, Map<Long, Integer> failureIdToIndex) {
        // Resolutions without failed dependencies share the immutable empty map rather than
        // getting a new map each.
        if (result.dependencyToFailure.isEmpty()) {
            return Collections.emptyMap();
        }
        // Keeps the iteration order of the resolution's own dependency-to-failure map, with each
        // dependency id replaced by its table position.
        Map<Integer, Map<Integer, Integer>> map = new LinkedHashMap<Integer, Map<Integer, Integer>>(result.dependencyToFailure.size());
        result.dependencyToFailure.forEach((key, value) ->
            map.put(dependencySorting.indexOf(key), toIdentityFailureMap(value, identitySorting, failureIdToIndex)));
        return map;
    }

    private static Map<Integer, Integer> toIdentityFailureMap(Map<Long, Long> identityToFailure, IndexTable<ComponentIdentity> identitySorting, Map<Long, Integer> failureIdToIndex) {
        // A TreeMap keeps the identity positions in ascending order in the output.
        Map<Integer, Integer> map = new TreeMap<Integer, Integer>();
        identityToFailure.forEach((identityId, failureId) ->
            map.put(identitySorting.indexOf(identityId), failureIdToIndex.get(failureId)));
        return map;
    }

    private static Variant_2_0 toVariantData(Variant_1_0 variant, IndexTable<Attribute_1_0> attributeSorting, IndexTable<Capability_1_0> capabilitySorting) {
        // Attribute and capability ids of the variant become their positions in the shared tables.
        List<Integer> attributeIndexes = attributeSorting.indexesOf(variant.attributes);
        List<Integer> capabilityIndexes = capabilitySorting.indexesOf(variant.capabilities);
        return new Variant_2_0(variant.displayName, attributeIndexes, capabilityIndexes);
    }

    private static ComponentDependency_3_0 toDependencyData(ComponentDependency_2_1 dependency,
                                                            IndexTable<Attribute_1_0> sortedAttributes,
                                                            IndexTable<Capability_1_0> sortedCapabilities,
                                                            IndexTable<ComponentIdentity> sortedIdentities,
                                                            IndexTable<ComponentSelectionDescriptor_1_0> sortedSelectionDescriptors) {
        // Optional fields stay null when absent, so missing data is kept apart from an empty list.
        List<Integer> attributeIndexes = dependency.attributes == null ? null : sortedAttributes.indexesOfSafe(dependency.attributes);
        List<Integer> capabilityIndexes = dependency.capabilities == null ? null : sortedCapabilities.indexesOfSafe(dependency.capabilities);
        List<Integer> attemptedReasonIndexes = dependency.attemptedReasons == null ? null : sortedSelectionDescriptors.indexesOfSafe(dependency.attemptedReasons);
        // The resolved target, the requested identity and the attempted identity are each
        // converted on their own, and any of them may be null.
        Integer toIdx = dependency.to == null ? null : sortedIdentities.indexOf(dependency.to);
        Integer requestedIdx = dependency.requested == null ? null : sortedIdentities.indexOf(dependency.requested);
        Integer attemptedIdx = dependency.attempted == null ? null : sortedIdentities.indexOf(dependency.attempted);
        // The constraint flag is copied unchanged from the stored dependency.
        return new ComponentDependency_3_0(requestedIdx, toIdx, attemptedIdx, attemptedReasonIndexes, attributeIndexes, capabilityIndexes, dependency.constraint);
    }

    private static Component_3_0 toComponentData(Component_2_2 component,
                                                 IndexTable<ComponentDependency_2_1> sortedDeps,
                                                 IndexTable<ComponentSelectionDescriptor_1_0> selectionDescriptorSorting,
                                                 IndexTable<ComponentIdentity> identitySorting) {
        // The component's dependency ids and selection reason ids become positions; the repository
        // id is carried over as is.
        List<Integer> dependencyIndexes = sortedDeps.indexesOfSafe(component.dependencies);
        List<Integer> selectionReasonIndexes = selectionDescriptorSorting.indexesOfSafe(component.selectionReasons);
        Integer identityIndex = identitySorting.indexOf(component.identity);
        return new Component_3_0(identityIndex, dependencyIndexes, component.repositoryId, selectionReasonIndexes);
    }

    private static ComponentIdentity projectIdentity(String buildName, String projectPath, Long variant) {
        // The root build is written as ":" and any other build as ":" plus its name, so a build
        // named "included" becomes ":included".
        String buildPath = CollectionUtils.isRootPath(buildName) ? ":" : ":".concat(buildName);
        return new ProjectComponentIdentity_1_2(buildPath, projectPath, variant);
    }

    /**
     * Cache key for idFor: the source object decides equality through its own equals, and the
     * variant id is compared null-safely.
     */
    private static final class CacheKey {
        private final Object key;
        private final Long variantId;

        private CacheKey(Object key, Long variantId) {
            this.key = key;
            this.variantId = variantId;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }

            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            CacheKey that = (CacheKey) o;

            if (!key.equals(that.key)) {
                return false;
            }
            // Two keys with null variants are equal; a null and a non-null variant are not.
            return variantId != null ? variantId.equals(that.variantId) : that.variantId == null;
        }

        @Override
        public int hashCode() {
            int result = key.hashCode();
            // Combines the key hash with the variant hash using the usual 31 multiplier, with 0
            // used for a null variant.
            result = 31 * result + (variantId != null ? variantId.hashCode() : 0);
            return result;
        }
    }

    /**
     * Turns a Gradle selector or identifier into an identity value, with the variant id attached.
     */
    private interface IdentityFactory<T> {
        ComponentIdentity createIdentity(T t, Long variant);
    }

    private final class ComponentSelectorMapper implements IdentityFactory<ComponentSelector> {

        @Override
        public ComponentIdentity createIdentity(ComponentSelector selector, Long variantId) {
            // Project selectors are checked first, then module selectors; any other selector type
            // is recorded under its display name and class name.
            if (selector instanceof ProjectComponentSelector) {
                return projectIdentity((ProjectComponentSelector) selector, variantId);
            } else if (selector instanceof ModuleComponentSelector) {
                return moduleIdentity((ModuleComponentSelector) selector, variantId);
            }
            return new UnknownTypeComponentIdentity_1_1(selector.getDisplayName(), selector.getClass().getName(), variantId);
        }

        private ComponentIdentity moduleIdentity(ModuleComponentSelector selector, Long variant) {
            return new ModuleComponentIdentity_1_1(selector.getGroup(), selector.getModule(), versionString(selector), variant);
        }

        private String versionString(ModuleComponentSelector selector) {
            // From Gradle 5.1 the version is taken from the selector's version constraint display
            // name, and below that from the plain version.
            if (gradleVersion.isAtLeast(Versions.VERSION_5_1)) {
                return selector.getVersionConstraint().getDisplayName();
            } else {
                return selector.getVersion();
            }
        }

        private ComponentIdentity projectIdentity(ProjectComponentSelector selector, Long variant) {
            // Delegates to the shared helper so that selectors and identifiers of the same project
            // produce the same build path format.
            return ResolutionEventMapper.projectIdentity(selector.getBuildName(), selector.getProjectPath(), variant);
        }
    }

    /**
     * Static because identifiers, unlike selectors, need no version-dependent handling.
     */
    private static final class ComponentIdentifierMapper implements IdentityFactory<ComponentIdentifier> {
        @Override
        public ComponentIdentity createIdentity(ComponentIdentifier id, Long variant) {
            // Uses the same order as the selector mapper: project first, then module, then a
            // fallback that keeps the display name and class name.
            if (id instanceof ProjectComponentIdentifier) {
                return projectIdentifierIdentity((ProjectComponentIdentifier) id, variant);
            } else if (id instanceof ModuleComponentIdentifier) {
                return moduleIdentity((ModuleComponentIdentifier) id, variant);
            } else {
                return new UnknownTypeComponentIdentity_1_1(id.getDisplayName(), id.getClass().getName(), variant);
            }
        }

        private static ComponentIdentity moduleIdentity(ModuleComponentIdentifier id, Long variant) {
            return new ModuleComponentIdentity_1_1(id.getGroup(), id.getModule(), id.getVersion(), variant);
        }

        private static ComponentIdentity projectIdentifierIdentity(ProjectComponentIdentifier id, Long variant) {
            // Uses the identifier's build name, so the root build again becomes ":".
            return projectIdentity(id.getBuild().getName(), id.getProjectPath(), variant);
        }

    }

    // Returns a shuffled copy when shuffle mode is enabled through the system property
    <T> Collection<T> shuffleIfEnabled(Collection<T> list) {
        // Null and empty inputs are returned as they are; otherwise the caller's collection is
        // copied and only the copy is shuffled, leaving the stored events in their original order.
        if (shuffleEnabled && list != null && !list.isEmpty()) {
            List<T> shuffled = new ArrayList<T>(list);
            Collections.shuffle(shuffled);
            return shuffled;
        }
        return list;
    }
}
