package com.torronix.enterprise.buildcachenode;

import io.jdev.miniprofiler.Profiler;

import java.util.List;

/**
 * Exports profiles to {@code byte[]}.
 */
public interface ProfileExporter {

    /**
     * Exports all given profiles into a single archive; an empty list yields an empty archive.
     */
    byte[] exportAll(List<? extends Profiler> profilers);

    /**
     * Export a single profile to {@code byte[]}.
     */
    byte[] export(Profiler profiler);
}
