package com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.core;

/**
 * Interface that those Jackson components that expose a {@link Version}
 * should implement.
 */
public interface Versioned {
    /**
     * Accessor for finding out version of the bundle that provided this
     * object.
     *
     * @return Version of this component
     */
    public Version version();
}
