/*
 * Forwards every ScanLogger call to whatever logger the supplier returns at that moment, including
 * the two enabled checks. The supplier is asked again on each call and its result is not kept. So
 * the target can be created late or swapped between calls, and each message goes to the logger
 * that is current when it is logged.
 */
package com.torronix.scan.plugin.internal.logging;

import java.util.function.Supplier;

/**
 * {@code ScanLogger} that delegates to a {@code ScanLogger} returned when needed by the {@code Supplier<ScanLogger>}.
 */
public final class DeferredScanLogger implements ScanLogger {
    /**
     * Must return a logger on every call, since each method calls straight through on the result.
     */
    private final Supplier<ScanLogger> delegate;

    public DeferredScanLogger(Supplier<ScanLogger> delegate) {
        this.delegate = delegate;
    }

    @Override
    public void info(String msg) {
        delegate.get().info(msg);
    }

    @Override
    public void infoWithCause(String msg, Throwable e) {
        delegate.get().infoWithCause(msg, e);
    }

    @Override
    public void styled(LogStyle style, String msg) {
        delegate.get().styled(style, msg);
    }

    @Override
    public void lifecycle(String msg) {
        delegate.get().lifecycle(msg);
    }

    @Override
    public void lifecycleWithCause(String msg, Throwable e) {
        delegate.get().lifecycleWithCause(msg, e);
    }

    @Override
    public void warn(String msg) {
        delegate.get().warn(msg);
    }

    @Override
    public void warnWithCause(String msg, Throwable e) {
        delegate.get().warnWithCause(msg, e);
    }

    @Override
    public void debug(String msg) {
        delegate.get().debug(msg);
    }

    @Override
    public void debugWithCause(String msg, Throwable e) {
        delegate.get().debugWithCause(msg, e);
    }

    @Override
    public boolean isErrorEnabled() {
        return delegate.get().isErrorEnabled();
    }

    @Override
    public boolean isDebugEnabled() {
        return delegate.get().isDebugEnabled();
    }

}
