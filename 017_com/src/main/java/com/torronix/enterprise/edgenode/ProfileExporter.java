/*
 * Serializes profiler sessions to YAML bytes, singly or zipped together.
 */
package com.torronix.enterprise.edgenode;

import io.jdev.miniprofiler.Profiler;

import java.util.List;

public interface ProfileExporter {
    byte[] zipProfiles(List<? extends Profiler> profilers);

    byte[] toYaml(Profiler profiler);
}
