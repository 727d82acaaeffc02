/*
 * Immutable sample of resource use for the build process and its child processes, holding two long
 * memory figures and two int CPU-load figures. Jackson builds it through the annotated
 * constructor, and equals, hashCode and toString each cover the same four fields.
 */
package com.torronix.idea.events;

import com.torronix.obfuscation.Keep;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.eventmodel.maven.MavenExtensionVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@Keep
@PluginVersion(since = "4.1")
@MavenExtensionVersion(since = "2.2.1")
public class ProcessesEvent_1_0 implements DevelocityIdeaEvent {
    public final long buildProcessMemory;
    public final long buildChildProcessesMemory;
    public final int buildProcessCpuLoad;
    public final int buildChildProcessesCpuLoad;

    /**
     * Stores the four values as given; no range is enforced, so negative or out-of-range figures
     * pass through unchanged.
     */
    @JsonCreator
    public ProcessesEvent_1_0(long buildProcessMemory, long buildChildProcessesMemory, int buildProcessCpuLoad, int buildChildProcessesCpuLoad) {
        this.buildProcessMemory = buildProcessMemory;
        this.buildChildProcessesMemory = buildChildProcessesMemory;
        this.buildProcessCpuLoad = buildProcessCpuLoad;
        this.buildChildProcessesCpuLoad = buildChildProcessesCpuLoad;
    }

    @Override
    public boolean equals(Object o) {
        // There is no identity short-cut: comparing an instance with itself still runs the class
        // check and the four field comparisons, which return true.
        if (o == null || getClass() != o.getClass()) return false;
        ProcessesEvent_1_0 that = (ProcessesEvent_1_0) o;
        return buildProcessMemory == that.buildProcessMemory
                && buildChildProcessesMemory == that.buildChildProcessesMemory
                && buildProcessCpuLoad == that.buildProcessCpuLoad
                && buildChildProcessesCpuLoad == that.buildChildProcessesCpuLoad;
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes the two longs and two ints into an array, so equal field values give
        // equal hashes, as equals requires.
        return Objects.hash(buildProcessMemory, buildChildProcessesMemory, buildProcessCpuLoad, buildChildProcessesCpuLoad);
    }

    @Override
    public String toString() {
        return "ProcessesEvent_1_0{" +
                "buildProcessMemory=" + buildProcessMemory +
                ", buildChildProcessesMemory=" + buildChildProcessesMemory +
                ", buildProcessCpuLoad=" + buildProcessCpuLoad +
                ", buildChildProcessesCpuLoad=" + buildChildProcessesCpuLoad +
                '}';
    }
}
