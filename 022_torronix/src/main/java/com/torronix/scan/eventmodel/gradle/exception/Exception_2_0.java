/*
 * Describes one exception as an immutable value: class name, message, stack frames, cause
 * references, metadata and class-level annotations. Jackson creates it through the annotated
 * constructor. equals, hashCode and toString all read the same six fields, so two instances built
 * from the same data compare equal and hash alike.
 */
package com.torronix.scan.eventmodel.gradle.exception;

import com.torronix.enterprise.a.a_2;
import com.torronix.scan.eventmodel.NullableValues;
import com.torronix.scan.eventmodel.Utils;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Map;
import java.util.Objects;

@PluginVersion
public class Exception_2_0 {
    public final String className;
    public final String message;
    public final List<? extends StackFrame_1_0> stacktrace;
    /**
     * Causes are stored as integers, not as nested Exception_2_0 objects.
     */
    public final List<Integer> causes;
    public final Map<String, String> metadata;
    public final List<String> classLevelAnnotations;

    @JsonCreator
    public Exception_2_0(String className, String message, List<? extends StackFrame_1_0> stacktrace, List<Integer> causes, @NullableValues Map<String, String> metadata, List<String> classLevelAnnotations) {
        this.className = a_2.b(className);
        // message is the one field stored exactly as given, with no call around it.
        this.message = message;
        this.stacktrace = a_2.a(a_2.b((Object) stacktrace));
        this.causes = a_2.a(a_2.b((Object) causes));
        this.metadata = a_2.b(metadata);
        this.classLevelAnnotations = a_2.a(a_2.b((Object) classLevelAnnotations));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Exception_2_0 that = (Exception_2_0) o;
        // Objects.equals counts two nulls as equal, so instances whose messages are both null
        // still match on that field.
        return Objects.equals(className, that.className) &&
               Objects.equals(message, that.message) &&
               Objects.equals(stacktrace, that.stacktrace) &&
               Objects.equals(causes, that.causes) &&
               Objects.equals(metadata, that.metadata) &&
               Objects.equals(classLevelAnnotations, that.classLevelAnnotations);
    }

    @Override
    public int hashCode() {
        return Objects.hash(className, message, stacktrace, causes, metadata, classLevelAnnotations);
    }

    @Override
    public String toString() {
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
