/*
 * Writes the cache key and input fingerprints of a finished fingerprinting operation to the debug
 * logger gradle.goal.fingerprint. It acts only when the details are a FingerprintingContext and
 * the result is a FingerprintResult. Hashes it can read directly are logged at once, and a
 * FingerprintVisitor is registered with the result to receive class loader and per-file callbacks.
 * The visitor shortens file paths by matching them against the session base directory, the local
 * repository and each project directory, in that order.
 */
package com.torronix.maven.cache.logging;

import com.torronix.maven.common.buildcache.operations.FingerprintFactory.FingerprintResult;
import com.torronix.maven.common.buildcache.operations.FingerprintFactory.FingerprintingContext;
import com.torronix.maven.common.logging.Logger;
import com.torronix.maven.common.logging.Loggers;
import com.torronix.maven.extension.internal.dep.org.apache.commons.lang3.StringUtils;
import com.torronix.nullability.Nullable;

import java.io.File;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Stream;

import org.apache.maven.execution.MavenSession;
import org.apache.maven.project.MavenProject;
import org.shared.base.hashing.HashFormat;
import org.shared.base.operations.BuildOperation;
import org.shared.base.operations.OperationFinishEvent;

class FingerprintLogger implements BuildOperationListener {

    @Override
    public void onBuildOperationFinish(BuildOperation buildOperation, OperationFinishEvent finishEvent) {
        Object details = buildOperation.getDetails();
        Object result = finishEvent.getResult();
        if (details instanceof FingerprintingContext && result instanceof FingerprintResult) {
            logFingerprints((FingerprintingContext)details, (FingerprintResult)result);
        }
    }

    private void logFingerprints(FingerprintingContext details, FingerprintResult result) {
        // The logger is looked up on each call, and nothing is logged when debug is off.
        Logger logger = Loggers.getLogger("gradle.goal.fingerprint");
        if (!logger.isDebugEnabled()) {
            return;
        }

        // A null hash is logged as an undetermined key; the other fingerprints are still logged.
        byte[] cacheKey = result.getPlatformHash();
        if (cacheKey != null) {
            logger.debug("Cache key: {}", HashFormat.format(cacheKey));
        } else {
            logger.debug("Cache key could not be determined");
        }

        // One visitor fills both listener roles and keeps the context needed to resolve display
        // paths.
        FingerprintVisitor visitor = new FingerprintVisitor(details, logger);

        byte[] implementationFingerprint = result.getFingerprintBytes();
        if (implementationFingerprint != null) {
            logger.debug("Fingerprint for goal implementation: {}", HashFormat.format(implementationFingerprint));
            // Class loader callbacks are registered only when the implementation fingerprint
            // exists.
            result.register((FingerprintResult.ClassLoaderFingerprintListener) visitor);
        } else {
            logger.debug("Fingerprint for goal implementation could not be determined");
        }

        for (Map.Entry<String, byte[]> entry : result.getSortedFingerprints().entrySet()) {
            logger.debug("Fingerprint for input property {}: {}", entry.getKey(), HashFormat.format(entry.getValue()));
        }

        // Resource callbacks are registered whatever the implementation fingerprint was.
        result.register((FingerprintResult.ResourceFingerprintListener) visitor);
    }

    private class FingerprintVisitor implements FingerprintResult.ClassLoaderFingerprintListener, FingerprintResult.ResourceFingerprintListener {

        private final FingerprintingContext details;
        private final Logger logger;

        FingerprintVisitor(FingerprintingContext details, Logger logger) {
            this.details = details;
            this.logger = logger;
        }

        /**
         * Adds three indented lines naming the platform hash, the type and the class loader
         * fingerprint.
         */
        @Override
        public void onClassLoader(byte[] platformHash, String typeName, byte[] classLoaderFingerprint) {
            logger.debug("- platform: {}", HashFormat.format(platformHash));
            logger.debug("- type: {}", typeName);
            logger.debug("- implementation class loader (details follow): {}", HashFormat.format(classLoaderFingerprint));
        }

        @Override
        public void onResource(String name, byte[] fingerprint, String fingerprintingStrategyIdentifier) {
            logger.debug("Fingerprint for input file property {}, using {} strategy: {}",
                name, fingerprintingStrategyIdentifier, HashFormat.format(fingerprint));
        }

        /**
         * The name argument is unused. Each file shows its display path, its normalized path in
         * quotes and its hash.
         */
        @Override
        public void onFingerprint(String absolutePath, String normalizedPath, String name, byte[] fingerprint) {
            logger.debug("- {} (normalized to '{}'): {}", toDisplayPath(absolutePath), normalizedPath, HashFormat.format(fingerprint));
        }

        // Shortens the path relative to the first known directory that contains it
        private String toDisplayPath(String absolutePath) {
            MavenSession session = details.getGoalExecution().getSession();
            // BASE_DIR is tried first, then LOCAL_REPO_DIR, then each project in getAllProjects
            // order. findFirst keeps the first match, so a file under both the session base
            // directory and a module directory is shown relative to the base directory.
            return Stream.concat(Arrays.stream(StandardPlaceholder.values()), projectPlaceholders(session))
                .map(placeholder -> {
                    String baseDir = placeholder.resolveDirectory(session);
                    // Path.startsWith compares whole name elements, so /work/app does not contain
                    // /work/application/x.
                    if (Paths.get(absolutePath).startsWith(baseDir)) {
                        if (placeholder.getPrefix() == null) {
                            // A null prefix gives a plain relative path: base /work and file
                            // /work/src/A.java give src/A.java.
                            return StringUtils.stripStart(absolutePath.substring(baseDir.length()), File.separator);
                        } else {
                            // Otherwise the bracketed prefix replaces the directory and the rest
                            // keeps its leading separator, as in <localRepoDir>/org/x.jar.
                            return '<' + placeholder.getPrefix() + '>' + absolutePath.substring(baseDir.length());
                        }
                    } else {
                        return null;
                    }
                })
                .filter(Objects::nonNull)
                .findFirst()
                .orElse(absolutePath);
        }

        private Stream<FingerprintLogger.Placeholder> projectPlaceholders(MavenSession session) {
            return session.getAllProjects().stream().map(project -> new ProjectPlaceholder(project));
        }
    }

    /**
     * Pairs a directory with the label shown in its place; a null prefix means no label, only the
     * relative path.
     */
    interface Placeholder {
        @Nullable
        String getPrefix();
        String resolveDirectory(MavenSession session);
    }

    /**
     * Labels files under a project's base directory with the project's name.
     */
    private class ProjectPlaceholder implements FingerprintLogger.Placeholder {

        private final MavenProject project;

        ProjectPlaceholder(MavenProject project) {
            this.project = project;
        }

        @Override
        public String resolveDirectory(MavenSession session) {
            return project.getBasedir().getAbsolutePath();
        }

        @Override
        public String getPrefix() {
            return project.getName();
        }

    }

    /**
     * Directories taken from the session rather than from a project; their declaration order is
     * the order toDisplayPath tries them.
     */
    enum StandardPlaceholder implements Placeholder {
        BASE_DIR(null) {
            @Override
            public String resolveDirectory(MavenSession session) {
                return session.getRequest().getBaseDirectory();
            }
        },
        LOCAL_REPO_DIR("localRepoDir") {
            @Override
            public String resolveDirectory(MavenSession session) {
                return session.getLocalRepository().getBasedir();
            }
        };

        private final String prefix;

        StandardPlaceholder(@Nullable String text) {
            this.prefix = text;
        }

        @Override
        @Nullable
        public String getPrefix() {
            return prefix;
        }

    }

}
