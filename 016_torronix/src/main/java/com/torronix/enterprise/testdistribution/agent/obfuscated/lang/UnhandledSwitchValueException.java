package com.torronix.enterprise.testdistribution.agent.obfuscated.lang;

/**
 * Thrown when a switch meets a value it does not handle.
 */
public final class UnhandledSwitchValueException extends RuntimeException {

    @Deprecated
    public UnhandledSwitchValueException(Object value) {
        // Throws NullPointerException on a null value, since the class name is read first.
        super("Unhandled switch value (" + value.getClass().getName() + "): " + value);
    }

    public static UnhandledSwitchValueException of(Object value) {
        return new UnhandledSwitchValueException(value);
    }

}
