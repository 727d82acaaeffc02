/*
 * Reports a processor count as a single int.
 */
package com.torronix.scan.eventmodel;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@MavenVersion
@MavenExtensionVersion
public class MvnHardware_1_0 implements EventData {

    public final int numProcessors;

    @JsonCreator
    public MvnHardware_1_0(int numProcessors) {
        // There is no range check, so zero or a negative count is stored as given.
        this.numProcessors = numProcessors;
    }

    @Override
    public String toString() {
        return "MvnHardware_1_0{" +
                "numProcessors=" + numProcessors +
                '}';
    }


}
