/*
 * Describes one exception as an immutable value, with the same six-field shape as Exception_2_0 in
 * this document. Here the stack trace is a single long and the causes are longs, and both are
 * marked @HashId. Jackson builds it through the annotated constructor, and equals, hashCode and
 * toString cover all six fields.
 */
package com.torronix.scan.eventmodel.gradle.exception;

import com.torronix.enterprise.a.a_2;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.NullableValues;
import com.torronix.scan.eventmodel.Utils;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Map;
import java.util.Objects;

@PluginVersion
public class Exception_3_0 {
    public final String className;
    public final String message;
    /**
     * The whole stack trace is one long, so equality compares this number and never inspects
     * individual frames.
     */
    public final long stackTrace;
    public final List<Long> causes;
    public final Map<String, String> metadata;
    public final List<String> classLevelAnnotations;

    @JsonCreator
    public Exception_3_0(String className, String message, @HashId long stackTrace, @HashId List<Long> causes, @NullableValues Map<String, String> metadata, List<String> classLevelAnnotations) {
        this.className = a_2.b(className);
        this.message = message;
        this.stackTrace = stackTrace;
        this.causes = a_2.a(a_2.b((Object) causes));
        this.metadata = a_2.b(metadata);
        this.classLevelAnnotations = a_2.a(a_2.b((Object) classLevelAnnotations));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Exception_3_0 that = (Exception_3_0) o;
        // The primitive stackTrace is compared with == before the object fields, which go through
        // Objects.equals and match when both sides are null.
        return stackTrace == that.stackTrace &&
               Objects.equals(className, that.className) &&
               Objects.equals(message, that.message) &&
               Objects.equals(causes, that.causes) &&
               Objects.equals(metadata, that.metadata) &
               Objects.equals(classLevelAnnotations, that.classLevelAnnotations);
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes stackTrace to a Long, so equal longs give equal hashes, in line with
        // the == test in equals.
        return Objects.hash(className, message, stackTrace, causes, metadata, classLevelAnnotations);
    }

    @Override
    public String toString() {
        return "Exception_3_0{" +
                "className='" + className + '\'' +
                ", message='" + message + '\'' +
                ", stackTrace=" + stackTrace +
                ", causes=" + causes +
                ", metadata=" + Utils.a(metadata) +
                ", classLevelAnnotations=" + classLevelAnnotations +
                '}';
    }
}
