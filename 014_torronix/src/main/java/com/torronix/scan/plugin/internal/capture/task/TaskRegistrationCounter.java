/*
 * Counts task registrations as the registrar reports them, and turns the running total into a
 * summary event when asked.
 */
package com.torronix.scan.plugin.internal.capture.task;

import com.torronix.scan.eventmodel.gradle.TaskRegistrationSummary_1_0;

public final class TaskRegistrationCounter {

    private int registrationCount = 0;

    void increment() {
        registrationCount++;
    }

    public TaskRegistrationSummary_1_0 toSummary() {
        return new TaskRegistrationSummary_1_0(registrationCount);
    }

}
