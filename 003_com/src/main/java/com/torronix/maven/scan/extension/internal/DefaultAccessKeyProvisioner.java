/*
 * Singleton that provisions an access key on request. Each call builds the Maven and extension
 * version pair, a feedback reporter over the Maven logger, and the path of the keys file in the
 * storage directory. It hands all of them, together with system and hostname information, to the
 * shared AccessKeyProvisioner.
 */
package com.torronix.maven.scan.extension.internal;

import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.enterprise.version.buildagent.BuildAgentType;
import com.torronix.maven.common.configuration.StorageDirectoryProvider;
import com.torronix.maven.mojo.MvnAccessKeyProvisioner;
import com.torronix.maven.scan.extension.internal.logging.MavenLoggingController;
import com.torronix.scan.plugin.internal.provisioning.AccessKeyProvisioner;
import com.torronix.scan.plugin.internal.environment.host.PublicHostnameHolder;
import com.torronix.scan.plugin.internal.environment.host.SystemInfo;
import com.torronix.scan.plugin.internal.upload.server.BuildScanServer;
import com.torronix.scan.plugin.internal.meta.CurrentBuildAgentVersion;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.codehaus.plexus.logging.Logger;

@Singleton
public final class DefaultAccessKeyProvisioner implements MvnAccessKeyProvisioner {

    private final StorageDirectoryProvider storageDirectoryProvider;

    private final Logger logger;

    private final BuildScanServer buildScanServer;

    /**
     * Plain field that is never reset: it records that provision was called, not that it
     * succeeded.
     */
    private boolean provisioned;

    @Inject
    public DefaultAccessKeyProvisioner(
        StorageDirectoryProvider storageDirectoryProvider,
        Logger mavenLogger,
        BuildScanServer buildScanServer
    ) {
        this.storageDirectoryProvider = storageDirectoryProvider;
        this.logger = mavenLogger;
        this.buildScanServer = buildScanServer;
    }

    /**
     * Package-private, so only code in this package can ask whether provisioning has been
     * requested.
     */
    boolean isProvisioned() {
        return provisioned;
    }

    @Override
    public void provision() {
        // Set before any work is done, so it stays true even if a later step throws.
        provisioned = true;
        BuildAgentToolVersion buildAgentToolVersion = BuildAgentToolVersion.of(MavenVersion.current(), CurrentBuildAgentVersion.get());
        // Provisioning feedback is routed to the Maven logger through the adapter in this package.
        PlexusLoggerAdapter feedbackReporter = new PlexusLoggerAdapter(
            new MavenLoggingController(logger, true)
        );
        // The keys file is always keys.properties directly inside the storage directory returned
        // by the provider.
        File accessKeysFile = new File(storageDirectoryProvider.getStorageDirectory(), "keys.properties");
        // A fresh provisioner is built on every call, using the injected singleton server and the
        // build agent type MAVEN for hostname lookup.
        new AccessKeyProvisioner(
            feedbackReporter,
            buildScanServer,
            buildAgentToolVersion,
            accessKeysFile,
            SystemInfo.current(),
            PublicHostnameHolder.forAgent(BuildAgentType.MAVEN)
        ).provision();
    }

}
