/*
 * Records, as one boolean, whether file fingerprinting of goal inputs is enabled.
 */
package com.torronix.scan.eventmodel;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@MavenVersion
@MavenExtensionVersion
public class MvnGoalInputsFileFingerprintSetting_1_0 implements EventData {

    public final boolean enabled;

    @JsonCreator
    public MvnGoalInputsFileFingerprintSetting_1_0(boolean enabled) {
        // The value is a primitive boolean, so the setting is always either true or false and can
        // never be absent.
        this.enabled = enabled;
    }

    @Override
    public String toString() {
        return "MvnGoalInputsFileFingerprintSetting_1_0{" +
                "enabled=" + enabled +
                '}';
    }
}
