/*
 * Marker event with no fields, so its implicit no-argument constructor is its only constructor and
 * toString always returns GradleLoaded_1_0{}.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;

@GradleVersion(since = "2.0", alternateSince = "2.9", until = "4.5")
@PluginVersion(since = "1.0", until = "1.12")
public class GradleLoaded_1_0 implements EventData {

    @Override
    public String toString() {
        return "GradleLoaded_1_0{" +
            "}";
    }

}
