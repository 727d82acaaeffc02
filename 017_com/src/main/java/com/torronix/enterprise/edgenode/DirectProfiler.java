/*
 * Pins AdapterProfiler to one fixed Profiler, while start still goes through the source.
 */
package com.torronix.enterprise.edgenode;

import io.jdev.miniprofiler.Profiler;

final class DirectProfiler extends AdapterProfiler {
    private final Profiler delegate;

    DirectProfiler(ProfilerSource adapter, Profiler delegate) {
        super(adapter);
        this.delegate = delegate;
    }

    @Override
    public Profiler delegate() {
        return delegate;
    }

    @Override
    public RatpackProfiler asProfiler() {
        return this;
    }

    @Override
    public Profiler addChild(String name) {
        // Children hang off the pinned profiler, not the source's current one.
        return delegate.addChild(name);
    }
}
