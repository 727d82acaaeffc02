package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.buildcache.node.config.file.model.model.UiAccessGenerated;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(
        from = "UiAccessGenerated",
        generator = "Immutables"
)
@ParametersAreNonnullByDefault
@CheckReturnValue
@SuppressFBWarnings
@Immutable
public final class UiAccessGeneratedValue implements UiAccessGenerated {
    private UiAccessGeneratedValue() {
    }

    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) {
            return true;
        }
        return another instanceof UiAccessGeneratedValue
                && equalTo((UiAccessGeneratedValue) another);
    }

    private boolean equalTo(UiAccessGeneratedValue another) {
        return true;
    }

    /**
     * Returns a constant hash code value.
     *
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = -1081310310;
        return h;
    }

    /**
     * Prints the immutable value {@code UiAccessGenerated{}}.
     *
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "UiAccessGenerated{}";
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
            from = "UiAccessGenerated",
            generator = "Immutables"
    )
    static final class UiAccessGeneratedJson implements UiAccessGenerated {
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
    static UiAccessGeneratedValue fromJson(UiAccessGeneratedJson json) {
        return UiAccessGeneratedValue.builder()
                .build();
    }

    private static final UiAccessGeneratedValue INSTANCE = intern(new UiAccessGeneratedValue());

    public static UiAccessGeneratedValue getInstance() {
        return INSTANCE;
    }

    private static UiAccessGeneratedValue intern(UiAccessGeneratedValue instance) {
        return INSTANCE != null && INSTANCE.equalTo(instance) ? INSTANCE : instance;
    }

    public static UiAccessGeneratedValue copyOf(UiAccessGenerated instance) {
        if (instance instanceof UiAccessGeneratedValue) {
            return (UiAccessGeneratedValue) instance;
        }
        return UiAccessGeneratedValue.builder()
                .from(instance)
                .build();
    }

    /**
     * Creates a builder for {@link UiAccessGenerated UiAccessGenerated}.
     * @return A new UiAccessGenerated builder
     */
    public static UiAccessGeneratedBuilder builder() {
        return new UiAccessGeneratedBuilder();
    }

    /**
     * Builds instances of type {@link UiAccessGenerated UiAccessGenerated}.
     *
     */
    @Generated(
            from = "UiAccessGenerated",
            generator = "Immutables"
    )
    public static final class UiAccessGeneratedBuilder implements UiAccessGenerated.UiAccessGeneratedBuilder {

        UiAccessGeneratedBuilder() {
        }

        /**
         * Fill a builder from the provided {@code UiAccessGenerated} instance.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @Override
        @CanIgnoreReturnValue
        public final UiAccessGeneratedBuilder from(UiAccessGenerated instance) {
            Objects.requireNonNull(instance, "instance");
            return this;
        }

        @CanIgnoreReturnValue
        public UiAccessGeneratedBuilder clear() {
            return this;
        }

        /**
         * Builds a new {@link UiAccessGenerated UiAccessGenerated}.
         * @return An immutable instance of UiAccessGenerated
         */
        public UiAccessGeneratedValue build() {
            return UiAccessGeneratedValue.getInstance();
        }

        public BuildableValue buildGeneric() {
            return build();
        }
    }

}
