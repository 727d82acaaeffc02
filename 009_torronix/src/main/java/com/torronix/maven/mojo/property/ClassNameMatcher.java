/*
 * Tests whether a class, any interface it implements, or any superclass has exactly the given
 * binary name, searching recursively.
 */
package com.torronix.maven.mojo.property;

import com.torronix.nullability.Nullable;

public final class ClassNameMatcher {

    private ClassNameMatcher() {
    }

    public static boolean hasAncestorNamed(String className, @Nullable Class<?> clazz) {
        // Recursion ends here, because getSuperclass returns null past Object and for interfaces.
        if (clazz == null) {
            return false;
        }

        if (clazz.getName().equals(className)) {
            return true;
        }

        for (Class<?> iface : clazz.getInterfaces()) {
            if (hasAncestorNamed(className, iface)) {
                return true;
            }
        }

        return hasAncestorNamed(className, clazz.getSuperclass());
    }
}
