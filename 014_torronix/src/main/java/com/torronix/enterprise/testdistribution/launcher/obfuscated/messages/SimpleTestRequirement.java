package com.torronix.enterprise.testdistribution.launcher.obfuscated.messages;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "TestRequirement", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class SimpleTestRequirement extends TestRequirement {
    private final String asString;

    private SimpleTestRequirement() {
        this.asString = null;
    }

    private SimpleTestRequirement(String asString) {
        this.asString = Objects.requireNonNull(asString, "asString");
    }

    @Override
    String asString() {
        return asString;
    }

    /**
     * This instance is equal to all instances of {@code SimpleTestRequirement} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof SimpleTestRequirement
            && equalsByValue((SimpleTestRequirement) another);
    }

    private boolean equalsByValue(SimpleTestRequirement another) {
        return asString.equals(another.asString);
    }

    /**
     * Computes a hash code from attributes: {@code asString}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + asString.hashCode();
        return h;
    }

    /**
     * Construct a new immutable {@code SimpleTestRequirement} instance.
     * @param asString The value for the {@code asString} attribute
     * @return An immutable SimpleTestRequirement instance
     */
    public static TestRequirement of(String asString) {
        return new SimpleTestRequirement(asString);
    }
}
