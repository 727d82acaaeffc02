/*
 * Immutable record of one exception: class name, optional message, an inline list of
 * StackFrame_1_0 frames, Integer cause entries, a metadata map and class-level annotation names,
 * built by Jackson through the @JsonCreator constructor. equals and hashCode use the Objects
 * helpers over all six fields, so they tolerate the unchecked message.
 */
package com.torronix.scan.eventmodel.gradle.exception;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.NullableValues;
import com.torronix.scan.eventmodel.Utils;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Map;
import java.util.Objects;

@PluginVersion(since = "1.0", until = "1.13")
public class Exception_2_0 {

    public final String className;
    public final String message;
    public final List<? extends StackFrame_1_0> stacktrace;
    public final List<Integer> causes;
    public final Map<String, String> metadata;
    public final List<String> classLevelAnnotations;

    @JsonCreator
    public Exception_2_0(String className, String message, List<? extends StackFrame_1_0> stacktrace, List<Integer> causes, @NullableValues Map<String, String> metadata, List<String> classLevelAnnotations) {
        this.className = Preconditions.checkNotNull(className);
        // message is stored without a null check, so it may be null; Objects.equals treats two
        // null messages as equal, and toString then prints message='null'.
        this.message = message;
        this.stacktrace = Preconditions.checkNotNull(stacktrace);
        this.causes = Preconditions.checkNotNull(causes);
        // The metadata map goes through checkNotNull like the lists; only message skips that step.
        this.metadata = Preconditions.checkNotNull(metadata);
        this.classLevelAnnotations = Preconditions.checkNotNull(classLevelAnnotations);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Exception_2_0 that = (Exception_2_0) o;

        return Objects.equals(className, that.className) &&
                Objects.equals(message, that.message) &&
                Objects.equals(stacktrace, that.stacktrace) &&
                Objects.equals(causes, that.causes) &&
                Objects.equals(metadata, that.metadata) &&
                Objects.equals(classLevelAnnotations, that.classLevelAnnotations);
    }

    @Override
    public int hashCode() {
        // Objects.hash folds from 1 with multiplier 31 and uses 0 for a null element, so a null
        // message contributes 0 instead of throwing.
        return Objects.hash(className, message, stacktrace, causes, metadata, classLevelAnnotations);
    }

    @Override
    public String toString() {
        return "Exception_2_0{" +
                "className='" + className + '\'' +
                ", message='" + message + '\'' +
                ", stacktrace=" + stacktrace +
                ", causes=" + causes +
                ", metadata=" + Utils.mapToString(metadata) +
                ", classLevelAnnotations=" + classLevelAnnotations +
                '}';
    }
}
