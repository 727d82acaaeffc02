package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.primitives.Longs;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.buildcache.node.config.file.model.model.TargetSizeFixed;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "TargetSizeFixed", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableTargetSizeFixed implements TargetSizeFixed {
    private final long size;
    private ImmutableTargetSizeFixed() {
        this.size = TargetSizeFixed.super.getSize();
    }
    ImmutableTargetSizeFixed(TargetSizeFixedBuilder builder) {
        this.size = builder.isSizeSet()
            ? builder.size
            : TargetSizeFixed.super.getSize();
    }
    private ImmutableTargetSizeFixed(long size) {
        this.size = size;
    }
    @JsonProperty("size")
    @Override
    public long getSize() {
        return size;
    }
    /**
     * Copy the current immutable object by setting a value for the {@link TargetSizeFixed#getSize() size} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for size
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableTargetSizeFixed withSize(long value) {
        if (this.size == value) return this;
        return intern(new ImmutableTargetSizeFixed(value));
    }
    /**
     * This instance is equal to all instances of {@code ImmutableTargetSizeFixed} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof ImmutableTargetSizeFixed
            && equalTo((ImmutableTargetSizeFixed) another);
    }
    private boolean equalTo(ImmutableTargetSizeFixed another) {
        return size == another.size;
    }
    /**
     * Computes a hash code from attributes: {@code size}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + Longs.hashCode(size);
        return h;
    }
    /**
     * Prints the immutable value {@code TargetSizeFixed} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper("TargetSizeFixed")
            .omitNullValues()
            .add("size", size)
            .toString();
    }
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static ImmutableTargetSizeFixed fromJson(TargetSizeFixedJson json) {
        TargetSizeFixedBuilder builder = ImmutableTargetSizeFixed.builder();
        if (json.sizeSet) {
            builder.setSize(json.size);
        }
        return builder.build();
    }
    private static final ImmutableTargetSizeFixed DEFAULT_INSTANCE = intern(new ImmutableTargetSizeFixed());
    /**
     * Returns the default immutable instance of {@link TargetSizeFixed}.
     * This instance has default or derived attribute values.
     */
    public static ImmutableTargetSizeFixed getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
    static ImmutableTargetSizeFixed intern(ImmutableTargetSizeFixed instance) {
        return DEFAULT_INSTANCE != null && DEFAULT_INSTANCE.equalTo(instance)
            ? DEFAULT_INSTANCE
            : instance;
    }
    public static ImmutableTargetSizeFixed copyOf(TargetSizeFixed instance) {
        if (instance instanceof ImmutableTargetSizeFixed) {
            return (ImmutableTargetSizeFixed) instance;
        }
        return ImmutableTargetSizeFixed.builder()
            .from(instance)
            .build();
    }
    /**
     * Creates a builder for {@link TargetSizeFixed}.
     * @return A new TargetSizeFixed builder
     */
    public static TargetSizeFixedBuilder builder() {
        return new TargetSizeFixedBuilder();
    }
    @Generated(from = "TargetSizeFixed", generator = "Immutables")
    public static final class TargetSizeFixedBuilder implements TargetSizeFixed.TargetSizeFixedBuilder {
        private static final long INIT_BIT_SIZE = 0x1L;
        private long initBits = 0x1L;
        long size;
        TargetSizeFixedBuilder() {
        }
        /**
         * Fill a builder with attribute values from the provided {@code TargetSizeFixed} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @Override
        @CanIgnoreReturnValue 
        public final TargetSizeFixedBuilder from(TargetSizeFixed instance) {
            Objects.requireNonNull(instance, "instance");
            setSize(instance.getSize());
            return this;
        }
        /**
         * Initializes the value for the {@link TargetSizeFixed#getSize() size} attribute.
         * @param size The value for size 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("size")
        @CanIgnoreReturnValue 
        public final TargetSizeFixedBuilder setSize(long size) {
            this.size = size;
            initBits &= ~INIT_BIT_SIZE;
            return this;
        }
        /**
         * Clears the value of this builder and returns it to an uninitialized state.
         * 
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public TargetSizeFixedBuilder clear() {
            initBits = 0x1L;
            size = 0L;
            return this;
        }
        /**
         * Builds a new {@link TargetSizeFixed TargetSizeFixed}.
         * @return An immutable instance of TargetSizeFixed
         */
        public ImmutableTargetSizeFixed build() {
            return ImmutableTargetSizeFixed.intern(new ImmutableTargetSizeFixed(this));
        }
        boolean isSizeSet() {
            return (initBits & INIT_BIT_SIZE) == 0;
        }
        public BuildableValue build4() {
            return build();
        }
    }
    @Deprecated
    @JsonDeserialize
    @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
    @Generated(from = "TargetSizeFixed", generator = "Immutables")
    static final class TargetSizeFixedJson implements TargetSizeFixed {
        @JsonIgnore long size;
        @JsonIgnore boolean sizeSet;
        @JsonProperty("size")
        public void setSize(long size) {
            this.size = size;
            this.sizeSet = true;
        }
        @Override
        public long getSize() { throw new UnsupportedOperationException(); }
    }
}
