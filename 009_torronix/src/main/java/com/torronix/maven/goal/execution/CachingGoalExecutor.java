/*
 * Chooses between restoring a goal from the build cache and running it, then storing the outputs
 * when all cacheability checks pass. It notifies the snapshot hooks first, then looks up the
 * pre-execution fingerprint's cache key. On a hit the inner stages are not run: the hooks get the
 * loaded output fingerprints, declared local state is cleared, the descriptor's on-load action
 * runs, and the context receives origin metadata and a post-execution snapshot. On a miss the
 * inner chain runs and its outputs are stored. PreExecutionFingerprinter must already have set the
 * context's fingerprint.
 */
package com.torronix.maven.goal.execution;

import com.torronix.maven.caching.goal.cache.BuildCache;
import com.torronix.maven.fingerprint.MojoFingerprintSnapshot;
import com.torronix.maven.fingerprint.PreExecutionMojoFingerprint;
import com.torronix.maven.caching.goal.CacheabilityLevel;
import com.torronix.maven.caching.goal.MojoGoalDescriptor;
import com.torronix.maven.goal.notification.ChangeDispatcher;
import com.torronix.maven.common.execution.GoalExecution;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableSet;
import com.torronix.maven.extension.internal.dep.org.apache.commons.io.FileUtils;
import com.torronix.nullability.Nullable;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.buildcache.key.CacheKey;
import org.build.cache.entity.CacheableEntity;
import org.build.cache.entity.load.result.CacheLookupResult;
import org.snapshotting.core.fingerprint.FileCollectionFingerprint;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;

class CachingGoalExecutor implements GoalExecutor {

    private final BuildCache cache;
    private final ChangeDispatcher changeDispatcher;
    private final boolean rerunGoals;
    private final GoalExecutor delegate;

    CachingGoalExecutor(BuildCache cache, ChangeDispatcher changeDispatcher, GoalExecutor delegate) {
        this.cache = cache;
        this.changeDispatcher = changeDispatcher;
        this.delegate = delegate;

        // This is read once, when the executor is built. Boolean.getBoolean is true only when the
        // system property equals "true", ignoring case. When true, every lookup is treated as a
        // miss, but results are still stored.
        this.rerunGoals = Boolean.getBoolean("rerunGoals");
    }

    @Override
    public void execute(GoalExecutionContext context) throws MojoExecutionException, MojoFailureException {
        changeDispatcher.notifyBeforeExecution();

        // A non-null result means a hit. Null covers rerunGoals, an uncacheable descriptor or key,
        // and a plain miss.
        CacheLookupResult metadata = loadFromCache(context);
        if (metadata != null) {
            changeDispatcher.notifyAfterExecution(metadata.outputFingerprints());

            // The mojo does not run on a hit, so the files and directories declared as local state
            // are emptied or deleted before the restored outputs are used.
            cleanLocalState(localStateFiles(context.getProperties()), context.getExecution().toString());

            // The default descriptor in GoalExecutionContext uses a no-op action here.
            context.getProperties().getOnLoad().run();
            // Setting origin metadata makes getOutcome report FROM_CACHE. It also gives
            // BuildOperationWrapper the invocation id and time to report.
            context.setOriginMetadata(metadata.originMetadata());
            // PostExecutionFingerprinter does not run on a hit, so the snapshot is assembled here
            // from the pre-execution fingerprint and the loaded outputs. CacheabilityRecorder
            // reads it afterwards.
            context.setPostExecutionFingerprint(new MojoFingerprintSnapshot(
                Objects.requireNonNull(context.getPreExecutionFingerprint()),
                metadata.outputFingerprints(),
                CacheabilityLevel.none()
            ));
        } else {
            executeAndStore(context);
        }
    }

    @Nullable
    private CacheLookupResult loadFromCache(GoalExecutionContext context) {
        if (rerunGoals) {
            return null;
        }

        MojoGoalDescriptor properties = context.getProperties();
        PreExecutionMojoFingerprint preExecutionFingerprint = Objects.requireNonNull(context.getPreExecutionFingerprint());
        // Both levels must be cacheable before the cache is queried. For example, a cacheable
        // descriptor with an uncacheable cache key returns null, and the goal runs.
        if (properties.getCacheability().isCacheable() && preExecutionFingerprint.getCacheKey().getCacheability().isCacheable()) {
            CacheKey cacheKey = preExecutionFingerprint.getCacheKey();
            CacheEntry entity = new CacheEntry(context.getExecution(), properties);
            return cache.load(cacheKey, entity);
        } else {
            return null;
        }
    }

    /**
     * Flattens the files of every local-state property. The immutable set drops duplicates, so a
     * file named by two properties is cleaned once.
     */
    private Set<File> localStateFiles(MojoGoalDescriptor properties) {
        return properties.getLocalStateProperties().stream()
            .flatMap(localStateProperty -> localStateProperty.getLocalState().stream())
            .collect(ImmutableSet.toImmutableSet());
    }

    /**
     * The first IOException stops the loop, so any remaining files are left untouched. The error
     * is rethrown unchecked, with the execution and file in the message.
     */
    private static void cleanLocalState(Set<File> localState, String execution) {
        for (File localStateFile : localState) {
            try {
                deleteLocalState(localStateFile);
            } catch (IOException ex) {
                throw new UncheckedIOException(
                    String.format("Failed to clean up local state files for %s: %s", execution, localStateFile),
                    ex
                );
            }
        }
    }

    /**
     * A missing path is ignored. A directory has its contents removed but stays in place, and a
     * plain file is deleted.
     */
    private static void deleteLocalState(File file) throws IOException {
        if (file.exists()) {
            if (file.isDirectory()) {
                FileUtils.cleanDirectory(file);
            } else {
                FileUtils.forceDelete(file);
            }
        }
    }

    private void executeAndStore(GoalExecutionContext context) throws MojoExecutionException, MojoFailureException {
        // Mojo exceptions propagate from here, so a failed run stores nothing and sends no
        // after-notification.
        delegate.execute(context);

        MojoGoalDescriptor properties = context.getProperties();
        PreExecutionMojoFingerprint preExecutionFingerprint = context.getPreExecutionFingerprint();
        MojoFingerprintSnapshot postExecutionFingerprint = context.getPostExecutionFingerprint();

        // The checks short-circuit, so the post-execution fingerprint is only required once the
        // first two checks pass. PostExecutionFingerprinter sets it under those same two
        // conditions.
        if (properties.getCacheability().isCacheable()
            && Objects.requireNonNull(preExecutionFingerprint).getCacheKey().getCacheability().isCacheable()
            && Objects.requireNonNull(postExecutionFingerprint).getCacheability().isCacheable()
        ) {
            CacheKey cacheKey = preExecutionFingerprint.getCacheKey();
            CacheEntry entity = new CacheEntry(context.getExecution(), properties);
            Map<String, FileCollectionFingerprint> outputFingerprints = postExecutionFingerprint.getOutputFingerprints();
            // ExecutionTimer, further in, sets this after the mojo returns.
            long executionTime = Objects.requireNonNull(context.getExecutionTime());

            cache.store(cacheKey, entity, outputFingerprints, executionTime);
            // When any check fails, the hooks get no after-notification for this run, even though
            // notifyBeforeExecution was called.
            changeDispatcher.notifyAfterExecution(outputFingerprints);
        }
    }

    /**
     * Cache entity for one goal execution. Its identity and display name are the execution's
     * string form, and its outputs come from the descriptor's output file properties.
     */
    private static final class CacheEntry implements CacheableEntity {

        private final GoalExecution execution;
        private final MojoGoalDescriptor properties;

        private CacheEntry(GoalExecution execution, MojoGoalDescriptor properties) {
            this.execution = execution;
            this.properties = properties;
        }

        @Override
        public String displayName() {
            return identity();
        }

        @Override
        public Class<?> entityType() {
            return getClass();
        }

        @Override
        public void visitOutputs(OutputVisitor visitor) {
            // Each declared output property is reported as an output tree, using its name, type
            // and file.
            for (MojoGoalDescriptor.OutputFilesProperty outputFileProperty : properties.getOutputFileProperties()) {
                visitor.visitOutputTree(
                    outputFileProperty.getName(),
                    outputFileProperty.getType(),
                    outputFileProperty.getFile()
                );
            }
        }

        @Override
        public String identity() {
            return execution.toString();
        }
    }

}
