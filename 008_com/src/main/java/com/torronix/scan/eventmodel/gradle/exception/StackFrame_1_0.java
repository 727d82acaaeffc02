/*
 * One stack frame as an immutable value. The declaring class and method name are required, the
 * file name may be null, and the line number is a plain int. Jackson creates it through the
 * annotated constructor, and all four fields take part in equals, hashCode and toString.
 */
package com.torronix.scan.eventmodel.gradle.exception;

import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

/**
 * One frame of a stack trace.
 */
public class StackFrame_1_0 {
    public final String declaringClass;
    public final String methodName;
    @Nullable
    public final String fileName;
    /**
     * A primitive int, so it always has a value; the class puts no range on it.
     */
    public final int lineNumber;

    @JsonCreator
    public StackFrame_1_0(String declaringClass, String methodName, @Nullable String fileName, int lineNumber) {
        this.declaringClass = Objects.requireNonNull(declaringClass);
        this.methodName = Objects.requireNonNull(methodName);
        this.fileName = fileName;
        this.lineNumber = lineNumber;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // An exact class match is required, so a StackFrame_1_1 never equals a StackFrame_1_0 even
        // when the four shared fields agree. StackFrame_1_1 relies on this check before its cast.
        if (o == null || getClass() != o.getClass()) return false;
        StackFrame_1_0 that = (StackFrame_1_0) o;
        return Objects.equals(declaringClass, that.declaringClass)
            && Objects.equals(methodName, that.methodName)
            && Objects.equals(fileName, that.fileName)
            && lineNumber == that.lineNumber;
    }

    @Override
    public int hashCode() {
        return Objects.hash(declaringClass, methodName, fileName, lineNumber);
    }

    @Override
    public String toString() {
        return "StackFrame_1_0{" +
            "declaringClass=" + declaringClass +
            ", methodName=" + methodName +
            ", fileName=" + fileName +
            ", lineNumber=" + lineNumber +
            '}';
    }
}
