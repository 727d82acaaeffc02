/*
 * Same constant names as Enablement, but here UNSPECIFIED counts as disabled.
 */
package com.torronix.scan.plugin.internal.service.config;

public enum EnablementSetting {
    UNSPECIFIED(false),
    ENABLED_BY_API(true),
    DISABLED_BY_API(false),
    ENABLED_BY_ENV(true),
    DISABLED_BY_ENV(false);

    public final boolean enabled;

    EnablementSetting(boolean enabled) {
        this.enabled = enabled;
    }
}
