/*
 * Reports a fatal error by printing a tagged message and the exception's stack trace to the given
 * stream, then ending the JVM; accept offers the same behaviour through the BiConsumer interface.
 */
package com.torronix.enterprise.testdistribution.testexecutor.forked;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.PrintStream;
import java.util.function.BiConsumer;

public class ErrorReporter implements BiConsumer {

    private final PrintStream stream;

    public ErrorReporter(PrintStream out) {
        this.stream = out;
    }

    @SuppressFBWarnings(value = "ERRMSG", justification = "caller has access to everything passed to the forked vm anyway so there's no risk of leaking additional information")
    public void printErrorAndExit(String message, Exception e) {
        stream.println("[ERROR] " + message);
        e.printStackTrace(stream);
        // Exit status 2 ends the whole process, so this method never returns normally.
        System.exit(2);
    }

    @Override
    @SuppressFBWarnings(value = "ERRMSG", justification = "caller has access to everything passed to the forked vm anyway so there's no risk of leaking additional information")
    public void accept(Object message, Object e) {
        // Raw BiConsumer, so both arguments are cast here; anything other than a String and an
        // Exception fails with ClassCastException before anything is printed.
        printErrorAndExit((String) message, (Exception) e);
    }

}
