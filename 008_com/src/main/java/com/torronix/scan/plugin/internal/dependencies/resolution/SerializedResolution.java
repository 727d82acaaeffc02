/*
 * Immutable result of serializing one configuration resolution, carrying the ids built by
 * DependencyGraphSerializer together with the resolution's id and timestamp.
 */
package com.torronix.scan.plugin.internal.dependencies.resolution;

import com.torronix.scan.plugin.internal.timestamp.Timestamp;

import java.util.List;
import java.util.Map;

final class SerializedResolution {

    final long id;
    final Timestamp timestamp;
    /**
     * True when at least one dependency in the graph could not be resolved.
     */
    final boolean failed;
    final Long root;
    final Map<Long, Long> identityToComponent;
    /**
     * Empty rather than null when built by DependencyGraphSerializer. It is keyed by dependency
     * id, then by declaring component identity, and maps to an exception id.
     */
    final Map<Long, Map<Long, Long>> dependencyToFailure;
    final List<Long> configurationAttributes;

    SerializedResolution(
        long id,
        Timestamp timestamp,
        boolean failed,
        Long root,
        Map<Long, Long> identityToComponent,
        Map<Long, Map<Long, Long>> dependencyToFailure,
        List<Long> configurationAttributes
    ) {
        this.id = id;
        this.timestamp = timestamp;
        this.failed = failed;
        this.root = root;
        this.identityToComponent = identityToComponent;
        this.dependencyToFailure = dependencyToFailure;
        this.configurationAttributes = configurationAttributes;
    }

}
