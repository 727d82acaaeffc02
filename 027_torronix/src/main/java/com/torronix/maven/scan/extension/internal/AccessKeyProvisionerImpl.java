/*
 * Singleton access-key provisioner for Maven. Each call to `provision` first records that it was
 * called, then builds the current agent tool version, a lazily created scan logger and a feedback
 * reporter around it. It points at `keys.properties` under the storage directory and runs
 * `AccessKeyProvisioning` with the server, the environment and Maven build-tool info.
 * `isProvisioned` lets package code check whether provisioning was attempted.
 */
package com.torronix.maven.scan.extension.internal;

import com.torronix.maven.common.configuration.StorageDirectory;
import com.torronix.maven.mojo.MvnAccessKeyProvisioner;
import com.torronix.maven.scan.extension.internal.logging.MavenScanLogger;
import com.torronix.scan.agent.tool.BuildAgentToolVersion;
import com.torronix.scan.agent.tool.BuildTool;
import com.torronix.scan.plugin.internal.LazySupplier;
import com.torronix.scan.plugin.internal.access.key.AccessKeyProvisioning;
import com.torronix.scan.plugin.internal.common.environment.BuildToolInfo;
import com.torronix.scan.plugin.internal.common.environment.Environment;
import com.torronix.scan.plugin.internal.logging.ScanLogger;
import com.torronix.scan.plugin.internal.remote.server.BuildScanServer;
import com.torronix.scan.plugin.internal.meta.CurrentBuildAgentVersion;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.codehaus.plexus.logging.Logger;

@Singleton
public final class AccessKeyProvisionerImpl implements MvnAccessKeyProvisioner {

    private final StorageDirectory storageDirectory;
    private final Logger mavenLogger;
    private final BuildScanServer buildScanServer;

    /**
     * Plain field, not volatile; it only reports that provision was entered, not that it
     * succeeded.
     */
    private boolean provisioned;

    @Inject
    public AccessKeyProvisionerImpl(StorageDirectory storageDirectoryProvider, Logger mavenLogger, BuildScanServer buildScanServer) {
        this.storageDirectory = storageDirectoryProvider;
        this.mavenLogger = mavenLogger;
        this.buildScanServer = buildScanServer;
    }

    boolean isProvisioned() {
        return provisioned;
    }

    @Override
    public void provision() {
        // Set before any work, so it stays true even if the provisioning run throws.
        this.provisioned = true;

        BuildAgentToolVersion buildAgentToolVersion = BuildAgentToolVersion.of(BuildAgentEnvironment.agentToolId(), CurrentBuildAgentVersion.get());
        // The Maven-backed logger is only created when the first message is actually logged.
        LazySupplier<ScanLogger> logger = new LazySupplier<>(() -> new MavenScanLogger(mavenLogger, true));
        FeedbackReporter feedbackReporter = new FeedbackReporter(logger);
        // The key file lives directly inside the storage directory; it is not created here.
        File accessKeyFile = new File(storageDirectory.getDirectory(),  "keys.properties");
        new AccessKeyProvisioning(feedbackReporter, buildScanServer, buildAgentToolVersion, accessKeyFile, Environment.current(), BuildToolInfo.forBuildTool(BuildTool.MAVEN)).run();
    }
}
