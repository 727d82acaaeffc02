/*
 * Describes one exception as a value: class name, message, a stack trace id and the ids of its
 * causes. equals and hashCode cover all four fields, so two instances with the same fields count
 * as one in hash-based collections.
 */
package com.torronix.scan.eventmodel.sbt.exception;

import com.torronix.enterprise.common.EventValues;
import com.torronix.scan.eventmodel.sbt.SbtPluginVersion;
import com.torronix.scan.eventmodel.sbt.SbtVersion;

import java.util.List;
import java.util.Objects;

/**
 * An exception: its class and message, its stack trace by id and its causes by exception id.
 */
@SbtPluginVersion(since = "0.9")
@SbtVersion(since = "1.6")
public class SbtException_1_0 {

    public final String className;

    public final String message;

    public final long stackTrace;

    public final List<Long> causes;

    public SbtException_1_0(String className, String message, long stackTrace, List<Long> causes) {
        this.className = EventValues.normalize(className);
        this.message = EventValues.normalize(message);
        this.stackTrace = stackTrace;
        // The causes are copied into an unmodifiable list, so the hash code cannot change after
        // construction.
        this.causes = EventValues.normalize(causes);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SbtException_1_0 that = (SbtException_1_0) o;
        // Cause lists compare element by element in order, so [1, 2] and [2, 1] are not equal.
        return stackTrace == that.stackTrace && Objects.equals(className, that.className) && Objects.equals(message, that.message) && Objects.equals(causes, that.causes);
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, so equal instances always get equal hashes.
        return Objects.hash(className, message, stackTrace, causes);
    }
}
