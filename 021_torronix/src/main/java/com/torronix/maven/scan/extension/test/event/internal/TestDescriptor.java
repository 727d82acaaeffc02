package com.torronix.maven.scan.extension.test.event.internal;

import com.torronix.nullability.Nullable;

import java.io.Serializable;

/**
 * A test as the listener in a fork reports it; ids are unique within one fork only.
 */
public interface TestDescriptor extends Serializable {

    Long getId();

    @Nullable
    Long getSurefireForkId();

    /**
     * The id of the parent test in the same fork, if any.
     */
    @Nullable
    Long getParent();

    @Nullable
    String getClassName();

    @Nullable
    String getName();

    @Nullable
    String getDisplayName();

    String asString();

}
