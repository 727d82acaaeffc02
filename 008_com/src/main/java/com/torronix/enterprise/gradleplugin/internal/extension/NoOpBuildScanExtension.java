/*
 * Stands in for the build scan extension when no session exists, and accepts every call without
 * error. Calls that record data, such as tags, values, links, callbacks, background actions and
 * publish conditions, are dropped. Server and terms values and the two boolean flags are kept in
 * in-memory stores and fields, so each getter returns what its setter last wrote. There are no
 * lifecycle or environment checks, so every call is accepted at any time.
 */
package com.torronix.enterprise.gradleplugin.internal.extension;

import com.torronix.scan.plugin.BuildResult;
import com.torronix.scan.plugin.BuildScanDataObfuscation;
import com.torronix.scan.plugin.BuildScanExtension;
import com.torronix.scan.plugin.PublishedBuildScan;
import com.torronix.scan.plugin.internal.Initializer;
import com.torronix.scan.plugin.internal.config.server.InMemoryServerStore;
import com.torronix.scan.plugin.internal.config.terms.InMemoryTermsOfServiceStore;
import com.torronix.scan.plugin.internal.settings.server.ServerConfiguration;
import com.torronix.scan.plugin.internal.settings.terms.TermsOfServiceConfiguration;

import java.net.InetAddress;
import java.util.List;
import java.util.function.Function;

import org.gradle.api.Action;

public class NoOpBuildScanExtension implements BuildScanFeatures {

    /**
     * Private in-memory stores; this class passes their contents nowhere else, so they serve only
     * the getters below.
     */
    private final TermsOfServiceConfiguration termsOfServiceStore = new InMemoryTermsOfServiceStore();
    private final ServerConfiguration serverStore = new InMemoryServerStore();
    /**
     * Values returned before any setter is called: upload in background reads true and capturing
     * task input files reads false.
     */
    private boolean uploadInBackgroundFlag = true;
    private boolean captureInputFilesFlag = false;

    @Override
    public void rootProjectEvaluated() {
        // nop
    }

    @Override
    public Initializer getBuildScanServices() {
        // Returns null, so any code that asks this fallback for the initializer must handle its
        // absence.
        return null;
    }

    @Override
    public void finishBuild() {
        // nop
    }

    @Override
    public void onError(Action<String> action) {
        // nop
    }

    @Override
    public void publishIfAuthenticated() {
        // nop
    }

    @Override
    public void background(Action<? super BuildScanExtension> action) {
        // nop
    }

    @Override
    public void tag(String tag) {
        // nop
    }

    @Override
    public void value(String name, String value) {
        // nop
    }

    @Override
    public void link(String name, String url) {
        // nop
    }

    @Override
    public void buildFinished(Action<? super BuildResult> action) {
        // nop
    }

    @Override
    public void buildScanPublished(Action<? super PublishedBuildScan> action) {
        // nop
    }

    @Override
    public void setTermsOfServiceUrl(String termsOfServiceUrl) {
        termsOfServiceStore.setUrl(termsOfServiceUrl);
    }

    @Override
    public String getTermsOfServiceUrl() {
        return termsOfServiceStore.getUrl();
    }

    @Override
    public void setTermsOfServiceAgree(String agree) {
        termsOfServiceStore.setAgree(agree);
    }

    @Override
    public String getTermsOfServiceAgree() {
        return termsOfServiceStore.getAgree();
    }

    @Override
    public void setServer(String server) {
        // Kept only in this object's server store. For example, setServer("x") followed by
        // getServer() returns "x".
        serverStore.setServer(server);
    }

    @Override
    public String getServer() {
        return serverStore.getServer();
    }

    @Override
    public void setAllowUntrustedServer(boolean allowUntrustedServer) {
        serverStore.setAllowUntrusted(allowUntrustedServer);
    }

    @Override
    public boolean getAllowUntrustedServer() {
        return serverStore.isAllowUntrusted();
    }

    @Override
    public void storeAccessKey(String accessKey) {
        serverStore.setAccessKey(accessKey);
    }

    @Override
    public String readAccessKey() {
        return serverStore.getAccessKey();
    }

    @Override
    public void publishAlways() {
        // nop
    }

    @Override
    public void publishAlwaysIf(boolean always) {
        // nop
    }

    @Override
    public void publishOnFailure() {
        // nop
    }

    @Override
    public void publishOnFailureIf(boolean onFailure) {
        // nop
    }

    @Override
    public void setUploadInBackground(boolean uploadInBackground) {
        this.uploadInBackgroundFlag = uploadInBackground;
    }

    @Override
    public boolean isUploadInBackground() {
        return uploadInBackgroundFlag;
    }

    @Override
    public void setCaptureTaskInputFiles(boolean captureInputFiles) {
        // Accepted at any time, with none of the root-project or environment precedence rules the
        // functional extension applies.
        this.captureInputFilesFlag = captureInputFiles;
    }

    @Override
    public boolean isCaptureTaskInputFiles() {
        return captureInputFilesFlag;
    }

    @Override
    public BuildScanDataObfuscation getObfuscation() {
        // Creates a new do-nothing object on each call, so two calls never return the same
        // instance.
        return new BuildScanDataObfuscation() {
            @Override
            public void username(Function<? super String, ? extends String> obfuscator) {
                // nop
            }

            @Override
            public void hostname(Function<? super String, ? extends String> obfuscator) {
                // nop
            }

            @Override
            public void ipAddresses(Function<? super List<InetAddress>, ? extends List<String>> obfuscator) {
                // nop
            }
        };
    }

    @Override
    public void obfuscation(Action<? super BuildScanDataObfuscation> configureAction) {
        // Still runs the configure action, against a fresh do-nothing instance, so the build logic
        // inside it executes but the functions it passes are not installed anywhere.
        configureAction.execute(getObfuscation());
    }

}
