package com.torronix.scan.plugin.internal.resourceusage.capture.collector;

import com.torronix.scan.plugin.internal.dep.oshi.software.os.OSProcess;

/**
 * Abstracts the OSHI queries for the current platform and a process's resident memory.
 */
public interface OshiAdapter {

    /**
     * @return {@code true} when the host OS is Windows
     */
    boolean isWindows();

    /**
     * @return resident memory in bytes for the given process
     */
    long getResidentMemory(OSProcess process);

}
