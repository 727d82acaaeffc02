/*
 * Produces the cache key and the output snapshots for one mojo execution, then checks its outputs
 * afterwards. buildCacheInputs runs two build operations before the mojo executes. One hashes the
 * implementation fingerprint, input properties, input files, output property names and filtered
 * system properties into a CacheKey. The other snapshots every output directory. After execution,
 * captureOutputs snapshots the output directories again against the snapshots held in the
 * CacheEntryContext. It keeps only files that are new, and makes the result non-cacheable if a
 * pre-existing file changed or a declared condition holds. So buildCacheInputs must run before the
 * mojo and captureOutputs after it, with the same context.
 */
package com.torronix.maven.cache.extension.fingerprint;

import com.torronix.develocity.agent.deprecation.DeprecationHandler;
import com.torronix.maven.cache.extension.fingerprint.operations.CacheKeyDetails;
import com.torronix.maven.cache.extension.fingerprint.operations.CacheKeyResultDetails;
import com.torronix.maven.cache.extension.fingerprint.operations.OverlapResults;
import com.torronix.maven.cache.extension.fingerprint.operations.OverlappingOutputsDetails;
import com.torronix.maven.cache.extension.fingerprint.operations.SnapshotOutputsDetails;
import com.torronix.maven.cache.extension.fingerprint.operations.SnapshotOutputsResult;
import com.torronix.maven.cache.extension.model.CacheKey;
import com.torronix.maven.cache.extension.model.CacheProperties;
import com.torronix.maven.cache.extension.model.CacheProperties.InputFileProperty;
import com.torronix.maven.cache.extension.model.CacheProperties.NamedProperty;
import com.torronix.maven.cache.extension.model.CacheProperties.OutputDirectoryProperty;
import com.torronix.maven.cache.extension.model.Cacheability;
import com.torronix.maven.cache.extension.model.Fingerprint;
import com.torronix.maven.cache.extension.model.FingerprintBuilder;
import com.torronix.maven.cache.extension.model.ImplementationFingerprint;
import com.torronix.maven.cache.extension.snapshot.FileSystemSnapshotter;
import com.torronix.maven.common.configuration.ConfigurationUtils;
import com.torronix.maven.common.configuration.NormalizationConfiguration;
import com.torronix.maven.common.input.normalization.NormalizationSettings.NormalizationMode;
import com.torronix.maven.common.logging.Logger2;
import com.torronix.maven.common.logging.LoggerFactory2;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableList;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableSortedMap;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableSortedSet;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.Ordering;

import java.io.File;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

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

import static com.torronix.maven.cache.extension.model.Cacheability.cacheable;
import static com.torronix.maven.cache.extension.model.Cacheability.notCacheable;
import static com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableList.toImmutableList;
import static com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableSortedMap.toImmutableSortedMap;
import static com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableSortedSet.toImmutableSortedSet;
import static org.gradle.internal.snapshot.impl.FileSystemSnapshotFilter.filterSnapshot;

public class GoalConfiguration {

    private static final Logger2 logger = LoggerFactory2.getLogger(GoalConfiguration.class);

    private final ClassLoaderSnapshotter classLoaderSnapshotter;
    private final FileSystemSnapshotter fileSystemSnapshotter;
    private final FingerprinterRegistry fingerprinterRegistry;
    private final BuildOperationRunner buildOperationRunner;
    private final NormalizationConfiguration develocityProjectConfiguration;
    private final boolean deprecationEnabled;

    @Inject
    public GoalConfiguration(ClassLoaderSnapshotter classloaderSnapshotter,
                             FileSystemSnapshotter fileSystemSnapshotter,
                             FingerprinterRegistry fingerprinterRegistry,
                             BuildOperationRunner buildOperationRunner,
                             NormalizationConfiguration develocityProjectConfiguration,
                             DeprecationHandler deprecationCollector) {
        this.classLoaderSnapshotter = classloaderSnapshotter;
        this.fileSystemSnapshotter = fileSystemSnapshotter;
        this.fingerprinterRegistry = fingerprinterRegistry;
        this.buildOperationRunner = buildOperationRunner;
        this.develocityProjectConfiguration = develocityProjectConfiguration;
        // Read once at construction. When set, computeCacheKey turns fingerprinting exceptions
        // into a non-cacheable key instead of letting them propagate.
        this.deprecationEnabled = ConfigurationUtils.IGNORE_FINGERPRINTING_FAILURES.isEnabled(deprecationCollector);
    }

    /**
     * Both steps run before the mojo executes: the key first, then a snapshot of every output
     * directory, which the context carries for the later comparison in captureOutputs.
     */
    public CacheEntryContext buildCacheInputs(final CacheProperties properties) {
        final CacheKey cacheKey = calculateCacheKey(properties);
        final SortedMap<String, ? extends FileSystemSnapshot> overlappingOutputs = detectOverlappingOutputs(properties);
        return new CacheEntryContext(cacheKey, overlappingOutputs);
    }

    private CacheKey calculateCacheKey(final CacheProperties properties) {
        // Runs as a build operation so that the computed key and the input file properties are
        // reported as the operation's result.
        return buildOperationRunner.call(new CallableBuildOperation<CacheKey>() {
            @Override
            public CacheKey call(BuildOperationContext context) {
                CacheKey cacheKey = computeCacheKey(properties);
                context.setResult(new CacheKeyResultDetails(cacheKey, properties.getInputFiles()));
                return cacheKey;
            }

            @Override
            public BuildOperationDescriptor.Builder description() {
                return BuildOperationDescriptor
                    .displayName(String.format("Calculate cache key for %s", properties.getGoalName()))
                    .details(new CacheKeyDetails(properties.getGoalName()));
            }
        });
    }

    private CacheKey computeCacheKey(CacheProperties properties) {
        // Fingerprinted outside the try block, so a failure here propagates even when failures are
        // being ignored.
        ImplementationFingerprint implementationFingerprint = classLoaderSnapshotter.fingerprintMojo(properties.getMojoClass());
        // When enabled, any exception from buildCacheKey yields a key with a null hash and empty
        // property, file and name collections. That key still carries the implementation
        // fingerprint and the goal name, so the goal runs uncached instead of failing the build.
        if (deprecationEnabled) {
            try {
                return buildCacheKey(properties, implementationFingerprint);
            } catch (Exception e) {
                // If anything goes wrong calculating inputs, just disable caching
                logger.error("A failure occurred while fingerprinting inputs", e);
                return new CacheKey(
                    notCacheable("a failure occurred while fingerprinting inputs"),
                    null,
                    implementationFingerprint,
                    Collections.<String, Fingerprint>emptySortedMap(),
                    Collections.<String, CurrentFileCollectionFingerprint>emptySortedMap(),
                    Collections.<String>emptySortedSet(),
                    properties.getGoalName());
            }
        } else {
            return buildCacheKey(properties, implementationFingerprint);
        }
    }

    /**
     * The hash order is fixed: implementation fingerprint, then each input property name and
     * value, each input file name and hash, each output property name, and each system property
     * name and value. Every map and set is naturally sorted by name, so declaration order does not
     * affect the key. Changing this sequence changes every key.
     */
    private CacheKey buildCacheKey(CacheProperties properties, ImplementationFingerprint implementationFingerprint) {
        ImmutableSortedMap<String, Fingerprint> inputProperties = collectInputProperties(properties);
        ImmutableSortedMap<String, Fingerprint> systemProperties = collectFilteredSystemProperties(properties, this.develocityProjectConfiguration);
        ImmutableSortedMap<String, CurrentFileCollectionFingerprint> inputFiles = collectInputFiles(properties);
        ImmutableSortedSet<String> propertyNames = collectPropertyNames(properties);

        FingerprintBuilder hashBuilder = FingerprintBuilder.create();
        implementationFingerprint.appendToHashBuilder(hashBuilder);
        inputProperties.forEach((name, fingerprint) -> {
            hashBuilder.append(name);
            fingerprint.appendToHashBuilder(hashBuilder);
        });
        inputFiles.forEach((name, inputFile) -> {
            hashBuilder.append(name);
            hashBuilder.append(inputFile.getHash());
        });
        propertyNames.forEach(hashBuilder::append);
        systemProperties.forEach((name, systemProperty) -> {
            hashBuilder.append(name);
            systemProperty.appendToHashBuilder(hashBuilder);
        });
        // A failure marked by any fingerprint, for example an unsupported property type, makes the
        // key non-cacheable, and the hash may then be absent and stored as null.
        Cacheability cacheability = hashBuilder.getFailure()
            .map(Cacheability::notCacheable)
            .orElseGet(Cacheability::cacheable);
        HashCode hashCode = hashBuilder.getHash().orElse(null);

        // Combines input and system properties for the returned key only; they were hashed
        // separately above. Guava's builder rejects duplicate keys, so an input property and a
        // system property with the same name make build() throw.
        ImmutableSortedMap<String, Fingerprint> allProperties = ImmutableSortedMap.<String, Fingerprint>naturalOrder()
            .putAll(inputProperties)
            .putAll(systemProperties)
            .build();
        return new CacheKey(cacheability, hashCode, implementationFingerprint, allProperties, inputFiles, propertyNames, properties.getGoalName());
    }

    private static ImmutableSortedMap<String, Fingerprint> collectFilteredSystemProperties(CacheProperties properties, NormalizationConfiguration develocityProps) {
        PropertyFingerprinter propFingerprinter = new PropertyFingerprinter(properties);

        // Matching is by name or dotted suffix. An ignored key "foo" drops both "foo" and "my.foo"
        // from the key, but not "myfoo".
        final List<String> ignoredSystemPropertyKeys = develocityProps.getNormalization().getSystemProperties().getIgnoredKeys();

        // Properties that match an ignored key are left out of both the hash and the properties
        // reported on the key.
        return properties.getSystemProperties().stream()
            .filter(systemProperty -> ignoredSystemPropertyKeys.stream().noneMatch(propertyKey -> systemProperty.getName().equals(propertyKey) || systemProperty.getName().endsWith("." + propertyKey)))
            .collect(toImmutableSortedMap(
                Ordering.natural(),
                CacheProperties.NamedProperty::getName,
                propFingerprinter::fingerprintSystemProperty
            ));
    }

    /**
     * The collector throws on duplicate property names. Values that are DeferredValue go through
     * the normalizer; all others are fingerprinted by runtime type.
     */
    private static ImmutableSortedMap<String, Fingerprint> collectInputProperties(CacheProperties properties) {
        PropertyFingerprinter propFingerprinter = new PropertyFingerprinter(properties);
        return properties.getInputProperties().stream()
            .collect(toImmutableSortedMap(
                Ordering.natural(),
                CacheProperties.NamedProperty::getName,
                namedProperty -> propFingerprinter.fingerprintProperty(namedProperty.getName(), namedProperty.getValue())
            ));
    }

    private ImmutableSortedMap<String, CurrentFileCollectionFingerprint> collectInputFiles(CacheProperties properties) {
        return properties.getInputFiles().stream()
            .collect(toImmutableSortedMap(
                Ordering.natural(),
                NamedProperty::getName,
                this::fingerprintInputFiles
            ));
    }

    /**
     * Each file is snapshotted with the property's include and exclude patterns. A missing file
     * becomes an empty snapshot only under IGNORE normalization; otherwise its Missing snapshot is
     * kept and takes part in the fingerprint.
     */
    private CurrentFileCollectionFingerprint fingerprintInputFiles(InputFileProperty inputFileProperty) {
        ImmutableList<FileSystemSnapshot> fileSnapshots = inputFileProperty.getFiles().stream()
            .map(file -> fileSystemSnapshotter.snapshot(file, inputFileProperty.getIncludes(), inputFileProperty.getExcludes()))
            .map(snapshot -> {
                if (snapshot.getType() == FileType.Missing && isMissingAllowed(inputFileProperty)) {
                    return FileSystemSnapshot.EMPTY;
                }
                return snapshot;
            })
            .collect(toImmutableList());
        // The normalization of each property picks its own strategy, unlike the fixed default used
        // for classpath fingerprints.
        FingerprintingStrategy fingerprintingStrategy = fingerprinterRegistry.getStrategy(inputFileProperty.getNormalization());
        return DefaultCurrentFileCollectionFingerprint.from(CompositeFileSystemSnapshot.of(fileSnapshots), fingerprintingStrategy, null);
    }

    private static boolean isMissingAllowed(InputFileProperty inputFileProperty) {
        return inputFileProperty.getNormalization().mode == NormalizationMode.IGNORE;
    }

    /**
     * Runs as a build operation that snapshots all output directories before the mojo executes;
     * the returned map becomes the context's output snapshots.
     */
    private SortedMap<String, ? extends FileSystemSnapshot> detectOverlappingOutputs(CacheProperties properties) {
        return buildOperationRunner.call(new CallableBuildOperation<SortedMap<String, ? extends FileSystemSnapshot>>() {
            @Override
            public SortedMap<String, ? extends FileSystemSnapshot> call(BuildOperationContext context) {
                SortedMap<String, ? extends FileSystemSnapshot> outputs = snapshotAllOutputs(properties);
                context.setResult(OverlapResults.NO_OVERLAP);
                return outputs;
            }

            @Override
            public BuildOperationDescriptor.Builder description() {
                return BuildOperationDescriptor
                    .displayName(String.format("Detect overlapping outputs for %s", properties.getGoalName()))
                    .details(new OverlappingOutputsDetails(properties.getGoalName()));
            }
        });
    }

    private SortedMap<String, ? extends FileSystemSnapshot> snapshotAllOutputs(CacheProperties properties) {
        // An accept-all predicate, so nothing is filtered out of the pre-execution snapshot.
        return snapshotOutputs(properties, (location) -> true);
    }

    private SortedMap<String, FileSystemSnapshot> snapshotOutputs(CacheProperties properties, Predicate<FileSystemLocationSnapshot> predicate) {
        return properties.getOutputDirectories().stream().collect(toImmutableSortedMap(
            Ordering.natural(),
            CacheProperties.NamedProperty::getName,
            outputDirectory -> snapshotOutputProperty(outputDirectory, predicate)
        ));
    }

    /**
     * A property without a directory contributes an empty snapshot. Otherwise the directory
     * snapshot keeps only entries the predicate accepts, ignoring relative paths. The predicate is
     * evaluated during this call, which is when a stateful filter such as OutputChangeFilter
     * records its findings.
     */
    private FileSystemSnapshot snapshotOutputProperty(OutputDirectoryProperty property, Predicate<FileSystemLocationSnapshot> predicate) {
        File directory = property.getDirectory();
        return directory == null
            ? FileSystemSnapshot.EMPTY
            : filterSnapshot((current, relativePath) -> predicate.test(current), fileSystemSnapshotter.snapshotDirectory(directory));
    }

    /**
     * Only names go into the hash, so adding, removing or renaming an output directory property
     * changes the key, but moving its directory does not.
     */
    private static ImmutableSortedSet<String> collectPropertyNames(CacheProperties properties) {
        return properties.getOutputDirectories().stream()
            .map(CacheProperties.NamedProperty::getName)
            .collect(toImmutableSortedSet(Ordering.natural()));
    }

    /**
     * Snapshot the outputs after the execution of the Mojo.
     */
    public CacheableOutputs captureOutputs(CacheProperties properties, CacheEntryContext cacheEntryContext) {
        // Snapshotting must come before reading the modified paths, because the change filter
        // fills that set while snapshotOutputs runs; reading it earlier would give an empty set.
        // Each call creates a fresh filter, so paths do not carry over between executions.
        return buildOperationRunner.call(new CallableBuildOperation<CacheableOutputs>() {
            @Override
            public CacheableOutputs call(BuildOperationContext context) {
                OutputChangeFilter changeFilter = new OutputChangeFilter(cacheEntryContext.getPreExistingOutputSnapshots());
                SortedMap<String, FileSystemSnapshot> afterSnapshots = snapshotOutputs(properties, changeFilter);
                Set<String> modifiedPaths = changeFilter.getModifiedPaths();
                Cacheability cacheability = validateOutputs(properties, modifiedPaths);
                context.setResult(new SnapshotOutputsResult(modifiedPaths));
                return new CacheableOutputs(afterSnapshots, cacheability);
            }

            @Override
            public BuildOperationDescriptor.Builder description() {
                return BuildOperationDescriptor
                    .displayName(String.format("Snapshot outputs for %s", properties.getGoalName()))
                    .details(new SnapshotOutputsDetails(properties.getGoalName()));
            }
        });
    }

    /**
     * Any in-place modification wins over all conditions. Otherwise each condition that evaluates
     * true adds its key as a reason, combined with and starting from cacheable; no conditions
     * means cacheable.
     */
    private static Cacheability validateOutputs(CacheProperties properties, Set<String> inplaceModifications) {
        if (!inplaceModifications.isEmpty()) {
            return notCacheable("pre-existing files were modified. Cacheable goals may only create new files.");
        }
        return properties.getConditions().entrySet().stream()
            .map(GoalConfiguration::evaluateCondition)
            .reduce(cacheable(), Cacheability::and);
    }

    /**
     * A true supplier means the condition blocks caching, and the map key is used as the reason
     * text.
     */
    private static Cacheability evaluateCondition(Map.Entry<String, BooleanSupplier> condition) {
        if (condition.getValue().getAsBoolean()) {
            return notCacheable(condition.getKey());
        } else {
            return cacheable();
        }
    }

    /**
     * Holds mutable state, so it is used for one capture only. Pre-execution snapshots are indexed
     * by absolute path. Entries that are not regular files are always kept. Regular files absent
     * before, or recorded as Missing, are kept as new outputs. Pre-existing regular files are
     * dropped, and recorded as modified if their hash differs. Example: a.class existed with hash
     * H1 and now has H2, and b.class is new: b.class is kept, a.class is dropped and recorded, so
     * the outputs are not cacheable.
     */
    private static class OutputChangeFilter implements Predicate<FileSystemLocationSnapshot> {
        private final Map<String, FileSystemLocationSnapshot> preExistingSnapshots;
        /**
         * Insertion-ordered and deduplicated, so each changed path is reported once in the order
         * it was seen.
         */
        private final Set<String> modifiedPaths = new LinkedHashSet<>();

        private OutputChangeFilter(Map<String, ? extends FileSystemSnapshot> preExistingSnapshots) {
            this.preExistingSnapshots = SnapshotUtil.indexByAbsolutePath(CompositeFileSystemSnapshot.of(ImmutableList.copyOf(preExistingSnapshots.values())));
        }

        @Override
        public boolean test(FileSystemLocationSnapshot snapshot) {
            if (snapshot.getType() != FileType.RegularFile) {
                return true;
            }
            FileSystemLocationSnapshot preExistingSnapshot = preExistingSnapshots.get(snapshot.getAbsolutePath());
            if (preExistingSnapshot == null || preExistingSnapshot.getType() == FileType.Missing) {
                return true;
            }
            // Filter out any existing file, but track if it was changed
            if (!snapshot.getHash().equals(preExistingSnapshot.getHash())) {
                modifiedPaths.add(snapshot.getAbsolutePath());
            }
            return false;
        }

        Set<String> getModifiedPaths() {
            return modifiedPaths;
        }
    }
}
