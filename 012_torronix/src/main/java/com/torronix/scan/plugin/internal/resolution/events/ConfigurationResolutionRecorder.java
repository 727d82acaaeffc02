/*
 * Records the results of Gradle configuration resolution and later rebuilds them as one shared
 * data set in which objects refer to each other by index positions. Each recordResolution call
 * passes its result to a ResultWriter, which calls back into the package-level id methods. Those
 * methods intern identities, components, dependencies, selection descriptors, attributes,
 * capabilities and variants into IdStores and return long ids. buildData then creates an IdIndex
 * from each store and rewrites every interned value and every stored record so that it uses
 * positions in those indexes instead of the long ids. Failures are numbered separately, in
 * ascending order of their ids. Records must be written through recordResolution before buildData
 * is called for them to appear in its output.
 */
package com.torronix.scan.plugin.internal.resolution.events;

import com.torronix.enterprise.version.buildagent.GradleVersion;
import com.torronix.enterprise.version.known.KnownGradleVersions;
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
import com.torronix.scan.plugin.internal.MessageFormatter;
import com.torronix.scan.plugin.internal.capture.exceptions.ExceptionDataStore;
import com.torronix.scan.plugin.internal.collect.IntCollections;
import com.torronix.scan.plugin.internal.collect.LongCollections;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.ids.IdIndex;
import com.torronix.scan.plugin.internal.ids.IdStore;
import com.torronix.scan.plugin.internal.ids.IdTable;

import java.io.Serializable;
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
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.IntConsumer;
import java.util.function.ToIntFunction;
import java.util.function.ToLongFunction;

import org.gradle.api.artifacts.component.ComponentIdentifier;
import org.gradle.api.artifacts.component.ComponentSelector;
import org.gradle.api.artifacts.component.ModuleComponentIdentifier;
import org.gradle.api.artifacts.component.ModuleComponentSelector;
import org.gradle.api.artifacts.component.ProjectComponentIdentifier;
import org.gradle.api.artifacts.component.ProjectComponentSelector;
import org.gradle.api.internal.artifacts.configurations.ResolveConfigurationDependenciesBuildOperationType;
import org.gradle.internal.classpath.Instrumented;

/**
 * One instance holds the id stores, the identity cache, the failure set and the recorded results.
 * buildData reads all of this state, so everything recorded through the instance ends up in a
 * single output.
 */
public final class ConfigurationResolutionRecorder {

    /**
     * The property name is built from the class name. The constructor reads it as a boolean, and
     * when it is true, buildData emits its result entries in random order.
     */
    public static final String SHUFFLE_MODE_PROPERTY = ConfigurationResolutionRecorder.class.getName() + ".shuffleMode";

    /**
     * Each store gives every value passed to idOrAssign a long id. buildData makes an IdIndex from
     * each store, and the output uses positions in those indexes rather than these ids.
     */
    private final IdStore<ComponentIdentity> identitySorting = IdTable.create(IdentitySortingSource.INSTANCE);
    private final IdStore<Component_2_2> componentSorting = IdTable.create(ComponentSortingSource.INSTANCE);
    private final IdStore<ComponentDependency_2_1> dependencySorting = IdTable.create(DependencySortingSource.INSTANCE);
    private final IdStore<ComponentSelectionDescriptor_1_0> selectionDescriptorSorting = IdTable.create(SelectionDescriptorSortingSource.INSTANCE);
    private final IdStore<Attribute_1_0> attributeSorting = IdTable.create(AttributeSortingSource.INSTANCE);
    private final IdStore<Capability_1_0> capabilitySorting = IdTable.create(CapabilitySortingSource.INSTANCE);
    private final IdStore<Variant_1_0> variantSorting = IdTable.create(VariantSortingSource.INSTANCE);

    /**
     * Failure ids arrive through lookupFailureId. The set removes duplicates, so a failure seen in
     * several resolutions is numbered once in buildData.
     */
    private final Set<Long> failureIds = new HashSet<>();

    /**
     * The key is the pair of a selector or identifier and a variant id, so the transform builds an
     * identity only once for each distinct pair. The same identifier with two different variant
     * ids gets two separate entries.
     */
    private final Map<CacheKey, Long> idCache = new HashMap<>();
    /**
     * SelectorTransform is an inner class because it reads gradleVersion to choose how to render a
     * version. IdentifierTransform needs no recorder state.
     */
    private final Transform<ComponentSelector> selectorTransform = new SelectorTransform();
    private final Transform<ComponentIdentifier> identifierTransform = new IdentifierTransform();

    private final ExceptionDataStore exceptionDataStore;
    private final GradleVersion gradleVersion;
    /**
     * Results are appended in the order recordResolution is called and are kept until buildData
     * converts them.
     */
    private final List<ResolutionRecord> resolutionResults = new ArrayList<>();
    private final ResultWriter resultWriter;
    /**
     * Fixed at construction, so changing the property later has no effect on an existing recorder.
     */
    private final boolean shuffleEnabled;

    public ConfigurationResolutionRecorder(ExceptionDataStore exceptionDataStore, GradleVersion gradleVersion) {
        this.exceptionDataStore = exceptionDataStore;
        this.gradleVersion = gradleVersion;
        // The filter and formatter are chosen once from the Gradle version and handed to the
        // writer together with this recorder, which the writer uses to obtain ids.
        this.resultWriter = new ResultWriter(this, resultFilter(gradleVersion), resultFormatter(gradleVersion));
        this.shuffleEnabled = Instrumented.getBoolean(SHUFFLE_MODE_PROPERTY, "com.torronix.scan.plugin.internal.c.g.a.g");
    }

    private static ResultFilter resultFilter(GradleVersion gradleVersion) {
        // Below VERSION_CONSTRAINTS, the filter is a lambda whose test returns false for every
        // result. The intersection cast with Serializable makes that lambda serializable, like the
        // other lambdas in this class.
        return gradleVersion.isAtLeast(KnownGradleVersions.VERSION_CONSTRAINTS) ? new ModernResultFilter() : (ResultFilter & Serializable) (result) -> false;
    }

    private static ResultFormatter resultFormatter(GradleVersion gradleVersion) {
        // Below MODERN_RESULT_FORMAT, the writer gets ResultFormatter.NONE instead of a modern
        // formatter.
        return gradleVersion.isAtLeast(KnownGradleVersions.MODERN_RESULT_FORMAT) ? new ModernResultFormatter() : ResultFormatter.NONE;
    }

    /**
     * The variant id is part of the cache key and of the resulting identity, so one component
     * identifier resolved in two variants produces two identities.
     */
    long identifierId(ComponentIdentifier id, Long variantId) {
        return cachedId(id, identifierTransform, variantId);
    }

    /**
     * Selectors never carry a variant, so their cache key is always the pair of the selector and
     * null.
     */
    long selectorId(ComponentSelector id) {
        return cachedId(id, selectorTransform, null);
    }

    private <T> long cachedId(T selector, Transform<T> transform, Long variantId) {
        // On a cache miss, the lambda ignores the key and transforms the captured selector and
        // variant, which are the same values the key holds. The new identity is interned through
        // idOrAssign, and later calls with an equal pair return the cached long without building
        // the identity again.
        return idCache.computeIfAbsent(new CacheKey(selector, variantId), (Function<CacheKey, Long> & Serializable) key -> identitySorting.idOrAssign(transform.transform(selector, variantId)));
    }

    /**
     * Each of these six methods hands its value to its own store's idOrAssign. The returned long
     * is meaningful only until buildData, which refers to the value by its index position instead.
     */
    long componentId(Component_2_2 component) {
        return componentSorting.idOrAssign(component);
    }

    long dependencyId(ComponentDependency_2_1 dependency) {
        return dependencySorting.idOrAssign(dependency);
    }

    long selectionDescriptorId(ComponentSelectionDescriptor_1_0 componentSelectionDescriptor) {
        return selectionDescriptorSorting.idOrAssign(componentSelectionDescriptor);
    }

    long attributeId(Attribute_1_0 attribute) {
        return attributeSorting.idOrAssign(attribute);
    }

    long capabilityId(Capability_1_0 capability) {
        return capabilitySorting.idOrAssign(capability);
    }

    long variantId(Variant_1_0 variant) {
        return variantSorting.idOrAssign(variant);
    }

    /**
     * A throwable that the exception store has no id for yields null, and nothing is added. This
     * keeps failureIds free of nulls.
     */
    Long lookupFailureId(Throwable t) {
        Long failureId = exceptionDataStore.idFor(t);
        if (failureId != null) {
            failureIds.add(failureId);
        }
        return failureId;
    }

    public void recordResolution(long id, Timestamp timestamp, EventSink eventSink, Map<String, Long> configurationRepositories, ResolveConfigurationDependenciesBuildOperationType.Result resultToRecord) {
        // The result is converted right away, and only the returned record is kept. The event sink
        // and the repository map are passed to the writer and are not held here.
        resolutionResults.add(resultWriter.write(id, timestamp, configurationRepositories, eventSink, resultToRecord));
    }

    public ResolutionOutput buildData() {
        // From this point on, every reference in the output is a position in one of these indexes,
        // never a raw long id.
        IdIndex<ComponentIdentity> identities = IdIndex.create(identitySorting);
        IdIndex<Component_2_2> components = IdIndex.create(componentSorting);
        IdIndex<ComponentDependency_2_1> dependencies = IdIndex.create(dependencySorting);
        IdIndex<ComponentSelectionDescriptor_1_0> selectionDescriptors = IdIndex.create(selectionDescriptorSorting);
        IdIndex<Attribute_1_0> attributes = IdIndex.create(attributeSorting);
        IdIndex<Capability_1_0> capabilities = IdIndex.create(capabilitySorting);
        IdIndex<Variant_1_0> variants = IdIndex.create(variantSorting);
        // Computed from the component store as a whole, not per record, so an identity counts as
        // shared if any two components anywhere hold it.
        Set<Long> sharedIdentities = findSharedIdentities(componentSorting);

        // Ids are sorted ascending and then numbered in that order. For example, failure ids {42,
        // 7, 19} become the list [7, 19, 42], with 7→0, 19→1 and 42→2. The list is also stored in
        // the data, so failure index i stands for failureIdList.get(i).
        List<Long> failureIdList = LongCollections.sortedBy(failureIds, (ToLongFunction<Long> & Serializable) v -> v);
        Map<Long, Integer> failureIndexes;
        // With no failures, the shared empty map is used and no LinkedHashMap is created.
        if (failureIdList.isEmpty()) {
            failureIndexes = Collections.emptyMap();
        } else {
            failureIndexes = new LinkedHashMap<>(failureIdList.size());
            int index = 0;
            for (Long failureId : failureIdList) {
                failureIndexes.put(failureId, index++);
            }
        }

        List<ResolutionOutput.ResultEntry> entries = new ArrayList<>(resolutionResults.size());
        // Shuffling changes only the order of the entries. Each entry still carries its own
        // configuration id and resolution id, so its contents are the same either way.
        for (ResolutionRecord resolutionRecord : maybeShuffle(resolutionResults)) {
            entries.add(new ResolutionOutput.ResultEntry(
                resolutionRecord.configurationId,
                new ConfigurationResolutionFinished_3_0(
                    resolutionRecord.id,
                    toResolutionResult(resolutionRecord, identities, components, dependencies, attributes, failureIndexes, sharedIdentities)
                )
            ));
        }
        // Identities, components, dependencies and variants are rewritten to use index positions.
        // Selection descriptors, attributes and capabilities are passed on as they are in the
        // index. The raw Collection casts match the parameter type of MessageFormatter.mapValues.
        ConfigurationResolutionData_2_0 data = new ConfigurationResolutionData_2_0(
            MessageFormatter.mapValues((Collection) identities.values(), (Function<ComponentIdentity, ComponentIdentity> & Serializable) it -> sortIdentity(it, variants)),
            MessageFormatter.mapValues((Collection) components.values(), (Function<Component_2_2, Component_3_0> & Serializable) it -> toComponent(it, dependencies, selectionDescriptors, identities)),
            MessageFormatter.mapValues((Collection) dependencies.values(), (Function<ComponentDependency_2_1, ComponentDependency_3_0> & Serializable) it -> toDependency(it, attributes, capabilities, identities, selectionDescriptors)),
            failureIdList,
            selectionDescriptors.values(),
            attributes.values(),
            capabilities.values(),
            MessageFormatter.mapValues((Collection) variants.values(), (Function<Variant_1_0, Variant_2_0> & Serializable) it -> toVariant(it, attributes, capabilities))
        );
        return new ResolutionOutput(data, entries);
    }

    // Identities that are referenced by more than one component.
    private static Set<Long> findSharedIdentities(IdStore<Component_2_2> components) {
        // The second time an identity is seen, Set.add returns false and the identity moves into
        // shared. For example, components A and B holding identity 5 and component C holding
        // identity 9 give {5}. The store's key set yields each distinct component once.
        Set<Long> shared = new HashSet<>();
        Set<Long> seen = new HashSet<>();
        for (Component_2_2 component : components.asMap().keySet()) {
            if (!seen.add(component.identity)) {
                shared.add(component.identity);
            }
        }
        return shared;
    }

    /**
     * Each identity becomes its next versioned form. The variant's long id is replaced by its
     * position in the variant index, and a null variant stays null.
     */
    private static ComponentIdentity sortIdentity(ComponentIdentity identity, IdIndex<Variant_1_0> sortedVariants) {
        if (identity instanceof ModuleComponentIdentity_1_1) {
            ModuleComponentIdentity_1_1 module = (ModuleComponentIdentity_1_1) identity;
            Integer variantId = module.variant == null ? null : sortedVariants.indexOf(module.variant);
            return new ModuleComponentIdentity_1_2(module.group, module.module, module.version, variantId);
        }
        if (identity instanceof ProjectComponentIdentity_1_2) {
            ProjectComponentIdentity_1_2 project = (ProjectComponentIdentity_1_2) identity;
            Integer variantId = project.variant == null ? null : sortedVariants.indexOf(project.variant);
            return new ProjectComponentIdentity_1_3(project.buildPath, project.projectPath, variantId);
        }
        if (identity instanceof UnknownTypeComponentIdentity_1_1) {
            UnknownTypeComponentIdentity_1_1 unknown = (UnknownTypeComponentIdentity_1_1) identity;
            Integer variantId = unknown.variant == null ? null : sortedVariants.indexOf(unknown.variant);
            return new UnknownTypeComponentIdentity_1_2(unknown.displayName, unknown.className, variantId);
        }
        // Any identity type other than these three makes buildData fail.
        throw new IllegalArgumentException("Unexpected ComponentIdentity type: " + identity.getClass().getSimpleName());
    }

    private static ConfigurationResolutionResult_3_0 toResolutionResult(ResolutionRecord record,
                                                                        IdIndex<ComponentIdentity> sortedIdentities,
                                                                        IdIndex<Component_2_2> sortedComponents,
                                                                        IdIndex<ComponentDependency_2_1> sortedDependencies,
                                                                        IdIndex<Attribute_1_0> sortedAttributes,
                                                                        Map<Long, Integer> failureIndexes,
                                                                        Set<Long> identitiesWithMoreThanOneComponent) {
        // The root component id is passed through unchanged, while the root identity becomes an
        // index. Only components whose identity is held by more than one component are listed. For
        // any other identity, the component is the single one whose own identity index points to
        // it.
        return new ConfigurationResolutionResult_3_0(
            record.rootComponentId,
            sortedIdentities.indexOf(record.rootIdentity),
            IntCollections.collectInts((Consumer<IntConsumer> & Serializable) intConsumer -> record.componentsByIdentity.forEach((BiConsumer<Long, Long> & Serializable) (identityId, componentId) -> {
                // For example, a record mapping identity 5 to component 11 and identity 9 to
                // component 12, with shared set {5}, emits only the index of component 11.
                if (identitiesWithMoreThanOneComponent.contains(identityId)) {
                    intConsumer.accept(sortedComponents.indexOf(componentId));
                }
            })),
            IntCollections.mapToInts(record.attributeIds, (ToIntFunction<Long> & Serializable) sortedAttributes::indexOf),
            toFailureIndexes(record, sortedIdentities, sortedDependencies, failureIndexes)
        );
    }

    private static Map<Integer, Map<Integer, Integer>> toFailureIndexes(ResolutionRecord record,
                                                                        IdIndex<ComponentIdentity> sortedIdentities,
                                                                        IdIndex<ComponentDependency_2_1> sortedDependencies,
                                                                        Map<Long, Integer> failureIndexes) {
        // A record without failures gets the shared empty map instead of a new one.
        if (record.failuresByDependency.isEmpty()) {
            return Collections.emptyMap();
        }
        // The LinkedHashMap keeps the dependencies in the order the record's map iterates them,
        // sized to that map's size.
        LinkedHashMap<Integer, Map<Integer, Integer>> map = new LinkedHashMap<>(record.failuresByDependency.size());
        // The outer key is the dependency's index. The value maps identity indexes to failure
        // indexes.
        record.failuresByDependency.forEach((BiConsumer<Long, Map<Long, Long>> & Serializable) (dependencyId, identityToFailure) -> map.put(
            sortedDependencies.indexOf(dependencyId),
            toIdentityFailures(identityToFailure, sortedIdentities, failureIndexes)
        ));
        return map;
    }

    private static Map<Integer, Integer> toIdentityFailures(Map<Long, Long> identityToFailure, IdIndex<ComponentIdentity> sortedIdentities, Map<Long, Integer> failureIndexes) {
        // A TreeMap orders the inner entries by identity index. A failure id that was not
        // collected through lookupFailureId has no entry in failureIndexes, so it maps to null
        // here.
        TreeMap<Integer, Integer> map = new TreeMap<>();
        identityToFailure.forEach((BiConsumer<Long, Long> & Serializable) (identityId, failureId) -> map.put(
            sortedIdentities.indexOf(identityId),
            failureIndexes.get(failureId)
        ));
        return map;
    }

    private static Variant_2_0 toVariant(Variant_1_0 variant, IdIndex<Attribute_1_0> sortedAttributes, IdIndex<Capability_1_0> sortedCapabilities) {
        // A variant's attributes and capabilities become lists of index positions in the shared
        // attribute and capability indexes, and its display name is kept.
        List<Integer> attributes = sortedAttributes.indicesOf(variant.attributes);
        List<Integer> capabilities = sortedCapabilities.indicesOf(variant.capabilities);
        return new Variant_2_0(variant.displayName, attributes, capabilities);
    }

    private static ComponentDependency_3_0 toDependency(ComponentDependency_2_1 dependency,
                                                        IdIndex<Attribute_1_0> sortedAttributes,
                                                        IdIndex<Capability_1_0> sortedCapabilities,
                                                        IdIndex<ComponentIdentity> sortedIdentities,
                                                        IdIndex<ComponentSelectionDescriptor_1_0> sortedSelectionDescriptors) {
        // A null list stays null rather than becoming an empty list, so an absent value remains
        // distinct from an empty one.
        List<Integer> attributes = dependency.attributes == null ? null : sortedAttributes.indicesOfAll(dependency.attributes);
        List<Integer> capabilities = dependency.capabilities == null ? null : sortedCapabilities.indicesOfAll(dependency.capabilities);
        List<Integer> attemptedReasons = dependency.attemptedReasons == null ? null : sortedSelectionDescriptors.indicesOfAll(dependency.attemptedReasons);
        // Each identity reference is translated on its own, so any one of to, requested and
        // attempted can be null while the others are set.
        Integer to = dependency.to == null ? null : sortedIdentities.indexOf(dependency.to);
        Integer requested = dependency.requested == null ? null : sortedIdentities.indexOf(dependency.requested);
        Integer attempted = dependency.attempted == null ? null : sortedIdentities.indexOf(dependency.attempted);

        // The constructor takes requested first, then to and attempted. The constraint flag is
        // copied unchanged.
        return new ComponentDependency_3_0(requested, to, attempted, attemptedReasons, attributes, capabilities, dependency.constraint);
    }

    private static Component_3_0 toComponent(
        Component_2_2 component,
        IdIndex<ComponentDependency_2_1> sortedDependencies,
        IdIndex<ComponentSelectionDescriptor_1_0> selectionDescriptorSorting,
        IdIndex<ComponentIdentity> identitySorting
    ) {
        // Dependencies, selection reasons and the identity become index positions. The repository
        // id is passed through as it is.
        List<Integer> dependencies = sortedDependencies.indicesOfAll(component.dependencies);
        List<Integer> selectionReasons = selectionDescriptorSorting.indicesOfAll(component.selectionReasons);
        Integer identityIndex = identitySorting.indexOf(component.identity);
        return new Component_3_0(identityIndex, dependencies, component.repositoryId, selectionReasons);
    }

    private static ComponentIdentity projectIdentity(String buildName, String projectPath, Long variantId) {
        // For example, an empty build name gives the build path ":", and "app" gives ":app".
        // Whether the name counts as empty is decided by MessageFormatter.isEmpty.
        String name = MessageFormatter.isEmpty(buildName) ? ":" : ":" + buildName;
        return new ProjectComponentIdentity_1_2(name, projectPath, variantId);
    }

    /**
     * Selectors and identifiers share this interface, which lets cachedId cache and intern both
     * kinds through one code path.
     */
    private interface Transform<T> {
        ComponentIdentity transform(T selector, Long variantId);
    }

    private final class SelectorTransform implements Transform<ComponentSelector> {
        @Override
        public ComponentIdentity transform(ComponentSelector selector, Long variantId) {
            // Project selectors are checked first, then module selectors. Any other selector
            // becomes an unknown-type identity.
            if (selector instanceof ProjectComponentSelector) {
                return toProjectIdentity((ProjectComponentSelector) selector, variantId);
            } else if (selector instanceof ModuleComponentSelector) {
                return toModuleIdentity((ModuleComponentSelector) selector, variantId);
            } else {
                // An unrecognised selector is kept by its display name and runtime class name, so
                // different selector classes with the same display name stay distinct.
                return new UnknownTypeComponentIdentity_1_1(selector.getDisplayName(), selector.getClass().getName(), variantId);
            }
        }

        private ComponentIdentity toModuleIdentity(ModuleComponentSelector selector, Long variantId) {
            return new ModuleComponentIdentity_1_1(selector.getGroup(), selector.getModule(), selectorVersion(selector), variantId);
        }

        private String selectorVersion(ModuleComponentSelector selector) {
            // From VERSION_CONSTRAINTS onward, the version is the display name of the version
            // constraint. Older Gradle versions use getVersion.
            if (gradleVersion.isAtLeast(KnownGradleVersions.VERSION_CONSTRAINTS)) {
                return selector.getVersionConstraint().getDisplayName();
            }
            return selector.getVersion();
        }

        private ComponentIdentity toProjectIdentity(ProjectComponentSelector selector, Long variantId) {
            return projectIdentity(selector.getBuildName(), selector.getProjectPath(), variantId);
        }
    }

    /**
     * Static because, unlike selector conversion, nothing here depends on the Gradle version.
     */
    private static final class IdentifierTransform implements Transform<ComponentIdentifier> {
        @Override
        public ComponentIdentity transform(ComponentIdentifier id, Long variantId) {
            if (id instanceof ProjectComponentIdentifier) {
                return toProjectIdentity((ProjectComponentIdentifier) id, variantId);
            } else if (id instanceof ModuleComponentIdentifier) {
                return toModuleIdentity((ModuleComponentIdentifier) id, variantId);
            } else {
                // As with selectors, an unrecognised identifier keeps its display name and runtime
                // class name.
                return new UnknownTypeComponentIdentity_1_1(id.getDisplayName(), id.getClass().getName(), variantId);
            }
        }

        private static ComponentIdentity toModuleIdentity(ModuleComponentIdentifier id, Long variantId) {
            return new ModuleComponentIdentity_1_1(id.getGroup(), id.getModule(), id.getVersion(), variantId);
        }

        private static ComponentIdentity toProjectIdentity(ProjectComponentIdentifier id, Long variantId) {
            // The build path comes from the name of the identifier's build, and projectIdentity
            // formats it.
            return projectIdentity(id.getBuild().getName(), id.getProjectPath(), variantId);
        }
    }

    /**
     * Equality and hash code are based on the target's own equals and hashCode plus the variant
     * id. The target must therefore be non-null, because both methods dereference it.
     */
    private static final class CacheKey {
        private final Object target;
        private final Long variantId;

        private CacheKey(Object target, Long variantId) {
            this.target = target;
            this.variantId = variantId;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            CacheKey cacheKey = (CacheKey) o;

            if (!target.equals(cacheKey.target)) return false;
            // Two null variant ids count as equal, so two selector keys for equal selectors match
            // each other.
            return variantId != null ? variantId.equals(cacheKey.variantId) : cacheKey.variantId == null;
        }

        @Override
        public int hashCode() {
            int result = target.hashCode();
            // Uses the usual 31-multiplier combination, with a null variant id contributing 0.
            result = 31 * result + (variantId != null ? variantId.hashCode() : 0);
            return result;
        }
    }

    // Returns a shuffled copy of the items when shuffle mode is enabled.
    <T> Collection<T> maybeShuffle(Collection<T> items) {
        // When shuffling is disabled, or the input is null or empty, the same collection object is
        // returned, not a copy.
        if (!shuffleEnabled || items == null || items.isEmpty()) {
            return items;
        } else {
            // The items are copied into a new list, so the recorded results keep their order. The
            // copy is shuffled with Collections.shuffle's default random source.
            List<T> shuffled = new ArrayList<>(items);
            Collections.shuffle(shuffled);
            return shuffled;
        }
    }
}
