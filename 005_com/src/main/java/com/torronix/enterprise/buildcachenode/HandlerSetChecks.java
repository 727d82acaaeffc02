/*
 * Guards the reflective ordering of handler sets. HandlerRegistry.getKey must keep its name, and
 * any handler set that relies on the default key, which is built from its class name, must keep
 * its class name.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.obfuscation.ObfuscationControl;

import ratpack.util.Exceptions;

final class HandlerSetChecks {

    /**
     * Creating a KeyMethodCheck forces its static check to run once, on the first call; later
     * calls only create an instance.
     */
    static void ensureInspected() {
        new KeyMethodCheck();
    }

    private static final class KeyMethodCheck {
        static {
            Exceptions.uncheck(() -> ObfuscationControl.requireMethodName(
                HandlerRegistry.class.getMethod("getKey"),
                () -> "HandlerSet.getKey() is inspected reflectively"
            ));
        }

        private KeyMethodCheck() {
        }
    }

    private HandlerSetChecks() {
    }

    static void requireValidHandlerSet(Class<? extends HandlerRegistry> handlerSet) {
        // The getKey check runs before any handler set class is checked.
        ensureInspected();
        try {
            if (declaresGetKey(handlerSet)) {
                // the default key is built from the class name, so the class name must be kept
                ObfuscationControl.requireClassName(handlerSet, () -> handlerSet + " is a handler set, which are ordered by class name");
            }
        } catch (ReflectiveOperationException e) {
            throw Exceptions.uncheck(e);
        }
    }

    private static boolean declaresGetKey(Class<? extends HandlerRegistry> handlerSet) throws NoSuchMethodException {
        // True when the class does not override getKey, so the default class-name key applies;
        // getMethod also finds the interface's default method.
        return handlerSet.getMethod("getKey").getDeclaringClass().equals(HandlerRegistry.class);
    }
}
