package com.torronix.enterprise.buildcachenode;

import com.codahale.metrics.Histogram;
import com.codahale.metrics.NoopMetricRegistry;

/**
 * A histogram that records nothing and always reports an empty snapshot.
 */
final class EmptyHistogram {

    static final Histogram INSTANCE = new NoopMetricRegistry().histogram("empty");

    private EmptyHistogram() {
    }

}
