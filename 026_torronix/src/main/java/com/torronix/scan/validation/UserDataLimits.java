/*
 * Checks one item of user data against a count limit and two length limits. One instance keeps the
 * count for one kind of item, and check is synchronized, so concurrent callers read and advance it
 * one at a time.
 */
package com.torronix.scan.validation;

import com.torronix.nullability.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Counts the accepted items of one kind and checks an item against the kind's limits, the ones
 * ConsoleFeedbackReporter names.
 */
class UserDataLimits {
    private final int maxCount;
    private final int maxNameLength;
    private final int maxValueLength;
    private int accepted;

    UserDataLimits(int maxCount, int maxNameLength, int maxValueLength) {
        this.maxCount = maxCount;
        this.maxNameLength = maxNameLength;
        this.maxValueLength = maxValueLength;
    }

    /**
     * Every violation is collected rather than stopping at the first. With limits 50/200, a
     * 201-character tag that arrives when 50 are already accepted gets both OVER_MAX and
     * TOO_LONG_NAME. A null name or value skips its length check.
     */
    synchronized ValidationResult check(@Nullable String name, @Nullable String value) {
        List<Violation> violations = new ArrayList<>();
        if (accepted >= maxCount) {
            violations.add(Violation.OVER_MAX);
        }
        if (name != null && name.length() > maxNameLength) {
            violations.add(Violation.TOO_LONG_NAME);
        }
        if (value != null && value.length() > maxValueLength) {
            violations.add(Violation.TOO_LONG_VALUE);
        }
        // Only an item with no violations takes a slot, so rejected items never use up the count.
        if (violations.isEmpty()) {
            accepted++;
        }
        return new ValidationResult(violations);
    }
}
