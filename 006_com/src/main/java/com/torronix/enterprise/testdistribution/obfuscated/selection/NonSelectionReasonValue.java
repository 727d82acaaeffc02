package com.torronix.enterprise.testdistribution.obfuscated.selection;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "TestSelectionResult.NotSelectedReason", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class NonSelectionReasonValue implements TestSelectionResult.NotSelectedReason {
    private final int id;
    private final String description;

    private NonSelectionReasonValue() {
        this.id = 0;
        this.description = null;
    }

    private NonSelectionReasonValue(int id, String description) {
        this.id = id;
        this.description = Objects.requireNonNull(description, "description");
    }

    /**
     * @return The value of the {@code id} attribute
     */
    @Override
    public int getId() {
        return id;
    }

    /**
     * @return The value of the {@code description} attribute
     */
    @Override
    public String getDescription() {
        return description;
    }

    /**
     * This instance is equal to all instances of {@code NonSelectionReasonValue} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof NonSelectionReasonValue
            && isEqualTo(0, (NonSelectionReasonValue) another);
    }

    private boolean isEqualTo(int synthetic, NonSelectionReasonValue another) {
        return id == another.id
            && description.equals(another.description);
    }

    /**
     * Computes a hash code from attributes: {@code id}, {@code description}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + id;
        h += (h << 5) + description.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code NonSelectionReason} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "NonSelectionReason{"
            + "id=" + id
            + ", description=" + description
            + "}";
    }

    /**
     * Construct a new immutable {@code NonSelectionReasonValue} instance.

     * @param id The value for the {@code id} attribute
     * @param description The value for the {@code description} attribute
     * @return An immutable NonSelectionReasonValue instance
     */
    public static TestSelectionResult.NotSelectedReason of(int id, String description) {
        return new NonSelectionReasonValue(id, description);
    }
}
