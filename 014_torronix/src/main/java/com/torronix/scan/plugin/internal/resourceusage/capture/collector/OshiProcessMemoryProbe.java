/*
 * Answers the platform and resident-memory queries through the bundled OSHI library: an equality
 * check against its Windows platform value, and the process's resident set size.
 */
package com.torronix.scan.plugin.internal.resourceusage.capture.collector;

import com.torronix.scan.plugin.internal.dep.oshi.PlatformEnum;
import com.torronix.scan.plugin.internal.dep.oshi.SystemInfo;
import com.torronix.scan.plugin.internal.dep.oshi.software.os.OSProcess;

public final class OshiProcessMemoryProbe implements OshiAdapter {

    @Override
    public boolean isWindows() {
        return SystemInfo.getCurrentPlatform() == PlatformEnum.WINDOWS;
    }

    @Override
    public long getResidentMemory(OSProcess osProcess) {
        return osProcess.getResidentSetSize();
    }

}
