package com.torronix.enterprise.testdistribution.launcher.protocol.message;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link CloseSessionCommand}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableCloseSessionCommand.builder()}.
 */
@Generated(from = "CloseSessionCommand", generator = "Immutables")
@ParametersAreNonnullByDefault
@Immutable
@SuppressFBWarnings
final class ImmutableCloseSessionCommand implements CloseSessionCommand {

    private ImmutableCloseSessionCommand() {
    }

    /**
     * This instance is equal to all instances of {@code ImmutableCloseSessionCommand} that have equal attribute values.
     *
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof ImmutableCloseSessionCommand
            && equalTo(0, (ImmutableCloseSessionCommand) another);
    }

    private boolean equalTo(int synthetic, ImmutableCloseSessionCommand another) {
        return true;
    }

    /**
     * Returns a constant hash code value.
     *
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        return 1694282488;
    }

    /**
     * Prints the immutable value {@code CloseSessionCommand}.
     *
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "CloseSessionCommand{}";
    }

    private static final ImmutableCloseSessionCommand INSTANCE = validate(new ImmutableCloseSessionCommand());

    /**
     * Returns the singleton instance of {@link CloseSessionCommand}.
     *
     * @return an immutable instance of CloseSessionCommand
     */
    public static CloseSessionCommand of() {
        return INSTANCE;
    }

    private static ImmutableCloseSessionCommand validate(ImmutableCloseSessionCommand instance) {
        if (INSTANCE != null && INSTANCE.equalTo(0, instance)) {
            return INSTANCE;
        }
        return instance;
    }

    /**
     * Creates an immutable copy of a {@link CloseSessionCommand} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     *
     * @param instance The instance to copy
     * @return A copied immutable CloseSessionCommand instance
     */
    public static CloseSessionCommand copyOf(CloseSessionCommand instance) {
        if (instance instanceof ImmutableCloseSessionCommand) {
            return (ImmutableCloseSessionCommand) instance;
        }
        return ImmutableCloseSessionCommand.builder()
            .from(instance)
            .build();
    }

    /**
     * Creates a builder for {@link ImmutableCloseSessionCommand CloseSessionCommand}.
     *
     * @return A new ImmutableCloseSessionCommand builder
     */
    public static ImmutableCloseSessionCommand.Builder builder() {
        return new ImmutableCloseSessionCommand.Builder();
    }

    /**
     * Builds instances of type {@link ImmutableCloseSessionCommand CloseSessionCommand}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "CloseSessionCommand", generator = "Immutables")
    @NotThreadSafe
    public static final class Builder {

        private Builder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code CloseSessionCommand} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * Absent optional values will not replace present values.
         * Collection elements and entries will be added, not replaced.
         *
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        public final ImmutableCloseSessionCommand.Builder from(CloseSessionCommand instance) {
            Objects.requireNonNull(instance, "instance");
            return this;
        }

        /**
         * Builds a new {@link ImmutableCloseSessionCommand CloseSessionCommand}.
         *
         * @return An immutable instance of CloseSessionCommand
         */
        public CloseSessionCommand build() {
            return ImmutableCloseSessionCommand.of();
        }
    }
}
