/*
 * Immutable sample of memory and CPU load for the build process and its child processes.
 * toIdeaEvent passes both memory values unchanged but casts both CPU loads from long to int, so
 * any load outside int range wraps.
 */
package com.torronix.scan.plugin.internal.resourceusage.event;

public final class ProcessesData implements EventData {
    public final long buildProcessMemory;
    public final long buildChildProcessesMemory;
    public final long buildProcessCpuLoad;
    public final long buildChildProcessesCpuLoad;

    public ProcessesData(long buildProcessMemory, long buildChildProcessesMemory, long buildProcessCpuLoad, long buildChildProcessesCpuLoad) {
        this.buildProcessMemory = buildProcessMemory;
        this.buildChildProcessesMemory = buildChildProcessesMemory;
        this.buildProcessCpuLoad = buildProcessCpuLoad;
        this.buildChildProcessesCpuLoad = buildChildProcessesCpuLoad;
    }
}
