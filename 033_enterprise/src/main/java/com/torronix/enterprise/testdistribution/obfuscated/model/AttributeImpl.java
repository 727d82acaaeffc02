package com.torronix.enterprise.testdistribution.obfuscated.model;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "ThrowablePlaceholder.AttributePlaceholder", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class AttributeImpl<T>
    extends ThrowableDescription.Attribute2<T> {
  private final @Nullable T value;
  private final @Nullable ThrowableDescription exception;

  private AttributeImpl() {
    this.value = null;
    this.exception = null;
  }

  private AttributeImpl(
      @Nullable T value,
      @Nullable ThrowableDescription exception) {
    this.value = value;
    this.exception = exception;
  }

  @Override
  public @Nullable T getValue() {
    return value;
  }

  @Override
  public @Nullable ThrowableDescription getException() {
    return exception;
  }

  /**
   * This instance is equal to all instances of {@code AttributeImpl} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof AttributeImpl
        && equalTo((AttributeImpl<?>) another);
  }

  private boolean equalTo(AttributeImpl<?> another) {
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
   * Prints the immutable value {@code AttributePlaceholder} with attribute values.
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
   * Construct a new immutable {@code AttributePlaceholder} instance.
   * @param <T> generic parameter T
   * @param value The value for the {@code value} attribute
   * @param exception The value for the {@code exception} attribute
   * @return An immutable AttributePlaceholder instance
   */
  public static <T> ThrowableDescription.Attribute2<T> of(@Nullable T value, @Nullable ThrowableDescription exception) {
    return new AttributeImpl<>(value, exception);
  }
}
