/*
 * Guice module that binds the historical execution time cache, its responder and its persistence
 * service. It also provides an optional HistoricalDurationSource that falls back to NO_OP, which
 * answers every request with an empty map.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.multibindings.OptionalBinder;
import com.torronix.enterprise.testdistribution.broker.statistics.HistoricalExecutionTimeCache;
import com.torronix.enterprise.testdistribution.broker.statistics.HistoricalExecutionTimePersistenceService;

public class HistoricalExecutionTimeModule extends BaseModule {

    @Override
    protected void configure() {
        bind(HistoricalExecutionTimeCache.class);
        bind(HistoricalTimesResponder.class);
        bind(HistoricalExecutionTimePersistenceService.class);
        // Another module can replace the default through the OptionalBinder; without one, NO_OP is
        // injected.
        OptionalBinder.newOptionalBinder(binder(), HistoricalDurationSource.class)
            .setDefault().toInstance(HistoricalDurationSource.NO_OP);
    }

}
