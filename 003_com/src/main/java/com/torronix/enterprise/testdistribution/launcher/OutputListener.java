/*
 * Receives output events, one call per event; having a single method lets it be a lambda.
 */
package com.torronix.enterprise.testdistribution.launcher;

import com.torronix.enterprise.testdistribution.obfuscated.model.OutputEvent;

@FunctionalInterface
public interface OutputListener {
    void onOutput(OutputEvent event);
}
