/*
 * Describes one stack frame as immutable public fields set by a Jackson creator constructor. The
 * class and method names are required and checked for null, while the file name and file reference
 * may be null and the line number is stored as given. equals and hashCode use all five fields,
 * with Objects.equals and Objects.hash handling the nullable ones.
 */
package com.torronix.scan.eventmodel.maven.exception;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.nullability.Nullable;
import com.torronix.scan.eventmodel.maven.fileref.MvnFileRef_1_0;

import java.util.Objects;

public class MvnStackFrame_1_0 {

    public final String declaringClass;

    public final String methodName;

    public final @Nullable String fileName;

    public final @Nullable MvnFileRef_1_0 fileRef;

    /**
     * Not validated, so any int, including zero or a negative value, is stored.
     */
    public final int lineNumber;

    @JsonCreator
    public MvnStackFrame_1_0(String declaringClass, String methodName, @Nullable String fileName, @Nullable MvnFileRef_1_0 fileRef, int lineNumber) {
        this.declaringClass = Preconditions.checkNotNull(declaringClass);
        this.methodName = Preconditions.checkNotNull(methodName);
        this.fileName = fileName;
        this.fileRef = fileRef;
        this.lineNumber = lineNumber;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MvnStackFrame_1_0 that = (MvnStackFrame_1_0) o;
        // The primitive line number is compared first with ==, and the remaining fields go through
        // Objects.equals, so a null fileName or fileRef matches only another null.
        return lineNumber == that.lineNumber &&
            Objects.equals(declaringClass, that.declaringClass) &&
            Objects.equals(methodName, that.methodName) &&
            Objects.equals(fileName, that.fileName) &&
            Objects.equals(fileRef, that.fileRef);
    }

    @Override
    public int hashCode() {
        return Objects.hash(declaringClass, methodName, fileName, fileRef, lineNumber);
    }

    @Override
    public String toString() {
        return "MvnStackFrame_1_0{" +
            "declaringClass='" + declaringClass + '\'' +
            ", methodName='" + methodName + '\'' +
            ", fileName='" + fileName + '\'' +
            ", fileRef=" + fileRef +
            ", lineNumber=" + lineNumber +
            '}';
    }
}
