package com.torronix.enterprise.testacceleration.client.trace;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonIgnore;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonProperty;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;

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

import org.immutables.value.Generated;

@Generated(from = "TraceEvent", generator = "Immutables")
@ParametersAreNonnullByDefault
@Immutable
@SuppressFBWarnings
public final class TraceEvent implements TraceEventValue {
  private final String name;
  private final PhaseType phaseType;
  private final long timestamp;
  private final @Nullable Long duration;
  private final long processId;
  private final @Nullable Long id;
  private final @Nullable Long threadId;
  private final @Nullable String categories;
  private final @Nullable Color color;
  private final Map<String, Object> arguments;

  private TraceEvent() {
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

  private TraceEvent(TraceEvent.TraceEventBuilder builder) {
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

  /**
   * @return The value of the {@code name} attribute
   */
  @JsonProperty("name")
  @Override
  public String getName() {
    return name;
  }

  /**
   * @return The value of the {@code phaseType} attribute
   */
  @JsonProperty("ph")
  @Override
  public PhaseType getPhaseType() {
    return phaseType;
  }

  /**
   * @return The value of the {@code timestamp} attribute
   */
  @JsonProperty("ts")
  @Override
  public long getTimestamp() {
    return timestamp;
  }

  /**
   * @return The value of the {@code duration} attribute
   */
  @JsonProperty("dur")
  @Override
  public @Nullable Long getDuration() {
    return duration;
  }

  /**
   * @return The value of the {@code processId} attribute
   */
  @JsonProperty("pid")
  @Override
  public long getProcessId() {
    return processId;
  }

  /**
   * @return The value of the {@code id} attribute
   */
  @JsonProperty("id")
  @Override
  public @Nullable Long getId() {
    return id;
  }

  /**
   * @return The value of the {@code threadId} attribute
   */
  @JsonProperty("tid")
  @Override
  public @Nullable Long getThreadId() {
    return threadId;
  }

  /**
   * @return The value of the {@code categories} attribute
   */
  @JsonProperty("cat")
  @Override
  public @Nullable String getCategories() {
    return categories;
  }

  /**
   * @return The value of the {@code color} attribute
   */
  @JsonProperty("cname")
  @Override
  public @Nullable Color getColor() {
    return color;
  }

  /**
   * @return The value of the {@code arguments} attribute
   */
  @JsonProperty("args")
  @Override
  public Map<String, Object> getArguments() {
    return arguments;
  }

  /**
   * This instance is equal to all instances of {@code TraceEvent} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof TraceEvent
        && sameAs((TraceEvent) another);
  }

  private boolean sameAs(TraceEvent another) {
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

  /**
   * Computes a hash code from attributes: {@code name}, {@code phaseType}, {@code timestamp}, {@code duration}, {@code processId}, {@code id}, {@code threadId}, {@code categories}, {@code color}, {@code arguments}.
   * @return hashCode value
   */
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
  @Generated(from = "TraceEvent", generator = "Immutables")
  static final class TraceEventJson implements TraceEventValue {
    @JsonIgnore @Nullable String name;
    @JsonIgnore @Nullable PhaseType phaseType;
    @JsonIgnore long timestamp;
    @JsonIgnore boolean timestampSet;
    @JsonIgnore @Nullable Long duration;
    @JsonIgnore long processId;
    @JsonIgnore boolean processIdSet;
    @JsonIgnore @Nullable Long id;
    @JsonIgnore @Nullable Long threadId;
    @JsonIgnore @Nullable String categories;
    @JsonIgnore @Nullable Color color;
    @JsonIgnore @Nullable Map<String, Object> arguments = Collections.emptyMap();

    @JsonProperty("name")
    public void setName(String name) {
      this.name = name;
    }

    @JsonProperty("ph")
    public void setPhaseType(PhaseType phaseType) {
      this.phaseType = phaseType;
    }

    @JsonProperty("ts")
    public void setTimestamp(long timestamp) {
      this.timestamp = timestamp;
      this.timestampSet = true;
    }

    @JsonProperty("dur")
    public void setDuration(@Nullable Long duration) {
      this.duration = duration;
    }

    @JsonProperty("pid")
    public void setProcessId(long processId) {
      this.processId = processId;
      this.processIdSet = true;
    }

    @JsonProperty("id")
    public void setId(@Nullable Long id) {
      this.id = id;
    }

    @JsonProperty("tid")
    public void setThreadId(@Nullable Long threadId) {
      this.threadId = threadId;
    }

    @JsonProperty("cat")
    public void setCategories(@Nullable String categories) {
      this.categories = categories;
    }

    @JsonProperty("cname")
    public void setColor(@Nullable Color color) {
      this.color = color;
    }

    @JsonProperty("args")
    public void setArguments(@Nullable Map<String, Object> arguments) {
      this.arguments = arguments;
    }

    @Override
    public String getName() { throw new UnsupportedOperationException(); }
    @Override
    public PhaseType getPhaseType() { throw new UnsupportedOperationException(); }
    @Override
    public long getTimestamp() { throw new UnsupportedOperationException(); }
    @Override
    public @Nullable Long getDuration() { throw new UnsupportedOperationException(); }
    @Override
    public long getProcessId() { throw new UnsupportedOperationException(); }
    @Override
    public @Nullable Long getId() { throw new UnsupportedOperationException(); }
    @Override
    public @Nullable Long getThreadId() { throw new UnsupportedOperationException(); }
    @Override
    public @Nullable String getCategories() { throw new UnsupportedOperationException(); }
    @Override
    public @Nullable Color getColor() { throw new UnsupportedOperationException(); }
    @Override
    public Map<String, Object> getArguments() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable instance of TraceEvent
   */
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static TraceEvent fromJson(TraceEventJson json) {
    TraceEvent.TraceEventBuilder builder = TraceEvent.builder();
    if (json.name != null) {
      builder.setName(json.name);
    }
    if (json.phaseType != null) {
      builder.setPhaseType(json.phaseType);
    }
    if (json.timestampSet) {
      builder.setTimestamp(json.timestamp);
    }
    if (json.duration != null) {
      builder.setDuration(json.duration);
    }
    if (json.processIdSet) {
      builder.setProcessId(json.processId);
    }
    if (json.id != null) {
      builder.setId(json.id);
    }
    if (json.threadId != null) {
      builder.setThreadId(json.threadId);
    }
    if (json.categories != null) {
      builder.setCategories(json.categories);
    }
    if (json.color != null) {
      builder.setColor(json.color);
    }
    if (json.arguments != null) {
      builder.putAllArguments(json.arguments);
    }
    return (TraceEvent) builder.build();
  }

  /**
   * Creates a builder for {@code TraceEvent}.
   * @return A new TraceEvent builder
   */
  public static TraceEvent.TraceEventBuilder builder() {
    return new TraceEvent.TraceEventBuilder();
  }

  /**
   * Builds instances of type {@link TraceEvent TraceEvent}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code TraceEventBuilder} is not thread-safe.</em>
   */
  @Generated(from = "TraceEvent", generator = "Immutables")
  public static final class TraceEventBuilder {
    private static final long INIT_BIT_PHASE_TYPE = 0x1L;
    private static final long INIT_BIT_TIMESTAMP = 0x2L;
    private static final long INIT_BIT_PROCESS_ID = 0x4L;
    private long initBits = 0x7L;

    private @Nullable String name;
    private @Nullable PhaseType phaseType;
    private long timestamp;
    private @Nullable Long duration;
    private long processId;
    private @Nullable Long id;
    private @Nullable Long threadId;
    private @Nullable String categories;
    private @Nullable Color color;
    private Map<String, Object> arguments = new LinkedHashMap<String, Object>();

    private TraceEventBuilder() {
    }

    /**
     * Sets the name.
     * @param name the name
     * @return this Builder object
     */
    @JsonProperty("name")
    public final TraceEvent.TraceEventBuilder setName(String name) {
      this.name = name;
      return this;
    }

    /**
     * Sets the phase type.
     * @param phaseType the phase type
     * @return this Builder object
     */
    @JsonProperty("ph")
    public final TraceEvent.TraceEventBuilder setPhaseType(PhaseType phaseType) {
      this.phaseType = Objects.requireNonNull(phaseType, "phaseType");
      initBits &= ~INIT_BIT_PHASE_TYPE;
      return this;
    }

    /**
     * Sets the timestamp.
     * @param timestamp the timestamp
     * @return this Builder object
     */
    @JsonProperty("ts")
    public final TraceEvent.TraceEventBuilder setTimestamp(long timestamp) {
      this.timestamp = timestamp;
      initBits &= ~INIT_BIT_TIMESTAMP;
      return this;
    }

    /**
     * Sets the duration.
     * @param duration the duration
     * @return this Builder object
     */
    @JsonProperty("dur")
    public final TraceEvent.TraceEventBuilder setDuration(@Nullable Long duration) {
      this.duration = duration;
      return this;
    }

    /**
     * Sets the process id.
     * @param processId the process id
     * @return this Builder object
     */
    @JsonProperty("pid")
    public final TraceEvent.TraceEventBuilder setProcessId(long processId) {
      this.processId = processId;
      initBits &= ~INIT_BIT_PROCESS_ID;
      return this;
    }

    /**
     * Sets the id.
     * @param id the event identifier
     * @return this Builder object
     */
    @JsonProperty("id")
    public final TraceEvent.TraceEventBuilder setId(@Nullable Long id) {
      this.id = id;
      return this;
    }

    /**
     * Sets the thread id.
     * @param threadId the thread id
     * @return this Builder object
     */
    @JsonProperty("tid")
    public final TraceEvent.TraceEventBuilder setThreadId(@Nullable Long threadId) {
      this.threadId = threadId;
      return this;
    }

    /**
     * Sets the categories.
     * @param categories the categories
     * @return this Builder object
     */
    @JsonProperty("cat")
    public final TraceEvent.TraceEventBuilder setCategories(@Nullable String categories) {
      this.categories = categories;
      return this;
    }

    /**
     * Sets the color.
     * @param color the color
     * @return this Builder object
     */
    @JsonProperty("cname")
    public final TraceEvent.TraceEventBuilder setColor(@Nullable Color color) {
      this.color = color;
      return this;
    }

    /**
     * Put one entry to the {@link TraceEvent#getArguments() arguments} map.
     * @param key The key in the arguments map
     * @param value The associated value in the arguments map
     * @return {@code this} builder for use in a chained invocation
     */
    public final TraceEvent.TraceEventBuilder putArgument(String key, @Nullable Object value) {
      this.arguments.put(
          Objects.requireNonNull(key, "arguments key"),
          Objects.requireNonNull(value,
              value == null ? "arguments value for key: " + key : null));
      return this;
    }

    /**
     * Put all mappings from the specified map as entries to {@link TraceEvent#getArguments() arguments} map. Nulls are not permitted
     * @param entries The entries that will be added to the arguments map
     * @return {@code this} builder for use in a chained invocation
     */
    public final TraceEvent.TraceEventBuilder putAllArguments(Map<String, ? extends Object> entries) {
      for (Map.Entry<String, ? extends Object> e : entries.entrySet()) {
        String k = e.getKey();
        Object v = e.getValue();
        this.arguments.put(
            Objects.requireNonNull(k, "arguments key"),
            Objects.requireNonNull(v,
                v == null ? "arguments value for key: " + k : null));
      }
      return this;
    }

    /**
     * Builds a new {@link TraceEvent TraceEvent}.
     * @return An immutable instance of TraceEvent
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public TraceEventValue build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new TraceEvent(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_PHASE_TYPE) != 0) attributes.add("phaseType");
      if ((initBits & INIT_BIT_TIMESTAMP) != 0) attributes.add("timestamp");
      if ((initBits & INIT_BIT_PROCESS_ID) != 0) attributes.add("processId");
      return "Cannot build TraceEvent, some of required attributes are not set " + attributes;
    }
  }

  private static <K, V> Map<K, V> unmodifiableCopy(boolean checkNulls, boolean skipNulls, Map<? extends K, ? extends V> m) {
    switch(m.size()) {
    case 0: return Collections.emptyMap();
    case 1:
      {
        Map.Entry<? extends K, ? extends V> e = m.entrySet().iterator().next();
        K k = e.getKey();
        V v = e.getValue();
        if (checkNulls) {
          Objects.requireNonNull(k, "key");
          Objects.requireNonNull(v, v == null ? "value for key: " + k : null);
        }
        if (skipNulls && (k == null || v == null)) return Collections.emptyMap();
        return Collections.singletonMap(k, v);
      }
    default:
      {
        Map<K, V> newMap = new LinkedHashMap<>(m.size() * 4 / 3 + 1);
        if (skipNulls || checkNulls) {
          for (Map.Entry<? extends K, ? extends V> e : m.entrySet()) {
            K k = e.getKey();
            V v = e.getValue();
            if (skipNulls) {
              if (k == null || v == null) continue;
            } else if (checkNulls) {
              Objects.requireNonNull(k, "key");
              Objects.requireNonNull(v, v == null ? "value for key: " + k : null);
            }
            newMap.put(k, v);
          }
        } else {
          newMap.putAll(m);
        }
        return Collections.unmodifiableMap(newMap);
      }
    }
  }
}
