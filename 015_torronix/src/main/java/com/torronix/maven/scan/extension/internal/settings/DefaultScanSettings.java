package com.torronix.maven.scan.extension.internal.settings;

import com.torronix.annotations.Nullable;
import com.torronix.enterprise.java.util.Strings2;
import com.torronix.maven.common.component.MavenExtensionComponent;
import com.torronix.maven.common.configuration.ConnectionSettings;
import com.torronix.maven.common.configuration.DevelocityConfiguration;
import com.torronix.maven.common.configuration.UserCaptureSettingsFinalization;
import com.torronix.maven.common.proxy.ProxyFactory;
import com.torronix.maven.scan.extension.internal.api.MavenTermsOfUseAgreement;
import com.torronix.maven.scan.extension.internal.capture.context.CaptureContext;
import com.torronix.scan.agent.upload.http.proxy.ProxySettings;
import com.torronix.scan.plugin.internal.config.obfuscation.ObfuscationSettings;
import com.torronix.scan.plugin.internal.config.publishing.PublishingSettings;
import com.torronix.scan.plugin.internal.config.termsofuse.TermsOfUseAgreement;
import com.torronix.scan.plugin.internal.logging.FeedbackReporter;
import com.torronix.scan.plugin.internal.logging.LoggingController;

import java.net.URI;
import java.util.Collections;
import java.util.Optional;

import javax.inject.Inject;

import org.apache.maven.execution.MavenExecutionRequest;
import org.apache.maven.settings.Proxy;

@MavenExtensionComponent
public final class DefaultScanSettings implements ScanSettings {
    private final DevelocityConfiguration configuration;
    private final ProxyFactory proxyFactory;
    private final CaptureContext eventListenerContext;
    private final LoggingController loggingController;
    private final FeedbackReporter feedbackReporter;
    private final UserCaptureSettingsFinalization userCaptureSettingsFinalization;

    /**
     * Null until setMavenExecutionRequest runs, and it may be set back to null.
     */
    @Nullable
    private MavenExecutionRequest mavenExecutionRequest;

    @Inject
    public DefaultScanSettings(DevelocityConfiguration configuration, ProxyFactory proxyFactory, CaptureContext eventListenerContext,
                               LoggingController loggingController,
                               FeedbackReporter feedbackReporter,
                               UserCaptureSettingsFinalization userCaptureSettingsFinalization) {
        this.configuration = configuration;
        this.proxyFactory = proxyFactory;
        this.eventListenerContext = eventListenerContext;
        this.loggingController = loggingController;
        this.feedbackReporter = feedbackReporter;
        this.userCaptureSettingsFinalization = userCaptureSettingsFinalization;
    }

    @Override
    public void addListener(UserCaptureSettingsFinalization.Listener userCaptureSettingsListener) {
        userCaptureSettingsFinalization.addListener(userCaptureSettingsListener);
    }

    @Override
    public void setMavenExecutionRequest(@Nullable MavenExecutionRequest mavenExecutionRequest) {
        this.mavenExecutionRequest = mavenExecutionRequest;
    }

    @Override
    public boolean isInitialized() {
        return configuration.isInitialized();
    }

    @Override
    public boolean isDisabled() {
        // An uninitialized configuration counts as disabled whatever its enabled flag says.
        return !isInitialized() || !configuration.isEnabled();
    }

    @Override
    public DevelocityConfiguration.BuildScan getBuildScanConfig() {
        return configuration.getBuildScan();
    }

    @Nullable
    @Override
    public ConnectionSettings getServerConnection() {
        // Uses the top-level server configuration, whereas getPublishingSettings reads the server
        // inside the build-scan section.
        return Optional.ofNullable(mavenExecutionRequest)
            .map(request -> ConnectionSettings.create(configuration.getServer(), request, proxyFactory))
            .orElse(null);
    }

    @Override
    public PublishingSettings getPublishingSettings() {
        PublishingSettings publishingSettings = PublishingSettings.create();
        // The URL, proxy, untrusted flag and access key all come from this build-scan server
        // section, while the project id comes from the top-level configuration.
        DevelocityConfiguration.Server server = getBuildScanConfig().getServer();
        URI serverUri = server.getUrl();
        if (serverUri != null) {
            try {
                // If the publishing settings reject the URL, it is left unset but the proxy lookup
                // below still runs for the same URI.
                publishingSettings.setServerUrl(serverUri.toASCIIString());
            } catch (IllegalArgumentException e) {
                // ignore, the server URL is left unset when it is rejected
            }

            // No proxy is recorded when the server URL is null, because the lookup needs a URI.
            @Nullable ProxySettings buildProxy = findProxy(serverUri);
            if (buildProxy != null) {
                publishingSettings.setProxies(Collections.singletonList(buildProxy));
            }
        }

        // These fields are copied even when the URL is missing.
        publishingSettings.setAllowUntrusted(server.isAllowUntrusted());
        publishingSettings.setAccessKey(server.getAccessKey());
        publishingSettings.setProjectId(configuration.getProjectId());
        return publishingSettings;
    }

    @Nullable
    private ProxySettings findProxy(URI uri) {
        // Gives null both when no execution request is available and when the factory finds no
        // usable proxy.
        return Optional.ofNullable(mavenExecutionRequest)
            .map(request -> {
                Proxy proxy = proxyFactory.getProxy(request, uri);
                // A proxy needs a non-blank protocol and host; one with host "" is dropped, and
                // publishing then gets no proxy list.
                if (proxy == null || Strings2.isBlank(proxy.getProtocol()) || Strings2.isBlank(proxy.getHost())) {
                    return null;
                }
                // Port, credentials and non-proxy hosts are copied as the Maven proxy holds them,
                // with no checks.
                return new ProxySettings(proxy.getProtocol(), proxy.getHost(), proxy.getPort(), proxy.getUsername(), proxy.getPassword(), proxy.getNonProxyHosts());
            })
            .orElse(null);
    }

    @Override
    public ObfuscationSettings getObfuscationSettings() {
        ObfuscationSettings settings = new ObfuscationSettings(feedbackReporter, false);
        DevelocityConfiguration.BuildScan.Obfuscation obfuscation = getBuildScanConfig().getObfuscation();

        if (obfuscation.getUsernameObfuscator() != null) {
            settings.username().setObfuscator(obfuscation.getUsernameObfuscator());
        }

        if (obfuscation.getHostnameObfuscator() != null) {
            settings.hostname().setObfuscator(obfuscation.getHostnameObfuscator());
        }

        if (obfuscation.getIpAddressesObfuscator() != null) {
            settings.ipAddresses().setObfuscator(obfuscation.getIpAddressesObfuscator());
        }

        return settings;
    }

    @Override
    public TermsOfUseAgreement getTermsOfUseAgreement() {
        // A new agreement per call, so a prompt answer recorded on one instance is absent from the
        // next call's instance.
        MavenTermsOfUseAgreement agreement = MavenTermsOfUseAgreement.of(loggingController, eventListenerContext);
        DevelocityConfiguration.BuildScan.TermsOfUse termsOfUse = getBuildScanConfig().getTermsOfUse();
        // Passing the ResolvedValue keeps the value's source, which later picks the setting name
        // shown in validation errors.
        agreement.termsOfUseAgree(termsOfUse.getAccept());
        agreement.termsOfUseUrl(termsOfUse.getUrl());
        return agreement;
    }
}
