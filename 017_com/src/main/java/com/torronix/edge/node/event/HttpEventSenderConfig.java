/*
 * Reads event sender settings from the config path and replaces each absent value with a fixed
 * default, so no field is left unset after construction.
 */
package com.torronix.edge.node.event;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.google.common.base.MoreObjects;
import com.torronix.enterprise.edgenode.ConfigPath;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

import java.time.Duration;

@KeepName
@KeepProperties
@ConfigPath("/httpEventSender")
public class HttpEventSenderConfig {

    private static final Boolean DEFAULT_PUBLISH_EVENTS = Boolean.TRUE;
    private static final Duration DEFAULT_BUFFER_WINDOW = Duration.ofSeconds(2);
    private static final int DEFAULT_MAX_WRITE_BATCH_SIZE = 10000;
    private static final int DEFAULT_MAX_EVENT_QUEUE_SIZE = 1000000;

    public final boolean publishEvents;
    /**
     * GrpcEventSender uses this both as the delay between drains and as the age after which queued
     * events count as overdue.
     */
    public final Duration bufferWindow;
    /**
     * Caps how many events one flush may send.
     */
    public final int maxWriteBatchSize;
    public final int maxEventQueueSize;

    @JsonCreator
    public HttpEventSenderConfig(Boolean publishEvents,
                                 Duration bufferWindow,
                                 Integer maxWriteBatchSize,
                                 Integer maxEventQueueSize) {
        // A null argument, as when a key is missing from the JSON, takes its default:
        // publishEvents true, bufferWindow 2 seconds, maxWriteBatchSize 10000 and
        // maxEventQueueSize 1000000.
        this.publishEvents = MoreObjects.firstNonNull(publishEvents, DEFAULT_PUBLISH_EVENTS);
        this.bufferWindow = MoreObjects.firstNonNull(bufferWindow, DEFAULT_BUFFER_WINDOW);
        this.maxWriteBatchSize = MoreObjects.firstNonNull(maxWriteBatchSize, DEFAULT_MAX_WRITE_BATCH_SIZE);
        this.maxEventQueueSize = MoreObjects.firstNonNull(maxEventQueueSize, DEFAULT_MAX_EVENT_QUEUE_SIZE);
    }

}
