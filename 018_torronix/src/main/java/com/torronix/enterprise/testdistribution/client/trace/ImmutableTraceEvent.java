package com.torronix.enterprise.testdistribution.client.trace;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonProperty;
import com.torronix.nullability.Nullable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "TraceEvent", generator = "Immutables")
@SuppressFBWarnings
public final class ImmutableTraceEvent implements TraceEvent {
    @Nullable
    private final String name;
    private final TraceEvent.Phase phaseType;
    private final long timestamp;
    @Nullable
    private final Long duration;
    private final long processId;
    @Nullable
    private final Long id;
    @Nullable
    private final Long threadId;
    @Nullable
    private final String categories;
    @Nullable
    private final TraceEvent.Color color;
    private final Map<String, Object> arguments;

    private ImmutableTraceEvent() {
        name = null;
        phaseType = null;
        timestamp = 0L;
        duration = null;
        processId = 0L;
        id = null;
        threadId = null;
        categories = null;
        color = null;
        arguments = null;
    }

    private ImmutableTraceEvent(ImmutableTraceEvent.Builder builder) {
        name = builder.name;
        phaseType = builder.phaseType;
        timestamp = builder.timestamp;
        duration = builder.duration;
        processId = builder.processId;
        id = builder.id;
        threadId = builder.threadId;
        categories = builder.categories;
        color = builder.color;
        arguments = createUnmodifiableMap(false, false, builder.arguments);
    }

    @Override
    @JsonProperty("name")
    @Nullable
    public String getName() {
        return name;
    }

    @Override
    @JsonProperty("ph")
    public TraceEvent.Phase getPhaseType() {
        return phaseType;
    }

    @Override
    @JsonProperty("ts")
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    @JsonProperty("dur")
    @Nullable
    public Long getDuration() {
        return duration;
    }

    @Override
    @JsonProperty("pid")
    public long getProcessId() {
        return processId;
    }

    @Override
    @JsonProperty("id")
    @Nullable
    public Long getId() {
        return id;
    }

    @Override
    @JsonProperty("tid")
    @Nullable
    public Long getThreadId() {
        return threadId;
    }

    @Override
    @JsonProperty("cat")
    @Nullable
    public String getCategories() {
        return categories;
    }

    @Override
    @JsonProperty("cname")
    @Nullable
    public TraceEvent.Color getColor() {
        return color;
    }

    @Override
    @JsonProperty("args")
    public Map<String, Object> getArguments() {
        return arguments;
    }

    @Override
    public boolean equals(Object another) {
        if (this == another) {
            return true;
        }
        return another instanceof ImmutableTraceEvent && equalTo((ImmutableTraceEvent) another);
    }

    private boolean equalTo(ImmutableTraceEvent another) {
        return Objects.equals(name, another.name) && phaseType.equals(another.phaseType) && timestamp == another.timestamp
                && Objects.equals(duration, another.duration) && processId == another.processId && Objects.equals(id, another.id)
                && Objects.equals(threadId, another.threadId) && Objects.equals(categories, another.categories)
                && Objects.equals(color, another.color) && arguments.equals(another.arguments);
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
        return "TraceEvent{name=" + name + ", phaseType=" + phaseType + ", timestamp=" + timestamp + ", duration=" + duration + ", processId="
                + processId + ", id=" + id + ", threadId=" + threadId + ", categories=" + categories + ", color=" + color + ", arguments=" + arguments + "}";
    }

    public static ImmutableTraceEvent.Builder builder() {
        return new ImmutableTraceEvent.Builder();
    }

    @Generated(from = "TraceEvent", generator = "Immutables")
    public static final class Builder {
        // one bit per required attribute that has not been set yet
        private long initBits = 7L;
        private String name;
        private TraceEvent.Phase phaseType;
        private long timestamp;
        private Long duration;
        private long processId;
        private Long id;
        private Long threadId;
        private String categories;
        private TraceEvent.Color color;
        private Map<String, Object> arguments = new LinkedHashMap<>();

        private Builder() {}

        @JsonProperty("name")
        public final ImmutableTraceEvent.Builder name(@Nullable String name) {
            this.name = name;
            return this;
        }

        @JsonProperty("ph")
        public final ImmutableTraceEvent.Builder phaseType(TraceEvent.Phase phaseType) {
            this.phaseType = Objects.requireNonNull(phaseType, "phaseType");
            initBits &= ~1L;
            return this;
        }

        @JsonProperty("ts")
        public final ImmutableTraceEvent.Builder timestamp(long timestamp) {
            this.timestamp = timestamp;
            initBits &= ~2L;
            return this;
        }

        @JsonProperty("dur")
        public final ImmutableTraceEvent.Builder duration(@Nullable Long duration) {
            this.duration = duration;
            return this;
        }

        @JsonProperty("pid")
        public final ImmutableTraceEvent.Builder processId(long processId) {
            this.processId = processId;
            initBits &= ~4L;
            return this;
        }

        @JsonProperty("id")
        public final ImmutableTraceEvent.Builder id(@Nullable Long id) {
            this.id = id;
            return this;
        }

        @JsonProperty("tid")
        public final ImmutableTraceEvent.Builder threadId(@Nullable Long threadId) {
            this.threadId = threadId;
            return this;
        }

        @JsonProperty("cat")
        public final ImmutableTraceEvent.Builder categories(@Nullable String categories) {
            this.categories = categories;
            return this;
        }

        @JsonProperty("cname")
        public final ImmutableTraceEvent.Builder color(@Nullable TraceEvent.Color color) {
            this.color = color;
            return this;
        }

        public final ImmutableTraceEvent.Builder putArguments(String key, Object value) {
            arguments.put(Objects.requireNonNull(key, "arguments key"), Objects.requireNonNull(value, "arguments value"));
            return this;
        }

        public TraceEvent build() {
            if (initBits != 0L) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new ImmutableTraceEvent(this);
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & 1L) != 0L) {
                attributes.add("phaseType");
            }
            if ((initBits & 2L) != 0L) {
                attributes.add("timestamp");
            }
            if ((initBits & 4L) != 0L) {
                attributes.add("processId");
            }
            return "Cannot build TraceEvent, some of required attributes are not set " + attributes;
        }
    }

    private static <K, V> Map<K, V> createUnmodifiableMap(boolean checkNulls, boolean skipNulls, Map<? extends K, ? extends V> map) {
        switch (map.size()) {
            case 0:
                return Collections.emptyMap();
            case 1:
                {
                    Map.Entry<? extends K, ? extends V> e = map.entrySet().iterator().next();
                    K k = e.getKey();
                    V v = e.getValue();
                    if (checkNulls) {
                        Objects.requireNonNull(k, "key");
                        Objects.requireNonNull(v, "value");
                    }
                    if (skipNulls && (k == null || v == null)) {
                        return Collections.emptyMap();
                    }
                    return Collections.singletonMap(k, v);
                }
            default:
                {
                    Map<K, V> linkedMap = new LinkedHashMap<>(map.size());
                    if (!skipNulls && !checkNulls) {
                        linkedMap.putAll(map);
                    } else {
                        for (Map.Entry<? extends K, ? extends V> e : map.entrySet()) {
                            K k = e.getKey();
                            V v = e.getValue();
                            if (skipNulls) {
                                if (k == null || v == null) {
                                    continue;
                                }
                            } else if (checkNulls) {
                                Objects.requireNonNull(k, "key");
                                Objects.requireNonNull(v, "value");
                            }
                            linkedMap.put(k, v);
                        }
                    }
                    return Collections.unmodifiableMap(linkedMap);
                }
        }
    }
}
