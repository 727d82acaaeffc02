package com.torronix.enterprise.testdistribution.client.execution;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import org.immutables.value.Generated;

@Generated(from = "TestExecutorsMatched", generator = "Immutables")
@SuppressFBWarnings
final class TestExecutorsMatched implements ExecutorAvailability {
    private final Instant instant;
    private final boolean hasMatchingLocalExecutors;
    private final Boolean hasMatchingRemoteExecutors;

    private TestExecutorsMatched() {
        instant = null;
        hasMatchingLocalExecutors = false;
        hasMatchingRemoteExecutors = null;
    }

    private TestExecutorsMatched(TestExecutorsMatched original, Instant instant, boolean hasMatchingLocalExecutors,
            Boolean hasMatchingRemoteExecutors) {
        this.instant = instant;
        this.hasMatchingLocalExecutors = hasMatchingLocalExecutors;
        this.hasMatchingRemoteExecutors = hasMatchingRemoteExecutors;
    }

    @Override
    public Instant getInstant() {
        return instant;
    }

    @Override
    public boolean isLocal() {
        return hasMatchingLocalExecutors;
    }

    @Override
    public Optional<Boolean> getRemoteMatch() {
        return Optional.ofNullable(hasMatchingRemoteExecutors);
    }

    @Override
    public boolean equals(Object another) {
        if (this == another) {
            return true;
        }
        return another instanceof TestExecutorsMatched && equalTo((TestExecutorsMatched) another);
    }

    private boolean equalTo(TestExecutorsMatched another) {
        return instant.equals(another.instant) && hasMatchingLocalExecutors == another.hasMatchingLocalExecutors
                && Objects.equals(hasMatchingRemoteExecutors, another.hasMatchingRemoteExecutors);
    }

    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + instant.hashCode();
        h += (h << 5) + Boolean.hashCode(hasMatchingLocalExecutors);
        h += (h << 5) + Objects.hashCode(hasMatchingRemoteExecutors);
        return h;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("TestExecutorsMatched{");
        builder.append("instant=").append(instant);
        builder.append(", ");
        builder.append("hasMatchingLocalExecutors=").append(hasMatchingLocalExecutors);
        if (hasMatchingRemoteExecutors != null) {
            builder.append(", ");
            builder.append("hasMatchingRemoteExecutors=").append(hasMatchingRemoteExecutors);
        }
        return builder.append("}").toString();
    }

    public static Builder builder() {
        return new Builder();
    }

    @Generated(from = "TestExecutorsMatched", generator = "Immutables")
    public static final class Builder {
        // One bit per required attribute that has not been set yet
        private long initBits = 3L;
        private Instant instant;
        private boolean hasMatchingLocalExecutors;
        private Boolean hasMatchingRemoteExecutors;

        private Builder() {}

        public final Builder instant(Instant instant) {
            this.instant = Objects.requireNonNull(instant, "instant");
            initBits &= ~1L;
            return this;
        }

        public final Builder hasMatchingLocalExecutors(boolean hasMatchingLocalExecutors) {
            this.hasMatchingLocalExecutors = hasMatchingLocalExecutors;
            initBits &= ~2L;
            return this;
        }

        public final Builder hasMatchingRemoteExecutors(boolean hasMatchingRemoteExecutors) {
            this.hasMatchingRemoteExecutors = hasMatchingRemoteExecutors;
            return this;
        }

        public ExecutorAvailability build() {
            if (initBits != 0L) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new TestExecutorsMatched(null, instant, hasMatchingLocalExecutors, hasMatchingRemoteExecutors);
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & 1L) != 0L) {
                attributes.add("instant");
            }
            if ((initBits & 2L) != 0L) {
                attributes.add("hasMatchingLocalExecutors");
            }
            return "Cannot build TestExecutorsMatched, some of required attributes are not set " + attributes;
        }
    }
}
