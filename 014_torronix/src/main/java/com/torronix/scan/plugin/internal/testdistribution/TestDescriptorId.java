package com.torronix.scan.plugin.internal.testdistribution;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "TestDescriptorId", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class TestDescriptorId implements TestId {
    private final String value;

    private TestDescriptorId(String value) {
        this.value = value;
    }

    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) {
            return true;
        }
        return another instanceof TestDescriptorId && equalTo((TestDescriptorId) another);
    }

    private boolean equalTo(TestDescriptorId another) {
        return value.equals(another.value);
    }

    @Override
    public int hashCode() {
        int h = 5381;
        return h + ((h << 5) + value.hashCode());
    }

    @Override
    public String toString() {
        return "TestDescriptorId{value=" + value + "}";
    }

    public static Builder builder() {
        return new Builder();
    }

    @Generated(from = "TestDescriptorId", generator = "Immutables")
    public static final class Builder {
        // bit 0 stays set until the value has been given
        private long initBits = 1L;
        @Nullable
        private String value;

        private Builder() {}

        public final Builder value(String value) {
            this.value = Objects.requireNonNull(value, "value");
            initBits &= ~1L;
            return this;
        }

        public TestDescriptorId build() {
            if (initBits != 0L) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new TestDescriptorId(value);
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & 1L) != 0L) {
                attributes.add("value");
            }
            return "Cannot build TestDescriptorId, some of required attributes are not set " + attributes;
        }
    }
}
