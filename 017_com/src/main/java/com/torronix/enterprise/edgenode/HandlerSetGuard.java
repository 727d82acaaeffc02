package com.torronix.enterprise.edgenode;

import com.torronix.obfuscation.ObfuscationControl;

/**
 * Internal helper class for guarding against obfuscation and renaming for {@link HandlerSet}s.
 */
final class HandlerSetGuard {
    /**
     * Safe to call repeatedly; the static block only runs once per class loader.
     */
    static void ensureRegistered() {
        // Instantiating the guard runs its static initialization
        new ReflectionGuard();
    }

    /**
     * Requires getKey to keep its name, since HandlerSetGuard looks it up by string.
     */
    static final class ReflectionGuard {
        static {
            ThrowableUtils.runUnchecked(() -> {
                // getMethod throws a checked exception, hence the unchecked wrapper.
                ObfuscationControl.requireMethodName(HandlerSet.class.getMethod("getKey"), () -> "HandlerSet.getKey() is inspected reflectively");
            });
        }
    }

    private HandlerSetGuard() {}

    /**
     * Only classes that inherit the default key need a stable class name; an overridden getKey
     * supplies its own ordering.
     */
    static void checkHandlerSet(Class<? extends HandlerSet> implementation) {
        ensureRegistered();
        try {
            if (declaresDefaultKey(implementation)) {
                // Handler sets are ordered by class name, so they must not be renamed
                ObfuscationControl.requireClassName(implementation, () -> implementation + " is a handler set, which are ordered by class name");
            }
        } catch (ReflectiveOperationException e) {
            throw ThrowableUtils.toUnchecked(e);
        }
    }

    private static boolean declaresDefaultKey(Class<? extends HandlerSet> implementation) throws NoSuchMethodException {
        // True when getKey is not overridden anywhere in the hierarchy.
        return implementation.getMethod("getKey").getDeclaringClass().equals(HandlerSet.class);
    }
}
