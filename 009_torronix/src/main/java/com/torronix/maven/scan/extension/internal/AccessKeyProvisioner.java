/*
 * Runs access key provisioning for Maven on demand. provision builds the tool version, a feedback
 * reporter over a logger supplier, and the path of keys.properties in the storage directory, then
 * hands them with the shared BuildScanServer, the current host environment and a Maven client
 * descriptor to AccessKeyProvisioning and runs it. The provisioned flag records that provision was
 * called, for callers in this package.
 */
package com.torronix.maven.scan.extension.internal;

import com.torronix.maven.mojo.MvnAccessKeyProvisioner;
import com.torronix.maven.scan.extension.internal.logging.MavenScanLogger;
import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.enterprise.version.buildagent.BuildTool;
import com.torronix.enterprise.edgenode.LazySupplier;
import com.torronix.scan.plugin.internal.accesskey.provision.AccessKeyProvisioning;
import com.torronix.scan.plugin.internal.logging.BuildLogger;
import com.torronix.scan.plugin.internal.meta.CurrentBuildAgentVersion;
import com.torronix.scan.plugin.internal.server.BuildScanServer;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.codehaus.plexus.logging.Logger;

@Singleton
public final class AccessKeyProvisioner implements MvnAccessKeyProvisioner {

    private final com.torronix.maven.common.configuration.StorageDirectoryProvider storageDirectoryProvider;
    private final Logger mavenLogger;
    private final BuildScanServer buildScanServer;

    /**
     * Set at the start of provision, before the work runs, so it stays true even if provisioning
     * throws.
     */
    private boolean provisioned;

    @Inject
    public AccessKeyProvisioner(com.torronix.maven.common.configuration.StorageDirectoryProvider storageDirectoryProvider,
                                Logger mavenLogger,
                                BuildScanServer buildScanServer) {
        this.storageDirectoryProvider = storageDirectoryProvider;
        this.mavenLogger = mavenLogger;
        this.buildScanServer = buildScanServer;
    }

    boolean isProvisioned() {
        return provisioned;
    }

    @Override
    public void provision() {
        provisioned = true;
        BuildAgentToolVersion buildAgentToolVersion = BuildAgentToolVersion.maven(CurrentMavenVersion.get(), CurrentBuildAgentVersion.get());
        // The logger is passed on as a supplier, and FeedbackReporter asks that supplier for it on
        // every message.
        LazySupplier<BuildLogger> logger = LazySupplier.of(() -> new MavenScanLogger(mavenLogger, true));
        FeedbackReporter feedbackReporter = new FeedbackReporter(logger);
        // Same file that AccessKeyRegistryProvider loads its keys from.
        File accessKeysFile = new File(storageDirectoryProvider.getStorageDirectory(), "keys.properties");
        new AccessKeyProvisioning(feedbackReporter, buildScanServer, buildAgentToolVersion, accessKeysFile, com.torronix.scan.plugin.internal.host.environment.HostEnvironment.forCurrentSystem(), com.torronix.scan.plugin.internal.client.env.ClientDescriptor.forTool(BuildTool.MAVEN)).run();
    }

}
