package com.torronix.enterprise.testdistribution.launcher.protocol.message;

import org.immutables.value.Value;

/**
 * A requirement a plan's tests put on where they run, in its text form.
 */
@Value.Immutable
public abstract class TestRequirement {

    @Value.Parameter
    abstract String asString();
}
