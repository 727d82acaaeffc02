/*
 * Supplies profilers: start opens a new session with an optional id, root name and level, and
 * current returns the active one.
 */
package com.torronix.enterprise.edgenode;

import io.jdev.miniprofiler.ProfileLevel;
import io.jdev.miniprofiler.Profiler;

import java.util.UUID;

import javax.annotation.Nullable;

interface ProfilerSource {
    Profiler start(@Nullable UUID uuid, @Nullable String rootName, @Nullable ProfileLevel profileLevel);
    Profiler current();
}
