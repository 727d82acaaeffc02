package com.torronix.enterprise.testdistribution.common.client.websocket;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.net.URI;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link ConnectionOptions}.
 */
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@Generated(from = "ConnectionOptions", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class ImmutableConnectionOptions implements ConnectionOptions {
    private final URI webSocketUri;
    private final HeaderContributor headerContributor;

    private ImmutableConnectionOptions() {
        this.webSocketUri = null;
        this.headerContributor = null;
    }

    private ImmutableConnectionOptions(URI webSocketUri, HeaderContributor headerContributor) {
        this.webSocketUri = Objects.requireNonNull(webSocketUri, "webSocketUri");
        this.headerContributor = Objects.requireNonNull(headerContributor, "headerContributor");
    }

    /**
     * @return The value of the {@code webSocketUri} attribute
     */
    @Override
    public URI webSocketUri() {
        return webSocketUri;
    }

    /**
     * @return The value of the {@code headerContributor} attribute
     */
    @Override
    public HeaderContributor headerContributor() {
        return headerContributor;
    }

    /**
     * This instance is equal to all instances of {@code ImmutableConnectionOptions} that have equal attribute values.
     *
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof ImmutableConnectionOptions
            && isEqualTo((ImmutableConnectionOptions) another);
    }

    private boolean isEqualTo(ImmutableConnectionOptions another) {
        return webSocketUri.equals(another.webSocketUri)
            && headerContributor.equals(another.headerContributor);
    }

    /**
     * Computes a hash code from attributes: {@code webSocketUri}, {@code headerContributor}.
     *
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + webSocketUri.hashCode();
        h += (h << 5) + headerContributor.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code ConnectionOptions} with attribute values.
     *
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "ConnectionOptions{"
            + "webSocketUri=" + webSocketUri
            + ", headerContributor=" + headerContributor
            + "}";
    }

    /**
     * Constructs a new immutable {@code ConnectionOptions} instance.
     *
     * @param webSocketUri The value for the {@code webSocketUri} attribute
     * @param headerContributor The value for the {@code headerContributor} attribute
     * @return An immutable ConnectionOptions instance
     */
    public static ConnectionOptions of(URI webSocketUri, HeaderContributor headerContributor) {
        return new ImmutableConnectionOptions(webSocketUri, headerContributor);
    }
}
