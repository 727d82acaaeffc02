package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@Generated(from = "Advanced_1", generator = "Immutables")
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
public final class ImmutableAdvanced1 implements Advanced_1 {
    private final ImmutableJvmOptions2 jvmOptions;

    private ImmutableAdvanced1() {
        this.jvmOptions = createJvmOptions(Advanced_1.super.getJvmOptions());
    }

    private ImmutableAdvanced1(ImmutableAdvanced1.Advanced1Builder builder) {
        this.jvmOptions = builder.jvmOptionsBuilder != null ? buildJvmOptions(builder.jvmOptionsBuilder) : createJvmOptions(Advanced_1.super.getJvmOptions());
    }

    private ImmutableAdvanced1(ImmutableJvmOptions2 jvmOptions) {
        this.jvmOptions = jvmOptions;
    }

    @JsonProperty("jvmOptions")
    public ImmutableJvmOptions2 getInternalJvmOptions() {
        return this.jvmOptions;
    }

    public final ImmutableAdvanced1 withJvmOptions(JvmOptions_1 value) {
        if (this.jvmOptions == value) {
            return this;
        } else {
            ImmutableJvmOptions2 newValue = ImmutableJvmOptions2.builder().copyFrom(value).build();
            return canonicalize(new ImmutableAdvanced1(newValue));
        }
    }

    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) {
            return true;
        } else {
            return another instanceof ImmutableAdvanced1 && this.isEqualTo(0, (ImmutableAdvanced1)another);
        }
    }

    private boolean isEqualTo(int synthetic, ImmutableAdvanced1 another) {
        return this.jvmOptions.equals(another.jvmOptions);
    }

    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + this.jvmOptions.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper("Advanced_1").omitNullValues().add("jvmOptions", this.jvmOptions).toString();
    }

    @Deprecated
    @JsonCreator(
        mode = JsonCreator.Mode.DELEGATING
    )
    static ImmutableAdvanced1 fromJson(Advanced1Json json) {
        ImmutableAdvanced1.Advanced1Builder builder = builder();
        if (json.jvmOptions != null) {
            builder.setJvmOptions(json.jvmOptions);
        }

        return builder.build();
    }

    public static ImmutableAdvanced1 getDefault() {
        return DEFAULT;
    }

    private static ImmutableAdvanced1 canonicalize(ImmutableAdvanced1 instance) {
        return DEFAULT != null && DEFAULT.isEqualTo(0, instance) ? DEFAULT : instance;
    }

    public static ImmutableAdvanced1 copyOf(Advanced_1 instance) {
        return instance instanceof ImmutableAdvanced1 ? (ImmutableAdvanced1)instance : builder().from(instance).build();
    }

    public static ImmutableAdvanced1.Advanced1Builder builder() {
        return new ImmutableAdvanced1.Advanced1Builder();
    }

    @Nullable
    private static ImmutableJvmOptions2 buildJvmOptions(@Nullable ImmutableJvmOptions2.Builder builder) {
        return builder == null ? null : builder.build();
    }

    @Nullable
    private static ImmutableJvmOptions2 createJvmOptions(@Nullable JvmOptions_1 value) {
        return value == null ? null : ImmutableJvmOptions2.builder().copyFrom(value).build();
    }

    @Nullable
    private static ImmutableJvmOptions2.Builder newJvmOptionsBuilder(@Nullable JvmOptions_1 value) {
        return value == null ? null : ImmutableJvmOptions2.builder().copyFrom(value);
    }

    @Override
    public JvmOptions_1 getJvmOptions() {
        return this.getInternalJvmOptions();
    }

    private static final ImmutableAdvanced1 DEFAULT = canonicalize(new ImmutableAdvanced1());

    @Deprecated
    @JsonDeserialize
    @JsonAutoDetect(
        fieldVisibility = JsonAutoDetect.Visibility.NONE
    )
    @Generated(from = "Advanced_1", generator = "Immutables")
    static final class Advanced1Json implements Advanced_1 {
        @Nullable
        JvmOptions_1 jvmOptions;

        Advanced1Json() {
        }

        @JsonProperty("jvmOptions")
        public void setJvmOptions(JvmOptions_1 jvmOptions) {
            this.jvmOptions = jvmOptions;
        }

        @Override
        public JvmOptions_1 getJvmOptions() {
            throw new UnsupportedOperationException();
        }
    }

    @Generated(from = "Advanced_1", generator = "Immutables")
    @NotThreadSafe
    public static final class Advanced1Builder implements Advanced_1.Builder {
        private Advanced1Builder() {
        }

        @Override
        @CanIgnoreReturnValue
        public final ImmutableAdvanced1.Advanced1Builder from(Advanced_1 instance) {
            Objects.requireNonNull(instance, "instance");
            this.setJvmOptions(instance.getJvmOptions());
            return this;
        }

        @JsonProperty("jvmOptions")
        @CanIgnoreReturnValue
        public final ImmutableAdvanced1.Advanced1Builder setJvmOptions(JvmOptions_1 jvmOptions) {
            this.jvmOptionsBuilder = ImmutableJvmOptions2.builder().copyFrom(createJvmOptions(jvmOptions));
            return this;
        }

        @JsonProperty("jvmOptions")
        public final ImmutableJvmOptions2.Builder getJvmOptionsBuilder() {
            if (this.jvmOptionsBuilder == null) {
                this.jvmOptionsBuilder = ImmutableJvmOptions2.builder();
            }

            return this.jvmOptionsBuilder;
        }

        @JsonProperty("jvmOptions")
        @CanIgnoreReturnValue
        public final ImmutableAdvanced1.Advanced1Builder setJvmOptionsBuilder(ImmutableJvmOptions2.Builder jvmOptions) {
            this.jvmOptionsBuilder = jvmOptions;
            return this;
        }

        @CanIgnoreReturnValue
        public ImmutableAdvanced1.Advanced1Builder clear() {
            this.jvmOptionsBuilder = null;
            return this;
        }

        public ImmutableAdvanced1 build() {
            return ImmutableAdvanced1.canonicalize(new ImmutableAdvanced1(this));
        }

        @Nullable
        private static ImmutableJvmOptions2 buildJvmOptions(@Nullable ImmutableJvmOptions2.Builder builder) {
            return builder == null ? null : builder.build();
        }

        @Nullable
        private static ImmutableJvmOptions2 createJvmOptions(@Nullable JvmOptions_1 value) {
            return value == null ? null : ImmutableJvmOptions2.builder().copyFrom(value).build();
        }

        @Nullable
        private static ImmutableJvmOptions2.Builder newJvmOptionsBuilder(@Nullable JvmOptions_1 value) {
            return value == null ? null : ImmutableJvmOptions2.builder().copyFrom(value);
        }

        @Nullable
        private ImmutableJvmOptions2.Builder jvmOptionsBuilder;

        @Override
        public Buildable buildValue() {
            return this.build();
        }
    }
}
