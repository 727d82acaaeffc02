/*
 * Describes one stack frame as a value. equals and hashCode use the same four fields, so frames
 * with identical fields are equal and hash alike.
 */
package com.torronix.scan.eventmodel.sbt.exception;

import com.torronix.enterprise.common.EventValues;
import com.torronix.scan.eventmodel.sbt.SbtPluginVersion;
import com.torronix.scan.eventmodel.sbt.SbtVersion;

import java.util.Objects;

/**
 * One frame of a stack trace.
 */
@SbtPluginVersion(since = "0.9")
@SbtVersion(since = "1.6")
public class SbtStackFrame_1_0 {

    public final String declaringClass;

    public final String methodName;

    public final String fileName;

    public final int lineNumber;

    public SbtStackFrame_1_0(String declaringClass, String methodName, String fileName, int lineNumber) {
        this.declaringClass = EventValues.normalize(declaringClass);
        this.methodName = EventValues.normalize(methodName);
        this.fileName = EventValues.normalize(fileName);
        this.lineNumber = lineNumber;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SbtStackFrame_1_0 that = (SbtStackFrame_1_0) o;
        // Comparing getClass rather than using instanceof means a subclass instance is never equal
        // to a plain frame, even when every field matches.
        return lineNumber == that.lineNumber && Objects.equals(declaringClass, that.declaringClass) && Objects.equals(methodName, that.methodName) && Objects.equals(fileName, that.fileName);
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes the int line number, and a null string field hashes as 0 instead of
        // throwing.
        return Objects.hash(declaringClass, methodName, fileName, lineNumber);
    }
}
