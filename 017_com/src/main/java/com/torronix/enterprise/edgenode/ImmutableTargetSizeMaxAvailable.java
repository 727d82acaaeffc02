package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.buildcache.node.config.file.model.model.TargetSizeMaxAvailable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "TargetSizeMaxAvailable", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableTargetSizeMaxAvailable implements TargetSizeMaxAvailable {
    private ImmutableTargetSizeMaxAvailable() {
    }
    /**
     * This instance is equal to all instances of {@code ImmutableTargetSizeMaxAvailable}.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof ImmutableTargetSizeMaxAvailable
            && equalTo((ImmutableTargetSizeMaxAvailable) another);
    }
    private boolean equalTo(ImmutableTargetSizeMaxAvailable another) {
        return true;
    }
    /**
     * Returns a constant hash code value.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        return -1912374638;
    }
    /**
     * Prints the immutable value {@code TargetSizeMaxAvailable}.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "TargetSizeMaxAvailable{}";
    }
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static ImmutableTargetSizeMaxAvailable fromJson(TargetSizeMaxAvailableJson json) {
        TargetSizeMaxAvailableBuilder builder = ImmutableTargetSizeMaxAvailable.builder();
        return builder.build();
    }
    private static final ImmutableTargetSizeMaxAvailable DEFAULT_INSTANCE = intern(new ImmutableTargetSizeMaxAvailable());
    /**
     * Returns the default immutable instance of {@link TargetSizeMaxAvailable}.
     */
    public static ImmutableTargetSizeMaxAvailable getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
    private static ImmutableTargetSizeMaxAvailable intern(ImmutableTargetSizeMaxAvailable instance) {
        return DEFAULT_INSTANCE != null && DEFAULT_INSTANCE.equalTo(instance)
            ? DEFAULT_INSTANCE
            : instance;
    }
    public static ImmutableTargetSizeMaxAvailable copyOf(TargetSizeMaxAvailable instance) {
        if (instance instanceof ImmutableTargetSizeMaxAvailable) {
            return (ImmutableTargetSizeMaxAvailable) instance;
        }
        return ImmutableTargetSizeMaxAvailable.builder()
            .from(instance)
            .build();
    }
    /**
     * Creates a builder for {@link TargetSizeMaxAvailable}.
     * @return A new TargetSizeMaxAvailable builder
     */
    public static TargetSizeMaxAvailableBuilder builder() {
        return new TargetSizeMaxAvailableBuilder();
    }
    @Generated(from = "TargetSizeMaxAvailable", generator = "Immutables")
    public static final class TargetSizeMaxAvailableBuilder implements TargetSizeMaxAvailable.TargetSizeMaxAvailableBuilder {
        TargetSizeMaxAvailableBuilder() {
        }
        /**
         * Checks the provided {@code TargetSizeMaxAvailable} instance; there are no attribute values to copy.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @Override
        @CanIgnoreReturnValue 
        public final TargetSizeMaxAvailableBuilder from(TargetSizeMaxAvailable instance) {
            Objects.requireNonNull(instance, "instance");
            return this;
        }
        /**
         * Clears the value of this builder and returns it to an uninitialized state.
         * 
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public TargetSizeMaxAvailableBuilder clear() {
            return this;
        }
        /**
         * Returns the shared {@link TargetSizeMaxAvailable TargetSizeMaxAvailable} instance.
         * @return An immutable instance of TargetSizeMaxAvailable
         */
        public ImmutableTargetSizeMaxAvailable build() {
            return ImmutableTargetSizeMaxAvailable.getDefaultInstance();
        }
        public BuildableValue build4() {
            return build();
        }
    }
    @Deprecated
    @JsonDeserialize
    @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
    @Generated(from = "TargetSizeMaxAvailable", generator = "Immutables")
    static final class TargetSizeMaxAvailableJson implements TargetSizeMaxAvailable {
    }
}
