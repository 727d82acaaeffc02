package com.torronix.maven.scan.extension.test.listener.obfuscated.logging;

import java.util.function.Supplier;

/**
 * Writes to the standard error of the test JVM, which Surefire shows in the build output; debug
 * messages are not written.
 */
public final class DefaultLogger implements Logger {

    @Override
    public void debug(Supplier<String> message) {
    }

    @Override
    public void info(String message) {
        System.err.println(message);
    }

    @Override
    public void warn(String message) {
        System.err.println("WARNING: " + message);
    }

    @Override
    public void warn(String message, Throwable failure) {
        warn(message + ": " + failure);
    }
}
