/*
 * Describes one exception whose stack trace and causes are given as @HashId long values, alongside
 * a class name, an optional message, metadata and class-level annotations. Jackson builds it
 * through the annotated constructor, which wraps the causes and annotation lists with
 * unmodifiable. equals compares the primitive stackTrace first and then each reference field with
 * a null-safe test. hashCode mixes the same six fields in declaration order.
 */
package com.torronix.scan.eventmodel.gradle.exception;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.NullableValues;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Map;

import static com.torronix.enterprise.util.ObjectSerializer.requireNonNull;
import static com.torronix.enterprise.util.ObjectSerializer.unmodifiable;
import static com.torronix.scan.eventmodel.Utils.formatMap;

@PluginVersion(since = "1.14")
public class Exception_3_0 {

    public final String className;
    @Nullable
    public final String message;
    /**
     * Stored as a primitive, so it cannot be null and needs no null handling in equals or
     * hashCode.
     */
    public final long stackTrace;
    public final List<Long> causes;
    public final Map<String, String> metadata;
    public final List<String> classLevelAnnotations;

    @JsonCreator
    public Exception_3_0(String className,
                         @Nullable String message,
                         @HashId long stackTrace,
                         @HashId List<Long> causes,
                         @NullableValues Map<String, String> metadata,
                         List<String> classLevelAnnotations) {
        this.className = requireNonNull(className);
        this.message = message;
        this.stackTrace = stackTrace;
        this.causes = unmodifiable(requireNonNull(causes));
        this.metadata = requireNonNull(metadata);
        this.classLevelAnnotations = unmodifiable(requireNonNull(classLevelAnnotations));
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Exception_3_0 that = (Exception_3_0) o;

        // The long comparison is the cheapest and runs first, and the && chain stops at the first
        // mismatch.
        return stackTrace == that.stackTrace
            && (className != null ? className.equals(that.className) : that.className == null)
            && (message != null ? message.equals(that.message) : that.message == null)
            && (causes != null ? causes.equals(that.causes) : that.causes == null)
            && (metadata != null ? metadata.equals(that.metadata) : that.metadata == null)
            && (classLevelAnnotations != null ? classLevelAnnotations.equals(that.classLevelAnnotations) : that.classLevelAnnotations == null);
    }

    @Override
    public int hashCode() {
        int result = className != null ? className.hashCode() : 0;
        result = 31 * result + (message != null ? message.hashCode() : 0);
        // This is the same bit fold as Long.hashCode. For stackTrace 4294967297 (high word 1, low
        // word 1), XOR with stackTrace >>> 32 leaves 4294967296, whose low 32 bits are 0, so the
        // term adds 0.
        result = 31 * result + (int) (stackTrace ^ (stackTrace >>> 32));
        result = 31 * result + (causes != null ? causes.hashCode() : 0);
        result = 31 * result + (metadata != null ? metadata.hashCode() : 0);
        result = 31 * result + (classLevelAnnotations != null ? classLevelAnnotations.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // As in Exception_2_0, className and message are quoted, so a null message prints as
        // message='null'.
        return "Exception_3_0{" +
            "className='" + className + '\'' +
            ", message='" + message + '\'' +
            ", stackTrace=" + stackTrace +
            ", causes=" + causes +
            ", metadata=" + formatMap(metadata) +
            ", classLevelAnnotations=" + classLevelAnnotations +
            '}';
    }
}
