/*
 * Holds the event sender settings bound from the /httpEventSender configuration location, and
 * replaces each absent value with a default.
 */
package com.torronix.buildcache.node.event;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.google.common.base.MoreObjects;
import com.torronix.enterprise.buildcachenode.ConfigLocation;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

import java.time.Duration;

@KeepName
@KeepProperties
@ConfigLocation("/httpEventSender")
public class HttpEventSenderConfig {

    /**
     * By default events are published, the drain waits up to 2 seconds, each batch holds at most
     * 10000 events, and up to 1000000 events are queued before new ones are dropped.
     */
    private static final Boolean DEFAULT_PUBLISH_EVENTS = true;
    private static final Duration DEFAULT_BUFFER_WINDOW = Duration.ofSeconds(2);
    private static final int DEFAULT_MAX_WRITE_BATCH_SIZE = 10000;
    private static final int DEFAULT_MAX_EVENT_QUEUE_SIZE = 1000000;

    public final boolean publishEvents;
    public final Duration bufferWindow;
    public final int maxWriteBatchSize;
    public final int maxEventQueueSize;

    /**
     * Each argument may be null, for example when the key is missing, and firstNonNull then
     * supplies the default; values are taken as given without range checks, so zero or negative
     * sizes pass through.
     */
    @JsonCreator
    public HttpEventSenderConfig(Boolean publishEvents,
                                 Duration bufferWindow,
                                 Integer maxWriteBatchSize,
                                 Integer maxEventQueueSize) {
        this.publishEvents = MoreObjects.firstNonNull(publishEvents, DEFAULT_PUBLISH_EVENTS);
        this.bufferWindow = MoreObjects.firstNonNull(bufferWindow, DEFAULT_BUFFER_WINDOW);
        this.maxWriteBatchSize = MoreObjects.firstNonNull(maxWriteBatchSize, DEFAULT_MAX_WRITE_BATCH_SIZE);
        this.maxEventQueueSize = MoreObjects.firstNonNull(maxEventQueueSize, DEFAULT_MAX_EVENT_QUEUE_SIZE);
    }

}
