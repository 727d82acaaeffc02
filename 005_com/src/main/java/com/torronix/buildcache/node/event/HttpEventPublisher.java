/*
 * Adapts the CacheEventListener callback into the wire CacheEvent form and hands it to
 * HttpEventSender for buffering.
 */
package com.torronix.buildcache.node.event;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.buildcachenode.CacheEventListener;
import com.torronix.enterprise.buildcachenode.CacheEvents.CacheEventsRequest.CacheEvent;

import java.time.Instant;

@Singleton
final class HttpEventPublisher implements CacheEventListener {

    private final HttpEventSender eventSender;

    @Inject
    HttpEventPublisher(HttpEventSender eventSender) {
        this.eventSender = eventSender;
    }

    @Override
    public void onEvent(Instant timestamp, long ordinal, com.torronix.buildcache.rpc.cacheeventdescriptor.CacheEvent event) {
        // The timestamp becomes epoch milliseconds, so precision below a millisecond is dropped;
        // the ordinal passes through unchanged.
        eventSender.send(CacheEvent.of(timestamp.toEpochMilli(), ordinal, event));
    }

}
