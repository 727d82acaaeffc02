package com.torronix.enterprise.testdistribution.common.client.websocket;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.net.URI;
import java.time.Duration;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@Generated(from = "ConnectionOptions", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class ImmutableConnectionOptions implements ConnectionOptions {
    private final URI webSocketUri;
    private final HeaderContributor headerContributor;
    private final Duration webSocketUpgradeRequestTimeout;

    private ImmutableConnectionOptions() {
        this.webSocketUri = null;
        this.headerContributor = null;
        this.webSocketUpgradeRequestTimeout = null;
    }

    private ImmutableConnectionOptions(URI webSocketUri, HeaderContributor headerContributor, Duration webSocketUpgradeRequestTimeout) {
        this.webSocketUri = Objects.requireNonNull(webSocketUri, "webSocketUri");
        this.headerContributor = Objects.requireNonNull(headerContributor, "headerContributor");
        this.webSocketUpgradeRequestTimeout = Objects.requireNonNull(webSocketUpgradeRequestTimeout, "webSocketUpgradeRequestTimeout");
    }

    /**
     * @return The value of the {@code webSocketUri} attribute
     */
      @Override
      public URI getWebSocketUri() {
        return webSocketUri;
      }

    /**
     * @return The value of the {@code headerContributor} attribute
     */
      @Override
      public HeaderContributor getHeaderContributor() {
        return headerContributor;
      }

    /**
     * @return The value of the {@code webSocketUpgradeRequestTimeout} attribute
     */
      @Override
      public Duration getWebSocketUpgradeRequestTimeout() {
        return webSocketUpgradeRequestTimeout;
      }

    /**
     * This instance is equal to all instances of {@code ImmutableConnectionOptions} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
      @Override
      public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof ImmutableConnectionOptions
            && equalTo(0, (ImmutableConnectionOptions) another);
      }

      private boolean equalTo(int synthetic, ImmutableConnectionOptions another) {
        return webSocketUri.equals(another.webSocketUri)
            && headerContributor.equals(another.headerContributor)
            && webSocketUpgradeRequestTimeout.equals(another.webSocketUpgradeRequestTimeout);
      }

    /**
     * Computes a hash code from attributes: {@code webSocketUri}, {@code headerContributor}, {@code webSocketUpgradeRequestTimeout}.
     * @return hashCode value
     */
      @Override
      public int hashCode() {
        int h = 5381;
        h += (h << 5) + webSocketUri.hashCode();
        h += (h << 5) + headerContributor.hashCode();
        h += (h << 5) + webSocketUpgradeRequestTimeout.hashCode();
        return h;
      }

    /**
     * Prints the immutable value {@code ConnectionOptions} with attribute values.
     * @return A string representation of the value
     */
      @Override
      public String toString() {
        return "ConnectionOptions{"
            + "webSocketUri=" + webSocketUri
            + ", headerContributor=" + headerContributor
            + ", webSocketUpgradeRequestTimeout=" + webSocketUpgradeRequestTimeout
            + "}";
      }

    /**
     * Creates an immutable {@code ConnectionOptions} instance from the given non-null values.
     * @return A new immutable ConnectionOptions instance
     */
    public static ConnectionOptions of(URI webSocketUri, HeaderContributor headerContributor, Duration webSocketUpgradeRequestTimeout) {
        return new ImmutableConnectionOptions(webSocketUri, headerContributor, webSocketUpgradeRequestTimeout);
    }
}
