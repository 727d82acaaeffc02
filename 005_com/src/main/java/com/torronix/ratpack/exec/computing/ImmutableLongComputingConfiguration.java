package com.torronix.ratpack.exec.computing;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.ratpack.workercount.max.WorkerCountMixin;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link LongComputingConfiguration}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableLongComputingConfiguration.builder()}.
 */
@ParametersAreNonnullByDefault
@Generated(from = "LongComputingConfiguration", generator = "Immutables")
@SuppressFBWarnings
@Immutable
@CheckReturnValue
public final class ImmutableLongComputingConfiguration implements LongComputingConfiguration {
 private final @Nullable Integer maxWorkers;
 private final @Nullable Double maxWorkersFactor;
 private final @Nullable Integer maxWorkersLowerBound;
 private final @Nullable Integer maxWorkersUpperBound;
 private final java.time.Duration computeNotifyThreshold;
 private final java.time.Duration computeWarnThreshold;
 private final java.time.Duration computeErrorThreshold;
 private static final byte STAGE_INITIALIZING = -1;
 private static final byte STAGE_UNINITIALIZED = 0;
 private static final byte STAGE_INITIALIZED = 1;

 private ImmutableLongComputingConfiguration() {
  this.maxWorkers = null;
  this.maxWorkersFactor = null;
  this.maxWorkersLowerBound = null;
  this.maxWorkersUpperBound = null;
  this.computeNotifyThreshold = lazyAttributes.getComputeNotifyThreshold();
  this.computeWarnThreshold = lazyAttributes.getComputeWarnThreshold();
  this.computeErrorThreshold = lazyAttributes.getComputeErrorThreshold();
  this.lazyAttributes = null;
 }

 private ImmutableLongComputingConfiguration(ImmutableBuilder builder) {
  this.maxWorkers = builder.maxWorkers;
  this.maxWorkersFactor = builder.maxWorkersFactor;
  this.maxWorkersLowerBound = builder.maxWorkersLowerBound;
  this.maxWorkersUpperBound = builder.maxWorkersUpperBound;
  if (builder.computeNotifyThreshold != null) {
   lazyAttributes.setComputeNotifyThreshold(builder.computeNotifyThreshold);
  }
  if (builder.computeWarnThreshold != null) {
   lazyAttributes.setComputeWarnThreshold(builder.computeWarnThreshold);
  }
  if (builder.computeErrorThreshold != null) {
   lazyAttributes.setComputeErrorThreshold(builder.computeErrorThreshold);
  }
  this.computeNotifyThreshold = lazyAttributes.getComputeNotifyThreshold();
  this.computeWarnThreshold = lazyAttributes.getComputeWarnThreshold();
  this.computeErrorThreshold = lazyAttributes.getComputeErrorThreshold();
  this.lazyAttributes = null;
 }

 private ImmutableLongComputingConfiguration(
   @Nullable Integer maxWorkers,
   @Nullable Double maxWorkersFactor,
   @Nullable Integer maxWorkersLowerBound,
   @Nullable Integer maxWorkersUpperBound,
   java.time.Duration computeNotifyThreshold,
   java.time.Duration computeWarnThreshold,
   java.time.Duration computeErrorThreshold) {
  this.maxWorkers = maxWorkers;
  this.maxWorkersFactor = maxWorkersFactor;
  this.maxWorkersLowerBound = maxWorkersLowerBound;
  this.maxWorkersUpperBound = maxWorkersUpperBound;
  this.computeNotifyThreshold = computeNotifyThreshold;
  this.computeWarnThreshold = computeWarnThreshold;
  this.computeErrorThreshold = computeErrorThreshold;
  this.lazyAttributes = null;
 }

 @Generated(from = "LongComputingConfiguration", generator = "Immutables")
 private final class LazyAttributes {
   
         private byte notifyState = 0; // 0 == uninitialized, -1 == initializing, 1 == initialized
         private java.time.Duration computeNotifyThreshold;
         
         java.time.Duration getComputeNotifyThreshold() {
             if (notifyState == -1)
                 throw new IllegalStateException(describeCycle());
             if (notifyState == 0) {
                 notifyState = -1;
                 computeNotifyThreshold = java.util.Objects.requireNonNull(
                     defaultComputeNotifyThreshold(),
                     "computeNotifyThreshold");
                 notifyState = 1;
             }
             return computeNotifyThreshold;
         }
         
         void setComputeNotifyThreshold(java.time.Duration computeNotifyThreshold) {
             this.computeNotifyThreshold = computeNotifyThreshold;
             notifyState = 1;
         }

         private byte warnState = 0; // 0 == uninitialized, -1 == initializing, 1 == initialized
         private java.time.Duration computeWarnThreshold;
         
         java.time.Duration getComputeWarnThreshold() {
             if (warnState == -1)
                 throw new IllegalStateException(describeCycle());
             if (warnState == 0) {
                 warnState = -1;
                 computeWarnThreshold = java.util.Objects.requireNonNull(
                     defaultComputeWarnThreshold(),
                     "computeWarnThreshold");
                 warnState = 1;
             }
             return computeWarnThreshold;
         }
         
         void setComputeWarnThreshold(java.time.Duration computeWarnThreshold) {
             this.computeWarnThreshold = computeWarnThreshold;
             warnState = 1;
         }

         private byte errorState = 0; // 0 == uninitialized, -1 == initializing, 1 == initialized
         private java.time.Duration computeErrorThreshold;
         
         java.time.Duration getComputeErrorThreshold() {
             if (errorState == -1)
                 throw new IllegalStateException(describeCycle());
             if (errorState == 0) {
                 errorState = -1;
                 computeErrorThreshold = java.util.Objects.requireNonNull(
                     defaultComputeErrorThreshold(),
                     "computeErrorThreshold");
                 errorState = 1;
             }
             return computeErrorThreshold;
         }
         
         void setComputeErrorThreshold(java.time.Duration computeErrorThreshold) {
             this.computeErrorThreshold = computeErrorThreshold;
             errorState = 1;
         }
     
         private String describeCycle() {
           java.util.List<String> attributes = new java.util.ArrayList<>();
   
           if (notifyState == -1) attributes.add("computeNotifyThreshold");
           if (warnState == -1) attributes.add("computeWarnThreshold");
           if (errorState == -1) attributes.add("computeErrorThreshold");

           return "Cannot build LongComputingConfiguration, attribute initializers form cycle " + attributes;
         }
 }
 private transient volatile LazyAttributes lazyAttributes = new LazyAttributes();

 private java.time.Duration defaultComputeNotifyThreshold() {
     return LongComputingConfiguration.super.getComputeNotifyThreshold();
 }

 private java.time.Duration defaultComputeWarnThreshold() {
     return LongComputingConfiguration.super.getComputeWarnThreshold();
 }

 private java.time.Duration defaultComputeErrorThreshold() {
     return LongComputingConfiguration.super.getComputeErrorThreshold();
 }

 /**
  * {@inheritDoc}
  * @return value of {@code maxWorkers} attribute
  */
 @Override
 @JsonProperty("maxWorkers")
 public Optional<Integer> getFixedCount() {
  return Optional.ofNullable(maxWorkers);
 }

 /**
  * {@inheritDoc}
  * @return value of {@code maxWorkersFactor} attribute
  */
 @Override
 @JsonProperty("maxWorkersFactor")
 public Optional<Double> getMultiplier() {
  return Optional.ofNullable(maxWorkersFactor);
 }

 /**
  * {@inheritDoc}
  * @return value of {@code maxWorkersLowerBound} attribute
  */
 @Override
 @JsonProperty("maxWorkersLowerBound")
 public Optional<Integer> getMinimum() {
  return Optional.ofNullable(maxWorkersLowerBound);
 }

 /**
  * {@inheritDoc}
  * @return value of {@code maxWorkersUpperBound} attribute
  */
 @Override
 @JsonProperty("maxWorkersUpperBound")
 public Optional<Integer> getMaximum() {
  return Optional.ofNullable(maxWorkersUpperBound);
 }

 /**
  * @return value of {@code computeNotifyThreshold} attribute
  */
 @Override
 @JsonProperty("computeNotifyThreshold")
 public java.time.Duration getComputeNotifyThreshold() {
  LazyAttributes lazyAttributes = this.lazyAttributes;
  return lazyAttributes != null
      ? lazyAttributes.getComputeNotifyThreshold()
      : this.computeNotifyThreshold;
 }

 /**
  * @return value of {@code computeWarnThreshold} attribute
  */
 @Override
 @JsonProperty("computeWarnThreshold")
 public java.time.Duration getComputeWarnThreshold() {
  LazyAttributes lazyAttributes = this.lazyAttributes;
  return lazyAttributes != null
      ? lazyAttributes.getComputeWarnThreshold()
      : this.computeWarnThreshold;
 }

 /**
  * @return value of {@code computeErrorThreshold} attribute
  */
 @Override
 @JsonProperty("computeErrorThreshold")
 public java.time.Duration getComputeErrorThreshold() {
  LazyAttributes lazyAttributes = this.lazyAttributes;
  return lazyAttributes != null
      ? lazyAttributes.getComputeErrorThreshold()
      : this.computeErrorThreshold;
 }

 /**
  * Copy the current immutable object by setting a value for the {@link LongComputingConfiguration#getFixedCount() maxWorkers} attribute.
  * A value equality check is used to prevent copying of the same value by returning {@code this}.
  * @param value A new value for maxWorkers
  * @return A modified copy of the {@code this} object
  */
 public final ImmutableLongComputingConfiguration withMaxWorkers(int value) {
  @Nullable Integer newValue = value;
  if (Objects.equals(this.maxWorkers, newValue)) return this;
  return interned(new ImmutableLongComputingConfiguration(
      newValue,
      this.maxWorkersFactor,
      this.maxWorkersLowerBound,
      this.maxWorkersUpperBound,
      this.computeNotifyThreshold,
      this.computeWarnThreshold,
      this.computeErrorThreshold));
 }

 /**
  * Copy the current immutable object by setting an optional value for the {@link LongComputingConfiguration#getFixedCount() maxWorkers} attribute.
  * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
  * @param optional A value for maxWorkers
  * @return A modified copy of {@code this} object
  */
 public final ImmutableLongComputingConfiguration withMaxWorkers(Optional<Integer> optional) {
  @Nullable Integer value = optional.orElse(null);
  if (Objects.equals(this.maxWorkers, value)) return this;
  return interned(new ImmutableLongComputingConfiguration(
      value,
      this.maxWorkersFactor,
      this.maxWorkersLowerBound,
      this.maxWorkersUpperBound,
      this.computeNotifyThreshold,
      this.computeWarnThreshold,
      this.computeErrorThreshold));
 }

 /**
  * Copy the current immutable object by setting a value for the {@link LongComputingConfiguration#getMultiplier() maxWorkersFactor} attribute.
  * A value equality check is used to prevent copying of the same value by returning {@code this}.
  * @param value A new value for maxWorkersFactor
  * @return A modified copy of the {@code this} object
  */
 public final ImmutableLongComputingConfiguration withMaxWorkersFactor(double value) {
  @Nullable Double newValue = value;
  if (Objects.equals(this.maxWorkersFactor, newValue)) return this;
  return interned(new ImmutableLongComputingConfiguration(
      this.maxWorkers,
      newValue,
      this.maxWorkersLowerBound,
      this.maxWorkersUpperBound,
      this.computeNotifyThreshold,
      this.computeWarnThreshold,
      this.computeErrorThreshold));
 }

 /**
  * Copy the current immutable object by setting an optional value for the {@link LongComputingConfiguration#getMultiplier() maxWorkersFactor} attribute.
  * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
  * @param optional A value for maxWorkersFactor
  * @return A modified copy of {@code this} object
  */
 public final ImmutableLongComputingConfiguration withMaxWorkersFactor(Optional<Double> optional) {
  @Nullable Double value = optional.orElse(null);
  if (Objects.equals(this.maxWorkersFactor, value)) return this;
  return interned(new ImmutableLongComputingConfiguration(
      this.maxWorkers,
      value,
      this.maxWorkersLowerBound,
      this.maxWorkersUpperBound,
      this.computeNotifyThreshold,
      this.computeWarnThreshold,
      this.computeErrorThreshold));
 }

 /**
  * Copy the current immutable object by setting a value for the {@link LongComputingConfiguration#getMinimum() maxWorkersLowerBound} attribute.
  * A value equality check is used to prevent copying of the same value by returning {@code this}.
  * @param value A new value for maxWorkersLowerBound
  * @return A modified copy of the {@code this} object
  */
 public final ImmutableLongComputingConfiguration withMaxWorkersLowerBound(int value) {
  @Nullable Integer newValue = value;
  if (Objects.equals(this.maxWorkersLowerBound, newValue)) return this;
  return interned(new ImmutableLongComputingConfiguration(
      this.maxWorkers,
      this.maxWorkersFactor,
      newValue,
      this.maxWorkersUpperBound,
      this.computeNotifyThreshold,
      this.computeWarnThreshold,
      this.computeErrorThreshold));
 }

 /**
  * Copy the current immutable object by setting an optional value for the {@link LongComputingConfiguration#getMinimum() maxWorkersLowerBound} attribute.
  * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
  * @param optional A value for maxWorkersLowerBound
  * @return A modified copy of {@code this} object
  */
 public final ImmutableLongComputingConfiguration withMaxWorkersLowerBound(Optional<Integer> optional) {
  @Nullable Integer value = optional.orElse(null);
  if (Objects.equals(this.maxWorkersLowerBound, value)) return this;
  return interned(new ImmutableLongComputingConfiguration(
      this.maxWorkers,
      this.maxWorkersFactor,
      value,
      this.maxWorkersUpperBound,
      this.computeNotifyThreshold,
      this.computeWarnThreshold,
      this.computeErrorThreshold));
 }

 /**
  * Copy the current immutable object by setting a value for the {@link LongComputingConfiguration#getMaximum() maxWorkersUpperBound} attribute.
  * A value equality check is used to prevent copying of the same value by returning {@code this}.
  * @param value A new value for maxWorkersUpperBound
  * @return A modified copy of the {@code this} object
  */
 public final ImmutableLongComputingConfiguration withMaxWorkersUpperBound(int value) {
  @Nullable Integer newValue = value;
  if (Objects.equals(this.maxWorkersUpperBound, newValue)) return this;
  return interned(new ImmutableLongComputingConfiguration(
      this.maxWorkers,
      this.maxWorkersFactor,
      this.maxWorkersLowerBound,
      newValue,
      this.computeNotifyThreshold,
      this.computeWarnThreshold,
      this.computeErrorThreshold));
 }

 /**
  * Copy the current immutable object by setting an optional value for the {@link LongComputingConfiguration#getMaximum() maxWorkersUpperBound} attribute.
  * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
  * @param optional A value for maxWorkersUpperBound
  * @return A modified copy of {@code this} object
  */
 public final ImmutableLongComputingConfiguration withMaxWorkersUpperBound(Optional<Integer> optional) {
  @Nullable Integer value = optional.orElse(null);
  if (Objects.equals(this.maxWorkersUpperBound, value)) return this;
  return interned(new ImmutableLongComputingConfiguration(
      this.maxWorkers,
      this.maxWorkersFactor,
      this.maxWorkersLowerBound,
      value,
      this.computeNotifyThreshold,
      this.computeWarnThreshold,
      this.computeErrorThreshold));
 }

 /**
  * Copy the current immutable object by setting a value for the {@link LongComputingConfiguration#getComputeNotifyThreshold() computeNotifyThreshold} attribute.
  * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
  * @param value A new value for computeNotifyThreshold
  * @return A modified copy of the {@code this} object
  */
 public final ImmutableLongComputingConfiguration withComputeNotifyThreshold(java.time.Duration value) {
  if (this.computeNotifyThreshold == value) return this;
  java.time.Duration newValue = Objects.requireNonNull(value, "computeNotifyThreshold");
  return interned(new ImmutableLongComputingConfiguration(
      this.maxWorkers,
      this.maxWorkersFactor,
      this.maxWorkersLowerBound,
      this.maxWorkersUpperBound,
      newValue,
      this.computeWarnThreshold,
      this.computeErrorThreshold));
 }

 /**
  * Copy the current immutable object by setting a value for the {@link LongComputingConfiguration#getComputeWarnThreshold() computeWarnThreshold} attribute.
  * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
  * @param value A new value for computeWarnThreshold
  * @return A modified copy of the {@code this} object
  */
 public final ImmutableLongComputingConfiguration withComputeWarnThreshold(java.time.Duration value) {
  if (this.computeWarnThreshold == value) return this;
  java.time.Duration newValue = Objects.requireNonNull(value, "computeWarnThreshold");
  return interned(new ImmutableLongComputingConfiguration(
      this.maxWorkers,
      this.maxWorkersFactor,
      this.maxWorkersLowerBound,
      this.maxWorkersUpperBound,
      this.computeNotifyThreshold,
      newValue,
      this.computeErrorThreshold));
 }

 /**
  * Copy the current immutable object by setting a value for the {@link LongComputingConfiguration#getComputeErrorThreshold() computeErrorThreshold} attribute.
  * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
  * @param value A new value for computeErrorThreshold
  * @return A modified copy of the {@code this} object
  */
 public final ImmutableLongComputingConfiguration withComputeErrorThreshold(java.time.Duration value) {
  if (this.computeErrorThreshold == value) return this;
  java.time.Duration newValue = Objects.requireNonNull(value, "computeErrorThreshold");
  return interned(new ImmutableLongComputingConfiguration(
      this.maxWorkers,
      this.maxWorkersFactor,
      this.maxWorkersLowerBound,
      this.maxWorkersUpperBound,
      this.computeNotifyThreshold,
      this.computeWarnThreshold,
      newValue));
 }

 /**
  * This instance is equal to all instances of {@code ImmutableLongComputingConfiguration} that have equal attribute values.
  * @return {@code true} if {@code this} is equal to {@code another} instance
  */
 @Override
 public boolean equals(@Nullable Object another) {
  if (this == another) return true;
  return another instanceof ImmutableLongComputingConfiguration
      && equalTo(0, (ImmutableLongComputingConfiguration) another);
 }

 private boolean equalTo(int synthetic, ImmutableLongComputingConfiguration another) {
  return Objects.equals(maxWorkers, another.maxWorkers)
      && Objects.equals(maxWorkersFactor, another.maxWorkersFactor)
      && Objects.equals(maxWorkersLowerBound, another.maxWorkersLowerBound)
      && Objects.equals(maxWorkersUpperBound, another.maxWorkersUpperBound)
      && computeNotifyThreshold.equals(another.computeNotifyThreshold)
      && computeWarnThreshold.equals(another.computeWarnThreshold)
      && computeErrorThreshold.equals(another.computeErrorThreshold);
 }

 /**
  * Computes a hash code from attributes: {@code maxWorkers}, {@code maxWorkersFactor}, {@code maxWorkersLowerBound}, {@code maxWorkersUpperBound}, {@code computeNotifyThreshold}, {@code computeWarnThreshold}, {@code computeErrorThreshold}.
  * @return hashCode value
  */
 @Override
 public int hashCode() {
  int h = 5381;
  h += (h << 5) + Objects.hashCode(maxWorkers);
  h += (h << 5) + Objects.hashCode(maxWorkersFactor);
  h += (h << 5) + Objects.hashCode(maxWorkersLowerBound);
  h += (h << 5) + Objects.hashCode(maxWorkersUpperBound);
  h += (h << 5) + computeNotifyThreshold.hashCode();
  h += (h << 5) + computeWarnThreshold.hashCode();
  h += (h << 5) + computeErrorThreshold.hashCode();
  return h;
 }

 /**
  * Prints the immutable value {@code LongComputingConfiguration} with attribute values.
  * @return A string representation of the value
  */
 @Override
 public String toString() {
  return MoreObjects.toStringHelper("LongComputingConfiguration")
      .omitNullValues()
      .add("maxWorkers", maxWorkers)
      .add("maxWorkersFactor", maxWorkersFactor)
      .add("maxWorkersLowerBound", maxWorkersLowerBound)
      .add("maxWorkersUpperBound", maxWorkersUpperBound)
      .add("computeNotifyThreshold", computeNotifyThreshold)
      .add("computeWarnThreshold", computeWarnThreshold)
      .add("computeErrorThreshold", computeErrorThreshold)
      .toString();
 }

 @Deprecated
 @Generated(from = "LongComputingConfiguration", generator = "Immutables")
 @JsonDeserialize
 @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
 static final class JsonDelegate implements LongComputingConfiguration {

  @Nullable Optional<Integer> maxWorkers = Optional.empty();

  @Nullable Optional<Double> maxWorkersFactor = Optional.empty();

  @Nullable Optional<Integer> maxWorkersLowerBound = Optional.empty();

  @Nullable Optional<Integer> maxWorkersUpperBound = Optional.empty();

  @Nullable java.time.Duration computeNotifyThreshold;

  @Nullable java.time.Duration computeWarnThreshold;

  @Nullable java.time.Duration computeErrorThreshold;

  @JsonProperty("maxWorkers")
  public void setMaxWorkers(Optional<Integer> maxWorkers) {
    this.maxWorkers = maxWorkers;
  }

  @JsonProperty("maxWorkersFactor")
  public void setMaxWorkersFactor(Optional<Double> maxWorkersFactor) {
    this.maxWorkersFactor = maxWorkersFactor;
  }

  @JsonProperty("maxWorkersLowerBound")
  public void setMaxWorkersLowerBound(Optional<Integer> maxWorkersLowerBound) {
    this.maxWorkersLowerBound = maxWorkersLowerBound;
  }

  @JsonProperty("maxWorkersUpperBound")
  public void setMaxWorkersUpperBound(Optional<Integer> maxWorkersUpperBound) {
    this.maxWorkersUpperBound = maxWorkersUpperBound;
  }

  @JsonProperty("computeNotifyThreshold")
  public void setComputeNotifyThreshold(java.time.Duration computeNotifyThreshold) {
    this.computeNotifyThreshold = computeNotifyThreshold;
  }

  @JsonProperty("computeWarnThreshold")
  public void setComputeWarnThreshold(java.time.Duration computeWarnThreshold) {
    this.computeWarnThreshold = computeWarnThreshold;
  }

  @JsonProperty("computeErrorThreshold")
  public void setComputeErrorThreshold(java.time.Duration computeErrorThreshold) {
    this.computeErrorThreshold = computeErrorThreshold;
  }

  @Override
  public Optional<Integer> getFixedCount() { throw new UnsupportedOperationException(); }

  @Override
  public Optional<Double> getMultiplier() { throw new UnsupportedOperationException(); }

  @Override
  public Optional<Integer> getMinimum() { throw new UnsupportedOperationException(); }

  @Override
  public Optional<Integer> getMaximum() { throw new UnsupportedOperationException(); }

  @Override
  public java.time.Duration getComputeNotifyThreshold() { throw new UnsupportedOperationException(); }

  @Override
  public java.time.Duration getComputeWarnThreshold() { throw new UnsupportedOperationException(); }

  @Override
  public java.time.Duration getComputeErrorThreshold() { throw new UnsupportedOperationException(); }
 }

 @Deprecated
 @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
 static ImmutableLongComputingConfiguration fromJson(JsonDelegate json) {
  ImmutableLongComputingConfiguration.ImmutableBuilder builder = ImmutableLongComputingConfiguration.builder();
  if (json.maxWorkers != null) {
    builder.setMaxWorkers(json.maxWorkers);
  }
  if (json.maxWorkersFactor != null) {
    builder.setMaxWorkersFactor(json.maxWorkersFactor);
  }
  if (json.maxWorkersLowerBound != null) {
    builder.setMaxWorkersLowerBound(json.maxWorkersLowerBound);
  }
  if (json.maxWorkersUpperBound != null) {
    builder.setMaxWorkersUpperBound(json.maxWorkersUpperBound);
  }
  if (json.computeNotifyThreshold != null) {
    builder.setComputeNotifyThreshold(json.computeNotifyThreshold);
  }
  if (json.computeWarnThreshold != null) {
    builder.setComputeWarnThreshold(json.computeWarnThreshold);
  }
  if (json.computeErrorThreshold != null) {
    builder.setComputeErrorThreshold(json.computeErrorThreshold);
  }
  return builder.build();
 }

 private static final ImmutableLongComputingConfiguration canonicalInstance =
   interned(new ImmutableLongComputingConfiguration());
 /**
  * Returns the canonical instance of {@code ImmutableLongComputingConfiguration} which has all default values.
  * @return default instance of ImmutableLongComputingConfiguration
  */
 public static ImmutableLongComputingConfiguration defaultInstance() { return canonicalInstance; }

 private static ImmutableLongComputingConfiguration interned(ImmutableLongComputingConfiguration instance) {
   return canonicalInstance != null && canonicalInstance.equalTo(0, instance)
   ? canonicalInstance
   : instance;
 }

 /**
  * Creates an immutable copy of a {@link LongComputingConfiguration} value.
  * Uses accessors to get values to initialize the new immutable instance.
  * If an instance is already immutable, it is returned as is.
  * @param instance The instance to copy
  * @return A copied immutable LongComputingConfiguration instance
  */
 public static ImmutableLongComputingConfiguration copyOf(LongComputingConfiguration instance) {
   ImmutableLongComputingConfiguration result;
   if (instance instanceof ImmutableLongComputingConfiguration) {
    result = (ImmutableLongComputingConfiguration) instance;
   } else {
   result = ImmutableLongComputingConfiguration.builder()
     .from(instance)
     .build();
   }
   return result;
 }

 /**
  * Creates a builder for {@link ImmutableLongComputingConfiguration ImmutableLongComputingConfiguration}.
  * <pre>
  * ImmutableLongComputingConfiguration.builder()
  *    .setMaxWorkers(Integer | Optional&amp;lt;Integer&amp;gt;) // optional {@link LongComputingConfiguration#getFixedCount() maxWorkers}
  *    .setMaxWorkersFactor(Double | Optional&amp;lt;Double&amp;gt;) // optional {@link LongComputingConfiguration#getMultiplier() maxWorkersFactor}
  *    .setMaxWorkersLowerBound(Integer | Optional&amp;lt;Integer&amp;gt;) // optional {@link LongComputingConfiguration#getMinimum() maxWorkersLowerBound}
  *    .setMaxWorkersUpperBound(Integer | Optional&amp;lt;Integer&amp;gt;) // optional {@link LongComputingConfiguration#getMaximum() maxWorkersUpperBound}
  *    .setComputeNotifyThreshold(java.time.Duration) // optional {@link LongComputingConfiguration#getComputeNotifyThreshold() computeNotifyThreshold}
  *    .setComputeWarnThreshold(java.time.Duration) // optional {@link LongComputingConfiguration#getComputeWarnThreshold() computeWarnThreshold}
  *    .setComputeErrorThreshold(java.time.Duration) // optional {@link LongComputingConfiguration#getComputeErrorThreshold() computeErrorThreshold}
  *    .build();
  * </pre>
  * @return A new ImmutableLongComputingConfiguration builder
  */
 public static ImmutableLongComputingConfiguration.ImmutableBuilder builder() {
  return new ImmutableLongComputingConfiguration.ImmutableBuilder();
 }

 /**
  * Builds instances of type {@link ImmutableLongComputingConfiguration ImmutableLongComputingConfiguration}.
  * Initialize attributes and then invoke the {@link #build()} method to create an
  * immutable instance.
  * <p><em>{@code ImmutableBuilder} is not thread-safe and generally should not be stored in a field or collection,
  * but instead used immediately to create instances.</em>
  */
 @Generated(from = "LongComputingConfiguration", generator = "Immutables")
 @NotThreadSafe
 public static final class ImmutableBuilder implements LongComputingConfiguration.Builder {
  private @Nullable Integer maxWorkers;
  private @Nullable Double maxWorkersFactor;
  private @Nullable Integer maxWorkersLowerBound;
  private @Nullable Integer maxWorkersUpperBound;
  private @Nullable java.time.Duration computeNotifyThreshold;
  private @Nullable java.time.Duration computeWarnThreshold;
  private @Nullable java.time.Duration computeErrorThreshold;

  private ImmutableBuilder() {
  }

  /**
   * Fill a builder with attribute values from the provided {@code WorkerCountMixin} instance.
   * Regular attribute values will be replaced with those from the given instance.
   * Absent optional values will not replace present values.
   * @param instance The instance from which to copy values
   * @return {@code this} builder for use in a chained invocation
   */
  @CanIgnoreReturnValue 
  public final ImmutableBuilder from(WorkerCountMixin instance) {
   Objects.requireNonNull(instance, "instance");
   fill(instance);
   return this;
  }

  /**
   * Fill a builder with attribute values from the provided {@code LongComputingConfiguration} instance.
   * Regular attribute values will be replaced with those from the given instance.
   * Absent optional values will not replace present values.
   * @param instance The instance from which to copy values
   * @return {@code this} builder for use in a chained invocation
   */
  @Override
  @CanIgnoreReturnValue 
  public final ImmutableBuilder from(LongComputingConfiguration instance) {
   Objects.requireNonNull(instance, "instance");
   fill(instance);
   return this;
  }

  private void fill(Object object) {
   long bits = 0;
   if (object instanceof WorkerCountMixin) {
    WorkerCountMixin instance = (WorkerCountMixin) object;
    if ((bits & 0x2L) == 0) {
     Optional<Integer> maxWorkersLowerBound = instance.getMinimum();
     if (maxWorkersLowerBound.isPresent()) {
      setMaxWorkersLowerBound(maxWorkersLowerBound);
     }
     bits |= 0x2L;
    }
    if ((bits & 0x8L) == 0) {
     Optional<Double> maxWorkersFactor = instance.getMultiplier();
     if (maxWorkersFactor.isPresent()) {
      setMaxWorkersFactor(maxWorkersFactor);
     }
     bits |= 0x8L;
    }
    if ((bits & 0x4L) == 0) {
     Optional<Integer> maxWorkers = instance.getFixedCount();
     if (maxWorkers.isPresent()) {
      setMaxWorkers(maxWorkers);
     }
     bits |= 0x4L;
    }
    if ((bits & 0x1L) == 0) {
     Optional<Integer> maxWorkersUpperBound = instance.getMaximum();
     if (maxWorkersUpperBound.isPresent()) {
      setMaxWorkersUpperBound(maxWorkersUpperBound);
     }
     bits |= 0x1L;
    }
   }
   if (object instanceof LongComputingConfiguration) {
    LongComputingConfiguration instance = (LongComputingConfiguration) object;
    if ((bits & 0x2L) == 0) {
     Optional<Integer> maxWorkersLowerBound = instance.getMinimum();
     if (maxWorkersLowerBound.isPresent()) {
      setMaxWorkersLowerBound(maxWorkersLowerBound);
     }
     bits |= 0x2L;
    }
    if ((bits & 0x4L) == 0) {
     Optional<Integer> maxWorkers = instance.getFixedCount();
     if (maxWorkers.isPresent()) {
      setMaxWorkers(maxWorkers);
     }
     bits |= 0x4L;
    }
    setComputeErrorThreshold(instance.getComputeErrorThreshold());
    if ((bits & 0x1L) == 0) {
     Optional<Integer> maxWorkersUpperBound = instance.getMaximum();
     if (maxWorkersUpperBound.isPresent()) {
      setMaxWorkersUpperBound(maxWorkersUpperBound);
     }
     bits |= 0x1L;
    }
    setComputeWarnThreshold(instance.getComputeWarnThreshold());
    setComputeNotifyThreshold(instance.getComputeNotifyThreshold());
    if ((bits & 0x8L) == 0) {
     Optional<Double> maxWorkersFactor = instance.getMultiplier();
     if (maxWorkersFactor.isPresent()) {
      setMaxWorkersFactor(maxWorkersFactor);
     }
     bits |= 0x8L;
    }
   }
  }

  /**
   * Initializes the value for the {@link LongComputingConfiguration#getFixedCount() maxWorkers} attribute.
   * @param maxWorkers The value for maxWorkers
   * @return {@code this} builder for use in a chained invocation
   */
  @CanIgnoreReturnValue 
  public final ImmutableBuilder setMaxWorkers(int maxWorkers) {
   this.maxWorkers = maxWorkers;
   return this;
  }

  /**
   * Initializes the optional value {@link LongComputingConfiguration#getFixedCount() maxWorkers} to maxWorkers.
   * @param maxWorkers The value for maxWorkers
   * @return {@code this} builder for use in a chained invocation
   */
  @CanIgnoreReturnValue 
  @JsonProperty("maxWorkers")
  public final ImmutableBuilder setMaxWorkers(Optional<Integer> maxWorkers) {
   this.maxWorkers = maxWorkers.orElse(null);
   return this;
  }

  /**
   * Initializes the value for the {@link LongComputingConfiguration#getMultiplier() maxWorkersFactor} attribute.
   * @param maxWorkersFactor The value for maxWorkersFactor
   * @return {@code this} builder for use in a chained invocation
   */
  @CanIgnoreReturnValue 
  public final ImmutableBuilder setMaxWorkersFactor(double maxWorkersFactor) {
   this.maxWorkersFactor = maxWorkersFactor;
   return this;
  }

  /**
   * Initializes the optional value {@link LongComputingConfiguration#getMultiplier() maxWorkersFactor} to maxWorkersFactor.
   * @param maxWorkersFactor The value for maxWorkersFactor
   * @return {@code this} builder for use in a chained invocation
   */
  @CanIgnoreReturnValue 
  @JsonProperty("maxWorkersFactor")
  public final ImmutableBuilder setMaxWorkersFactor(Optional<Double> maxWorkersFactor) {
   this.maxWorkersFactor = maxWorkersFactor.orElse(null);
   return this;
  }

  /**
   * Initializes the value for the {@link LongComputingConfiguration#getMinimum() maxWorkersLowerBound} attribute.
   * @param maxWorkersLowerBound The value for maxWorkersLowerBound
   * @return {@code this} builder for use in a chained invocation
   */
  @CanIgnoreReturnValue 
  public final ImmutableBuilder setMaxWorkersLowerBound(int maxWorkersLowerBound) {
   this.maxWorkersLowerBound = maxWorkersLowerBound;
   return this;
  }

  /**
   * Initializes the optional value {@link LongComputingConfiguration#getMinimum() maxWorkersLowerBound} to maxWorkersLowerBound.
   * @param maxWorkersLowerBound The value for maxWorkersLowerBound
   * @return {@code this} builder for use in a chained invocation
   */
  @CanIgnoreReturnValue 
  @JsonProperty("maxWorkersLowerBound")
  public final ImmutableBuilder setMaxWorkersLowerBound(Optional<Integer> maxWorkersLowerBound) {
   this.maxWorkersLowerBound = maxWorkersLowerBound.orElse(null);
   return this;
  }

  /**
   * Initializes the value for the {@link LongComputingConfiguration#getMaximum() maxWorkersUpperBound} attribute.
   * @param maxWorkersUpperBound The value for maxWorkersUpperBound
   * @return {@code this} builder for use in a chained invocation
   */
  @CanIgnoreReturnValue 
  public final ImmutableBuilder setMaxWorkersUpperBound(int maxWorkersUpperBound) {
   this.maxWorkersUpperBound = maxWorkersUpperBound;
   return this;
  }

  /**
   * Initializes the optional value {@link LongComputingConfiguration#getMaximum() maxWorkersUpperBound} to maxWorkersUpperBound.
   * @param maxWorkersUpperBound The value for maxWorkersUpperBound
   * @return {@code this} builder for use in a chained invocation
   */
  @CanIgnoreReturnValue 
  @JsonProperty("maxWorkersUpperBound")
  public final ImmutableBuilder setMaxWorkersUpperBound(Optional<Integer> maxWorkersUpperBound) {
   this.maxWorkersUpperBound = maxWorkersUpperBound.orElse(null);
   return this;
  }

  /**
   * Initializes the value for the {@link LongComputingConfiguration#getComputeNotifyThreshold() computeNotifyThreshold} attribute.
   * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link LongComputingConfiguration#getComputeNotifyThreshold() computeNotifyThreshold}.</em>
   * @param computeNotifyThreshold The value for computeNotifyThreshold 
   * @return {@code this} builder for use in a chained invocation
   */
  @JsonProperty("computeNotifyThreshold")
  @CanIgnoreReturnValue 
  public final ImmutableBuilder setComputeNotifyThreshold(java.time.Duration computeNotifyThreshold) {
   this.computeNotifyThreshold = Objects.requireNonNull(computeNotifyThreshold, "computeNotifyThreshold");
   return this;
  }

  /**
   * Initializes the value for the {@link LongComputingConfiguration#getComputeWarnThreshold() computeWarnThreshold} attribute.
   * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link LongComputingConfiguration#getComputeWarnThreshold() computeWarnThreshold}.</em>
   * @param computeWarnThreshold The value for computeWarnThreshold 
   * @return {@code this} builder for use in a chained invocation
   */
  @JsonProperty("computeWarnThreshold")
  @CanIgnoreReturnValue 
  public final ImmutableBuilder setComputeWarnThreshold(java.time.Duration computeWarnThreshold) {
   this.computeWarnThreshold = Objects.requireNonNull(computeWarnThreshold, "computeWarnThreshold");
   return this;
  }

  /**
   * Initializes the value for the {@link LongComputingConfiguration#getComputeErrorThreshold() computeErrorThreshold} attribute.
   * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link LongComputingConfiguration#getComputeErrorThreshold() computeErrorThreshold}.</em>
   * @param computeErrorThreshold The value for computeErrorThreshold 
   * @return {@code this} builder for use in a chained invocation
   */
  @JsonProperty("computeErrorThreshold")
  @CanIgnoreReturnValue 
  public final ImmutableBuilder setComputeErrorThreshold(java.time.Duration computeErrorThreshold) {
   this.computeErrorThreshold = Objects.requireNonNull(computeErrorThreshold, "computeErrorThreshold");
   return this;
  }

  /**
   * Clears the values of all attributes in this builder.
   * @return {@code this} builder for use in a chained invocation
   */
  @CanIgnoreReturnValue
  public ImmutableBuilder clear() {
   maxWorkers = null;
   maxWorkersFactor = null;
   maxWorkersLowerBound = null;
   maxWorkersUpperBound = null;
   computeNotifyThreshold = null;
   computeWarnThreshold = null;
   computeErrorThreshold = null;
   return this;
  }

  /**
   * Builds a new {@link ImmutableLongComputingConfiguration ImmutableLongComputingConfiguration}.
   * @return An immutable instance of LongComputingConfiguration
   */
  public ImmutableLongComputingConfiguration build() {
   return ImmutableLongComputingConfiguration.interned(new ImmutableLongComputingConfiguration(this));
  }

  public Buildable buildable() {
    return build();
  }
 }
}
