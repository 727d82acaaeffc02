package com.torronix.scan.validation;

import java.util.List;

/**
 * The violations of one item; an item without violations is accepted.
 */
public final class ValidationResult {
    public final List<Violation> violations;

    ValidationResult(List<Violation> violations) {
        this.violations = violations;
    }

    public boolean isExcluded() {
        return !violations.isEmpty();
    }

    public boolean isAccepted() {
        return violations.isEmpty();
    }
}
