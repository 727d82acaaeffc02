/*
 * Holds a fixed group of annotation classes and tests whether a class carries every one of them;
 * toString renders the group for messages.
 */
package com.torronix.enterprise.edgenode;

import java.lang.annotation.Annotation;
import java.util.Arrays;
import java.util.stream.Collectors;

@SuppressWarnings("unchecked")
public final class AnnotationSet {
    private final Class<? extends Annotation>[] annotations;

    @SafeVarargs
    AnnotationSet(Class<? extends Annotation>... annotations) {
        this.annotations = annotations;
    }

    /**
     * Returns true only when each annotation is present on type, so an empty group matches any
     * class; isAnnotationPresent sees only runtime-retained annotations.
     */
    public boolean hasAllAnnotations(Class<?> type) {
        for (var annotation : annotations) {
            if (!type.isAnnotationPresent(annotation)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String toString() {
        // Example: Keep and KeepName render as "@Keep and @KeepName".
        return Arrays.stream(annotations)
            .map(Class::getSimpleName)
            .map(s -> "@" + s)
            .collect(Collectors.joining(" and "));
    }
}
