/*
 * Starts configuration loading when the service starts and stops load retries on shutdown. It is
 * started after CachePurger.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;

import ratpack.service.DependsOn;
import ratpack.service.StartEvent;
import ratpack.service.StopEvent;

@DependsOn({CachePurger.class})
public final class NodeConfigLifecycle implements TrackerService {

    private final NodeConfigurationLoader initializer;
    private final NodeConfigHolder configHolder;

    @Inject
    NodeConfigLifecycle(NodeConfigurationLoader initializer, NodeConfigHolder configHolder) {
        this.initializer = initializer;
        this.configHolder = configHolder;
    }

    @Override
    public void onStart(StartEvent event) {
        // then() subscribes without waiting, so startup is not held up by slow or retried loads.
        initializer.load().then();
    }

    @Override
    public void onStop(StopEvent event) {
        configHolder.cancelRetry();
    }
}
