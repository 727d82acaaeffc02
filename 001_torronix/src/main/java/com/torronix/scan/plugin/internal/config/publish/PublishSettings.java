/*
 * Read-only publish condition, authentication requirement and hint flag; condition order drives
 * raiseCondition.
 */
package com.torronix.scan.plugin.internal.config.publish;

public interface PublishSettings {

    enum PublishCondition {
        UNSPECIFIED,
        ON_FAILURE,
        ALWAYS,
    }

    PublishCondition condition();

    boolean requiresAuthentication();

    boolean printHints();

}
