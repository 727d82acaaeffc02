/*
 * Signals the start of an execution; it has no fields, so each instance carries only its type.
 */
package com.torronix.scan.eventmodel;

@MavenVersion
@MavenExtensionVersion
public class MvnExecutionStarted_1_0 implements EventData {

    public MvnExecutionStarted_1_0() {
    }

    @Override
    public String toString() {
        return "MvnExecutionStarted_1_0{}";
    }

}
