/*
 * Default describe(): an enum constant renders as its enum's simple name and constant name, e.g.
 * Permission2:READ_CACHE, and anything else uses toString().
 */
package com.torronix.enterprise.buildcachenode;

public interface Described {
    default String describe() {
        if (this instanceof Enum<?>) {
            Class<?> enumType = ((Enum<?>) this).getDeclaringClass();
            return enumType.getSimpleName() + ":" + ((Enum<?>) this).name();
        } else {
            return toString();
        }
    }
}
