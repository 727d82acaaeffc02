package com.torronix.enterprise.testdistribution.common.client.filetransfer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Instant;
import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "FileUploadProgressed", generator = "Immutables")
@SuppressFBWarnings
final class ImmutableFileUploadProgressed
    implements FileUploadProgressed {
  private final Instant instant;
  private final FileTransferRequest request;
  private final long transferredBytes;
  private final long totalBytes;

  private ImmutableFileUploadProgressed() {
    this.instant = null;
    this.request = null;
    this.transferredBytes = 0L;
    this.totalBytes = 0L;
  }

  private ImmutableFileUploadProgressed(Instant instant, FileTransferRequest request, long transferredBytes, long totalBytes) {
    this.instant = Objects.requireNonNull(instant, "instant");
    this.request = Objects.requireNonNull(request, "request");
    this.transferredBytes = transferredBytes;
    this.totalBytes = totalBytes;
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
   * @return The value of the {@code transferredBytes} attribute
   */
  @Override
  public long getTransferredBytes() {
    return transferredBytes;
  }

  /**
   * @return The value of the {@code totalBytes} attribute
   */
  @Override
  public long getTotalBytes() {
    return totalBytes;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableFileUploadProgressed} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableFileUploadProgressed
        && isEqualTo((ImmutableFileUploadProgressed) another);
  }

  private boolean isEqualTo(ImmutableFileUploadProgressed another) {
    return instant.equals(another.instant)
        && request.equals(another.request)
        && transferredBytes == another.transferredBytes
        && totalBytes == another.totalBytes;
  }

  /**
   * Computes a hash code from attributes: {@code instant}, {@code request}, {@code transferredBytes}, {@code totalBytes}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + instant.hashCode();
    h += (h << 5) + request.hashCode();
    h += (h << 5) + Long.hashCode(transferredBytes);
    h += (h << 5) + Long.hashCode(totalBytes);
    return h;
  }

  /**
   * Prints the immutable value {@code FileUploadProgressed} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "FileUploadProgressed{"
        + "instant=" + instant
        + ", request=" + request
        + ", transferredBytes=" + transferredBytes
        + ", totalBytes=" + totalBytes
        + "}";
  }

  /**
   * Construct a new immutable {@code FileUploadProgressed} instance.
   * @param instant The value for the {@code instant} attribute
   * @param request The value for the {@code request} attribute
   * @param transferredBytes The value for the {@code transferredBytes} attribute
   * @param totalBytes The value for the {@code totalBytes} attribute
   * @return An immutable FileUploadProgressed instance
   */
  public static FileUploadProgressed of(Instant instant, FileTransferRequest request, long transferredBytes, long totalBytes) {
    return new ImmutableFileUploadProgressed(instant, request, transferredBytes, totalBytes);
  }
}
