package com.torronix.enterprise.testdistribution.obfuscated.trace;

import com.torronix.enterprise.testdistribution.obfuscated.jacksonannotation.JsonAutoDetect;
import com.torronix.enterprise.testdistribution.obfuscated.jacksonannotation.JsonCreator;
import com.torronix.enterprise.testdistribution.obfuscated.jacksonannotation.JsonProperty;
import com.torronix.enterprise.testdistribution.obfuscated.jacksondatabindannotation.JsonDeserialize;
import com.torronix.nullability.Nullable;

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

@Generated(from = "TraceEvent", generator = "Immutables")
@SuppressFBWarnings
@Immutable
@ParametersAreNonnullByDefault
public final class ImmutableTraceEvent
    implements TraceEvent
{
  private final @Nullable String name;
  private final PhaseType phaseType;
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
    this.arguments = immutableCopy(false, false, builder.arguments);
  }
  @JsonProperty(value = "name")
  @Override
  public @Nullable String getName() {
    return name;
  }
  @JsonProperty(value = "ph")
  @Override
  public PhaseType getPhaseType() {
    return phaseType;
  }
  @JsonProperty(value = "ts")
  @Override
  public long getTimestamp() {
    return timestamp;
  }
  @JsonProperty(value = "dur")
  @Override
  public @Nullable Long getDuration() {
    return duration;
  }
  @JsonProperty(value = "pid")
  @Override
  public long getProcessId() {
    return processId;
  }
  @JsonProperty(value = "id")
  @Override
  public @Nullable Long getId() {
    return id;
  }
  @JsonProperty(value = "tid")
  @Override
  public @Nullable Long getThreadId() {
    return threadId;
  }
  @JsonProperty(value = "cat")
  @Override
  public @Nullable String getCategories() {
    return categories;
  }
  @JsonProperty(value = "cname")
  @Override
  public @Nullable Color getColor() {
    return color;
  }
  @JsonProperty(value = "args")
  @Override
  public Map<String, Object> getArguments() {
    return arguments;
  }
  @Override
  public boolean equals(@javax.annotation.Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTraceEvent
        && fieldsEqual(0, (ImmutableTraceEvent) another);
  }
  private boolean fieldsEqual(int synthetic, ImmutableTraceEvent another) {
    return Objects.equals(this.name, another.name)
        && this.phaseType.equals(another.phaseType)
        && this.timestamp == another.timestamp
        && Objects.equals(this.duration, another.duration)
        && this.processId == another.processId
        && Objects.equals(this.id, another.id)
        && Objects.equals(this.threadId, another.threadId)
        && Objects.equals(this.categories, another.categories)
        && Objects.equals(this.color, another.color)
        && this.arguments.equals(another.arguments);
  }
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Objects.hashCode(this.name);
    h += (h << 5) + this.phaseType.hashCode();
    h += (h << 5) + Long.hashCode(this.timestamp);
    h += (h << 5) + Objects.hashCode(this.duration);
    h += (h << 5) + Long.hashCode(this.processId);
    h += (h << 5) + Objects.hashCode(this.id);
    h += (h << 5) + Objects.hashCode(this.threadId);
    h += (h << 5) + Objects.hashCode(this.categories);
    h += (h << 5) + Objects.hashCode(this.color);
    h += (h << 5) + this.arguments.hashCode();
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
  static final class MutableTraceEvent
      implements TraceEvent
    {
      @javax.annotation.Nullable String name;
      @javax.annotation.Nullable PhaseType phaseType;
      long timestamp;
      boolean timestampSet;
      @javax.annotation.Nullable Long duration;
      long processId;
      boolean processIdSet;
      @javax.annotation.Nullable Long id;
      @javax.annotation.Nullable Long threadId;
      @javax.annotation.Nullable String categories;
      @javax.annotation.Nullable Color color;
      @javax.annotation.Nullable Map<String, Object> arguments = Collections.emptyMap();
      MutableTraceEvent() {
      }
      @JsonProperty(value = "name")
      public void setName(@Nullable String name) {
        this.name = name;
      }
      @JsonProperty(value = "ph")
      public void setPhaseType(PhaseType phaseType) {
        this.phaseType = phaseType;
      }
      @JsonProperty(value = "ts")
      public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        this.timestampSet = true;
      }
      @JsonProperty(value = "dur")
      public void setDuration(@Nullable Long duration) {
        this.duration = duration;
      }
      @JsonProperty(value = "pid")
      public void setProcessId(long processId) {
        this.processId = processId;
        this.processIdSet = true;
      }
      @JsonProperty(value = "id")
      public void setId(@Nullable Long id) {
        this.id = id;
      }
      @JsonProperty(value = "tid")
      public void setThreadId(@Nullable Long threadId) {
        this.threadId = threadId;
      }
      @JsonProperty(value = "cat")
      public void setCategories(@Nullable String categories) {
        this.categories = categories;
      }
      @JsonProperty(value = "cname")
      public void setColor(@Nullable Color color) {
        this.color = color;
      }
      @JsonProperty(value = "args")
      public void setArguments(Map<String, Object> arguments) {
        this.arguments = arguments;
      }
      @Override
      public String getName() { throw new UnsupportedOperationException(); }
      @Override
      public PhaseType getPhaseType() { throw new UnsupportedOperationException(); }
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
  static ImmutableTraceEvent fromJson(MutableTraceEvent json) {
    Builder builder = builder();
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
  public static Builder builder() {
    return new Builder();
  }
  @NotThreadSafe
  @Generated(from = "TraceEvent", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_PHASE_TYPE = 0x1L;
    private static final long INIT_BIT_TIMESTAMP = 0x2L;
    private static final long INIT_BIT_PROCESS_ID = 0x4L;
    private long initBits = 0x7L;
    private @javax.annotation.Nullable String name;
    private @javax.annotation.Nullable PhaseType phaseType;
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
    @JsonProperty(value = "name")
    public final Builder name(@Nullable String name) {
      this.name = name;
      return this;
    }
    @JsonProperty(value = "ph")
    public final Builder phaseType(PhaseType phaseType) {
      this.phaseType = Objects.requireNonNull(phaseType, "phaseType");
      initBits &= ~INIT_BIT_PHASE_TYPE;
      return this;
    }
    @JsonProperty(value = "ts")
    public final Builder timestamp(long timestamp) {
      this.timestamp = timestamp;
      initBits &= ~INIT_BIT_TIMESTAMP;
      return this;
    }
    @JsonProperty(value = "dur")
    public final Builder duration(@Nullable Long duration) {
      this.duration = duration;
      return this;
    }
    @JsonProperty(value = "pid")
    public final Builder processId(long processId) {
      this.processId = processId;
      initBits &= ~INIT_BIT_PROCESS_ID;
      return this;
    }
    @JsonProperty(value = "id")
    public final Builder id(@Nullable Long id) {
      this.id = id;
      return this;
    }
    @JsonProperty(value = "tid")
    public final Builder threadId(@Nullable Long threadId) {
      this.threadId = threadId;
      return this;
    }
    @JsonProperty(value = "cat")
    public final Builder categories(@Nullable String categories) {
      this.categories = categories;
      return this;
    }
    @JsonProperty(value = "cname")
    public final Builder color(@Nullable Color color) {
      this.color = color;
      return this;
    }
    public final Builder argument(String key, Object value) {
      this.arguments.put(
          Objects.requireNonNull(key, "arguments key"),
          Objects.requireNonNull(value, "arguments value"));
      return this;
    }
    public final Builder arguments(Map<String, ? extends Object> entries) {
      for (Map.Entry<String, ? extends Object> e : entries.entrySet()) {
        String key = e.getKey();
        Object value = e.getValue();
        this.arguments.put(
            Objects.requireNonNull(key, "arguments key"),
            Objects.requireNonNull(value, "arguments value"));
      }
      return this;
    }
    public TraceEvent build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableTraceEvent(this);
    }
    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<String>();
      if ((initBits & INIT_BIT_PHASE_TYPE) != 0) attributes.add("phaseType");
      if ((initBits & INIT_BIT_TIMESTAMP) != 0) attributes.add("timestamp");
      if ((initBits & INIT_BIT_PROCESS_ID) != 0) attributes.add("processId");
      return "Cannot build TraceEvent, some of required attributes are not set " + attributes;
    }
  }
  private static <K, V> Map<K, V> immutableCopy(boolean checkNulls, boolean skipNulls, Map<? extends K, ? extends V> map) {
    switch (map.size()) {
    case 0: return Collections.emptyMap();
    case 1: {
      Map.Entry<? extends K, ? extends V> e = map.entrySet().iterator().next();
      K key = e.getKey();
      V value = e.getValue();
      if (checkNulls) {
        Objects.requireNonNull(key, "key");
        Objects.requireNonNull(value, "value");
      }
      if (skipNulls && (key == null || value == null)) {
        return Collections.emptyMap();
      }
      return Collections.singletonMap(key, value);
    }
    default: {
      Map<K, V> linkedMap = new LinkedHashMap<>(map.size());
      if (skipNulls || checkNulls) {
        for (Map.Entry<? extends K, ? extends V> e : map.entrySet()) {
          K key = e.getKey();
          V value = e.getValue();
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
}
