/*
 * Signals the end of an execution; it has no fields, so toString returns a constant string.
 */
package com.torronix.scan.eventmodel;

@MavenVersion
@MavenExtensionVersion
public class MvnExecutionFinished_1_0 implements EventData {

    public MvnExecutionFinished_1_0() {
    }

    @Override
    public String toString() {
        return "MvnExecutionFinished_1_0{}";
    }
}
