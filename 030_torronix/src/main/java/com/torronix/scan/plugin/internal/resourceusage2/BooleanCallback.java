/*
 * Callback told whether resource usage capturing is enabled.
 */
package com.torronix.scan.plugin.internal.resourceusage2;

@FunctionalInterface
public interface BooleanCallback {

    void setCapturing(boolean isResourceUsageCapturingEnabled);

}
