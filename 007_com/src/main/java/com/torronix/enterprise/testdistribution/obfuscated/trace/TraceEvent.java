package com.torronix.enterprise.testdistribution.obfuscated.trace;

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

@ParametersAreNonnullByDefault
@Generated(from = "TraceEvent", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class TraceEvent implements TraceRecord {
    private final @Nullable String name;
    private final TraceRecord.PhaseType phaseType;
    private final long timestamp;
    private final long processId;
    private final @Nullable Long id;
    private final @Nullable Long threadId;
    private final @Nullable String categories;
    private final @Nullable TraceRecord.Color color;
    private final Map<String, Object> arguments;

    private TraceEvent(TraceEvent.Builder builder) {
        this.name = builder.name;
        this.phaseType = builder.phaseType;
        this.timestamp = builder.timestamp;
        this.processId = builder.processId;
        this.id = builder.id;
        this.threadId = builder.threadId;
        this.categories = builder.categories;
        this.color = builder.color;
        this.arguments = copyArguments(false, false, builder.arguments);
    }

    /**
     * Event name
     */
    @Override
    public @Nullable String getName() {
        return name;
    }

    /**
     * Event phase type
     */
    @Override
    public TraceRecord.PhaseType getPhaseType() {
        return phaseType;
    }

    /**
     * Event timestamp
     */
    @Override
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Process ID
     */
    @Override
    public long getProcessId() {
        return processId;
    }

    /**
     * Identifier for event
     */
    @Override
    public @Nullable Long getId() {
        return id;
    }

    /**
     * Thread ID for event
     */
    @Override
    public @Nullable Long getThreadId() {
        return threadId;
    }

    /**
     * Event categories
     */
    @Override
    public @Nullable String getCategories() {
        return categories;
    }

    /**
     * Event color
     */
    @Override
    public @Nullable TraceRecord.Color getColor() {
        return color;
    }

    /**
     * Event arguments
     */
    @Override
    public Map<String, Object> getArguments() {
        return arguments;
    }

    @Override
    public boolean equals(@javax.annotation.Nullable Object another) {
        if (this == another) return true;
        return another instanceof TraceEvent
                && sameEvent((TraceEvent) another);
    }

    private boolean sameEvent(TraceEvent another) {
        return Objects.equals(name, another.name)
                && phaseType.equals(another.phaseType)
                && timestamp == another.timestamp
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
                + ", processId=" + processId
                + ", id=" + id
                + ", threadId=" + threadId
                + ", categories=" + categories
                + ", color=" + color
                + ", arguments=" + arguments
                + "}";
    }

    public static TraceEvent.Builder builder() {
        return new TraceEvent.Builder();
    }

    @Generated(from = "TraceEvent", generator = "Immutables")
    @NotThreadSafe
    public static final class Builder {
        private static final long INIT_BIT_PHASE_TYPE = 0x1L;
        private static final long INIT_BIT_TIMESTAMP = 0x2L;
        private static final long INIT_BIT_PROCESS_ID = 0x4L;
        private long initBits = 0x7L;

        private @javax.annotation.Nullable String name;
        private @javax.annotation.Nullable TraceRecord.PhaseType phaseType;
        private long timestamp;
        private long processId;
        private @javax.annotation.Nullable Long id;
        private @javax.annotation.Nullable Long threadId;
        private @javax.annotation.Nullable String categories;
        private @javax.annotation.Nullable TraceRecord.Color color;
        private Map<String, Object> arguments = new LinkedHashMap<String, Object>();

        private Builder() {
        }

        /**
         * Event name
         */
        public final TraceEvent.Builder name(@Nullable String name) {
            this.name = name;
            return this;
        }

        /**
         * Event phase type
         */
        public final TraceEvent.Builder phaseType(TraceRecord.PhaseType phaseType) {
            this.phaseType = Objects.requireNonNull(phaseType, "phaseType");
            initBits &= ~INIT_BIT_PHASE_TYPE;
            return this;
        }

        /**
         * Event timestamp
         */
        public final TraceEvent.Builder timestamp(long timestamp) {
            this.timestamp = timestamp;
            initBits &= ~INIT_BIT_TIMESTAMP;
            return this;
        }

        /**
         * Process ID
         */
        public final TraceEvent.Builder processId(long processId) {
            this.processId = processId;
            initBits &= ~INIT_BIT_PROCESS_ID;
            return this;
        }

        /**
         * Identifier for event
         */
        public final TraceEvent.Builder id(@Nullable Long id) {
            this.id = id;
            return this;
        }

        /**
         * Thread ID for event
         */
        public final TraceEvent.Builder threadId(@Nullable Long threadId) {
            this.threadId = threadId;
            return this;
        }

        /**
         * Event categories
         */
        public final TraceEvent.Builder categories(@Nullable String categories) {
            this.categories = categories;
            return this;
        }

        /**
         * Event color
         */
        public final TraceEvent.Builder color(@Nullable TraceRecord.Color color) {
            this.color = color;
            return this;
        }

        /**
         * Event arguments
         */
        public final TraceEvent.Builder argument(String key, Object value) {
            this.arguments.put(Objects.requireNonNull(key, "arguments key"), Objects.requireNonNull(value, "arguments value"));
            return this;
        }

        public TraceEvent build() {
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new TraceEvent(this);
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<String>();
            if ((initBits & INIT_BIT_PHASE_TYPE) != 0) attributes.add("phaseType");
            if ((initBits & INIT_BIT_TIMESTAMP) != 0) attributes.add("timestamp");
            if ((initBits & INIT_BIT_PROCESS_ID) != 0) attributes.add("processId");
            return "Cannot build TraceEvent, some of required attributes are not set " + attributes;
        }
    }

    private static <K, V> Map<K, V> copyArguments(boolean checkNulls, boolean skipNulls, Map<? extends K, ? extends V> map) {
        switch (map.size()) {
            case 0: return Collections.emptyMap();
            default:
                Map<K, V> linkedMap = new LinkedHashMap<K, V>(map.size());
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
                        linkedMap.put(k, v);
                    }
                } else {
                    linkedMap.putAll(map);
                }
                return Collections.unmodifiableMap(linkedMap);
            case 1: {
                Map.Entry<? extends K, ? extends V> e = map.entrySet().iterator().next();
                K k = e.getKey();
                V v = e.getValue();
                if (checkNulls) {
                    Objects.requireNonNull(k, "key");
                    Objects.requireNonNull(v, "value");
                }
                if (skipNulls && (k == null || v == null)) {
                    return Collections.<K, V>emptyMap();
                }
                return Collections.singletonMap(k, v);
            }
        }
    }
}
