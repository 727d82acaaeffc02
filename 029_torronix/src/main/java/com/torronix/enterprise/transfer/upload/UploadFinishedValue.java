package com.torronix.enterprise.transfer.upload;

import com.torronix.nullability.Nullable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Instant;
import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "FileUploadFinished", generator = "Immutables")
@SuppressFBWarnings
final class UploadFinishedValue
    implements UploadFinished
{
  private final Instant instant;
  private final UploadRequest request;
  @Nullable private final Throwable failure;

  private UploadFinishedValue() {
    this.instant = null;
    this.request = null;
    this.failure = null;
  }

  private UploadFinishedValue(
      Instant instant,
      UploadRequest request,
      @Nullable Throwable failure) {
    this.instant = Objects.requireNonNull(instant, "instant");
    this.request = Objects.requireNonNull(request, "request");
    this.failure = failure;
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
   * @return The value of the {@code failure} attribute
   */
  @Override
  public @Nullable Throwable getFailure() {
    return failure;
  }

  /**
   * This instance is equal to all instances of {@code UploadFinishedValue} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof UploadFinishedValue
        && isEqualTo((UploadFinishedValue) another);
  }

  private boolean isEqualTo(UploadFinishedValue another) {
    return instant.equals(another.instant)
        && request.equals(another.request)
        && Objects.equals(failure, another.failure);
  }

  /**
   * Computes a hash code from attributes: {@code instant}, {@code request}, {@code failure}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + instant.hashCode();
    h += (h << 5) + request.hashCode();
    h += (h << 5) + Objects.hashCode(failure);
    return h;
  }

  /**
   * Prints the immutable value {@code FileUploadFinished} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "FileUploadFinished{"
        + "instant=" + instant
        + ", request=" + request
        + ", failure=" + failure
        + "}";
  }

  /**
   * Construct a new immutable {@code FileUploadFinished} instance.
   * @param instant The value for the {@code instant} attribute
   * @param request The value for the {@code request} attribute
   * @param failure The value for the {@code failure} attribute
   * @return An immutable FileUploadFinished instance
   */
  public static UploadFinished of(Instant instant, UploadRequest request, @Nullable Throwable failure) {
    return new UploadFinishedValue(instant, request, failure);
  }
}
