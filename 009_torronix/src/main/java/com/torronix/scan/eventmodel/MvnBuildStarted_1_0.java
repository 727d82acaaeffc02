/*
 * Event payload with no fields; toString always returns the fixed text MvnBuildStarted_1_0{}.
 */
package com.torronix.scan.eventmodel;

@MavenVersion
@MavenExtensionVersion
public class MvnBuildStarted_1_0 implements EventData {

    @Override
    public String toString() {
        return "MvnBuildStarted_1_0{}";
    }
}
