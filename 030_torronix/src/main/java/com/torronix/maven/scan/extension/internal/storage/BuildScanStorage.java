/*
 * Resolves where build scan data lives on disk, and sets the delegate of the shared deferring
 * event spooler once that location is known. The system property scan.m2-scan-directory takes
 * precedence over the supplier given to setStorageDirectory. If the property is absent,
 * setStorageDirectory must run before any directory getter, or the getter throws. When it runs,
 * the spooler's delegate becomes a discarding spooler if scanning is disabled, and otherwise a
 * real spooler rooted in the versioned data directory.
 */
package com.torronix.maven.scan.extension.internal.storage;

import com.torronix.annotations.Nullable;
import com.torronix.develocity.agent.deprecation.DeprecationTracker;
import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.maven.scan.extension.internal.configuration.ConfigurationFactory;
import com.torronix.scan.plugin.internal.events.spool.DeferringEventStreamSpooler;
import com.torronix.scan.plugin.internal.events.spool.DiscardingEventStreamSpooler;
import com.torronix.scan.plugin.internal.events.spool.EventStreamSpooler;
import com.torronix.scan.plugin.internal.logging.BuildScanLogger;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.nio.file.Path;
import java.util.function.Supplier;

public class BuildScanStorage implements ScanDataStorage {
    public static final String M2_SCAN_DIRECTORY_PROPERTY = "scan.m2-scan-directory";

    private final BuildAgentToolVersion buildAgentToolVersion;
    private final DeferringEventStreamSpooler deferringEventStreamSpooler;
    private final BuildScanLogger loggingController;
    private final ConfigurationFactory configurationFactory;
    private final DeprecationTracker deprecationCollector;

    @Nullable
    private Supplier<Path> storageDirectorySupplier;

    public BuildScanStorage(
        BuildAgentToolVersion buildAgentToolVersion,
        DeferringEventStreamSpooler deferringEventStreamSpooler,
        BuildScanLogger loggingController,
        ConfigurationFactory configurationFactory,
        DeprecationTracker deprecationCollector
    ) {
        this.buildAgentToolVersion = buildAgentToolVersion;
        this.deferringEventStreamSpooler = deferringEventStreamSpooler;
        this.loggingController = loggingController;
        this.configurationFactory = configurationFactory;
        this.deprecationCollector = deprecationCollector;
    }

    @Override
    public void setStorageDirectory(Supplier<Path> basedir) {
        this.storageDirectorySupplier = basedir;
        // The supplier is stored before the sink is created, because creating a real spooler
        // resolves getVersionedDataDirectory, which needs it when the property is unset.
        this.deferringEventStreamSpooler.setDelegate(createEventStreamSink());
    }

    private EventStreamSpooler createEventStreamSink() {
        // When scanning is disabled, no directory is resolved at all, so a missing supplier or
        // property cannot cause a failure on that branch.
        return (configurationFactory.isScanDisabled()) ? DiscardingEventStreamSpooler.INSTANCE :
            EventStreamSpooler.create(buildAgentToolVersion, getVersionedDataDirectory(), loggingController, deprecationCollector);
    }

    @Override
    @SuppressFBWarnings
    public File getVersionedDataDirectory() {
        // Appends a subdirectory named after the normalized agent version, so each agent version
        // keeps its data apart inside build-scan-data.
        return new File(getDataDirectory(), buildAgentToolVersion.agentVersion.normalize().asString());
    }

    @Override
    public File getDataDirectory() {
        File resultDir;
        // The property is read on every call, so it overrides the supplier even after
        // setStorageDirectory, and a change to it shows up on the next call.
        String dirFromSystemProperty = System.getProperty(M2_SCAN_DIRECTORY_PROPERTY);
        if (dirFromSystemProperty != null) {
            resultDir = new File(dirFromSystemProperty);
        } else {
            if (storageDirectorySupplier == null) {
                throw new IllegalStateException("Storage dir not yet set");
            }
            // The supplier is invoked on each call rather than cached, so its current answer is
            // always used.
            resultDir = storageDirectorySupplier.get().toFile();
        }
        // Both sources get the same fixed "build-scan-data" child appended, so the property names
        // the parent directory and not the data directory itself.
        return new File(resultDir, "build-scan-data");
    }

    @Override
    @SuppressFBWarnings
    public File getUploadFailureLog() {
        // The log sits directly in the data directory, beside the per-version subdirectories, and
        // is shared by all agent versions.
        return new File(getDataDirectory(), "upload-failure.log");
    }

}
