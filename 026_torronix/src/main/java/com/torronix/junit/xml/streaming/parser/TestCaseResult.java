package com.torronix.junit.xml.streaming.parser;

import com.torronix.enterprise.util.time.Durations;
import com.torronix.nullability.Nullable;
import com.torronix.scan.plugin.internal.identity.BuildSpec;
import com.torronix.scan.plugin.internal.identity.Fingerprinted;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Per-case state collected between the testcase start and end. Only name and className go into the
 * fingerprint.
 */
public class TestCaseResult implements Fingerprinted {
    @Nullable
    String name;

    @Nullable
    String className;

    boolean skipped;

    @Nullable
    Duration duration;

    List<ElementText> failures = new ArrayList<>();

    List<SystemOutput> systemOutputs = new ArrayList<>();

    public void setName(String name) {
        this.name = name;
    }

    public void setClassName(String v) {
        this.className = v;
    }

    public void setDuration(Duration duration) {
        // Durations.check validates the duration before it is stored.
        this.duration = Durations.check(duration);
    }

    @Override
    public void fingerprint(BuildSpec t) {
        t.put(name);
        t.put(className);
    }
}
