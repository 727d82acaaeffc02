package com.torronix.scan.plugin.internal.service.publishing;

/**
 * The capture settings as they stand once the settings are finalized; handed to every
 * {@link SettingsFinalizationNotifier.FinalizedSettingsListener}.
 */
public interface FinalizedSettings {

    boolean isEnabled();

    boolean isTransformCapturingEnabled();

    boolean captureIpAddresses();

    boolean captureFileFingerprints();

    boolean captureBuildLogging();

    boolean captureTestLogging();
}
