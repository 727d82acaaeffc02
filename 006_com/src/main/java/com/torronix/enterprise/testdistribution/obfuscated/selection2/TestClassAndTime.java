package com.torronix.enterprise.testdistribution.obfuscated.selection2;

import com.torronix.nullability.Nullable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "TestClassAndTime", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class TestClassAndTime implements TestClassAndTimeInfo {
    private final ClassNameHash classNameHash;
    private final @Nullable Duration duration;

    private TestClassAndTime() {
        this.classNameHash = null;
        this.duration = null;
    }

    private TestClassAndTime(ClassNameHash classNameHash, @Nullable Duration duration) {
        this.classNameHash = Objects.requireNonNull(classNameHash, "classNameHash");
        this.duration = duration;
    }

    private TestClassAndTime(TestClassAndTime.Builder builder) {
        this.classNameHash = builder.classNameHash;
        this.duration = builder.duration;
    }

    @Override
    @com.torronix.enterprise.testdistribution.obfuscated.a.w(a = "classNameHash")
    public ClassNameHash getClassNameHash() {
        return this.classNameHash;
    }

    @Override
    @com.torronix.enterprise.testdistribution.obfuscated.a.w(a = "duration")
    public @Nullable Duration getDuration() {
        return this.duration;
    }

    /**
     * This instance is equal to all instances of {@code TestClassAndTime} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@javax.annotation.Nullable Object another) {
        if (this == another) return true;
        return another instanceof TestClassAndTime
                && equalTo(0, (TestClassAndTime) another);
    }

    private boolean equalTo(int synthetic, TestClassAndTime another) {
        return classNameHash.equals(another.classNameHash)
                && Objects.equals(duration, another.duration);
    }

    /**
     * Computes a hash code from attributes: {@code classNameHash}, {@code duration}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + classNameHash.hashCode();
        h += (h << 5) + Objects.hashCode(duration);
        return h;
    }

    /**
     * Prints the immutable value {@code TestClassAndTime} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "TestClassAndTime{"
                + "classNameHash=" + classNameHash
                + ", duration=" + duration
                + "}";
    }

    /**
     * JSON representation is for deprecated use by abstraction types only.
     */
    @Deprecated
    @com.torronix.enterprise.testdistribution.obfuscated.l.c
    @com.torronix.enterprise.testdistribution.obfuscated.a.f(e = com.torronix.enterprise.testdistribution.obfuscated.a.f.b.NONE)
    @Generated(from = "TestClassAndTime", generator = "Immutables")
    static final class Json implements TestClassAndTimeInfo {
        @javax.annotation.Nullable ClassNameHash classNameHash;
        @javax.annotation.Nullable Duration duration;

        @com.torronix.enterprise.testdistribution.obfuscated.a.w(a = "classNameHash")
        public void setClassNameHash(ClassNameHash classNameHash) {
            this.classNameHash = classNameHash;
        }

        @com.torronix.enterprise.testdistribution.obfuscated.a.w(a = "duration")
        public void setDuration(@Nullable Duration duration) {
            this.duration = duration;
        }

        @Override
        public ClassNameHash getClassNameHash() { throw new UnsupportedOperationException(); }
        @Override
        public Duration getDuration() { throw new UnsupportedOperationException(); }
    }

    /**
     * JSON creator is for deprecated use by abstraction types only.
     * @param json The JSON-bindable data structure
     * @return An immutable value type
     */
    @Deprecated
    @com.torronix.enterprise.testdistribution.obfuscated.a.h(a = com.torronix.enterprise.testdistribution.obfuscated.a.h.a.DELEGATING)
    static TestClassAndTime fromJson(Json json) {
        TestClassAndTime.Builder builder = builder();
        if (json.classNameHash != null) {
            builder.classNameHash(json.classNameHash);
        }
        if (json.duration != null) {
            builder.duration(json.duration);
        }
        return (TestClassAndTime) builder.build();
    }

    /**
     * Construct a new immutable {@code TestClassAndTime} instance.
     * @param classNameHash The value for the {@code classNameHash} attribute
     * @param duration The value for the {@code duration} attribute
     * @return An immutable TestClassAndTime instance
     */
    public static TestClassAndTimeInfo of(ClassNameHash classNameHash, @Nullable Duration duration) {
        return new TestClassAndTime(classNameHash, duration);
    }

    /**
     * Creates a builder for {@link TestClassAndTime TestClassAndTime}.
     * <pre>
     * TestClassAndTime.builder()
     *    .classNameHash(com.torronix.enterprise.testdistribution.obfuscated.selection2.ClassNameHash) // required {@link TestClassAndTime#getClassNameHash() classNameHash}
     *    .duration(java.time.Duration | null) // nullable {@link TestClassAndTime#getDuration() duration}
     *    .build();
     * </pre>
     * @return A new TestClassAndTime builder
     */
    public static TestClassAndTime.Builder builder() {
        return new TestClassAndTime.Builder();
    }

    /**
     * Builds instances of type {@link TestClassAndTime TestClassAndTime}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "TestClassAndTime", generator = "Immutables")
    @NotThreadSafe
    public static final class Builder {
        private static final long INIT_BIT_CLASS_NAME_HASH = 0x1L;
        private long initBits = 0x1L;

        private @javax.annotation.Nullable ClassNameHash classNameHash;
        private @javax.annotation.Nullable Duration duration;

        private Builder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code TestClassAndTimeInfo} instance.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        public final TestClassAndTime.Builder from(TestClassAndTimeInfo instance) {
            Objects.requireNonNull(instance, "instance");
            classNameHash(instance.getClassNameHash());
            Duration durationValue = instance.getDuration();
            if (durationValue != null) {
                duration(durationValue);
            }
            return this;
        }

        /**
         * Initializes the value for the {@link TestClassAndTime#getClassNameHash() classNameHash} attribute.
         * @param classNameHash The value for classNameHash
         * @return {@code this} builder for use in a chained invocation
         */
        @com.torronix.enterprise.testdistribution.obfuscated.a.w(a = "classNameHash")
        public final TestClassAndTime.Builder classNameHash(ClassNameHash classNameHash) {
            this.classNameHash = Objects.requireNonNull(classNameHash, "classNameHash");
            initBits &= ~INIT_BIT_CLASS_NAME_HASH;
            return this;
        }

        /**
         * Initializes the value for the {@link TestClassAndTime#getDuration() duration} attribute.
         * @param duration The value for duration (can be {@code null})
         * @return {@code this} builder for use in a chained invocation
         */
        @com.torronix.enterprise.testdistribution.obfuscated.a.w(a = "duration")
        public final TestClassAndTime.Builder duration(@Nullable Duration duration) {
            this.duration = duration;
            return this;
        }

        /**
         * Builds a new {@link TestClassAndTime TestClassAndTime}.
         * @return An immutable instance of TestClassAndTime
         * @throws IllegalStateException if any required attributes are missing
         */
        public TestClassAndTimeInfo build() {
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new TestClassAndTime(this);
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & INIT_BIT_CLASS_NAME_HASH) != 0) attributes.add("classNameHash");
            return "Cannot build TestClassAndTime, some of required attributes are not set " + attributes;
        }
    }
}
