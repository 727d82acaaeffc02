/*
 * Holds the settings for HTTP calls: timeouts, retry count and listener, whether HTTPS needs
 * trust, proxies and extra headers. A Builder collects them through chained setters, and build, or
 * create with a lambda, turns them into a RequestConfig with final fields. Both timeouts pass
 * through system-property overrides, so a property that is set wins over the defaults and over
 * values given to the builder. Headers stay unset until the first one is added, and build then
 * supplies an empty map.
 */
package com.torronix.scan.agent.common.http.request;

import com.torronix.scan.agent.common.http.ConnectionSpec;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public final class RequestConfig {

    public static final String READ_TIMEOUT_PROPERTY = "com.torronix.enterprise.http.timeout.readMillis";
    public static final String CONNECT_TIMEOUT_PROPERTY = "com.torronix.enterprise.http.timeout.connectMillis";

    public static final Duration DEFAULT_CONNECT_TIMEOUT = Duration.ofSeconds(3);
    private static final Duration DEFAULT_READ_TIMEOUT = Duration.ofSeconds(5);

    public final Duration readTimeout;
    public final Duration connectTimeout;
    public final int retries;
    public final RetryListener retryListener;
    public final boolean httpsRequiresTrust;
    public final List<Proxy> proxies;
    public final Map<String, String> headers;

    private RequestConfig(Duration readTimeout, Duration connectTimeout, int retries, RetryListener retryListener, boolean httpsRequiresTrust, List<Proxy> proxies, Map<String, String> headers) {
        this.readTimeout = readTimeout;
        this.connectTimeout = connectTimeout;
        this.retries = retries;
        this.retryListener = retryListener;
        this.httpsRequiresTrust = httpsRequiresTrust;
        this.proxies = proxies;
        this.headers = headers;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Runs the lambda against a fresh builder, then builds once.
     */
    public static RequestConfig create(Consumer<? super Builder> configuration) {
        Builder builder = builder();
        configuration.accept(builder);
        return builder.build();
    }

    // A system property, if set, takes precedence over the given value
    private static Duration readTimeoutOverride(Duration defaultValue) {
        // Example: with the property set to 10000 the result is 10 s, whatever is passed in; with
        // it unset, a 5 s value stays 5000 ms. A non-numeric property throws
        // NumberFormatException.
        return Duration.ofMillis(Long.parseLong(System.getProperty(READ_TIMEOUT_PROPERTY, Long.toString(defaultValue.toMillis()))));
    }

    // A system property, if set, takes precedence over the given value
    private static Duration connectTimeoutOverride(Duration defaultValue) {
        // Same lookup for the connect timeout; the builder has no setter for it, so only the
        // property changes the 3 s default.
        return Duration.ofMillis(Long.parseLong(System.getProperty(CONNECT_TIMEOUT_PROPERTY, Long.toString(defaultValue.toMillis()))));
    }

    public static final class Builder {

        /**
         * Two retries unless changed; retries passes any value on unchecked, so zero or negative
         * counts reach the config as they are.
         */
        private int retries = 2;
        /**
         * Resolved when the builder is created, so the property's value at that moment applies.
         */
        private Duration readTimeout = readTimeoutOverride(DEFAULT_READ_TIMEOUT);
        private final Duration connectTimeout = connectTimeoutOverride(DEFAULT_CONNECT_TIMEOUT);
        private RetryListener retryListener = RetryListener.NONE;
        private final List<Proxy> proxies = new ArrayList<>();
        private boolean httpsRequiresTrust = true;
        /**
         * Stays null until the first header is added, which lets build hand out an empty map.
         */
        private Map<String, String> headers;

        public Builder header(String name, String value) {
            if (headers == null) {
                headers = new HashMap<>();
            }
            // A repeated name replaces the earlier value.
            headers.put(name, value);
            return this;
        }

        public Builder retries(int retries) {
            this.retries = retries;
            return this;
        }

        public Builder readTimeout(Duration readTimeout) {
            // The property still wins here: when it is set, the argument is ignored.
            this.readTimeout = readTimeoutOverride(readTimeout);
            return this;
        }

        public Builder retryListener(RetryListener retryListener) {
            this.retryListener = retryListener;
            return this;
        }

        public Builder httpsRequiresTrust(boolean httpsRequiresTrust) {
            this.httpsRequiresTrust = httpsRequiresTrust;
            return this;
        }

        public Builder withoutHttpsTrust() {
            return httpsRequiresTrust(false);
        }

        public Builder withConnectionSpec(ConnectionSpec connectionSpec) {
            // Only the read timeout and the retry count come from the spec.
            return readTimeout(connectionSpec.readTimeout).retries(connectionSpec.retries);
        }

        public Builder proxy(Proxy proxy) {
            proxies.add(proxy);
            return this;
        }

        public Builder proxies(List<Proxy> proxies) {
            // Each proxy is appended in list order after any already added; duplicates are kept.
            proxies.forEach(this::proxy);
            return this;
        }

        public RequestConfig build() {
            // The proxy list and headers are copied, so proxies or headers added to the builder
            // after build do not appear in that config.
            return new RequestConfig(readTimeout, connectTimeout, retries, retryListener, httpsRequiresTrust, new ArrayList<>(proxies), headers == null ? Collections.emptyMap() : Collections.unmodifiableMap(new HashMap<>(headers)));
        }
    }

}
