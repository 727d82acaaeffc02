/*
 * A Dropwizard histogram that also accepts a Duration, recording it as whole milliseconds into the
 * reservoir it was built with.
 */
package com.torronix.enterprise.buildcachenode;

import com.codahale.metrics.Histogram;
import com.codahale.metrics.Reservoir;

import java.time.Duration;

public final class DurationHistogram extends Histogram {

    public DurationHistogram(Reservoir reservoir) {
        super(reservoir);
    }

    public void updateDuration(Duration value) {
        update(value.toMillis());
    }

}
