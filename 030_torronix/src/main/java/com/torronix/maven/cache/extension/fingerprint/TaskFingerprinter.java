/*
 * Computes the cache key of a Maven goal and snapshots the goal's outputs, running each step as a
 * build operation with its own display name, details and result. fingerprintTask first builds the
 * key and then records the output snapshots that exist before the goal runs. The key hashes the
 * mojo implementation, input properties, input files, output property names and system properties.
 * After execution, captureOutputs must be called with the same TaskFingerprint. It resnapshots
 * outputs through OutputChangeDetector, which drops every output file that existed beforehand and
 * records those whose content changed; any such change fails the caching precondition.
 */
package com.torronix.maven.cache.extension.fingerprint;

import com.torronix.develocity.agent.deprecation.DeprecationTracker;
import com.torronix.maven.cache.extension.fingerprint.operations.CacheKeyDetails;
import com.torronix.maven.cache.extension.fingerprint.operations.CacheKeyResult;
import com.torronix.maven.cache.extension.fingerprint.operations.OverlapDetectionDetails;
import com.torronix.maven.cache.extension.fingerprint.operations.OverlapDetectionResult;
import com.torronix.maven.cache.extension.fingerprint.operations.SnapshotOutputsDetails;
import com.torronix.maven.cache.extension.fingerprint.operations.SnapshotOutputsResult;
import com.torronix.maven.cache.extension.model.CacheKey;
import com.torronix.maven.cache.extension.model.CacheKeyHashBuilder;
import com.torronix.maven.cache.extension.model.GoalProperties;
import com.torronix.maven.cache.extension.model.ImplementationFingerprint;
import com.torronix.maven.cache.extension.model.Precondition;
import com.torronix.maven.cache.extension.model.PropertyFingerprint;
import com.torronix.maven.cache.extension.snapshot.FileSystemSnapshotter;
import com.torronix.maven.common.configuration.ProjectConfiguration;
import com.torronix.maven.common.configuration.PropertyKey;
import com.torronix.maven.common.fingerprinting.spec.FingerprintSpec;
import com.torronix.maven.common.logging.Log;
import com.torronix.maven.common.logging.LogFactory;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableList;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableSortedMap;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableSortedSet;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.Ordering;

import java.io.File;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.SortedMap;
import java.util.function.BooleanSupplier;

import javax.inject.Inject;

import org.gradle.internal.file.FileType;
import org.gradle.internal.fingerprint.CurrentFileCollectionFingerprint;
import org.gradle.internal.fingerprint.FingerprintingStrategy;
import org.gradle.internal.fingerprint.impl.DefaultCurrentFileCollectionFingerprint;
import org.gradle.internal.hash.HashCode;
import org.gradle.internal.operations.BuildOperationContext;
import org.gradle.internal.operations.BuildOperationDescriptor;
import org.gradle.internal.operations.BuildOperationRunner;
import org.gradle.internal.operations.CallableBuildOperation;
import org.gradle.internal.snapshot.CompositeFileSystemSnapshot;
import org.gradle.internal.snapshot.FileSystemLocationSnapshot;
import org.gradle.internal.snapshot.FileSystemSnapshot;
import org.gradle.internal.snapshot.SnapshotUtil;
import org.gradle.internal.snapshot.SnapshottingFilter;
import org.gradle.internal.snapshot.impl.FileSystemSnapshotFilter;

public class TaskFingerprinter {

    private static final Log LOG = LogFactory.getLog(TaskFingerprinter.class);

    private final ClassLoaderSnapshotter classLoaderSnapshotter;
    private final FileSystemSnapshotter fileSystemSnapshotter;
    private final FingerprinterRegistry fingerprinterRegistry;
    private final BuildOperationRunner buildOperationRunner;
    private final ProjectConfiguration develocityProjectConfiguration;
    /**
     * When true, an exception thrown while fingerprinting inputs becomes a key with a failed
     * precondition instead of propagating to the caller.
     */
    private final boolean deprecationsEnabled;
    /**
     * Accepts every entry. It is used for the pre-execution snapshot so that snapshot keeps every
     * file that OutputChangeDetector later compares against.
     */
    private final NoOpSnapshotFilter noOpFilter;

    @Inject
    public TaskFingerprinter(ClassLoaderSnapshotter classloaderSnapshotter, FileSystemSnapshotter fileSystemSnapshotter,
                             FingerprinterRegistry fingerprinterRegistry, BuildOperationRunner buildOperationRunner,
                             ProjectConfiguration develocityProjectConfiguration, DeprecationTracker deprecationCollector) {
        this.classLoaderSnapshotter = classloaderSnapshotter;
        this.fileSystemSnapshotter = fileSystemSnapshotter;
        this.fingerprinterRegistry = fingerprinterRegistry;
        this.buildOperationRunner = buildOperationRunner;
        this.develocityProjectConfiguration = develocityProjectConfiguration;
        this.deprecationsEnabled = PropertyKey.LENIENT_FINGERPRINTING.isEnabled(deprecationCollector);
        this.noOpFilter = new NoOpSnapshotFilter();
    }

    /**
     * The key is computed before the outputs are snapshotted; both steps run before the goal
     * executes, so the snapshots describe outputs that already existed.
     */
    public TaskFingerprint fingerprintTask(GoalProperties properties) {
        CacheKey cacheKey = calculateCacheKey(properties);
        SortedMap<String, ? extends FileSystemSnapshot> outputSnapshots = detectOverlappingOutputs(properties);
        return new TaskFingerprint(cacheKey, outputSnapshots);
    }

    private CacheKey calculateCacheKey(GoalProperties properties) {
        return buildOperationRunner.call(new CallableBuildOperation<CacheKey>() {
            @Override
            public CacheKey call(BuildOperationContext context) {
                CacheKey cacheKey = computeCacheKey(properties);
                // The operation result carries the key together with the input file properties it
                // was built from.
                context.setResult(new CacheKeyResult(cacheKey, properties.getInputFileProperties()));
                return cacheKey;
            }

            @Override
            public BuildOperationDescriptor.Builder description() {
                return BuildOperationDescriptor.displayName(String.format("Calculate cache key for %s", properties.getGoalId()))
                        .details(new CacheKeyDetails(properties.getGoalId()));
            }
        });
    }

    private CacheKey computeCacheKey(GoalProperties properties) {
        // Runs outside the try block, so a failure here propagates even in lenient mode; the
        // fingerprint is also reused in the fallback key.
        ImplementationFingerprint implementationFingerprint = classLoaderSnapshotter.fingerprintMojo(properties.getMojoClass());
        if (deprecationsEnabled) {
            try {
                return buildCacheKey(properties, implementationFingerprint);
            } catch (Exception e) {
                LOG.warn("A failure occurred while fingerprinting inputs", e);
                // Fallback key: failed precondition, no hash, and empty property, file and
                // output-name collections.
                return new CacheKey(
                        Precondition.failed("a failure occurred while fingerprinting inputs"),
                        null,
                        implementationFingerprint,
                        Collections.emptySortedMap(),
                        Collections.emptySortedMap(),
                        Collections.emptySortedSet(),
                        properties.getGoalId()
                );
            }
        } else {
            return buildCacheKey(properties, implementationFingerprint);
        }
    }

    /**
     * Hash input order is fixed: implementation, then each input property name with its
     * fingerprint, each input file name with its hash, the output names, and then each system
     * property. Every map is sorted by name, so the key does not depend on declaration order, but
     * reordering these blocks would change every key. Duplicate names within one collection make
     * the collectors throw IllegalArgumentException.
     */
    private CacheKey buildCacheKey(GoalProperties properties, ImplementationFingerprint implementationFingerprint) {
        ImmutableSortedMap<String, PropertyFingerprint> inputPropertyFingerprints = fingerprintInputProperties(properties);
        ImmutableSortedMap<String, PropertyFingerprint> systemPropertyFingerprints = fingerprintSystemProperties(properties, develocityProjectConfiguration);
        ImmutableSortedMap<String, CurrentFileCollectionFingerprint> inputFileFingerprints = fingerprintInputFiles(properties);
        ImmutableSortedSet<String> outputPropertyNames = outputPropertyNames(properties);

        CacheKeyHashBuilder hashBuilder = CacheKeyHashBuilder.create();
        implementationFingerprint.appendToHashBuilder(hashBuilder);

        inputPropertyFingerprints.forEach((name, fingerprint) -> {
            hashBuilder.putString(name);
            fingerprint.appendToHashBuilder(hashBuilder);
        });
        inputFileFingerprints.forEach((name, fingerprint) -> {
            hashBuilder.putString(name);
            hashBuilder.putHash(fingerprint.getHash());
        });
        outputPropertyNames.forEach(hashBuilder::putString);
        systemPropertyFingerprints.forEach((name, fingerprint) -> {
            hashBuilder.putString(name);
            fingerprint.appendToHashBuilder(hashBuilder);
        });

        // If the builder reports a reason the key is invalid, the precondition fails with that
        // reason and the hash may be absent, which is stored as null.
        Precondition precondition = hashBuilder.getInvalidReason()
                .map(Precondition::failed)
                .orElseGet(Precondition::satisfied);
        HashCode hashCode = hashBuilder.hash().orElse(null);
        // Input and system property fingerprints share one sorted map; a name present in both
        // makes build() throw IllegalArgumentException.
        ImmutableSortedMap<String, PropertyFingerprint> allFingerprints = ImmutableSortedMap.<String, PropertyFingerprint>naturalOrder()
                .putAll(inputPropertyFingerprints)
                .putAll(systemPropertyFingerprints)
                .build();

        return new CacheKey(
                precondition,
                hashCode,
                implementationFingerprint,
                allFingerprints,
                inputFileFingerprints,
                outputPropertyNames,
                properties.getGoalId()
        );
    }

    /**
     * Only system properties that survive the ignore filter enter the key, each fingerprinted by
     * its own PropertyFingerprinter method.
     */
    private static ImmutableSortedMap<String, PropertyFingerprint> fingerprintSystemProperties(GoalProperties properties, ProjectConfiguration develocityProjectConfiguration) {
        PropertyFingerprinter propertyFingerprinter = new PropertyFingerprinter(properties);

        List<String> ignoredSystemProperties = develocityProjectConfiguration.getNormalization().getSystemProperties().getIgnoredKeys();
        // The match is by name or dotted suffix: an ignored key "home" drops both "home" and
        // "user.home", but not "chrome". An empty ignored key only drops names ending with a dot.
        return properties.getSystemProperties().stream()
                        .filter(property -> ignoredSystemProperties.stream().noneMatch(key -> property.getName().equals(key) || property.getName().endsWith("." + key)))
                        .collect(ImmutableSortedMap.toImmutableSortedMap(
                                Ordering.natural(),
                                GoalProperties.Property::getName,
                                propertyFingerprinter::fingerprintSystemProperty));
    }

    /**
     * Each input property is fingerprinted from its name and value and keyed by name.
     */
    private static ImmutableSortedMap<String, PropertyFingerprint> fingerprintInputProperties(GoalProperties properties) {
        PropertyFingerprinter propertyFingerprinter = new PropertyFingerprinter(properties);
        return properties.getInputProperties().stream()
                .collect(ImmutableSortedMap.toImmutableSortedMap(
                        Ordering.natural(),
                        GoalProperties.Property::getName,
                        property -> propertyFingerprinter.fingerprintInputProperty(property.getName(), property.getValue())));
    }

    private ImmutableSortedMap<String, CurrentFileCollectionFingerprint> fingerprintInputFiles(GoalProperties properties) {
        return properties.getInputFileProperties().stream()
                .collect(ImmutableSortedMap.toImmutableSortedMap(
                        Ordering.natural(),
                        GoalProperties.Property::getName,
                        this::fingerprintInputFile
                ));
    }

    /**
     * Every file of the property is snapshotted with the property's includes and excludes. The
     * combined snapshot is then fingerprinted with the strategy registered for the property's
     * FingerprintSpec.
     */
    private CurrentFileCollectionFingerprint fingerprintInputFile(GoalProperties.InputFileProperty inputFileProperty) {
        ImmutableList<FileSystemSnapshot> inputFileSnapshots = inputFileProperty.getFiles().stream()
                .map(inputFile -> fileSystemSnapshotter.snapshotInput(
                        inputFile,
                        inputFileProperty.getIncludes(),
                        inputFileProperty.getExcludes()
                ))
                .map(snapshot -> {
                    // Only IGNORE-mode properties turn a missing root into an empty snapshot; in
                    // every other mode the Missing snapshot is kept in the composite.
                    if (snapshot.getType() == FileType.Missing && isIgnoredInputFile(inputFileProperty)) {
                        return FileSystemSnapshot.EMPTY;
                    } else {
                        return snapshot;
                    }
                })
                .collect(ImmutableList.toImmutableList());
        FingerprintingStrategy strategy = fingerprinterRegistry.getStrategy(inputFileProperty.getFingerprintSpec());
        return DefaultCurrentFileCollectionFingerprint.from(CompositeFileSystemSnapshot.of(inputFileSnapshots), strategy, null);
    }

    private static boolean isIgnoredInputFile(GoalProperties.InputFileProperty inputFileProperty) {
        return inputFileProperty.getFingerprintSpec().mode == FingerprintSpec.Mode.IGNORE;
    }

    /**
     * Takes the pre-execution output snapshot inside a build operation. Its result is always the
     * constant OverlapDetectionResult.INSTANCE, which carries no per-goal data.
     */
    private SortedMap<String, ? extends FileSystemSnapshot> detectOverlappingOutputs(GoalProperties properties) {
        return buildOperationRunner.call(new CallableBuildOperation<SortedMap<String, ? extends FileSystemSnapshot>>() {
            @Override
            public SortedMap<String, ? extends FileSystemSnapshot> call(BuildOperationContext context) {
                SortedMap<String, ? extends FileSystemSnapshot> outputSnapshots = snapshotOutputs(properties);
                context.setResult(OverlapDetectionResult.INSTANCE);
                return outputSnapshots;
            }

            @Override
            public BuildOperationDescriptor.Builder description() {
                return BuildOperationDescriptor.displayName(String.format("Detect overlapping outputs for %s", properties.getGoalId()))
                        .details(new OverlapDetectionDetails(properties.getGoalId()));
            }
        });
    }

    private SortedMap<String, ? extends FileSystemSnapshot> snapshotOutputs(GoalProperties properties) {
        return snapshotOutputsWithFilter(properties, noOpFilter);
    }

    /**
     * Yields one entry per output property. A property with no file, or whose root snapshot the
     * filter removes, maps to FileSystemSnapshot.EMPTY instead of being left out.
     */
    private SortedMap<String, FileSystemSnapshot> snapshotOutputsWithFilter(GoalProperties properties, SnapshottingFilter filter) {

        return properties.getOutputFileProperties().stream()
                .collect(ImmutableSortedMap.toImmutableSortedMap(
                        Ordering.natural(),
                        GoalProperties.Property::getName,
                        outputProperty -> snapshotOutputFile(outputProperty, filter)
                                .map(snapshot -> (FileSystemSnapshot) snapshot)
                                .orElse(FileSystemSnapshot.EMPTY)));
    }

    private Optional<FileSystemLocationSnapshot> snapshotOutputFile(GoalProperties.OutputFileProperty outputProperty, SnapshottingFilter filter) {
        File outputFile = outputProperty.getFile();
        // Output properties without a file take no part in snapshotting.
        if (outputFile == null) {
            return Optional.empty();
        }

        return FileSystemSnapshotFilter.filterSnapshot(
                filter,
                fileSystemSnapshotter.snapshotOutput(outputFile)
        );
    }

    /**
     * Only the names of outputs enter the key, not their contents, so a goal with outputs "b" and
     * "a" hashes "a" then "b".
     */
    private static ImmutableSortedSet<String> outputPropertyNames(GoalProperties properties) {
        return properties.getOutputFileProperties().stream()
                .map(GoalProperties.Property::getName)
                .collect(ImmutableSortedSet.toImmutableSortedSet(Ordering.natural()));
    }

    /**
     * Must run after the goal with the TaskFingerprint produced for the same properties, because
     * the pre-existing snapshots are read back from it to decide what was modified.
     */
    public OutputSnapshots captureOutputs(GoalProperties properties, TaskFingerprint taskFingerprint) {
        return buildOperationRunner.call(new CallableBuildOperation<OutputSnapshots>() {
            @Override
            public OutputSnapshots call(BuildOperationContext context) {
                OutputChangeDetector outputChangeDetector = new OutputChangeDetector(taskFingerprint.getPreExistingOutputSnapshots());
                // The detector is used as the snapshotting filter, so pre-existing regular files
                // are dropped from these snapshots while it records which of them changed.
                SortedMap<String, FileSystemSnapshot> postExecutionOutputSnapshots = snapshotOutputsWithFilter(properties, outputChangeDetector);
                Set<String> modifiedFiles = outputChangeDetector.getModifiedFiles();
                Precondition precondition = checkInplaceModifications(properties, modifiedFiles);
                context.setResult(new SnapshotOutputsResult(modifiedFiles));
                return new OutputSnapshots(postExecutionOutputSnapshots, precondition);
            }

            @Override
            public BuildOperationDescriptor.Builder description() {
                return BuildOperationDescriptor.displayName(String.format("Snapshot outputs for %s", properties.getGoalId()))
                        .details(new SnapshotOutputsDetails(properties.getGoalId()));
            }
        });
    }

    /**
     * Any modified pre-existing file fails at once, and the caching-disabled conditions are then
     * not evaluated. Otherwise every condition is evaluated and combined with and, starting from
     * satisfied, so an empty map gives satisfied. For example, conditions {"x": true, "y": false}
     * reduce to satisfied and failed("x") and satisfied.
     */
    private static Precondition checkInplaceModifications(GoalProperties properties, Set<String> modifiedFiles) {
        if (!modifiedFiles.isEmpty()) {
            return Precondition.failed("pre-existing files were modified. Cacheable goals may only create new files.");
        } else {
            return properties.getCachingDisabledConditions().entrySet().stream()
                    .map(TaskFingerprinter::evaluateCondition)
                    .reduce(Precondition.satisfied(), Precondition::and);
        }
    }

    /**
     * A supplier returning true disables caching, and the map key becomes the failure reason.
     */
    private static Precondition evaluateCondition(Map.Entry<String, BooleanSupplier> precondition) {
        if (precondition.getValue().getAsBoolean()) {
            return Precondition.failed(precondition.getKey());
        }

        return Precondition.satisfied();
    }

    /**
     * Reports itself as empty, and both of its predicates accept every entry, so it filters
     * nothing.
     */
    private static class NoOpSnapshotFilter implements SnapshottingFilter {
        @Override
        public boolean isEmpty() {
            return true;
        }

        @Override
        public FileSystemSnapshotPredicate getAsSnapshotPredicate() {
            return (snapshot, children) -> true;
        }

        public DirectoryWalkerPredicate getAsDirectoryWalkerPredicate() {
            return (path, name, isDirectory, children) -> true;
        }
    }

    /**
     * An inner class rather than a static one because the directory-walker predicate uses the
     * enclosing fileSystemSnapshotter. Each instance is built for one captureOutputs call and
     * collects the changed paths in the order they are found, without duplicates.
     */
    private class OutputChangeDetector implements SnapshottingFilter {

        private final Map<String, FileSystemLocationSnapshot> preExistingOutputs;
        private final Set<String> modifiedFiles;

        private OutputChangeDetector(Map<String, ? extends FileSystemSnapshot> preExistingOutputSnapshots) {
            this.modifiedFiles = new LinkedHashSet<>();
            // All pre-existing output snapshots are merged into one composite so that a single
            // absolute-path index covers every output property.
            CompositeFileSystemSnapshot preExistingOutputSnapshot = CompositeFileSystemSnapshot.of(ImmutableList.copyOf(preExistingOutputSnapshots.values()));
            this.preExistingOutputs = SnapshotUtil.indexByAbsolutePath(preExistingOutputSnapshot);
        }

        Set<String> getModifiedFiles() {
            return modifiedFiles;
        }

        @Override
        public boolean isEmpty() {
            // Reports itself as non-empty, as opposed to NoOpSnapshotFilter.
            return false;
        }

        @Override
        public FileSystemSnapshotPredicate getAsSnapshotPredicate() {
            // Directories and other non-regular entries are kept. A regular file is kept only if
            // it had no earlier entry or the earlier entry was Missing, so it counts as newly
            // created. Any other regular file is dropped, and it is recorded as modified only when
            // its hash differs. For example, out/a.txt with earlier hash H1 and current hash H2 is
            // dropped and recorded; with matching hashes it is dropped silently.
            return (snapshot, children) -> {
                if (snapshot.getType() != FileType.RegularFile) {
                    return true;
                }

                FileSystemLocationSnapshot preExistingOutput = preExistingOutputs.get(snapshot.getAbsolutePath());
                if (preExistingOutput == null || preExistingOutput.getType() == FileType.Missing) {
                    return true;
                }

                if (!snapshot.getHash().equals(preExistingOutput.getHash())) {
                    modifiedFiles.add(snapshot.getAbsolutePath());
                }
                return false;
            };
        }

        public DirectoryWalkerPredicate getAsDirectoryWalkerPredicate() {
            // Directories are always walked. Files follow the same rule as the snapshot predicate,
            // but the lookup uses path.toString(), which matches only when it equals the indexed
            // absolute path. A fresh snapshot of the file supplies its current hash.
            return (path, name, isDirectory, children) -> {
                if (isDirectory) {
                    return true;
                }

                FileSystemLocationSnapshot preExistingOutput = preExistingOutputs.get(path.toString());
                if (preExistingOutput == null || preExistingOutput.getType() == FileType.Missing) {
                    return true;
                }

                if (!preExistingOutput.getHash().equals(fileSystemSnapshotter.snapshot(path.toFile()).getHash())) {
                    modifiedFiles.add(path.toFile().getAbsolutePath());
                }
                return false;
            };
        }
    }
}
