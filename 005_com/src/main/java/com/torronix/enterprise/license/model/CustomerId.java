/*
 * Wraps a long as a license customer identifier. Every factory (fromLong, string parsing and
 * generation) ends in fromLong, using the parsing and generation helpers inherited from
 * LongIdentifier.
 */
package com.torronix.enterprise.license.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.enterprise.buildcachenode.LongIdentifier;

import java.util.Optional;

/**
 * License customer identifier backed by a long value.
 */
public final class CustomerId extends LongIdentifier {
    private CustomerId(long value) {
        super(value);
    }

    public static CustomerId fromLong(long value) {
        return new CustomerId(value);
    }

    @JsonCreator
    public static CustomerId of(String string) {
        return parse(string).orElseThrow(() -> new IllegalArgumentException("License customer ID not in expected format"));
    }

    public static Optional<CustomerId> parse(String string) {
        return parse(string, CustomerId::fromLong);
    }

    public static CustomerId generate() {
        return generate(CustomerId::fromLong);
    }
}
