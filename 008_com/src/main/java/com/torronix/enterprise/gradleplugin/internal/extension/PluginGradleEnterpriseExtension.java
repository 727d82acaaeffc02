/*
 * Backs the top-level extension. Server, untrusted-server and access key calls are forwarded to
 * the build scan features object given at construction, and that same object is what getBuildScan,
 * getDelegate and buildScan expose. Only getCaptureConfig reads the plugin session directly.
 */
package com.torronix.enterprise.gradleplugin.internal.extension;

import com.torronix.scan.plugin.BuildScanExtension;
import com.torronix.scan.plugin.internal.capture.config.CaptureConfig;
import com.torronix.scan.plugin.internal.session.BuildSession;
import com.torronix.scan.plugin.internal.service.PluginServiceProvider;

import java.util.Objects;

import org.gradle.api.Action;

public final class PluginGradleEnterpriseExtension implements GradleEnterpriseExtensionCore {

    private final PluginServiceProvider pluginService;

    private final BuildScanFeatures buildScanExtension;

    public PluginGradleEnterpriseExtension(PluginServiceProvider pluginServiceRef, BuildScanFeatures buildScanExtension) {
        this.pluginService = pluginServiceRef;
        this.buildScanExtension = buildScanExtension;
    }

    boolean isPluginAvailable() {
        return pluginService.get() != null;
    }

    private BuildSession getPluginComponents() {
        return Objects.requireNonNull(pluginService.get()).getBuild();
    }

    @Override
    public BuildScanFeatures getDelegate() {
        return buildScanExtension;
    }

    @Override
    public void buildScan(Action<? super BuildScanExtension> action) {
        // Runs the action at once, on the same object that getBuildScan returns.
        action.execute(buildScanExtension);
    }

    @Override
    public void setServer(String server) {
        buildScanExtension.setServer(server);
    }

    @Override
    public String getServer() {
        return buildScanExtension.getServer();
    }

    @Override
    public void setAllowUntrustedServer(boolean allowUntrustedServer) {
        buildScanExtension.setAllowUntrustedServer(allowUntrustedServer);
    }

    @Override
    public boolean getAllowUntrustedServer() {
        return buildScanExtension.getAllowUntrustedServer();
    }

    @Override
    public void setAccessKey(String accessKey) {
        // Maps the public access key property onto the storeAccessKey and readAccessKey pair of
        // the build scan features.
        buildScanExtension.storeAccessKey(accessKey);
    }

    @Override
    public String getAccessKey() {
        return buildScanExtension.readAccessKey();
    }

    @Override
    public CaptureConfig getCaptureConfig() {
        // Looks up the session when called, throwing NullPointerException if the service is
        // absent, and returns a CaptureConfig bound to the run method of that session's
        // previous-build handler.
        return getPluginComponents().previousBuildHandler::run;
    }

    @Override
    public void rootProjectEvaluated() {
        getDelegate().rootProjectEvaluated();
    }

    @Override
    public BuildScanExtension getBuildScan() {
        return getDelegate();
    }
}
