/*
 * Describes one exception as plain data: its class name, an optional message, an inline list of
 * StackFrame_1_0 frames, integer causes, string metadata and class-level annotation names. Jackson
 * builds it through the annotated constructor, and the object is compared field by field. message
 * is the only field that equals and hashCode treat as possibly null.
 */
package com.torronix.scan.eventmodel.gradle.exception;

import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.NullableValues;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Map;

import static com.torronix.enterprise.util.ObjectSerializer.requireNonNull;
import static com.torronix.enterprise.util.ObjectSerializer.unmodifiable;
import static com.torronix.scan.eventmodel.Utils.formatMap;

@PluginVersion(since = "1.0", until = "1.13")
public class Exception_2_0 {

    public final String className;
    @Nullable
    public final String message;
    public final List<? extends StackFrame_1_0> stacktrace;
    public final List<Integer> causes;
    public final Map<String, String> metadata;
    public final List<String> classLevelAnnotations;

    @JsonCreator
    public Exception_2_0(String className,
                         @Nullable String message,
                         List<? extends StackFrame_1_0> stacktrace,
                         List<Integer> causes,
                         @NullableValues Map<String, String> metadata,
                         List<String> classLevelAnnotations) {
        this.className = requireNonNull(className);
        // message is stored as given, with no null check, which matches its @Nullable marker.
        this.message = message;
        this.stacktrace = unmodifiable(requireNonNull(stacktrace));
        this.causes = unmodifiable(requireNonNull(causes));
        this.metadata = requireNonNull(metadata);
        this.classLevelAnnotations = unmodifiable(requireNonNull(classLevelAnnotations));
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Exception_2_0 that = (Exception_2_0) o;

        // Only the message comparison tolerates null; the other fields all go through
        // requireNonNull in the constructor.
        return className.equals(that.className)
            && (message != null ? message.equals(that.message) : that.message == null)
            && stacktrace.equals(that.stacktrace)
            && causes.equals(that.causes)
            && metadata.equals(that.metadata)
            && classLevelAnnotations.equals(that.classLevelAnnotations);
    }

    @Override
    public int hashCode() {
        int result = className.hashCode();
        result = 31 * result + (message != null ? message.hashCode() : 0);
        result = 31 * result + stacktrace.hashCode();
        result = 31 * result + causes.hashCode();
        result = 31 * result + metadata.hashCode();
        result = 31 * result + classLevelAnnotations.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // String concatenation prints a null message as message='null'.
        return "Exception_2_0{" +
            "className='" + className + '\'' +
            ", message='" + message + '\'' +
            ", stacktrace=" + stacktrace +
            ", causes=" + causes +
            ", metadata=" + formatMap(metadata) +
            ", classLevelAnnotations=" + classLevelAnnotations +
            '}';
    }

}
