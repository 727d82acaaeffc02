package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.buildcache.node.config.file.model.model.UiAccessOpen;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(
        from = "UiAccessOpen",
        generator = "Immutables"
)
@ParametersAreNonnullByDefault
@CheckReturnValue
@SuppressFBWarnings
@Immutable
public final class UiAccessOpenValue implements UiAccessOpen {
    private UiAccessOpenValue() {
    }

    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) {
            return true;
        }
        return another instanceof UiAccessOpenValue
                && equalTo((UiAccessOpenValue) another);
    }

    private boolean equalTo(UiAccessOpenValue another) {
        return true;
    }

    /**
     * Returns a constant hash code value.
     *
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 1637529853;
        return h;
    }

    /**
     * Prints the immutable value {@code UiAccessOpen{}}.
     *
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "UiAccessOpen{}";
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
            from = "UiAccessOpen",
            generator = "Immutables"
    )
    static final class UiAccessOpenJson implements UiAccessOpen {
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
    static UiAccessOpenValue fromJson(UiAccessOpenJson json) {
        return UiAccessOpenValue.builder()
                .build();
    }

    private static final UiAccessOpenValue INSTANCE = intern(new UiAccessOpenValue());

    public static UiAccessOpenValue getInstance() {
        return INSTANCE;
    }

    private static UiAccessOpenValue intern(UiAccessOpenValue instance) {
        return INSTANCE != null && INSTANCE.equalTo(instance) ? INSTANCE : instance;
    }

    public static UiAccessOpenValue copyOf(UiAccessOpen instance) {
        if (instance instanceof UiAccessOpenValue) {
            return (UiAccessOpenValue) instance;
        }
        return UiAccessOpenValue.builder()
                .from(instance)
                .build();
    }

    /**
     * Creates a builder for {@link UiAccessOpen UiAccessOpen}.
     * @return A new UiAccessOpen builder
     */
    public static UiAccessOpenBuilder builder() {
        return new UiAccessOpenBuilder();
    }

    /**
     * Builds instances of type {@link UiAccessOpen UiAccessOpen}.
     *
     */
    @Generated(
            from = "UiAccessOpen",
            generator = "Immutables"
    )
    public static final class UiAccessOpenBuilder implements UiAccessOpen.UiAccessOpenBuilder {

        UiAccessOpenBuilder() {
        }

        /**
         * Fill a builder from the provided {@code UiAccessOpen} instance.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @Override
        @CanIgnoreReturnValue
        public final UiAccessOpenBuilder from(UiAccessOpen instance) {
            Objects.requireNonNull(instance, "instance");
            return this;
        }

        @CanIgnoreReturnValue
        public UiAccessOpenBuilder clear() {
            return this;
        }

        /**
         * Builds a new {@link UiAccessOpen UiAccessOpen}.
         * @return An immutable instance of UiAccessOpen
         */
        public UiAccessOpenValue build() {
            return UiAccessOpenValue.getInstance();
        }

        public BuildableValue buildGeneric() {
            return build();
        }
    }

}
