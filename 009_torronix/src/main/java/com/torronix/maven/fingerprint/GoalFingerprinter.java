/*
 * Produces a goal's cache key before it runs and an output snapshot after it runs; the
 * post-execution call takes the pre-execution result and carries it along unchanged. Before
 * execution, output names are collected, and a goal that is not cacheable returns at once with no
 * key. Otherwise the mojo's implementation, every input value and every snapshotted input file
 * collection are gathered into sorted maps. These are then fed into one hasher in a fixed order.
 * The injected snapshotter is the only state, used both for input files and for the mojo's code
 * location.
 */
package com.torronix.maven.fingerprint;

import com.torronix.maven.caching.goal.CacheabilityLevel;
import com.torronix.maven.caching.goal.GoalFingerprint;
import com.torronix.maven.caching.goal.ImplementationFingerprint;
import com.torronix.maven.caching.goal.MojoGoalDescriptor;
import com.torronix.maven.caching.goal.PredefinedNormalization;
import com.torronix.maven.snapshot.SnapshotLifecycleParticipant;

import java.net.URISyntaxException;
import java.security.CodeSource;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.maven.Maven;
import org.snapshotting.core.fingerprint.FileCollectionFingerprint;
import org.snapshotting.core.fingerprint.FileTreeFingerprint;
import org.snapshotting.core.fingerprint.impl.FingerprintCompositor;
import org.snapshotting.core.hash.HashableValue;
import org.snapshotting.core.hash.Hasher;
import org.snapshotting.core.hash.Hashing;

/**
 * Fingerprints goal executions. The cache key of a cacheable goal covers the platform (Java VM and
 * Maven version), the mojo implementation (its class and the jar or directory it was loaded
 * from), each input value, each input file collection as its normalization says, and the output
 * names; a value that can't be hashed makes the goal non-cacheable with the reason. After the goal
 * ran, its outputs are fingerprinted by their paths relative to each output, and a do-not-cache
 * condition of its description that holds keeps it from being stored.
 */
@Singleton
public class GoalFingerprinter implements com.torronix.maven.caching.goal.fingerprint.MojoFingerprinter {

    /**
     * Snapshots input files with their include and exclude patterns, and the jar or directory a
     * mojo class came from.
     */
    private final SnapshotLifecycleParticipant snapshotter;

    @Inject
    public GoalFingerprinter(SnapshotLifecycleParticipant snapshotter) {
        this.snapshotter = snapshotter;
    }

    @Override
    public PreExecutionMojoFingerprint createPreExecutionFingerprint(MojoGoalDescriptor properties) {
        // Sorted and deduplicated, so the key does not depend on declaration order; two outputs
        // sharing a name count once.
        SortedSet<String> outputNames = new TreeSet<>();
        properties.getOutputFileProperties().forEach(property -> outputNames.add(property.getName()));
        // For a non-cacheable goal nothing is hashed: there is no key and no implementation, and
        // the descriptor's own cacheability level is kept.
        if (!properties.getCacheability().isCacheable()) {
            return new PreExecutionMojoFingerprint(new GoalFingerprint(properties.getCacheability(), null, null,
                Collections.emptySortedMap(), Collections.emptySortedMap(), outputNames, properties.getGoalExecution()), Collections.emptySortedMap());
        }
        // Computed before the values and files, since it is the first thing fed to the hasher.
        ImplementationFingerprint implementation = implementation(properties.getMojoClass());
        PropertyValueHasher valueHasher = new PropertyValueHasher(properties);
        // Sorted by property name; a repeated name keeps the last value put.
        SortedMap<String, HashableValue> values = new TreeMap<>();
        properties.getInputProperties().forEach(property -> values.put(property.getName(), valueHasher.fingerprintValue(property.getName(), property.getValue())));
        SortedMap<String, FileCollectionFingerprint> inputFiles = new TreeMap<>();
        // Each file of a property is snapshotted with that property's patterns, and the snapshots
        // are composed into one fingerprint using the property's normalizer.
        properties.getInputFileProperties().forEach(property -> inputFiles.put(property.getName(), FingerprintCompositor.compose(
            property.getFiles().stream().map(file -> snapshotter.snapshot(file, property.getIncludes(), property.getExcludes())).collect(Collectors.toList()),
            property.getNormalizer())));

        // The feed order is implementation, then each value as name plus value, then each file
        // collection as name plus hash, then the output names; changing this order changes every
        // key.
        Hasher hasher = Hashing.newHasher();
        implementation.appendToHasher(hasher);
        values.forEach((name, value) -> {
            hasher.putString(name);
            value.appendToHasher(hasher);
        });
        inputFiles.forEach((name, fingerprint) -> {
            hasher.putString(name);
            hasher.putHash(fingerprint.getHash());
        });
        outputNames.forEach(hasher::putString);
        // If any value could not be hashed, the hasher is invalid; the goal becomes non-cacheable
        // with that reason and a null key, while the implementation and gathered inputs are still
        // recorded.
        CacheabilityLevel cacheability = hasher.isValid() ? CacheabilityLevel.none() : CacheabilityLevel.forMarkedNonCacheable(hasher.getInvalidReason());
        return new PreExecutionMojoFingerprint(new GoalFingerprint(cacheability, hasher.isValid() ? hasher.hash() : null, implementation,
            values, inputFiles, outputNames, properties.getGoalExecution()), Collections.emptySortedMap());
    }

    @Override
    public MojoFingerprintSnapshot createPostExecutionFingerprint(MojoGoalDescriptor properties, PreExecutionMojoFingerprint preExecutionFingerprint) {
        // An output property without a file contributes nothing.
        SortedMap<String, FileCollectionFingerprint> outputs = new TreeMap<>();
        properties.getOutputFileProperties().forEach(property -> {
            if (property.getFile() != null) {
                outputs.put(property.getName(), FileTreeFingerprint.of(property.getFile()));
            }
        });
        // A goal whose description says not to cache it in a state it left (e.g. failed tests) is not stored.
        CacheabilityLevel cacheability = properties.getDoNotCacheIfConditions().entrySet().stream()
            .filter(condition -> condition.getValue().get())
            .findFirst()
            .map(condition -> CacheabilityLevel.forMarkedNonCacheable(condition.getKey()))
            .orElse(CacheabilityLevel.none());
        // The pre-execution fingerprint is passed through as it was computed.
        return new MojoFingerprintSnapshot(preExecutionFingerprint, outputs, cacheability);
    }

    /**
     * The platform hash takes the VM specification version and vendor joined by '-', so version 17
     * with vendor X becomes "17-X", followed by Maven's implementation version (a missing one
     * becomes the string "null"). The class name and the classpath-normalized code location
     * complete the implementation fingerprint.
     */
    private ImplementationFingerprint implementation(Class<?> mojoClass) {
        Hasher platform = Hashing.newHasher();
        platform.putString(System.getProperty("java.vm.specification.version") + "-" + System.getProperty("java.vm.vendor"));
        platform.putString(String.valueOf(Maven.class.getPackage().getImplementationVersion()));
        CodeSource source = mojoClass.getProtectionDomain().getCodeSource();
        FileCollectionFingerprint classLoader;
        try {
            // A class with no code source gets an empty classpath collection, so only its name and
            // the platform distinguish it.
            classLoader = source == null ? FingerprintCompositor.compose(Collections.emptyList(), PredefinedNormalization.CLASSPATH)
                : FingerprintCompositor.compose(Collections.singletonList(snapshotter.snapshot(Paths.get(source.getLocation().toURI()).toFile())), PredefinedNormalization.CLASSPATH);
        } catch (URISyntaxException e) {
            // A code location that is not a valid URI is treated as a broken environment rather
            // than a non-cacheable goal.
            throw new IllegalStateException(e);
        }
        return ImplementationFingerprint.create(platform.hash(), mojoClass.getName(), classLoader);
    }
}
