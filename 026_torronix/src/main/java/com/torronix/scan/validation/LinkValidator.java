package com.torronix.scan.validation;

/**
 * At most 20 links, labels of at most 100 and URLs of at most 100,000 characters.
 */
public final class LinkValidator {
    private final UserDataLimits limits = new UserDataLimits(20, 100, 100000);

    public ValidationResult validate(String name, String url) {
        return limits.check(name, url);
    }
}
