package com.torronix.enterprise.testdistribution.client.execution;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link RequirementSpec}.
 * <p>
 * Use the static factory method to create immutable instances:
 * {@code BuildRequirementValue.of(String)}
 */
@ParametersAreNonnullByDefault
@Generated(from = "BuildRequirement", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class BuildRequirementValue
        implements RequirementSpec {
    private final String value;

    private BuildRequirementValue() {
        this.value = null;
    }

    private BuildRequirementValue(String value) {
        this.value = Objects.requireNonNull(value, "value");
    }

    /**
     * @return The value of the {@code value} attribute
     */
    @Override
    public String getValue() {
        return value;
    }

    /**
     * Indicates whether {@code other} is an {@code BuildRequirementValue} with equal attribute values.
     *
     * @return {@code true} if {@code this} is equal to {@code other}
     */
    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) return true;
        return other instanceof BuildRequirementValue && sameValue((BuildRequirementValue) other);
    }

    private boolean sameValue(BuildRequirementValue other) {
        return value.equals(other.value);
    }

    /**
     * Computes a hash code from attributes: {@code value}.
     *
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + value.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code BuildRequirement} with attribute values.
     *
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "BuildRequirement{"
                + "value=" + value
                + "}";
    }

    /**
     * Construct a new immutable {@code BuildRequirement} instance.
     * @param value The value for the {@code value} attribute
     * @return An immutable BuildRequirement instance
     */
    public static RequirementSpec of(String value) {
        return new BuildRequirementValue(value);
    }

}
