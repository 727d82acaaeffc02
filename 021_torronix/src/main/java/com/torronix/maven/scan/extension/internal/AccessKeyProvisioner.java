/*
 * Creates a key file for the Maven build agent. provision() first sets the flag that
 * isProvisioned() reports. It then builds the tool version from the running Maven and agent
 * versions and names keys.properties inside the storage directory. Finally it passes these,
 * together with server settings, system info and a Maven host-name resolver, to a
 * KeyFileProvisioner and runs it.
 */
package com.torronix.maven.scan.extension.internal;

import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.enterprise.version.buildagent.BuildToolType;
import com.torronix.maven.common.configuration.StorageDirectoryProvider;
import com.torronix.maven.mojo.MvnAccessKeyProvisioner;
import com.torronix.maven.scan.extension.internal.logging.PlexusLoggerAdapter;
import com.torronix.maven.scan.extension.internal.settings.ScanSettings;
import com.torronix.scan.plugin.internal.accesskeys.provisioning.KeyFileProvisioner;
import com.torronix.scan.plugin.internal.capture.system.PublicHostNameResolver;
import com.torronix.scan.plugin.internal.capture.system.SystemInfo;
import com.torronix.scan.plugin.internal.meta.CurrentBuildAgentVersion;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.codehaus.plexus.logging.Logger;

@Singleton
public final class AccessKeyProvisioner implements MvnAccessKeyProvisioner {

    private final StorageDirectoryProvider storageDirectoryProvider;
    private final Logger mavenLogger;
    private final ScanSettings configurationFactory;
    /**
     * Stays false until provision() is called. MavenBuildScanExtension reads it through
     * isProvisioned() and discards the spooled scan when it is true.
     */
    private boolean provisioned;

    @Inject
    public AccessKeyProvisioner(StorageDirectoryProvider storageDirectoryProvider, Logger mavenLogger, ScanSettings configurationFactory) {
        this.storageDirectoryProvider = storageDirectoryProvider;
        this.mavenLogger = mavenLogger;
        this.configurationFactory = configurationFactory;
    }

    boolean isProvisioned() {
        return provisioned;
    }

    @Override
    public void provision() {
        // The flag is set before any other work, so it reads true even if a later step of
        // provisioning throws.
        provisioned = true;

        BuildAgentToolVersion version = BuildAgentToolVersion.of(MavenVersion.current(), CurrentBuildAgentVersion.get());
        LoggingWrapper logger = new LoggingWrapper(new PlexusLoggerAdapter(mavenLogger, true));
        File file = new File(storageDirectoryProvider.getDirectory().get().toFile(), "keys.properties");

        new KeyFileProvisioner(logger, configurationFactory.createServerSettings(), version, file, SystemInfo.current(), PublicHostNameResolver.forTool(BuildToolType.MAVEN)).execute(null);
    }

}
