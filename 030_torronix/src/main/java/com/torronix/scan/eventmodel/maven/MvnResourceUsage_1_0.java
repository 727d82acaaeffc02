/*
 * Holds one immutable snapshot of build resource usage: sample timestamps, CPU, memory, disk and
 * network series, system memory, and the recorded processes. The constructor is the only place the
 * final fields are set. It runs every argument except totalSystemMemory through checkNotNull.
 * equals, hashCode and toString all treat the byte arrays by content rather than identity, and
 * they agree on which fields count, so equal instances hash alike.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.annotations.Nullable;
import com.torronix.enterprise.java.Preconditions;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.maven.resourceusage.MvnProcess_1_0;
import com.torronix.scan.eventmodel.maven.resourceusage.MvnResourceUsageNormalizedSamples_1_0;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * Resource usage collected from the build.
 */
@MavenVersion
@MavenExtensionVersion
public class MvnResourceUsage_1_0 implements EventData {

    /**
     * The timestamps of the samples.
     */
    public final List<byte[]> timestamps;

    /**
     * The CPU usage samples for the build process.
     */
    public final MvnResourceUsageNormalizedSamples_1_0 buildProcessCpu;

    /**
     * The CPU usage samples for the build's child processes.
     */
    public final MvnResourceUsageNormalizedSamples_1_0 buildChildProcessesCpu;

    /**
     * The summed CPU usage samples for all processes.
     */
    public final MvnResourceUsageNormalizedSamples_1_0 allProcessesCpuSum;

    /**
     * The CPU usage samples for all processes.
     */
    public final byte[] allProcessesCpu;

    /**
     * The memory usage samples for the build process.
     */
    public final MvnResourceUsageNormalizedSamples_1_0 buildProcessMemory;

    /**
     * The memory usage samples for the build's child processes.
     */
    public final MvnResourceUsageNormalizedSamples_1_0 buildChildProcessesMemory;

    /**
     * The memory usage samples for all processes.
     */
    public final MvnResourceUsageNormalizedSamples_1_0 allProcessesMemory;

    /**
     * The total memory available on the system, or null if unavailable.
     */
    @Nullable
    public final Long totalSystemMemory;

    /**
     * The normalized disk read speed samples.
     */
    public final MvnResourceUsageNormalizedSamples_1_0 diskReadSpeed;

    /**
     * The normalized disk write speed samples.
     */
    public final MvnResourceUsageNormalizedSamples_1_0 diskWriteSpeed;

    /**
     * The normalized network download speed samples.
     */
    public final MvnResourceUsageNormalizedSamples_1_0 networkDownloadSpeed;

    /**
     * The normalized network upload speed samples.
     */
    public final MvnResourceUsageNormalizedSamples_1_0 networkUploadSpeed;

    /**
     * The processes for which usage was recorded.
     */
    public final List<MvnProcess_1_0> processes;

    /**
     * The top processes.
     */
    public final List<List<Integer>> topProcesses;

    /**
     * The parameter order mirrors the field declaration order. Many parameters share the type
     * MvnResourceUsageNormalizedSamples_1_0, so swapping two of them still compiles; callers must
     * follow this order exactly.
     */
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
            List<List<Integer>> topProcesses) {
        this.timestamps = Preconditions.checkNotNull(timestamps);
        this.buildProcessCpu = Preconditions.checkNotNull(buildProcessCpu);
        this.buildChildProcessesCpu = Preconditions.checkNotNull(buildChildProcessesCpu);
        this.allProcessesCpuSum = Preconditions.checkNotNull(allProcessesCpuSum);
        this.allProcessesCpu = Preconditions.checkNotNull(allProcessesCpu);
        this.buildProcessMemory = Preconditions.checkNotNull(buildProcessMemory);
        this.buildChildProcessesMemory = Preconditions.checkNotNull(buildChildProcessesMemory);
        this.allProcessesMemory = Preconditions.checkNotNull(allProcessesMemory);
        // totalSystemMemory alone is stored without checkNotNull, matching its @Nullable
        // annotation. equals and hashCode handle it through the null-tolerant Objects helpers, and
        // toString's string concatenation prints null.
        this.totalSystemMemory = totalSystemMemory;
        this.diskReadSpeed = Preconditions.checkNotNull(diskReadSpeed);
        this.diskWriteSpeed = Preconditions.checkNotNull(diskWriteSpeed);
        this.networkDownloadSpeed = Preconditions.checkNotNull(networkDownloadSpeed);
        this.networkUploadSpeed = Preconditions.checkNotNull(networkUploadSpeed);
        this.processes = Preconditions.checkNotNull(processes);
        this.topProcesses = Preconditions.checkNotNull(topProcesses);
    }

    /**
     * Equality compares all fields. The byte array and the arrays inside timestamps are compared
     * by content.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means an instance of any subclass is
        // never equal to a plain instance, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        MvnResourceUsage_1_0 that = (MvnResourceUsage_1_0) o;
        // toArray turns the list into an Object[] whose elements are byte arrays, and deepEquals
        // compares those element by element. For example, two lists each holding a separate array
        // {1, 2} are equal here, while List.equals would compare the arrays by reference and
        // return false. The remaining sample fields are dereferenced directly, so this relies on
        // them being non-null.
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
               topProcesses.equals(that.topProcesses);
    }

    /**
     * Folds each field into result as result = 31 * result + fieldHash, in the same order as
     * equals; with only two hashes h1 and h2 the value would be 31 * h1 + h2. int overflow simply
     * wraps, which is harmless for a hash.
     */
    @Override
    public int hashCode() {
        // The content hash of each byte[] element in timestamps matches the content comparison
        // in equals.
        int result = Arrays.deepHashCode(timestamps.toArray());
        result = 31 * result + buildProcessCpu.hashCode();
        result = 31 * result + buildChildProcessesCpu.hashCode();
        result = 31 * result + allProcessesCpuSum.hashCode();
        // Arrays.hashCode hashes allProcessesCpu by content, matching Arrays.equals in equals; the
        // array's own hashCode would be identity-based and could give equal objects different
        // hashes.
        result = 31 * result + Arrays.hashCode(allProcessesCpu);
        result = 31 * result + buildProcessMemory.hashCode();
        result = 31 * result + buildChildProcessesMemory.hashCode();
        result = 31 * result + allProcessesMemory.hashCode();
        // Objects.hashCode returns 0 for a null totalSystemMemory, so an absent value still hashes
        // consistently.
        result = 31 * result + Objects.hashCode(totalSystemMemory);
        result = 31 * result + diskReadSpeed.hashCode();
        result = 31 * result + diskWriteSpeed.hashCode();
        result = 31 * result + networkDownloadSpeed.hashCode();
        result = 31 * result + networkUploadSpeed.hashCode();
        result = 31 * result + processes.hashCode();
        // topProcesses hashes through List.hashCode, which recurses into the inner lists and their
        // Integer elements.
        result = 31 * result + topProcesses.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // deepToString renders each timestamp array's bytes, as in [[1, 2], [3]], and
        // Arrays.toString does the same for allProcessesCpu; concatenating the arrays directly
        // would print only their type and identity hash.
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
