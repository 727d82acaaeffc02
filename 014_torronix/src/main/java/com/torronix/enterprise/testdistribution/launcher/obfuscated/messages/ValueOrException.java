package com.torronix.enterprise.testdistribution.launcher.obfuscated.messages;

import com.torronix.nullability.Nullable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "ThrowablePlaceholder.AttributePlaceholder", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class ValueOrException<T> extends ErrorInfo.Result<T> {
  private final @Nullable T value;
  private final @Nullable ErrorInfo exception;

  private ValueOrException() {
    this.value = null;
    this.exception = null;
  }

  private ValueOrException(@Nullable T value, @Nullable ErrorInfo exception) {
    this.value = value;
    this.exception = exception;
  }

  /**
   * @return The value of the {@code value} attribute
   */
  @Override
  public @Nullable T getValue() {
    return value;
  }

  /**
   * @return The value of the {@code exception} attribute
   */
  @Override
  public @Nullable ErrorInfo getException() {
    return exception;
  }

  /**
   * This instance is equal to all instances of {@code ValueOrException} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@javax.annotation.Nullable Object another) {
    if (this == another) return true;
    return another instanceof ValueOrException
        && equalsByValue((ValueOrException<?>) another);
  }

  private boolean equalsByValue(ValueOrException<?> another) {
    return Objects.equals(value, another.value)
        && Objects.equals(exception, another.exception);
  }

  /**
   * Computes a hash code from attributes: {@code value}, {@code exception}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Objects.hashCode(value);
    h += (h << 5) + Objects.hashCode(exception);
    return h;
  }

  /**
   * Prints the immutable value with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "AttributePlaceholder{"
        + "value=" + value
        + ", exception=" + exception
        + "}";
  }

  /**
   * Construct a new immutable {@code ValueOrException} instance.
   * @param <T> generic parameter T
   * @param value The value for the {@code value} attribute
   * @param exception The value for the {@code exception} attribute
   * @return An immutable ValueOrException instance
   */
  public static <T> ErrorInfo.Result<T> of(@Nullable T value, @Nullable ErrorInfo exception) {
    return new ValueOrException<T>(value, exception);
  }
}
