/*
 * Wraps a cron expression string for JSON: Jackson passes the bare string to the constructor and
 * writes value back out. Two expressions are equal only when their text is identical.
 */
package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.torronix.enterprise.edgenode.RegexPattern;
import com.torronix.obfuscation.KeepName;

@KeepName
public final class CronExpression {
    public static final RegexPattern PATTERN = RegexPattern.compile(
        "(?:\\*|(?:(?:\\*\\/)?[1-5]?[0-9])) " +             // minutes
        "(?:\\*|(?:(?:\\*\\/)?(?:1?[0-9]|2[0-3]))) " +      // hours
        "(?:\\*|(?:(?:\\*\\/)?(?:[1-9]|[12][0-9]|3[0-1]))) " + // day of month
        "(?:\\*|(?:(?:\\*\\/)?(?:[1-9]|1[0-2]))) " +        // month
        "(?:\\*|(?:(?:\\*\\/)?[0-6]))"                      // day of week
    );

    @JsonValue
    public final String value;

    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    public CronExpression(String s) {
        this.value = s;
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
