/*
 * Holds one successful selection: counts per selected and not-selected test class name, and an
 * estimated duration per not-selected class. The emitter treats a class missing from the durations
 * map as having a zero duration.
 */
package com.torronix.scan.plugin.internal.testselection;

import java.time.Duration;
import java.util.Map;

final class TestSelectionResult {

    final Map<String, Integer> selectedTestClasses;
    final Map<String, Integer> notSelectedTestClasses;
    final Map<String, Duration> notSelectedTestClassDurations;

    TestSelectionResult(Map<String, Integer> selectedTestClasses, Map<String, Integer> notSelectedTestClasses, Map<String, Duration> notSelectedTestClassDurations) {
        this.selectedTestClasses = selectedTestClasses;
        this.notSelectedTestClasses = notSelectedTestClasses;
        this.notSelectedTestClassDurations = notSelectedTestClassDurations;
    }
}
