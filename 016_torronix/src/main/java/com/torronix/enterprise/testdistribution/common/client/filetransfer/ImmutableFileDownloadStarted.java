package com.torronix.enterprise.testdistribution.common.client.filetransfer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Instant;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(
        from = "FileDownloadStarted",
        generator = "Immutables"
)
@SuppressFBWarnings
@Immutable
@ParametersAreNonnullByDefault
final class ImmutableFileDownloadStarted implements DownloadStartedEvent {
    private final Instant instant;
    private final FileTransferRequest request;

    private ImmutableFileDownloadStarted() {
        this.instant = null;
        this.request = null;
    }

    private ImmutableFileDownloadStarted(Instant instant, FileTransferRequest request) {
        this.instant = Objects.requireNonNull(instant, "instant");
        this.request = Objects.requireNonNull(request, "request");
    }

    @Override
    public Instant getInstant() {
        return this.instant;
    }

    @Override
    public FileTransferRequest getRequest() {
        return this.request;
    }

    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) {
            return true;
        } else {
            return another instanceof ImmutableFileDownloadStarted && this.equalTo(0, (ImmutableFileDownloadStarted)another);
        }
    }

    private boolean equalTo(int synthetic, ImmutableFileDownloadStarted another) {
        return this.instant.equals(another.instant) && this.request.equals(another.request);
    }

    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + this.instant.hashCode();
        h += (h << 5) + this.request.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "FileDownloadStarted{instant=" + this.instant + ", request=" + this.request + "}";
    }

    public static DownloadStartedEvent of(Instant instant, FileTransferRequest request) {
        return new ImmutableFileDownloadStarted(instant, request);
    }
}
