/*
 * Holds the current EdgeNodeConfig3 in an AtomicReference, so a value set on one thread is visible
 * to readers on any other. The reference is null until setConfig is first called.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Singleton;

import java.util.concurrent.atomic.AtomicReference;

@Singleton
public class EdgeNodeConfigHolder {
    private final AtomicReference<EdgeNodeConfig3> config = new AtomicReference<>();

    public void setConfig(EdgeNodeConfig3 edgeNodeConfig) {
        this.config.set(edgeNodeConfig);
    }

    public EdgeNodeConfig3 getConfig() {
        return this.config.get();
    }

    public boolean isConfigAbsentOrDisabled() {
        EdgeNodeConfig3 current = this.config.get();
        // Returns true both when no config has been set yet and when the set config reports
        // isDevelocityEnabled.
        return current == null || current.isDevelocityEnabled();
    }

    public boolean isConfigActive() {
        EdgeNodeConfig3 current = this.config.get();
        // Returns false until a config has been set, and false again whenever that config is
        // access-restricted.
        return current != null && !current.isAccessRestricted();
    }
}
