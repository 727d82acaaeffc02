/*
 * Pair of flags saying whether non-error and error outcomes are enabled, derived from two quiet
 * switches.
 */
package com.torronix.scan.plugin.internal.publish;

public enum PublishOutcome {

    ALL(true, true),
    NON_ERROR_ONLY(true, false),
    ERROR_ONLY(false, true),
    NONE(false, false);

    public final boolean nonError;
    public final boolean error;

    PublishOutcome(boolean nonError, boolean error) {
        this.nonError = nonError;
        this.error = error;
    }

    /**
     * Each switch clears one flag independently: quiet clears nonError and quietOnError clears
     * error, so quiet=true with quietOnError=false gives ERROR_ONLY.
     */
    public static PublishOutcome fromQuietFlags(boolean quiet, boolean quietOnError) {
        if (quiet && quietOnError) {
            return NONE;
        } else if (quiet) {
            return ERROR_ONLY;
        } else if (quietOnError) {
            return NON_ERROR_ONLY;
        } else {
            return ALL;
        }
    }

}
