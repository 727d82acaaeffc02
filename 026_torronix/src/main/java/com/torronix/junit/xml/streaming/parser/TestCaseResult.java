/*
 * Accumulates one testcase element's name, class name, duration, skip flag, failure texts and
 * captured output while the element is open. Only the name and class name are fed into the hash.
 */
package com.torronix.junit.xml.streaming.parser;

import com.torronix.enterprise.edgenode.Durations;
import com.torronix.nullability.Nullable;
import com.torronix.scan.plugin.internal.hashing.HashSink;
import com.torronix.scan.plugin.internal.hashing.Hashable;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class TestCaseResult implements Hashable {
    @Nullable
    String name;

    @Nullable
    String className;

    boolean skipped;

    @Nullable
    Duration duration;

    /**
     * Each failure or error element adds one entry, as does a negative time attribute; a non-empty
     * list marks the case as failed.
     */
    List<ElementText> failures = new ArrayList<>();

    List<SystemOutput> systemOutputs = new ArrayList<>();

    public void setName(String name) {
        this.name = name;
    }

    public void setClassName(String v) {
        this.className = v;
    }

    public void setDuration(Duration duration) {
        // A negative duration is refused before it is stored.
        this.duration = Durations.requireNonNegative(duration);
    }

    @Override
    public void hashInto(HashSink t) {
        t.hashString(name);
        t.hashString(className);
    }
}
