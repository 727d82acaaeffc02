/*
 * Identifies a process by its pid together with its start time, so a pid reused by a later process
 * gives a different key. It serves as the map and set key for CPU snapshots and for descendant
 * tracking.
 */
package com.torronix.scan.plugin.internal.resourceusage.collector;

import com.torronix.maven.extension.internal.dep.oshi.software.os.OSProcess;

public final class ProcessKey {
    private final int pid;
    private final long startTime;

    public static ProcessKey fromProcess(OSProcess osProcess) {
        return new ProcessKey(osProcess.getProcessID(), osProcess.getStartTime());
    }

    private ProcessKey(int pid, long startTime) {
        this.pid = pid;
        this.startTime = startTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ProcessKey that = (ProcessKey) o;
        return pid == that.pid && startTime == that.startTime;
    }

    @Override
    public int hashCode() {
        int result = pid;
        // Combines both fields, in line with equals.
        result = 31 * result + Long.hashCode(startTime);
        return result;
    }
}
