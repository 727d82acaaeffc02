/*
 * Receives the start and end events of a test selection.
 */
package com.torronix.enterprise.testdistribution.obfuscated.selection;

public interface TestSelectionListener {
    void onStarted(TestSelectionStarted started);

    void onFinished(TestSelectionFinished finished);
}
