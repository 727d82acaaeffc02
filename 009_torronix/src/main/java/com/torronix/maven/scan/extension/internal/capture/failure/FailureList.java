package com.torronix.maven.scan.extension.internal.capture.failure;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The failures of the build in the order they were seen; the build's end reports them.
 */
public final class FailureList {

    private final List<Throwable> failures = new ArrayList<>();

    void add(Throwable failure) {
        failures.add(failure);
    }

    public List<Throwable> getFailures() {
        return Collections.unmodifiableList(failures);
    }
}
