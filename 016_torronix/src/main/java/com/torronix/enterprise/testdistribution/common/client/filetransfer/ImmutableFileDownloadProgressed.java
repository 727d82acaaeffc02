package com.torronix.enterprise.testdistribution.common.client.filetransfer;

import com.torronix.nullability.Nullable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Instant;
import java.util.Objects;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(
        from = "FileDownloadProgressed",
        generator = "Immutables"
)
@SuppressFBWarnings
@Immutable
@ParametersAreNonnullByDefault
final class ImmutableFileDownloadProgressed implements DownloadProgressEvent {
    private final Instant instant;
    private final FileTransferRequest request;
    private final long transferredBytes;
    @Nullable
    private final Long totalBytes;

    private ImmutableFileDownloadProgressed() {
        this.instant = null;
        this.request = null;
        this.transferredBytes = 0L;
        this.totalBytes = null;
    }

    private ImmutableFileDownloadProgressed(Instant instant, FileTransferRequest request, long transferredBytes, @Nullable Long totalBytes) {
        this.instant = Objects.requireNonNull(instant, "instant");
        this.request = Objects.requireNonNull(request, "request");
        this.transferredBytes = transferredBytes;
        this.totalBytes = totalBytes;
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
    public long getTransferredBytes() {
        return this.transferredBytes;
    }

    @Override
    @Nullable
    public Long getTotalBytes() {
        return this.totalBytes;
    }

    @Override
    public boolean equals(@javax.annotation.Nullable Object another) {
        if (this == another) {
            return true;
        } else {
            return another instanceof ImmutableFileDownloadProgressed && this.equalTo(0, (ImmutableFileDownloadProgressed)another);
        }
    }

    private boolean equalTo(int synthetic, ImmutableFileDownloadProgressed another) {
        return this.instant.equals(another.instant) && this.request.equals(another.request) && this.transferredBytes == another.transferredBytes && Objects.equals(this.totalBytes, another.totalBytes);
    }

    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + this.instant.hashCode();
        h += (h << 5) + this.request.hashCode();
        h += (h << 5) + Long.hashCode(this.transferredBytes);
        h += (h << 5) + Objects.hashCode(this.totalBytes);
        return h;
    }

    @Override
    public String toString() {
        return "FileDownloadProgressed{instant=" + this.instant + ", request=" + this.request + ", transferredBytes=" + this.transferredBytes + ", totalBytes=" + this.totalBytes + "}";
    }

    public static DownloadProgressEvent of(Instant instant, FileTransferRequest request, long transferredBytes, @Nullable Long totalBytes) {
        return new ImmutableFileDownloadProgressed(instant, request, transferredBytes, totalBytes);
    }
}
