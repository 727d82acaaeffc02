/*
 * Records one exception as its class name, optional message, embedded StackFrame_1_0 list, integer
 * cause entries, string metadata map and class-level annotation names. The JSON creator stores
 * each value and sends all but the message through Preconditions calls. Then equals, hashCode and
 * toString compare, hash and print all six fields in the same order.
 */
package com.torronix.scan.eventmodel.exception;

import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.NullableValues;
import com.torronix.scan.eventmodel.PluginVersion;
import com.torronix.scan.eventmodel.Preconditions;
import com.torronix.scan.eventmodel.Utils;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Map;

/**
 * @since 1.0
 */
@PluginVersion(a = "1.0", b = "1.13")
public class Exception_2_0 {

    public final String className;

    /**
     * The message is stored as given, so it may be null. It is the only field that equals and
     * hashCode check for null.
     */
    @Nullable
    public final String message;

    public final List<? extends StackFrame_1_0> stacktrace;

    public final List<Integer> causes;

    public final Map<String, String> metadata;

    public final List<String> classLevelAnnotations;

    @JsonCreator
    public Exception_2_0(String className, @Nullable String message, List<? extends StackFrame_1_0> stacktrace, List<Integer> causes, @NullableValues Map<String, String> metadata, List<String> classLevelAnnotations) {
        this.className = Preconditions.b(className);
        this.message = message;
        this.stacktrace = Preconditions.a(Preconditions.b(stacktrace));
        this.causes = Preconditions.a(Preconditions.b(causes));
        // The map goes through Preconditions.b alone, without the outer Preconditions.a call that
        // each list receives.
        this.metadata = Preconditions.b(metadata);
        this.classLevelAnnotations = Preconditions.a(Preconditions.b(classLevelAnnotations));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Exception_2_0 that = (Exception_2_0) o;

        // Fields are checked in declaration order, so a mismatch in the class name ends the
        // comparison before any list or map is walked.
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
        // A null message adds 0, so with class name hash c the running result after this step is
        // 31*c.
        result = 31 * result + (message != null ? message.hashCode() : 0);
        result = 31 * result + stacktrace.hashCode();
        result = 31 * result + causes.hashCode();
        result = 31 * result + metadata.hashCode();
        result = 31 * result + classLevelAnnotations.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // Only the metadata is printed through Utils.a, and the other fields print directly.
        return "Exception_2_0{" +
            "className='" + className + '\'' +
            ", message='" + message + '\'' +
            ", stacktrace=" + stacktrace +
            ", causes=" + causes +
            ", metadata=" + Utils.a(metadata) +
            ", classLevelAnnotations=" + classLevelAnnotations +
            '}';
    }
}
