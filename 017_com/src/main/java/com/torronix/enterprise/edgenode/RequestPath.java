package com.torronix.enterprise.edgenode;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Maps the annotated type to a path in the node's request chain.
 * <p>
 * The path is composed with the path of a single annotated super interface (for interfaces)
 * or of an annotated superclass (for classes).
 *
 * @see RequestPathDescriptor implementation
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RequestPath {

    /**
     * The relative path, suitable for composition in paths.
     */
    String path();

}
