package com.torronix.scan.plugin.internal.console;

/**
 * How much a publish prints: nothing when quiet, and no errors either when quiet on error.
 */
public final class ConsoleOutput {

    public final boolean quiet;
    public final boolean quietOnError;

    private ConsoleOutput(boolean quiet, boolean quietOnError) {
        this.quiet = quiet;
        this.quietOnError = quietOnError;
    }

    public static ConsoleOutput of(boolean quiet, boolean quietOnError) {
        return new ConsoleOutput(quiet, quietOnError);
    }
}
