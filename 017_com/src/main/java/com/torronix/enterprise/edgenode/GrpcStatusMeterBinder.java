/*
 * Strips the grpc.status tag from meters registered in any registry this binder is bound to, so
 * series that differ only by that tag merge into one.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import io.micrometer.core.instrument.MeterRegistry;
import io.micrometer.core.instrument.binder.MeterBinder;
import io.micrometer.core.instrument.config.MeterFilter;

@Singleton
class GrpcStatusMeterBinder implements MeterBinder {

    @Inject
    public GrpcStatusMeterBinder() {
    }

    @Override
    public void bindTo(MeterRegistry registry) {
        registry.config().meterFilter(MeterFilter.ignoreTags("grpc.status"));
    }
}
