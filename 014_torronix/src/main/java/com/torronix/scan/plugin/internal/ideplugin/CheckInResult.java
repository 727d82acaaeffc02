/*
 * Immutable outcome of the check-in: either enabled with a communication port, or unsupported with
 * a reason. The private constructor leaves only the factories, which set a port only for enabled
 * results and a reason only for unsupported ones.
 */
package com.torronix.scan.plugin.internal.ideplugin;

import com.torronix.scan.plugin.internal.logging.LoggingController;

public final class CheckInResult {

    public final boolean enabled;
    public final String unsupportedReason; // if enabled is true, this is null
    public final Integer communicationPort; // if enabled is false, this is null

    private CheckInResult(boolean enabled, Integer communicationPort, String unsupportedReason) {
        this.enabled = enabled;
        this.unsupportedReason = unsupportedReason;
        this.communicationPort = communicationPort;
    }

    public static CheckInResult enabledResult(Integer port) {
        return new CheckInResult(true, port, null);
    }

    public static CheckInResult unsupported(String unsupportedReason) {
        return new CheckInResult(false, null, unsupportedReason);
    }

    /**
     * Gives the same result as the one-argument form, but also logs the reason at info level.
     */
    public static CheckInResult unsupported(String unsupportedReason, LoggingController loggingController) {
        loggingController.info("Develocity IDE Plugin check-in failed: " + unsupportedReason);
        return new CheckInResult(false, null, unsupportedReason);
    }

}
