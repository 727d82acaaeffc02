package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.Var;
import com.torronix.ratpack.apppath.AppPathConfig;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

/**
 * Immutable implementation of {@link AppPathConfig}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableAppPathConfig.builder()}.
 */
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@CheckReturnValue
@org.immutables.value.Generated(from = "AppPathConfig", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableAppPathConfig implements AppPathConfig {
    private final String base;

    private ImmutableAppPathConfig() {
        this.base = Objects.requireNonNull(AppPathConfig.super.getBase(), "base");
    }

    ImmutableAppPathConfig(Builder builder) {
        this.base = builder.base != null
                ? builder.base
                : Objects.requireNonNull(AppPathConfig.super.getBase(), "base");
    }

    private ImmutableAppPathConfig(String base) {
        this.base = base;
    }

    /**
     * @return The value of the {@code base} attribute
     */
    @JsonProperty("base")
    @Override
    public String getBase() {
        return base;
    }

    /**
     * Copy the current immutable object with an updated value for the {@link AppPathConfig#getBase() base} attribute.
     *
     * @param value A new value for base
     *
     * @return A new ImmutableAppPathConfig instance
     */
    public final ImmutableAppPathConfig withBase(String value) {
        String newValue = Objects.requireNonNull(value, "base");
        if (this.base.equals(newValue)) return this;
        return validate(new ImmutableAppPathConfig(newValue));
    }

    /**
     * This instance is equal to all instances of {@code ImmutableAppPathConfig} that have equal attribute values.
     *
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof ImmutableAppPathConfig
                && equalTo((ImmutableAppPathConfig) another);
    }

    private boolean equalTo(ImmutableAppPathConfig another) {
        return base.equals(another.base);
    }

    /**
     * Computes a hash code from attributes: {@code base}.
     *
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        @Var int h = 5381;
        h += (h << 5) + base.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code AppPathConfig} with attribute values.
     *
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper("AppPathConfig")
                .omitNullValues()
                .add("base", base)
                .toString();
    }

    /**
     * Utility type used to correctly read immutable object from JSON representation.
     */
    @Deprecated
    @JsonDeserialize
    @org.immutables.value.Generated(from = "AppPathConfig", generator = "Immutables")
    static final class Json implements AppPathConfig {
        @JsonIgnore
        @Nullable
        String base;

        @JsonProperty("base")
        public void setBase(String base) {
            this.base = base;
        }

        @Override
        public String getBase() {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * @param json A JSON-bindable data structure
     *
     * @return An immutable value type
     */
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static ImmutableAppPathConfig fromJson(Json json) {
        ImmutableAppPathConfig.Builder builder = ImmutableAppPathConfig.builder();
        if (json.base != null) {
            builder.base(json.base);
        }
        return builder.build();
    }

    private static final ImmutableAppPathConfig INSTANCE = validate(new ImmutableAppPathConfig());

    /**
     * Returns a default, initialized instance.
     *
     * @return A default instance
     */
    public static ImmutableAppPathConfig defaultInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("all")
    static ImmutableAppPathConfig validate(ImmutableAppPathConfig instance) {
        return INSTANCE != null && INSTANCE.equalTo(instance) ? INSTANCE : instance;
    }

    /**
     * Creates an immutable copy of a {@link AppPathConfig} value. Uses accessors to get values to initialize the new
     * immutable instance. If an instance is already immutable, it is returned as is.
     *
     * @param instance The instance to copy
     *
     * @return A copied immutable AppPathConfig instance
     */
    public static ImmutableAppPathConfig copyOf(AppPathConfig instance) {
        if (instance instanceof ImmutableAppPathConfig) {
            return (ImmutableAppPathConfig) instance;
        }
        return ImmutableAppPathConfig.builder().from(instance).build();
    }

    /**
     * Creates a builder for {@link ImmutableAppPathConfig ImmutableAppPathConfig}.
     * <pre>
     * ImmutableAppPathConfig.builder()
     *    .base(String) // required {@link AppPathConfig#getBase() base}
     *    .build();
     * </pre>
     *
     * @return A new ImmutableAppPathConfig builder
     */
    public static ImmutableAppPathConfig.Builder builder() {
        return new ImmutableAppPathConfig.Builder();
    }

    /**
     * Builds instances of type {@link ImmutableAppPathConfig ImmutableAppPathConfig}. Initialize attributes and then
     * invoke the {@link #build()} method to create an immutable instance.
     * <p>
     * <em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @org.immutables.value.Generated(from = "AppPathConfig", generator = "Immutables")
    public static final class Builder implements AppPathConfig.Builder {
        @Nullable
        String base;

        Builder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code AppPathConfig} instance. Regular attribute
         * values will be replaced with those from the given instance.
         *
         * @param instance The instance from which to copy values
         *
         * @return {@code this} builder for use in a chained invocation
         */
        @Override
        @CanIgnoreReturnValue
        public final ImmutableAppPathConfig.Builder from(AppPathConfig instance) {
            Objects.requireNonNull(instance, "instance");
            base(instance.getBase());
            return this;
        }

        /**
         * Initializes the value for the {@link AppPathConfig#getBase() base} attribute.
         *
         * @param base The value for base
         *
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("base")
        @CanIgnoreReturnValue
        public final ImmutableAppPathConfig.Builder base(String base) {
            this.base = Objects.requireNonNull(base, "base");
            return this;
        }

        /**
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public ImmutableAppPathConfig.Builder clear() {
            base = null;
            return this;
        }

        /**
         * Builds a new {@link ImmutableAppPathConfig ImmutableAppPathConfig}.
         *
         * @return An immutable instance of AppPathConfig
         */
        public ImmutableAppPathConfig build() {
            return ImmutableAppPathConfig.validate(new ImmutableAppPathConfig(this));
        }

        /**
         * @return The value built from this builder
         */
        public BuildableValue toBuildableValue() {
            return build();
        }
    }
}
