package com.torronix.buildcache.node.config.file.model.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link UiAccessOpen}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableUiAccessOpen.builder()}.
 */
@Generated(from = "UiAccessOpen", generator = "Immutables")
@ParametersAreNonnullByDefault
@CheckReturnValue
@SuppressFBWarnings
@Immutable
public final class ImmutableUiAccessOpen implements UiAccessOpen {


  private ImmutableUiAccessOpen() {}



  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableUiAccessOpen
        && matches(0, (ImmutableUiAccessOpen) another);
  }

  private boolean matches(int synthetic, ImmutableUiAccessOpen another) {
    return true;
  }

  /**
   * Returns a constant hash code value.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return 1637529853;
  }

  /**
   * Prints the immutable value {@code UiAccessOpen}.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "UiAccessOpen{"
        + "}";
  }

  @Deprecated
  @JsonDeserialize
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "UiAccessOpen", generator = "Immutables")
  static final class UiAccessOpenJsonProxy implements UiAccessOpen {}

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableUiAccessOpen fromJson(UiAccessOpenJsonProxy json) {
    return builder().build();
  }

  private static final ImmutableUiAccessOpen instance = canonicalize(new ImmutableUiAccessOpen());

  /**
   * Returns an immutable instance of {@link ImmutableUiAccessOpen
   * ImmutableUiAccessOpen}
   */
  public static ImmutableUiAccessOpen getInstance() {
    return instance;
  }

  private static ImmutableUiAccessOpen canonicalize(ImmutableUiAccessOpen candidate) {
    return instance != null && instance.matches(0, candidate) ? instance : candidate;
  }

  /**
   * Creates an immutable copy of a {@link UiAccessOpen} value.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return An immutable UiAccessOpen instance
   */
  public static ImmutableUiAccessOpen copyOf(UiAccessOpen instance) {
    if (instance instanceof ImmutableUiAccessOpen) {
      return (ImmutableUiAccessOpen) instance;
    }
    return builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableUiAccessOpen ImmutableUiAccessOpen}.
   * <pre>
   * ImmutableUiAccessOpen.builder()
   *    .build();
   * </pre>
   * @return A new ImmutableUiAccessOpen builder
   */
  public static ImmutableUiAccessOpenBuilder builder() {
    return new ImmutableUiAccessOpenBuilder();
  }

  /**
   * Builds instances of type {@link ImmutableUiAccessOpen ImmutableUiAccessOpen}.
   * Invoke the {@link #build()} method to obtain the immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "UiAccessOpen", generator = "Immutables")
  @NotThreadSafe
  public static final class ImmutableUiAccessOpenBuilder
      implements UiAccessOpen.UiAccessOpenBuilderType {



    private ImmutableUiAccessOpenBuilder() {}


    /**
     * Fill a builder with attribute values from the provided {@code UiAccessOpen} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final ImmutableUiAccessOpenBuilder from(UiAccessOpen instance) {
      Objects.requireNonNull(instance, "instance");
      return this;
    }

    /**
     * Returns itself.
     * @return this instance
     */
    @CanIgnoreReturnValue 
    public ImmutableUiAccessOpenBuilder self() {
      return this;
    }

    /**
     * Builds a new {@link ImmutableUiAccessOpen ImmutableUiAccessOpen}.
     * @return An immutable instance of UiAccessOpen
     */
    public ImmutableUiAccessOpen build() {
      return ImmutableUiAccessOpen.getInstance();
    }

    @Override
    public Buildable buildBase() {
      return build();
    }
  }
}
