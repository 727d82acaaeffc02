package com.torronix.enterprise.testdistribution.client.selection;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "TestSelectionReport", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class ImmutableTestSelectionReport implements TestSelectionReport {

  private final String requestId;
  private final String inferenceDataHash;
  private final Duration selectionDuration;
  private final Duration savings;
  private final PredictionSummary predictionSummary;
  private final InputChanges inputChanges;

  private ImmutableTestSelectionReport() {
    this.requestId = null;
    this.inferenceDataHash = null;
    this.selectionDuration = null;
    this.savings = null;
    this.predictionSummary = null;
    this.inputChanges = null;
  }

  private ImmutableTestSelectionReport(ImmutableTestSelectionReport original, String requestId, String inferenceDataHash, Duration selectionDuration, Duration savings, PredictionSummary predictionSummary, InputChanges inputChanges) {
    this.requestId = requestId;
    this.inferenceDataHash = inferenceDataHash;
    this.selectionDuration = selectionDuration;
    this.savings = savings;
    this.predictionSummary = predictionSummary;
    this.inputChanges = inputChanges;
  }

  /**
   * @return The value of the {@code requestId} attribute
   */
  @Override
  @com.torronix.enterprise.testdistribution.obfuscated.a.w(a = "requestId")
  public String getRequestId() {
    return requestId;
  }

  /**
   * @return The value of the {@code inferenceDataHash} attribute
   */
  @Override
  @com.torronix.enterprise.testdistribution.obfuscated.a.w(a = "inferenceDataHash")
  public String getInferenceDataHash() {
    return inferenceDataHash;
  }

  /**
   * @return The value of the {@code selectionDuration} attribute
   */
  @Override
  @com.torronix.enterprise.testdistribution.obfuscated.a.w(a = "selectionDuration")
  public Duration getSelectionDuration() {
    return selectionDuration;
  }

  /**
   * @return The value of the {@code savings} attribute
   */
  @Override
  @com.torronix.enterprise.testdistribution.obfuscated.a.w(a = "savings")
  public Duration getSavings() {
    return savings;
  }

  /**
   * @return The value of the {@code predictionSummary} attribute
   */
  @Override
  @com.torronix.enterprise.testdistribution.obfuscated.a.w(a = "predictionSummary")
  public PredictionSummary getPredictionSummary() {
    return predictionSummary;
  }

  /**
   * @return The value of the {@code inputChanges} attribute
   */
  @Override
  @com.torronix.enterprise.testdistribution.obfuscated.a.w(a = "inputChanges")
  public InputChanges getInputChanges() {
    return inputChanges;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableTestSelectionReport} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTestSelectionReport
        && equalTo(0, (ImmutableTestSelectionReport) another);
  }

  private boolean equalTo(int synthetic, ImmutableTestSelectionReport another) {
    return requestId.equals(another.requestId)
        && inferenceDataHash.equals(another.inferenceDataHash)
        && selectionDuration.equals(another.selectionDuration)
        && savings.equals(another.savings)
        && predictionSummary.equals(another.predictionSummary)
        && inputChanges.equals(another.inputChanges);
  }

  /**
   * Computes a hash code from attributes: {@code requestId}, {@code inferenceDataHash}, {@code selectionDuration}, {@code savings}, {@code predictionSummary}, {@code inputChanges}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + requestId.hashCode();
    h += (h << 5) + inferenceDataHash.hashCode();
    h += (h << 5) + selectionDuration.hashCode();
    h += (h << 5) + savings.hashCode();
    h += (h << 5) + predictionSummary.hashCode();
    h += (h << 5) + inputChanges.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code TestSelectionReport} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TestSelectionReport{"
        + "requestId=" + requestId
        + ", inferenceDataHash=" + inferenceDataHash
        + ", selectionDuration=" + selectionDuration
        + ", savings=" + savings
        + ", predictionSummary=" + predictionSummary
        + ", inputChanges=" + inputChanges
        + "}";
  }

  @Deprecated
  @com.torronix.enterprise.testdistribution.obfuscated.l.c
  @com.torronix.enterprise.testdistribution.obfuscated.a.f(e = com.torronix.enterprise.testdistribution.obfuscated.a.f.b.NONE)
  @Generated(from = "TestSelectionReport", generator = "Immutables")
  static final class MutableTestSelectionReport implements TestSelectionReport {
    @Nullable String requestId;
    @Nullable String inferenceDataHash;
    @Nullable Duration selectionDuration;
    @Nullable Duration savings;
    @Nullable PredictionSummary predictionSummary;
    @Nullable InputChanges inputChanges;
    MutableTestSelectionReport() {
    }
    @com.torronix.enterprise.testdistribution.obfuscated.a.w(a = "requestId")
    public void setRequestId(String requestId) {
      this.requestId = requestId;
    }
    @com.torronix.enterprise.testdistribution.obfuscated.a.w(a = "inferenceDataHash")
    public void setInferenceDataHash(String inferenceDataHash) {
      this.inferenceDataHash = inferenceDataHash;
    }
    @com.torronix.enterprise.testdistribution.obfuscated.a.w(a = "selectionDuration")
    public void setSelectionDuration(Duration selectionDuration) {
      this.selectionDuration = selectionDuration;
    }
    @com.torronix.enterprise.testdistribution.obfuscated.a.w(a = "savings")
    public void setSavings(Duration savings) {
      this.savings = savings;
    }
    @com.torronix.enterprise.testdistribution.obfuscated.a.w(a = "predictionSummary")
    public void setPredictionSummary(PredictionSummary predictionSummary) {
      this.predictionSummary = predictionSummary;
    }
    @com.torronix.enterprise.testdistribution.obfuscated.a.w(a = "inputChanges")
    public void setInputChanges(InputChanges inputChanges) {
      this.inputChanges = inputChanges;
    }
    @Override
    public String getRequestId() { throw new UnsupportedOperationException(); }
    @Override
    public String getInferenceDataHash() { throw new UnsupportedOperationException(); }
    @Override
    public Duration getSelectionDuration() { throw new UnsupportedOperationException(); }
    @Override
    public Duration getSavings() { throw new UnsupportedOperationException(); }
    @Override
    public PredictionSummary getPredictionSummary() { throw new UnsupportedOperationException(); }
    @Override
    public InputChanges getInputChanges() { throw new UnsupportedOperationException(); }
  }

  @Deprecated
  @com.torronix.enterprise.testdistribution.obfuscated.a.h(a = com.torronix.enterprise.testdistribution.obfuscated.a.h.a.DELEGATING)
  static ImmutableTestSelectionReport fromJson(MutableTestSelectionReport json) {
    TestSelectionReportBuilder builder = builder();
    if (json.requestId != null) {
      builder.setRequestId2(json.requestId);
    }
    if (json.inferenceDataHash != null) {
      builder.setInferenceDataHash2(json.inferenceDataHash);
    }
    if (json.selectionDuration != null) {
      builder.setSelectionDuration2(json.selectionDuration);
    }
    if (json.savings != null) {
      builder.setSavings2(json.savings);
    }
    if (json.predictionSummary != null) {
      builder.setPredictionSummary2(json.predictionSummary);
    }
    if (json.inputChanges != null) {
      builder.setInputChanges2(json.inputChanges);
    }
    return (ImmutableTestSelectionReport) builder.build();
  }

  /**
   * Creates a builder for {@link TestSelectionReport TestSelectionReport}.
   * @return A new TestSelectionReport builder
   */
  public static TestSelectionReportBuilder builder() {
    return new TestSelectionReportBuilder();
  }

  /**
   * Builds instances of type {@link TestSelectionReport TestSelectionReport}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code TestSelectionReportBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "TestSelectionReport", generator = "Immutables")
  @NotThreadSafe
  public static final class TestSelectionReportBuilder {
    private static final long INIT_BIT_REQUEST_ID = 0x1L;
    private static final long INIT_BIT_INFERENCE_DATA_HASH = 0x2L;
    private static final long INIT_BIT_SELECTION_DURATION = 0x4L;
    private static final long INIT_BIT_SAVINGS = 0x8L;
    private static final long INIT_BIT_PREDICTION_SUMMARY = 0x10L;
    private static final long INIT_BIT_INPUT_CHANGES = 0x20L;
    private long initBits = 0x3fL;

    private @Nullable String requestId;
    private @Nullable String inferenceDataHash;
    private @Nullable Duration selectionDuration;
    private @Nullable Duration savings;
    private @Nullable PredictionSummary predictionSummary;
    private @Nullable InputChanges inputChanges;

    private TestSelectionReportBuilder() {
    }

    /**
     * Builds a new {@link ImmutableTestSelectionReport ImmutableTestSelectionReport}.
     * @return An immutable instance of TestSelectionReport
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public TestSelectionReport build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableTestSelectionReport(null, requestId, inferenceDataHash, selectionDuration, savings, predictionSummary, inputChanges);
    }

    /**
     * Initializes the value for the {@link TestSelectionReport#getRequestId() requestId} attribute.
     * @param requestId The value for requestId 
     * @return {@code this} builder for use in a chained invocation
     */
    @com.torronix.enterprise.testdistribution.obfuscated.a.w(a = "requestId")
    public final TestSelectionReportBuilder setRequestId2(String requestId) {
      this.requestId = Objects.requireNonNull(requestId, "requestId");
      initBits &= ~INIT_BIT_REQUEST_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link TestSelectionReport#getInferenceDataHash() inferenceDataHash} attribute.
     * @param inferenceDataHash The value for inferenceDataHash 
     * @return {@code this} builder for use in a chained invocation
     */
    @com.torronix.enterprise.testdistribution.obfuscated.a.w(a = "inferenceDataHash")
    public final TestSelectionReportBuilder setInferenceDataHash2(String inferenceDataHash) {
      this.inferenceDataHash = Objects.requireNonNull(inferenceDataHash, "inferenceDataHash");
      initBits &= ~INIT_BIT_INFERENCE_DATA_HASH;
      return this;
    }

    /**
     * Initializes the value for the {@link TestSelectionReport#getSelectionDuration() selectionDuration} attribute.
     * @param selectionDuration The value for selectionDuration 
     * @return {@code this} builder for use in a chained invocation
     */
    @com.torronix.enterprise.testdistribution.obfuscated.a.w(a = "selectionDuration")
    public final TestSelectionReportBuilder setSelectionDuration2(Duration selectionDuration) {
      this.selectionDuration = Objects.requireNonNull(selectionDuration, "selectionDuration");
      initBits &= ~INIT_BIT_SELECTION_DURATION;
      return this;
    }

    /**
     * Initializes the value for the {@link TestSelectionReport#getSavings() savings} attribute.
     * @param savings The value for savings 
     * @return {@code this} builder for use in a chained invocation
     */
    @com.torronix.enterprise.testdistribution.obfuscated.a.w(a = "savings")
    public final TestSelectionReportBuilder setSavings2(Duration savings) {
      this.savings = Objects.requireNonNull(savings, "savings");
      initBits &= ~INIT_BIT_SAVINGS;
      return this;
    }

    /**
     * Initializes the value for the {@link TestSelectionReport#getPredictionSummary() predictionSummary} attribute.
     * @param predictionSummary The value for predictionSummary 
     * @return {@code this} builder for use in a chained invocation
     */
    @com.torronix.enterprise.testdistribution.obfuscated.a.w(a = "predictionSummary")
    public final TestSelectionReportBuilder setPredictionSummary2(PredictionSummary predictionSummary) {
      this.predictionSummary = Objects.requireNonNull(predictionSummary, "predictionSummary");
      initBits &= ~INIT_BIT_PREDICTION_SUMMARY;
      return this;
    }

    /**
     * Initializes the value for the {@link TestSelectionReport#getInputChanges() inputChanges} attribute.
     * @param inputChanges The value for inputChanges 
     * @return {@code this} builder for use in a chained invocation
     */
    @com.torronix.enterprise.testdistribution.obfuscated.a.w(a = "inputChanges")
    public final TestSelectionReportBuilder setInputChanges2(InputChanges inputChanges) {
      this.inputChanges = Objects.requireNonNull(inputChanges, "inputChanges");
      initBits &= ~INIT_BIT_INPUT_CHANGES;
      return this;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_REQUEST_ID) != 0) attributes.add("requestId");
      if ((initBits & INIT_BIT_INFERENCE_DATA_HASH) != 0) attributes.add("inferenceDataHash");
      if ((initBits & INIT_BIT_SELECTION_DURATION) != 0) attributes.add("selectionDuration");
      if ((initBits & INIT_BIT_SAVINGS) != 0) attributes.add("savings");
      if ((initBits & INIT_BIT_PREDICTION_SUMMARY) != 0) attributes.add("predictionSummary");
      if ((initBits & INIT_BIT_INPUT_CHANGES) != 0) attributes.add("inputChanges");
      return "Cannot build TestSelectionReport, some of required attributes are not set " + attributes;
    }
  }
}
