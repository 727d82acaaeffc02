package com.torronix.enterprise.testdistribution.obfuscated.tracing;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link TraceEvent}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableTraceEvent.builder()}.
 */
@Generated(from = "TraceEvent", generator = "Immutables")
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Immutable
final class ImmutableTraceEvent implements TraceEvent {

  @Nullable
  private final String name;
  private final TraceEvent.PhaseType phaseType;
  private final long timestamp;
  private final long processId;
  private final long threadId;
  @Nullable
  private final String categories;
  @Nullable
  private final TraceEvent.Color color;
  private final Map<String, Object> arguments;

  private ImmutableTraceEvent(
      @Nullable String name,
      TraceEvent.PhaseType phaseType,
      long timestamp,
      long processId,
      long threadId,
      @Nullable String categories,
      @Nullable TraceEvent.Color color,
      Map<String, Object> arguments) {
    this.name = name;
    this.phaseType = phaseType;
    this.timestamp = timestamp;
    this.processId = processId;
    this.threadId = threadId;
    this.categories = categories;
    this.color = color;
    this.arguments = arguments;
  }

  /**
   * @return The value of the {@code name} attribute
   */
  @Override
  @Nullable
  public String getName() {
    return name;
  }

  /**
   * @return The value of the {@code phaseType} attribute
   */
  @Override
  public TraceEvent.PhaseType getPhaseType() {
    return phaseType;
  }

  /**
   * @return The value of the {@code timestamp} attribute
   */
  @Override
  public long getTimestamp() {
    return timestamp;
  }

  /**
   * @return The value of the {@code processId} attribute
   */
  @Override
  public long getProcessId() {
    return processId;
  }

  /**
   * @return The value of the {@code threadId} attribute
   */
  @Override
  public long getThreadId() {
    return threadId;
  }

  /**
   * @return The value of the {@code categories} attribute
   */
  @Override
  @Nullable
  public String getCategories() {
    return categories;
  }

  /**
   * @return The value of the {@code color} attribute
   */
  @Override
  @Nullable
  public TraceEvent.Color getColor() {
    return color;
  }

  /**
   * @return The value of the {@code arguments} attribute
   */
  @Override
  public Map<String, Object> getArguments() {
    return arguments;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableTraceEvent} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTraceEvent
        && equalTo((ImmutableTraceEvent) another);
  }

  private boolean equalTo(ImmutableTraceEvent another) {
    return Objects.equals(name, another.name)
        && phaseType.equals(another.phaseType)
        && timestamp == another.timestamp
        && processId == another.processId
        && threadId == another.threadId
        && Objects.equals(categories, another.categories)
        && Objects.equals(color, another.color)
        && arguments.equals(another.arguments);
  }

  /**
   * Computes a hash code from attributes: {@code name}, {@code phaseType}, {@code timestamp}, {@code processId}, {@code threadId}, {@code categories}, {@code color}, {@code arguments}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Objects.hashCode(name);
    h += (h << 5) + phaseType.hashCode();
    h += (h << 5) + Long.hashCode(timestamp);
    h += (h << 5) + Long.hashCode(processId);
    h += (h << 5) + Long.hashCode(threadId);
    h += (h << 5) + Objects.hashCode(categories);
    h += (h << 5) + Objects.hashCode(color);
    h += (h << 5) + arguments.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code TraceEvent} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TraceEvent{"
        + "name=" + name
        + ", phaseType=" + phaseType
        + ", timestamp=" + timestamp
        + ", processId=" + processId
        + ", threadId=" + threadId
        + ", categories=" + categories
        + ", color=" + color
        + ", arguments=" + arguments
        + "}";
  }

  /**
   * Creates a builder for {@link ImmutableTraceEvent ImmutableTraceEvent}.
   * <pre>
   * ImmutableTraceEvent.builder()
   *    .name(String | null) // nullable {@link TraceEvent#getName() name}
   *    .phaseType(com.torronix.enterprise.testdistribution.obfuscated.tracing.TraceEvent.PhaseType) // required {@link TraceEvent#getPhaseType() phaseType}
   *    .timestamp(long) // required {@link TraceEvent#getTimestamp() timestamp}
   *    .processId(long) // required {@link TraceEvent#getProcessId() processId}
   *    .threadId(long) // required {@link TraceEvent#getThreadId() threadId}
   *    .categories(String | null) // nullable {@link TraceEvent#getCategories() categories}
   *    .color(com.torronix.enterprise.testdistribution.obfuscated.tracing.TraceEvent.Color | null) // nullable {@link TraceEvent#getColor() color}
   *    .argument(String, Object) // {@link TraceEvent#getArguments() arguments} entries
   *    .build();
   * </pre>
   * @return A new ImmutableTraceEvent builder
   */
  public static ImmutableTraceEvent.Builder builder() {
    return new ImmutableTraceEvent.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableTraceEvent ImmutableTraceEvent}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "TraceEvent", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_PHASE_TYPE = 0x1L;
    private static final long INIT_BIT_TIMESTAMP = 0x2L;
    private static final long INIT_BIT_PROCESS_ID = 0x4L;
    private static final long INIT_BIT_THREAD_ID = 0x8L;
    private long initBits = 0xfL;

    @Nullable
    private String name;
    @Nullable
    private TraceEvent.PhaseType phaseType;
    private long timestamp;
    private long processId;
    private long threadId;
    @Nullable
    private String categories;
    @Nullable
    private TraceEvent.Color color;
    private Map<String, Object> arguments = new LinkedHashMap<String, Object>();

    private Builder() {
    }

    /**
     * Initializes the value for the {@link TraceEvent#getName() name} attribute.
     * @param name The value for name (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder name(@Nullable String name) {
      this.name = name;
      return this;
    }

    /**
     * Initializes the value for the {@link TraceEvent#getPhaseType() phaseType} attribute.
     * @param phaseType The value for phaseType 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder phaseType(TraceEvent.PhaseType phaseType) {
      this.phaseType = Objects.requireNonNull(phaseType, "phaseType");
      initBits &= ~INIT_BIT_PHASE_TYPE;
      return this;
    }

    /**
     * Initializes the value for the {@link TraceEvent#getTimestamp() timestamp} attribute.
     * @param timestamp The value for timestamp 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder timestamp(long timestamp) {
      this.timestamp = timestamp;
      initBits &= ~INIT_BIT_TIMESTAMP;
      return this;
    }

    /**
     * Initializes the value for the {@link TraceEvent#getProcessId() processId} attribute.
     * @param processId The value for processId 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder processId(long processId) {
      this.processId = processId;
      initBits &= ~INIT_BIT_PROCESS_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link TraceEvent#getThreadId() threadId} attribute.
     * @param threadId The value for threadId 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder threadId(long threadId) {
      this.threadId = threadId;
      initBits &= ~INIT_BIT_THREAD_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link TraceEvent#getCategories() categories} attribute.
     * @param categories The value for categories (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder categories(@Nullable String categories) {
      this.categories = categories;
      return this;
    }

    /**
     * Initializes the value for the {@link TraceEvent#getColor() color} attribute.
     * @param color The value for color (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder color(@Nullable TraceEvent.Color color) {
      this.color = color;
      return this;
    }

    /**
     * Put one entry to the {@link TraceEvent#getArguments() arguments} map.
     * @param key The key in the arguments map
     * @param value The associated value in the arguments map
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder argument(String key, Object value) {
      this.arguments.put(
          Objects.requireNonNull(key, "arguments key"),
          Objects.requireNonNull(value, "arguments value"));
      return this;
    }

    /**
     * Builds a new {@link ImmutableTraceEvent ImmutableTraceEvent}.
     * @return An immutable instance of TraceEvent
     * @throws IllegalStateException if any required attributes are missing
     */
    public ImmutableTraceEvent build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableTraceEvent(name, phaseType, timestamp, processId, threadId, categories, color, copyMap(false, false, arguments));
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<String>();
      if ((initBits & INIT_BIT_PHASE_TYPE) != 0) attributes.add("phaseType");
      if ((initBits & INIT_BIT_TIMESTAMP) != 0) attributes.add("timestamp");
      if ((initBits & INIT_BIT_PROCESS_ID) != 0) attributes.add("processId");
      if ((initBits & INIT_BIT_THREAD_ID) != 0) attributes.add("threadId");
      return "Cannot build TraceEvent, some of required attributes are not set " + attributes;
    }
  }

  private static <K, V> Map<K, V> copyMap(boolean checkNulls, boolean skipNulls, Map<? extends K, ? extends V> map) {
    switch (map.size()) {
    case 0: return Collections.emptyMap();
    case 1:
      // implicit null key or value check if map requires that
      Map.Entry<? extends K, ? extends V> e = map.entrySet().iterator().next();
      K k = e.getKey();
      V v = e.getValue();
      if (checkNulls) {
        Objects.requireNonNull(k, "key");
        Objects.requireNonNull(v, "value");
      }
      // nulls are skipped or rejected, empty map will be returned
      if (skipNulls && (k == null || v == null)) {
        return Collections.emptyMap();
      } else {
        return Collections.singletonMap(k, v);
      }
    default:
      LinkedHashMap<K, V> linkedMap = new LinkedHashMap<K, V>(map.size()); // respect iteration order of map
      if (skipNulls || checkNulls) {
        for (Map.Entry<? extends K, ? extends V> entry: map.entrySet()) {
          K key = entry.getKey();
          V value = entry.getValue();
          if (skipNulls) {
            if (key == null || value == null) continue;
          } else if (checkNulls) {
            Objects.requireNonNull(key, "key");
            Objects.requireNonNull(value, "value");
          }
          linkedMap.put(key, value);
        }
      } else {
        linkedMap.putAll(map);
      }
      return Collections.unmodifiableMap(linkedMap);
    }
  }
}
