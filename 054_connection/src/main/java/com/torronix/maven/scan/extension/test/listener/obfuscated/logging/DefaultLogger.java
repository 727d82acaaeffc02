package com.torronix.maven.scan.extension.test.listener.obfuscated.logging;

import java.io.PrintStream;
import java.util.function.Supplier;

/**
 * Writes warnings to the System.err in place when the logger is built, so they bypass output
 * capture; debug and info messages are dropped.
 */
public final class DefaultLogger implements Logger {

    private final PrintStream err = System.err;

    @Override
    public void debug(Supplier<String> message) {
    }

    @Override
    public void info(String message) {
    }

    @Override
    public void warn(String message) {
        err.println(message);
    }

    @Override
    public void warn(String message, Throwable failure) {
        warn(message);
        failure.printStackTrace(err);
    }

}
