/*
 * Enablement states, each carrying whether it counts as enabled; here UNSPECIFIED counts as
 * enabled.
 */
package com.torronix.scan.plugin.internal.service.config;

public enum Enablement {
    UNSPECIFIED(true),
    ENABLED_BY_API(true),
    DISABLED_BY_API(false),
    ENABLED_BY_ENV(true),
    DISABLED_BY_ENV(false);

    public final boolean enabled;

    Enablement(boolean enabled) {
        this.enabled = enabled;
    }
}
