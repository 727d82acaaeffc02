/*
 * Resolves a type's RequestPathDescriptor from its @RequestPath path. When an annotated parent
 * exists, the result is a child of the parent's recursively resolved descriptor. Interfaces look
 * for exactly one annotated super-interface, and classes look at their direct superclass. A
 * missing annotation or several annotated super-interfaces throw IllegalArgumentException.
 */
package com.torronix.enterprise.edgenode;

import java.util.Arrays;
import java.util.List;

public final class RequestPaths {

    private RequestPaths() {
    }

    public static <T> RequestPathDescriptor<T> descriptorOf(Class<T> type) {
        @Nullable
        RequestPath self = findAnnotation(type);
        if (self == null) {
            throw new IllegalArgumentException("Missing @RequestPath on " + type.getName());
        }
        Class<?> parent = findParentPath(type);
        return parent == null
            ? RequestPathDescriptor.of(self.path(), type)
            : descriptorOf(parent).child(self.path(), type);
    }

    @Nullable
    private static <T> RequestPath findAnnotation(Class<T> type) {
        @Nullable
        RequestPath annotation = type.getAnnotation(RequestPath.class);
        if (annotation == null) {
            // A type that itself implements RequestPath is instantiated through its no-argument
            // constructor and used as its own annotation value.
            if (RequestPath.class.isAssignableFrom(type)) {
                try {
                    return (RequestPath) type.getDeclaredConstructor().newInstance();
                }
                catch (ReflectiveOperationException e) {
                    throw UncheckedExceptions.toUnchecked(e);
                }
            }
            return null;
        }
        return annotation;
    }

    @Nullable
    private static Class<?> findParentPath(Class<?> type) {
        if (type.isInterface()) {
            List<Class<?>> withPaths = Arrays.stream(type.getInterfaces())
                .filter(i -> findAnnotation(i) != null)
                .toList();
            if (withPaths.isEmpty()) {
                return null;
            }
            if (withPaths.size() == 1) {
                return withPaths.get(0);
            }
            else {
                throw new IllegalArgumentException(type.getName() + " has multiple supers with request path: " + withPaths);
            }
        }

        // Only the direct superclass is checked. An unannotated superclass ends the chain even if
        // a class further up is annotated.
        Class<?> superclass = type.getSuperclass();
        if (findAnnotation(superclass) == null) {
            return null;
        }
        return superclass;

    }

}
