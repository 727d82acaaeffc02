/*
 * Four nullable capture switches for build scans; a null field means that switch is not set.
 */
package com.torronix.maven.common.configuration.model;

import com.torronix.nullability.Nullable;

public class BuildScanCaptureSettings {
    public @Nullable Boolean fileFingerprints;
    public @Nullable Boolean buildLogging;
    public @Nullable Boolean testLogging;
    public @Nullable Boolean resourceUsage;
}
