/*
 * Collects the settings an HTTP client uses: read timeout, retry count and listener, whether HTTPS
 * must be trusted, proxies and extra headers. A Builder starts from defaults and is filled by
 * chained calls or through build(Consumer), then build() wraps the headers in an unmodifiable map.
 * Every read timeout passes through a system property check, so that property wins over both the
 * default and any value set later.
 */
package com.torronix.scan.agent.http.request;

import com.torronix.scan.agent.remote.http.ConnectionSpec;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public final class ClientConfig {

    public final Duration readTimeout;
    public final int retries;
    public final RetryListener retryListener;
    public final boolean httpsRequiresTrust;
    public final List<Proxy2> proxies;
    public final Map<String, String> headers;

    private ClientConfig(Duration readTimeout, int retries, RetryListener retryListener, boolean httpsRequiresTrust, List<Proxy2> proxies, Map<String, String> headers) {
        this.readTimeout = readTimeout;
        this.retries = retries;
        this.retryListener = retryListener;
        this.httpsRequiresTrust = httpsRequiresTrust;
        this.proxies = proxies;
        this.headers = headers;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static ClientConfig build(Consumer<? super Builder> b) {
        Builder builder = builder();
        b.accept(builder);
        return builder.build();
    }

    // the system property, if set, overrides the given timeout
    private static Duration systemReadTimeout(Duration defaultReadTimeout) {
        // The fallback is the given duration in milliseconds, so without the property the 5 second
        // default becomes "5000" and parses back to 5000 ms; a non-numeric property value throws
        // NumberFormatException.
        return Duration.ofMillis(Long.parseLong(
            System.getProperty("com.torronix.enterprise.http.timeout.readMillis", Long.toString(defaultReadTimeout.toMillis()))
        ));
    }

    public static final class Builder {
        /**
         * Defaults are two retries, a five second read timeout, a listener that does nothing,
         * required HTTPS trust and no proxies.
         */
        private int retries = 2;
        private Duration readTimeout = systemReadTimeout(Duration.ofSeconds(5));
        private RetryListener retryListener = RetryListener.NONE;
        private final List<Proxy2> proxies = new ArrayList<>();
        private boolean httpsRequiresTrust = true;
        /**
         * Stays null until the first header is added, so build() can return an empty map when none
         * were set.
         */
        private Map<String, String> headers;

        public Builder header(String name, String value) {
            if (headers == null) {
                this.headers = new HashMap<>();
            }
            headers.put(name, value);
            return this;
        }

        public Builder readTimeout(Duration readTimeout) {
            this.readTimeout = systemReadTimeout(readTimeout);
            return this;
        }

        public Builder retryListener(RetryListener listener) {
            retryListener = listener;
            return this;
        }

        public Builder httpsRequiresTrust(boolean httpsRequiresTrust) {
            this.httpsRequiresTrust = httpsRequiresTrust;
            return this;
        }

        /**
         * Takes only the read timeout and HTTPS trust flag from the spec; the timeout is still
         * overridden by the system property.
         */
        public Builder connectionSpec(ConnectionSpec spec) {
            return readTimeout(spec.readTimeout)
                .httpsRequiresTrust(spec.httpsRequiresTrust);
        }

        public Builder proxy(Proxy2 proxy) {
            proxies.add(proxy);
            return this;
        }

        /**
         * Appends to any proxies already added rather than replacing them.
         */
        public Builder proxies(List<Proxy2> proxies) {
            proxies.forEach(this::proxy);
            return this;
        }

        public ClientConfig build() {
            return new ClientConfig(
                readTimeout, retries, retryListener, httpsRequiresTrust, proxies,
                headers == null ? Collections.<String, String>emptyMap() : Collections.unmodifiableMap(headers)
            );
        }
    }
}
