package com.torronix.enterprise.testselection.common.model.api.base;

import com.torronix.enterprise.selecttests.ClassNameHash;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonIgnore;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonProperty;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.torronix.nullability.Nullable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.immutables.value.Generated;

@SuppressFBWarnings
@Generated(from = "TestClassAndTime", generator = "Immutables")
public final class ImmutableTestClassAndTime implements TestClassAndTime {

    private final ClassNameHash classNameHash;
    @Nullable
    private final Duration duration;

    private ImmutableTestClassAndTime() {
        this.classNameHash = null;
        this.duration = null;
    }

    private ImmutableTestClassAndTime(ClassNameHash classNameHash, @Nullable Duration duration) {
        this.classNameHash = Objects.requireNonNull(classNameHash, "classNameHash");
        this.duration = duration;
    }

    private ImmutableTestClassAndTime(Builder builder) {
        this.classNameHash = builder.classNameHash;
        this.duration = builder.duration;
    }

    /**
     * A hash of the test class name
     */
    @JsonProperty(value = "classNameHash", required = true)
    @Override
    public ClassNameHash getClassNameHash() {
        return classNameHash;
    }

    /**
     * The duration of the test class, or {@code null} if unavailable.
     * @return The duration
     */
    @JsonProperty(value = "duration")
    @Nullable
    @Override
    public Duration getDuration() {
        return duration;
    }

    @Override
    public boolean equals(Object another) {
        if (this == another)
            return true;
        return another instanceof ImmutableTestClassAndTime
                && equalsByValue((ImmutableTestClassAndTime) another);
    }

    private boolean equalsByValue(ImmutableTestClassAndTime another) {
        return classNameHash.equals(another.classNameHash)
                && Objects.equals(duration, another.duration);
    }

    @Override
    public int hashCode() {
        int hash = 0x1505;
        hash += (hash << 5) + classNameHash.hashCode();
        hash += (hash << 5) + Objects.hashCode(duration);
        return hash;
    }

    @Override
    public String toString() {
        return "TestClassAndTime{"
                +"classNameHash=" + classNameHash
                +", duration=" + duration
                +"}";
    }

    @JsonDeserialize
    @Deprecated
    @Generated(from = "TestClassAndTime", generator = "Immutables")
    static final class Json implements TestClassAndTime {
        @JsonIgnore ClassNameHash _classNameHash;
        @JsonIgnore Duration _duration;

        @JsonProperty(value = "classNameHash", required = true) 
        public void setClassNameHash(ClassNameHash classNameHash) {
            this._classNameHash = classNameHash;
        }
        
        @JsonProperty(value = "duration") 
        public void setDuration(@Nullable Duration duration) {
            this._duration = duration;
        }
        
        @Override
        public ClassNameHash getClassNameHash() { throw new UnsupportedOperationException(); }
        @Override
        public Duration getDuration() { throw new UnsupportedOperationException(); }
        
    }

    /** @deprecated use {@link #of(ClassNameHash classNameHash, Duration duration)} instead. */
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    @Deprecated
    static ImmutableTestClassAndTime fromJson(Json json) {
        ImmutableTestClassAndTime.Builder builder = ImmutableTestClassAndTime.builder();
        if (json._classNameHash != null) {
            builder.classNameHash(json._classNameHash);
        }
        if (json._duration != null) {
            builder.duration(json._duration);
        }
        return (ImmutableTestClassAndTime) builder.build();
    }

    /**
     * Construct a new immutable {@code TestClassAndTime} instance.
     * @param classNameHash The value for the {@code classNameHash} attribute
     * @param duration The value for the {@code duration} attribute
     * @return An immutable TestClassAndTime instance
     */
    public static TestClassAndTime of(ClassNameHash classNameHash, @Nullable Duration duration) {
        return new ImmutableTestClassAndTime(classNameHash, duration);
    }

    /**
     * Creates a builder for {@link ImmutableTestClassAndTime TestClassAndTime}.
     * <pre>
     * ImmutableTestClassAndTime.builder()
     *    .classNameHash(com.torronix.enterprise.testselection.common.model.api.base.ClassNameHash) // required {@link TestClassAndTime#getClassNameHash() classNameHash}
     *    .duration(java.time.Duration | null) // nullable {@link TestClassAndTime#getDuration() duration}
     *    .build();
     * </pre>
     * @return A new ImmutableTestClassAndTime builder
     */
    public static ImmutableTestClassAndTime.Builder builder() {
        return new ImmutableTestClassAndTime.Builder();
    }

    /**
     * Builds instances of type {@link ImmutableTestClassAndTime TestClassAndTime}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "TestClassAndTime", generator = "Immutables")
    public static final class Builder {
        private static final long INIT_BIT_CLASS_NAME_HASH = 0x1L;
        private long initBits = 0x1L;

        private ClassNameHash classNameHash;
        @Nullable
        private Duration duration;

        private Builder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code TestClassAndTime} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * Absent optional values will not replace present values.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        public final ImmutableTestClassAndTime.Builder from(TestClassAndTime instance) {
            Objects.requireNonNull(instance, "instance");
            classNameHash(instance.getClassNameHash());
            Duration durationValue = instance.getDuration();
            if (durationValue != null) {
                duration(durationValue);
            }
            return (ImmutableTestClassAndTime.Builder) this;
        }

        /**
         * Initializes the value for the {@link TestClassAndTime#getClassNameHash() classNameHash} attribute.
         * @param classNameHash The value for classNameHash 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty(value = "classNameHash", required = true)
        public final ImmutableTestClassAndTime.Builder classNameHash(ClassNameHash classNameHash) {
            this.classNameHash = Objects.requireNonNull(classNameHash, "classNameHash");
            initBits &= ~INIT_BIT_CLASS_NAME_HASH;
            return (ImmutableTestClassAndTime.Builder) this;
        }

        /**
         * Initializes the value for the {@link TestClassAndTime#getDuration() duration} attribute.
         * @param duration The value for duration (can be null) 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty(value = "duration")
        public final ImmutableTestClassAndTime.Builder duration(@Nullable Duration duration) {
            this.duration = duration;
            return (ImmutableTestClassAndTime.Builder) this;
        }

        /**
         * Builds a new {@link ImmutableTestClassAndTime TestClassAndTime}.
         * @return An immutable instance of TestClassAndTime
         * @throws java.lang.IllegalStateException if any required attributes are missing
         */
        public TestClassAndTime build() {
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new ImmutableTestClassAndTime(this);
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & INIT_BIT_CLASS_NAME_HASH) != 0) attributes.add("classNameHash");
            return "Cannot build TestClassAndTime, some of required attributes are not set " + attributes;
        }
    }
}
