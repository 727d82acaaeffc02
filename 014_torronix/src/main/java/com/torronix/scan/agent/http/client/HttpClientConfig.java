/*
 * Holds the settings an HTTP client is built from: read and connect timeouts, retry count and
 * listener, whether HTTPS requires trust, proxies, extra headers and an optional mTLS
 * configuration. Instances come only from the nested Builder. Its defaults are two retries, a
 * no-op listener and trust required, with timeouts taken from system properties or else 5 s read
 * and 3 s connect. create applies a caller's customizer first and then the ConnectionSpec, so the
 * spec's settings are layered on top.
 */
package com.torronix.scan.agent.http.client;

import com.torronix.enterprise.java.http.HttpHeader;
import com.torronix.scan.agent.transport.Headers;
import com.torronix.scan.agent.transport.http.connection.ConnectionSpec;
import com.torronix.scan.agent.mtls.MtlsConfig;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

public final class HttpClientConfig {
	private static final Duration DEFAULT_CONNECT_TIMEOUT = Duration.ofSeconds(3);
	private static final Duration DEFAULT_READ_TIMEOUT = Duration.ofSeconds(5);

	public final Duration readTimeout;
	public final Duration connectTimeout;
	public final int retries;
	public final RetryListener retryListener;
	public final boolean httpsRequiresTrust;
	public final List<Proxy> proxies;
	public final List<HttpHeader> headers;
	public final Optional<MtlsConfig> mtlsConfiguration;

	private HttpClientConfig(
			Duration readTimeout,
			Duration connectTimeout,
			int retries,
			RetryListener retryListener,
			boolean httpsRequiresTrust,
			List<Proxy> proxies,
			List<HttpHeader> headers,
			Optional<MtlsConfig> mtlsConfiguration
	) {
		this.readTimeout = readTimeout;
		this.connectTimeout = connectTimeout;
		this.retries = retries;
		this.retryListener = retryListener;
		this.httpsRequiresTrust = httpsRequiresTrust;
		this.proxies = proxies;
		this.headers = headers;
		this.mtlsConfiguration = mtlsConfiguration;
	}

	public static Builder builder() {
		return new Builder();
	}

	/**
	 * Because the spec is applied after the customizer, proxies and headers from the spec are
	 * appended after the customizer's, while its httpsRequiresTrust and mtlsConfiguration replace
	 * the customizer's values. For example, a customizer adding header A and a spec with header B
	 * gives headers [A, B].
	 */
	public static HttpClientConfig create(ConnectionSpec spec, Consumer<? super Builder> customizer) {
		Builder builder = builder();
		customizer.accept(builder);
		builder.connectionSpec(spec);
		return builder.build();
	}

	public static HttpClientConfig create(ConnectionSpec spec) {
		return create(spec, builder -> {});
	}

	/**
	 * The readMillis system property, when set, wins over the given duration; otherwise the
	 * duration is kept at millisecond precision. A non-numeric property value makes Long.parseLong
	 * throw NumberFormatException.
	 */
	private static Duration resolveReadTimeout(Duration defaultDur) {
		return Duration.ofMillis(
				Long.parseLong(System.getProperty("com.torronix.develocity.http.timeout.readMillis", Long.toString(defaultDur.toMillis())))
		);
	}

	private static Duration resolveConnectTimeout(Duration defaultDur) {
		return Duration.ofMillis(
				Long.parseLong(System.getProperty("com.torronix.develocity.http.timeout.connectMillis", Long.toString(defaultDur.toMillis())))
		);
	}


	public static final class Builder {

		private int retries = 2;
		private Duration readTimeout = resolveReadTimeout(DEFAULT_READ_TIMEOUT);
		/**
		 * Fixed at builder creation: no setter changes it, so only the connectMillis system
		 * property or the 3 s default decide it.
		 */
		private final Duration connectTimeout = resolveConnectTimeout(DEFAULT_CONNECT_TIMEOUT);
		private RetryListener retryListener = RetryListener.NO_OP;
		private final List<Proxy> proxies = new ArrayList<>();
		private boolean httpsRequiresTrust = true;
		private final List<HttpHeader> headers = new LinkedList<>();
		private Optional<MtlsConfig> mtlsConfiguration = Optional.empty();


		public Builder header(String name, String value) {
			headers.add(new HttpHeader(name, value));
			return this;
		}

		private Builder headers(Headers userSpecifiedHeaders) {
			headers.addAll(userSpecifiedHeaders.asList());
			return this;
		}

		public Builder retries(int retries) {
			this.retries = retries;
			return this;
		}

		/**
		 * The value is passed through resolveReadTimeout, so a set readMillis system property
		 * overrides it.
		 */
		public Builder readTimeout(Duration value) {
			this.readTimeout = resolveReadTimeout(value);
			return this;
		}

		public Builder retryListener(RetryListener retryListener) {
			this.retryListener = retryListener;
			return this;
		}

		Builder httpsRequiresTrust(boolean value) {
			this.httpsRequiresTrust = value;
			return this;
		}

		private Builder connectionSpec(ConnectionSpec connectionSpec) {
			return this.proxies(connectionSpec.httpProxies)
					.httpsRequiresTrust(connectionSpec.httpsRequiresTrust)
					.headers(connectionSpec.userSpecifiedHeaders)
					.mtlsConfiguration(connectionSpec.mtlsConfiguration);
		}

		public Builder proxy(Proxy proxy) {
			proxies.add(proxy);
			return this;
		}

		public Builder proxies(List<Proxy> proxies) {
			proxies.forEach(this::proxy);
			return this;
		}

		public Builder mtlsConfiguration(Optional<MtlsConfig> mtlsConfiguration) {
			this.mtlsConfiguration = mtlsConfiguration;
			return this;
		}

		/**
		 * Headers are exposed through a read-only view of the builder's list.
		 */
		public HttpClientConfig build() {
			return new HttpClientConfig(
					readTimeout,
					connectTimeout,
					retries,
					retryListener,
					httpsRequiresTrust,
					proxies,
					Collections.unmodifiableList(headers),
					mtlsConfiguration
			);
		}
	}
}
