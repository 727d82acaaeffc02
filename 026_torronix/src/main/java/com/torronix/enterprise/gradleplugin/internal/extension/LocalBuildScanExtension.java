/*
 * Implements the build scan API without a build session, keeping its values in its own fields.
 * Terms of service, server, allow-untrusted-server, upload, task-input capture, logging capture
 * and dual-publish settings are stored and read back. Tags, values, links, listeners, background
 * actions, publish conditions and the data transform functions are accepted and dropped. The
 * capture and dual-publish views are new objects on each call but write through to this instance's
 * fields, so values persist across calls. There is no lifecycle check or environment precedence,
 * so each setter works at any time.
 */
package com.torronix.enterprise.gradleplugin.internal.extension;

import com.torronix.scan.agent.connection.server.ServerAddress;
import com.torronix.scan.plugin.BuildResult;
import com.torronix.scan.plugin.BuildScanCaptureSettings;
import com.torronix.scan.plugin.BuildScanDataObfuscation;
import com.torronix.scan.plugin.BuildScanExtension;
import com.torronix.scan.plugin.PublishedBuildScan;
import com.torronix.scan.plugin.internal.settings.connection.ConnectionSettings;
import com.torronix.scan.plugin.internal.settings.terms.TermsSettings;
import com.torronix.scan.plugin.internal.settings.terms.TermsSettingsImpl;

import java.net.InetAddress;
import java.util.List;
import java.util.function.Function;

import org.gradle.api.Action;

public class LocalBuildScanExtension implements BuildScanExtensionWithHiddenFeatures {

    @Override
    public void onError(Action<String> action) {
    }

    @Override
    public void publishIfAuthenticated() {
    }

    @Override
    public void background(Action<? super BuildScanExtension> action) {
    }

    @Override
    public void tag(String tag) {
    }

    @Override
    public void value(String name, String value) {
    }

    @Override
    public void link(String name, String url) {
    }

    @Override
    public void buildFinished(Action<? super BuildResult> action) {
    }

    @Override
    public void buildScanPublished(Action<? super PublishedBuildScan> action) {
    }

    @Override
    public void setTermsOfServiceUrl(String termsOfServiceUrl) {
        // Terms-of-service values are kept in a TermsSettings object local to this instance.
        termsOfService.setTermsUrl(termsOfServiceUrl);
    }

    @Override
    public String getTermsOfServiceUrl() {
        return termsOfService.getTermsUrl();
    }

    @Override
    public void setTermsOfServiceAgree(String agree) {
        termsOfService.setAgreement(agree);
    }

    @Override
    public String getTermsOfServiceAgree() {
        return termsOfService.getAgreement();
    }

    @Override
    public void setServer(String server) {
        serverSettings.setServerUrl(server);
    }

    @Override
    public String getServer() {
        // Same null handling as the session-backed version: an unset server returns null.
        ServerAddress serverAddress = serverSettings.getServer();
        return serverAddress == null ? null : serverAddress.asString();
    }

    @Override
    public void setAllowUntrustedServer(boolean allow) {
        serverSettings.setAllowUntrustedServer(allow);
    }

    @Override
    public boolean getAllowUntrustedServer() {
        return serverSettings.isAllowUntrustedServer();
    }

    @Override
    public void publishAlways() {
    }

    @Override
    public void publishAlwaysIf(boolean condition) {
    }

    @Override
    public void publishOnFailure() {
    }

    @Override
    public void publishOnFailureIf(boolean condition) {
    }

    /**
     * Defaults to true until setUploadInBackground changes it.
     */
    private boolean uploadInBackground = true;

    @Override
    public void setUploadInBackground(boolean uploadInBackground) {
        this.uploadInBackground = uploadInBackground;
    }

    @Override
    public boolean isUploadInBackground() {
        return uploadInBackground;
    }

    /**
     * The capture view's task-input accessors use this same field, so setCaptureTaskInputFiles and
     * getCapture().setTaskInputFiles change one flag.
     */
    private boolean captureTaskInputFiles = false;

    @Override
    public void setCaptureTaskInputFiles(boolean capture) {
        this.captureTaskInputFiles = capture;
    }

    @Override
    public boolean isCaptureTaskInputFiles() {
        return captureTaskInputFiles;
    }

    @Override
    public BuildScanDataObfuscation getObfuscation() {
        // A new object on each call. Its methods do nothing, so functions passed to it are
        // discarded.
        return new BuildScanDataObfuscation() {
            @Override
            public void username(Function<? super String, ? extends String> obfuscator) {
            }

            @Override
            public void hostname(Function<? super String, ? extends String> obfuscator) {
            }

            @Override
            public void ipAddresses(Function<? super List<InetAddress>, ? extends List<String>> obfuscator) {
            }
        };
    }

    @Override
    public void obfuscation(Action<? super BuildScanDataObfuscation> action) {
        // The action receives a fresh do-nothing view, so it can call the setters without effect.
        action.execute(getObfuscation());
    }

    @Override
    public BuildScanCaptureSettings getCapture() {
        // Each call returns a new view, but its accessors read and write this instance's fields,
        // so a value set through one view is visible through the next.
        return new BuildScanCaptureSettings() {
            @Override
            public void setTaskInputFiles(boolean capture) {
                captureTaskInputFiles = capture;
            }

            @Override
            public boolean isTaskInputFiles() {
                return captureTaskInputFiles;
            }

            @Override
            public void setBuildLogging(boolean capture) {
                buildLogging = capture;
            }

            @Override
            public boolean isBuildLogging() {
                return buildLogging;
            }

            @Override
            public void setTestLogging(boolean capture) {
                testLogging = capture;
            }

            @Override
            public boolean isTestLogging() {
                return testLogging;
            }
        };
    }

    @Override
    public void capture(Action<? super BuildScanCaptureSettings> action) {
        action.execute(getCapture());
    }

    private final TermsSettings termsOfService = new TermsSettingsImpl();
    /**
     * Package-private so that LocalGradleEnterpriseExtension can reach the access key on the same
     * connection that holds the server.
     */
    final ConnectionSettings serverSettings = ConnectionSettings.create();

    /**
     * A separate connection for dual publishing, independent of serverSettings.
     */
    private final ConnectionSettings dualPublishSettings = ConnectionSettings.create();

    /**
     * The three dual-publish flags all default to true until changed through the view.
     */
    private boolean quiet = true;
    private boolean quietOnError = true;
    private boolean inheritPublishConditions = true;

    @Override
    public DualPublish getDualPublish() {
        // A fresh view on each call. Where a setter's parameter has the same name as the field,
        // the field is qualified with LocalBuildScanExtension.this.
        return new DualPublish() {
            @Override
            public String getServer() {
                ServerAddress serverAddress = dualPublishSettings.getServer();
                return serverAddress == null ? null : serverAddress.asString();
            }

            @Override
            public void setServer(String server) {
                dualPublishSettings.setServerUrl(server);
            }

            @Override
            public boolean getAllowUntrustedServer() {
                return dualPublishSettings.isAllowUntrustedServer();
            }

            @Override
            public void setAllowUntrustedServer(boolean allow) {
                dualPublishSettings.setAllowUntrustedServer(allow);
            }

            @Override
            public void setAccessKey(String accessKey) {
                dualPublishSettings.setAccessKey(accessKey);
            }

            @Override
            public String getAccessKey() {
                return dualPublishSettings.getAccessKey();
            }

            @Override
            public boolean getQuiet() {
                return quiet;
            }

            @Override
            public void setQuiet(boolean quiet) {
                LocalBuildScanExtension.this.quiet = quiet;
            }

            @Override
            public boolean getQuietOnError() {
                return quietOnError;
            }

            @Override
            public void setQuietOnError(boolean quiet) {
                LocalBuildScanExtension.this.quietOnError = quiet;
            }

            @Override
            public void setInheritPublishConditions(boolean inheritPublishConditions) {
                LocalBuildScanExtension.this.inheritPublishConditions = inheritPublishConditions;
            }

            @Override
            public boolean getInheritPublishConditions() {
                return inheritPublishConditions;
            }

            // Dual-publish conditions are not stored, so these three methods have no effect.
            @Override
            public void publishAlways() {
            }

            @Override
            public void publishOnFailure() {
            }

            @Override
            public void publishIfAuthenticated() {
            }
        };
    }

    @Override
    public void dualPublish(Action<? super DualPublish> action) {
        // The action gets a new view, but its setters still update this instance's fields.
        action.execute(getDualPublish());
    }

    /**
     * Defaults to true until changed; written only through the capture view.
     */
    private boolean buildLogging = true;
    private boolean testLogging = true;

}
