/*
 * Stores one exception as a class name, an optional message, a stack-trace id marked as a hash id,
 * a list of cause ids marked as hash ids, and a list of class-level annotation names. Jackson
 * builds it through the annotated constructor. Equality and hashing cover all five fields, and the
 * message is the only field checked for null.
 */
package com.torronix.scan.eventmodel.maven.exception;

import com.torronix.enterprise.a.a_2;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.maven.MavenExtensionVersion;

import java.util.List;

@MavenExtensionVersion
public class MvnException_1_0 {
    public final String className;
    @Nullable
    public final String message;
    /**
     * A primitive long, so it always has a value. The constructor parameter marks it as a hash id.
     */
    public final long stackTrace;
    public final List<Long> causes;
    public final List<String> classLevelAnnotations;

    @JsonCreator
    public MvnException_1_0(String className, @Nullable String message, @HashId long stackTrace, @HashId List<Long> causes,
                            List<String> classLevelAnnotations) {
        // ClassName goes through a single a_2.a call, and both lists go through the nested
        // Object-cast form. Equals and hashCode later call methods on all three without null
        // checks.
        this.className = a_2.a(className);
        this.message = message;
        this.stackTrace = stackTrace;
        this.causes = a_2.a(a_2.a((Object) causes));
        this.classLevelAnnotations = a_2.a(a_2.a((Object) classLevelAnnotations));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MvnException_1_0 that = (MvnException_1_0) o;

        // The primitive stackTrace id is checked first, so differing ids return false before any
        // string or list comparison.
        if (stackTrace != that.stackTrace) return false;
        if (!className.equals(that.className)) return false;
        // A null message equals only another null message; otherwise String.equals decides.
        if (message != null ? !message.equals(that.message) : that.message != null) return false;
        if (!causes.equals(that.causes)) return false;
        return classLevelAnnotations.equals(that.classLevelAnnotations);
    }

    @Override
    public int hashCode() {
        int result = className.hashCode();
        result = 31 * result + (message != null ? message.hashCode() : 0);
        // Folds the 64-bit id by XOR-ing its halves. For example, stackTrace -1 becomes
        // 0xFFFFFFFF00000000 after the XOR, which casts to int 0.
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
