/*
 * Immutable record of one thrown exception: its class name, optional message, a stack-trace id,
 * the ids of its causes and the names of annotations on its class. The stack trace and the causes
 * are hash ids rather than nested objects, so they are resolved against separately held stack
 * traces and exceptions. Jackson builds instances through the annotated constructor, and equals
 * and hashCode compare all five fields.
 */
package com.torronix.scan.eventmodel.exception;

import com.torronix.enterprise.a.a_2;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.MavenExtensionVersion;
import com.torronix.scan.eventmodel.Nullable;

import java.util.List;

@MavenExtensionVersion
public class MvnException_1_0 {

    /**
     * Name of the exception throwable
     */
    public final String className;

    /**
     * Message of the exception, if any
     */
    @Nullable
    public final String message;

    /**
     * Stack trace of this throwable, ids correspond to the stack frames within the {@link MvnStackTrace_1_0}
     */
    public final long stackTrace;

    /**
     * Causes of this throwable, ids correspond to the exceptions within the {@link MvnException_1_0}
     */
    public final List<Long> causes;

    /**
     * Annotations of the throwable class
     */
    public final List<String> classLevelAnnotations;

    /**
     * className and the two lists pass through a_2.a before storage, the lists twice with an
     * Object cast first; message and the long stackTrace are stored unchanged.
     */
    @JsonCreator
    public MvnException_1_0(
        String className,
        @Nullable String message,
        @HashId long stackTrace,
        @HashId List<Long> causes,
        List<String> classLevelAnnotations) {
        this.className = a_2.a(className);
        this.message = message;
        this.stackTrace = stackTrace;
        this.causes = a_2.a(a_2.a((Object) causes));
        this.classLevelAnnotations = a_2.a(a_2.a((Object) classLevelAnnotations));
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
        // The message is the only nullable field, so it alone needs this null-aware check: two
        // null messages match, while a null and a non-null message never do.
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
        int result = className.hashCode();
        result = 31 * result + (message != null ? message.hashCode() : 0);
        // The long id is folded to an int by XORing its upper and lower 32 bits, as Long.hashCode
        // does; for example, 2^32 + 1 gives 1 ^ 1 = 0.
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
