/*
 * Turns finished build operations into log lines about the build cache: its configuration, local
 * cleanup runs, load hits and misses, stores, and reasons a goal was not cacheable. The start
 * callback only announces a cleanup when the operation details are an enabled CleanupFlag. The
 * finish callback picks one private log method by the type of the event's result; for loads and
 * stores it also checks the operation details. No state is kept between calls, and all output goes
 * through one static logger: cleanup messages at lifecycle level, the rest at info.
 */
package com.torronix.maven.cache.logging;

import com.torronix.maven.common.buildcache.operations.CacheCleanupSpec.CacheCleanupState;
import com.torronix.maven.common.buildcache.operations.CacheCleanupSpec.CleanupFlag;
import com.torronix.maven.common.buildcache.operations.BuildCacheSettingsMapper.BuildCacheSettings;
import com.torronix.maven.common.logging.Logger;
import com.torronix.maven.common.logging.Loggers;
import com.torronix.maven.common.result.TaskOutcomes.MojoExecutionResult;
import com.torronix.maven.extension.internal.dep.com.google.common.base.CaseFormat;
import com.torronix.maven.extension.internal.dep.org.apache.commons.io.FileUtils;
import com.torronix.scan.plugin.internal.meta.CurrentBuildAgentVersion;

import java.time.Duration;
import java.time.Instant;

import org.shared.base.operations.BuildOperation;
import org.shared.base.operations.OperationFinishEvent;
import org.shared.base.operations.OperationStartEvent;
import org.shared.caching.internal.operations.load.LoadOperationDetails;
import org.shared.caching.internal.operations.load.LoadOperationResult;
import org.shared.caching.internal.operations.store.StoreOperationDetails;
import org.shared.caching.internal.operations.store.StoreOperationResult;

class CacheLogger implements BuildOperationListener {

    /**
     * The level set for the logger named gradle.goal.cache decides which of these messages appear.
     */
    private final static Logger logger = Loggers.getLogger("gradle.goal.cache");

    @Override
    public void onBuildOperationStart(BuildOperation buildOperation, OperationStartEvent startEvent) {
        // Details of other types are ignored, and a disabled flag logs nothing.
        if (buildOperation.getDetails() instanceof CleanupFlag) {
            if (((CleanupFlag) buildOperation.getDetails()).isEnabled()) {
                logCleanupStart();
            }
        }
    }

    @Override
    public void onBuildOperationFinish(BuildOperation buildOperation, OperationFinishEvent finishEvent) {
        Object details = buildOperation.getDetails();
        Object result = finishEvent.getResult();
        // The branches are tested in order and the first match wins. Settings and cleanup state
        // are recognised by the result alone, loads and stores need matching details and result
        // types, and a MojoExecutionResult is checked last.
        if (result instanceof BuildCacheSettings) {
            logCacheConfiguration((BuildCacheSettings)result);
        } else if (result instanceof CacheCleanupState) {
            // Elapsed time comes from the event's epoch-millisecond start and end; start 1000 and
            // end 3500 give 2500 ms, logged as 2s:500ms.
            Duration cleanupDuration = Duration.between(Instant.ofEpochMilli(finishEvent.getStartTime()), Instant.ofEpochMilli(finishEvent.getEndTime()));
            CacheCleanupState cleanupResult = (CacheCleanupState) result;
            // An invalid state is reported as a skip with its expiry instead of a deleted-file
            // count.
            if (cleanupResult.isValid()) {
                logCleanupResult(cleanupResult, cleanupDuration);
            } else {
                logCleanupSkipped(cleanupResult);
            }
        } else if (details instanceof LoadOperationDetails && result instanceof LoadOperationResult) {
            logCacheHitOrMiss((LoadOperationDetails)details, (LoadOperationResult)result);
        } else if (details instanceof StoreOperationDetails && result instanceof StoreOperationResult) {
            logCacheStore((StoreOperationDetails)details, (StoreOperationResult)result);
        } else if (result instanceof MojoExecutionResult) {
            logNonCacheable((MojoExecutionResult)result);
        }
    }

    private void logCacheConfiguration(BuildCacheSettings event) {
        // Returning early avoids building the report when info is off; the version line is
        // suppressed too.
        if (!logger.isInfoEnabled()) {
            return;
        }

        logger.info("Gradle Enterprise Maven Extension: {}", CurrentBuildAgentVersion.get());

        StringBuilder configuration = new StringBuilder();
        String disabledReason = event.getDisabledReason();
        // A non-null reason for the whole cache replaces both the local and remote sections with
        // one line.
        if (disabledReason == null) {
            configuration.append("Using the build cache with the following configuration:\n");

            BuildCacheSettings.LocalCacheConfiguration localCache = event.getLocalCacheConfiguration();
            configuration.append("  Local build cache: ");
            // A local cache that is not enabled prints only its own disabled reason, without
            // directory or cleanup lines.
            if (localCache.isEnabledCategory()) {
                configuration.append("enabled\n");
                configuration.append("      directory: ").append(localCache.getDirectory()).append('\n');
                configuration.append("      cleanup: ");
                BuildCacheSettings.CleanupConfiguration cleanupConfiguration = localCache.getCleanupConfiguration();
                // Both periods go through DurationFormatter.formatDuration, so a 7-day retention
                // prints as P7D and 25 hours as P1DT1H.
                if (cleanupConfiguration.isCleanupEnabled()) {
                    configuration.append("enabled\n");
                    configuration.append("          retention: ").append(DurationFormatter.formatDuration(cleanupConfiguration.getRetentionPeriod())).append('\n');
                    configuration.append("          interval: ").append(DurationFormatter.formatDuration(cleanupConfiguration.getCleanupInterval())).append('\n');
                } else {
                    configuration.append("disabled\n");
                }
            } else {
                configuration.append("disabled:\n      ").append(localCache.getDisabledReason()).append('\n');
            }

            BuildCacheSettings.RemoteCacheConfiguration remoteCache = event.getRemoteCacheConfiguration();
            configuration.append("  Remote build cache: ");
            // The section reads enabled when isStoreEnabled is true; the storeEnabled line below
            // prints isRemoteStoreEnabled.
            if (remoteCache.isStoreEnabled()) {
                configuration.append("enabled\n");
                configuration.append("      url: ").append(remoteCache.getUrl()).append('\n');
                // Authentication is shown as true when a username is set; the username itself is
                // not printed.
                configuration.append("      authenticated: ").append(remoteCache.getUsername() != null).append('\n');
                configuration.append("      storeEnabled: ").append(remoteCache.isRemoteStoreEnabled()).append('\n');
                configuration.append("      allowUntrustedServer: ").append(remoteCache.isAllowUntrustedServer()).append('\n');
            } else {
                configuration.append("disabled:\n      ").append(remoteCache.getDisabledReason()).append('\n');
            }
        } else {
            configuration.append("Not using the build cache: ").append(disabledReason).append('\n');
        }
        // The whole report is logged as one multi-line message.
        logger.info(configuration.toString());
    }

    private void logCacheHitOrMiss(LoadOperationDetails details, LoadOperationResult result) {
        if (logger.isInfoEnabled()) {
            // The enum name becomes UpperCamel, so a name like FOO_BAR would print as FooBar cache
            // hit or FooBar cache miss.
            String cacheType = CaseFormat.UPPER_UNDERSCORE.converterTo(CaseFormat.UPPER_CAMEL).convert(details.getCacheType().name());
            // Hits add the archive size in readable form, for example 2048 bytes as 2 KB; misses
            // show no size.
            logger.info(cacheType + " cache " + (
                result.isHit() ? "hit (" + FileUtils.byteCountToDisplaySize(result.getArchiveSize()) + ")" : "miss"));
        }
    }

    private void logCacheStore(StoreOperationDetails descriptor, StoreOperationResult result) {
        if (logger.isInfoEnabled()) {
            // The name sits mid-sentence, so lowerCamel is used and FOO_BAR becomes fooBar.
            String cacheType = CaseFormat.UPPER_UNDERSCORE.converterTo(CaseFormat.LOWER_CAMEL).convert(descriptor.getCacheType().name());
            // A store that was not done is logged at info level and nothing is thrown.
            if (result.isStored()) {
                logger.info("Stored outputs in the " + cacheType + " build cache");
            } else {
                logger.info("Failed to store outputs in the " + cacheType + " build cache");
            }
        }
    }

    private void logNonCacheable(MojoExecutionResult result) {
        // Results without a reason log nothing; a reason is logged verbatim.
        String nonCacheableReason = result.getNonCacheableReason();
        if (nonCacheableReason != null) {
            logger.info(nonCacheableReason);
        }
    }

    private void logCleanupStart() {
        logger.lifecycle("Cleaning up the local build cache...");
    }

    private void logCleanupResult(CacheCleanupState result, Duration duration) {
        String formattedDuration = DurationFormatter.formatMillis(duration.toMillis());
        // The singular is used only for exactly one file, so zero deletions read as 0 files.
        String noun = result.getSize() == 1 ? "file" : "files";
        logger.lifecycle("Deleted {} unused {} from the local build cache in {}", result.getSize(), noun, formattedDuration);
        // A separator line closes each cleanup report.
        logger.lifecycle("------------------------------------------------------------------------");
    }

    private void logCleanupSkipped(CacheCleanupState event) {
        logger.info("Skipping local build cache cleanup because the cleanup interval has not yet passed. The next cleanup is due {}.", event.getExpiry());
    }

}
