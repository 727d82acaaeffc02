package com.torronix.scan.validation;

import com.torronix.nullability.Nullable;

/**
 * At most 1,000 custom values, keys of at most 1,000 and values of at most 100,000 characters.
 */
public final class ValueValidator {
    private final UserDataLimits limits = new UserDataLimits(1000, 1000, 100000);

    public ValidationResult validate(String name, @Nullable String value) {
        return limits.check(name, value);
    }
}
