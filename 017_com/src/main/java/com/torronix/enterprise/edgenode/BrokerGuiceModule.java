/*
 * Registers the broker's session registries, metrics, scheduler, throttle and status pusher with
 * Guice, and gives the content fetcher and agent lending policy NONE defaults.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.AbstractModule;
import com.google.inject.multibindings.OptionalBinder;
import com.torronix.enterprise.testdistribution.broker.session.RecurringBrokerStatusPusher;

public class BrokerGuiceModule extends AbstractModule {

    @Override
    protected void configure() {
        // Defaults for optional dependencies
        OptionalBinder.newOptionalBinder(binder(), ContentFetcher.class).setDefault().toInstance(ContentFetcher.NONE);
        OptionalBinder.newOptionalBinder(binder(), AgentLendingPolicy.class).setDefault().toInstance(AgentLendingPolicy.NONE);

        bind(BuildSessionRegistry.class);
        bind(AgentSessionRegistry.class);

        bind(BrokerMetrics.class);
        bind(ExecutionScheduler.class);
        bind(SessionThrottle.class);
        bind(RecurringBrokerStatusPusher.class);
    }
}
