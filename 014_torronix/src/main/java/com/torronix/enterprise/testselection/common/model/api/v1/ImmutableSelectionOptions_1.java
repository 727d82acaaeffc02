package com.torronix.enterprise.testselection.common.model.api.v1;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonIgnore;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonProperty;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import org.immutables.value.Generated;

/**
 * Options for test selection
 */
@Generated(from = "SelectionOptions_1", generator = "Immutables")
@SuppressWarnings({"all"})@SuppressFBWarnings
public final class ImmutableSelectionOptions_1 implements SelectionOptions_1 {
  private final boolean alwaysSelectFlakyTests;

  private ImmutableSelectionOptions_1() {
    this.alwaysSelectFlakyTests = false;
  }

  private ImmutableSelectionOptions_1(boolean alwaysSelectFlakyTests) {
    this.alwaysSelectFlakyTests = alwaysSelectFlakyTests;
  }

  private ImmutableSelectionOptions_1(ImmutableSelectionOptions_1.Builder builder) {
    this.alwaysSelectFlakyTests = builder.alwaysSelectFlakyTestsIsSet()
        ? builder.alwaysSelectFlakyTests
        : SelectionOptions_1.super.getAlwaysSelectFlakyTests();
  }

  /**
   * @return whether to always select flaky tests
   */
  @Override
  @JsonProperty("alwaysSelectFlakyTests")
  public boolean getAlwaysSelectFlakyTests() {
    return alwaysSelectFlakyTests;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableSelectionOptions_1} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableSelectionOptions_1
        && equalsByValue((ImmutableSelectionOptions_1) another);
  }

  private boolean equalsByValue(ImmutableSelectionOptions_1 another) {
    return alwaysSelectFlakyTests == another.alwaysSelectFlakyTests;
  }

  /**
   * Computes a hash code from attributes: {@code alwaysSelectFlakyTests}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Boolean.hashCode(alwaysSelectFlakyTests);
    return h;
  }

  /**
   * Prints the immutable value {@code SelectionOptions_1} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "SelectionOptions_1{"
        + "alwaysSelectFlakyTests=" + alwaysSelectFlakyTests
        + "}";
  }

  /**
   * @deprecated Do not use this type: It is only for use by Jackson.
   */
  @Deprecated
  @JsonDeserialize
  @Generated(from = "SelectionOptions_1", generator = "Immutables")
  static final class Json implements SelectionOptions_1 {
    @JsonIgnore boolean _alwaysSelectFlakyTests;
    @JsonIgnore boolean alwaysSelectFlakyTestsIsSet;

    @JsonProperty("alwaysSelectFlakyTests")
    public void setAlwaysSelectFlakyTests(boolean alwaysSelectFlakyTests) {
      this._alwaysSelectFlakyTests = alwaysSelectFlakyTests;
      this.alwaysSelectFlakyTestsIsSet = true;
    }

    @Override
    public boolean getAlwaysSelectFlakyTests() { throw new UnsupportedOperationException(); }
  }

  /**
   * @deprecated Do not use this method: It is only for use by Jackson.
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableSelectionOptions_1 fromJson(Json json) {
    ImmutableSelectionOptions_1.Builder builder = ImmutableSelectionOptions_1.builder();
    if (json.alwaysSelectFlakyTestsIsSet) {
      builder.alwaysSelectFlakyTests(json._alwaysSelectFlakyTests);
    }
    return (ImmutableSelectionOptions_1) builder.build();
  }

  /**
   * Constructs a new immutable {@link SelectionOptions_1} instance.
   * @param alwaysSelectFlakyTests The value for the {@code alwaysSelectFlakyTests} attribute
   * @return An immutable SelectionOptions_1 instance
   */
  public static SelectionOptions_1 of(boolean alwaysSelectFlakyTests) {
    return new ImmutableSelectionOptions_1(alwaysSelectFlakyTests);
  }

  /**
   * Creates a builder for {@link SelectionOptions_1 SelectionOptions_1}.
   * <pre>
   * ImmutableSelectionOptions_1.builder()
   *    .alwaysSelectFlakyTests(boolean) // optional {@link SelectionOptions_1#getAlwaysSelectFlakyTests() alwaysSelectFlakyTests}
   *    .build();
   * </pre>
   * @return A new SelectionOptions_1 builder
   */
  public static ImmutableSelectionOptions_1.Builder builder() {
    return new ImmutableSelectionOptions_1.Builder();
  }

  /**
   * Builds instances of type {@link SelectionOptions_1 SelectionOptions_1}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "SelectionOptions_1", generator = "Immutables")
  public static final class Builder {
    private static final long OPT_BIT_ALWAYS_SELECT_FLAKY_TESTS = 0x1L;
    private long optBits;

    private boolean alwaysSelectFlakyTests;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code SelectionOptions_1} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSelectionOptions_1.Builder from(SelectionOptions_1 instance) {
      Objects.requireNonNull(instance, "instance");
      alwaysSelectFlakyTests(instance.getAlwaysSelectFlakyTests());
      return this;
    }

    /**
     * Initializes the value for the {@link SelectionOptions_1#getAlwaysSelectFlakyTests() alwaysSelectFlakyTests} attribute.
     * @param alwaysSelectFlakyTests The value for alwaysSelectFlakyTests 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("alwaysSelectFlakyTests")
    public final ImmutableSelectionOptions_1.Builder alwaysSelectFlakyTests(boolean alwaysSelectFlakyTests) {
      this.alwaysSelectFlakyTests = alwaysSelectFlakyTests;
      optBits |= OPT_BIT_ALWAYS_SELECT_FLAKY_TESTS;
      return this;
    }

    /**
     * Builds a new {@link ImmutableSelectionOptions_1 ImmutableSelectionOptions_1}.
     * @return An immutable instance of SelectionOptions_1
     */
    public SelectionOptions_1 build() {
      return new ImmutableSelectionOptions_1(this);
    }

    private boolean alwaysSelectFlakyTestsIsSet() {
      return (optBits & OPT_BIT_ALWAYS_SELECT_FLAKY_TESTS) != 0;
    }
  }
}
