/*
 * Writes ScanLogger output as plain lines to two print streams and ignores styles. info, debug and
 * styled go to the out stream, while warn and lifecycle go to err. Each cause variant prints the
 * stack trace right after its message on the same stream, and both enabled checks always return
 * true.
 */
package com.torronix.scan.plugin.internal.logging;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.PrintStream;

@SuppressFBWarnings("INFORMATION_EXPOSURE_THROUGH_AN_ERROR_MESSAGE")
public class PrintStreamScanLogger implements ScanLogger {

    private final PrintStream out;

    private final PrintStream err;

    public PrintStreamScanLogger(PrintStream out, PrintStream err) {
        this.out = out;
        this.err = err;
    }

    /**
     * Sends both kinds of output to the one stream.
     */
    public PrintStreamScanLogger(PrintStream printStream) {
        this(printStream, printStream);
    }

    public static ScanLogger systemLogger() {
        return new PrintStreamScanLogger(System.out, System.err);
    }

    @Override
    public void infoWithCause(String msg, Throwable e) {
        out.println(msg);
        e.printStackTrace(out);
    }

    @Override
    public void info(String msg) {
        out.println(msg);
    }

    @Override
    public void styled(LogStyle style, String msg) {
        info(msg);
    }

    @Override
    public void debug(String msg) {
        out.println(msg);
    }

    @Override
    public void debugWithCause(String msg, Throwable e) {
        out.println(msg);
        e.printStackTrace(out);
    }

    @Override
    public void lifecycle(String msg) {
        // Lifecycle messages share warn's stream, err.
        warn(msg);
    }

    @Override
    public void lifecycleWithCause(String msg, Throwable e) {
        warnWithCause(msg, e);
    }

    @Override
    public void warn(String msg) {
        err.println(msg);
    }

    @Override
    public void warnWithCause(String msg, Throwable e) {
        err.println(msg);
        e.printStackTrace(err);
    }

    @Override
    public boolean isErrorEnabled() {
        return true;
    }

    @Override
    public boolean isDebugEnabled() {
        return true;
    }
}
