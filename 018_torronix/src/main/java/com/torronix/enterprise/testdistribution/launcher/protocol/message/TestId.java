package com.torronix.enterprise.testdistribution.launcher.protocol.message;

import org.immutables.value.Value;

@Value.Immutable
public interface TestId {

    Class<? extends TestId> TYPE = ImmutableTestId.class;

    /**
     * Holds a single string value that identifies a test within a plan.
     */
    static TestId create(String value) {
        return ImmutableTestId.of(value);
    }

    @Value.Parameter
    String getValue();

    /**
     * The value of the id's last segment, e.g. the class name of
     * [engine:junit-jupiter]/[class:com.example.FooTest].
     */
    default String getLastSegment() {
        String segment = getValue().substring(getValue().lastIndexOf("/[") + 1);
        return segment.substring(segment.indexOf(':') + 1, segment.length() - 1);
    }

}
