/*
 * Holds one resource-usage snapshot as an immutable event. It carries a list of byte-array
 * timestamps, normalized CPU, memory, disk and network series, a per-process list and two indexed
 * top-process series. Instances come only from the @JsonCreator constructor, which Jackson also
 * uses on deserialization, so its null checks guard both code-built and parsed events. equals,
 * hashCode and toString each walk the same sixteen fields in the same order. The two
 * byte-array-bearing fields need array-aware helpers in all three, so adding or renaming a field
 * means editing four places together.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.gradle.resourceusage.Process_1_0;
import com.torronix.scan.eventmodel.gradle.resourceusage.ResourceUsageIndexedNormalizedSamples_1_0;
import com.torronix.scan.eventmodel.gradle.resourceusage.ResourceUsageNormalizedSamples_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

@GradleVersion(since = "5.0")
@PluginVersion(since = "3.19")
public class ResourceUsage_2_0 implements EventData {

    /**
     * Each element is a raw byte array, so list equality alone would compare elements by identity;
     * equals, hashCode and toString convert the list to an array and use the deep Arrays helpers
     * instead.
     */
    public final List<byte[]> timestamps;
    public final ResourceUsageNormalizedSamples_1_0 buildProcessCpu;
    public final ResourceUsageNormalizedSamples_1_0 buildChildProcessesCpu;
    public final ResourceUsageNormalizedSamples_1_0 allProcessesCpuSum;
    /**
     * Unlike the neighbouring CPU fields this is a bare byte array rather than a
     * normalized-samples object, so it is compared, hashed and printed with Arrays.equals,
     * Arrays.hashCode and Arrays.toString.
     */
    public final byte[] allProcessesCpu;
    public final ResourceUsageNormalizedSamples_1_0 buildProcessMemory;
    public final ResourceUsageNormalizedSamples_1_0 buildChildProcessesMemory;
    public final ResourceUsageNormalizedSamples_1_0 allProcessesMemory;
    /**
     * The only field that may be null: the constructor stores it without checkNotNull, and equals,
     * hashCode and toString handle it through Objects helpers.
     */
    public final Long totalSystemMemory;
    public final ResourceUsageNormalizedSamples_1_0 diskReadSpeed;
    public final ResourceUsageNormalizedSamples_1_0 diskWriteSpeed;
    public final ResourceUsageNormalizedSamples_1_0 networkDownloadSpeed;
    public final ResourceUsageNormalizedSamples_1_0 networkUploadSpeed;
    public final List<Process_1_0> processes;
    public final ResourceUsageIndexedNormalizedSamples_1_0 topProcessesByCpu;
    public final ResourceUsageIndexedNormalizedSamples_1_0 topProcessesByMemory;

    /**
     * Every reference parameter except totalSystemMemory passes through Preconditions.checkNotNull
     * before being stored; equals and hashCode call methods on those fields directly and rely on
     * that.
     */
    @JsonCreator
    public ResourceUsage_2_0(List<byte[]> timestamps, ResourceUsageNormalizedSamples_1_0 buildProcessCpu, ResourceUsageNormalizedSamples_1_0 buildChildProcessesCpu, ResourceUsageNormalizedSamples_1_0 allProcessesCpuSum, byte[] allProcessesCpu, ResourceUsageNormalizedSamples_1_0 buildProcessMemory, ResourceUsageNormalizedSamples_1_0 buildChildProcessesMemory, ResourceUsageNormalizedSamples_1_0 allProcessesMemory, Long totalSystemMemory, ResourceUsageNormalizedSamples_1_0 diskReadSpeed, ResourceUsageNormalizedSamples_1_0 diskWriteSpeed, ResourceUsageNormalizedSamples_1_0 networkDownloadSpeed, ResourceUsageNormalizedSamples_1_0 networkUploadSpeed, List<Process_1_0> processes, ResourceUsageIndexedNormalizedSamples_1_0 topProcessesByCpu, ResourceUsageIndexedNormalizedSamples_1_0 topProcessesByMemory) {
        this.timestamps = Preconditions.checkNotNull(timestamps);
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
        this.processes = Preconditions.checkNotNull(processes);
        this.topProcessesByCpu = Preconditions.checkNotNull(topProcessesByCpu);
        this.topProcessesByMemory = Preconditions.checkNotNull(topProcessesByMemory);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ResourceUsage_2_0 that = (ResourceUsage_2_0) o;
        // Example: two instances whose timestamps each hold a distinct array {1, 2} are equal
        // here, because deepEquals compares array contents, while timestamps.equals would compare
        // the two arrays by reference and report false.
        return Arrays.deepEquals(timestamps.toArray(), that.timestamps.toArray()) &&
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

    @Override
    public int hashCode() {
        // Seeds with the deep hash so content-equal timestamp arrays hash alike, keeping hashCode
        // consistent with equals; each later step multiplies by 31 and adds the next field's hash,
        // wrapping on int overflow, so field order changes the result.
        int result = Arrays.deepHashCode(timestamps.toArray());
        result = 31 * result + buildProcessCpu.hashCode();
        result = 31 * result + buildChildProcessesCpu.hashCode();
        result = 31 * result + allProcessesCpuSum.hashCode();
        result = 31 * result + Arrays.hashCode(allProcessesCpu);
        result = 31 * result + buildProcessMemory.hashCode();
        result = 31 * result + buildChildProcessesMemory.hashCode();
        result = 31 * result + allProcessesMemory.hashCode();
        // Objects.hashCode gives 0 for a null totalSystemMemory instead of throwing.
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

    @Override
    public String toString() {
        // deepToString and Arrays.toString print the byte contents, e.g. [1, 2], where plain
        // concatenation would print only the array type and identity hash.
        return "ResourceUsage_2_0{" +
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
