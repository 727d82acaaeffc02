package com.torronix.scan.plugin.internal.resourceusage.capture.collector;

import com.torronix.scan.plugin.internal.dep.oshi.software.os.OSProcess;
import com.torronix.scan.plugin.internal.dep.oshi.util.PlatformEnum;

/**
 * Delegates directly to OSHI's platform detection and process resident memory.
 */
public final class OshiProcessMemoryProbe implements OshiAdapter {

    @Override
    public boolean isWindows() {
        return PlatformEnum.getCurrentPlatform() == PlatformEnum.WINDOWS;
    }

    @Override
    public long getResidentMemory(OSProcess osProcess) {
        return osProcess.getResidentMemory();
    }

}
