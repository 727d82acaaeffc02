/*
 * Immutable result of one capture, handed to the caller's toEvent function. It holds the encoded
 * timestamps, the CPU, memory, disk and network series, the total system memory and the process
 * table. It is built by Samples.toSnapshot, which encodes per-sample lists already checked to
 * share the timestamp count, so every series covers the same samples. Processes are referenced
 * indirectly: processes holds each distinct process once, and topProcesses holds, for each sample,
 * indices into that list.
 */
package com.torronix.scan.plugin.internal.metrics;

import com.torronix.annotation.Nullable;
import com.torronix.enterprise.java.series.SeriesFactory;

import java.util.List;

/**
 * A snapshot of captured resource usage samples.
 */
public final class UsageSnapshot {

    /**
     * Each entry is the encoded form produced by ListSeries.encode from the sample timestamps.
     */
    public final List<byte[]> timestamps;

    public final SeriesFactory.Series buildProcessCpu;
    public final SeriesFactory.Series buildChildProcessesCpu;
    public final SeriesFactory.Series allProcessesCpuSum;
    /**
     * Raw encoded bytes rather than a Series; toSnapshot produces them with
     * DoubleSeriesFactory.encode.
     */
    public final byte[] allProcessesCpu;

    public final SeriesFactory.Series buildProcessMemory;
    public final SeriesFactory.Series buildChildProcessesMemory;
    public final SeriesFactory.Series allProcessesMemory;
    /**
     * Passed through from Samples unchanged; null when it was never set.
     */
    @Nullable
    public final Long totalSystemMemory;

    /**
     * The four speed series are built with SeriesFactory.fromRates rather than fromValues.
     */
    public final SeriesFactory.Series diskReadSpeed;
    public final SeriesFactory.Series diskWriteSpeed;
    public final SeriesFactory.Series networkDownloadSpeed;
    public final SeriesFactory.Series networkUploadSpeed;

    // distinct processes, and per sample the indices of its top processes in that list
    public final List<ProcessInfo> processes;
    /**
     * Example: with processes [A, B, C], an entry [2, 0] means that sample's top processes were C,
     * then A.
     */
    public final List<List<Integer>> topProcesses;

    public UsageSnapshot(
        List<byte[]> timestamps,

        SeriesFactory.Series buildProcessCpu,
        SeriesFactory.Series buildChildProcessesCpu,
        SeriesFactory.Series allProcessesCpuSum,
        byte[] allProcessesCpu,

        SeriesFactory.Series buildProcessMemory,
        SeriesFactory.Series buildChildProcessesMemory,
        SeriesFactory.Series allProcessesMemory,
        @Nullable Long totalSystemMemory,

        SeriesFactory.Series diskReadSpeed,
        SeriesFactory.Series diskWriteSpeed,
        SeriesFactory.Series networkDownloadSpeed,
        SeriesFactory.Series networkUploadSpeed,

        List<ProcessInfo> processes,
        List<List<Integer>> topProcesses
    ) {
        this.timestamps = timestamps;

        this.buildProcessCpu = buildProcessCpu;
        this.buildChildProcessesCpu = buildChildProcessesCpu;
        this.allProcessesCpuSum = allProcessesCpuSum;
        this.allProcessesCpu = allProcessesCpu;

        this.buildProcessMemory = buildProcessMemory;
        this.buildChildProcessesMemory = buildChildProcessesMemory;
        this.allProcessesMemory = allProcessesMemory;
        this.totalSystemMemory = totalSystemMemory;

        this.diskReadSpeed = diskReadSpeed;
        this.diskWriteSpeed = diskWriteSpeed;
        this.networkDownloadSpeed = networkDownloadSpeed;
        this.networkUploadSpeed = networkUploadSpeed;
        this.processes = processes;
        this.topProcesses = topProcesses;
    }
}
