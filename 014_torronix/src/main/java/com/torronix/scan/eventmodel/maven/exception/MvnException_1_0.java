/*
 * Holds one exception record as immutable public fields set by a Jackson creator constructor, with
 * the stack trace and causes kept as numeric ids marked @HashId rather than as nested objects. The
 * constructor rejects null for every field except message. equals, hashCode and toString all cover
 * the same five fields, so value equality and hashing stay consistent.
 */
package com.torronix.scan.eventmodel.maven.exception;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.nullability.Nullable;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.maven.MavenExtensionVersion;

import java.util.List;
import java.util.Objects;

@MavenExtensionVersion(since = "1.0")
public class MvnException_1_0 {

    public final String className;

    public final @Nullable String message;

    /**
     * A single id rather than an object; as a primitive long it needs no null check.
     */
    public final long stackTrace;
    /**
     * Ids kept in list order; an empty list passes the constructor check.
     */
    public final List<Long> causes;

    public final List<String> classLevelAnnotations;

    @JsonCreator
    public MvnException_1_0(String className, @Nullable String message, @HashId long stackTrace, @HashId List<Long> causes, List<String> classLevelAnnotations) {
        this.className = Preconditions.checkNotNull(className);
        this.message = message;
        this.stackTrace = stackTrace;
        this.causes = Preconditions.checkNotNull(causes);
        this.classLevelAnnotations = Preconditions.checkNotNull(classLevelAnnotations);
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
        // Objects.equals lets two null messages compare equal, and the getClass comparison above
        // means a subclass instance never equals an instance of this class.
        return stackTrace == that.stackTrace &&
            Objects.equals(className, that.className) &&
            Objects.equals(message, that.message) &&
            Objects.equals(causes, that.causes) &&
            Objects.equals(
                classLevelAnnotations,
                that.classLevelAnnotations
            );
    }

    @Override
    public int hashCode() {
        return Objects.hash(className, message, stackTrace, causes, classLevelAnnotations);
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
