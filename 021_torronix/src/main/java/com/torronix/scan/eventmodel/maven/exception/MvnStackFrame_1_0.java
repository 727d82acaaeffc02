/*
 * Holds one stack frame as an immutable value: a required declaring class and method name, an
 * optional file name, an optional MvnFileRef_1_0 and an int line number. Jackson builds it through
 * the @JsonCreator constructor. equals and hashCode compare all five fields, and two nulls in the
 * same optional field count as a match.
 */
package com.torronix.scan.eventmodel.maven.exception;

import com.torronix.annotations.Nullable;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.maven.fileref.MvnFileRef_1_0;

import static com.torronix.enterprise.checks.Defensive.nonNull;

public class MvnStackFrame_1_0 {
    public final String declaringClass;
    public final String methodName;
    @Nullable
    public final String fileName;
    @Nullable
    public final MvnFileRef_1_0 fileRef;
    public final int lineNumber;

    @JsonCreator
    public MvnStackFrame_1_0(String declaringClass, String methodName, @Nullable String fileName, @Nullable MvnFileRef_1_0 fileRef, int lineNumber) {
        this.declaringClass = nonNull(declaringClass);
        this.methodName = nonNull(methodName);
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

        // The int line number is checked first. The order of these checks affects only how soon a
        // mismatch is found, not the result.
        if (lineNumber != that.lineNumber) {
            return false;
        }
        if (!declaringClass.equals(that.declaringClass)) {
            return false;
        }
        if (!methodName.equals(that.methodName)) {
            return false;
        }
        if (fileName != null ? !fileName.equals(that.fileName) : that.fileName != null) {
            return false;
        }
        // Frame equality depends on MvnFileRef_1_0's own equals, and hashCode uses its hashCode,
        // so that class must keep its two methods consistent for frames to work as set or map
        // keys.
        return fileRef != null ? fileRef.equals(that.fileRef) : that.fileRef == null;
    }

    @Override
    public int hashCode() {
        int result = declaringClass.hashCode();
        result = 31 * result + methodName.hashCode();
        // A null fileName or fileRef contributes 0. This matches equals, which treats two nulls as
        // equal.
        result = 31 * result + (fileName != null ? fileName.hashCode() : 0);
        result = 31 * result + (fileRef != null ? fileRef.hashCode() : 0);
        result = 31 * result + lineNumber;
        return result;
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
