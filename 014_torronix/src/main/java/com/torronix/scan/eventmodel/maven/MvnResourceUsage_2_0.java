/*
 * Holds one snapshot of build resource usage as an immutable value: a list of timestamp byte
 * arrays, per-metric samples objects for CPU, memory, disk and network, a byte array named
 * allProcessesCpu, a list of processes and two indexed top-process series. The JsonCreator
 * constructor is the only place the public final fields are set, and it runs checkNotNull on every
 * argument except totalSystemMemory. equals, hashCode and toString then read all sixteen fields in
 * the same order, so a field added later must be added to the constructor and to all three methods
 * together.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.maven.resourceusage.MvnProcess_1_0;
import com.torronix.scan.eventmodel.maven.resourceusage.MvnResourceUsageIndexedNormalizedSamples_1_0;
import com.torronix.scan.eventmodel.maven.resourceusage.MvnResourceUsageNormalizedSamples_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.23")
public class MvnResourceUsage_2_0 implements EventData {

    /**
     * Each entry is a byte array. toString prints their contents through Arrays.deepToString,
     * while equals and hashCode go through the List's own methods.
     */
    public final List<byte[]> timestamps;

    public final MvnResourceUsageNormalizedSamples_1_0 buildProcessCpu;
    public final MvnResourceUsageNormalizedSamples_1_0 buildChildProcessesCpu;
    public final MvnResourceUsageNormalizedSamples_1_0 allProcessesCpuSum;
    /**
     * A bare array rather than a samples object, so equals, hashCode and toString use the Arrays
     * helpers to compare, hash and print its contents instead of its identity.
     */
    public final byte[] allProcessesCpu;

    public final MvnResourceUsageNormalizedSamples_1_0 buildProcessMemory;
    public final MvnResourceUsageNormalizedSamples_1_0 buildChildProcessesMemory;
    public final MvnResourceUsageNormalizedSamples_1_0 allProcessesMemory;
    /**
     * The only field the constructor stores without checkNotNull, so it may be null. equals and
     * hashCode therefore use Objects.equals and Objects.hashCode for it, and toString prints the
     * word null.
     */
    public final Long totalSystemMemory;

    public final MvnResourceUsageNormalizedSamples_1_0 diskReadSpeed;
    public final MvnResourceUsageNormalizedSamples_1_0 diskWriteSpeed;

    public final MvnResourceUsageNormalizedSamples_1_0 networkDownloadSpeed;
    public final MvnResourceUsageNormalizedSamples_1_0 networkUploadSpeed;

    public final List<MvnProcess_1_0> processes;

    public final MvnResourceUsageIndexedNormalizedSamples_1_0 topProcessesByCpu;
    public final MvnResourceUsageIndexedNormalizedSamples_1_0 topProcessesByMemory;

    @JsonCreator
    public MvnResourceUsage_2_0(List<byte[]> timestamps,
                                MvnResourceUsageNormalizedSamples_1_0 buildProcessCpu,
                                MvnResourceUsageNormalizedSamples_1_0 buildChildProcessesCpu,
                                MvnResourceUsageNormalizedSamples_1_0 allProcessesCpuSum,
                                byte[] allProcessesCpu,
                                MvnResourceUsageNormalizedSamples_1_0 buildProcessMemory,
                                MvnResourceUsageNormalizedSamples_1_0 buildChildProcessesMemory,
                                MvnResourceUsageNormalizedSamples_1_0 allProcessesMemory,
                                Long totalSystemMemory,
                                MvnResourceUsageNormalizedSamples_1_0 diskReadSpeed,
                                MvnResourceUsageNormalizedSamples_1_0 diskWriteSpeed,
                                MvnResourceUsageNormalizedSamples_1_0 networkDownloadSpeed,
                                MvnResourceUsageNormalizedSamples_1_0 networkUploadSpeed,
                                List<MvnProcess_1_0> processes,
                                MvnResourceUsageIndexedNormalizedSamples_1_0 topProcessesByCpu,
                                MvnResourceUsageIndexedNormalizedSamples_1_0 topProcessesByMemory) {
        this.timestamps = Preconditions.checkNotNull((Object) timestamps);
        this.buildProcessCpu = Preconditions.checkNotNull(buildProcessCpu);
        this.buildChildProcessesCpu = Preconditions.checkNotNull(buildChildProcessesCpu);
        this.allProcessesCpuSum = Preconditions.checkNotNull(allProcessesCpuSum);
        this.allProcessesCpu = Preconditions.checkNotNull(allProcessesCpu);
        this.buildProcessMemory = Preconditions.checkNotNull(buildProcessMemory);
        this.buildChildProcessesMemory = Preconditions.checkNotNull(buildChildProcessesMemory);
        this.allProcessesMemory = Preconditions.checkNotNull(allProcessesMemory);
        this.totalSystemMemory = totalSystemMemory;
        this.diskReadSpeed = Preconditions.checkNotNull(diskReadSpeed);
        this.diskWriteSpeed = Preconditions.checkNotNull(diskWriteSpeed);
        this.networkDownloadSpeed = Preconditions.checkNotNull(networkDownloadSpeed);
        this.networkUploadSpeed = Preconditions.checkNotNull(networkUploadSpeed);
        this.processes = Preconditions.checkNotNull((Object) processes);
        this.topProcessesByCpu = Preconditions.checkNotNull(topProcessesByCpu);
        this.topProcessesByMemory = Preconditions.checkNotNull(topProcessesByMemory);
    }

    /**
     * Compares every field. The samples objects and lists go through their own equals, the byte
     * array is compared by content with Arrays.equals, and the nullable totalSystemMemory goes
     * through Objects.equals. Calling equals directly on the remaining fields relies on the
     * constructor's checkNotNull calls for those fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means an instance equals only another
        // object of exactly this class.
        if (o == null || getClass() != o.getClass()) return false;
        MvnResourceUsage_2_0 that = (MvnResourceUsage_2_0) o;
        return timestamps.equals(that.timestamps) &&
            buildProcessCpu.equals(that.buildProcessCpu) &&
            buildChildProcessesCpu.equals(that.buildChildProcessesCpu) &&
            allProcessesCpuSum.equals(that.allProcessesCpuSum) &&
            Arrays.equals(allProcessesCpu, that.allProcessesCpu) &&
            buildProcessMemory.equals(that.buildProcessMemory) &&
            buildChildProcessesMemory.equals(that.buildChildProcessesMemory) &&
            allProcessesMemory.equals(that.allProcessesMemory) &&
            Objects.equals(totalSystemMemory, that.totalSystemMemory) &&
            diskReadSpeed.equals(that.diskReadSpeed) &&
            diskWriteSpeed.equals(that.diskWriteSpeed) &&
            networkDownloadSpeed.equals(that.networkDownloadSpeed) &&
            networkUploadSpeed.equals(that.networkUploadSpeed) &&
            processes.equals(that.processes) &&
            topProcessesByCpu.equals(that.topProcessesByCpu) &&
            topProcessesByMemory.equals(that.topProcessesByMemory);
    }

    /**
     * Folds each field's hash in with result = 31 * result + h, in the same field order equals
     * uses, so equal objects give equal hashes; int overflow simply wraps. For example, if
     * timestamps hashes to 2 and buildProcessCpu to 5, the first two steps give 2, then 31 * 2 + 5
     * = 67.
     */
    @Override
    public int hashCode() {
        int result = timestamps.hashCode();
        result = 31 * result + buildProcessCpu.hashCode();
        result = 31 * result + buildChildProcessesCpu.hashCode();
        result = 31 * result + allProcessesCpuSum.hashCode();
        result = 31 * result + Arrays.hashCode(allProcessesCpu);
        result = 31 * result + buildProcessMemory.hashCode();
        result = 31 * result + buildChildProcessesMemory.hashCode();
        result = 31 * result + allProcessesMemory.hashCode();
        result = 31 * result + Objects.hashCode(totalSystemMemory);
        result = 31 * result + diskReadSpeed.hashCode();
        result = 31 * result + diskWriteSpeed.hashCode();
        result = 31 * result + networkDownloadSpeed.hashCode();
        result = 31 * result + networkUploadSpeed.hashCode();
        result = 31 * result + processes.hashCode();
        result = 31 * result + topProcessesByCpu.hashCode();
        result = 31 * result + topProcessesByMemory.hashCode();
        return result;
    }

    /**
     * Uses deepToString and Arrays.toString for the byte data so the output shows array contents
     * rather than array identities; the other fields rely on their own toString.
     */
    @Override
    public String toString() {
        return "MvnResourceUsage_2_0{" +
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
            ", topProcessesByCpu=" + topProcessesByCpu +
            ", topProcessesByMemory=" + topProcessesByMemory +
            '}';
    }
}
