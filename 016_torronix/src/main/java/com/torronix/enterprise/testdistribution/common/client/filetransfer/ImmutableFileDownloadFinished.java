package com.torronix.enterprise.testdistribution.common.client.filetransfer;

import com.torronix.nullability.Nullable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Instant;
import java.util.Objects;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(
        from = "FileDownloadFinished",
        generator = "Immutables"
)
@SuppressFBWarnings
@Immutable
@ParametersAreNonnullByDefault
final class ImmutableFileDownloadFinished implements DownloadFinishedEvent {
    private final Instant instant;
    private final FileTransferRequest request;
    @Nullable
    private final Throwable failure;

    private ImmutableFileDownloadFinished() {
        this.instant = null;
        this.request = null;
        this.failure = null;
    }

    private ImmutableFileDownloadFinished(Instant instant, FileTransferRequest request, @Nullable Throwable failure) {
        this.instant = Objects.requireNonNull(instant, "instant");
        this.request = Objects.requireNonNull(request, "request");
        this.failure = failure;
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
    @Nullable
    public Throwable getFailure() {
        return this.failure;
    }

    @Override
    public boolean equals(@javax.annotation.Nullable Object another) {
        if (this == another) {
            return true;
        } else {
            return another instanceof ImmutableFileDownloadFinished && this.equalTo(0, (ImmutableFileDownloadFinished)another);
        }
    }

    private boolean equalTo(int synthetic, ImmutableFileDownloadFinished another) {
        return this.instant.equals(another.instant) && this.request.equals(another.request) && Objects.equals(this.failure, another.failure);
    }

    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + this.instant.hashCode();
        h += (h << 5) + this.request.hashCode();
        h += (h << 5) + Objects.hashCode(this.failure);
        return h;
    }

    @Override
    public String toString() {
        return "FileDownloadFinished{instant=" + this.instant + ", request=" + this.request + ", failure=" + this.failure + "}";
    }

    public static DownloadFinishedEvent of(Instant instant, FileTransferRequest request, @Nullable Throwable failure) {
        return new ImmutableFileDownloadFinished(instant, request, failure);
    }
}
