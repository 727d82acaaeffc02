/*
 * Reports the injected HTTP client config's TLS settings through one health check named
 * "HttpClientConfigTls". That check always returns healthy, so it carries information only: its
 * message is the text built by describeTlsSettings.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.ratpack.http.client.HttpClientConfig;

import java.util.Collection;
import java.util.List;

import ratpack.exec.Promise;
import ratpack.health.HealthCheck;

@Singleton
public class HttpClientConfigHealthCheck implements HealthCheckProvider {

    private final HttpClientConfig config;

    @Inject
    public HttpClientConfigHealthCheck(HttpClientConfig httpClientConfig) {
        this.config = httpClientConfig;
    }

    @Override
    public Collection<HealthCheck> healthChecks() {
        // The check reads the config each time it runs, so the message follows whatever the
        // injected config returns at that moment.
        return List.of(
            HealthCheck.of("HttpClientConfigTls", registry ->
                Promise.value(HealthCheck.Result.healthy(describeTlsSettings()))
            )
        );
    }

    /**
     * An absent trust path appears as "<not set>", for example "{allowUntrustedSsl=false,
     * additionalTrustPath=<not set>}".
     */
    public String describeTlsSettings() {
        return String.format(
            "{allowUntrustedSsl=%s, additionalTrustPath=%s}",
            config.isAllowUntrustedSsl(),
            config.getAdditionalTrustPath().map(Object::toString).orElse("<not set>")
        );
    }
}
