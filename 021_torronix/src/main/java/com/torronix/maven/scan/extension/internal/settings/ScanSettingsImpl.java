/*
 * Backs ScanSettings with the injected ScanConfiguration plus the Maven execution request, which
 * arrives later through setExecutionRequest and is null until then. Both the server configuration
 * and the proxy for the connection settings depend on that request through ProxyFactory. Without
 * it they fall back to a null configuration or no proxy. Capture-settings listeners go straight to
 * the CaptureSettingsFinalizer, and each create method builds a new object from the current
 * configuration.
 */
package com.torronix.maven.scan.extension.internal.settings;

import com.google.inject.Singleton;
import com.torronix.annotation.Nullable;
import com.torronix.maven.common.configuration.CaptureSettingsFinalizer;
import com.torronix.maven.common.configuration.GradleEnterpriseServerConfiguration;
import com.torronix.maven.common.configuration.ScanConfiguration;
import com.torronix.maven.common.proxy.ProxyFactory;
import com.torronix.maven.scan.extension.internal.api.MavenTermsOfServiceAgreement;
import com.torronix.maven.scan.extension.internal.capture.listener.CaptureContext;
import com.torronix.scan.agent.transport.http.proxy.ProxyConfig;
import com.torronix.scan.plugin.internal.logging.BuildLogger;
import com.torronix.scan.plugin.internal.logging.FeedbackReporter;
import com.torronix.scan.plugin.internal.publishing.obfuscation.ObfuscatorSettings;
import com.torronix.scan.plugin.internal.publishing.connection.MutableConnectionSettings;
import com.torronix.scan.plugin.internal.publishing.terms.TermsOfServiceValidator;

import java.net.URI;
import java.util.Collections;
import java.util.Optional;

import javax.inject.Inject;

import org.apache.maven.execution.MavenExecutionRequest;
import org.apache.maven.settings.Proxy;

@Singleton
public final class ScanSettingsImpl implements ScanSettings {

    private final ScanConfiguration configuration;
    private final ProxyFactory proxyFactory;
    private final CaptureContext eventListenerContext;
    private final BuildLogger loggingController;
    private final FeedbackReporter feedbackReporter;
    private final CaptureSettingsFinalizer userCaptureSettingsFinalization;

    /**
     * Set after construction by setExecutionRequest; null means no request yet, and both uses wrap
     * it in Optional.ofNullable.
     */
    @Nullable
    private MavenExecutionRequest executionRequest;

    @Inject
    public ScanSettingsImpl(
        ScanConfiguration configuration,
        ProxyFactory proxyFactory,
        CaptureContext eventListenerContext,
        BuildLogger loggingController,
        FeedbackReporter feedbackReporter,
        CaptureSettingsFinalizer userCaptureSettingsFinalization
    ) {
        this.configuration = configuration;
        this.proxyFactory = proxyFactory;
        this.eventListenerContext = eventListenerContext;
        this.loggingController = loggingController;
        this.feedbackReporter = feedbackReporter;
        this.userCaptureSettingsFinalization = userCaptureSettingsFinalization;
    }

    @Override
    public void addCaptureSettingsListener(CaptureSettingsFinalizer.CaptureSettingsListener captureSettingsListener) {
        userCaptureSettingsFinalization.addCaptureSettingsListener(captureSettingsListener);
    }

    @Override
    public void setExecutionRequest(@Nullable MavenExecutionRequest executionRequest) {
        this.executionRequest = executionRequest;
    }

    @Override
    public boolean isInitialized() {
        return configuration.isInitialized();
    }

    @Override
    public boolean isDisabled() {
        // Not initialized counts as disabled even when enabled is set. For example, initialized
        // true and enabled false gives true, and only initialized true with enabled true gives
        // false.
        return !isInitialized() || !configuration.isEnabled();
    }

    @Override
    public ScanConfiguration.BuildScanConfiguration getBuildScanConfiguration() {
        return configuration.getBuildScan();
    }

    @Nullable
    @Override
    public GradleEnterpriseServerConfiguration getGradleEnterpriseServerConfiguration() {
        // Builds a new server configuration from configuration.getServer(), the request and the
        // proxy factory on each call, or returns null when there is no request.
        return Optional.ofNullable(executionRequest)
            .map(
                mavenExecutionRequest -> GradleEnterpriseServerConfiguration.create(
                    configuration.getServer(),
                    mavenExecutionRequest,
                    proxyFactory
                )
            )
            .orElse(null);
    }

    @Override
    public MutableConnectionSettings createServerSettings() {
        MutableConnectionSettings connectionSettings = MutableConnectionSettings.create();

        ScanConfiguration.ServerConfiguration server = getBuildScanConfiguration().getServer();
        URI url = server.getUrl();
        // With no URL no proxy is looked up, but the untrusted flag and the access key below are
        // still copied.
        if (url != null) {
            // A URL the connection settings reject leaves the URL unset, and the proxy lookup
            // below still runs for it.
            try {
                connectionSettings.setUrl(url.toASCIIString());
            } catch (IllegalArgumentException e) {
                // invalid URLs are skipped
            }

            ProxyConfig proxyConfig = findProxyFor(url);
            if (proxyConfig != null) {
                connectionSettings.setProxies(Collections.singletonList(proxyConfig));
            }
        }

        connectionSettings.setAllowUntrusted(server.isAllowUntrusted());
        connectionSettings.setAccessKey(server.getAccessKey());

        return connectionSettings;
    }

    @Nullable
    private ProxyConfig findProxyFor(URI url) {
        // Returns null when there is no execution request, when ProxyFactory finds no proxy, or
        // when the proxy's protocol or host is empty. Otherwise it copies protocol, host, port,
        // credentials and non-proxy hosts into a ProxyConfig.
        return Optional.ofNullable(executionRequest).map(request -> {
            Proxy proxy = proxyFactory.getProxy(request, url);
            if (proxy != null && !com.torronix.enterprise.common.text.StringSupport.isEmpty(proxy.getProtocol()) && !com.torronix.enterprise.common.text.StringSupport.isEmpty(proxy.getHost())) {
                return new ProxyConfig(
                    proxy.getProtocol(),
                    proxy.getHost(),
                    proxy.getPort(),
                    proxy.getUsername(),
                    proxy.getPassword(),
                    proxy.getNonProxyHosts()
                );
            } else {
                return null;
            }
        }).orElse(null);
    }

    @Override
    public ObfuscatorSettings createObfuscatorSettings() {
        ObfuscatorSettings obfuscatorSettings = new ObfuscatorSettings(feedbackReporter, false);

        ScanConfiguration.BuildScanConfiguration.ObfuscationConfiguration obfuscation = getBuildScanConfiguration().getObfuscation();
        if (obfuscation.getUsernameObfuscator() != null) {
            obfuscatorSettings.usernames().setObfuscator(obfuscation.getUsernameObfuscator());
        }
        if (obfuscation.getHostnameObfuscator() != null) {
            obfuscatorSettings.hostnames().setObfuscator(obfuscation.getHostnameObfuscator());
        }
        if (obfuscation.getIpAddressesObfuscator() != null) {
            obfuscatorSettings.ipAddresses().setObfuscator(obfuscation.getIpAddressesObfuscator());
        }
        return obfuscatorSettings;
    }

    @Override
    public TermsOfServiceValidator createTermsOfServiceAgreement() {
        // A new agreement is made on each call, tied to the logger and capture context and given
        // the configured accept value and terms URL.
        MavenTermsOfServiceAgreement termsOfServiceAgreement = MavenTermsOfServiceAgreement.of(loggingController, eventListenerContext);
        ScanConfiguration.BuildScanConfiguration.TermsOfServiceConfiguration termsOfService = getBuildScanConfiguration().getTermsOfService();
        termsOfServiceAgreement.termsOfServiceAgree(termsOfService.getAccept());
        termsOfServiceAgreement.termsOfServiceUrl(termsOfService.getUrl());
        return termsOfServiceAgreement;
    }

}
