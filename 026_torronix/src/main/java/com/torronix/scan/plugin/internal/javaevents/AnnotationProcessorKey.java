/*
 * Value key for an annotation processor, used to look up its id in a hash-based store. equals,
 * hashCode and hashInto all use the same two fields, className and type.
 */
package com.torronix.scan.plugin.internal.javaevents;

import java.util.Objects;

import org.gradle.api.internal.tasks.compile.CompileJavaBuildOperationType;

import com.torronix.scan.plugin.internal.hashing.HashSink;
import com.torronix.scan.plugin.internal.hashing.Hashable;

/**
 * Identifies an annotation processor by its class name and processor type.
 */
public class AnnotationProcessorKey implements Hashable {
    public final String className;
    public final String type;

    public AnnotationProcessorKey(String className, String type) {
        this.className = className;
        this.type = type;
    }

    public static AnnotationProcessorKey fromDetails(CompileJavaBuildOperationType.Result.AnnotationProcessorDetails details) {
        // The processor type enum is stored as its name() string.
        return new AnnotationProcessorKey(details.getClassName(), details.getType().name());
    }

    @Override
    public void hashInto(HashSink spec) {
        spec.hashString(className);
        spec.hashString(type);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because classes are compared with getClass, a subclass instance never equals a plain
        // key.
        if (o == null || getClass() != o.getClass()) return false;

        AnnotationProcessorKey that = (AnnotationProcessorKey) o;
        // Unlike hashCode, which accepts nulls through Objects.hashCode, equals calls
        // className.equals and type.equals directly, so it expects both fields to be non-null.
        return className.equals(that.className) && type.equals(that.type);
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + Objects.hashCode(className);
        result = 31 * result + Objects.hashCode(type);
        return result;
    }
}
