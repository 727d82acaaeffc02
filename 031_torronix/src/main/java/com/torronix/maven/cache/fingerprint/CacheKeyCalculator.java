/*
 * Computes a mojo's cache key and output snapshots before it runs, then its new outputs and
 * cacheability after it runs. fileSnapshot hashes the mojo class's implementation fingerprint, the
 * sorted input properties, the input file fingerprints and the output names into a CacheKey. It
 * then snapshots every declared output as it stands before execution. snapshotAfterExecution takes
 * that PreExecutionMojoState and snapshots the outputs again through OverlappingOutputFilter,
 * which leaves out regular files that already existed. It marks the result not cacheable when one
 * of those files' d() value no longer equals the earlier one. Each step runs as a build operation
 * named after the mojo's display name.
 */
package com.torronix.maven.cache.fingerprint;

import com.torronix.maven.core.cache.fingerprint.operations.CalculateCacheKeyDetails;
import com.torronix.maven.core.cache.fingerprint.operations.CalculateCacheKeyResult;
import com.torronix.maven.core.cache.fingerprint.operations.DetectOverlappingOutputsDetails;
import com.torronix.maven.core.cache.fingerprint.operations.DetectOverlappingOutputsResult;
import com.torronix.maven.core.cache.fingerprint.operations.SnapshotOutputsDetails;
import com.torronix.maven.core.cache.fingerprint.operations.SnapshotOutputsResult;
import com.torronix.maven.core.cache.model.CacheKey;
import com.torronix.maven.core.cache.model.Cacheability;
import com.torronix.maven.core.cache.model.FileNormalization;
import com.torronix.maven.core.cache.model.ImplementationFingerprint;
import com.torronix.maven.core.cache.model.MojoProperties;
import com.torronix.maven.core.cache.snapshot.FileSystemSnapshotter;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableList;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableSortedMap;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableSortedSet;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.Ordering;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.inject.Inject;

import org.a.c.g.x;

public class CacheKeyCalculator {

    private final ClassloaderSnapshotter classloaderSnapshotter;
    private final FileSystemSnapshotter fileSystemSnapshotter;
    private final FingerprinterRegistry fingerprinterRegistry;
    private final org.a.c.e.BuildOperationExecutor buildOperationRunner;

    @Inject
    public CacheKeyCalculator(ClassloaderSnapshotter classloaderSnapshotter, FileSystemSnapshotter fileSystemSnapshotter, FingerprinterRegistry fingerprinterRegistry, org.a.c.e.BuildOperationExecutor buildOperationRunner) {
        this.classloaderSnapshotter = classloaderSnapshotter;
        this.fileSystemSnapshotter = fileSystemSnapshotter;
        this.fingerprinterRegistry = fingerprinterRegistry;
        this.buildOperationRunner = buildOperationRunner;
    }

    /**
     * Must run before the mojo executes, because the second map records what already exists on
     * disk, and snapshotAfterExecution relies on it to tell new files from old ones. The key is
     * computed first, then the outputs are recorded, each as its own build operation.
     */
    public PreExecutionMojoState fileSnapshot(MojoProperties properties) {
        CacheKey cacheKey = calculateCacheKey(properties);
        SortedMap<String, ? extends org.a.c.g.k> preExistingOutputs = detectOverlappingOutputs(properties);
        return new PreExecutionMojoState(cacheKey, preExistingOutputs);
    }

    private CacheKey calculateCacheKey(MojoProperties properties) {
        // The key is both stored as the operation's result, wrapped in CalculateCacheKeyResult,
        // and returned to the caller.
        return buildOperationRunner.a(new org.a.c.e.n<CacheKey>() {
            @Override
            public CacheKey b(org.a.c.e.BuildOperationContext context) {
                CacheKey key = buildCacheKey(properties);
                context.setResult(new CalculateCacheKeyResult(key));
                return key;
            }

            @Override
            public org.a.c.e.BuildOperationDescriptor.Builder a() {
                return org.a.c.e.BuildOperationDescriptor.displayName(String.format("Calculate cache key for %s", properties.getDisplayName()))
                    .details(new CalculateCacheKeyDetails(properties.getDisplayName()));
            }

        });
    }

    private CacheKey buildCacheKey(MojoProperties properties) {
        ImplementationFingerprint implementationFingerprint = classloaderSnapshotter.snapshot(properties.getMojoClass());
        ImmutableSortedMap<String, org.a.c.c.e> inputFingerprints = fingerprintProperties(properties);
        ImmutableSortedMap<String, org.a.c.b.a_2> inputFileFingerprints = fingerprintInputFiles(properties);
        ImmutableSortedSet<String> outputPropertyNames = outputPropertyNames(properties);

        // The hash order is fixed: implementation fingerprint, input properties, file
        // fingerprints, output names. Because the maps and the set are sorted by name, the same
        // inputs declared in another order still give the same key.
        org.a.c.c.f hasher = org.a.c.c.g.a();
        implementationFingerprint.appendToHasher(hasher);
        // Each name is hashed before its value, so moving a value from one property name to
        // another changes the key.
        inputFingerprints.forEach((key, value) -> {
            hasher.a(key);
            value.appendToHasher(hasher);
        });
        inputFileFingerprints.forEach((key, value) -> {
            hasher.a(key);
            hasher.a(value.a());
        });
        // Output names are hashed too, so adding or renaming an output changes the key even when
        // every input is the same.
        outputPropertyNames.forEach(hasher::a);

        // When b() is true the key is cacheable and carries d(). When it is false, the key value
        // is null and the Cacheability holds c() as its reason.
        Cacheability cacheability = hasher.b() ? Cacheability.cacheable() : Cacheability.notCacheable(hasher.c());
        org.a.c.c.ContentHash cacheKey = hasher.b() ? hasher.d() : null;
        return new CacheKey(cacheability,
            cacheKey,
            implementationFingerprint,
            inputFingerprints,
            inputFileFingerprints,
            outputPropertyNames,
            properties.getDisplayName()
        );
    }

    /**
     * One PropertyFingerprinter, built from the whole properties object, serves every input
     * property. toImmutableSortedMap throws if two input properties share a name.
     */
    private ImmutableSortedMap<String, org.a.c.c.e> fingerprintProperties(MojoProperties properties) {
        PropertyFingerprinter propertyFingerprinter = new PropertyFingerprinter(properties);
        return properties.getInputProperties().stream()
            .collect(ImmutableSortedMap.toImmutableSortedMap(Ordering.natural(), MojoProperties.NamedProperty::getName, property -> propertyFingerprinter.fingerprint(property.getName(), property.getValue())));
    }

    private ImmutableSortedMap<String, org.a.c.b.a_2> fingerprintInputFiles(MojoProperties properties) {
        return properties.getInputFileSets().stream()
            .collect(ImmutableSortedMap.toImmutableSortedMap(Ordering.natural(), MojoProperties.NamedProperty::getName, this::fingerprintInputFile));
    }

    /**
     * Each root is snapshotted with the set's own include and exclude patterns. A Missing result
     * is swapped for org.a.c.g.k.b only when the normalization's missingRootHandling is IGNORE.
     * Otherwise the Missing snapshot stays and takes part in the fingerprint.
     */
    private org.a.c.b.a_2 fingerprintInputFile(MojoProperties.InputFileSet inputFileProperty) {
        ImmutableList<org.a.c.g.k> snapshots = inputFileProperty.getRoots().stream()
            .map(root -> fileSystemSnapshotter.snapshot(root, inputFileProperty.getIncludes(), inputFileProperty.getExcludes()))
            .map(snapshot -> {
                if (snapshot.e() == org.a.c.a.d.Missing && isIgnored(inputFileProperty)) {
                    return org.a.c.g.k.b;
                }
                return snapshot;
            })
            .collect(ImmutableList.toImmutableList());
        // All roots are merged with org.a.c.g.f.a before fingerprinting, so a file set yields one
        // entry however many roots it has. The fingerprinter is picked by the set's normalization.
        org.a.c.b.f fingerprinter = fingerprinterRegistry.getFingerprinter(inputFileProperty.getNormalization());
        return org.a.c.b.b.c.a(org.a.c.g.f.a(snapshots), fingerprinter);
    }

    private static boolean isIgnored(MojoProperties.InputFileSet inputFileProperty) {
        return inputFileProperty.getNormalization().missingRootHandling == FileNormalization.MissingRootHandling.IGNORE;
    }

    /**
     * Records the outputs with a filter that accepts everything, so the pre-execution map has one
     * entry per declared output name. The operation result is the shared
     * DetectOverlappingOutputsResult.INSTANCE.
     */
    private SortedMap<String, ? extends org.a.c.g.k> detectOverlappingOutputs(MojoProperties properties) {
        return buildOperationRunner.a(new org.a.c.e.n<SortedMap<String, ? extends org.a.c.g.k>>() {
            @Override
            public SortedMap<String, ? extends org.a.c.g.k> b(org.a.c.e.BuildOperationContext context) {
                SortedMap<String, ? extends org.a.c.g.k> existingOutputs = snapshotOutputs(properties);
                context.setResult(DetectOverlappingOutputsResult.INSTANCE);
                return existingOutputs;
            }

            @Override
            public org.a.c.e.BuildOperationDescriptor.Builder a() {
                return org.a.c.e.BuildOperationDescriptor.displayName(String.format("Detect overlapping outputs for %s", properties.getDisplayName()))
                    .details(new DetectOverlappingOutputsDetails(properties.getDisplayName()));
            }

        });
    }

    private SortedMap<String, ? extends org.a.c.g.k> snapshotOutputs(MojoProperties properties) {
        return snapshotOutputs(properties, location -> true);
    }

    /**
     * The map is keyed by output name in natural order, and it throws on a duplicate name, as the
     * input maps do.
     */
    private SortedMap<String, ? extends org.a.c.g.k> snapshotOutputs(MojoProperties properties, Predicate<org.a.c.g.j> filter) {
        return properties.getOutputs().stream()
            .collect(ImmutableSortedMap.toImmutableSortedMap(Ordering.natural(), MojoProperties.NamedProperty::getName, property -> snapshotOutput(property, filter)));
    }

    /**
     * An output with no file gets org.a.c.g.k.b instead of a snapshot, so every output name still
     * has an entry. Otherwise only the entry is passed to the filter; the path argument is
     * ignored.
     */
    private org.a.c.g.k snapshotOutput(MojoProperties.OutputProperty property, Predicate<org.a.c.g.j> filter) {
        File file = property.getFile();
        if (file == null) {
            return org.a.c.g.k.b;
        }
        return org.a.c.g.a.c.a(
            (fileSnapshot, path) -> filter.test(fileSnapshot),
            fileSystemSnapshotter.snapshot(file)
        );
    }

    /**
     * Sorting keeps the hash order in buildCacheKey independent of declaration order, and a
     * repeated output name appears only once.
     */
    private ImmutableSortedSet<String> outputPropertyNames(MojoProperties properties) {
        return properties.getOutputs().stream()
            .map(MojoProperties.NamedProperty::getName)
            .collect(ImmutableSortedSet.toImmutableSortedSet(Ordering.natural()));
    }

    /**
     * Expects the state that fileSnapshot returned for the same properties. The filter fills its
     * modified set while snapshotOutputs runs, so getModifiedFiles is read only after the snapshot
     * completes.
     */
    public PostExecutionMojoState snapshotAfterExecution(MojoProperties properties, PreExecutionMojoState preExecutionMojoState) {
        OverlappingOutputFilter filter = new OverlappingOutputFilter(preExecutionMojoState.getPreExistingOutputs());
        Map<String, ? extends org.a.c.g.k> newOutputs = snapshotOutputs(properties, filter);
        Set<String> inplaceModifications = filter.getModifiedFiles();
        Cacheability cacheability = cacheabilityOf(properties, inplaceModifications);
        return new PostExecutionMojoState(newOutputs, cacheability);
    }

    /**
     * A changed pre-existing file rules out caching before any condition is evaluated. Otherwise
     * every supplier is called, and each one that returns true yields notCacheable with its map
     * key as the reason. These are folded with combine, starting from cacheable, so with no
     * conditions the result is cacheable.
     */
    private Cacheability cacheabilityOf(MojoProperties properties, Set<String> inplaceModifications) {
        if (!inplaceModifications.isEmpty()) {
            return Cacheability.notCacheable("pre-existing files were modified. Cacheable goals may only create new files.");
        }
        return properties.getCacheabilityConditions().entrySet().stream()
            .map(this::conditionCacheability)
            .reduce(Cacheability.cacheable(), Cacheability::combine);
    }

    private Cacheability conditionCacheability(Map.Entry<String, Supplier<Boolean>> condition) {
        if (condition.getValue().get()) {
            return Cacheability.notCacheable(condition.getKey());
        } else {
            return Cacheability.cacheable();
        }
    }

    /**
     * Overload that wraps the predicate-based snapshot in a build operation, whose result is
     * SnapshotOutputsResult.INSTANCE.
     */
    private Map<String, ? extends org.a.c.g.k> snapshotOutputs(MojoProperties properties, OverlappingOutputFilter filter) {
        return buildOperationRunner.a(new org.a.c.e.n<Map<String, ? extends org.a.c.g.k>>() {
            @Override
            public Map<String, ? extends org.a.c.g.k> b(org.a.c.e.BuildOperationContext context) {
                // The cast selects the plain predicate overload instead of this build operation wrapper.
                SortedMap<String, ? extends org.a.c.g.k> outputs = snapshotOutputs(properties, (Predicate<org.a.c.g.j>) filter);
                context.setResult(SnapshotOutputsResult.INSTANCE);
                return outputs;
            }

            @Override
            public org.a.c.e.BuildOperationDescriptor.Builder a() {
                return org.a.c.e.BuildOperationDescriptor.displayName(String.format("Snapshot outputs for %s", properties.getDisplayName()))
                    .details(new SnapshotOutputsDetails(properties.getDisplayName()));
            }

        });
    }

    /**
     * Lets through only entries that were not regular files present before execution, and collects
     * the keys of pre-existing regular files whose d() value changed. modifiedFiles is never
     * cleared, so it accumulates over every test call on this instance.
     */
    private static class OverlappingOutputFilter implements Predicate<org.a.c.g.j> {

        private final Map<String, org.a.c.g.j> preExistingSnapshots;
        private final Set<String> modifiedFiles = new LinkedHashSet<>();

        private OverlappingOutputFilter(Map<String, ? extends org.a.c.g.k> preExistingOutputSnapshots) {
            // All pre-existing values are merged with org.a.c.g.f.a, then x.a turns them into one
            // map, which accepts looks up by location.a().
            this.preExistingSnapshots = x.a(org.a.c.g.f.a(ImmutableList.copyOf(preExistingOutputSnapshots.values())));
        }

        /**
         * Non-RegularFile entries are always accepted. A regular file is accepted when no earlier
         * entry exists under its key, or the earlier one is Missing. Otherwise it is rejected. For
         * example, a file that existed and kept the same d() is dropped silently, while one whose
         * d() changed is dropped and recorded, which later makes the goal not cacheable.
         */
        public boolean accepts(org.a.c.g.j location) {
            if (location.e() != org.a.c.a.d.RegularFile) {
                return true;
            }

            org.a.c.g.j preExistingFile = preExistingSnapshots.get(location.a());
            if (preExistingFile == null || preExistingFile.e() == org.a.c.a.d.Missing) {
                return true;
            }

            if (!location.d().equals(preExistingFile.d())) {
                modifiedFiles.add(location.a());
            }
            return false;
        }

        public Set<String> getModifiedFiles() {
            return modifiedFiles;
        }

        @Override
        public boolean test(org.a.c.g.j location) {
            return accepts(location);
        }
    }

}
