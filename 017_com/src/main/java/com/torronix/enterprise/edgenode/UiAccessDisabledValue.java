package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.buildcache.node.config.file.model.model.UiAccessDisabled;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(
        from = "UiAccessDisabled",
        generator = "Immutables"
)
@ParametersAreNonnullByDefault
@CheckReturnValue
@SuppressFBWarnings
@Immutable
public final class UiAccessDisabledValue implements UiAccessDisabled {
    private UiAccessDisabledValue() {
    }

    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) {
            return true;
        }
        return another instanceof UiAccessDisabledValue
                && equalTo((UiAccessDisabledValue) another);
    }

    private boolean equalTo(UiAccessDisabledValue another) {
        return true;
    }

    /**
     * Returns a constant hash code value.
     *
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 1612276527;
        return h;
    }

    /**
     * Prints the immutable value {@code UiAccessDisabled{}}.
     *
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "UiAccessDisabled{}";
    }

    /**
     * Utility type used to correctly read immutable object from JSON representation.
     * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
     */
    @Deprecated
    @JsonDeserialize
    @JsonTypeInfo(
            use = JsonTypeInfo.Id.NONE
    )
    @Generated(
            from = "UiAccessDisabled",
            generator = "Immutables"
    )
    static final class UiAccessDisabledJson implements UiAccessDisabled {
    }

    /**
     * @param json A JSON-bindable data structure
     * @return An immutable value type
     * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
     */
    @Deprecated
    @JsonCreator(
            mode = JsonCreator.Mode.DELEGATING
    )
    static UiAccessDisabledValue fromJson(UiAccessDisabledJson json) {
        return UiAccessDisabledValue.builder()
                .build();
    }

    private static final UiAccessDisabledValue INSTANCE = intern(new UiAccessDisabledValue());

    public static UiAccessDisabledValue getInstance() {
        return INSTANCE;
    }

    private static UiAccessDisabledValue intern(UiAccessDisabledValue instance) {
        return INSTANCE != null && INSTANCE.equalTo(instance) ? INSTANCE : instance;
    }

    public static UiAccessDisabledValue copyOf(UiAccessDisabled instance) {
        if (instance instanceof UiAccessDisabledValue) {
            return (UiAccessDisabledValue) instance;
        }
        return UiAccessDisabledValue.builder()
                .from(instance)
                .build();
    }

    /**
     * Creates a builder for {@link UiAccessDisabled UiAccessDisabled}.
     * @return A new UiAccessDisabled builder
     */
    public static UiAccessDisabledBuilder builder() {
        return new UiAccessDisabledBuilder();
    }

    /**
     * Builds instances of type {@link UiAccessDisabled UiAccessDisabled}.
     *
     */
    @Generated(
            from = "UiAccessDisabled",
            generator = "Immutables"
    )
    public static final class UiAccessDisabledBuilder implements UiAccessDisabled.UiAccessDisabledBuilder {

        UiAccessDisabledBuilder() {
        }

        /**
         * Fill a builder from the provided {@code UiAccessDisabled} instance.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @Override
        @CanIgnoreReturnValue
        public final UiAccessDisabledBuilder from(UiAccessDisabled instance) {
            Objects.requireNonNull(instance, "instance");
            return this;
        }

        @CanIgnoreReturnValue
        public UiAccessDisabledBuilder clear() {
            return this;
        }

        /**
         * Builds a new {@link UiAccessDisabled UiAccessDisabled}.
         * @return An immutable instance of UiAccessDisabled
         */
        public UiAccessDisabledValue build() {
            return UiAccessDisabledValue.getInstance();
        }

        public BuildableValue buildGeneric() {
            return build();
        }
    }

}
