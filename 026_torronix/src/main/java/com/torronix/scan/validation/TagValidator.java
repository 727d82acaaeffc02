package com.torronix.scan.validation;

/**
 * At most 50 tags of at most 200 characters each.
 */
public final class TagValidator {
    private final UserDataLimits limits = new UserDataLimits(50, 200, 200);

    public ValidationResult validate(String tag) {
        return limits.check(tag, null);
    }
}
