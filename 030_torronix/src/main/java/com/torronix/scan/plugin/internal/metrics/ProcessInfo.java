/*
 * Immutable description of one process in a usage snapshot: its pid, name, optional display name
 * and its type relative to the build. Equality and hashing cover all four fields and let
 * displayName be null. Two entries that differ only in display name are therefore distinct.
 */
package com.torronix.scan.plugin.internal.metrics;

import com.torronix.annotation.Nullable;

import java.util.Objects;

public final class ProcessInfo {
    public final long pid;
    public final String name;
    @Nullable
    public final String displayName;

    public final ProcessType type;

    public ProcessInfo(long pid, String name, @Nullable String displayName, ProcessType type) {
        this.pid = pid;
        this.name = name;
        this.displayName = displayName;
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) { return true; }
        if (o == null || getClass() != o.getClass()) { return false; }
        ProcessInfo that = (ProcessInfo) o;
        // name is compared with equals directly, so it must not be null.
        return pid == that.pid
            && name.equals(that.name)
            && Objects.equals(displayName, that.displayName)
            && type == that.type;
    }

    @Override
    public int hashCode() {
        return Objects.hash(pid, name, displayName, type);
    }

    @Override
    public String toString() {
        return "MetricsProcess{" +
            "pid=" + pid +
            ", name='" + name + '\'' +
            ", displayName='" + displayName + '\'' +
            ", type=" + type +
            '}';
    }
}
