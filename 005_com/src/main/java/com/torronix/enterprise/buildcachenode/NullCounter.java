package com.torronix.enterprise.buildcachenode;

import com.codahale.metrics.Counter;
import com.codahale.metrics.NoopMetricRegistry;

/**
 * A counter that ignores every change and always counts zero.
 */
final class NullCounter {

    static final Counter INSTANCE = new NoopMetricRegistry().counter("null");

    private NullCounter() {
    }

}
