/*
 * Extends the frame value with an optional file reference. It reuses the parent's null checks and
 * comparisons and adds fileRef to equality, the hash and the text form.
 */
package com.torronix.scan.eventmodel.gradle.exception;

import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.gradle.fileref.FileRef_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

/**
 * One frame of a stack trace, with a reference to its source file.
 */
public class StackFrame_1_1 extends StackFrame_1_0 {
    @Nullable
    public final FileRef_1_0 fileRef;

    @JsonCreator
    public StackFrame_1_1(String declaringClass, String methodName, @Nullable String fileName, int lineNumber, @Nullable FileRef_1_0 fileRef) {
        super(declaringClass, methodName, fileName, lineNumber);
        this.fileRef = fileRef;
    }

    @Override
    public boolean equals(Object o) {
        // The cast is reached only after super.equals returned true, which requires o to have
        // exactly this class, so the cast cannot fail.
        return super.equals(o) && Objects.equals(fileRef, ((StackFrame_1_1) o).fileRef);
    }

    @Override
    public int hashCode() {
        // A null fileRef adds 0, so such a frame hashes to 31 times the parent's hash.
        return 31 * super.hashCode() + Objects.hashCode(fileRef);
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
