/*
 * Runs access-key provisioning against the configured build-scan server and records that it ran.
 * provision builds the same Maven and agent version pair as the extension, a Maven-backed logger
 * inside a FeedbackReporter, and the keys.properties path in the storage directory. It passes all
 * of these, with system and Maven client info, to AccessKeyProvisioning.
 */
package com.torronix.maven.scan.extension.internal;

import com.torronix.maven.common.configuration.StorageDirectoryProvider;
import com.torronix.maven.mojo.MvnAccessKeyProvisioner;
import com.torronix.maven.scan.extension.internal.logging.MavenBuildScanLogger;
import com.torronix.scan.agent.version.AgentVersion;
import com.torronix.scan.agent.version.BuildAgentToolVersion;
import com.torronix.scan.agent.version.BuildTool;
import com.torronix.scan.agent.version.BuildToolVersion;
import com.torronix.scan.plugin.internal.Lazy;
import com.torronix.scan.plugin.internal.accesskey.provisioning.AccessKeyProvisioning;
import com.torronix.scan.plugin.internal.client.info.ClientInfo;
import com.torronix.scan.plugin.internal.client.info.SystemInfo;
import com.torronix.scan.plugin.internal.logging.BuildScanLogger;
import com.torronix.scan.plugin.internal.meta.CurrentBuildAgentVersion;
import com.torronix.scan.plugin.internal.server.config.BuildScanServer;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.codehaus.plexus.logging.Logger;

@Singleton
public final class BuildScanAccessKeyProvisioner implements MvnAccessKeyProvisioner {

    private final StorageDirectoryProvider storageDirectoryProvider;
    private final Logger mavenLogger;
    private final BuildScanServer buildScanServer;
    /**
     * A plain field, written by provision and read through isProvisioned within this package; once
     * true it stays true.
     */
    private boolean provisioned;

    @Inject
    public BuildScanAccessKeyProvisioner(StorageDirectoryProvider storageDirectoryProvider,
                                         Logger logger,
                                         BuildScanServer buildScanServer) {

        this.storageDirectoryProvider = storageDirectoryProvider;
        this.mavenLogger = logger;
        this.buildScanServer = buildScanServer;
    }

    boolean isProvisioned() {
        return provisioned;
    }

    @Override
    public void provision() {
        // Set before any work, so isProvisioned reports true even if provisioning then throws.
        provisioned = true;
        BuildAgentToolVersion buildAgentToolVersion
            = BuildAgentToolVersion.of(BuildToolVersion.of(MavenVersion.get()), AgentVersion.of(CurrentBuildAgentVersion.get()));
        // The supplier builds a MavenBuildScanLogger on the injected Maven logger, and Lazy
        // decides when it is created.
        Lazy<BuildScanLogger> logger
            = new Lazy<>(() -> new MavenBuildScanLogger(mavenLogger, true));
        FeedbackReporter feedbackReporter = new FeedbackReporter(logger);
        // This is the same file AccessKeyRegistryParticipant loads keys from when it is
        // constructed.
        File keysFile = new File(storageDirectoryProvider.getStorageDirectory(), "keys.properties");
        // A new AccessKeyProvisioning is built on each call, and the provisioned flag is the only
        // state kept afterwards.
        new AccessKeyProvisioning(feedbackReporter, buildScanServer, buildAgentToolVersion, keysFile, SystemInfo.forCurrentSystem(), ClientInfo.forTool(BuildTool.MAVEN)).provision();
    }

}
