/*
 * Discards every message and reports both error and debug output as disabled, so callers that
 * check isErrorEnabled first, such as ProblemReporter, print nothing.
 */
package com.torronix.scan.plugin.internal.logging;

public final class NoOpScanLogger implements ScanLogger {

    @Override
    public void info(String msg) {
    }

    @Override
    public void infoWithCause(String msg, Throwable e) {
    }

    @Override
    public void styled(LogStyle style, String msg) {
    }

    @Override
    public void lifecycle(String msg) {
    }

    @Override
    public void lifecycleWithCause(String msg, Throwable e) {
    }

    @Override
    public void warn(String msg) {
    }

    @Override
    public void warnWithCause(String msg, Throwable e) {
    }

    @Override
    public void debug(String msg) {
    }

    @Override
    public void debugWithCause(String msg, Throwable e) {
    }

    @Override
    public boolean isErrorEnabled() {
        return false;
    }

    @Override
    public boolean isDebugEnabled() {
        return false;
    }
}
