/*
 * Immutable record of one exception in which the stack trace is a single long and the causes are a
 * list of longs, both marked @HashId, in place of the inline frame list and Integer causes of
 * Exception_2_0. Jackson builds it through the @JsonCreator constructor, and equals, hashCode and
 * toString cover all six fields.
 */
package com.torronix.scan.eventmodel.gradle.exception;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.NullableValues;
import com.torronix.scan.eventmodel.Utils;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Map;
import java.util.Objects;

@PluginVersion(since = "1.14")
public class Exception_3_0 {
    public final String className;
    public final String message;
    /**
     * Primitive long, so it cannot be null and skips checkNotNull; equals compares it first with
     * ==, before any object comparison.
     */
    public final long stackTrace;

    public final List<Long> causes;
    public final Map<String, String> metadata;
    public final List<String> classLevelAnnotations;

    @JsonCreator
    public Exception_3_0(String className, String message, @HashId long stackTrace, @HashId List<Long> causes, @NullableValues Map<String, String> metadata, List<String> classLevelAnnotations) {
        this.className = Preconditions.checkNotNull(className);
        // message alone is stored without a null check; Objects.equals and Objects.hash accept a
        // null here, and toString prints it as message='null'.
        this.message = message;
        this.stackTrace = stackTrace;
        this.causes = Preconditions.checkNotNull(causes);
        this.metadata = Preconditions.checkNotNull(metadata);
        this.classLevelAnnotations = Preconditions.checkNotNull(classLevelAnnotations);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Exception_3_0 that = (Exception_3_0) o;

        return stackTrace == that.stackTrace &&
                Objects.equals(className, that.className) &&
                Objects.equals(message, that.message) &&
                Objects.equals(causes, that.causes) &&
                Objects.equals(metadata, that.metadata) &
                        Objects.equals(classLevelAnnotations, that.classLevelAnnotations);
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes stackTrace to Long, whose hash is (int)(v ^ (v >>> 32)); for a
        // stackTrace of 5 that element contributes 5.
        return Objects.hash(className, message, stackTrace, causes, metadata, classLevelAnnotations);
    }

    @Override
    public String toString() {
        return "Exception_3_0{" +
                "className='" + className + '\'' +
                ", message='" + message + '\'' +
                ", stackTrace=" + stackTrace +
                ", causes=" + causes +
                ", metadata=" + Utils.mapToString(metadata) +
                ", classLevelAnnotations=" + classLevelAnnotations +
                '}';
    }
}
