/*
 * Holds resource usage samples: timestamps, CPU, memory, disk and network series, per-process
 * records and a list of integer lists. The constructor null-checks every argument except
 * totalSystemMemory, which may be null. equals, hashCode and toString walk the fields in one fixed
 * order; the byte array uses the Arrays helpers and the nullable memory total the Objects helpers,
 * while in equals and hashCode every other field is dereferenced directly, relying on the
 * constructor's checks.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.gradle.resourceusage.Process_1_0;
import com.torronix.scan.eventmodel.gradle.resourceusage.ResourceUsageNormalizedSamples_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

@GradleVersion(since = "5.0")
@PluginVersion(since = "3.18", until = "3.18")
public class ResourceUsage_1_0 implements EventData {

	/**
	 * Each element is a byte array, which is why toString prints this list through
	 * Arrays.deepToString.
	 */
	public final List<byte[]> timestamps;
	public final ResourceUsageNormalizedSamples_1_0 buildProcessCpu;
	public final ResourceUsageNormalizedSamples_1_0 buildChildProcessesCpu;
	public final ResourceUsageNormalizedSamples_1_0 allProcessesCpuSum;
	/**
	 * A single raw byte array, unlike the other CPU series, which are
	 * ResourceUsageNormalizedSamples_1_0 objects; equals, hashCode and toString therefore use the
	 * Arrays helpers for it.
	 */
	public final byte[] allProcessesCpu;
	public final ResourceUsageNormalizedSamples_1_0 buildProcessMemory;
	public final ResourceUsageNormalizedSamples_1_0 buildChildProcessesMemory;
	public final ResourceUsageNormalizedSamples_1_0 allProcessesMemory;
	/**
	 * Boxed Long and the only field the constructor does not null-check, so it may be null.
	 */
	public final Long totalSystemMemory;
	public final ResourceUsageNormalizedSamples_1_0 diskReadSpeed;
	public final ResourceUsageNormalizedSamples_1_0 diskWriteSpeed;
	public final ResourceUsageNormalizedSamples_1_0 networkDownloadSpeed;
	public final ResourceUsageNormalizedSamples_1_0 networkUploadSpeed;
	public final List<Process_1_0> processes;
	public final List<List<Integer>> topProcesses;

	@JsonCreator
	public ResourceUsage_1_0(
		List<byte[]> timestamps,
		ResourceUsageNormalizedSamples_1_0 buildProcessCpu,
		ResourceUsageNormalizedSamples_1_0 buildChildProcessesCpu,
		ResourceUsageNormalizedSamples_1_0 allProcessesCpuSum,
		byte[] allProcessesCpu,
		ResourceUsageNormalizedSamples_1_0 buildProcessMemory,
		ResourceUsageNormalizedSamples_1_0 buildChildProcessesMemory,
		ResourceUsageNormalizedSamples_1_0 allProcessesMemory,
		Long totalSystemMemory,
		ResourceUsageNormalizedSamples_1_0 diskReadSpeed,
		ResourceUsageNormalizedSamples_1_0 diskWriteSpeed,
		ResourceUsageNormalizedSamples_1_0 networkDownloadSpeed,
		ResourceUsageNormalizedSamples_1_0 networkUploadSpeed,
		List<Process_1_0> processes,
		List<List<Integer>> topProcesses
	) {
		// The cast to Object selects the Object overload of checkNotNull. The result is then
		// cast back and assigned to the typed field.
		this.timestamps = (List<byte[]>) Preconditions.checkNotNull((Object) timestamps);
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
		this.processes = (List<Process_1_0>) Preconditions.checkNotNull((Object) processes);
		this.topProcesses = (List<List<Integer>>) Preconditions.checkNotNull((Object) topProcesses);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		ResourceUsage_1_0 that = (ResourceUsage_1_0) o;
		// Arrays.equals compares allProcessesCpu byte by byte, so separately built arrays with
		// equal contents match, and Objects.equals lets a null totalSystemMemory equal another
		// null; every other field is compared through its own equals.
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
			topProcesses.equals(that.topProcesses);
	}

	@Override
	public int hashCode() {
		// Starts from the timestamps hash and folds in each field in the same order as equals, as
		// result = 31 * result + fieldHash, with int overflow wrapping. For example, if timestamps
		// hashes to 1 and buildProcessCpu to 2, result becomes 31 * 1 + 2 = 33 before the next
		// field is added.
		int result = timestamps.hashCode();
		result = 31 * result + buildProcessCpu.hashCode();
		result = 31 * result + buildChildProcessesCpu.hashCode();
		result = 31 * result + allProcessesCpuSum.hashCode();
		// Arrays.hashCode hashes the array contents, matching the content comparison in equals.
		result = 31 * result + Arrays.hashCode(allProcessesCpu);
		result = 31 * result + buildProcessMemory.hashCode();
		result = 31 * result + buildChildProcessesMemory.hashCode();
		result = 31 * result + allProcessesMemory.hashCode();
		// Objects.hashCode returns 0 for a null totalSystemMemory, so a null total adds 31 *
		// result + 0.
		result = 31 * result + Objects.hashCode(totalSystemMemory);
		result = 31 * result + diskReadSpeed.hashCode();
		result = 31 * result + diskWriteSpeed.hashCode();
		result = 31 * result + networkDownloadSpeed.hashCode();
		result = 31 * result + networkUploadSpeed.hashCode();
		result = 31 * result + processes.hashCode();
		result = 31 * result + topProcesses.hashCode();
		return result;
	}

	@Override
	public String toString() {
		// Arrays.deepToString over timestamps.toArray() prints the bytes of each timestamp array,
		// and Arrays.toString prints the bytes of allProcessesCpu, where plain concatenation would
		// print only array identity strings.
		return "ResourceUsage_1_0{" +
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
