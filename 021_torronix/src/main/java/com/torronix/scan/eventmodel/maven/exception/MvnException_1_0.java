/*
 * Holds one recorded exception as an immutable value: the exception's class name, an optional
 * message, a long stackTrace value and a list of long causes (both marked @HashId), plus a list of
 * class-level annotation names. Jackson builds instances through the @JsonCreator constructor.
 * equals, hashCode and toString cover all five fields, so two separately built instances with the
 * same contents compare equal and hash alike.
 */
package com.torronix.scan.eventmodel.maven.exception;

import com.torronix.annotations.Nullable;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.maven.MavenExtensionVersion;

import java.util.List;

import static com.torronix.enterprise.checks.Defensive.copyOf;
import static com.torronix.enterprise.checks.Defensive.nonNull;

@MavenExtensionVersion
public class MvnException_1_0 {

    public final String className;
    @Nullable
    public final String message;
    public final long stackTrace;
    public final List<Long> causes;
    public final List<String> classLevelAnnotations;

    @JsonCreator
    public MvnException_1_0(String className, @Nullable String message, @HashId long stackTrace, @HashId List<Long> causes, List<String> classLevelAnnotations) {
        this.className = nonNull(className);
        this.message = message;
        this.stackTrace = stackTrace;
        this.causes = nonNull(copyOf(causes));
        this.classLevelAnnotations = nonNull(copyOf(classLevelAnnotations));
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        MvnException_1_0 that = (MvnException_1_0) o;

        if (stackTrace != that.stackTrace) {
            return false;
        }
        if (!className.equals(that.className)) {
            return false;
        }
        // The message comparison is null-safe: two null messages match, while a null message never
        // matches a non-null one.
        if (message != null ? !message.equals(that.message) : that.message != null) {
            return false;
        }
        if (!causes.equals(that.causes)) {
            return false;
        }
        return classLevelAnnotations.equals(that.classLevelAnnotations);
    }

    @Override
    public int hashCode() {
        // Each field is mixed in with the 31 * result step in a fixed order. Every field that
        // equals compares also feeds the hash, so equal objects always get equal hash codes.
        int result = className.hashCode();
        result = 31 * result + (message != null ? message.hashCode() : 0);
        // Folds the 64-bit stackTrace into 32 bits by XOR-ing its high and low halves, the same
        // result as Long.hashCode; for example 0x1_0000_0002 gives 1 ^ 2 = 3.
        result = 31 * result + (int) (stackTrace ^ (stackTrace >>> 32));
        result = 31 * result + causes.hashCode();
        result = 31 * result + classLevelAnnotations.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "MvnException_1_0{" +
                "className='" + className + '\'' +
                ", message='" + message + '\'' +
                ", stackTrace=" + stackTrace +
                ", causes=" + causes +
                ", classLevelAnnotations=" + classLevelAnnotations +
                '}';
    }

}
