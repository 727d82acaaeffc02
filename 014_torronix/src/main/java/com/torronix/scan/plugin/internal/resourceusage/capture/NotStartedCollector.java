/*
 * Placeholder Collector that ResourceUsageCapture.getCollector returns until initialization has
 * stored a ResourceCollector; its toString reports that collection has not started.
 */
package com.torronix.scan.plugin.internal.resourceusage.capture;

import com.torronix.scan.plugin.internal.resourceusage.capture.collector.Collector;

class NotStartedCollector implements Collector {
    final ResourceUsageCapture outer;

    NotStartedCollector(final ResourceUsageCapture outer) {
        this.outer = outer;
    }

    @Override
    public String toString() {
        return "Collection not started";
    }
}
