/*
 * Gives a display label: enum constants become DeclaringEnumName:CONSTANT, and anything else uses
 * toString.
 */
package com.torronix.enterprise.edgenode;

public interface Describable {
    default String describe() {
        if (this instanceof Enum) {
            Enum<?> e = (Enum<?>) this;
            return e.getDeclaringClass().getSimpleName() + ":" + e.name();
        } else {
            return toString();
        }
    }
}
