package com.torronix.enterprise.testdistribution.common.client.filetransfer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Instant;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(
        from = "FileUploadStarted",
        generator = "Immutables"
)
@SuppressFBWarnings
@Immutable
@ParametersAreNonnullByDefault
final class ImmutableFileUploadStarted implements UploadStartedEvent {

    private final Instant instant;
    private final FileTransferRequest request;

    private ImmutableFileUploadStarted() {
        this.instant = null;
        this.request = null;
    }

    private ImmutableFileUploadStarted(Instant instant, FileTransferRequest request) {
        this.instant = Objects.requireNonNull(instant, "instant");
        this.request = Objects.requireNonNull(request, "request");
    }

    /**
     * @return The value of the {@code instant} attribute
     */
    @Override
    public Instant getInstant() {
        return instant;
    }

    /**
     * @return The value of the {@code request} attribute
     */
    @Override
    public FileTransferRequest getRequest() {
        return request;
    }

    /**
     * This instance is equal to all instances of {@code ImmutableFileUploadStarted} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof ImmutableFileUploadStarted
                && equalTo(0, (ImmutableFileUploadStarted) another);
    }

    private boolean equalTo(int synthetic, ImmutableFileUploadStarted another) {
        return instant.equals(another.instant)
                && request.equals(another.request);
    }

    /**
     * Computes a hash code from attributes: {@code instant}, {@code request}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + instant.hashCode();
        h += (h << 5) + request.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code FileUploadStarted} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "FileUploadStarted{"
                + "instant=" + instant
                + ", request=" + request
                + "}";
    }

    public static UploadStartedEvent of(Instant instant, FileTransferRequest request) {
        return new ImmutableFileUploadStarted(instant, request);
    }
}
