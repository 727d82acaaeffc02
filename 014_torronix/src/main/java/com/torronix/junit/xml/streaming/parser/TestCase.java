/*
 * Holds the mutable state of one testcase element while it is parsed: attribute values, flags,
 * failures and captured output. The tracker's key for it is built from name and class name alone,
 * so two test cases with the same pair give the same key input.
 */
package com.torronix.junit.xml.streaming.parser;

import com.torronix.enterprise.java.time.Durations;
import com.torronix.scan.plugin.internal.ids.Hashable;
import com.torronix.scan.plugin.internal.ids.KeyBuilder;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class TestCase implements Hashable {

    String name;
    String className;
    boolean skipped;
    boolean hasFlakyFailure;
    Duration duration;
    /**
     * Failures are kept in document order, and each one becomes one failed execution.
     */
    List<Failure> failures = new ArrayList<>();
    /**
     * Emptied by reportOutputs after the first report of the test case.
     */
    List<SystemOutput> systemOutputs = new ArrayList<>();

    public void setName(String name) {
        this.name = name;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setDuration(Duration duration) {
        this.duration = Durations.normalize(duration);
    }

    @Override
    public void appendTo(KeyBuilder spec) {
        spec.add(name);
        spec.add(className);
    }
}
