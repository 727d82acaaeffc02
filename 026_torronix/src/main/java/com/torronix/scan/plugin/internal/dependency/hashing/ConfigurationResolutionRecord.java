/*
 * Holds what collecting one resolved configuration graph produced: the record id, whether any
 * dependency went unresolved, the root identity, the identity-to-component map, per-dependency
 * failures and the configuration attribute ids. Building a record also reserves an event from the
 * sink at the given timestamp, so each record built causes one reservation.
 */
package com.torronix.scan.plugin.internal.dependency.hashing;

import com.torronix.scan.eventmodel.gradle.ConfigurationResolutionFinished_3_0;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.events.TypedEventCommit;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;

import java.util.List;
import java.util.Map;

final class ConfigurationResolutionRecord {
    final long id;
    final TypedEventCommit<ConfigurationResolutionFinished_3_0> reservedEvent;
    final boolean failed;
    /**
     * Null when the store gave no identity for the root component, in which case the graph walk
     * did not run and identityToComponent is empty.
     */
    final Long root;
    final Map<Long, Long> identityToComponent;
    final Map<Long, Map<Long, Long>> dependencyToFailure;
    final List<Long> configurationAttributes;

    ConfigurationResolutionRecord(long id,
                                  Timestamp timestamp,
                                  EventSink eventSink,
                                  boolean failed,
                                  Long root,
                                  Map<Long, Long> identityToComponent,
                                  Map<Long, Map<Long, Long>> dependencyToFailure,
                                  List<Long> configurationAttributes) {
        this.id = id;
        // The reservation uses the timestamp passed in, and the timestamp itself is not kept in
        // any field.
        this.reservedEvent = eventSink.reserveEvent(timestamp);
        this.failed = failed;
        this.root = root;
        this.identityToComponent = identityToComponent;
        this.dependencyToFailure = dependencyToFailure;
        this.configurationAttributes = configurationAttributes;
    }
}
