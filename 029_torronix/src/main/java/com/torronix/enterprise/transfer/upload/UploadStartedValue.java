package com.torronix.enterprise.transfer.upload;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Instant;
import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "FileUploadStarted", generator = "Immutables")
@SuppressFBWarnings
final class UploadStartedValue
    implements UploadStarted
{
  private final Instant instant;
  private final UploadRequest request;

  private UploadStartedValue() {
    this.instant = null;
    this.request = null;
  }

  private UploadStartedValue(
      Instant instant,
      UploadRequest request) {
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
  public UploadRequest getRequest() {
    return request;
  }

  /**
   * This instance is equal to all instances of {@code UploadStartedValue} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof UploadStartedValue
        && isEqualTo((UploadStartedValue) another);
  }

  private boolean isEqualTo(UploadStartedValue another) {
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

  /**
   * Construct a new immutable {@code FileUploadStarted} instance.
   * @param instant The value for the {@code instant} attribute
   * @param request The value for the {@code request} attribute
   * @return An immutable FileUploadStarted instance
   */
  public static UploadStarted of(Instant instant, UploadRequest request) {
    return new UploadStartedValue(instant, request);
  }
}
