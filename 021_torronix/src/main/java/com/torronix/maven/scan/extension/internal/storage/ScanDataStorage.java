/*
 * Resolves where build scan data is kept and installs the event spool on the deferring spooler.
 * The layout is base/build-scan-data/normalized-agent-version. The base comes from a system
 * property when it is set, and otherwise from the supplier given to setStorageDirectory. Without
 * the property, setStorageDirectory must run before any directory lookup. That call also builds
 * the spool: a no-op one when scans are disabled, otherwise one rooted at the versioned directory.
 */
package com.torronix.maven.scan.extension.internal.storage;

import com.torronix.annotations.Nullable;
import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.maven.scan.extension.internal.settings.ScanSettings;
import com.torronix.scan.plugin.internal.events.spool.BuildScanSpool;
import com.torronix.scan.plugin.internal.events.spool.DeferringEventStreamSpooler;
import com.torronix.scan.plugin.internal.events.spool.NoOpSpool;
import com.torronix.scan.plugin.internal.logging.BuildLogger;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.nio.file.Path;
import java.util.function.Supplier;

public class ScanDataStorage implements ScanStorage {

  /**
   * When set, this system property replaces the supplied storage directory as the base.
   */
  public static final String SCAN_DIRECTORY_PROPERTY = "scan.m2-scan-directory";

  private final BuildAgentToolVersion toolVersion;
  private final DeferringEventStreamSpooler spooler;
  private final BuildLogger loggingController;
  private final ScanSettings configurationFactory;
  @Nullable
  private Supplier<Path> storageDirectory;

  public ScanDataStorage(
    BuildAgentToolVersion toolVersion,
    DeferringEventStreamSpooler spooler,
    BuildLogger loggingController,
    ScanSettings configurationFactory
  ) {
    this.toolVersion = toolVersion;
    this.spooler = spooler;
    this.loggingController = loggingController;
    this.configurationFactory = configurationFactory;
  }

  @Override
  public void setStorageDirectory(Supplier<Path> storageDirectory) {
    this.storageDirectory = storageDirectory;
    // The field must be assigned first, because creating a real spool resolves the versioned
    // directory through this supplier.
    this.spooler.setSpool(createSpooler());
  }

  private BuildScanSpool createSpooler() {
    if (configurationFactory.isDisabled()) {
      return NoOpSpool.INSTANCE;
    } else {
      return BuildScanSpool.create(toolVersion, getVersionedDirectory(), loggingController);
    }
  }

  @Override
  @SuppressFBWarnings
  public File getVersionedDirectory() {
    return new File(getDataDirectory(), toolVersion.agentVersion.normalize().asString());
  }

  @Override
  public File getDataDirectory() {
    File base;
    // The property is read again on every call and takes priority over the supplier.
    String customBaseDirProp = System.getProperty(SCAN_DIRECTORY_PROPERTY);
    if (customBaseDirProp != null) {
      base = new File(customBaseDirProp);
    } else {
      if (storageDirectory == null) {
        throw new IllegalStateException("Storage dir not yet set");
      }
      // The supplier is invoked on each lookup, so the path it returns is not cached here.
      base = storageDirectory.get().toFile();
    }
    return new File(base, "build-scan-data");
  }

  @Override
  @SuppressFBWarnings
  public File getUploadFailureLogFile() {
    // Lives directly in the data directory, next to the versioned directories.
    return new File(getDataDirectory(), "upload-failure.log");
  }

}
