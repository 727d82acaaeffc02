/*
 * Holds one snapshot of build resource usage for extension version 1.22 only. It contains raw
 * timestamp byte arrays, normalized samples for CPU, memory, disk and network, a raw CPU byte
 * array, an optional total system memory, a list of processes and nested lists of integers.
 * Because several fields are byte arrays, equals, hashCode and toString use the Arrays helpers for
 * those fields and the ordinary methods elsewhere. This way, array contents rather than array
 * identity decide both equality and output.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.enterprise.java.a_2;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.nullability.Nullable;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.maven.resourceusage.MvnProcess_1_0;
import com.torronix.scan.eventmodel.maven.resourceusage.MvnResourceUsageNormalizedSamples_1_0;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.22", until = "1.22")
public class MvnResourceUsage_1_0 implements EventData {

    /**
     * Each element is a raw byte[], and List.equals alone would compare those arrays by reference,
     * which is why equals and hashCode convert the list to an array first.
     */
    public final List<byte[]> timestamps;
    public final MvnResourceUsageNormalizedSamples_1_0 buildProcessCpu;
    public final MvnResourceUsageNormalizedSamples_1_0 buildChildProcessesCpu;
    public final MvnResourceUsageNormalizedSamples_1_0 allProcessesCpuSum;
    /**
     * A single raw byte array, so it needs Arrays.equals, Arrays.hashCode and Arrays.toString
     * rather than the Object methods.
     */
    public final byte[] allProcessesCpu;
    public final MvnResourceUsageNormalizedSamples_1_0 buildProcessMemory;
    public final MvnResourceUsageNormalizedSamples_1_0 buildChildProcessesMemory;
    public final MvnResourceUsageNormalizedSamples_1_0 allProcessesMemory;
    /**
     * The only field that may be null; it is stored without passing through a_2.b.
     */
    @Nullable
    public final Long totalSystemMemory;
    public final MvnResourceUsageNormalizedSamples_1_0 diskReadSpeed;
    public final MvnResourceUsageNormalizedSamples_1_0 diskWriteSpeed;
    public final MvnResourceUsageNormalizedSamples_1_0 networkDownloadSpeed;
    public final MvnResourceUsageNormalizedSamples_1_0 networkUploadSpeed;
    public final List<MvnProcess_1_0> processes;
    /**
     * Nested lists of Integer compare by content under List.equals, so no Arrays helper is needed
     * here.
     */
    public final List<List<Integer>> topProcesses;

    @JsonCreator
    public MvnResourceUsage_1_0(
        List<byte[]> timestamps,
        MvnResourceUsageNormalizedSamples_1_0 buildProcessCpu,
        MvnResourceUsageNormalizedSamples_1_0 buildChildProcessesCpu,
        MvnResourceUsageNormalizedSamples_1_0 allProcessesCpuSum,
        byte[] allProcessesCpu,
        MvnResourceUsageNormalizedSamples_1_0 buildProcessMemory,
        MvnResourceUsageNormalizedSamples_1_0 buildChildProcessesMemory,
        MvnResourceUsageNormalizedSamples_1_0 allProcessesMemory,
        @Nullable Long totalSystemMemory,
        MvnResourceUsageNormalizedSamples_1_0 diskReadSpeed,
        MvnResourceUsageNormalizedSamples_1_0 diskWriteSpeed,
        MvnResourceUsageNormalizedSamples_1_0 networkDownloadSpeed,
        MvnResourceUsageNormalizedSamples_1_0 networkUploadSpeed,
        List<MvnProcess_1_0> processes,
        List<List<Integer>> topProcesses
    ) {
        // Every argument except totalSystemMemory goes through a_2.b before being stored.
        this.timestamps = a_2.b(timestamps);
        this.buildProcessCpu = a_2.b(buildProcessCpu);
        this.buildChildProcessesCpu = a_2.b(buildChildProcessesCpu);
        this.allProcessesCpuSum = a_2.b(allProcessesCpuSum);
        this.allProcessesCpu = a_2.b(allProcessesCpu);
        this.buildProcessMemory = a_2.b(buildProcessMemory);
        this.buildChildProcessesMemory = a_2.b(buildChildProcessesMemory);
        this.allProcessesMemory = a_2.b(allProcessesMemory);
        this.totalSystemMemory = totalSystemMemory;
        this.diskReadSpeed = a_2.b(diskReadSpeed);
        this.diskWriteSpeed = a_2.b(diskWriteSpeed);
        this.networkDownloadSpeed = a_2.b(networkDownloadSpeed);
        this.networkUploadSpeed = a_2.b(networkUploadSpeed);
        this.processes = a_2.b(processes);
        this.topProcesses = a_2.b(topProcesses);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MvnResourceUsage_1_0 that = (MvnResourceUsage_1_0) o;

        // Arrays.deepEquals compares the byte[] elements by content: two lists that each hold a
        // distinct new byte[]{1, 2} are equal here, though List.equals on them would return false.
        if (!Arrays.deepEquals(timestamps.toArray(), that.timestamps.toArray())) return false;
        // These sample fields are dereferenced directly, unlike totalSystemMemory below, which
        // uses Objects.equals to allow null.
        if (!buildProcessCpu.equals(that.buildProcessCpu)) return false;
        if (!buildChildProcessesCpu.equals(that.buildChildProcessesCpu)) return false;
        if (!allProcessesCpuSum.equals(that.allProcessesCpuSum)) return false;
        if (!Arrays.equals(allProcessesCpu, that.allProcessesCpu)) return false;
        if (!buildProcessMemory.equals(that.buildProcessMemory)) return false;
        if (!buildChildProcessesMemory.equals(that.buildChildProcessesMemory)) return false;
        if (!allProcessesMemory.equals(that.allProcessesMemory)) return false;
        if (!Objects.equals(totalSystemMemory, that.totalSystemMemory)) return false;
        if (!diskReadSpeed.equals(that.diskReadSpeed)) return false;
        if (!diskWriteSpeed.equals(that.diskWriteSpeed)) return false;
        if (!networkDownloadSpeed.equals(that.networkDownloadSpeed)) return false;
        if (!networkUploadSpeed.equals(that.networkUploadSpeed)) return false;
        if (!processes.equals(that.processes)) return false;
        return topProcesses.equals(that.topProcesses);
    }

    @Override
    public int hashCode() {
        // Arrays.deepHashCode matches the deepEquals check in equals, so equal timestamp contents
        // give equal hashes. Each later field is folded in by multiplying the running result by 31
        // and adding its hash, in the same field order as equals.
        int result = Arrays.deepHashCode(timestamps.toArray());
        result = 31 * result + buildProcessCpu.hashCode();
        result = 31 * result + buildChildProcessesCpu.hashCode();
        result = 31 * result + allProcessesCpuSum.hashCode();
        // Arrays.hashCode hashes the byte contents, consistent with the Arrays.equals check in
        // equals.
        result = 31 * result + Arrays.hashCode(allProcessesCpu);
        result = 31 * result + buildProcessMemory.hashCode();
        result = 31 * result + buildChildProcessesMemory.hashCode();
        result = 31 * result + allProcessesMemory.hashCode();
        // Objects.hashCode yields 0 when totalSystemMemory is null.
        result = 31 * result + Objects.hashCode(totalSystemMemory);
        result = 31 * result + diskReadSpeed.hashCode();
        result = 31 * result + diskWriteSpeed.hashCode();
        result = 31 * result + networkDownloadSpeed.hashCode();
        result = 31 * result + networkUploadSpeed.hashCode();
        result = 31 * result + processes.hashCode();
        // The int arithmetic may wrap past Integer.MAX_VALUE; overflow is silent in Java, and only
        // the final bit pattern matters for hashing.
        result = 31 * result + topProcesses.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // deepToString prints the bytes of each timestamp array, and Arrays.toString prints those
        // of allProcessesCpu; plain concatenation would print only each array's type and identity
        // hash.
        return "MvnResourceUsage_1_0{" +
            "timestamps=" + Arrays.deepToString(timestamps.toArray()) +
            ", buildProcessCpu=" + buildProcessCpu +
            ", buildChildProcessesCpu=" + buildChildProcessesCpu +
            ", allProcessesCpuSum=" + allProcessesCpuSum +
            ", allProcessesCpu=" + Arrays.toString(allProcessesCpu) +
            ", buildProcessMemory=" + buildProcessMemory +
            ", buildChildProcessesMemory=" + buildChildProcessesMemory +
            ", allProcessesMemory=" + allProcessesMemory +
            ", totalSystemMemory=" + totalSystemMemory +
            ", diskReadSpeed=" + diskReadSpeed +
            ", diskWriteSpeed=" + diskWriteSpeed +
            ", networkDownloadSpeed=" + networkDownloadSpeed +
            ", networkUploadSpeed=" + networkUploadSpeed +
            ", processes=" + processes +
            ", topProcesses=" + topProcesses +
            '}';
    }
}
