package com.torronix.scan.eventmodel.gradle.exception;

import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.gradle.fileref.FileRef_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

/**
 * One frame of a stack trace, with a reference to its source file.
 */
public class StackFrame_1_1 {
    public final String declaringClass;
    public final String methodName;
    @Nullable
    public final String fileName;
    public final int lineNumber;
    @Nullable
    public final FileRef_1_0 fileRef;

    @JsonCreator
    public StackFrame_1_1(String declaringClass, String methodName, @Nullable String fileName, int lineNumber, @Nullable FileRef_1_0 fileRef) {
        this.declaringClass = Objects.requireNonNull(declaringClass);
        this.methodName = Objects.requireNonNull(methodName);
        this.fileName = fileName;
        this.lineNumber = lineNumber;
        this.fileRef = fileRef;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        StackFrame_1_1 that = (StackFrame_1_1) o;
        return Objects.equals(declaringClass, that.declaringClass)
            && Objects.equals(methodName, that.methodName)
            && Objects.equals(fileName, that.fileName)
            && lineNumber == that.lineNumber
            && Objects.equals(fileRef, that.fileRef);
    }

    @Override
    public int hashCode() {
        return Objects.hash(declaringClass, methodName, fileName, lineNumber, fileRef);
    }

    @Override
    public String toString() {
        return "StackFrame_1_1{" +
            "declaringClass=" + declaringClass +
            ", methodName=" + methodName +
            ", fileName=" + fileName +
            ", lineNumber=" + lineNumber +
            ", fileRef=" + fileRef +
            '}';
    }
}
