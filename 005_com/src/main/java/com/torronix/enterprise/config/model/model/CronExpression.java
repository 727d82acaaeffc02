/*
 * Wraps a five-field cron expression that Jackson reads and writes as a bare string, with equality
 * defined by the string value.
 */
package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.torronix.enterprise.edgenode.PatternValue;
import com.torronix.obfuscation.KeepName;

@KeepName
public final class CronExpression {
    public static final PatternValue PATTERN =
            PatternValue.anchored("(?:\\*|(?:(?:\\*\\/)?[1-5]?[0-9])) (?:\\*|(?:(?:\\*\\/)?(?:1?[0-9]|2[0-3]))) (?:\\*|(?:(?:\\*\\/)?(?:[1-9]|[12][0-9]|3[0-1]))) (?:\\*|(?:(?:\\*\\/)?(?:[1-9]|1[0-2]))) (?:\\*|(?:(?:\\*\\/)?[0-6]))");

    @JsonValue
    public final String value;

    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    public CronExpression(String value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CronExpression that = (CronExpression) o;
        return value.equals(that.value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}
