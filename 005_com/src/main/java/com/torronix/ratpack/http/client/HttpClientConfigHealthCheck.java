/*
 * Publishes one health check named HttpClientConfigTls whose result is always healthy and carries
 * a text summary of the client's TLS settings from the injected HttpClientConfig.
 */
package com.torronix.ratpack.http.client;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.edgenode.HealthCheckProvider;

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
        // The check never fails; it only wraps the current summary from describeConfig in an
        // immediately completed promise.
        return List.of(HealthCheck.of("HttpClientConfigTls", registry -> Promise.value(HealthCheck.Result.healthy(describeConfig()))));
    }

    public String describeConfig() {
        return String.format("{allowUntrustedSsl=%s, additionalTrustPath=%s}",
            config.isAllowUntrustedSsl(),
            config.getTrustStorePath().map(Object::toString).orElse("<not set>"));
    }
}
