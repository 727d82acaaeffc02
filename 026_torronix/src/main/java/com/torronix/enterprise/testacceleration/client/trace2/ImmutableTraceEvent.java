package com.torronix.enterprise.testacceleration.client.trace2;

import com.torronix.nullability.Nullable;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonProperty;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "TraceEvent", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableTraceEvent implements TraceEvent {
  private final @Nullable String name;
  private final Phase phaseType;
  private final long timestamp;
  private final @Nullable Long duration;
  private final long processId;
  private final @Nullable Long id;
  private final @Nullable Long threadId;
  private final @Nullable String categories;
  private final @Nullable Color color;
  private final Map<String, Object> arguments;

  private ImmutableTraceEvent() {
    this.name = null;
    this.phaseType = null;
    this.timestamp = 0L;
    this.duration = null;
    this.processId = 0L;
    this.id = null;
    this.threadId = null;
    this.categories = null;
    this.color = null;
    this.arguments = null;
  }

  private ImmutableTraceEvent(Builder builder) {
    this.name = builder.name;
    this.phaseType = builder.phaseType;
    this.timestamp = builder.timestamp;
    this.duration = builder.duration;
    this.processId = builder.processId;
    this.id = builder.id;
    this.threadId = builder.threadId;
    this.categories = builder.categories;
    this.color = builder.color;
    this.arguments = unmodifiableCopy(false, false, builder.arguments);
  }

  @JsonProperty("name")
  @Override
  public @Nullable String getName() {
    return name;
  }

  @JsonProperty("ph")
  @Override
  public Phase getPhaseType() {
    return phaseType;
  }

  @JsonProperty("ts")
  @Override
  public long getTimestamp() {
    return timestamp;
  }

  @JsonProperty("dur")
  @Override
  public @Nullable Long getDuration() {
    return duration;
  }

  @JsonProperty("pid")
  @Override
  public long getProcessId() {
    return processId;
  }

  @JsonProperty("id")
  @Override
  public @Nullable Long getId() {
    return id;
  }

  @JsonProperty("tid")
  @Override
  public @Nullable Long getThreadId() {
    return threadId;
  }

  @JsonProperty("cat")
  @Override
  public @Nullable String getCategories() {
    return categories;
  }

  @JsonProperty("cname")
  @Override
  public @Nullable Color getColor() {
    return color;
  }

  @JsonProperty("args")
  @Override
  public Map<String, Object> getArguments() {
    return arguments;
  }

  @Override
  public boolean equals(@javax.annotation.Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTraceEvent
        && isEqual(0, (ImmutableTraceEvent) another);
  }

  private boolean isEqual(int ignored, ImmutableTraceEvent another) {
    return Objects.equals(name, another.name)
        && phaseType.equals(another.phaseType)
        && timestamp == another.timestamp
        && Objects.equals(duration, another.duration)
        && processId == another.processId
        && Objects.equals(id, another.id)
        && Objects.equals(threadId, another.threadId)
        && Objects.equals(categories, another.categories)
        && Objects.equals(color, another.color)
        && arguments.equals(another.arguments);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Objects.hashCode(name);
    h += (h << 5) + phaseType.hashCode();
    h += (h << 5) + Long.hashCode(timestamp);
    h += (h << 5) + Objects.hashCode(duration);
    h += (h << 5) + Long.hashCode(processId);
    h += (h << 5) + Objects.hashCode(id);
    h += (h << 5) + Objects.hashCode(threadId);
    h += (h << 5) + Objects.hashCode(categories);
    h += (h << 5) + Objects.hashCode(color);
    h += (h << 5) + arguments.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "TraceEvent{"
        + "name=" + name
        + ", phaseType=" + phaseType
        + ", timestamp=" + timestamp
        + ", duration=" + duration
        + ", processId=" + processId
        + ", id=" + id
        + ", threadId=" + threadId
        + ", categories=" + categories
        + ", color=" + color
        + ", arguments=" + arguments
        + "}";
  }

  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "TraceEvent", generator = "Immutables")
  static final class TraceEventJson implements TraceEvent {
    @JsonProperty("name")
    public void setName(@Nullable String name) {
      this.name = name;
    }
    @javax.annotation.Nullable String name;

    @JsonProperty("ph")
    public void setPhaseType(Phase phaseType) {
      this.phaseType = phaseType;
    }
    @javax.annotation.Nullable Phase phaseType;

    @JsonProperty("ts")
    public void setTimestamp(long timestamp) {
      this.timestamp = timestamp;
      this.timestampSet = true;
    }
    long timestamp;
    boolean timestampSet;

    @JsonProperty("dur")
    public void setDuration(@Nullable Long duration) {
      this.duration = duration;
    }
    @javax.annotation.Nullable Long duration;

    @JsonProperty("pid")
    public void setProcessId(long processId) {
      this.processId = processId;
      this.processIdSet = true;
    }
    long processId;
    boolean processIdSet;

    @JsonProperty("id")
    public void setId(@Nullable Long id) {
      this.id = id;
    }
    @javax.annotation.Nullable Long id;

    @JsonProperty("tid")
    public void setThreadId(@Nullable Long threadId) {
      this.threadId = threadId;
    }
    @javax.annotation.Nullable Long threadId;

    @JsonProperty("cat")
    public void setCategories(@Nullable String categories) {
      this.categories = categories;
    }
    @javax.annotation.Nullable String categories;

    @JsonProperty("cname")
    public void setColor(@Nullable Color color) {
      this.color = color;
    }
    @javax.annotation.Nullable Color color;

    @JsonProperty("args")
    public void setArguments(Map<String, Object> arguments) {
      this.arguments = arguments;
    }
    @javax.annotation.Nullable Map<String, Object> arguments = Collections.emptyMap();
    @Override
    public String getName() { throw new UnsupportedOperationException(); }
    @Override
    public Phase getPhaseType() { throw new UnsupportedOperationException(); }
    @Override
    public long getTimestamp() { throw new UnsupportedOperationException(); }
    @Override
    public Long getDuration() { throw new UnsupportedOperationException(); }
    @Override
    public long getProcessId() { throw new UnsupportedOperationException(); }
    @Override
    public Long getId() { throw new UnsupportedOperationException(); }
    @Override
    public Long getThreadId() { throw new UnsupportedOperationException(); }
    @Override
    public String getCategories() { throw new UnsupportedOperationException(); }
    @Override
    public Color getColor() { throw new UnsupportedOperationException(); }
    @Override
    public Map<String, Object> getArguments() { throw new UnsupportedOperationException(); }
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableTraceEvent fromJson(TraceEventJson json) {
    Builder builder = ImmutableTraceEvent.builder();
    if (json.name != null) {
      builder.name(json.name);
    }
    if (json.phaseType != null) {
      builder.phaseType(json.phaseType);
    }
    if (json.timestampSet) {
      builder.timestamp(json.timestamp);
    }
    if (json.duration != null) {
      builder.duration(json.duration);
    }
    if (json.processIdSet) {
      builder.processId(json.processId);
    }
    if (json.id != null) {
      builder.id(json.id);
    }
    if (json.threadId != null) {
      builder.threadId(json.threadId);
    }
    if (json.categories != null) {
      builder.categories(json.categories);
    }
    if (json.color != null) {
      builder.color(json.color);
    }
    if (json.arguments != null) {
      builder.arguments(json.arguments);
    }
    return (ImmutableTraceEvent) builder.build();
  }

  /**
   * Creates a builder for {@link TraceEvent TraceEvent}.
   * <pre>
   * ImmutableTraceEvent.builder()
   *    .name(String | null) // nullable {@link TraceEvent#getName() name}
   *    .phaseType(TraceEvent.Phase) // required {@link TraceEvent#getPhaseType() phaseType}
   *    .timestamp(long) // required {@link TraceEvent#getTimestamp() timestamp}
   *    .duration(Long | null) // nullable {@link TraceEvent#getDuration() duration}
   *    .processId(long) // required {@link TraceEvent#getProcessId() processId}
   *    .id(Long | null) // nullable {@link TraceEvent#getId() id}
   *    .threadId(Long | null) // nullable {@link TraceEvent#getThreadId() threadId}
   *    .categories(String | null) // nullable {@link TraceEvent#getCategories() categories}
   *    .color(TraceEvent.Color | null) // nullable {@link TraceEvent#getColor() color}
   *    .argument|arguments(String =&gt; Object) // {@link TraceEvent#getArguments() arguments} mappings
   *    .build();
   * </pre>
   * @return A new TraceEvent builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link TraceEvent TraceEvent}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   *
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "TraceEvent", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_PHASE_TYPE = 0x1L;
    private static final long INIT_BIT_TIMESTAMP = 0x2L;
    private static final long INIT_BIT_PROCESS_ID = 0x4L;
    private long initBits = 0x7L;

    private @javax.annotation.Nullable String name;
    private @javax.annotation.Nullable Phase phaseType;
    private long timestamp;
    private @javax.annotation.Nullable Long duration;
    private long processId;
    private @javax.annotation.Nullable Long id;
    private @javax.annotation.Nullable Long threadId;
    private @javax.annotation.Nullable String categories;
    private @javax.annotation.Nullable Color color;
    private Map<String, Object> arguments = new LinkedHashMap<String, Object>();

    private Builder() {
    }

    /**
     * Initializes the value for the {@link TraceEvent#getName() name} attribute.
     * @param name The value for name (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("name")
    public final Builder name(@Nullable String name) {
      this.name = name;
      return this;
    }

    /**
     * Initializes the value for the {@link TraceEvent#getPhaseType() phaseType} attribute.
     * @param phaseType The value for phaseType 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("ph")
    public final Builder phaseType(Phase phaseType) {
      this.phaseType = Objects.requireNonNull(phaseType, "phaseType");
      initBits &= ~INIT_BIT_PHASE_TYPE;
      return this;
    }

    /**
     * Initializes the value for the {@link TraceEvent#getTimestamp() timestamp} attribute.
     * @param timestamp The value for timestamp 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("ts")
    public final Builder timestamp(long timestamp) {
      this.timestamp = timestamp;
      initBits &= ~INIT_BIT_TIMESTAMP;
      return this;
    }

    /**
     * Initializes the value for the {@link TraceEvent#getDuration() duration} attribute.
     * @param duration The value for duration (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("dur")
    public final Builder duration(@Nullable Long duration) {
      this.duration = duration;
      return this;
    }

    /**
     * Initializes the value for the {@link TraceEvent#getProcessId() processId} attribute.
     * @param processId The value for processId 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("pid")
    public final Builder processId(long processId) {
      this.processId = processId;
      initBits &= ~INIT_BIT_PROCESS_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link TraceEvent#getId() id} attribute.
     * @param id The value for id (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("id")
    public final Builder id(@Nullable Long id) {
      this.id = id;
      return this;
    }

    /**
     * Initializes the value for the {@link TraceEvent#getThreadId() threadId} attribute.
     * @param threadId The value for threadId (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("tid")
    public final Builder threadId(@Nullable Long threadId) {
      this.threadId = threadId;
      return this;
    }

    /**
     * Initializes the value for the {@link TraceEvent#getCategories() categories} attribute.
     * @param categories The value for categories (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("cat")
    public final Builder categories(@Nullable String categories) {
      this.categories = categories;
      return this;
    }

    /**
     * Initializes the value for the {@link TraceEvent#getColor() color} attribute.
     * @param color The value for color (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("cname")
    public final Builder color(@Nullable Color color) {
      this.color = color;
      return this;
    }

    /**
     * Put one entry to the {@link TraceEvent#getArguments() arguments} map.
     * @param key The key in the arguments map
     * @param value The associated value in the arguments map
     * @return {@code this} builder for chained invocation
     */
    public final Builder argument(String key, Object value) {
      this.arguments.put(
          Objects.requireNonNull(key, "arguments key"),
          Objects.requireNonNull(value, "arguments value"));
      return this;
    }

    /**
     * Put all mappings from the specified map as entries to {@link TraceEvent#getArguments() arguments} map. Nulls are not permitted
     * @param entries The entries that will be added to the arguments map
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder arguments(Map<String, ? extends Object> entries) {
      for (Map.Entry<String, ? extends Object> e : entries.entrySet()) {
        String k = e.getKey();
        Object v = e.getValue();
        this.arguments.put(
            Objects.requireNonNull(k, "arguments key"),
            Objects.requireNonNull(v, "arguments value"));
      }
      return this;
    }

    /**
     * Builds a new {@link TraceEvent TraceEvent}.
     * @return An immutable instance of TraceEvent
     * @throws IllegalStateException if any required attributes are missing
     */
    public TraceEvent build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableTraceEvent(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_PHASE_TYPE) != 0) attributes.add("phaseType");
      if ((initBits & INIT_BIT_TIMESTAMP) != 0) attributes.add("timestamp");
      if ((initBits & INIT_BIT_PROCESS_ID) != 0) attributes.add("processId");
      return "Cannot build TraceEvent, some of required attributes are not set " + attributes;
    }
  }

  /** Unmodifiable, and possibly specially processed depending on a method. */
  private static <K, V> Map<K, V> unmodifiableCopy(
      boolean checkNulls, boolean skipNulls, Map<? extends K, ? extends V> map) {
    switch (map.size()) {
    case 0:
      return Collections.emptyMap();
    case 1: {
      Map.Entry<? extends K, ? extends V> e = map.entrySet().iterator().next();
      K k = e.getKey();
      V v = e.getValue();
      if (checkNulls) {
        Objects.requireNonNull(k, "key");
        Objects.requireNonNull(v, "value");
      }
      return skipNulls && (k == null || v == null)
          ? Collections.<K, V>emptyMap()
          : Collections.<K, V>singletonMap(k, v);
    }
    default: {
      Map<K, V> copy = new LinkedHashMap<>(map.size());
      if (skipNulls || checkNulls) {
        for (Map.Entry<? extends K, ? extends V> e : map.entrySet()) {
          K k = e.getKey();
          V v = e.getValue();
          if (skipNulls) {
            if (k == null || v == null) continue;
          } else if (checkNulls) {
            Objects.requireNonNull(k, "key");
            Objects.requireNonNull(v, "value");
          }
          copy.put(k, v);
        }
      } else {
        copy.putAll(map);
      }
      return Collections.unmodifiableMap(copy);
    }
    }
  }
}
