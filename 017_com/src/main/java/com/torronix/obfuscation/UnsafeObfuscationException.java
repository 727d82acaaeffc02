/*
 * IllegalStateException raised when a class or method lacks the name retention a caller requires.
 * Each constructor builds its message immediately and calls the reason supplier exactly once.
 */
package com.torronix.obfuscation;

import com.torronix.enterprise.edgenode.KeepLevel;

import java.lang.reflect.Method;
import java.util.function.Supplier;

public final class UnsafeObfuscationException extends IllegalStateException {

    UnsafeObfuscationException(Class<?> type, KeepLevel retention, Supplier<String> reason) {
        // Example message: Class com.torronix.Foo requires ALL retention (...). Reason: ..., where
        // the parentheses hold the text from KeepLevel.describe.
        super("Class " + type.getName() + " requires " + retention.name() + " retention (" + retention.describe() + "). Reason: " + reason.get());
    }

    UnsafeObfuscationException(Method method, Supplier<String> reason) {
        // The message names both annotations that requireMethodName accepts.
        super(String.format("Method %s of class %s requires name retention (use @%s on method or @%s on type). Reason: %s",
                method,
                method.getDeclaringClass().getName(),
                "KeepName",
                "KeepMethodNames",
                reason.get()));
    }

}
