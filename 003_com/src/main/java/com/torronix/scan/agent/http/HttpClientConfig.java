/*
 * Holds one immutable set of HTTP client settings: read and connect timeouts, retry count and
 * listener, whether HTTPS requires trust, proxies and extra headers. A mutable Builder collects
 * them and build() snapshots them, while create() hands a fresh Builder to a caller's lambda and
 * then builds it. Both timeouts start from defaults that JVM system properties can replace, read
 * in milliseconds when a Builder is made or the read timeout is set.
 */
package com.torronix.scan.agent.http;

import com.torronix.scan.agent.network.http.ConnectionSpec;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public final class HttpClientConfig {

    /**
     * Default connect timeout of 3 seconds, resolved as 3000 ms unless the connect-timeout
     * property is set.
     */
    public final static Duration defaultConnectTimeout = Duration.ofSeconds(3);
    private final static Duration defaultReadTimeout = Duration.ofSeconds(5);

    public final Duration readTimeout;
    public final Duration connectTimeout;
    public final int retries;
    public final RetryListener retryListener;
    public final boolean httpsRequiresTrust;
    public final List<Proxy2> proxies;
    public final Map<String, String> headers;

    private HttpClientConfig(Duration readTimeout, Duration connectTimeout, int retries, RetryListener retryListener, boolean httpsRequiresTrust, List<Proxy2> proxies, Map<String, String> headers) {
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
     * The action may call any setters; the config reflects the Builder's state when the action
     * returns.
     */
    public static HttpClientConfig create(Consumer<? super Builder> action) {
        Builder builder = builder();
        action.accept(builder);
        return builder.build();
    }

    // A system property overrides the given default, in whole milliseconds.
    private static Duration resolveReadTimeout(Duration defaultTimeout) {
        // With no property set, the default round-trips through its millisecond string, so 5 s
        // becomes "5000" and back; a set value such as "2500" yields 2.5 s, and a non-numeric one
        // makes parseLong throw NumberFormatException.
        long timeoutMilli = Long.parseLong(System.getProperty("com.torronix.enterprise.http.timeout.readMillis", Long.toString(defaultTimeout.toMillis())));
        return Duration.ofMillis(timeoutMilli);
    }

    // A system property overrides the given default, in whole milliseconds.
    private static Duration resolveConnectTimeout(Duration defaultTimeout) {
        long timeoutMilli = Long.parseLong(System.getProperty("com.torronix.enterprise.http.timeout.connectMillis", Long.toString(defaultTimeout.toMillis())));
        return Duration.ofMillis(timeoutMilli);
    }

    public final static class Builder {

        private int retries = 2;
        private Duration readTimeout = resolveReadTimeout(defaultReadTimeout);
        /**
         * Fixed when the Builder is created and no setter changes it, so only the system property
         * or the 3 s default can apply.
         */
        private final Duration connectTimeout = resolveConnectTimeout(defaultConnectTimeout);
        private RetryListener retryListener = RetryListener.DEFAULT;
        private final List<Proxy2> proxies = new ArrayList<>();
        /**
         * Stays null until the first putHeader call; build() turns null into an empty map.
         */
        private Map<String, String> headers;
        private boolean httpsRequiresTrust = true;

        public Builder putHeader(String name, String value) {
            if (headers == null) {
                headers = new HashMap<>();
            }
            // A repeated name replaces the earlier value.
            headers.put(name, value);
            return this;
        }

        public Builder setReadTimeout(Duration readTimeout) {
            // The argument still passes through the property lookup, so a set read-timeout
            // property wins over it, and any sub-millisecond part is dropped.
            this.readTimeout = resolveReadTimeout(readTimeout);
            return this;
        }

        public Builder setRetryListener(RetryListener retryListener) {
            this.retryListener = retryListener;
            return this;
        }

        public Builder setHttpsRequiresTrust(boolean httpsRequiresTrust) {
            this.httpsRequiresTrust = httpsRequiresTrust;
            return this;
        }

        public Builder applyConnectionSpec(ConnectionSpec spec) {
            // Sets the read timeout from the spec and appends its proxies after any already added,
            // rather than replacing them.
            return setReadTimeout(spec.readTimeout).addProxies(spec.proxies);
        }

        public Builder addProxy(Proxy2 proxy) {
            // Proxies keep insertion order, and duplicates are kept.
            proxies.add(proxy);
            return this;
        }

        public Builder addProxies(List<Proxy2> proxies) {
            proxies.forEach(this::addProxy);
            return this;
        }

        public HttpClientConfig build() {
            // The proxies list and the headers map are copied into unmodifiable collections. Further
            // calls on this Builder therefore do not show through in configs already built.
            return new HttpClientConfig(readTimeout, connectTimeout, retries, retryListener, httpsRequiresTrust, Collections.unmodifiableList(new ArrayList<>(proxies)), headers == null ? Collections.emptyMap() : Collections.unmodifiableMap(new HashMap<>(headers)));
        }
    }
}
