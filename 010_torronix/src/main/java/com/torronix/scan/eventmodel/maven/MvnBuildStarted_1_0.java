/*
 * Field-less event record whose presence alone carries meaning; toString always returns
 * MvnBuildStarted_1_0{}.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.scan.eventmodel.EventData;

@MavenVersion
@MavenExtensionVersion
public class MvnBuildStarted_1_0 implements EventData {

    @Override
    public String toString() {
        return "MvnBuildStarted_1_0{" +
            '}';
    }

}
