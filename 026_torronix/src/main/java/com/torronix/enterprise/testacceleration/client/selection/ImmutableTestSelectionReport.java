package com.torronix.enterprise.testacceleration.client.selection;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonProperty;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;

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

@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@Generated(from = "TestSelectionReport", generator = "Immutables")
@SuppressFBWarnings @Immutable
final class ImmutableTestSelectionReport implements TestSelectionReport {
  private final String requestId;
  private final String inferenceDataHash;
  private final Duration selectionDuration;
  private final Duration savings;
  private final TestSelectionReport.PredictionSummary predictionSummary;
  private final TestInputChanges inputChanges;
  private ImmutableTestSelectionReport() {
    this.requestId = null;
    this.inferenceDataHash = null;
    this.selectionDuration = null;
    this.savings = null;
    this.predictionSummary = null;
    this.inputChanges = null;
  }
  private ImmutableTestSelectionReport(
      ImmutableTestSelectionReport original,
      String requestId,
      String inferenceDataHash,
      Duration selectionDuration,
      Duration savings,
      TestSelectionReport.PredictionSummary predictionSummary,
      TestInputChanges inputChanges) {
    this.requestId = requestId;
    this.inferenceDataHash = inferenceDataHash;
    this.selectionDuration = selectionDuration;
    this.savings = savings;
    this.predictionSummary = predictionSummary;
    this.inputChanges = inputChanges;
  }
  @Override
  @JsonProperty("requestId")
  public String getRequestId() {
    return requestId;
  }
  @Override
  @JsonProperty("inferenceDataHash")
  public String getInferenceDataHash() {
    return inferenceDataHash;
  }
  @Override
  @JsonProperty("selectionDuration")
  public Duration getSelectionDuration() {
    return selectionDuration;
  }
  @Override
  @JsonProperty("savings")
  public Duration getSavings() {
    return savings;
  }
  @Override
  @JsonProperty("predictionSummary")
  public TestSelectionReport.PredictionSummary getPredictionSummary() {
    return predictionSummary;
  }
  @Override
  @JsonProperty("inputChanges")
  public TestInputChanges getInputChanges() {
    return inputChanges;
  }
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTestSelectionReport
        && equalsSameFields(0, (ImmutableTestSelectionReport) another);
  }
  private boolean equalsSameFields(int synthetic, ImmutableTestSelectionReport another) {
    return requestId.equals(another.requestId)
        && inferenceDataHash.equals(another.inferenceDataHash)
        && selectionDuration.equals(another.selectionDuration)
        && savings.equals(another.savings)
        && predictionSummary.equals(another.predictionSummary)
        && inputChanges.equals(another.inputChanges);
  }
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
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility=JsonAutoDetect.Visibility.NONE)
  @Generated(from = "TestSelectionReport", generator = "Immutables")
  static final class TestSelectionReportJson implements TestSelectionReport {
    @Nullable String requestId;
    @Nullable String inferenceDataHash;
    @Nullable Duration selectionDuration;
    @Nullable Duration savings;
    @Nullable TestSelectionReport.PredictionSummary predictionSummary;
    @Nullable TestInputChanges inputChanges;
    @JsonProperty("requestId")
    public void setRequestId(String requestId) {
      this.requestId = requestId;
    }
    @JsonProperty("inferenceDataHash")
    public void setInferenceDataHash(String inferenceDataHash) {
      this.inferenceDataHash = inferenceDataHash;
    }
    @JsonProperty("selectionDuration")
    public void setSelectionDuration(Duration selectionDuration) {
      this.selectionDuration = selectionDuration;
    }
    @JsonProperty("savings")
    public void setSavings(Duration savings) {
      this.savings = savings;
    }
    @JsonProperty("predictionSummary")
    public void setPredictionSummary(TestSelectionReport.PredictionSummary predictionSummary) {
      this.predictionSummary = predictionSummary;
    }
    @JsonProperty("inputChanges")
    public void setInputChanges(TestInputChanges inputChanges) {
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
    public TestSelectionReport.PredictionSummary getPredictionSummary() { throw new UnsupportedOperationException(); }
    @Override
    public TestInputChanges getInputChanges() { throw new UnsupportedOperationException(); }
  }
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableTestSelectionReport fromJson(TestSelectionReportJson json) {
    ImmutableTestSelectionReport.TestSelectionReportBuilder builder = ImmutableTestSelectionReport.builder();
    if (json.requestId != null) {
      builder.setRequestId(json.requestId);
    }
    if (json.inferenceDataHash != null) {
      builder.setInferenceDataHash(json.inferenceDataHash);
    }
    if (json.selectionDuration != null) {
      builder.setSelectionDuration(json.selectionDuration);
    }
    if (json.savings != null) {
      builder.setSavings(json.savings);
    }
    if (json.predictionSummary != null) {
      builder.setPredictionSummary(json.predictionSummary);
    }
    if (json.inputChanges != null) {
      builder.setInputChanges(json.inputChanges);
    }
    return (ImmutableTestSelectionReport) builder.build();
  }
  public static ImmutableTestSelectionReport.TestSelectionReportBuilder builder() {
    return new ImmutableTestSelectionReport.TestSelectionReportBuilder();
  }
  @NotThreadSafe
  @Generated(from = "TestSelectionReport", generator = "Immutables")
  public static final class TestSelectionReportBuilder {
    // One bit per required attribute that has not been set yet.
    private long initBits = 0x3f;
    @Nullable private String requestId;
    @Nullable private String inferenceDataHash;
    @Nullable private Duration selectionDuration;
    @Nullable private Duration savings;
    @Nullable private TestSelectionReport.PredictionSummary predictionSummary;
    @Nullable private TestInputChanges inputChanges;
    private TestSelectionReportBuilder() {
    }
    @JsonProperty("requestId")
    public final ImmutableTestSelectionReport.TestSelectionReportBuilder setRequestId(String requestId) {
      this.requestId = Objects.requireNonNull(requestId, "requestId");
      initBits &= ~0x1L;
      return this;
    }
    @JsonProperty("inferenceDataHash")
    public final ImmutableTestSelectionReport.TestSelectionReportBuilder setInferenceDataHash(String inferenceDataHash) {
      this.inferenceDataHash = Objects.requireNonNull(inferenceDataHash, "inferenceDataHash");
      initBits &= ~0x2L;
      return this;
    }
    @JsonProperty("selectionDuration")
    public final ImmutableTestSelectionReport.TestSelectionReportBuilder setSelectionDuration(Duration selectionDuration) {
      this.selectionDuration = Objects.requireNonNull(selectionDuration, "selectionDuration");
      initBits &= ~0x4L;
      return this;
    }
    @JsonProperty("savings")
    public final ImmutableTestSelectionReport.TestSelectionReportBuilder setSavings(Duration savings) {
      this.savings = Objects.requireNonNull(savings, "savings");
      initBits &= ~0x8L;
      return this;
    }
    @JsonProperty("predictionSummary")
    public final ImmutableTestSelectionReport.TestSelectionReportBuilder setPredictionSummary(TestSelectionReport.PredictionSummary predictionSummary) {
      this.predictionSummary = Objects.requireNonNull(predictionSummary, "predictionSummary");
      initBits &= ~0x10L;
      return this;
    }
    @JsonProperty("inputChanges")
    public final ImmutableTestSelectionReport.TestSelectionReportBuilder setInputChanges(TestInputChanges inputChanges) {
      this.inputChanges = Objects.requireNonNull(inputChanges, "inputChanges");
      initBits &= ~0x20L;
      return this;
    }
    public TestSelectionReport build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableTestSelectionReport(null, requestId, inferenceDataHash, selectionDuration, savings, predictionSummary, inputChanges);
    }
    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & 0x1L) != 0) attributes.add("requestId");
      if ((initBits & 0x2L) != 0) attributes.add("inferenceDataHash");
      if ((initBits & 0x4L) != 0) attributes.add("selectionDuration");
      if ((initBits & 0x8L) != 0) attributes.add("savings");
      if ((initBits & 0x10L) != 0) attributes.add("predictionSummary");
      if ((initBits & 0x20L) != 0) attributes.add("inputChanges");
      return "Cannot build TestSelectionReport, some of required attributes are not set " + attributes;
    }
  }
}
