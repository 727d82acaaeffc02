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

@Generated(from = "Advanced_2", generator = "Immutables")
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
public final class ImmutableAdvanced2 implements Advanced_2 {
    private final ImmutableJvmOptions jvmOptions;

    private ImmutableAdvanced2() {
        this.jvmOptions = createJvmOptions(Advanced_2.super.getJvmOptions());
    }

    private ImmutableAdvanced2(ImmutableAdvanced2.Advanced2Builder builder) {
        this.jvmOptions = builder.jvmOptionsBuilder != null ? buildJvmOptions(builder.jvmOptionsBuilder) : createJvmOptions(Advanced_2.super.getJvmOptions());
    }

    private ImmutableAdvanced2(ImmutableJvmOptions jvmOptions) {
        this.jvmOptions = jvmOptions;
    }

    @JsonProperty("jvmOptions")
    public ImmutableJvmOptions getInternalJvmOptions() {
        return this.jvmOptions;
    }

    public final ImmutableAdvanced2 withJvmOptions(JvmOptions value) {
        if (this.jvmOptions == value) {
            return this;
        } else {
            ImmutableJvmOptions newValue = ImmutableJvmOptions.builder().from(value).build();
            return canonicalize(new ImmutableAdvanced2(newValue));
        }
    }

    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) {
            return true;
        } else {
            return another instanceof ImmutableAdvanced2 && this.isEqualTo(0, (ImmutableAdvanced2)another);
        }
    }

    private boolean isEqualTo(int synthetic, ImmutableAdvanced2 another) {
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
        return MoreObjects.toStringHelper("Advanced_2").omitNullValues().add("jvmOptions", this.jvmOptions).toString();
    }

    @Deprecated
    @JsonCreator(
        mode = JsonCreator.Mode.DELEGATING
    )
    static ImmutableAdvanced2 fromJson(Advanced2Json json) {
        ImmutableAdvanced2.Advanced2Builder builder = builder();
        if (json.jvmOptions != null) {
            builder.setJvmOptions(json.jvmOptions);
        }

        return builder.build();
    }

    public static ImmutableAdvanced2 getDefault() {
        return DEFAULT;
    }

    private static ImmutableAdvanced2 canonicalize(ImmutableAdvanced2 instance) {
        return DEFAULT != null && DEFAULT.isEqualTo(0, instance) ? DEFAULT : instance;
    }

    public static ImmutableAdvanced2 copyOf(Advanced_2 instance) {
        return instance instanceof ImmutableAdvanced2 ? (ImmutableAdvanced2)instance : builder().from(instance).build();
    }

    public static ImmutableAdvanced2.Advanced2Builder builder() {
        return new ImmutableAdvanced2.Advanced2Builder();
    }

    @Nullable
    private static ImmutableJvmOptions buildJvmOptions(@Nullable ImmutableJvmOptions.Builder builder) {
        return builder == null ? null : builder.build();
    }

    @Nullable
    private static ImmutableJvmOptions createJvmOptions(@Nullable JvmOptions value) {
        return value == null ? null : ImmutableJvmOptions.builder().from(value).build();
    }

    @Nullable
    private static ImmutableJvmOptions.Builder newJvmOptionsBuilder(@Nullable JvmOptions value) {
        return value == null ? null : ImmutableJvmOptions.builder().from(value);
    }

    @Override
    public JvmOptions getJvmOptions() {
        return this.getInternalJvmOptions();
    }

    private static final ImmutableAdvanced2 DEFAULT = canonicalize(new ImmutableAdvanced2());

    @Deprecated
    @JsonDeserialize
    @JsonAutoDetect(
        fieldVisibility = JsonAutoDetect.Visibility.NONE
    )
    @Generated(from = "Advanced_2", generator = "Immutables")
    static final class Advanced2Json implements Advanced_2 {
        @Nullable
        JvmOptions jvmOptions;

        Advanced2Json() {
        }

        @JsonProperty("jvmOptions")
        public void setJvmOptions(JvmOptions jvmOptions) {
            this.jvmOptions = jvmOptions;
        }

        @Override
        public JvmOptions getJvmOptions() {
            throw new UnsupportedOperationException();
        }
    }

    @Generated(from = "Advanced_2", generator = "Immutables")
    @NotThreadSafe
    public static final class Advanced2Builder implements Advanced_2.Builder {
        private Advanced2Builder() {
        }

        @Override
        @CanIgnoreReturnValue
        public final ImmutableAdvanced2.Advanced2Builder from(Advanced_2 instance) {
            Objects.requireNonNull(instance, "instance");
            this.setJvmOptions(instance.getJvmOptions());
            return this;
        }

        @JsonProperty("jvmOptions")
        @CanIgnoreReturnValue
        public final ImmutableAdvanced2.Advanced2Builder setJvmOptions(JvmOptions jvmOptions) {
            this.jvmOptionsBuilder = ImmutableJvmOptions.builder().from(createJvmOptions(jvmOptions));
            return this;
        }

        @JsonProperty("jvmOptions")
        public final ImmutableJvmOptions.Builder getJvmOptionsBuilder() {
            if (this.jvmOptionsBuilder == null) {
                this.jvmOptionsBuilder = ImmutableJvmOptions.builder();
            }

            return this.jvmOptionsBuilder;
        }

        @JsonProperty("jvmOptions")
        @CanIgnoreReturnValue
        public final ImmutableAdvanced2.Advanced2Builder setJvmOptionsBuilder(ImmutableJvmOptions.Builder jvmOptions) {
            this.jvmOptionsBuilder = jvmOptions;
            return this;
        }

        @CanIgnoreReturnValue
        public ImmutableAdvanced2.Advanced2Builder clear() {
            this.jvmOptionsBuilder = null;
            return this;
        }

        public ImmutableAdvanced2 build() {
            return ImmutableAdvanced2.canonicalize(new ImmutableAdvanced2(this));
        }

        @Nullable
        private static ImmutableJvmOptions buildJvmOptions(@Nullable ImmutableJvmOptions.Builder builder) {
            return builder == null ? null : builder.build();
        }

        @Nullable
        private static ImmutableJvmOptions createJvmOptions(@Nullable JvmOptions value) {
            return value == null ? null : ImmutableJvmOptions.builder().from(value).build();
        }

        @Nullable
        private static ImmutableJvmOptions.Builder newJvmOptionsBuilder(@Nullable JvmOptions value) {
            return value == null ? null : ImmutableJvmOptions.builder().from(value);
        }

        @Nullable
        private ImmutableJvmOptions.Builder jvmOptionsBuilder;

        @Override
        public Buildable buildValue() {
            return this.build();
        }
    }
}
